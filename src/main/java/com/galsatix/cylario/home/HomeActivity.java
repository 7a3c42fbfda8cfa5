/*
 * Hosts the app's three bottom tabs, home, property and my home, each a fragment in a ViewPager
 * kept in step with a CommonTabLayout. During onCreate the screen is scaled to a 375 dp design
 * width, and every other activity tracked by ActivityManager is closed. initData depends on the
 * views bound in initView: it builds the tab entries and fragments, sets the tab listener and
 * attaches the pager adapter last. Tab taps move the pager and page swipes move the tab indicator,
 * each playing a zoom-in animation on the chosen tab's icon and title.
 */
package com.galsatix.cylario.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import base.ActivityManager;

import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.androidanimations.library.YoYo;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galsatix.cylario.R;
import com.galsatix.cylario.home.main.MainFragment;
import com.galsatix.cylario.home.mine.MyHomeFragment;
import com.galsatix.cylario.home.property.PropertyFragment;
import com.galsatix.cylario.utils.ScreenAdapter;
import com.galsatix.jsvoip.utils.RomUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ui.Anim;

import widget.JSCommonDialog;

public class HomeActivity extends HomeRequestActivity {

    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Fragments, titles and both icon arrays are parallel: index i in each is the same tab, and
     * that index is also the pager position, so all four must keep the same length and order.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private String[] mTitles = {"首页", "物业", "我家"};
    private int[] mIconUnselectIds = {
            R.mipmap.icon_main_normal, R.mipmap.icon_property_normal, R.mipmap.icon_myhome_normal,
    };

    private int[] mIconSelectIds = {R.mipmap.icon_main_select, R.mipmap.icon_property_select, R.mipmap.icon_myhome_select};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the scaling is in place before anything the parent's
        // onCreate does; 375 is the design width, in dp.
        ScreenAdapter.match(this, 375.0F, ScreenAdapter.BASE_WIDTH, ScreenAdapter.UNIT_DP);
        super.onCreate(savedInstanceState);
        //清空除了当前之外的所有Activity
        ActivityManager.getInstance().removeAllWithoutThis(this);
    }

    /**
     * 修复某些手机禁止的情况 需要手动开启权限
     */
    private void showFloatWindowPermissionDialog() {
        // Builds a non-cancelable dialog whose positive button starts the floating-window
        // permission flow through RomUtils, while the negative button only closes it.
        JSCommonDialog.Builder builder = new JSCommonDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("悬浮窗权限");
        builder.setMessage("\n您的手机没有授予悬浮窗权限，请打开悬浮窗权限,以便正常使用软件！\n");
        builder.setPositiveButton("现在去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The grant callback does not settle the outcome by itself; the real permission is
                // rechecked after the delay, and the toast reports that result.
                RomUtils.applyPermission(HomeActivity.this, new RomUtils.OnSuspensionPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // 正在授权中，延迟500ms 检测授权状态
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!RomUtils.checkFloatWindowPermission(HomeActivity.this)) {
                                    //悬浮窗授权失败(用户点击了拒绝)
                                    ToastUtils.showShort("悬浮窗授权失败");
                                } else {
                                    //悬浮窗授权成功
                                    ToastUtils.showShort("悬浮窗授权成功");
                                }
                            }
                        }, 500);
                    }
                });

                // The dialog is dismissed as soon as applyPermission returns, without waiting for
                // its callback.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void initView() {
        // regEvent and refreshLayout are not declared here; they are assigned for
        // HomeRequestActivity.
        regEvent = true;

        refreshLayout = (SmartRefreshLayout) viewById(R.id.refreshLayout);
        mViewPager = (ViewPager) viewById(R.id.vp);
        mTabLayout = (CommonTabLayout) viewById(R.id.tab);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The parent's initData runs first, then the tabs and pager are built; initBottom needs
        // the views found in initView.
        super.initData(savedInstanceState);
        initBottom();
    }

    //初始化底部
    private void initBottom() {
        //初始化底部导航
        for (int i = 0; i < mTitles.length; i++) {
            // Adds one entity per title; either icon array shorter than mTitles would throw here.
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // Fragments are added in tab order, home, property, my home, matching the titles at the
        // same index.
        mFragments.add(new MainFragment());
        mFragments.add(new PropertyFragment());
        mFragments.add(new MyHomeFragment());

        initTab();
    }

    //初始化底部的TabLayout
    private void initTab() {
        // Tab data is set before the listener, and initViewPage comes last, so the adapter is
        // attached only after the tabs exist.
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                YoYo.with(Anim.ZoomIn.getYoyo())
                        .duration(300)
                        .playOn(mTabLayout.getIconView(position));
                YoYo.with(Anim.ZoomIn.getYoyo())
                        .duration(300)
                        .playOn(mTabLayout.getTitleView(position));
                // A tap moves the pager; the pager's onPageSelected then sets the tab to the same
                // position.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        initViewPage();
    }

    private void initViewPage() {
        // The listener is added before the adapter, so it is already in place when pages are
        // selected.
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mFragments));
        mViewPager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every fragment around whichever page is shown, so
        // no page is torn down when switching tabs.
        mViewPager.setOffscreenPageLimit(3);
    }


    /**
     * viewPage滑动监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            //滑动动画
            YoYo.with(Anim.ZoomIn.getYoyo())
                    .duration(300)
                    .playOn(mTabLayout.getIconView(position));
            YoYo.with(Anim.ZoomIn.getYoyo())
                    .duration(300)
                    .playOn(mTabLayout.getTitleView(position));

            // A swipe moves the tab indicator to the same position, keeping the tab bar in step
            // with the pager.
            mTabLayout.setCurrentTab(position);




        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Plain holder that gives CommonTabLayout a tab's title and its selected and unselected icon
     * resources.
     */
    static class TabEntity implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unSelectedIcon;

        public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }

    private static class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> arrayList = new ArrayList<Fragment>();

        public MyPagerAdapter(FragmentManager fm, List<Fragment> arrayList) {
            // Behavior 0 is FragmentPagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT mode. The given
            // list replaces the initializer's list; here it is the activity's mFragments.
            super(fm, 0);
            this.arrayList = arrayList;

        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built fragment at that position instead of creating a new one, so
            // the page count follows the list size.
            return arrayList.get(position);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

    }
}
