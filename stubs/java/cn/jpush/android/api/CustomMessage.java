// Stand-in for JPush's custom (pass-through) message (cn.jpush.android.api.CustomMessage; JPush is
// not served by the registry).
package cn.jpush.android.api;

public class CustomMessage {

    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "', extra='" + extra + "'}";
    }
}
