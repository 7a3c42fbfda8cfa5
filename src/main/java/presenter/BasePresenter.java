package presenter;

/**
 * MVP presenter base for the legacy HTTP stack: holds the attached view.
 */
public class BasePresenter<V> {

    protected V mvpView;

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        this.mvpView = null;
    }
}
