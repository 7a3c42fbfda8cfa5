package net.exception;

/**
 * The one error type the Retrofit/Rx stack hands to its callers: a string code (the server's
 * resultCode, or one of ExceptionHandler.ERROR) and a user-facing message.
 */
public class ResponeThrowable extends Exception {

    public String code;

    public String message;

    /**
     * JSON of the "obj" of a server error reply, "" when there was none
     */
    private String obj = "";

    public ResponeThrowable(Throwable throwable, String code) {
        super(throwable);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String getObj() {
        return obj;
    }

    void setObj(String obj) {
        this.obj = obj == null ? "" : obj;
    }
}
