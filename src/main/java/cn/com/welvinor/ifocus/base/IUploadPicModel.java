/*
 * Uploads an image file, reporting success or failure strings to a listener.
 */
package cn.com.welvinor.ifocus.base;

import java.io.File;

/**
 * 上传图片接口定义
 */
public interface IUploadPicModel extends IBaseModel {
    void uploadPic(File file, ModelListener<String, String> modelListener);
}
