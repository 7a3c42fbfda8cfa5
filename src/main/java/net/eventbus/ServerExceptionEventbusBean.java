package net.eventbus;

/**
 * EventBus event posted for every error of the Retrofit stack: its code and message.
 */
public class ServerExceptionEventbusBean<T> {

    private String code;

    private T message;

    public ServerExceptionEventbusBean(String code, T message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public T getMessage() {
        return message;
    }
}
