package httpClient;

/**
 * Typed result of a logic call: the parsed response or the error.
 */
public interface QueryLogicCallBack<T> {

    void finishEnd(T response);

    void errorEnd(JsHttpException exception);
}
