// Stand-in for JPush's tag/alias operation result (cn.jpush.android.api.JPushMessage; JPush is not
// served by the registry).
package cn.jpush.android.api;

public class JPushMessage {

    private String alias;

    public String getAlias() {
        return alias;
    }
}
