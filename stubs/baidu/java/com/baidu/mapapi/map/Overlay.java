// Stand-in for Baidu's map SDK (its renderer is not rebuilt here).
package com.baidu.mapapi.map;

public class Overlay {
}
