// Stand-in for JVerification's login result listener (cn.jiguang.verifysdk.api.VerifyListener; the
// SDK is not served by the registry).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {

    void onResult(int code, String content, String operator);
}
