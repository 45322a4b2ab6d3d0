// Stand-in for the Baidu location SDK's BDLocation: one fix, here only with the city it lies in.
package com.baidu.location;

/**
 * One location fix. The city is null when the device could not tell where it is.
 */
public class BDLocation {
    /**
     * Holds only the city; a Baidu SDK fix also carries coordinates.
     */
    private final String city;

    BDLocation(String city) {
        this.city = city;
    }

    /**
     * The city's full name, with its suffix (e.g. "上海市"), or null.
     */
    public String getCity() {
        return city;
    }
}
