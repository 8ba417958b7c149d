/*
 * Holds the image list for a house detail screen, with getters that hand back an empty list or ""
 * when a value is absent.
 */
package com.galnevel.velrivia.home.bean;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源详情轮播图
 */
public class HouseDetailsImageResult {

    private List<ImageListBean> imageList;

    public List<ImageListBean> getImageList() {
        // When imageList is null each call builds a new empty list, so anything added to the
        // returned list is not stored.
        return imageList == null ? new ArrayList<>() : imageList;
    }

    /**
     * 图片; also registered as a SerializationService (see ARouter$$Providers$$homecomponent)
     */
    @Route(path = "/ImageListBean/json")
    public static class ImageListBean extends GsonSerializationService {
        /**
         * The parent's only field is static, so Gson maps just this url.
         */
        private String url;

        public String getUrl() {
            return url == null ? "" : url;
        }
    }
}
