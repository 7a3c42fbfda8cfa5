/*
 * Pages full-screen through the photo list held by the LocalPhotoUtil singleton, showing each
 * entry as an ImageDetailFragment. The adapter reads the singleton's count and list on every call,
 * so removing a photo there changes what the pager shows once the adapter is rebuilt. An indicator
 * shows the one-based page number and the total. The back button finishes the activity. The delete
 * button asks for confirmation, removes the current photo from the singleton, then either closes
 * the screen (no photos left) or swaps in a new adapter. The current page is saved in the instance
 * state and restored after recreation.
 */
package imgUpLoad.localPicTools.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.jslifelibary.R;
import com.welsara.jsif.comm.ServiceResponseData;

import imgUpLoad.localPicTools.widgets.LocalPhotoUtil;

import ui.BaseFragmentActivity;

import widget.ViewPagerFixed;

public class ImageDetailPagerActivity extends BaseFragmentActivity {
    private static final String STATE_POSITION = "STATE_POSITION";
    /**
     * Replaced by a new instance after each deletion, so it must not be cached elsewhere.
     */
    ImagePagerAdapter mAdapter;
    private ViewPagerFixed mPager;
    private TextView indicator;
    private ImageView mIvBack;
    private TextView mTvDelete;
    private RelativeLayout mRelativeLayout;
    private int pagerPosition;
    private int clickNumber = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail_pager);

        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_image);
        mIvBack = (ImageView) findViewById(R.id.iv_imageback);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        // The activity itself is the click listener; onClick tells the two views apart by id.
        mIvBack.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        // The start page comes from the "position" extra and defaults to 0 when the extra is
        // missing.
        pagerPosition = getIntent().getIntExtra("position", 0);
        mPager = (ViewPagerFixed) findViewById(R.id.pager);
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        // Keeps up to nine pages alive on each side of the current one, so as many as 19 fragments
        // with decoded bitmaps can exist at once.
        mPager.setOffscreenPageLimit(9);

        indicator = (TextView) findViewById(R.id.indicator);
        // Starts at page 1. When pagerPosition is not 0, setCurrentItem below fires
        // onPageSelected, which corrects it; for example, position 3 of 5 shows "4" of 5.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // arg0 is zero-based, so one is added for display.
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // A saved position from recreation takes precedence over the intent extra.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        mPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_imageback) {
            finish();
        }
        if (id == R.id.tv_delete) {
            showdialog();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * A FragmentStatePagerAdapter keeps only the saved state of pages that leave the offscreen
     * window, not their fragments.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reads the singleton on every call, so the count follows removals made in showdialog.
            return LocalPhotoUtil.getInstance().getPhotoAmount();
        }

        @Override
        public Fragment getItem(int position) {
            // position must be within the singleton list; each page gets a new fragment built from
            // that photo's image path.
            String urlString = LocalPhotoUtil.getInstance().getPhotoList().get(position).getImagePath();
            return new ImageDetailFragment(urlString);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void showdialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认删除相片？");

        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // When only one photo is left, deleting it empties the list, so the activity
                // finishes instead of showing an empty pager.
                if (LocalPhotoUtil.getInstance().getPhotoAmount() == 1) {
                    pagerPosition = mPager.getCurrentItem();
                    LocalPhotoUtil.getInstance().removePhoto(pagerPosition);
                    finish();
                } else {
                    pagerPosition = mPager.getCurrentItem();
                    LocalPhotoUtil.getInstance().removePhoto(pagerPosition);
                    // getCount already reflects the removal; for example, deleting one of 5 photos
                    // shows "1" of 4 until a page change updates the text.
                    CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
                    indicator.setText(text);

                    mAdapter = null;
                    // A fresh adapter makes the pager drop its old pages and rebuild them from the
                    // shortened list, so no fragment for the deleted photo stays on screen.
                    mAdapter = new ImagePagerAdapter(getSupportFragmentManager());

                    mPager.setAdapter(mAdapter);
                    // Moves to the page before the deleted one, for example from index 2 to index
                    // 1; if index 0 was deleted, ViewPager clamps -1 to 0.
                    mPager.setCurrentItem(pagerPosition - 1);
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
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
