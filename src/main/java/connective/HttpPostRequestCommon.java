/*
 * Wraps Volley for this app in two ways: form-encoded POST requests whose outcome arrives as a
 * Message on a caller's Handler, and image loads into ImageViews that can also write the bitmap to
 * disk. All instances share one process-wide RequestQueue, and every POST goes to the url given at
 * construction. The list loaders go through a per-instance ImageLoader backed by the in-memory
 * BitmapCache. The single loaders send an ImageRequest sized to the view's current width and
 * height and never touch that cache. Most loaders first check the URL with GeneralUtil.isHttpUrl,
 * and when it fails they show the default image without sending any request.
 */
package connective;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import common.CallbackBundle;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import util.BitmapUtil;
import util.GeneralUtil;

public class HttpPostRequestCommon {

    /**
     * Target of every POST from getStringVolley. It stays null for instances built with the
     * context-only constructor, because only the constructors set this private field.
     */
    private String url;
    private Context mContext;
    /**
     * Points at the shared queue from sharedQueue, not at a queue owned by this instance.
     */
    RequestQueue mQueue;
    /**
     * Created on first use and then reused by every later instance for the life of the process.
     */
    private static RequestQueue sQueue;
    //  缓存到内存中
    ImageLoader imageLoader;
    /**
     * Created together with imageLoader on the first loadImage call and null before then; each
     * instance gets its own memory cache.
     */
    BitmapCache bitmapCache;

    public HttpPostRequestCommon(Context context) {
        mContext = context;
        // Only url and the image loader belong to the instance; the queue is shared.
        mQueue = sharedQueue(context);
    }

