package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavia.xianjinmoka.R;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The credit hub's tests: a step is found by its tag, and its list read row by row.
 */
abstract class NewCreditTestBase extends CreditItemTestBase {

    static Fragment step(NewCreditActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Waits for the step to be shown with its items loaded (its button shown); the button. */
    static View loaded(NewCreditActivity activity, String tag, int buttonId) {
        idleUntil(() -> step(activity, tag) != null && step(activity, tag).isVisible()
                && step(activity, tag).getView().findViewById(buttonId).getVisibility() == View.VISIBLE);
        return step(activity, tag).getView().findViewById(buttonId);
    }

    static View row(Fragment step, int listId, int position) {
        ListView list = step.getView().findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /** Each row's title and status, e.g. "基本信息 完成". */
    static List<String> rows(Fragment step, int listId) {
        ListAdapter adapter = ((ListView) step.getView().findViewById(listId)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = row(step, listId, i);
            rows.add(((TextView) row.findViewById(R.id.new_credit_tvtitle)).getText() + " "
                    + ((TextView) row.findViewById(R.id.new_credit_desc)).getText());
        }
        return rows;
    }

    static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
