/*
 * Wraps Volley's ImageLoader and adds a listener factory whose success path passes the loaded
 * bitmap to a caller callback instead of setting it on the view; the view only ever receives
 * placeholder or error resources.
 */
package connective;

import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import common.CallbackBundle;

/**
 * ImageLoader处理类
 * 
 * @see com.android.volley.toolbox.ImageLoader
 * 
 */
public class JSImageLoader extends ImageLoader{

	public JSImageLoader(RequestQueue queue, ImageCache imageCache) {
		super(queue, imageCache);
	}

	/**
	 * 加载成功时把图片交给回调，失败或无图片时显示对应的占位图
	 */
	public static ImageListener getImageListener(final ImageView view,
			final int defaultImageResId, final int errorImageResId,
			final CallbackBundle callbackBundle) {
		// A resource id of 0 means no placeholder, so a failure or an empty bitmap with id 0
		// leaves the view unchanged.
		return new ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (errorImageResId != 0) {
					view.setImageResource(errorImageResId);
				}
			}
			@Override
			public void onResponse(ImageContainer response, boolean immediate) {
				if (response.getBitmap() != null) {
					callbackBundle.callback(response.getBitmap());
				} else if (defaultImageResId != 0) {
					view.setImageResource(defaultImageResId);
				}
			}
		};
	}

}