    /**
     * It is synchronized so that two threads constructing instances at once cannot each create a
     * queue. The application context keeps the static queue from holding on to an Activity.
     */
    private static synchronized RequestQueue sharedQueue(Context context) {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    public HttpPostRequestCommon(Context context, String url) {
        this(context);
        this.url = url;
    }

    /**
     * Sends the request at once, so the POST is already queued when the constructor returns.
     * handlerType reaches the Message as arg1.
     */
    public HttpPostRequestCommon(Context context, HashMap<String, String> data,
                                 final Handler callBackHandler, String url, final int handlerType) {
        this(context, url);
        getStringVolley(data, callBackHandler, handlerType);
    }

    /**
     * Posts data as form fields to url. The handler receives what 0 with the response body in obj,
     * or what -1 with the error text in obj.
     */
    public void getStringVolley(HashMap<String, String> data, final Handler callBackHandler) {
        final Handler mainHandler = callBackHandler;
        // obtainMessage binds the Message to this handler, so sendMessage in either listener
        // delivers it to callBackHandler. A null handler throws here, before any request is
        // queued.
        final Message msg = mainHandler.obtainMessage();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        msg.what = 0;
                        msg.obj = response;
                        mainHandler.sendMessage(msg);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                msg.what = -1;
                msg.obj = error.toString();
                mainHandler.sendMessage(msg);

                System.out.println("sorry,Error : " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley encodes this map into the request body; a null or empty map sends no
                // body.
                return data;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // This header matches the url-encoded body that Volley builds from getParams.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // The request is only queued here. The listeners run later on the thread Volley delivers
        // to, which is the main thread for a queue from Volley.newRequestQueue.
        mQueue.add(stringRequest);
    }

    /**
     * 有产品类型的Volley封装
     *
     * @param data
     * @param callBackHandler
     * @param productNumber   产品类型
     */
    public void getStringVolley(HashMap<String, String> data, final Handler callBackHandler, final int productNumber) {
        final Handler mainHandler = callBackHandler;
        final Message msg = mainHandler.obtainMessage();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        msg.what = 0;
                        msg.arg1 = productNumber;
                        msg.obj = response;
                        mainHandler.sendMessage(msg);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                msg.what = -1;
                msg.arg1 = productNumber;
                msg.obj = error.toString();
                mainHandler.sendMessage(msg);

                System.out.println("sorry,Error : " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return data;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        mQueue.add(stringRequest);
    }


    /**
     * 列表加载图片
     *
     * @param imgView
     * @param defaultImageResId
     * @param errorImageResId
     * @param url
     */
    public void loadImageForListWithCache(final ImageView imgView, final int defaultImageResId,
                                          final int errorImageResId, String url,
                                          String savePath, String fileName, int maxWidth, int maxHeight) {
        // A URL that fails isHttpUrl skips the network and sets defaultImageResId directly.
        if (GeneralUtil.isHttpUrl(url)) {
            loadImage(url, savePath, fileName, maxWidth, maxHeight, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the error image takes precedence; when both ids are 0 the view
                    // keeps whatever it showed.
                    if (errorImageResId != 0) {
                        imgView.setImageResource(errorImageResId);
                    } else if (defaultImageResId != 0) {
                        imgView.setImageResource(defaultImageResId);
                    }
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
                    if (container.getBitmap() != null) {
                        imgView.setImageBitmap(container.getBitmap());
                        imgView.postInvalidate();
                    } else if (defaultImageResId != 0) {
                        imgView.setImageResource(defaultImageResId);
                    }
                }
            });
        } else {
            imgView.setImageResource(defaultImageResId);
        }
    }


    /**
     * Wraps the caller's listener so that each bitmap is offered for saving before that listener
     * sees it; errors pass straight through. Because ImageLoader answers repeat URLs from
     * bitmapCache, the save check also runs on memory hits.
     */
    private void loadImage(String url, String savePath, String fileName, int maxWidth, int maxHeight, ImageLoader.ImageListener listener) {
        // The loader and its cache are built once per instance, and each call saves its image
        // under its own savePath and fileName.
        if (imageLoader == null) {
            bitmapCache = new BitmapCache();
            // ImageLoader builds its cache key from the url and the size limits, so the same url
            // loaded at two sizes fills two entries.
            imageLoader = new ImageLoader(mQueue, bitmapCache);
        }
        imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
                Bitmap bitmap = container.getBitmap();
                // The null check skips the empty immediate call that ImageLoader makes on a cache
                // miss.
                if (bitmap != null && !TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(fileName)) {
                    // The path is plain concatenation, so savePath needs a trailing separator:
                    // "/a/" + "b.png" gives "/a/b.png", but "/a" + "b.png" gives "/ab.png". The
                    // file is written only while it is absent.
                    String path = savePath + fileName;
                    if (!new File(path).exists()) {
                        BitmapUtil.saveBitmap(savePath, path, bitmap);
                    }
                }
                // This is called for every response, including the empty immediate one, so each
                // caller's listener must handle a null bitmap.
                listener.onResponse(container, isImmediate);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        }, maxWidth, maxHeight);
    }

    /**
     * Unlike loadImageForListWithCache, this method limits decoding to 480 by 800 and never writes
     * to disk. On failure it sets only the error image and leaves the view unchanged when
     * errorImageResId is 0.
     */
    public void loadImageForList(final ImageView imgView, final int defaultImageResId,
                                 final int errorImageResId, String url) {
        if (GeneralUtil.isHttpUrl(url)) {
            // Null save arguments mean no disk write.
            loadImage(url, null, null, 480, 800, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (errorImageResId != 0) {
                        imgView.setImageResource(errorImageResId);
                    }
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                    if (imageContainer.getBitmap() != null) {
                        imgView.setImageBitmap(imageContainer.getBitmap());
                        imgView.postInvalidate();
                    } else if (defaultImageResId != 0) {
                        imgView.setImageResource(defaultImageResId);
                    }
                }
            });
        } else {
            imgView.setImageResource(defaultImageResId);
        }
    }

    /**
     * 图片加载
     *
     * @param imgView           需加载图片控件
     * @param url               图片URL
     * @param defaultImageResId 默认显示图片
     * @param errorImageResId   错误显示图片
     */
    public void loadImageForSingle(final ImageView imgView, String url,
                                   final int defaultImageResId, final int errorImageResId) {
        if (GeneralUtil.isHttpUrl(url)) {
            // The request goes straight to the queue without ImageLoader, so nothing in
            // bitmapCache is read or written.
            ImageRequest imageRequest = new ImageRequest(
                    url,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            if (response != null) {
                                imgView.setImageBitmap(response);
                                imgView.postInvalidate();
                            } else if (defaultImageResId != 0) {
                                imgView.setImageResource(defaultImageResId);
                            }
                        }
                    },
                    imgView.getWidth(),
                    imgView.getHeight(),
                    Bitmap.Config.ARGB_8888,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Fallback order on error: the error image, then the default image.
                            imgView.setImageResource(errorImageResId != 0 ? errorImageResId : defaultImageResId);
                        }
                    });
            mQueue.add(imageRequest);
        } else {
            imgView.setImageResource(defaultImageResId);
        }
    }

    public void loadImageForSingle(final ImageView imgView, String url, final int defaultImageResId, final int errorImageResld, final int maxImageResId) {
        // Forwards the first four arguments, so the result is the same as the four-argument form.
        loadImageForSingle(imgView, url, defaultImageResId, errorImageResld);
    }

    /**
     * 加载图片并缓存
     *
     * @param imgView
     * @param url
     * @param defaultImageResId
     * @param errorImageResId
     */
    public void loadImageForSingleWithCache(final ImageView imgView, String url,
                                            final int defaultImageResId, final int errorImageResId, final String savePath, final String fileName) {
        // The bitmap is saved before it is shown. The write happens only when savePath and
        // fileName are both non-empty and nothing exists at savePath + fileName. The view shows
        // the download whether or not it was saved.
        if (GeneralUtil.isHttpUrl(url)) {
            ImageRequest imageRequest = new ImageRequest(
                    url,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            if (!TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(fileName)) {
                                String path = savePath + fileName;
                                File file = new File(path);
                                if (!file.exists()) {
                                    BitmapUtil.saveBitmap(savePath, path, response);
                                }
                            }
                            imgView.setImageBitmap(response);
                        }
                    },
                    imgView.getWidth(),
                    imgView.getHeight(),
                    Bitmap.Config.ARGB_8888,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Unlike loadImageForSingle, this method does not fall back to the
                            // default image on error.
                            imgView.setImageResource(errorImageResId);
                        }
                    });
            mQueue.add(imageRequest);
        } else {
            imgView.setImageResource(defaultImageResId);
        }
    }

    /**
     * 加载图片并缓存
     *
     * @param imgView
     * @param url
     * @param defaultImageResId
     * @param errorImageResId
     */
    public void loadImageForSingleWithCache(final ImageView imgView, String url,
                                            final int defaultImageResId, final int errorImageResId, final String savePath, final String fileName, final CallbackBundle<Boolean> jsCallback) {
        // jsCallback receives true only when a new file is written. A download whose file already
        // exists, or one with an empty savePath or fileName, updates the view without calling
        // jsCallback. An error or a URL that fails isHttpUrl reports false.
        if (GeneralUtil.isHttpUrl(url)) {
            ImageRequest imageRequest = new ImageRequest(
                    url,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            if (!TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(fileName)) {
                                String path = savePath + fileName;
                                File file = new File(path);
                                if (!file.exists()) {
                                    BitmapUtil.saveBitmap(savePath, path, response);
                                    jsCallback.callback(true);
                                }
                            }
                            imgView.setImageBitmap(response);
                        }
                    },
                    imgView.getWidth(),
                    imgView.getHeight(),
                    Bitmap.Config.ARGB_8888,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            imgView.setImageResource(errorImageResId);
                            jsCallback.callback(false);
                        }
                    });
            mQueue.add(imageRequest);
        } else {
            imgView.setImageResource(defaultImageResId);
            jsCallback.callback(false);
        }
    }

    /**
     * The view shows the bitmap returned by BitmapUtil.saveAvatarBitmap, not the raw download, and
     * only when the file is absent. If the file already exists, neither the view nor jsCallback is
     * touched. An empty path shows the default image, and a null jsCallback is allowed.
     */
    public void loadAvatarImageForSingleWithCache(final ImageView imgView, String url,
                                                  final int defaultImageResId, final int errorImageResId, final String savePath, final String fileName, final CallbackBundle<Boolean> jsCallback) {
        if (GeneralUtil.isHttpUrl(url)) {
            ImageRequest imageRequest = new ImageRequest(
                    url,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            if (!TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(fileName)) {
                                String path = savePath + fileName;
                                File file = new File(path);
                                if (!file.exists()) {
                                    imgView.setImageBitmap(BitmapUtil.saveAvatarBitmap(response, savePath, path));
                                    if (jsCallback != null) {
                                        jsCallback.callback(true);
                                    }
                                }
                            } else {
                                imgView.setImageResource(defaultImageResId);
                            }
                        }
                    },
                    imgView.getWidth(),
                    imgView.getHeight(),
                    Bitmap.Config.ARGB_8888,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            imgView.setImageResource(errorImageResId);
                            if (jsCallback != null) {
                                jsCallback.callback(false);
                            }
                        }
                    });
            mQueue.add(imageRequest);
        } else {
            // jsCallback is not called on this path.
            imgView.setImageResource(defaultImageResId);
        }
    }

    /**
     * 加载图片并缓存
     *
     * @param imgView
     * @param url
     * @param defaultImage
     * @param savePath
     * @param fileName
     */
    public void loadImageForSingleWithCache(final ImageView imgView, String url,
                                            final Bitmap defaultImage, final String savePath, final String fileName) {
        // Uses a Bitmap as the fallback instead of a resource id. Both a download error and a URL
        // that fails isHttpUrl show defaultImage.
        if (GeneralUtil.isHttpUrl(url)) {
            ImageRequest imageRequest = new ImageRequest(
                    url,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            if (!TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(fileName)) {
                                String path = savePath + fileName;
                                File file = new File(path);
                                if (!file.exists()) {
                                    BitmapUtil.saveBitmap(savePath, path, response);
                                }
                            }
                            imgView.setImageBitmap(response);
                        }
                    },
                    imgView.getWidth(),
                    imgView.getHeight(),
                    Bitmap.Config.ARGB_8888,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            imgView.setImageBitmap(defaultImage);
                        }
                    });
            mQueue.add(imageRequest);
        } else {
            imgView.setImageBitmap(defaultImage);
        }
    }


    /**
     * 加载图片并缓存
     *
     * @param imgView
     * @param url
     * @param defaultImage
     * @param savePath
     * @param fileName
     */
    public void loadImageForSingleWithCache(final ImageView imgView, String url,
                                            final Bitmap defaultImage, final String savePath, final String fileName, final CallbackBundle<Boolean> jsCallback) {
        // Reports true only when a new file is written and false on a download error. A URL that
        // fails isHttpUrl shows defaultImage without calling jsCallback.
        if (GeneralUtil.isHttpUrl(url)) {
            ImageRequest imageRequest = new ImageRequest(
                    url,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            if (!TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(fileName)) {
                                String path = savePath + fileName;
                                File file = new File(path);
                                if (!file.exists()) {
                                    BitmapUtil.saveBitmap(savePath, path, response);
                                    jsCallback.callback(true);
                                }
                            }
                            imgView.setImageBitmap(response);
                        }
                    },
                    imgView.getWidth(),
                    imgView.getHeight(),
                    Bitmap.Config.ARGB_8888,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            imgView.setImageBitmap(defaultImage);
                            jsCallback.callback(false);
                        }
                    });
            mQueue.add(imageRequest);
        } else {
            imgView.setImageBitmap(defaultImage);
        }
    }


    /**
     * Memory cache that ImageLoader consults before going to the network, keyed by ImageLoader's
     * cache key. The limit and sizeOf are both in KB, so the two compare directly.
     */
    public class BitmapCache implements ImageLoader.ImageCache {

        private LruCache<String, Bitmap> mCache;

        public BitmapCache() {
            // 内存缓存上限为最大可用内存的六分之一（单位 KB）
            int maxSize = (int) Runtime.getRuntime().maxMemory() / 1024 / 6;
            // For a 256 MB heap, 268435456 / 1024 gives 262144 KB, and dividing by 6 gives 43690
            // KB. Once the summed entry sizes pass this limit, LruCache evicts the least recently
            // used entries.
            mCache = new LruCache<String, Bitmap>(maxSize) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // A 1000 by 800 ARGB_8888 bitmap has 4000 row bytes, so it counts as 4000 *
                    // 800 / 1024 = 3125 KB. Integer division makes a bitmap under 1 KB count as 0,
                    // for example 10 by 10 at 400 bytes.
                    return value.getRowBytes() * value.getHeight() / 1024;
                }
            };
        }

        @Override
        public Bitmap getBitmap(String url) {
            // Returns null on a miss, which tells ImageLoader to fetch from the network.
            return mCache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            // Replaces any bitmap under the same key and may evict older entries to stay within
            // the limit.
            mCache.put(url, bitmap);
        }
    }

    /**
     * This method skips the isHttpUrl check, so every URL goes to ImageLoader. All view updates
     * and jsCallback calls are left to the listener that JSImageLoader.getImageListener returns.
     */
    public void loadImageForListWithCacheAndCallback(ImageView view, int resId, int error, String url, String savePath, String fileName, final CallbackBundle jsCallback) {
        // No size limits are passed (0, 0), so images decode at full size.
        loadImage(url, savePath, fileName, 0, 0, JSImageLoader.getImageListener(view, resId, error, jsCallback));
    }
}
