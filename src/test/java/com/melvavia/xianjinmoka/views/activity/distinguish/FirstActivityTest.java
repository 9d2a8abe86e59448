/*
 * Covers the bank-card step of identity checks. FirstActivity shows the saved card with the user's
 * name and ID number, and its button leads to YHK_Identify_Activity. That screen opens the OCR
 * CameraActivity for a bank card and recognizes the shot picture. IdentityTest supplies the user,
 * the picture written by shoot and the camera result delivered by answer.
 * OCR.getInstance().showCard sets what recognition returns; without it, recognition ends in an
 * error.
 */
package com.melvavia.xianjinmoka.views.activity.distinguish;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.http.NewAuthApi;
import com.melvavia.xianjinmoka.api.request.Credit_BankRequest;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.utils.FileUtil;
import com.melvavia.xianjinmoka.views.activity.distinguish.baidu_ocr.FirstActivity;
import com.melvavia.xianjinmoka.views.activity.newcredit.IdentityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FirstActivityTest extends IdentityTest {

    /**
     * Also imported statically by WithDrawActivityTest.
     */
    static String text(Activity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void cardShownAndReplacementRunsToRecognitionError() throws Exception {
        String mobile = user("张三");
        // The card is saved through the app's NewAuthApi client, so the screen has a card to load.
        assertTrue(ServiceFactory.createRetrofitService(NewAuthApi.class)
                .saveBankCard_v3(new Credit_BankRequest(mobile, "建设银行", server.url() + "file/card.jpg", "6217000010001234567").decode())
                .toBlocking().first().success);
        FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
        // The details load after the screen opens, so the other fields are checked only once the
        // card number is there.
        idleUntil(() -> text(first, R.id.credit_back_bank_no).length() > 0);
        assertEquals("张三", text(first, R.id.credit_back_name_xingming));
        // This ID number is not passed in this test; it comes from the user set up by user.
        assertEquals("110101199003071234", text(first, R.id.credit_back_sfz));
        assertEquals("6217000010001234567", text(first, R.id.credit_back_bank_no));
        assertEquals("更换银行卡", text(first, R.id.yhk_btn));

        click(first, R.id.yhk_btn);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(YHK_Identify_Activity.class.getName(), next.getComponent().getClassName());
        YHK_Identify_Activity identify = Robolectric.buildActivity(YHK_Identify_Activity.class, next).setup().get();
        click(identify, R.id.image_yhk);
        // The camera request asks for the bank-card content type.
        assertEquals(CameraActivity.CONTENT_TYPE_BANK_CARD, shadowOf(identify).peekNextStartedActivity().getStringExtra(CameraActivity.KEY_CONTENT_TYPE));
        shoot(FileUtil.getSaveFile(identify));
        answer(identify, CameraActivity.class, Activity.RESULT_OK, new Intent().putExtra(CameraActivity.KEY_CONTENT_TYPE, "bankCard"));
        // No card was set with showCard, so recognition answers with the error dialog.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "银行卡识别错误，请重新识别！".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    public void cardSaveWithoutNetworkClosesItsLoading() throws Exception {
        user("张三");
        YHK_Identify_Activity identify = Robolectric.setupActivity(YHK_Identify_Activity.class);
        // Sets what recognition returns for the next shot.
        OCR.getInstance().showCard(Map.of("bankCardNumber", "6217000010001234567", "bankName", "建设银行", "bankCardType", "Debit"));
        click(identify, R.id.image_yhk);
        shoot(FileUtil.getSaveFile(identify));
        answer(identify, CameraActivity.class, Activity.RESULT_OK, new Intent().putExtra(CameraActivity.KEY_CONTENT_TYPE, "bankCard"));
        idleUntil(() -> "6217000010001234567".equals(text(identify, R.id.text_bank_number)));
        // the network goes once the picture is uploaded, before the card is saved
        int files = server.creditItems.files.size();
        click(identify, R.id.button_next);
        // The upload runs off the main thread, so the test polls the server's file list until the
        // picture arrives and only then drops the network, before the save request.
        while (server.creditItems.files.size() == files) {
            Thread.sleep(5);
        }
        offline();
        idleUntilToast("网络连接失败，请稍后重试");
        // The failed save has closed its loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
