// Stand-in for JPush's notification style holder (cn.jpush.android.api.BasicPushNotificationBuilder;
// JPush is not served by the registry).
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    protected final Context mContext;

    public BasicPushNotificationBuilder(Context context) {
        mContext = context;
    }
}
