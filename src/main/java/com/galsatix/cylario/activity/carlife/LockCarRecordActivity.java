/*
 * Lists the user's lock-car records in a ListView and reloads them from the server on every resume
 * and on refreshNessaryData. initData builds the adapter over lockCarRecords with a single view
 * provider. queryLockCarData then replaces that list's contents in place, notifies the adapter and
 * toggles the empty prompt. getList returns a fixed sample list built in code.
 */
package com.galsatix.cylario.activity.carlife;

import adapter.MiltilViewListAdapter;

import android.os.Bundle;
import android.widget.ListView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.adapter.LVLockCarRecordViewProvider;
import com.galsatix.cylario.http.responseBean.LockQueryResponse;
import com.galsatix.cylario.httpLogic.CarLockLogic;
import com.galsatix.jslifemodule.entity.LockCarRecord;
import com.galsatix.jslifemodule.entity.UnlockLeftRecord;

import common.RefreshNessaryDataInterface;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;
import util.StringUtils;
import util.T;

//锁车记录Activity
public class LockCarRecordActivity extends BaseCylaRioActivity implements RefreshNessaryDataInterface {

    private ListView lvLockCarRecord;

    /**
     * The adapter is given this same list instance, and queryLockCarData clears and refills it in
     * place instead of replacing it, so notifyDataSetChanged can pick up the new rows.
     */
    private ArrayList<LockCarRecord> lockCarRecords;

    private MiltilViewListAdapter<String,Integer> mCommonAdapter;


    @Override
    public String getTitleName() {
        return getString(R.string.title_lock_car_record);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(R.string.title_lock_car_record);
        setCustomView(R.layout.activity_lock_car_record);
        setIsOpenPromptView(true,true,this,getApplicationContext().getResources().getString(R.string.prompt_unlock_record));
        lvLockCarRecord = (ListView) findViewById(R.id.alcr_lv_my_car);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToast(false);
        lockCarRecords = new ArrayList<>();
        ArrayList<Class<?>> item = new ArrayList<Class<?>>();
        item.add(LVLockCarRecordViewProvider.class);
        // LVLockCarRecordViewProvider is the only view provider class passed to the adapter.
        mCommonAdapter = new MiltilViewListAdapter<>(getApplicationContext(),
                lockCarRecords, item, null);
        lvLockCarRecord.setAdapter(mCommonAdapter);
    }


    @Override
    public void handleMsg(ServiceResponseData responseData) {
        super.handleMsg(responseData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on every resume, including the first one after creation, so coming back
        // from another screen reloads the records.
        queryLockCarData();
    }

    /**
     * 获取锁车列表
     */
    private void queryLockCarData() {
        String userId = "";
        // userId is read only when mContext exists and mUserId is non-empty; an empty result
        // returns before any dialog or request. The id is not passed to lockQueryListAction and
        // only decides whether the call is made.
        if (mContext != null && !StringUtils.isEmpty(mUserId)){
            userId = mContext.getUserId_2(); //注释-2-存放的是userId
        }
        if(StringUtils.isEmpty(userId)){
            return;
        }
        showDefaultLoadingDialog();
        CarLockLogic.lockQueryListAction(this,new QueryLogicCallBack<LockQueryResponse>(){
            @Override
            public void finishEnd(LockQueryResponse response) {
                dismissLoadingDialog();
                // The content view is made visible for both successful and failed responses.
                setContentVisiable(true);
                if (response.isSuccess()) {
                    // A successful response with a null list leaves the previous rows in place.
                    if (response.getObj() != null) {
                        lockCarRecords.clear();
                        lockCarRecords.addAll(response.getObj());
                        mCommonAdapter.notifyDataSetChanged();
                    }
                }else {
                    // On a failed response the server's message is shown as a toast and the old
                    // rows are kept.
                    T.showShort(mContext, response.getMessage());
                }
                //数据是否为空的判断
                if (ListUtils.isEmpty(lockCarRecords)) {
                    setEmptyVisiable(true,getApplicationContext().getResources().getString(R.string.prompt_unlock_record_refresh));
                } else {
                    setEmptyVisiable(false);
                }
            }

            @Override
            public void errorEnd(JsHttpException exception) {
                dismissLoadingDialog();
                // On a request error, showErrorFinish receives the exception's code and the list
                // is left untouched.
                showErrorFinish(exception.getCode());
            }
        });

    }


    @Override
    public void refreshNessaryData() {
        queryLockCarData();
    }
    public List<LockCarRecord> getList(){
        //测试数据
        List<LockCarRecord> carRecords = new ArrayList<>();
        LockCarRecord  carRecord = new LockCarRecord();
        carRecord.setId("1");
        carRecord.setParkId("1000");
        carRecord.setParkCode("1");
        carRecord.setParkName("1");
        carRecord.setCarNoId("1");
        carRecord.setCarNo("1");
        carRecord.setPropertyCode("1");
        carRecord.setLockTime("2020-05-28 15:28:17");
        carRecord.setUnlockTime("2020-05-28 15:28:17");
        carRecord.setStatus("1");
        carRecord.setRemark("1");
        ArrayList<UnlockLeftRecord> unlockLeftRecords = new ArrayList<UnlockLeftRecord>();
        UnlockLeftRecord unlockedCardRecord = new  UnlockLeftRecord();
        unlockedCardRecord.setId("1");
        unlockedCardRecord.setLockRecordId("1");
        unlockedCardRecord.setOutDevice("1");
        unlockedCardRecord.setOutTime("2020-05-28 15:28:17");
        unlockedCardRecord.setOutOperator("1");
        unlockedCardRecord.setRemark("1");
        // The same UnlockLeftRecord object is added twice, and the same LockCarRecord is later
        // added twice, so the returned list holds two references to one record.
        unlockLeftRecords.add(unlockedCardRecord);
        unlockLeftRecords.add(unlockedCardRecord);
        carRecord.setLockRecords(unlockLeftRecords);
        carRecords.add(carRecord);
        carRecords.add(carRecord);
        return carRecords;
    }

}
