/*
 * Dialog showing the invite_info layout with send and cancel text views, which it does not wire up
 * itself; callers reach them through getTvSend and getTvCancel and attach their own click
 * handling.
 */
package com.galsatix.cylario.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.galsatix.cylario.R;

public class JSVisitorDialog extends Dialog {
    private TextView tvSend, tvCancel;

	public JSVisitorDialog(Context context) {
        super(context, R.style.dialog_base);
        init();
    }



    private void init() {
        setContentView(R.layout.dialog_invite_info);
        tvSend = (TextView) findViewById(R.id.tvSend);
        tvCancel = (TextView) findViewById(R.id.tvCancel);

    }

    public TextView getTvSend() {
        return tvSend;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }



    @Override
    public void show() {
        super.show();
    }

    /**
     * Colours the whole text, from 0 to its length, with orange_common; INCLUSIVE_EXCLUSIVE means
     * text inserted at the start would take the colour too.
     */
    private SpannableString getColorStr(String content) {
        SpannableString str = new SpannableString(content);
        str.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.orange_common)),
                0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return str;
    }


}
