/*
 * Registers this app's customizer classes with the IM SDK's extension points, one class per point
 * cut, covering global config, chat page UI, chat page operations and notifications. Classes
 * rather than instances are passed, so the SDK itself constructs them.
 */
package cn.com.welvinor.ifocus.utils.ywutils;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

/**
 * Description: 自定义全局配置入口
 */
public class APPYWGlobalConfig {

	/**
	 * 绑定所有切面的自定义实现类，AdviceBinder是开发者和SDK内定义好的切面之间的适配器，
	 * 开发者可以自己的实现类去配置需要实现的切面的绑定
	 * 
	 */
	public static void initCustom() {
		//进行聊天页面的ui自定义配置
		AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, MyYWSDKGlobalConfig.class);
		// Each time the SDK constructs ChattingCustomUI, its constructor registers another
		// "message" handler.
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingCustomUI.class);
		//进行聊天页面操作相关的自定义配置
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT,
				ChattingOperationCustomizer.class);
		//进行通知栏的自定义配置
		AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, YWNotificationCustomizer.class);
	}

}
