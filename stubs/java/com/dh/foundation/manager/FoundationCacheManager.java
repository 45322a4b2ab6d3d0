/*
 * Stand-in for the cache manager of the foundation library (com.dh.foundation.manager), returned by
 * FoundationManager.getFoundationCacheManager(); no registry serves that library; written from the
 * app's calls.
 */
package com.dh.foundation.manager;

import com.dh.foundation.utils.ImageNetLoader;

import java.io.File;

/**
 * 基础库缓存目录（应用缓存目录下的foundation目录，ImageNetLoader的图片缓存在其中）
 */
public class FoundationCacheManager {

    /**
     * @return 缓存根目录（不存在时创建）
     */
    public File getCacheDir() {
        File dir = new File(FoundationManager.getContext().getCacheDir(), "foundation");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * @return 缓存目录下所有文件的字节数
     */
    public long getCacheSize() {
        return sizeOf(getCacheDir());
    }

    /**
     * 删除缓存目录下的所有文件，并清空内存中的图片缓存
     *
     * @return 全部删除成功时返回true
     */
    public boolean clearCache() {
        ImageNetLoader.clearMemoryCache();
        boolean success = true;
        File[] children = getCacheDir().listFiles();
        if (children != null) {
            for (File child : children) {
                success &= delete(child);
            }
        }
        return success;
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static boolean delete(File file) {
        boolean success = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                success &= delete(child);
            }
        }
        return file.delete() && success;
    }
}
