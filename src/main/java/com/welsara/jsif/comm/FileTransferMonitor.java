package com.welsara.jsif.comm;

/**
 * Watches an outgoing file transfer; passed through JSConnection.sendFile.
 */
public interface FileTransferMonitor {
}
