/*
 * Gives the person centre tests helpers that talk to the server directly and drive dialogs, menus
 * and lists. post sends the user's token and the given key–value pairs as one JSON body to a
 * resource; profile and publish build on it to read a profile field and add a demand without going
 * through a screen. The screen helpers idle the main looper around each action so its posted work
 * has run before the test reads the result.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ActionMenuView;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.welvinor.ifocus.AppTestSupport;
import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.ViewDialogFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Screen and server helpers shared by the person centre tests. */
abstract class PersonTestSupport extends AppTestSupport {

    /** Posts a resource straight to the stand-in server as the user (preconditions and checks only). */
    static JsonObject post(String token, String resource, Object... keysAndValues) {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        // Arguments are read as key, value pairs; keys must be Strings, and an odd count throws
        // when the missing value is read.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value instanceof Number) {
                // Numbers stay JSON numbers; any other value, null included, goes as its
                // String.valueOf text, so null becomes "null".
                body.addProperty((String) keysAndValues[i], (Number) value);
            } else {
                body.addProperty((String) keysAndValues[i], String.valueOf(value));
            }
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.BASE_URL + resource).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                // The body is written as UTF-8, the charset the Content-Type header names.
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (Exception e) {
            // Any failure, from connecting to parsing, surfaces as an unchecked exception, so
            // callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** The user's profile field as the server has it, or null. */
    static String profile(String token, String field) {
        JsonObject data = post(token, "userManage/getUserInfo").getAsJsonObject("data");
        // Null both when the field is absent and when it is JSON null.
        return data.has(field) && !data.get(field).isJsonNull() ? data.get(field).getAsString() : null;
    }

    /** Publishes a demand for the user and returns its requireId. */
    static long publish(String token, String content) {
        // For example publish(token, "x") posts {"token":…,"content":"x","cityName":"北京"} and
        // returns data.requireId from the answer.
        return post(token, "userRequire/addUserRequire", "content", content, "cityName", "北京")
                .getAsJsonObject("data").get("requireId").getAsLong();
    }

    /** Taps the action bar's right menu item ("保存", "确认"). */
    static void clickRightMenu(AppCompatActivity activity) {
        Menu menu = ((ActionMenuView) activity.getSupportActionBar().getCustomView().findViewById(R.id.amv_right)).getMenu();
        // The first item of the right menu is run as if tapped, then the looper is idled so its
        // work runs.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the dialog that the screen shows. */
    static View dialog(AppCompatActivity activity) {
        // Idling first lets pending fragment transactions commit, so a dialog shown just before is
        // in the list.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first added ViewDialogFragment is taken; a removed one is skipped.
            if (f instanceof ViewDialogFragment && f.isAdded()) {
                return f.getView();
            }
        }
        throw new AssertionError("no dialog shown");
    }

    /** Picks a row of the dialog's menu list. */
    static void pickMenu(AppCompatActivity activity, String label) {
        ListView list = (ListView) dialog(activity).findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The menu's adapter items are the labels themselves, so the label is compared with
            // each item directly.
            if (label.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(row(list, i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    /** The shown view of a list row (laying the list out first). */
    static View row(ListView list, int position) {
        // An exact 1080×1920 layout makes the list create its row views, which a list that was
        // never laid out does not have.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Children are indexed from the first visible row; a row outside the layout gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
