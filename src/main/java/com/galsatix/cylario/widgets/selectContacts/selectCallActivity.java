/*
 * Lists the device call log, newest first and capped at 50 entries, and sends the picked entry's
 * phone number and name back over the EventBus. initData starts an AsyncQueryHandler query on the
 * call-log provider, and onQueryComplete fills the callLogs list with Contact items and binds it
 * to the ListView through setAdapter, or shows the empty prompt. The item click listener reads
 * from that same callLogs list, so clicks only resolve once a query has filled it.
 * refreshNessaryData re-runs the query with the uri and projection stored by initData, so initData
 * must have run first.
 */
package com.galsatix.cylario.widgets.selectContacts;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.event.SelectCallEvent;
import com.galsatix.jslifemodule.entity.GuestInfo;

import common.RefreshNessaryDataInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import util.T;

public class selectCallActivity extends BaseCylaRioActivity implements RefreshNessaryDataInterface {

    private final int RESULT_SELECT_CALL = 10;
    private String titleStr = "通话记录";
    private ListView callLogListView;
    private CallAdapter adapter;
    private List<Contact> callLogs;
    private AsyncQueryHandler asyncQuery;
    private Uri uri;                   //查询的URI
    private String[] projection;

    @Override
    public String getTitleName() {
        return titleStr;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_select_call);
        setCustomTitle(titleStr);
        setIsOpenPromptView(false, true,  selectCallActivity.this, "未查询到通话记录信息");
        callLogListView = (ListView)findViewById(R.id.lv_call);
        callLogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes callLogs directly, which lines up because the adapter was
                // built from this same list.
                Contact item = callLogs.get(i);
                String number = item.number.replace(" ","");
                // Spaces are stripped first. Anything shorter than 11 characters is rejected with
                // a message and the screen stays open. A longer number keeps only its last 11
                // characters, so "+86 123 4567 8901" becomes "+8612345678901" (14 characters) and
                // is cut to "12345678901".
                if(number.length() >= 11){
                    if(number.length() > 11){
                        number = number.substring(number.length() - 11);
                    }
                }else{
                    T.showLong(mContext, "只支持手机号码邀请");
                    return;
                }
                Intent intent = new Intent();
                GuestInfo guestInfo = new GuestInfo();
                guestInfo.setGuestPhone(number);
                guestInfo.setGuestName(item.name);
                intent.putExtra("activity", "selectCallActivity");
                intent.putExtra("guestInfo", guestInfo);
                // The result goes back as a SelectCallEvent wrapping the Intent, not through
                // setResult, so the caller must be subscribed on the EventBus before this screen
                // finishes; the "activity" extra tags which picker produced it.
                EventBus.getDefault().post(new SelectCallEvent(intent));
                selectCallActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The handler, uri and projection are kept in fields so refreshNessaryData can repeat the
        // same query.
        asyncQuery = new MyAsyncQueryHandler(getContentResolver());
        uri = CallLog.Calls.CONTENT_URI;
        // onQueryComplete reads back only these four columns, and the "date DESC" sort is what
        // makes the first 50 rows the most recent calls.
        projection = new String[] {
                CallLog.Calls.DATE,
                CallLog.Calls.NUMBER,
                CallLog.Calls.TYPE,
                CallLog.Calls.CACHED_NAME
        };
        // 异步查询通话记录
        asyncQuery.startQuery(0, null, uri, projection, null, null,
                "date DESC");
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void handleMsg(ServiceResponseData responseData) {
    }

    /**
     * 异步查询数据库，查询结果保存在Cursor里
     *
     */
    private class MyAsyncQueryHandler extends AsyncQueryHandler {

        public MyAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor c) {
            // The loading dialog is dismissed first, whether or not any rows came back.
            dismissLoadingDialog();
            if (c != null && c.getCount()>0) {
                // A fresh list replaces any earlier one, so a refresh rebuilds the data instead of
                // appending to it.
                callLogs = new ArrayList<Contact>();
                // 24-hour clock, e.g. 15:05 on 7 March shows as "03-07
                // 15:05".
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "MM-dd   HH:mm");
                c.moveToFirst();// 游标移动到第一项
                // Reads at most the first 50 rows, each selected explicitly with moveToPosition.
                for (int i = 0; i < c.getCount() && i < 50; i++) {
                    c.moveToPosition(i);
                    Date date = new Date(c.getLong(c
                            .getColumnIndex(CallLog.Calls.DATE)));
                    String number = c.getString(c
                            .getColumnIndex(CallLog.Calls.NUMBER));
                    int type = c.getInt(c.getColumnIndex(CallLog.Calls.TYPE));
                    // CACHED_NAME may be null for numbers that are not saved contacts, and that
                    // null is carried into item.name and later into the guest name.
                    String name = c.getString(c.getColumnIndex(CallLog.Calls.CACHED_NAME));
                    Contact item = new Contact();
                    item.number = number;
                    item.name = name;
                    item.type = type;
                    item.date = dateFormat.format(date);
                    callLogs.add(item);
                }
                // Because the cursor had rows, the loop has added at least one item, so this
                // branch binds the list; a null or empty cursor goes to the else branch and shows
                // the empty prompt instead.
                if(callLogs.size() > 0){
                    setAdapter(callLogs);
                    setContentVisiable(true);
                    setEmptyVisiable(false);
                }
            }else{
                setEmptyVisiable(true, "未查询到通话记录信息");
            }
            // The cursor is closed only after every needed row has been copied into Contact
            // objects.
            if (c != null) {
                c.close();
            }
            super.onQueryComplete(token, cookie, c);
        }
    }

    @Override
    public void refreshNessaryData() {
        // Uses the same token, uri and projection as initData, so results arrive again through
        // onQueryComplete.
        asyncQuery.startQuery(0, null, uri, projection, null, null,
                "date DESC");
    }

    private void setAdapter(List<Contact> callLogs){
        // A new CallAdapter is built after each completed query instead of updating the existing
        // one.
        adapter = new CallAdapter(this, callLogs);
        callLogListView.setAdapter(adapter);
    }


    @Override
    public void finallyDo(ServiceResponseData responseData) {
        super.finallyDo(responseData);
    }
}
