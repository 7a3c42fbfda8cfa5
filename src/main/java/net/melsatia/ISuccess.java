package net.melsatia;

public interface ISuccess {
    /**
     * Gets the reply body (or, for a download, the saved file's path).
     */
    void onSuccess(String response);
}
