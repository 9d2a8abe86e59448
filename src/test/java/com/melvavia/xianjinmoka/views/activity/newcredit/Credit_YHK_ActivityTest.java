/*
 * Tests binding a bank card. The user's name and mobile are prefilled, and the test chooses a
 * bank, types the card, requests an SMS code, and takes and uploads a card photo with the app's
 * CameraActivity. Submitting with the right code saves the card, sets item 202 to status 3 and
 * finishes the screen. A wrong code, a failed network or an unreadable photo leaves the card
 * unsaved or asks again.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.utils.FileUtil;
import com.melvavia.xianjinmoka.utils.xiangji.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Credit_YHK_ActivityTest extends IdentityTest {
    /**
     * The card number that is typed and expected back in the user's saved data.
     */
    private static final String CARD = "6222020200112233445";

    /** The card typed in, its bank chosen, its code asked for and its photo taken and uploaded. */
    private static Credit_YHK_Activity fillIn(String mobile) throws Exception {
        // Checks the prefilled name and mobile, picks the first bank in the list, types CARD, and
        // waits for the code countdown. It then answers the camera at the file the screen named
        // and uploads the photo from the preview dialog.
        Credit_YHK_Activity activity = Robolectric.setupActivity(Credit_YHK_Activity.class);
        idleUntilQuiet();
        assertEquals("张三", activity.creditBackNameXingming.getText().toString());
        assertEquals(mobile, activity.creditBackMobile.getText().toString());
        click(activity, R.id.credit_back_name);
        ((AlertDialog) dialog()).getListView().performItemClick(null, 0, 0);
        type(activity, R.id.credit_back_bank_no, CARD);
        click(activity, R.id.but_yanzhengma);
        idleUntil(() -> activity.<Button>findViewById(R.id.but_yanzhengma).getText().toString().endsWith("秒后重发"));
        click(activity, R.id.yhk_img);
        String file = shadowOf(activity).peekNextStartedActivity().getStringExtra("file");
        answer(activity, CameraActivity.class, Activity.RESULT_OK, new Intent().putExtra("file", shoot(new File(file))));
        upload(dialog().findViewById(R.id.dialag_shangchuang));
        return activity;
    }

    @Test
    public void cardWithTextedCodeIsSaved() throws Exception {
        String mobile = user("张三");
        Credit_YHK_Activity activity = fillIn(mobile);
        type(activity, R.id.credit_back_yanzhengma, server.smsCode(mobile));
        // The submit is pressed by its label text.
        clickText(activity.getWindow().getDecorView(), "提交");
        idleUntilToast("银行卡绑定成功");
        assertTrue(activity.isFinishing());
        // The typed card and the first-listed bank are now in the user's saved data.
        assertEquals(CARD, basic(mobile).bankno);
        assertEquals("ICBC", basic(mobile).bank);
        assertEquals(3, server.identity.status(mobile, "202"));
    }

    @Test
    public void codeButtonAfterAFailedLoadAndAFailedRequest() {
        user("张三");
        // With the network offline, the startup load fails with the connection toast, and the
        // dialog left showing is cancelled.
        offline();
        Credit_YHK_Activity activity = Robolectric.setupActivity(Credit_YHK_Activity.class);
        idleUntilToast("网络连接失败，请稍后重试");
        ShadowDialog.getLatestDialog().cancel();
        // The toast count is noted so the next check can wait for a new toast and not the startup
        // one.
        int toasts = ShadowToast.shownToastCount();
        type(activity, R.id.credit_back_bank_no, CARD);
        click(activity, R.id.but_yanzhengma);
        // The failed code request must show a new toast and make the button clickable again.
        // Without that, the user could never retry.
        idleUntil(() -> ShadowToast.shownToastCount() > toasts && activity.butYanzhengma.isClickable());
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUnreadablePhotoIsToBeRetaken() {
        user("张三");
        Credit_YHK_Activity activity = Robolectric.setupActivity(Credit_YHK_Activity.class);
        idleUntilQuiet();
        click(activity, R.id.yhk_img);
        // "none.jpg" is never written, so processing fails and asks for a retake.
        answer(activity, CameraActivity.class, Activity.RESULT_OK, new Intent().putExtra("file", new File(FileUtil.getTmpPath(), "none.jpg").getPath()));
        idleUntilToast("照片处理失败,请重拍");
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        String mobile = user("张三");
        Credit_YHK_Activity activity = fillIn(mobile);
        // Types a 6-digit code that cannot match: "000000", or "111111" when the real code is
        // "000000".
        type(activity, R.id.credit_back_yanzhengma, "000000".equals(server.smsCode(mobile)) ? "111111" : "000000");
        clickText(activity.getWindow().getDecorView(), "提交");
        idleUntilToast("验证码错误");
        assertFalse(activity.isFinishing());
        // A refused code leaves the screen open and no card number saved.
        assertEquals(null, basic(mobile).bankno);
    }
}
