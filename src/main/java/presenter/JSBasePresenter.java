package presenter;

/**
 * MVP presenter base for the Retrofit stack: holds the attached view.
 */
public class JSBasePresenter<V extends JSBaseView> {

    protected V mvpView;

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        this.mvpView = null;
    }
}
