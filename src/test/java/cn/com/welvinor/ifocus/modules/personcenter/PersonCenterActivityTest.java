/*
 * Checks the person centre screen end to end under native graphics, so a picked photo is decoded
 * as it would be on a device. One test logs a user in with no name and checks the placeholder. It
 * returns a taken photo to the screen and checks that the avatar changes and the server keeps the
 * uploaded picture. It renames the user on the server and restarts the screen to see the new name,
 * then taps each row and checks which screen opens.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import cn.com.welvinor.ifocus.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native graphics, as the app runs: the picked avatar is decoded for real. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonCenterActivityTest extends PersonTestSupport {
    @Test
    public void showsNameSavesATakenAvatarAndOpensEachRow() {
        // Logging in with a null name is what makes the screen show the fill-in placeholder.
        String token = logIn("13713100001", null).getToken();
        ActivityController<PersonCenterActivity> controller = Robolectric.buildActivity(PersonCenterActivity.class).setup();
        PersonCenterActivity screen = controller.get();
        settle();
        assertEquals("请填写您的姓名", text(screen, R.id.tv_user_name));

        // the avatar: take a photo, it shows, is uploaded and saved as the user's head picture
        ImageView head = (ImageView) screen.findViewById(R.id.iv_head_pic);
        Drawable before = head.getDrawable();
        click(screen, R.id.iv_head_pic);
        pickMenu(screen, "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        // A 60×60 bitmap in the "data" extra is how the camera's result is given back to the
        // screen.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitForToast("保存成功");
        assertNotSame(before, head.getDrawable());
        // The server's head picture address must point under its images path, so the upload
        // reached it.
        assertTrue(profile(token, "headUrl").startsWith(StandInServer.BASE_URL + "images/"));

        // back on the screen after the name was filled in elsewhere, it shows the new name
        post(token, "userManage/updateUserInfo", "name", "林晓");
        // The name is changed on the server, not on this screen; restarting the screen is what
        // makes it read the profile again.
        controller.pause().stop().restart().resume();
        waitFor(() -> "林晓".equals(text(screen, R.id.tv_user_name)));

        // The two arrays run in step: row i must open screens[i].
        int[] rows = {R.id.tv_person_info, R.id.tv_my_release, R.id.tv_my_businesscard_collection, R.id.tv_settings};
        Class<?>[] screens = {MyPersonInfoActivity.class, MyPublishedDemandsActivity.class,
                BusinessCardCollectionActivity.class, SettingsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(screen, rows[i]);
            assertEquals(screens[i].getName(), nextStarted(screen).getComponent().getClassName());
        }
    }
}
