package common;

import android.os.Message;

/**
 * Receives the messages of a GeneralUtil.InnerHandler.
 */
public interface InnerHandlerInterface {
    void innerHandlerDo(Message msg);
}
