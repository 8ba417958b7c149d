// Stand-in for Baidu's map SDK (its renderer is not rebuilt here): initialising needs nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
