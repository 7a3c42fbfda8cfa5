package com.galsatix.cylario.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.cylario.opendoor.data.AdvertisingEvent;
import com.galsatix.cylario.activity.homepage.HomePageFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Ad banner that pages through its pictures by itself every few seconds and wraps around (start it
 * at a large multiple of the count with setCurrentItem). Pictures come from the ad's picPath
 * (type 0), the stored local file (type 1) or the built-in picture resource (type 2); a tap
 * reports the ad and its index. While a finger is on it the page is told not to take the swipe.
 */
public class ImageCycleView extends FrameLayout {

    private static final long CYCLE_DELAY = 4000;

    public interface ImageCycleViewListener {
        void onImageClick(AdvertisingEvent info, int postion, View imageView);
    }

    private final ViewPager mViewPager;
    private final List<AdvertisingEvent> mInfos = new ArrayList<AdvertisingEvent>();
    private ImageCycleViewListener mListener;
    private HomePageFragment.TouchEventCallBack mCallBack;
    private int mType;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            if (mInfos.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
            mHandler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new CyclePagerAdapter());
    }

    public void setAdViewHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    public void setCallBack(HomePageFragment.TouchEventCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setImageResources(List<AdvertisingEvent> infos, ImageCycleViewListener listener, int type) {
        mInfos.clear();
        if (infos != null) {
            mInfos.addAll(infos);
        }
        mListener = listener;
        mType = type;
        mViewPager.getAdapter().notifyDataSetChanged();
        startCycle();
    }

    public void setCurrentItem(int position) {
        mViewPager.setCurrentItem(position, false);
    }

    private void startCycle() {
        mHandler.removeCallbacks(mCycle);
        mHandler.postDelayed(mCycle, CYCLE_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mInfos.isEmpty()) {
            startCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mCycle);
            if (mCallBack != null) {
                mCallBack.setInterceptTouchEvent(true);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startCycle();
            if (mCallBack != null) {
                mCallBack.setInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private class CyclePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mInfos.isEmpty() ? 0 : (mInfos.size() == 1 ? 1 : Integer.MAX_VALUE);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = position % mInfos.size();
            final AdvertisingEvent info = mInfos.get(index);
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (mType == 1 && info.getLocalPath() != null && info.getLocalPath().length() > 0) {
                Glide.with(getContext()).load(new File(info.getLocalPath())).into(imageView);
            } else if (mType == 0 && info.getPicPath() != null && info.getPicPath().length() > 0) {
                Glide.with(getContext()).load(info.getPicPath()).into(imageView);
            } else if (info.getResourceId() != 0) {
                imageView.setImageResource(info.getResourceId());
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onImageClick(info, index, imageView);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
