/*
 * Drives the bank-card screen through Robolectric. A scan result fills in the card number and its
 * photo is uploaded, a bank is picked from a list, and the card is submitted with a texted code.
 * Each test first logs a user in through the inherited user helper. It then waits on the looper
 * for dialogs and toasts instead of sleeping. The shared scanned helper leaves the screen holding
 * a card number, an uploaded photo and a chosen bank for the other tests to build on.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import com.megvii.bankcardlib.BankCardScanActivity;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.utils.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Credit_YHK_FaceID_ActivityTest extends IdentityTest {

    /** The scanner refuses for want of a licence; behind it, a scan fills the card and its photo is uploaded. */
    private static Credit_YHK_FaceID_Activity scanned() throws Exception {
        Credit_YHK_FaceID_Activity activity = Robolectric.setupActivity(Credit_YHK_FaceID_Activity.class);
        // Waits until no dialog shows, so the screen's start-up load has answered before the card
        // image is clicked.
        idleUntilQuiet();
        click(activity, R.id.yhk_img);
        // The scanner is built from the intent the click started; peeking leaves that intent
        // queued, so the answer call below can still take it and check that it targets the
        // scanner.
        ActivityController<BankCardScanActivity> scan = Robolectric.buildActivity(BankCardScanActivity.class,
                shadowOf(activity).peekNextStartedActivity()).setup();
        assertEquals("银行卡识别授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.get().isFinishing());

        // The spaced number "6222 0202 0011 2233" comes back as "6222020200112233", so the screen
        // drops the spaces; the photo path names a JPEG that shoot has just written.
        answer(activity, BankCardScanActivity.class, Activity.RESULT_OK, new Intent().putExtra("bankNum", "6222 0202 0011 2233")
                .putExtra("AfilePath", shoot(new File(FileUtil.getTmpPath(), "bankcard.jpg"))));
        assertEquals("6222020200112233", activity.creditBackBankNo.getText().toString());
        // After the scan the screen shows a dialog whose upload button is clicked; upload waits
        // for the "上传成功" toast and then for the dialog to close.
        upload(dialog().findViewById(R.id.dialag_shangchuang));
        click(activity, R.id.credit_back_name);
        ((AlertDialog) dialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("建设银行", activity.backname.getText().toString());
        return activity;
    }

    @Test
    public void scannerRefusedAndScanBehindItFillsTheCard() throws Exception {
        user("张三");
        Credit_YHK_FaceID_Activity activity = scanned();
        // Twelve digits replace the scanned sixteen, so submit is refused on length.
        type(activity, R.id.credit_back_bank_no, "622202020011");
        clickText(activity.getWindow().getDecorView(), "提交");
        assertEquals("银行卡长度不正确!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeButtonAfterAFailedLoadAndAFailedRequest() {
        user("张三");
        // Going offline before start makes the start-up load fail with the network toast; its
        // error dialog is then cancelled by hand.
        offline();
        Credit_YHK_FaceID_Activity activity = Robolectric.setupActivity(Credit_YHK_FaceID_Activity.class);
        idleUntilToast("网络连接失败，请稍后重试");
        ShadowDialog.getLatestDialog().cancel();
        // Counting toasts first lets the wait below tell a new toast from the start-up one, which
        // has the same text.
        int toasts = ShadowToast.shownToastCount();
        type(activity, R.id.credit_back_bank_no, "6222020200112233");
        click(activity, R.id.but_yanzhengma);
        // Waits for both the new toast and the code button becoming clickable again, so the checks
        // run after the failed request is fully handled.
        idleUntil(() -> ShadowToast.shownToastCount() > toasts && activity.butYanzhengma.isClickable());
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUnreadableScanIsToBeRetaken() {
        user("张三");
        Credit_YHK_FaceID_Activity activity = Robolectric.setupActivity(Credit_YHK_FaceID_Activity.class);
        idleUntilQuiet();
        click(activity, R.id.yhk_img);
        answer(activity, BankCardScanActivity.class, Activity.RESULT_OK, new Intent().putExtra("bankNum", "6222 0202 0011 2233")
                .putExtra("AfilePath", new File(FileUtil.getTmpPath(), "none.jpg").getPath()));
        idleUntilToast("照片处理失败,请重拍");
    }

    @Test
    public void scannedCardWithTextedCodeIsSaved() throws Exception {
        String mobile = user("张三");
        Credit_YHK_FaceID_Activity activity = scanned();
        click(activity, R.id.but_yanzhengma);
        // Waits for the button text to become the countdown ending in "秒后重发" before the server's
        // code for this mobile is read.
        idleUntil(() -> activity.<Button>findViewById(R.id.but_yanzhengma).getText().toString().endsWith("秒后重发"));
        type(activity, R.id.credit_back_yanzhengma, server.smsCode(mobile));
        clickText(activity.getWindow().getDecorView(), "提交");
        idleUntilToast("银行卡绑定成功");
        assertTrue(activity.isFinishing());
        // Reads the record back through the app's own client, so the number is checked as the
        // server stored it.
        assertEquals("6222020200112233", basic(mobile).bankno);
        // Item "2022" is the id that IntentConfigTest maps to this screen; the server holds status
        // 3 for it after the bind.
        assertEquals(3, server.identity.status(mobile, "2022"));
    }
}
