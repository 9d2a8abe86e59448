/*
 * Tests the student-record screen: school, class, area and address plus a student-card photo. The
 * photo comes from the system camera through the BaseActivity capture helper, is previewed and
 * uploaded, and only then is the record submitted; item 205 goes to status 3. A record saved
 * earlier is loaded back into the screen, and its area is sent again on the next submit unless a
 * new area is picked. Picking a city with no town stores an empty town.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.http.FileApi;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.upload_XXW;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.base.BaseActivity;
import com.melvavia.xianjinmoka.utils.CapturePhotoHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Credit_SRXXWTest extends CreditItemTestBase {

    private Credit_SRXXW open() {
        // Types school, class and address after loading, so these values replace any loaded ones.
        Credit_SRXXW activity = Robolectric.setupActivity(Credit_SRXXW.class);
        idleUntilLoaded();
        type(activity, R.id.credit_dw_xuexiao, "星辰大学");
        type(activity, R.id.credit_dw_banji, "计算机2班");
        type(activity, R.id.credit_dw_dizhi, "大学路1号");
        return activity;
    }

    @Test
    public void studentRecordIsSavedWithItsPhotoAndShownDone() throws Exception {
        String mobile = loggedIn();
        // The camera permission is granted before the photo button is pressed, and the screen then
        // launches ACTION_IMAGE_CAPTURE for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Credit_SRXXW activity = open();
        click(activity, R.id.credit_xxw_image);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes its picture into the file the screen named
        Field helper = BaseActivity.class.getDeclaredField("mCapturePhotoHelper");
        helper.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream(((CapturePhotoHelper) helper.get(activity)).getPhoto())) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A RESULT_OK with null data makes the screen read the file it named, and its preview
        // frame becomes visible.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prenfram).getVisibility());
        click(activity, R.id.shangchuang);
        idleUntilToast("上传成功");

        click(activity, R.id.credit_xxw_submit);
        idleUntilToast("提交成功");
        // Item 205 reaches status 3, and the stored image name ends in ".jpg".
        assertEquals(3, server.creditItems.status(mobile, "205"));
        assertTrue(server.creditItems.students.get(mobile).get("image").endsWith(".jpg"));

        // Reopening loads the saved record, shown by the school field filling in asynchronously.
        Credit_SRXXW again = Robolectric.setupActivity(Credit_SRXXW.class);
        idleUntil(() -> "星辰大学".equals(again.<TextView>findViewById(R.id.credit_dw_xuexiao).getText().toString()));
        // The state screen started with status 3 and isFlage true shows the success message.
        Intent done = new Intent(RuntimeEnvironment.getApplication(), Credit_XXW_State_Activity.class).putExtra("status", 3).putExtra("isFlage", true);
        assertEquals("恭喜你,学信网认证成功", Robolectric.buildActivity(Credit_XXW_State_Activity.class, done).setup().get()
                .<TextView>findViewById(R.id.yys_tip).getText().toString());
    }

    @Test
    public void savedAreaIsSentBackAndATownlessCityDropsTheTown() throws Exception {
        String mobile = loggedIn();
        // Saves a record with an image through the APIs directly, so the server holds Shenzhen and
        // Nanshan before the screen opens.
        String image = ServiceFactory.createRetrofitService(FileApi.class).uploadimage_2("jpg", "image", "AAAA").toBlocking().first().data.imgurl;
        assertTrue(ServiceFactory.createRetrofitService(UserApi.class).upload_Learn(
                new upload_XXW("星辰大学", "计算机2班", "广东省", "深圳市", "南山区", "大学路1号", image, mobile).decode()).toBlocking().first().success);
        Credit_SRXXW activity = open();
        type(activity, R.id.credit_dw_xuexiao, "星辰理工大学");
        click(activity, R.id.credit_xxw_submit);
        // Only the school was changed, yet the server still has "深圳市" + "南山区": the loaded area is
        // sent back unchanged.
        idleUntil(() -> "星辰理工大学".equals(server.creditItems.students.get(mobile).get("school")));
        assertEquals("深圳市南山区", server.creditItems.students.get(mobile).get("city") + server.creditItems.students.get(mobile).get("town"));

        // Changing only the last pick lands on a city with no town, and the earlier town is
        // dropped, leaving an empty string.
        pickArea(activity, R.id.credit_quyu, 2, 0);
        pickArea(activity, R.id.credit_quyu, 2, 2);
        click(activity, R.id.credit_xxw_submit);
        idleUntil(() -> "东莞市".equals(server.creditItems.students.get(mobile).get("city")));
        assertEquals("", server.creditItems.students.get(mobile).get("town"));
    }

    @Test
    public void recordWithoutPhotoIsRefused() {
        String mobile = loggedIn();
        Credit_SRXXW activity = open();
        click(activity, R.id.credit_xxw_submit);
        // Without a photo the submit is refused, and item 205 stays at status 1.
        idleUntilToast("请上传学生证照片");
        assertEquals(1, server.creditItems.status(mobile, "205"));
    }
}
