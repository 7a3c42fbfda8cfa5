package presenter;

import httpClient.JsHttpException;
import httpClient.ResponseBase;

/**
 * MVP view of the legacy HTTP stack: gets each request's result tagged with the request code.
 */
public interface BaseView {
    void successAction(int requestCode, ResponseBase response);

    void failAction(int requestCode, JsHttpException exception);

    void showLoading();

    void hideLoading();
}
