package base;

/**
 * Generic EventBus event: a type key telling subscribers what happened, and the object that goes
 * with it.
 */
public class BaseEventbusBean<T> {

    private String type;
    private T obj;

    public BaseEventbusBean(String type, T obj) {
        this.type = type;
        this.obj = obj;
    }

    public String getType() {
        return type;
    }

    public T getObj() {
        return obj;
    }
}
