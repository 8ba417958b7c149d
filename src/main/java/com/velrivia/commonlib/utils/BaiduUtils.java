package com.velrivia.commonlib.utils;

import com.baidu.location.LocationClientOption;

/**
 * Location options shared by every screen that locates the user.
 */
public class BaiduUtils {

    public static LocationClientOption initLocationOption() {
        LocationClientOption option = new LocationClientOption();
        // Baidu coordinates (BD-09), as AddressMapActivity converts from them for Gaode navigation.
        option.setCoorType("bd09ll");
        // The callers read the city, district and street from the fix.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        // 0: one fix per start; the callers stop the client once they have what they need.
        option.setScanSpan(0);
        return option;
    }
}
