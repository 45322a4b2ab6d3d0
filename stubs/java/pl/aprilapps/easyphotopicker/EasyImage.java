/*
 * Stand-in for the EasyImage photo picker library (pl.aprilapps.easyphotopicker), written from this
 * app's callers: it opens the system camera or image picker and hands the picked image back as a
 * local file.
 */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {
    /**
     * Own request codes: a FragmentActivity accepts only the lower 16 bits, so the caller's type
     * is kept aside and handed back in the callbacks.
     */
    private static final int REQ_TAKE_PICTURE = 0x3A01;
    private static final int REQ_PICK_PICTURE_FROM_GALLERY = 0x3A02;

    private static final String PREFS_NAME = "pl.aprilapps.easyphotopicker";
    private static final String KEY_TYPE = "type";

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    public static void openCamera(Activity activity, int type) {
        storeType(activity, type);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No EXTRA_OUTPUT is passed, so by Android's rules the camera hands back only a small
        // thumbnail Bitmap in the "data" extra, which copyToCacheFile saves. EasyImage itself has
        // the camera write its full-size photo to a file it creates.
        activity.startActivityForResult(intent, REQ_TAKE_PICTURE);
    }

    public static void openGallery(Activity activity, int type) {
        storeType(activity, type);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQ_PICK_PICTURE_FROM_GALLERY);
    }

    /**
     * Handles the results of the camera and picker started above; results of other request codes
     * are left alone.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        ImageSource source;
        if (requestCode == REQ_TAKE_PICTURE) {
            source = ImageSource.CAMERA;
        } else if (requestCode == REQ_PICK_PICTURE_FROM_GALLERY) {
            source = ImageSource.GALLERY;
        } else {
            return;
        }
        int type = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_TYPE, 0);

        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, type);
            return;
        }
        try {
            callbacks.onImagePicked(copyToCacheFile(activity, data), source, type);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, type);
        }
    }

    private static void storeType(Activity activity, int type) {
        SharedPreferences preferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        preferences.edit().putInt(KEY_TYPE, type).apply();
    }

    /**
     * Copies the picked image (a content uri, or the camera's bitmap extra) into a new file in
     * the app's cache dir.
     */
    private static File copyToCacheFile(Activity activity, Intent data) throws IOException {
        if (data == null) {
            throw new IOException("No image returned");
        }
        File dir = new File(activity.getCacheDir(), "EasyImage");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        Uri uri = data.getData();
        if (uri != null) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
            File file = new File(dir, "picked_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                in.close();
                out.close();
            }
            return file;
        }
        Object extra = data.getExtras() == null ? null : data.getExtras().get("data");
        if (extra instanceof Bitmap) {
            File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                ((Bitmap) extra).compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            return file;
        }
        throw new IOException("No image returned");
    }
}
