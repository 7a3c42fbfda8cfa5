package presenter;

import net.exception.ResponeThrowable;

/**
 * MVP view of the Retrofit stack: gets each request's result tagged with the request code.
 */
public interface JSBaseView {
    void successAction(int requestCode, Object response);

    void failAction(int requestCode, ResponeThrowable responeThrowable);
}
