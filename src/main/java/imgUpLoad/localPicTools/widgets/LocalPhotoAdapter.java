package imgUpLoad.localPicTools.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galsatix.jslifemodule.entity.LocalPhoto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.T;

/**
 * Grid cells of one album's pictures with a tick on the picked ones. setSelctPosition toggles a
 * pick (no more than LocalPhotoUtil still allows) and reports the new total through TextCallback;
 * add() hands the picks to LocalPhotoUtil.
 */
public class LocalPhotoAdapter extends BaseAdapter {

    public interface TextCallback {
        void onListen(int count);
    }

    private Context mContext;
    private List<LocalPhoto> mPhotoList;
    private List<Integer> mSelected = new ArrayList<Integer>();
    private TextCallback mTextCallback;

    public LocalPhotoAdapter(Context context, List<LocalPhoto> photoList) {
        this.mContext = context;
        this.mPhotoList = photoList;
    }

    public void setTextCallback(TextCallback textCallback) {
        this.mTextCallback = textCallback;
    }

    public void setSelctPosition(int position) {
        Integer key = Integer.valueOf(position);
        LocalPhotoUtil util = LocalPhotoUtil.getInstance();
        if (mSelected.contains(key)) {
            mSelected.remove(key);
        } else {
            if (util.getPhotoAmount() + mSelected.size() >= util.getPhotoAmountMax()) {
                T.showShort(mContext, "最多选择" + util.getPhotoAmountMax() + "张图片");
                return;
            }
            mSelected.add(key);
        }
        if (mTextCallback != null) {
            mTextCallback.onListen(util.getPhotoAmount() + mSelected.size());
        }
    }

    /**
     * Puts the picked pictures into LocalPhotoUtil, in the order they were picked.
     */
    public void add() {
        for (Integer position : mSelected) {
            LocalPhotoUtil.getInstance().addPhoto(mPhotoList.get(position));
        }
        mSelected.clear();
    }

    @Override
    public int getCount() {
        return mPhotoList == null ? 0 : mPhotoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell;
        ImageView image;
        TextView tick;
        if (convertView == null) {
            cell = new FrameLayout(mContext);
            cell.setPadding(dp(2), dp(2), dp(2), dp(2));
            image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xffeeeeee);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(100)));
            tick = new TextView(mContext);
            tick.setGravity(Gravity.CENTER);
            tick.setTextColor(Color.WHITE);
            tick.setText("✓");
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xffff955b);
            tick.setBackground(circle);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(22), dp(22), Gravity.TOP | Gravity.END);
            lp.setMargins(0, dp(4), dp(4), 0);
            cell.addView(tick, lp);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            cell = (FrameLayout) convertView;
            image = (ImageView) cell.getChildAt(0);
            tick = (TextView) cell.getChildAt(1);
        }
        Glide.with(mContext).load(new File(mPhotoList.get(position).getImagePath())).centerCrop().into(image);
        tick.setVisibility(mSelected.contains(Integer.valueOf(position)) ? View.VISIBLE : View.GONE);
        return cell;
    }
}
