/*
 * Shows a listing's images in a swipeable pager with an "n/total" counter. The injector fills
 * imageList, imageIndex and pictureCount from the Intent. init styles the bars and toolbar and
 * looks up the counter and pager. viewBindData then builds one ImageView per image, opens the
 * pager at imageIndex and registers this activity as page listener, so onPageSelected keeps the
 * counter in step with the pager.
 */
package com.galnevel.velrivia.home.ui.activity.picture;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnevel.velrivia.home.R;
import com.galnevel.velrivia.home.adapter.PicPagerAdapter;
import com.galnevel.velrivia.home.bean.HouseDetailsImageResult;
import com.galnevel.velrivia.home.widget.WrapContentHeightViewPager;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.utils.GlideUtils;
import com.velrivia.commonlib.widget.HeadToolBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/PicturePageActivity")
public class PicturePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Autowired
    public List<HouseDetailsImageResult.ImageListBean> imageList;
    @Autowired
    public int imageIndex;
    /**
     * pictureCount is shown as the counter's total and comes from the caller, not from
     * imageList.size(), so the two can differ.
     */
    @Autowired
    public int pictureCount;

    private TextView tvNumber;
    private WrapContentHeightViewPager viewPager;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_picture_page;
    }

    @Override
    public void init() {
        ColorDrawable toolbarDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ffffffff));
        ColorDrawable toolbarDrawable2 = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ff000000));
        UltimateBar.Companion.with(this)
                .statusDark(true)
                .statusDrawable(toolbarDrawable)
                .statusDrawable2(toolbarDrawable2)
                .create()
                .transparentBar();

        HeadToolBar headToolbar = findViewById(R.id.head_toolbar);
        headToolbar.setHeadToolBarBackground(R.color.common_ffffffff);
        headToolbar.setMiddleTitle("查看图片");
        headToolbar.setMiddleTitleColor(ContextCompat.getColor(this, R.color.common_ff333333));
        headToolbar.setLeftDrawable(R.drawable.gray_back_arrow_icon);
        headToolbar.setLeftDrawableClickListener(view -> finish());

        tvNumber = findViewById(R.id.tv_picture_page_number);
        viewPager = findViewById(R.id.view_pager_picture_page);

        viewBindData();
    }

    private void viewBindData() {
        // The counter is one-based: imageIndex 0 with pictureCount 5 shows "1/5".
        tvNumber.setText((imageIndex + 1) + "/" + pictureCount);

        List<View> pageViewList = new ArrayList<>();
        // imageList must be non-null here; when the serialization service was missing it was never
        // set, and size() throws.
        for (int i = 0; i < imageList.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each URL is the fixed host prefix plus the bean's relative path, and the house-list
            // default drawable is passed as the fallback image argument.
            GlideUtils.disPlayerImageView(this, imageView, "http://images.example/" + imageList.get(i).getUrl()
                    , R.drawable.home_house_list_default);
            pageViewList.add(imageView);
        }
        PicPagerAdapter picPagerAdapter = new PicPagerAdapter(pageViewList);
        viewPager.setAdapter(picPagerAdapter);

        // The listener is added before setCurrentItem, so jumping to a non-zero imageIndex can
        // fire onPageSelected and rewrite the counter with the same text.
        viewPager.addOnPageChangeListener(this);

        // ViewPager clamps an imageIndex past the last page to the last page, while the counter
        // set above still shows the requested index.
        viewPager.setCurrentItem(imageIndex);
    }

    /**
     * Scroll progress is not needed here; only page selection updates the counter.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so the third page with pictureCount 5 shows "3/5".
        String str = (position + 1) + "/" + pictureCount;
        tvNumber.setText(str);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
