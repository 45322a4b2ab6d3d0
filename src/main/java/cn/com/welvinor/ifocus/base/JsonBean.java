package cn.com.welvinor.ifocus.base;

/**
 * 用来标记需要序列化的用来与服务器相互传递数据的bean
 */
public interface JsonBean {
}
