package com.welsara.jsif.comm;

import java.io.File;
import java.io.InputStream;

/**
 * Receives files that a peer sends to this endpoint.
 */
public interface FileReceiveProcessor {

    void notifyProgress(int sentLength, String user, String msgId);

    void fileReceived(String user, FileDescription desc, File file);

    void fileReceived(String user, FileDescription desc, InputStream in) throws Exception;

    /**
     * @return the file to write an incoming transfer to
     */
    File createNewFile(String user, String msgId, FileDescription desc);
}
