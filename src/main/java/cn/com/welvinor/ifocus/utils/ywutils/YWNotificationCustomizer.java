/*
 * Customizes how the IM SDK shows message notifications: a fixed icon, the app name as title,
 * vibration and sound always on, and a custom tip sound. For a tribe conversation,
 * getCustomNotificationIntent either consumes a message whose subtype is -1 (marks it read, has it
 * deleted on the main thread and returns null) or requests the tribe member list and blocks the
 * calling thread on the shared lock until the callback sets ChattingCustomUI.needHiddenReplyBar.
 * It then returns a tribe chat intent carrying a DemandBean named after the conversation. Other
 * conversations clear the flag and get the default intent.
 */
package cn.com.welvinor.ifocus.utils.ywutils;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.modules.mainpage.model.DemandBean;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.lib.presenter.conversation.TribeConversation;
import com.dh.foundation.manager.FoundationManager;
import com.dh.foundation.utils.DLoggerUtils;

import java.util.List;

/**
 *
 * 阿里云旺IM<b>消息通知的替换自己的编写的实现</b>
 */
public class YWNotificationCustomizer extends IMNotification {
    /**
     * Static and bound to the main looper, so deleteMessage runs on the main thread whatever
     * thread calls getCustomNotificationIntent.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public YWNotificationCustomizer(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * Per-instance monitor shared by both wait/notify handshakes in getCustomNotificationIntent.
     */
    private final Object lock = new Object();

    /**
     * 返回在通知栏显示的自定义的icon
     */
    @Override
    public int getNotificationIconResID() {
        return R.drawable.app_icon;
    }

    /**
     * 获取通知栏title
     */
    @Override
    public String getAppName() {
        // The notification title comes from the app_name string resource, read through the context
        // held by FoundationManager.
        return FoundationManager.getContext().getResources()
                .getString(R.string.app_name);
    }

    /**
     * 是否需要震动
     */
    @Override
    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return true;
    }

    /**
     * 是否需要响声
     */
    @Override
    public boolean needSound(YWConversation conversation, YWMessage message) {
        return true;
    }

    /**
     * 返回消息提示音的资源ID
     */
    @Override
    public int getNotificationSoundResId() {
        return R.raw.tips;
    }
        /**
     * 在这个方法回调里面定制启动的Activity，并可以向启动的Activity传递自定义的参数
     */
    @Override
    public Intent getCustomNotificationIntent(Intent intent,
                                              YWConversation conversation, YWMessage message,
                                              int totalUnReadCount) {


        //如果是群聊，则添加参数demandBean信息到intent里面
        //群成员少于3人时隐藏回复条
        if (conversation instanceof TribeConversation) {
            // Captured before the subtype check because both the member request and the fallback
            // chat intent need it.
            final long tribeId = ((TribeConversation) conversation).getTribeId();
            final TribeConversation tribeConversation= (TribeConversation) conversation;
            //subType为-1的消息标记为已读并删除，不返回通知的intent
            if(message.getSubType()==-1){
                // The read status is set on the message before updateMessage is called with true,
                // so the update carries the read state.
                message.setMsgReadStatus(1);
                tribeConversation.updateMessage((Message) message, true);
                // The lock is held from the post to the wait, so the deletion's notify cannot come
                // before the wait begins.
                synchronized (lock) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tribeConversation.deleteMessage(message);

                        synchronized (YWNotificationCustomizer.this.lock) {
                            YWNotificationCustomizer.this.lock.notify();
                        }
                    }
                });
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        DLoggerUtils.e(e);
                    }
                }
                // No intent is returned for a subtype -1 message; it is consumed here.
                return null;

            }

            // The conversation name is the only field set on the DemandBean handed to the chat
            // screen.
            final String demandName=tribeConversation.getCvsName();
            final DemandBean demandBean=new DemandBean();
            demandBean.setName(demandName);

            YWIMKit ywimKit=YWLoginUtils.getYWImKit();
            // If the kit is null, the member request is skipped, needHiddenReplyBar keeps its
            // previous value, and the default intent from super is returned.
            if(ywimKit!=null){
                // The member count decides needHiddenReplyBar, a static flag read by the chatting
                // UI, so it must be set before the intent is returned. The lock is held from the
                // request to the wait, so the callback's notifyAll cannot be lost.
                synchronized (lock) {
                ywimKit.getTribeService().getMembers(new IWxCallback() {

                    @Override
                    public void onSuccess(Object... objs) {
                        List<?> tmpList = (List<?>) objs[0];
                        // A tribe with 2 members hides the reply bar; one with 3 or more shows it.
                        if(tmpList.size()<3){
                            ChattingCustomUI.needHiddenReplyBar=true;
                        }else{
                            ChattingCustomUI.needHiddenReplyBar=false;
                        }
                        synchronized (YWNotificationCustomizer.this.lock) {
                            YWNotificationCustomizer.this.lock.notifyAll();
                            DLoggerUtils.i("通知主线程结束等待!!");
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(int code, String info) {
                        // On error the flag is left unchanged, but the waiting thread is still
                        // released.
                        DLoggerUtils.i("获取群成员列表出错啦: " + info);
                        synchronized (YWNotificationCustomizer.this.lock) {
                            YWNotificationCustomizer.this.lock.notifyAll();
                            DLoggerUtils.i("通知主线程结束等待!!");
                        }
                    }
                }, tribeId);

                //等待群成员列表的回调通知后再继续
                    try {
                        // Waits without a timeout until either callback notifies; an interrupt is
                        // only logged and the intent is still built.
                        lock.wait();
                    } catch (InterruptedException e) {
                        DLoggerUtils.e(e);
                    }
                }
                //跳转页面
                if(intent!=null){
                    intent.putExtra(ChattingCustomUI.DATA_TAG, demandBean);
                }else{
                    // When the SDK passes no intent, a tribe chat intent is built from tribeId so
                    // the DemandBean can still be attached.
                    intent= YWLoginUtils.getYWImKit().getTribeChattingActivityIntent(tribeId);
                    intent.putExtra(ChattingCustomUI.DATA_TAG, demandBean);
                }
                return intent;

            }
        } else {
            // Chats that are not tribe conversations always show the reply bar.
            ChattingCustomUI.needHiddenReplyBar=false;
        }



        return super.getCustomNotificationIntent(intent, conversation, message,
                totalUnReadCount);
    }

}
