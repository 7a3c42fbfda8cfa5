// Stand-in for JVerification's result callback (cn.jiguang.verifysdk.api.RequestCallback; the SDK
// is not served by the registry).
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {

    void onResult(int code, T content);
}
