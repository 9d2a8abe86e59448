/*
 * Butter Knife binding for LoginValidationActivity_4_0: the constructor looks up three views by ID
 * and stores them in the activity's fields, and unbind clears them again.
 */
package com.melvavia.xianjinmoka.views.activity.login;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class LoginValidationActivity_4_0_ViewBinding<T extends LoginValidationActivity_4_0> implements Unbinder {
    protected T target;

    @UiThread
    public LoginValidationActivity_4_0_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing from the layout or has another type,
        // and the quoted field name appears in that error.
        target.edUsername = Utils.findRequiredViewAsType(source, R.id.ed_username, "field 'edUsername'", EditText.class);
        target.edYanzhengma = Utils.findRequiredViewAsType(source, R.id.ed_yanzhengma, "field 'edYanzhengma'", EditText.class);
        target.buttonYanzheng = Utils.findRequiredViewAsType(source, R.id.but_yanzhengma, "field 'buttonYanzheng'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.edUsername = null;
        target.edYanzhengma = null;
        target.buttonYanzheng = null;

        this.target = null;
    }
}
