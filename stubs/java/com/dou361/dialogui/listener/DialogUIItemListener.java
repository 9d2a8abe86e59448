package com.dou361.dialogui.listener;

/**
 * Stand-in for dialogui's sheet listener.
 */
public abstract class DialogUIItemListener {

    public abstract void onItemClick(CharSequence text, int position);

    public void onBottomBtnClick() {
    }
}
