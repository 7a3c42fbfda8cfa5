// Stand-in for JPush's notification message (cn.jpush.android.api.NotificationMessage; JPush is not
// served by the registry).
package cn.jpush.android.api;

public class NotificationMessage {

    public String msgId;
    public int notificationId;
    public String appId;
    public String targetPkgName;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
    public String notificationChannelId;

    @Override
    public String toString() {
        return "NotificationMessage{notificationId=" + notificationId + ", msgId='" + msgId + "', appId='" + appId
                + "', targetPkgName='" + targetPkgName + "', notificationTitle='" + notificationTitle
                + "', notificationContent='" + notificationContent + "', notificationExtras='" + notificationExtras
                + "', notificationChannelId='" + notificationChannelId + "'}";
    }
}
