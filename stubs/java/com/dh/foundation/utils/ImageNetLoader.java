/*
 * Stand-in for the foundation library's com.dh.foundation.utils.ImageNetLoader (no registry serves
 * that library); written from the app's calls.
 */
package com.dh.foundation.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.dh.foundation.manager.FoundationManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络图片加载：在后台线程下载图片并显示到ImageView中。
 * 图片文件缓存在基础库缓存目录的images下（FoundationCacheManager统计和清除），解码结果另有内存缓存。
 * url为null或空串时不加载，ImageView保持原样；同一ImageView后发起的加载覆盖先前的加载。主线程调用。
 */
public class ImageNetLoader {
    private static final int DEFAULT_MAX_SIZE = 720;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Map<ImageView, String> pendingUrls = new WeakHashMap<>();
    private static final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 16, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ImageNetLoader");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * 把url处的图片显示到imageView
     */
    public void loadImage(final ImageView imageView, final String url) {
        if (imageView == null) {
            return;
        }
        if (url == null || url.length() == 0) {
            pendingUrls.remove(imageView);
            return;
        }
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            pendingUrls.remove(imageView);
            imageView.setImageBitmap(cached);
            return;
        }
        pendingUrls.put(imageView, url);
        int viewSize = Math.max(imageView.getWidth(), imageView.getHeight());
        final int maxSize = viewSize > 0 ? viewSize : DEFAULT_MAX_SIZE;
        final File cacheFile = new File(new File(FoundationManager.getFoundationCacheManager().getCacheDir(), "images"), md5(url));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!cacheFile.exists()) {
                        download(url, cacheFile);
                    }
                    final Bitmap bitmap = decode(cacheFile, maxSize);
                    if (bitmap == null) {
                        cacheFile.delete();
                        throw new IOException("not an image: " + url);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            memoryCache.put(url, bitmap);
                            if (url.equals(pendingUrls.get(imageView))) {
                                pendingUrls.remove(imageView);
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    DLoggerUtils.e(e);
                }
            }
        });
    }

    /**
     * 清空内存中的图片缓存
     */
    public static void clearMemoryCache() {
        memoryCache.evictAll();
    }

    private static void download(String url, File target) throws IOException {
        File dir = target.getParentFile();
        if (!dir.exists() && !dir.mkdirs() && !dir.exists()) {
            throw new IOException("cannot create " + dir);
        }
        File temp = new File(dir, target.getName() + "." + Thread.currentThread().getId() + ".tmp");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!temp.renameTo(target) && !target.exists()) {
                throw new IOException("cannot write " + target);
            }
        } finally {
            temp.delete();
            connection.disconnect();
        }
    }

    /**
     * 解码图片，按2的幂缩小到边长不小于maxSize的最小尺寸
     */
    private static Bitmap decode(File file, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeStream(file, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxSize && options.outHeight / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return decodeStream(file, options);
    }

    private static Bitmap decodeStream(File file, BitmapFactory.Options options) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
