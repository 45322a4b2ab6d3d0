/*
 * Payload of an image upload reply, carrying only the address of the stored image.
 */
package cn.com.welvinor.ifocus.common.returndatabean;

import cn.com.welvinor.ifocus.base.JsonBean;

/**
 * 上传图片返回的数据
 */
public class UploadPicReturnBean implements JsonBean {
    //上传后图片的访问地址
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
