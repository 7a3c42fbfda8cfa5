/*
 * Builds a query string that starts with "?" from the stored user id, name and token; the tel
 * value repeats the user name.
 */
package httpClient;

import android.content.Context;

import config.UserConfig;

public class WebUrl {


    public static String getParam(Context context) {
        return "?userId=" + UserConfig.getUserId(context) + "&userName=" +UserConfig.getUserName(context) + "&tel=" +
                UserConfig.getUserName(context) +
                "&token=" + UserConfig.getUserToken(context);
    }


}
