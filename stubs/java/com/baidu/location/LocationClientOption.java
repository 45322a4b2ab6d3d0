// Stand-in for the Baidu location SDK's LocationClientOption: the settings of a LocationClient.
package com.baidu.location;

/**
 * Settings that a LocationClient applies from its next start().
 */
public class LocationClientOption {
    /**
     * Satellite positioning first, network after.
     */
    public static final int GpsFirst = 1;

    private String coorType;
    private int scanSpan;
    private String addrType;
    private String prodName;
    private boolean cacheDisabled;
    private int priority;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * Below 1000 ms a client makes one fix per request rather than periodic fixes.
     */
    public void setScanSpan(int scanSpan) {
        // Stored only; unlike the Baidu SDK, no periodic fixes ever follow.
        this.scanSpan = scanSpan;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void disableCache(boolean cacheDisabled) {
        this.cacheDisabled = cacheDisabled;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
