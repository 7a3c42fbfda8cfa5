package common;

/**
 * Generic one-method callback used to hand a result back to the caller.
 */
public interface CallbackBundle<T> {
    void callback(T t);
}
