/*
 * Binds nine views of the registration screen from its layout into the activity's fields and
 * clears them again on unbind. Each lookup requires the view to exist with the stated type, so a
 * layout that lacks an id or uses a different widget class fails when binding starts. unbind nulls
 * every field and then its own target, so the activity no longer holds the views and a repeated
 * call throws IllegalStateException.
 */
package com.melvavia.xianjinmoka.views.activity.register;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class RegisterActivity_4_0_ViewBinding<T extends RegisterActivity_4_0> implements Unbinder {
    protected T target;

    @UiThread
    public RegisterActivity_4_0_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the id is missing or the view
        // has another type.
        target.yaoqingmaview = Utils.findRequiredViewAsType(source, R.id.yaoqingmaview, "field 'yaoqingmaview'", LinearLayout.class);
        target.etRegPhone = Utils.findRequiredViewAsType(source, R.id.et_reg_phone, "field 'etRegPhone'", EditText.class);
        target.etRegCode = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'etRegCode'", EditText.class);
        target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
        target.timeBtn = Utils.findRequiredViewAsType(source, R.id.time_btn, "field 'timeBtn'", Button.class);
        target.etRegPass = Utils.findRequiredViewAsType(source, R.id.et_reg_pass, "field 'etRegPass'", EditText.class);
        target.editcode = Utils.findRequiredViewAsType(source, R.id.editcode, "field 'editcode'", EditText.class);
        target.tvzhuce = Utils.findRequiredViewAsType(source, R.id.RegisterZhuce, "field 'tvzhuce'", TextView.class);
        target.buttonzhuce = Utils.findRequiredViewAsType(source, R.id.register_zhuceanniu, "field 'buttonzhuce'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.yaoqingmaview = null;
        target.etRegPhone = null;
        target.etRegCode = null;
        target.textView6 = null;
        target.timeBtn = null;
        target.etRegPass = null;
        target.editcode = null;
        target.tvzhuce = null;
        target.buttonzhuce = null;

        // Clearing target last makes the null check above catch any later call.
        this.target = null;
    }
}
