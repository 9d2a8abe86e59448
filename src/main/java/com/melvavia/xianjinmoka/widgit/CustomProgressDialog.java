/*
 * Builds a loading dialog in code on the translucent dialog style: a vertical, centred layout with
 * an image above a line of text.
 */
package com.melvavia.xianjinmoka.widgit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavia.xianjinmoka.R;

/**
 * A loading dialog: the given picture (run when it is a frame animation) over the message.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, String message, int animRes) {
        super(context, R.style.Dialog_Translucent);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        image.setImageResource(animRes);
        Drawable drawable = image.getDrawable();
        // The animation is started only when the resource gives an AnimationDrawable; any other
        // drawable is shown still.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        TextView text = new TextView(context);
        text.setText(message);
        content.addView(image);
        content.addView(text);
        setContentView(content);
        // Taps outside do not close the dialog; Back is left to Dialog's default.
        setCanceledOnTouchOutside(false);
    }
}
