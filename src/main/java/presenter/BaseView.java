package presenter;

import httpClient.JsHttpException;
import httpClient.ResponseBase;

/**
 * MVP view of the legacy HTTP stack: gets each request's result tagged with the request code.
 */
public interface BaseView {
    <T extends ResponseBase> void successAction(int requestCode, T response);

    void failAction(int requestCode, JsHttpException exception);

    void showLoading();

    void hideLoading();
}
