package net.melsatia;

public interface IFailure {
    /**
     * Called after IError when a request fails.
     */
    void onFailure();
}
