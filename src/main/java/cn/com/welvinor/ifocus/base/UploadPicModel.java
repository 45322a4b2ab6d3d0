/*
 * Uploads a picture in two stages. A background task loads the file as a bitmap, recompresses it
 * to JPEG at full quality and stores the Base64 text in a request object. Then, on the main
 * thread, it posts that object to the upload endpoint. The caller's listener receives the returned
 * image URL on success, the failure's message string on failure, and a finish call in both cases.
 */
package cn.com.welvinor.ifocus.base;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import cn.com.welvinor.ifocus.common.requestparams.UploadPicRequestParams;
import cn.com.welvinor.ifocus.common.returndatabean.UploadPicReturnBean;
import cn.com.welvinor.ifocus.utils.BitmapUtils;
import cn.com.welvinor.ifocus.utils.IRSHttpUtils;

import com.dh.foundation.utils.Base64;
import com.dh.foundation.utils.DLoggerUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 上传图片业务处理类
 */
public class UploadPicModel extends BaseModel implements IUploadPicModel {

    /**
     * Endpoint path passed to the inherited post call.
     */
    private static final String resource = "userManage/uploadImg";

    @Override
    public void uploadPic(final File file, final ModelListener<String, String> modelListener) {
        final UploadPicRequestParams requestParams = new UploadPicRequestParams();

        // The request object is filled in doInBackground and read only in onPostExecute, which
        // AsyncTask runs after the background work, so the post sees the encoded image.
        AsyncTask<Void, Boolean, Void> asyncTask = new AsyncTask<Void, Boolean, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                //读文件，转码
                Bitmap bitmap = BitmapUtils.getHeadPicBitmap(file);

                //压缩为jpg并求base64
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                requestParams.setImageBase64(Base64.encode(outputStream.toByteArray()));
                requestParams.setImageType("jpg");
                try {
                    outputStream.close();
                    outputStream.reset();
                } catch (IOException e) {
                    DLoggerUtils.e(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                //post
                post(resource, requestParams, new IRSHttpUtils.RequestCallback<ReturnData<UploadPicReturnBean>>() {
                    @Override
                    public void onSuccessfully(ReturnData<UploadPicReturnBean> returnData) {
                        // Only the image URL string from the returned bean reaches the listener.
                        modelListener.onSuccess(returnData.getData().getImageUrl());
                    }

                    @Override
                    public void onFailure(RequestFailedResponse failedResponse) {
                        modelListener.onFailed(failedResponse.getFailedMessage());
                    }

                    @Override
                    public void onFinish() {
                        modelListener.onFinished();
                    }
                });
            }
        };
        asyncTask.execute();
    }
}
