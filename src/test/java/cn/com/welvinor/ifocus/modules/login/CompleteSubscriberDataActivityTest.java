/*
 * Runs the profile completion screen with native graphics. In the first case an avatar picked from
 * the album is shown and uploaded, and committing with a nickname opens MainActivity. The name and
 * head URL are then checked on the server through a direct POST. The second case covers an empty
 * nickname, a cancelled camera shot and the skip menu. choose opens the avatar dialog and returns
 * the picker intent the chosen row started.
 */
package cn.com.welvinor.ifocus.modules.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ActionMenuView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.welvinor.ifocus.AppTestSupport;
import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.ViewDialogFragment;
import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;
import cn.com.welvinor.ifocus.modules.mainpage.MainActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native graphics, as the app runs: the picked avatar is decoded for real. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompleteSubscriberDataActivityTest extends AppTestSupport {
    @Test
    public void aPickedAvatarIsShownAndUploadedAndCommitSendsItWithTheNickname() throws Exception {
        // The session token is kept so the profile can be read back from the server at the end.
        String token = logIn("13916100001", null).getToken();
        CompleteSubscriberDataActivity screen = open(CompleteSubscriberDataActivity.class);
        ImageView avatar = (ImageView) screen.findViewById(R.id.iv_head_pic);
        // The starting drawable is kept so the pick can be seen as a replaced drawable, whatever
        // the image shows.
        Drawable before = avatar.getDrawable();

        Intent picker = choose(screen, 1); // 手机相册
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A real 16 by 16 PNG is written to the cache directory, so native decoding has an actual
        // file to read.
        File png = new File(screen.getCacheDir(), "avatar.png");
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's answer is a file Uri to that PNG, returned as RESULT_OK.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertNotSame(before, avatar.getDrawable());
        // The newest dialog at this point is the upload progress; its closing marks the end of the
        // upload.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> {
            // Each poll also moves the looper clock 200 ms, so delayed posts such as the dialog's
            // dismissal can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return !progress.isShowing();
        });

        type(screen, R.id.edit_nickName, "林可");
        click(screen, R.id.btn_commit);
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // The stored head URL must point at the server's images path, showing the upload answer
        // was kept.
        String headUrl = SharedPreferenceManager.getInstance().getHeadPicUrl();
        assertTrue(headUrl, headUrl.startsWith(StandInServer.BASE_URL + "images/"));
        // The profile is read back from the server, so both the nickname and the same head URL
        // must have been saved there.
        JsonObject profile = post(token, "userManage/getUserInfo").getAsJsonObject("data");
        assertEquals("林可", profile.get("name").getAsString());
        assertEquals(headUrl, profile.get("headUrl").getAsString());
    }

    @Test
    public void refusesAnEmptyNicknameReportsACancelledPhotoAndSkips() {
        logIn("13916100002", null);
        CompleteSubscriberDataActivity screen = open(CompleteSubscriberDataActivity.class);
        // With the nickname empty, commit only shows a toast; settle and the null check confirm no
        // screen was started.
        click(screen, R.id.btn_commit);
        waitForToast("请输入昵称");
        settle();
        assertNull(shadowOf(screen).getNextStartedActivity());

        Intent camera = choose(screen, 0); // 拍照
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A cancelled camera result with no data is reported by a toast rather than ignored.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_CANCELED, null);
        waitForToast("您已取消选择");

        Menu menu = ((ActionMenuView) screen.getSupportActionBar().getCustomView().findViewById(R.id.amv_right)).getMenu();
        assertEquals("跳过", menu.getItem(0).getTitle().toString());
        // Skipping opens MainActivity and finishes this screen, as the check below expects.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** Taps the avatar, picks the dialog's row and returns the picker intent started for a result. */
    private static Intent choose(CompleteSubscriberDataActivity screen, int row) {
        click(screen, R.id.iv_head_pic);
        ListView list = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Only a ViewDialogFragment still added counts, so a dialog left over from an earlier
            // pick is passed over.
            if (f instanceof ViewDialogFragment && f.isAdded()) {
                list = (ListView) f.getView().findViewById(R.id.listView);
            }
        }
        // The dialog list is measured and laid out by hand at 1080 by 1920; without a layout it
        // has no child views and getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.performItemClick(list.getChildAt(row), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(screen);
        shadow.getNextStartedActivity(); // startActivityForResult queues it here as well
        // The intent is read from the for-result queue, which also tells which picker was
        // launched.
        return shadow.getNextStartedActivityForResult().intent;
    }

    /** Posts a resource to the stand-in server as the user (for checks only). */
    private static JsonObject post(String token, String resource) throws Exception {
        // The request carries only the token as a JSON body, and the reply is parsed whole as one
        // JSON object.
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.BASE_URL + resource).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"token\":\"" + token + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
