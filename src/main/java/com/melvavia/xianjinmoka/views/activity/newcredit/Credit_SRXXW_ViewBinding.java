/*
 * Connects the activity's fields to its layout views. The constructor looks up each required view
 * in source by id, casts it to the field's type and assigns it into target. unbind nulls those
 * fields and its own reference, so the views are no longer held, and a second call throws.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.utils.suoluetu.PhotoView;

public class Credit_SRXXW_ViewBinding<T extends Credit_SRXXW> implements Unbinder {
    /**
     * Holds the bound activity until unbind clears it; null means already unbound.
     */
    protected T target;

    @UiThread
    public Credit_SRXXW_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails at once if a view is missing or of the wrong type, naming
        // the field in its message.
        target.creditDwXuexiao = Utils.findRequiredViewAsType(source, R.id.credit_dw_xuexiao, "field 'creditDwXuexiao'", EditText.class);
        target.creditDwBanji = Utils.findRequiredViewAsType(source, R.id.credit_dw_banji, "field 'creditDwBanji'", EditText.class);
        target.creditQuyu = Utils.findRequiredViewAsType(source, R.id.credit_quyu, "field 'creditQuyu'", TextView.class);
        target.creditDwDizhi = Utils.findRequiredViewAsType(source, R.id.credit_dw_dizhi, "field 'creditDwDizhi'", EditText.class);
        target.creditImage=Utils.findRequiredViewAsType(source, R.id.credit_xxw_image, "field 'creditImage'", PhotoView.class);
        target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", PhotoView.class);
        target.prenfram = Utils.findRequiredViewAsType(source, R.id.prenfram, "field 'prenfram'", FrameLayout.class);
        target.chongpai = Utils.findRequiredViewAsType(source, R.id.chongpai, "field 'chongpai'", Button.class);
        target.shangchuang = Utils.findRequiredViewAsType(source, R.id.shangchuang, "field 'shangchuang'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind hits the null reference cleared below and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.creditDwXuexiao = null;
        target.creditDwBanji = null;
        target.creditQuyu = null;
        target.creditDwDizhi =null;
        target.creditImage=null;
        target.photo = null;
        target.prenfram = null;
        target.chongpai = null;
        target.shangchuang = null;

        this.target = null;
    }
}
