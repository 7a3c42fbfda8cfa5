// Stand-in for JVerification's custom view click callback
// (cn.jiguang.verifysdk.api.JVerifyUIClickCallback; the SDK is not served by the registry).
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {

    void onClicked(Context context, View view);
}
