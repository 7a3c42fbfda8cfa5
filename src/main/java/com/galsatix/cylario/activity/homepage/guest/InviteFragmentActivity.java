/*
 * Hosts the visitor-invitation screen: a ViewPager of VisitorFragment pages built by
 * FragmentFactory, under a tab strip whose titles come from a string-array resource. initView sets
 * up the pager and tabs and logs an analytics event when page 0, 1, 2 or 3 is selected. initData
 * then attaches the adapter, binds the tabs and reads the intent extras. getItem copies those
 * extras into each page's arguments. The title bar's extra button opens HistoryListActivity,
 * passing the same tag.
 */
package com.galsatix.cylario.activity.homepage.guest;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioScrollViewFragmentActivity;
import com.galsatix.cylario.common.FragmentFactory;
import com.galsatix.cylario.widgets.PagerSlidingTabStripExtends;
import com.galsatix.jslifemodule.entity.GuestInviteInfo;

import config.YouMengEvents;

/**
 * 访客邀请界面
 *
 */
public class InviteFragmentActivity extends BaseCylaRioScrollViewFragmentActivity {
    private PagerSlidingTabStripExtends mTabs;
    private ViewPager mViewPager;
    //标签标题
    private String[] mMainTitles;
    private MainFragmentStatePagerAdapter adapter;
    private String titleStr = "访客邀请";
    private GuestInviteInfo mGuestInviteInfo;
    /**
     * Replaced in initData by the "DATA_GUEST_INVITE_INFO" extra, which is null when the intent
     * lacks it.
     */
    private String tag = "tag";

    @Override
    public String getTitleName() {
        return titleStr;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_guest);
        setCustomTitle(titleStr);
        setCustomImgDoMore(R.mipmap.ic_title_bar_list_01);
        mViewPager = (ViewPager) findContentViewById(R.id.guest_viewpager);
        // Keeps up to four pages on each side of the current one attached instead of destroying
        // them.
        mViewPager.setOffscreenPageLimit(4);
        mTabs = (PagerSlidingTabStripExtends) findContentViewById(R.id.guest_tabs);
        // Page changes are observed through the tab strip rather than the pager directly;
        // positions above 3 log nothing.
        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    YouMengEvents.youMengOnEvent(InviteFragmentActivity.this, "visitor_click_01");
                } else if (position == 1) {
                    YouMengEvents.youMengOnEvent(InviteFragmentActivity.this, "visitor_click_02");
                } else if (position == 2) {
                    YouMengEvents.youMengOnEvent(InviteFragmentActivity.this, "visitor_click_03");
                } else if (position == 3) {
                    YouMengEvents.youMengOnEvent(InviteFragmentActivity.this, "visitor_click_04");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The titles set the page count, so they must be loaded before the adapter is attached;
        // until then getCount reports zero pages.
        mMainTitles = getResources().getStringArray(R.array.guest_titles);
        adapter = new MainFragmentStatePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);

        // 将ViewPager与标签栏绑定起来
        mTabs.setViewPager(mViewPager);

        // These values reach the pages only through getItem's arguments. A missing invite info is
        // replaced by an empty one, so this field is not null afterwards.
        tag = getIntent().getStringExtra("DATA_GUEST_INVITE_INFO");
        mGuestInviteInfo = (GuestInviteInfo) getIntent().getSerializableExtra("GUEST_INVITE_INFO");
        if (mGuestInviteInfo == null) {
            mGuestInviteInfo = new GuestInviteInfo();
        }

    }

    public void selectItem(int position) {
        // 处理选中事件
        if (position < mMainTitles.length) {
            mViewPager.setCurrentItem(position, true);
        }
    }


    class MainFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

        public MainFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment for the position and gives it the user id, community
            // id, tag and invite info as arguments.
            VisitorFragment fragment = FragmentFactory.createFragment(position);
            Bundle bundle = new Bundle();
            bundle.putString("USER_ID", mUserId);
            bundle.putString("DEFAULT_COMMUNITY_ID", mDefaultCommunityId);
            bundle.putString("TAG", tag);
            bundle.putSerializable("mGuestInviteInfo", mGuestInviteInfo);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return mMainTitles != null ? mMainTitles.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mMainTitles[position];
        }

    }

    @Override
    public void handleMsg(ServiceResponseData data) {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Subtracts the visible frame's bottom and the navigation bar height from the window height;
     * any remainder means something covers the bottom. For example, 2000 - 1200 - 0 = 800, which
     * gives true.
     */
    private boolean isSoftShowing() {
        int screenHeight = getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        return screenHeight - rect.bottom - getSoftButtonsBarHeight() != 0;
    }

    /**
     * Difference between the display's real height and its usable height, or 0 when they match.
     */
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight)
            return realHeight - usableHeight;
        else
            return 0;
    }

    @Override
    protected void titleBarDoMore(View view) {
        YouMengEvents.youMengOnEvent(this, "visitor_click_08");
        Intent intent = new Intent(this, HistoryListActivity.class);
        // Passes the tag read from the intent and an empty type to the history list.
        intent.putExtra("tag", tag);
        intent.putExtra("type", "");
        startActivity(intent);
    }
}
