/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: a tribe (group chat).
 */
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribe {
    private final long tribeId;
    private final String tribeName;

    public YWTribe(long tribeId, String tribeName) {
        this.tribeId = tribeId;
        this.tribeName = tribeName;
    }

    public long getTribeId() {
        return tribeId;
    }

    public String getTribeName() {
        return tribeName;
    }
}
