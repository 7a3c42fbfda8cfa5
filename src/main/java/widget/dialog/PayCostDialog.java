/*
 * Shows a payment notice whose text depends on a type code. Types "1" to "4" pick a fixed title
 * and message and set the cancel button's visibility, while any other type shows a generic title
 * with the caller-supplied content. Both values arrive through fragment arguments and are read in
 * onCreate before convertView fills the layout. Cancel notifies the listener and always closes the
 * dialog, while confirm only notifies the listener.
 */
package widget.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.example.jslifelibary.R;

public class PayCostDialog extends BaseDialog {

    private String type;
    private String content;
    private OnCheckListener listener;

    public static PayCostDialog newInstance(String type,
                                            String content) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("content", content);
        PayCostDialog dialog = new PayCostDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        type = bundle.getString("type");
        content = bundle.getString("content");
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_pay_cost;
    }

    @Override
    public void convertView(DialogViewHolder holder, BaseDialog dialog) {
        // The comparison is called on the literal, so a null type falls through to the else branch
        // instead of throwing.
        if ("1".equals(type)) {
            holder.setText(R.id.title, "温馨提示");
            holder.setText(R.id.message, "尊敬的业主：\n您好!您有欠费账单,相关权益已暂停!请您尽快缴清待缴账单,缴清账单后自动恢复权益!");
            holder.getView(R.id.cancel).setVisibility(View.GONE);
        } else if ("2".equals(type)) {
            holder.setText(R.id.title, "温馨提示");
            holder.setText(R.id.message, "尊敬的业主：\n您好!您有欠费账单,您的相关权益可能会被暂停!\n请您尽快缴清待缴账单,以免影响使用权益!");
            holder.getView(R.id.cancel).setVisibility(View.VISIBLE);
        } else if ("3".equals(type)) {
            holder.setText(R.id.title, "温馨提示");
            // Only types "3" and "4" relabel the confirm button; the other branches keep the label
            // from the layout.
            holder.setText(R.id.confirm, "知道了");
            holder.setText(R.id.message, "尊敬的业主：\n您好!您所在房间有欠费账单,相关权益已暂停!\n请您通知房间账单接收人尽快缴清待缴账单,缴清后自动恢复权益!");
            holder.getView(R.id.cancel).setVisibility(View.GONE);
        } else if ("4".equals(type)) {
            holder.setText(R.id.title, "温馨提示");
            holder.setText(R.id.confirm, "知道了");
            holder.setText(R.id.message, "尊敬的业主：\n您好!您所在房间有欠费账单,您的相关权益可能会被暂停!\n请您通知房间账单接收人尽快缴清待缴账单,以免影响使用权益!");
            holder.getView(R.id.cancel).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.title, "提示");
            holder.setText(R.id.message, content);
        }
        holder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dialog.dismiss();
            }
        });
        // Confirm does not dismiss the dialog, so closing it after confirmation is left to the
        // listener or the caller.
        holder.setOnClickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }

    public interface OnCheckListener {

        void onCancel();

        void onConfirm();

    }

}
