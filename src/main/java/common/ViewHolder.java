/*
 * Wraps one inflated list-item view so an adapter can reuse it. get either inflates the layout and
 * stores the holder in the view's tag, or returns the holder already tagged on a recycled view.
 * getView caches child views by id, and the setter helpers fetch through it and return this so
 * calls chain. The image helpers store default and error resource ids on the holder, then pass
 * them to a lazily created HttpPostRequestCommon that loads the URL, with or without a file cache
 * under the save path.
 */
package common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import connective.HttpPostRequestCommon;

import util.GeneralUtil;
import util.L;

/**
 *
 * 万能的ViewHolder
 */
public class ViewHolder {
    private static final String TAG = "ViewHolder";
    /**
     * Child views cached by id, filled by getView. An id that findViewById cannot resolve is
     * stored as null, so it is looked up again on the next call.
     */
    private final SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;
    private Context mContext;
    /**
     * Only the savePath constructor changes it. It is handed to the cached image load as the save
     * location.
     */
    private String mSavePath = "";
    private HttpPostRequestCommon mHtppRequest;
    /**
     * Both ids are stored by the setImageByUrl helpers and read later by the display methods. The
     * holder is reused across positions, so a value stays until it is overwritten.
     */
    private int defaultImageResId;
    private int errorImageResId;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mContext = context;
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        // Passing parent with attachToRoot false gives the view its layout params without adding
        // it; the list adds the returned view itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        // The tag is how get recovers this holder when the same view comes back recycled.
        mConvertView.setTag(this);
    }

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position,
                       String savePath) {
        this(context, parent, layoutId, position);
        this.mSavePath = savePath;
    }

    /**
     * 获取ViewHolder
     *
     * @return ViewHolder
     */
    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        // A recycled view returns its stored holder with its position set to the new value.
        // convertView must come from this class, or the tag cast
        // fails.
        if (convertView == null) {
            L.d(TAG, "convertView is null    new ViewHolder===");
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            L.d(TAG, "convertView is not null    convertView.getTag()"
                    + convertView.getTag());
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.mPosition = position;
            return holder;
        }
    }

    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position, String savePath) {
        // For a recycled view, the savePath argument is ignored, and the holder keeps the save
        // path it was created with.
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position,
                    savePath);
        }
        return get(context, convertView, parent, layoutId, position);
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过viewId获取控件
     *
     * @param viewId
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The first request for an id calls findViewById and caches the result, so later rebinds
        // of the same row skip the view-tree search.
        View view = mViews.get(viewId);
        if (view == null) {
            L.d(TAG, "view is null    convertView.findViewById===");
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        } else {
            L.d(TAG, "view is not null    view = " + view);
        }

        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    /**
     * 设置textView的内容
     *
     * @param id
     * @param content
     * @return viewHolder
     */
    public ViewHolder setText(int id, String content) {
        // The id must name a TextView inside this item; if it is not found, getView returns null
        // and setText throws.
        TextView view = getView(id);
        view.setText(content);
        return this;
    }

    /**
     * 设置view的可见不可见
     *
     * @param viewId     ,view的id
     * @param visibility ,可见不可见的值
     * @return
     */
    public ViewHolder setVisibility(int viewId, int visibility) {
        // Any kind of view may be referred to by the id.
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    /**
     * ImageView的点击事件
     *
     * @param viewId
     * @param callback
     * @return
     */
    public ViewHolder setImageViewOnClickListener(int viewId, final ImageViewClickCallback callback) {
        // Each call replaces the view's previous listener. callback is checked at click time, so a
        // null callback gives a click that does nothing.
        ImageView imageView = getView(viewId);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != callback) {
                    callback.clickView();
                }
            }
        });
        return this;
    }

    /**
     * The CharSequence overload lets styled text, such as spans, reach the TextView intact.
     */
    public ViewHolder setText(int id, CharSequence content) {
        TextView view = getView(id);
        view.setText(content);
        return this;
    }


    /**
     * 设置imageview的图片
     *
     * @param viewId  ,view的id
     * @param imageId ,图片的id
     * @return
     */
    public ViewHolder setImageByResourceId(int viewId, int imageId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageId);
        return this;
    }

    /**
     * 设置imageview的图片
     *
     * @param viewId ,view的id
     * @param bitmap ,图片的bitmap
     * @return
     */
    public ViewHolder setImageByBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        // Forcing VISIBLE makes an image that was hidden for an earlier position on this reused
        // row show again.
        view.setVisibility(View.VISIBLE);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 设置imageview的图片，如果本地有缓存，读取缓存 否则从网络获取
     *
     * @param viewId             ,imageview的id
     * @param imageUrl           ，图片的url
     * @param defaultImageResId  ,默认图片
     * @param errorImageResResId ，出现异常展示的图片
     * @return
     */
    public ViewHolder setImageByUrlWithCache(int viewId, String imageUrl,
                                             int defaultImageResId, int errorImageResResId) {
        ImageView view = getView(viewId);
        view.setVisibility(View.VISIBLE);
        String fileName = "";
        try {
            // If the file name cannot be extracted, the error is only printed and loading still
            // goes ahead with the initial name.
            fileName = GeneralUtil.getFileNameFromUrl(imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The ids must be stored before the display call, because displayImageWithCache reads them
        // from the fields.
        this.defaultImageResId = defaultImageResId;
        this.errorImageResId = errorImageResResId;
        this.displayImageWithCache(imageUrl, view, fileName);
        return this;
    }

    /**
     * 设置imageview的图片，每次都从网络获取
     *
     * @param viewId            ,imageview的id
     * @param imageUrl          ，图片的url
     * @param defaultImageResId ,默认图片
     * @return
     */
    public ViewHolder setImageByUrlWithOutCahe(int viewId, String imageUrl,
                                               int defaultImageResId) {
        ImageView view = getView(viewId);
        view.setVisibility(View.VISIBLE);
        // Only the default id is updated, so the load uses whatever error id an earlier cached
        // call stored, or 0 if none did.
        this.defaultImageResId = defaultImageResId;
        this.displayImageWithoutCache(imageUrl, view);
        return this;
    }

    /**
     * The position given by the most recent get call, updated each time a recycled view is
     * rebound.
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * 使用缓存加载网络图片
     *
     * @param imageUrl        ,图片的url
     * @param targetImageView ,（可选）加载图片成功后可以同时将返回的bitmap设置给targetImageView
     * @param imageName
     */
    public void displayImageWithCache(final String imageUrl,
                                      final ImageView targetImageView, String imageName) {
        // One request helper is created on first use and then shared by both display methods for
        // the life of this holder.
        if (mHtppRequest == null) {
            mHtppRequest = new HttpPostRequestCommon(mContext);
        }
        // The trailing arguments are the fixed numbers 480 and 800, the latter written as 8 * 100.
        mHtppRequest.loadImageForListWithCache(targetImageView, defaultImageResId, errorImageResId,
                imageUrl, mSavePath, imageName, 480, 8 * 100);
    }

    /**
     * 加载网络图片,不使用缓存
     *
     * @param imageUrl        ，图片的url
     * @param targetImageView ,（可选）加载图片成功后可以同时将返回的bitmap设置给targetImageView
     */
    public void displayImageWithoutCache(final String imageUrl,
                                         final ImageView targetImageView) {
        if (mHtppRequest == null) {
            mHtppRequest = new HttpPostRequestCommon(mContext);
        }
        // Loads straight from the URL with no save path or file name, unlike the cached variant
        // above.
        mHtppRequest.loadImageForList(targetImageView, defaultImageResId, errorImageResId, imageUrl);
    }

    /**
     * ImageView的点击回调
     */
    public interface ImageViewClickCallback {
        /**
         * ImageView的点击事件
         */
        void clickView();
    }

}
