package com.galnevel.velrivia.home.bean;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 房源详情轮播图
 */
public class HouseDetailsImageResult {

    private static final Gson GSON = new Gson();

    private List<ImageListBean> imageList;

    public List<ImageListBean> getImageList() {
        return imageList == null ? new ArrayList<>() : imageList;
    }

    /**
     * 图片; also registered as a SerializationService (see ARouter$$Providers$$homecomponent)
     */
    @Route(path = "/ImageListBean/json")
    public static class ImageListBean implements SerializationService {
        private String url;

        public String getUrl() {
            return url == null ? "" : url;
        }

        @Override
        public void init(Context context) {
        }

        @Override
        public <T> T json2Object(String input, Class<T> clazz) {
            return GSON.fromJson(input, clazz);
        }

        @Override
        public String object2Json(Object instance) {
            return GSON.toJson(instance);
        }

        @Override
        public <T> T parseObject(String input, Type clazz) {
            return GSON.fromJson(input, clazz);
        }
    }
}
