/*
 * Binds the seven views of the carrier-check form into the fields of Credit_YYS_Activity and
 * clears them on unbind. The activity's onCreate uses these fields, such as titleBar and
 * operatorName, right after BaseActivity's onCreate, so binding has to be done by then.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.widgit.TitleBar;

public class Credit_YYS_Activity_ViewBinding<T extends Credit_YYS_Activity> implements Unbinder {
    protected T target;

    @UiThread
    public Credit_YYS_Activity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from source or the view has another type, so the
        // layout must hold all seven views.
        target.operatorName = Utils.findRequiredViewAsType(source, R.id.operator_name, "field 'operatorName'", EditText.class);
        target.operatorFuwupass = Utils.findRequiredViewAsType(source, R.id.operator_fuwupass, "field 'operatorFuwupass'", EditText.class);
        target.operatorMessagepass = Utils.findRequiredViewAsType(source, R.id.operator_messagepass, "field 'operatorMessagepass'", EditText.class);
        target.operatorDuanxingview = Utils.findRequiredViewAsType(source, R.id.operator_duanxingview, "field 'operatorDuanxingview'", LinearLayout.class);
        target.operatorSelkuang = Utils.findRequiredViewAsType(source, R.id.operator_selkuang, "field 'operatorSelkuang'", ImageView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.operatorName = null;
        target.operatorFuwupass = null;
        target.operatorMessagepass = null;
        target.operatorDuanxingview = null;
        target.operatorSelkuang = null;
        target.titleBar = null;
        target.button = null;

        this.target = null;
    }
}
