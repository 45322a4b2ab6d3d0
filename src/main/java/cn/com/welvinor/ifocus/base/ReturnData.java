/*
 * Generic envelope for server replies: a result code, a message and a typed payload, all filled
 * through setters. CompleteSubscriberDataModel, for example, uses ReturnData<String> and reads
 * only the message.
 */
package cn.com.welvinor.ifocus.base;

/**
 * 服务器公共返回数据封装（resCode为"000000"时表示成功）
 */
public class ReturnData<T> {
    private String resCode;
    private String resMsg;
    private T data;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
