/*
 * Holds the fixed server environment choice and exposes it read-only through a static getter.
 */
package cn.com.welvinor.ifocus;

/**
 * 应用配置
 */
public class AppConfig {
    /**
     * 服务器环境：0 测试服务器，1 正式服务器
     */
    private static final int SERVER_ENVIRONMENT = 1;

    public static int getServerEnvironment() {
        return SERVER_ENVIRONMENT;
    }
}
