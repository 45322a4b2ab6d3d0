/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: queries about tribes.
 */
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWTribeService {

    /**
     * Answers, later on the main thread, with the tribe's members as the first result: a
     * List&lt;String&gt; of account ids (the logged-in account and everyone who wrote in the tribe).
     */
    void getMembers(IWxCallback callback, long tribeId);
}
