package net.melsatia;

public interface IRequest {
    /**
     * Called before the request is sent.
     */
    void onRequestStart();

    /**
     * Called after the outcome callbacks, on every path.
     */
    void onRequestEnd();
}
