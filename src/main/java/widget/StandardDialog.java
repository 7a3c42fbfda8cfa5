/*
 * A basic message dialog with a content text, a title that is hidden until set, and OK and cancel
 * buttons. Both buttons dismiss the dialog until a caller installs its own listeners. The
 * single-button flag must be fixed at construction, because init() reads it once while building
 * the layout. Callers configure the dialog through the setters and then show it.
 */
package widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.jslifelibary.R;

import util.StringUtils;

public class StandardDialog extends Dialog {

    /**
     * Read only inside init() to hide the cancel button, so changing it later has no effect.
     */
    private boolean isSingleBtn;
    private TextView contentTv ;
    private TextView titleTv ;
    private TextView okBtn ;
    private TextView cancelBtn;

    public StandardDialog(Context context) {
        this(context,false);
        init();
    }

    public StandardDialog(Context context, boolean isSingleBtn) {
        super(context, R.style.dialog_base);
        // Assigned before init() so that init() sees the flag when deciding whether to hide the
        // cancel button.
        this.isSingleBtn = isSingleBtn;
        init();

    }

    private void init() {
        setContentView(R.layout.standard_dialog_layout);

        titleTv = (TextView) findViewById(R.id.singleBtnDialog_title_textview);
        contentTv = (TextView) findViewById(R.id.singleBtnDialog_content_tv);
        cancelBtn = (TextView) findViewById(R.id.singleBtnDialog_cancel_btn);
        okBtn = (TextView) findViewById(R.id.singleBtnDialog_ok_btn);

        // The title stays hidden unless setTitleStr receives a title that StringUtils.isNotEmpty
        // accepts.
        titleTv.setVisibility(View.GONE);

        if (isSingleBtn){
            cancelBtn.setVisibility(View.GONE);
        }

        // This default listener only dismisses the dialog, and setcancelBtnListner replaces it.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置是否可以用返回键或点击取消
     * @param isCanCancel
     */
    public void setIsCanOutSideCancel(boolean isCanCancel){
        // One flag sets both the back-key cancel and the outside-touch cancel, so the two cannot
        // differ.
        setCancelable(isCanCancel);
        setCanceledOnTouchOutside(isCanCancel);
    }

    public void setOkBtnStr(String okBtnStr) {
        okBtn.setText(okBtnStr);
    }

    public void setCancelBtnStr(String cancelBtnStr) {
        cancelBtn.setText(cancelBtnStr);
    }

    public void setTitleStr(String title){
        // A title that fails the check leaves the title view as it was, so a title shown earlier
        // stays visible with its old text.
        if (StringUtils.isNotEmpty(title)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
    }

    public void setContentStr(String content){
        contentTv.setText(content);
    }

    /**
     * This replaces the default dismissing listener, so the dialog stays open after a click unless
     * the new listener dismisses it.
     */
    public void setOkBtnListner(View.OnClickListener listner){
        okBtn.setOnClickListener(listner);
    }

    public void setcancelBtnListner(View.OnClickListener listener){
        cancelBtn.setOnClickListener(listener);
    }

    public void setContentViewGravity(int gravity){
        contentTv.setGravity(gravity);
    }

}
