// Stand-in for JVerification one-click login (cn.jiguang.verifysdk.api.JVerificationInterface; the
// SDK is not served by the registry). One-click login through the carrier is never available here:
// init reports failure, checkVerifyEnable answers false and loginAuth fails, so the app shows its
// own code/password login.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    /**
     * SDK code for a failed init.
     */
    private static final int CODE_INIT_FAILED = 8004;
    /**
     * SDK code for a failed login token request.
     */
    private static final int CODE_LOGIN_FAILED = 6001;
    private static final String NOT_AVAILABLE = "one-click login is not available";

    public static void init(Context context, RequestCallback<String> callback) {
        if (callback != null) {
            callback.onResult(CODE_INIT_FAILED, NOT_AVAILABLE);
        }
    }

    public static void setDebugMode(boolean enable) {
    }

    /**
     * Whether the network and SIM allow one-click login: never in the stand-in.
     */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void clearPreLoginCache() {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig uiConfig) {
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        if (listener != null) {
            listener.onResult(CODE_LOGIN_FAILED, NOT_AVAILABLE, null);
        }
    }

    /**
     * Closes the authorization page; the stand-in never opens one.
     */
    public static void dismissLoginAuthActivity() {
    }
}
