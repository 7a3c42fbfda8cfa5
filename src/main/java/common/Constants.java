package common;

/**
 * Address of the cloud service on the XMPP network; set from the "yun.server.jid" setting by
 * AppConfig.init.
 */
public class Constants {

    /** JID that XMPP service requests are sent to. */
    public static String CLOUD_JID;
}
