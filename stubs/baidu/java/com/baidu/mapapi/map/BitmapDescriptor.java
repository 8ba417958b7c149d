// Stand-in for Baidu's map SDK (its renderer is not rebuilt here): holds the drawable's resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public void recycle() {
    }
}
