package timer;

/**
 * Called on every tick of a BaseTimerTask.
 */
public interface ITimerListener {
    void onTimer();
}
