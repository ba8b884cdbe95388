/*
 * Runs a four-page swipeable guide with a row of dot indicators, then records that the guide was
 * seen and moves on to the login screen. onCreate first finds the pager and the dot container. It
 * then builds the page list and its adapter, creates one dot per page from that list, and
 * registers the listener that moves the highlight as pages change. The dot step reads vList, so it
 * must run after the pages are built.
 */
package com.selralio.hycha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selralio.hycha.R;
import com.selralio.hycha.base.BaseActivity;
import com.selralio.hycha.login.NewLoginActivity;
import com.selralio.hycha.util.SharePrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class NewWelcomePageActivity extends BaseActivity {
 
    private ViewPager vPager;
    //定义展示View的集合
    private List<View> vList;
    //圆点指示器
    private ImageView[] pointImgViews;
    private ViewGroup pointGroup;
    private SharePrefsHelper sharePrefsHelper = new SharePrefsHelper();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_pages_activity);
        initView();
        setViewPager();
        addPoints();
        setAdapterForViewPager();
    }

    private void addPoints() {
        // The array is sized from the page list, giving one dot per page (four here). Dot 0 starts
        // highlighted because the pager opens on page 0.
        pointImgViews = new ImageView[vList.size()];
        for (int i = 0; i < vList.size(); i++) {
            ImageView imageView = new ImageView(this);
            // These sizes are raw pixels, not dp, so the dots render smaller on denser screens.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(38, 18));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setPadding(10, 0, 10, 0);
            pointImgViews[i] = imageView;
            if (i == 0) {
                pointImgViews[i].setImageDrawable(getResources().getDrawable(R.mipmap.choose_dot_icon));
            } else {
                pointImgViews[i].setImageDrawable(getResources().getDrawable(R.mipmap.unchoose_dot_icon));
            }
            //把ImageView对象加到ViewGroup中去
            pointGroup.addView(pointImgViews[i]);
        }
    }

    private void initView() {
        vPager = findViewById(R.id.navigation_vp);
        pointGroup = findViewById(R.id.viewPoints);
    }

    /**
     * 设置ViewPager的切换事件
     */
    private void setAdapterForViewPager() {
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to the unselected image first, so only the dot at the new
                // position ends up highlighted.
                for (int i = 0; i < pointImgViews.length; i++) {
                    pointImgViews[i].setImageDrawable(getResources().getDrawable(R.mipmap.unchoose_dot_icon));
                    if (position == i) {
                        pointImgViews[i].setImageDrawable(getResources().getDrawable(R.mipmap.choose_dot_icon));
                    }
                }
                // The dots are hidden only on the last page. With four pages, position 3 hides
                // them and positions 0 to 2 show them.
                pointGroup.setVisibility(position == pointImgViews.length - 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    /**
     * 设置ViewPager的显示内容
     */
    private void setViewPager() {
        LayoutInflater lf = getLayoutInflater();
        vList = new ArrayList<View>();
        vList.add(lf.inflate(R.layout.navigation_page_one, null));
        vList.add(lf.inflate(R.layout.navigation_page_two, null));
        vList.add(lf.inflate(R.layout.navigation_page_three, null));
        vList.add(lf.inflate(R.layout.navigation_page_four, null));
        //添加ViewPager适配器
        PagerAdapter pa = new PagerAdapter() {
 
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page View is itself the key returned from instantiateItem, so identity
                // comparison is enough to match them.
                return view == object;
            }
 
            @Override
            public int getCount() {
                return vList.size();
            }
 
            @Override
            public void destroyItem(ViewGroup container, int position,
            Object object) {
                // The View is removed by position rather than through the passed object; both are
                // the same instance from vList.
                container.removeView(vList.get(position));
            }
 
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are inflated once and kept in vList, so the same View is added back
                // whenever the pager recreates this position.
                container.addView(vList.get(position));
                return vList.get(position);
            }
        };
 
        vPager.setAdapter(pa);
    }

    public void shipToFrame(View view) {
        // SplshActivity checks this "1" value under "guide_pages" and skips the guide on later
        // launches.
        sharePrefsHelper.putString("guide_pages","1");
        startActivity(new Intent(this,NewLoginActivity.class));
        finish();
    }


}
