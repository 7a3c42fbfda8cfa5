package widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Dialog showing one layout; subclasses find their views with getView in initView, which runs when
 * the dialog is first created (first show()).
 */
public abstract class MyDialog extends Dialog {

    private int mLayoutId;

    public MyDialog(Context context, int layoutId) {
        super(context);
        this.mLayoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mLayoutId);
        initView();
    }

    protected abstract void initView();

    protected View getView(int id) {
        return findViewById(id);
    }
}
