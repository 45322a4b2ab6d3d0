package cn.com.welvinor.ifocus.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片处理工具
 */
public class BitmapUtils {
    /**
     * 头像最大边长（像素）
     */
    private static final int HEAD_PIC_MAX_SIZE = 480;

    /**
     * 读取头像图片并按比例缩小，最长边不超过HEAD_PIC_MAX_SIZE
     */
    public static Bitmap getHeadPicBitmap(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= HEAD_PIC_MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (max <= HEAD_PIC_MAX_SIZE) {
            return bitmap;
        }
        float scale = (float) HEAD_PIC_MAX_SIZE / max;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
