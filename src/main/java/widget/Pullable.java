package widget;

/**
 * A content view inside a PullToRefreshLayout tells whether a pull may start now: down when it
 * shows its top, up when it shows its bottom.
 */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
