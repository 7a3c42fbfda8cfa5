package httpClient;

import java.io.Serializable;

/**
 * Base of the legacy response beans parsed with Gson: the server's resultCode and message.
 * Serializable, so subclasses that travel in Intents keep these fields too.
 */
public class ResponseBase implements Serializable {

    private String resultCode;

    private String message;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 请求是否成功，"0"为成功
     */
    public boolean isSuccess() {
        return "0".equals(resultCode);
    }
}
