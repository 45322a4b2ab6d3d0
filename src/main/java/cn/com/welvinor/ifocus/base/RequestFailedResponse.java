/*
 * Carries the outcome of a failed request: the thrown exception, the server's returned payload, or
 * both. It reduces that outcome to one message for display.
 */
package cn.com.welvinor.ifocus.base;

/**
 * 网络请求失败数据封装
 */
public class RequestFailedResponse {
    /**
     * 异常信息（网络请求发生异常）
     */
    private Throwable exception;

    /**
     * 公共返回封装（网络请求正常返回，返回数据错误）
     */
    private ReturnData returnData;

    public RequestFailedResponse(Throwable exception) {
        this.exception = exception;
    }

    public RequestFailedResponse(Throwable exception, ReturnData returnData) {
        this.exception = exception;
        this.returnData = returnData;
    }

    public RequestFailedResponse(ReturnData returnData) {
        this.returnData = returnData;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public ReturnData getReturnData() {
        return returnData;
    }

    public void setReturnData(ReturnData returnData) {
        this.returnData = returnData;
    }

    /**
     * The returned payload's message wins; the exception's message is used only when no payload is
     * set, so a response built with both reports the server message.
     */
    public String getFailedMessage(){
        return returnData != null ? returnData.getResMsg() : exception.getMessage();
    }
}
