/*
 * Fills coupon list rows from maps of values keyed by strings, and styles each row by the list
 * category chosen at construction. Unused coupons show a QR icon that reports the row position
 * through the callback; expired and used coupons show a status label instead. The background of
 * each row is either a built-in drawable or an image named by URL. That image is looked up first
 * in an in-memory map keyed by URL, then in the picture temp directory, and is otherwise
 * downloaded. A finished download stores the drawable in that map and calls notifyDataSetChanged,
 * so the next getView pass finds it there.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.galsatix.cylario.R;

import common.CallbackBundle;

import config.AppConfig;

import connective.HttpPostRequestCommon;

import httpClient.Constants;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import util.BitmapUtil;
import util.GeneralUtil;
import util.MapUtils;
import util.ScreenUtils;
import util.StringUtils;

/**
 * A plain BaseAdapter that keeps a ViewHolder in the tag of each row.
 */
public class ParkingCouponRecordAdapter extends BaseAdapter {
    protected LayoutInflater layoutInflater;
    protected Context context;
    protected List<Map<String, Object>> list;
    protected String selectSort;//unuse=未使用 used=已使用 overtime=已过期

    /**
     * Receives the row position when the QR icon of an unused coupon is tapped.
     */
    protected CallbackBundle<Integer> bundle;

    //缓存下载的卡券背景图片
    private ArrayMap<String, Drawable> weakImageCache;
    /**
     * 卡券分类
     */
    private static final String STRAGE_TYPE_COMMON = "COMMON";//普通券
    /**
     * These category constants are matched against the coupon_stragetype value to choose the
     * watermark icon.
     */
    private static final String STRAGE_TYPE_PARK = "PARK";//车辆券
    private static final String STRAGE_TYPE_GOODS = "GOODS";//折扣券
    /**
     * A single ImageView that every image load shares; getImageByUrl returns whatever drawable it
     * holds at that moment.
     */
    private ImageView downloadImageTemp;

    /**
     * 停车卡券Adapter,用于显示卡券信息
     *
     * @param context   状态环境
     * @param list      显示的数据数组
     * @param selectSort 第几个类别
     */
    public ParkingCouponRecordAdapter(Context context, List<Map<String, Object>> list, String selectSort, CallbackBundle<Integer> bundle) {
        this.context = context;
        this.list = list;
        this.selectSort = selectSort;
        this.bundle = bundle;
        layoutInflater = LayoutInflater.from(context);

        downloadImageTemp = new ImageView(context);
        downloadImageTemp.setScaleType(ImageView.ScaleType.FIT_XY);

        // Drawables are keyed by background image URL, and the map lives until destroyCache sets
        // it to null.
        weakImageCache = new ArrayMap<String, Drawable>();
        WeakReference<ArrayMap<String, Drawable>> weakReference = new WeakReference<>(weakImageCache);
    }

    public int getCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    public Object getItem(int i) {
        return list.get(i);
    }

    public long getItemId(int i) {
        // The row id is just the position.
        return i;
    }

