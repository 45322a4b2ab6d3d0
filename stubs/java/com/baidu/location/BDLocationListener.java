// Stand-in for the Baidu location SDK's BDLocationListener: the callback that receives a fix.
package com.baidu.location;

/**
 * Receives the fixes of a LocationClient, on the main thread.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
