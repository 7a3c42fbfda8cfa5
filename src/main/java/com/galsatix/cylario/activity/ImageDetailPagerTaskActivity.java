package com.galsatix.cylario.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.jslifelibary.R;
import com.welsara.jsif.comm.ServiceResponseData;

import java.util.ArrayList;

import imgUpLoad.localPicTools.activity.ImageDetailFragment;
import ui.BaseFragmentActivity;
import widget.ViewPagerFixed;

/**
 * Full-screen, zoomable view of a repair report's photos (Intent extras "photoUrl": the list of
 * picture URLs, "position": the one to show first), swiped one by one with "n/total" shown; the
 * photos cannot be deleted here.
 */
public class ImageDetailPagerTaskActivity extends BaseFragmentActivity {

    private static final String STATE_POSITION = "STATE_POSITION";

    private ViewPagerFixed mPager;
    private TextView mIndicator;
    private ArrayList<String> mPhotoUrls;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail_pager);
        mPhotoUrls = (ArrayList<String>) getIntent().getSerializableExtra("photoUrl");
        if (mPhotoUrls == null) {
            mPhotoUrls = new ArrayList<String>();
        }
        findViewById(R.id.iv_imageback).setOnClickListener(this);
        findViewById(R.id.tv_delete).setVisibility(View.GONE);
        mIndicator = (TextView) findViewById(R.id.indicator);
        mPager = (ViewPagerFixed) findViewById(R.id.pager);
        mPager.setAdapter(new PhotoPagerAdapter(getSupportFragmentManager()));
        mPager.setOffscreenPageLimit(9);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(STATE_POSITION, position);
        }
        showIndicator(position);
        mPager.setCurrentItem(position);
    }

    private void showIndicator(int position) {
        mIndicator.setText(getString(R.string.viewpager_indicator, position + 1, mPhotoUrls.size()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_imageback) {
            finish();
        }
    }

    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mPhotoUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            return new ImageDetailFragment(mPhotoUrls.get(position));
        }
    }

    @Override
    public String getTitleName() {
        return "图片浏览";
    }

    @Override
    public void handleMsg(ServiceResponseData msg) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle bundle) {
    }

    @Override
    protected void initListener() {
    }
}
