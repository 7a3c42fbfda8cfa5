package httpClient;

import org.json.JSONObject;

/**
 * Result of a legacy JSON request, see HttpClient.postConnectionByJson.
 */
public interface HttpCallBack {

    void SuccessAction(JSONObject object);

    void failAction(JsHttpException exception);
}
