package com.galnevel.velrivia.home.bean;

import android.content.Context;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * ARouter's SerializationService as a stateless Gson round trip; withObject and the
 * $$ARouter$$Autowired list injection go through it.
 */
public abstract class GsonSerializationService implements SerializationService {
    private static final Gson GSON = new Gson();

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
