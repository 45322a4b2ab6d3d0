/*
 * Stand-in for the foundation library's
 * com.dh.foundation.utils.download.AppDownLoaderWithNotification (no registry serves that
 * library); written from the app's calls.
 */
package com.dh.foundation.utils.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.dh.foundation.manager.FoundationManager;
import com.dh.foundation.utils.DLoggerUtils;
import com.dh.foundation.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 安装包下载：在后台线程下载url处的文件，通知栏显示进度，下载完成后打开安装界面。
 * 安装包的Uri：声明了authority为"包名.fileprovider"的FileProvider时用它，否则用文件Uri。
 */
public class AppDownLoaderWithNotification {
    private static final String CHANNEL_ID = "app_download";
    private static final int NOTIFICATION_ID = 0x0d0a;
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private final String url;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int lastPercent = -1;

    public AppDownLoaderWithNotification(String url) {
        this.url = url;
        this.context = FoundationManager.getContext();
    }

    /**
     * 开始后台下载
     */
    public void start() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = download();
                    onDownloaded(file);
                } catch (IOException | RuntimeException e) {
                    DLoggerUtils.e(e);
                    showNotification("下载失败", e.getMessage(), 0, false, null);
                    ToastUtils.toast("下载失败");
                }
            }
        }, "AppDownLoader");
        thread.setDaemon(true);
        thread.start();
    }

    private File download() throws IOException {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        dir = new File(dir, "download");
        if (!dir.exists() && !dir.mkdirs() && !dir.exists()) {
            throw new IOException("cannot create " + dir);
        }
        String name = Uri.parse(url).getLastPathSegment();
        File file = new File(dir, name == null || name.length() == 0 ? "update.apk" : name);
        showNotification("正在下载", "0%", 0, true, null);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            showNotification("正在下载", percent + "%", percent, true, null);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        return file;
    }

    private void onDownloaded(File file) {
        final Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uriOf(file), APK_MIME_TYPE);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        showNotification("下载完成", "点击安装", 100, false, PendingIntent.getActivity(context, 0, install, flags));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    context.startActivity(install);
                } catch (RuntimeException e) {
                    DLoggerUtils.e(e);
                    ToastUtils.toast("无法打开安装界面");
                }
            }
        });
    }

    private Uri uriOf(File file) {
        String authority = context.getPackageName() + ".fileprovider";
        if (context.getPackageManager().resolveContentProvider(authority, 0) != null) {
            try {
                return FileProvider.getUriForFile(context, authority, file);
            } catch (IllegalArgumentException e) {
                DLoggerUtils.e(e);
            }
        }
        return Uri.fromFile(file);
    }

    @SuppressWarnings("deprecation")
    private void showNotification(String title, String text, int progress, boolean ongoing, PendingIntent contentIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        if (ongoing) {
            builder.setProgress(100, progress, false);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
