/*
 * Request parameters for an image upload: the Base64 image text and its type, on top of the token
 * and paging fields inherited from BaseRequestParams.
 */
package cn.com.welvinor.ifocus.common.requestparams;

import cn.com.welvinor.ifocus.base.BaseRequestParams;

/**
 * 上传图片需要的请求参数
 */
public class UploadPicRequestParams extends BaseRequestParams {
    //图片内容，Base64编码
    private String imageBase64;
    //图片类型，如jpg
    private String imageType;

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
