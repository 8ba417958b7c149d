/*
 * Fills PicturePageActivity's injected fields from its launching Intent. The two int extras fall
 * back to the fields' current values when they are absent. imageList is parsed from a string extra
 * into a list of image beans by the SerializationService looked up through ARouter. When no such
 * service is registered, imageList is left as it was and only an error is logged.
 */
package com.galnevel.velrivia.home.ui.activity.picture;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class PicturePageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PicturePageActivity substitute = (PicturePageActivity)target;
    // Passing the current field value as the default keeps 0, the int default, when the caller
    // sends no extra.
    substitute.imageIndex = substitute.getIntent().getIntExtra("imageIndex", substitute.imageIndex);
    substitute.pictureCount = substitute.getIntent().getIntExtra("pictureCount", substitute.pictureCount);
    // Alternative, 'serializationService' maybe null. But make sure the 'field' has been assign the default value.
    if (null != serializationService) {
      // The TypeWrapper subclass keeps the generic list type so the service can build the bean
      // list.
      substitute.imageList = serializationService.parseObject(substitute.getIntent().getStringExtra("imageList"), new TypeWrapper<List<com.galnevel.velrivia.home.bean.HouseDetailsImageResult.ImageListBean>>(){}.getType());
    } else {
      Log.e("ARouter::" ,"You want automatic inject the field 'imageList' in class 'PicturePageActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
