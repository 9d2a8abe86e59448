/*
 * Builds its three parts in code inside this LinearLayout: a left TextView that carries both the
 * left text and the left image as a compound drawable, a centred title, and a row of action views.
 * The setters write straight into these views. addAction appends one text or image view per Action
 * and routes that view's clicks back to the Action.
 */
package com.melvavia.xianjinmoka.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The screens' title bar: a left item (image and text), the title in the middle and actions on
 * the right.
 */
public class TitleBar extends LinearLayout {
    private final TextView leftText;
    private final TextView titleText;
    private final LinearLayout actions;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        leftText = new TextView(context);
        leftText.setGravity(Gravity.CENTER_VERTICAL);
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        actions = new LinearLayout(context);
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Width 0 with weight 1 lets the title take whatever width the left item and the actions
        // leave, so it is centred in that gap, not in the whole bar.
        addView(titleText, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(actions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public void setLeftText(CharSequence text) {
        leftText.setText(text);
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    public void setLeftImageResource(int resId) {
        // The image sits to the left of leftText's own text rather than in a separate view, so one
        // click listener covers both.
        leftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    /**
     * An immersive bar lies under the status bar, so its content moves down by the bar's height.
     */
    public void setImmersive(boolean immersive) {
        // Starting from 0 means a call with false also drops any top padding set in the layout;
        // with true, the height comes from the platform's status_bar_height dimension, and stays 0
        // if that resource is missing.
        int top = 0;
        if (immersive) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        }
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    public View addAction(Action action) {
        View view;
        // A non-null text wins: an Action that returns both a text and a drawable shows only the
        // text.
        if (action.getText() != null) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(action.getText());
            view = text;
        } else {
            ImageView image = new ImageView(getContext());
            image.setImageResource(action.getDrawable());
            view = image;
        }
        // The padding is 20 raw pixels, not dp, so the spacing looks narrower on denser screens.
        view.setPadding(20, 0, 20, 0);
        // The tapped view is passed to performAction, so one Action can tell which of its views
        // was clicked.
        view.setOnClickListener(action::performAction);
        actions.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    public static abstract class TextAction implements Action {
        private final String text;

        public TextAction(String text) {
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public int getDrawable() {
            return 0;
        }
    }

    public static abstract class ImageAction implements Action {
        private final int drawable;

        public ImageAction(int drawable) {
            this.drawable = drawable;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getDrawable() {
            return drawable;
        }
    }
}
