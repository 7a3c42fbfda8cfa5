/*
 * Shows a string array as a list in a dialog with a title and a cancel text that dismisses it. The
 * layout and adapter are built once in the constructor. The title, item click listener and list
 * height are applied each time show() runs, so setTitle and setListener must be called before
 * show().
 */
package com.galsatix.cylario.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galsatix.cylario.R;

import util.ScreenUtils;

/**
 * Description:带列表的对话框
 */
public class JSListDialog extends Dialog {
	
    private ListView listView;
    private String[] data;
    private ArrayAdapter adapter;
    private TextView titleTv;
    private String title;
    private TextView cancelBtn;
    private AdapterView.OnItemClickListener listener;


	public JSListDialog(Context context, String[] data) {
		super(context, R.style.dialog_base);
        this.data = data;
        init();
    }

    /**
     * Only stores the title; it reaches the view in show(), not immediately.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    private void init() {
        setContentView(R.layout.dialog_listview);
        listView = (ListView) findViewById(R.id.dialog_listview_lv);
        titleTv = (TextView) findViewById(R.id.dialog_listview_title_tv);
        cancelBtn = (TextView) findViewById(R.id.tvCancel);
        adapter = new ArrayAdapter(getContext(), R.layout.dialog_listview_item, data);
        listView.setAdapter(adapter);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        titleTv.setText(title);
        // A null listener leaves any previously set item listener in place.
        if(listener != null) {
            listView.setOnItemClickListener(listener);
        }
        //如果数据个数大于5，listview的高度为300dp
        if(data != null && data.length > 5) {
            //设置listview的高度
            android.view.ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            // Five or fewer items keep the height from the layout, and a null array skips the
            // check; once set, the height stays on the view for later show() calls.
            layoutParams.height = ScreenUtils.dip2px(getContext(), 300f);
        }
        adapter.notifyDataSetChanged();
        super.show();
    }
}
