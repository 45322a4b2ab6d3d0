/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: told when the service
 * ends the account's session.
 */
package com.alibaba.mobileim;

public interface IYWConnectionListener {

    /** The account logged in on another device; this session is logged out. Main thread. */
    void onLoggedInElsewhere();
}
