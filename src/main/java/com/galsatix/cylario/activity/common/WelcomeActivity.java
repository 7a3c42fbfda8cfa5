/*
 * Decides at launch whether to show a four-page swipeable guide or to go straight to
 * LoadingActivity. onCreate first compares the stored SETUP_VERSION with the version number from
 * AppConfig. On a mismatch it clears app preferences, opens the LitePal database, resets
 * START_COUNT and saves the new version. A launch carrying ACTIVITY_QUAN_CUN_FLAG, or any launch
 * with a nonzero START_COUNT, bumps the count and forwards at once. Otherwise the guide pages and
 * dot indicators are built and bound to a ViewPager, and GuidePageChangeListener keeps the dots,
 * skip label and analytics events in step with the selected page.
 */
package com.galsatix.cylario.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.galsatix.cylario.R;
import com.galsatix.cylario.application.GlobalApplication;

import config.AppConfig;
import config.YouMengEvents;

import java.util.ArrayList;

import org.litepal.tablemanager.Connector;

import util.PreferencesUtils;
import util.StringUtils;

public class WelcomeActivity extends Activity {

    private LayoutInflater mLayoutInflater;

    private ViewGroup mWelcomeActivity;
    private ArrayList<View> mViewList = new ArrayList<View>();
    private ViewPager mViewPager;

    private ImageView[] mImageViews;
    private ImageView mImageView;

    private LinearLayout mLlayoutViewGroup;

    private TextView mTvGuidePast;
    private ImageView mIvGuidePast;
    private GlobalApplication mContext;

    /**
     * Holds the "from" extra of the launching intent, which is passed on unchanged by every route
     * to LoadingActivity.
     */
    String fromParam = "";