    @Override
    public View getView(final int selectPostion, View view, ViewGroup viewGroup) {
        Map paramsMap;
        ViewHolder holder;
        // A new row is inflated and its views are found once; recycled rows get them back from the
        // tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.activity_car_life_parking_coupon_listitem, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) view.findViewById(R.id.alcpcl_tv_coupon_name);
            holder.tvValue = (TextView) view.findViewById(R.id.alcpcl_tv_coupon_duration);
            holder.tvNumber = (TextView) view.findViewById(R.id.alcpcl_tv_coupon_number);
            holder.tvValidity = (TextView) view.findViewById(R.id.alcpcl_tv_coupon_validity);
            holder.rLayout = (RelativeLayout) view.findViewById(R.id.alcpcl_rl_middle);
            holder.watermark = (ImageView) view.findViewById(R.id.alcpcl_tv_coupon_watermark);
            holder.tvStatus = (TextView) view.findViewById(R.id.alcpcl_tv_coupon_status);
            holder.ivQrcode = (ImageView) view.findViewById(R.id.alcpcl_iv_coupon_qrcode);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every key read below must be present with a non-null value, since toString is called on
        // each one; for the overtime list, coupon_status must also parse as an integer.
        paramsMap = list.get(selectPostion);
        holder.tvName.setText(paramsMap.get("coupon_name").toString());
        holder.tvValue.setText(paramsMap.get("coupon_value").toString());
        holder.tvNumber.setText(paramsMap.get("coupon_no").toString());
        holder.tvValidity.setText(paramsMap.get("coupon_validity").toString());
        String colorStr = paramsMap.get("coupon_color").toString();//字符串卡券颜色
        String strageType = paramsMap.get("coupon_stragetype").toString();//卡券分类
        String bgImage = paramsMap.get("coupon_bgImage").toString();//卡券背景图
        String couponStatus = paramsMap.get("coupon_status").toString();
        // Unknown categories fall back to the same watermark as GOODS.
        switch (strageType) {
            case STRAGE_TYPE_PARK:
                holder.watermark.setImageResource(R.mipmap.jsl_icon_car_life_default_coupon_park_discount_small);
                break;
            case STRAGE_TYPE_GOODS:
                holder.watermark.setImageResource(R.mipmap.jsl_icon_car_life_default_coupon_cousume_discount_small);
                break;
            case STRAGE_TYPE_COMMON:
                holder.watermark.setImageResource(R.mipmap.jsl_icon_car_life_default_coupon_common_small);
                break;
            default:
                holder.watermark.setImageResource(R.mipmap.jsl_icon_car_life_default_coupon_cousume_discount_small);
                break;
        }
        // A non-blank colour must be in a form Color.parseColor accepts, such as "#RRGGBB", or an
        // IllegalArgumentException is thrown; a valid colour tints all five text views, while a
        // blank one restores a default colour for each view.
        if (!StringUtils.isBlank(colorStr)) {
            int color = Color.parseColor(colorStr);
            holder.tvName.setTextColor(color);
            holder.tvValue.setTextColor(color);
            holder.tvNumber.setTextColor(color);
            holder.tvValidity.setTextColor(color);
            holder.tvStatus.setTextColor(color);
        } else {
            holder.tvName.setTextColor(Color.parseColor("#626262"));
            holder.tvValue.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tvNumber.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tvValidity.setTextColor(Color.parseColor("#AEAEAE"));
            holder.tvStatus.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // selectSort is compared case-sensitively with "unuse", "overtime" and "used"; any other
        // value changes neither the status label nor the QR icon.
        if (selectSort.equals("unuse")) {
            holder.tvStatus.setVisibility(View.GONE);
            holder.ivQrcode.setVisibility(View.VISIBLE);
            // Rebound on every call so that a recycled row reports its current position.
            holder.ivQrcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    bundle.callback(selectPostion);
                }
            });
        } else if (selectSort.equals("overtime")) {
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.ivQrcode.setVisibility(View.GONE);
            // A status above 1 means a stopped coupon: 3 reads "卡券终止", and any other value, such
            // as 2, reads "卡券冻结". A status of 1 or less reads "已过期". Each span ends at the text
            // length, 4 or 3 characters.
            if (Integer.valueOf(couponStatus) > 1) {
                SpannableString spanString;
                if (Integer.valueOf(couponStatus) == 3) {
                    spanString = new SpannableString("卡券终止");
                } else {
                    spanString = new SpannableString("卡券冻结");
                }
                // Style 3 is Typeface.BOLD_ITALIC, with a monospace family and a 12dp size
                // converted to pixels.
                spanString.setSpan(new TextAppearanceSpan("monospace", 3, ScreenUtils.dip2px(context, 12), null, null), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvStatus.setText(spanString);
            } else {
                SpannableString spanString = new SpannableString("已过期");
                spanString.setSpan(new TextAppearanceSpan("monospace", 3, ScreenUtils.dip2px(context, 12), null, null), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvStatus.setText(spanString);
            }
        } else if (selectSort.equals("used")) {
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.ivQrcode.setVisibility(View.GONE);
            // The typeface is set only in this branch; the other branches style their text through
            // spans.
            holder.tvStatus.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
            holder.tvStatus.setText("已使用");
        }
        if (StringUtils.isEmpty(bgImage)) {
            holder.rLayout.setBackgroundResource(R.drawable.jsl_icon_car_life_default_coupon_bg_small);
        } else {
            // On a cache miss the lookup may return a drawable that is not the final image; the
            // later notifyDataSetChanged rebinds the row once the download has been stored.
            Drawable drawable = weakImageCache.get(bgImage);
            if (drawable == null) {
                drawable = getImageByUrl(bgImage);//获取网络图片
            }
            // Build.VERSION.SDK is the API level as a string; below JELLY_BEAN (16), only
            // setBackgroundDrawable is available.
            if (Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.JELLY_BEAN) {
                holder.rLayout.setBackgroundDrawable(drawable);
            } else {
                holder.rLayout.setBackground(drawable);
            }
        }
        return view;
    }

    /**
     * 获取网络图片
     *
     * @param conponPhotoUrl
     * @return
     */
    private Drawable getImageByUrl(final String conponPhotoUrl) {
        HttpPostRequestCommon httpPostRequestCommon = new HttpPostRequestCommon(context, Constants.HTTP_URL);
        final String mPicTempPath = AppConfig.getInstance().getPicTempPath();
        final String fileName = GeneralUtil.getFileNameFromUrl(conponPhotoUrl);
        File file = new File(mPicTempPath + fileName);
        if (file.exists()) {
            downloadImageTemp.setImageBitmap(BitmapUtil.getOptimalBitmapFromLocal(mPicTempPath + fileName));
            weakImageCache.put(conponPhotoUrl, downloadImageTemp.getDrawable());
        } else {
            httpPostRequestCommon.loadImageForSingleWithCache(downloadImageTemp, conponPhotoUrl, R.drawable.jsl_icon_car_life_default_coupon_bg_small, R.drawable.jsl_icon_car_life_default_coupon_bg_small, mPicTempPath, fileName, new CallbackBundle<Boolean>() {
                @Override
                public void callback(Boolean value) {
                    // The null check covers the case where destroyCache has dropped the map. The
                    // containsKey check means only the first successful load of a URL stores it
                    // and calls for a refresh.
                    if (weakImageCache != null && !(weakImageCache.containsKey(conponPhotoUrl)) && value) {
                        downloadImageTemp.setImageDrawable(Drawable.createFromPath(mPicTempPath + fileName));
                        weakImageCache.put(conponPhotoUrl, downloadImageTemp.getDrawable());
                        notifyDataSetChanged();
                    }
                }
            });
        }
        return downloadImageTemp.getDrawable();
    }

    public void destroyCache() {
        // An empty map is left in place; a non-empty one is cleared and the field is set to null,
        // which the download callback checks.
        if (!MapUtils.isEmpty(weakImageCache)) {
            weakImageCache.clear();
            weakImageCache = null;
        }
    }

    /**
     * Holds the views of a row in its tag so that getView does not search for them again.
     */
    public static class ViewHolder {
        public TextView tvName;
        public TextView tvValue;
        public TextView tvNumber;
        public TextView tvValidity;
        public TextView tvStatus;
        public RelativeLayout rLayout;
        public ImageView watermark;
        public ImageView ivQrcode;

    }
}
