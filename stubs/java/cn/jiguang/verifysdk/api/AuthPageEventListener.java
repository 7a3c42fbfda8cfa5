// Stand-in for JVerification's authorization page event listener
// (cn.jiguang.verifysdk.api.AuthPageEventListener; the SDK is not served by the registry).
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {

    public abstract void onEvent(int cmd, String msg);
}