    private ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).init();
        mContext = (GlobalApplication) getApplicationContext();
        int versionNo = 0;
        // SETUP_VERSION is read as an int first; if that read throws, the value is read again as a
        // string, defaulted through nullStringToDefault, and parsed.
        try {
            versionNo = PreferencesUtils.getAppInt(mContext,
                    "SETUP_VERSION");
        } catch (Exception e) {
            versionNo = Integer.valueOf(StringUtils
                    .nullStringToDefault(PreferencesUtils.getAppString(
                            mContext, "SETUP_VERSION")));
            e.printStackTrace();
        }
        int curVersionNo = AppConfig.getInstance().getVersionNo();
        // Any difference triggers a reset. For example, stored 5 and current 6 clears all app
        // preferences, sets START_COUNT back to 0 and saves 6, so the guide shows once more.
        if (curVersionNo != versionNo) {
            PreferencesUtils.clearAppData(mContext);
            try {
                // Opens or creates the LitePal database so its tables exist after the wipe; a
                // failure is only printed and startup goes on.
                Connector.getDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
            PreferencesUtils.putAppInt(mContext, "START_COUNT", 0);
            PreferencesUtils.putAppInt(mContext, "SETUP_VERSION", curVersionNo);
        }
        // Counts launches since the last version reset; 0 means the guide has not yet been shown
        // for this version.
        int startCount = PreferencesUtils.getAppInt(mContext, "START_COUNT", 0);
        Intent intent = getIntent();
        fromParam = intent.getStringExtra("from");
        if (intent != null) {
            String quanCunstr = intent
                    .getStringExtra("ACTIVITY_QUAN_CUN_FLAG");
            // With the flag present, the guide is skipped even on a first launch, and the flag is
            // handed on to LoadingActivity.
            if (!StringUtils.isEmpty(quanCunstr)) {
                PreferencesUtils.putAppInt(mContext, "START_COUNT",
                        startCount + 1);
                Intent loadingintent = new Intent();
                loadingintent.setClass(mContext, LoadingActivity.class);
                loadingintent.putExtra("ACTIVITY_QUAN_CUN_FLAG",
                        quanCunstr);
                loadingintent.putExtra("from", fromParam);
                startActivity(loadingintent);
                finish();
                return;
            }
            // A nonzero count means the guide was already shown, so the launch is counted and
            // forwarded.
            if (startCount != 0) {
                PreferencesUtils.putAppInt(mContext, "START_COUNT",
                        startCount + 1);
                Intent loadingintent = new Intent();
                loadingintent.setClass(WelcomeActivity.this,
                        LoadingActivity.class);
                loadingintent.putExtra("from", fromParam);
                startActivity(loadingintent);
                finish();
                return;
            }
        }
        // First launch: the count goes from 0 to 1 before the guide is built, so the next launch
        // skips the guide even if the user leaves partway through.
        PreferencesUtils.putAppInt(mContext, "START_COUNT", startCount + 1);
        mLayoutInflater = getLayoutInflater();
        // Four pages; guideViewItem and guideBackground must keep the same length, since both are
        // indexed by i.
        View[] guideViewItem = new View[4];
        Integer[] guideBackground = new Integer[]{
                R.mipmap.icon_guide_page_01,
                R.mipmap.icon_guide_page_02,
                R.mipmap.icon_guide_page_03,
                R.mipmap.icon_guide_page_04};
        for (int i = 0; i < guideViewItem.length; i++) {
            // Only the last page (index 3) uses welcome_page_2, and only its image leaves the
            // guide when tapped.
            if (i == 3) {
                guideViewItem[i] = mLayoutInflater.inflate(
                        R.layout.welcome_page_2, null);
                mImageView = (ImageView)guideViewItem[i].findViewById(R.id.welcome_page);
                mImageView.setImageResource(guideBackground[i]);
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gotoLoadingActivity();
                    }
                });
            } else {
                guideViewItem[i] = mLayoutInflater.inflate(R.layout.welcome_page_1, null);
                mImageView = (ImageView) guideViewItem[i].findViewById(R.id.welcome_page);
                mImageView.setImageResource(guideBackground[i]);
            }
            mViewList.add(guideViewItem[i]);
        }
        // One dot per page, sized from mViewList so it matches the adapter count.
        mImageViews = new ImageView[mViewList.size()];
        // The root is inflated by hand so its children can be looked up and wired before
        // setContentView shows it.
        mWelcomeActivity = (ViewGroup) mLayoutInflater.inflate(R.layout.activity_welcome, null);
        mLlayoutViewGroup = (LinearLayout)mWelcomeActivity.findViewById(R.id.ll_view_group_guide);

        mViewPager = (ViewPager)mWelcomeActivity.findViewById(R.id.viewpage_guide);
        mTvGuidePast = (TextView) mWelcomeActivity.findViewById(R.id.tv_guide_past);
        // The skip label and the close icon both log guide_click_05 and leave through
        // gotoLoadingActivity.
        mTvGuidePast.setOnClickListener(new View.OnClickListener() { //点击跳过按钮
            @Override
            public void onClick(View view) {
                YouMengEvents.youMengOnEvent(WelcomeActivity.this, "guide_click_05");
                gotoLoadingActivity();
            }
        });
        mIvGuidePast = (ImageView)mWelcomeActivity.findViewById(R.id.ic_guide_past);
        mIvGuidePast.setOnClickListener(new View.OnClickListener() { //点击叉叉按钮
            @Override
            public void onClick(View view) {
            YouMengEvents.youMengOnEvent(WelcomeActivity.this, "guide_click_05");
                gotoLoadingActivity();
            }
        });

        for(int i = 0;i < mViewList.size(); i++){
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 0, 0, 0);
            mImageView =  new ImageView(mContext);
            mImageView.setLayoutParams(new ViewGroup.LayoutParams(20,20));
            mImageViews[i] = mImageView;

            // The first dot starts as the selected mark (ic_mark_02) to match the pager's initial
            // page 0.
            if(i == 0){
                mImageViews[i].setBackgroundResource(R.mipmap.ic_mark_02);
            }else{
                mImageViews[i].setBackgroundResource(R.mipmap.ic_mark_01);
            }
            mLlayoutViewGroup.addView(mImageViews[i],lp);
        }
        // The adapter and listener are attached after the view is set; no page-change event fires
        // for page 0, so guide_click_01 is not logged for the first display.
        setContentView(mWelcomeActivity);
        mViewPager.setAdapter(new GuidePageAdapter());
        mViewPager.setOnPageChangeListener(new GuidePageChangeListener());
    }

    private String titleStr = "引导页";

    // 指引页面数据适配器
    class GuidePageAdapter extends PagerAdapter {

        /**
         * Serves the views already built in mViewList, so the page count is the list size.
         */
        public int getCount() {
            return mViewList.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Detaches the page from the pager but keeps it in mViewList, so the same view is added
         * back when the user swipes back.
         */
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViewList.get(position));//删除页卡
        }
        private String getGuideName(int position) {
            return titleStr + "(" + position + ")";
        }
        /**
         * Uses the View-container overloads and attaches the cached view for the position.
         */
        public Object instantiateItem(View container, int position) {  //这个方法用来实例化页卡
            ((ViewPager) container).addView(mViewList.get(position));//添加页卡
            return mViewList.get(position);
        }

        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }
        /**
         * Returning null means no adapter state is kept when the pager saves its state.
         */
        public Parcelable saveState() {
            return null;
        }
        public void startUpdate(View container) {
        }
        public void finishUpdate(View container) {
        }

    }
    // 指引页面更改事件监听器
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // With four pages, position 3 equals length - 1 and hides the skip label; the close
            // icon is left visible on every page.
            if (position == mImageViews.length - 1) { //最后一页不显示跳过按钮
                mTvGuidePast.setVisibility(View.GONE);
            } else {
                mTvGuidePast.setVisibility(View.VISIBLE);
            }
            // The selected dot gets ic_mark_02 and every other dot gets ic_mark_01. For example,
            // position 2 leaves dots 0, 1 and 3 unselected.
            for (int i = 0; i < mImageViews.length; i++) {

                mImageViews[position].setBackgroundResource(R.mipmap.ic_mark_02);

                if(position != i)
                mImageViews[i].setBackgroundResource(R.mipmap.ic_mark_01);

            }
            // Logs guide_click_01 to guide_click_04 by page index; no event is sent for any other
            // position.
            if (position == 0) {
                YouMengEvents.youMengOnEvent(WelcomeActivity.this, "guide_click_01");
            } else if (position == 1) {
                YouMengEvents.youMengOnEvent(WelcomeActivity.this, "guide_click_02");
            } else if (position == 2) {
                YouMengEvents.youMengOnEvent(WelcomeActivity.this, "guide_click_03");
            } else if (position ==  3) {
                YouMengEvents.youMengOnEvent(WelcomeActivity.this, "guide_click_04");
            }
        }

    }

    /**
     * This is the shared exit from the guide. START_COUNT is not touched here because onCreate
     * already raised it, and finish keeps Back from returning to the guide.
     */
    private void gotoLoadingActivity() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), LoadingActivity.class);

        intent.putExtra("from", fromParam);
        startActivity(intent);
        finish();
    }

    /**
     * Only delegates to the framework; no state is refreshed on resume.
     */
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only delegates to the framework; nothing is saved on pause.
     */
    protected void onPause() {
        super.onPause();
    }

}
