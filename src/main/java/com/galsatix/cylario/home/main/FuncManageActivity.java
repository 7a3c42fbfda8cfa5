/*
 * Lets the user pick usual menu entries out of the full function menu and save them. The usual
 * entries arrive as a JSON string in the launching intent. initRecyclerView turns that string into
 * the top grid and fills the bottom grid with the full menu, taken from UserConfig's cached menu
 * data or else loaded through FuncManageActivityPresenter. Add actions in the bottom grid copy
 * entries into the top grid, and delete actions in the top grid remove them. The save button sends
 * the choices to the server and stores them locally; the presenter's success callback then posts
 * an EventBus event and closes the screen.
 */
package com.galsatix.cylario.home.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galsatix.cylario.R;
import com.galsatix.cylario.adapter.home.FuncManageAdapter;
import com.galsatix.cylario.home.EventBusBean.UsualFuncSaveEventbusBean;
import com.galsatix.cylario.home.FuncManageActivityPresenter;
import com.galsatix.cylario.home.HomeActivityPresenter;
import com.galsatix.cylario.home.JSBaseActivityScreenAdapter;
import com.galsatix.cylario.http.response.FuncChildrenMenuInfo;
import com.galsatix.cylario.http.response.FuncGroupMenuSection;
import com.galsatix.cylario.http.response.FuncMenuResp;
import com.galsatix.cylario.utils.T;
import com.galsatix.cylario.widgets.CustomGridLayoutManager;
import com.galsatix.jsvoip.mvp.jvideo.response.UserCustomFuncInfoEntity;

import config.UserConfig;

import java.util.ArrayList;
import java.util.List;

import net.exception.ResponeThrowable;
import net.util.FastJsonTools;

import org.greenrobot.eventbus.EventBus;

import presenter.JSBaseView;

import util.StringUtils;

public class FuncManageActivity extends JSBaseActivityScreenAdapter implements JSBaseView, View.OnClickListener {


    /**
     * Intent extra key; its value is parsed as a JSON array of FuncChildrenMenuInfo.
     */
    public  static final String USUAL_FUNC_KEY = "usualFunc";


    private RecyclerView mUsualRecyclerView;
    private RecyclerView mRecyclerView;
    private FuncManageAdapter usualFuncAdapter;
    private FuncManageAdapter funcManageAdapter;
    private Button btnSave;
    private FuncManageActivityPresenter presenter;
    /**
     * Raw JSON from the intent; when null or empty the usual grid starts with no entries.
     */
    private String usualFuncStr;

    @Override
    public void initView() {

        mUsualRecyclerView = (RecyclerView) findViewById(R.id.mUsualRecyclerView);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_func_manage;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new FuncManageActivityPresenter(this);
        // Read before initRecyclerView, which parses this string, and the grids rely on the views
        // already found in initView.
        usualFuncStr = getIntent().getStringExtra(USUAL_FUNC_KEY);
        initRecyclerView();

    }

    /**
     * Builds both adapters. The full-menu adapter is created first, still empty, because the usual
     * grid's delete handler calls hideAddAndDel on it.
     */
    private void initRecyclerView() {
        /**************************************总功能菜单*************************************************/
        funcManageAdapter = new FuncManageAdapter("TOTAL_ADAPTER", new ArrayList<>());
        List<FuncGroupMenuSection> sections = new ArrayList<>();

        /**************************************初始化常用菜单*********************************************/
        if(StringUtils.isNotEmpty(usualFuncStr)){
            List<FuncChildrenMenuInfo> usualFunc = FastJsonTools.createJsonToListBean(usualFuncStr, FuncChildrenMenuInfo.class);
            for(FuncChildrenMenuInfo f :usualFunc){
                // Each stored entry is wrapped with the flag false, the same flag used for entries
                // added later in onAddAction.
                sections.add(new FuncGroupMenuSection(false,f));
            }
        }
        /**************************************常用菜单*************************************************/
        usualFuncAdapter = new FuncManageAdapter("UsualAdapter", sections);
        mUsualRecyclerView.setLayoutManager(new CustomGridLayoutManager(this, 4));
        usualFuncAdapter.setOnMenuItemClickListener(new FuncManageAdapter.OnMenuItemClickListener() {
            @Override
            public void onItemClick(FuncChildrenMenuInfo item) {

            }

            @Override
            public void onAddAction(FuncChildrenMenuInfo item) {

            }

            @Override
            public void onDeleteAction(FuncChildrenMenuInfo item) {
                // Matches by funcNo and removes only the first hit, notifying just that position.
                // It then passes false to hideAddAndDel, undoing the hide that applies at four
                // entries.
                for(int i = 0 ; i < usualFuncAdapter.getData().size() ; i++){
                    if(usualFuncAdapter.getData().get(i).getObject() instanceof FuncChildrenMenuInfo
                            &&((FuncChildrenMenuInfo)usualFuncAdapter.getData().get(i).getObject()).getFuncNo().equals(item.getFuncNo())){
                        usualFuncAdapter.getData().remove(i);
                        usualFuncAdapter.notifyItemRemoved(i);
                        funcManageAdapter.hideAddAndDel(false);
                        break;
                    }
                }
            }
        });

        mUsualRecyclerView.setAdapter(usualFuncAdapter);
        /************************************************总菜单**********************************************************/
        mRecyclerView.setLayoutManager(new CustomGridLayoutManager(this, 4));

        // Cached menu response: the object part is pulled out of the base response, parsed and
        // grouped by HomeActivityPresenter.handleHomeFuncMenuData. When the cache is empty or
        // yields no sections, the menu is requested from the server, and successAction fills the
        // adapter later.
        String selectLoadingData = UserConfig.getSelectLoadingData(this);
        if(StringUtils.isNotEmpty(selectLoadingData)){

            FuncMenuResp createJsonBean = FastJsonTools.createJsonBean(FastJsonTools.getObjJsonFromBaseResponse(selectLoadingData), FuncMenuResp.class);
            List<FuncGroupMenuSection> list = HomeActivityPresenter.handleHomeFuncMenuData(createJsonBean);
            funcManageAdapter.setNewInstance(list);
            if(list.size()<=0) presenter.loadingdataForApp(this);
        }else{
            presenter.loadingdataForApp(this);
        }

        // 常用菜单已满 4 个时隐藏添加/删除按钮
        if(usualFuncAdapter.getData().size()>=4){
            funcManageAdapter.hideAddAndDel(true);
        }
        mRecyclerView.setAdapter(funcManageAdapter);
        funcManageAdapter.setOnMenuItemClickListener(new FuncManageAdapter.OnMenuItemClickListener() {
            @Override
            public void onItemClick(FuncChildrenMenuInfo item) {

            }

            @Override
            public void onAddAction(FuncChildrenMenuInfo item) {
                // Duplicate check by funcNo: a match shows a toast and returns without adding
                // anything.
                if(usualFuncAdapter.getData().size()>0){
                    for(int i=0;i<usualFuncAdapter.getData().size() ; i++){
                        if(usualFuncAdapter.getData().get(i).getObject() instanceof FuncChildrenMenuInfo
                        &&((FuncChildrenMenuInfo)usualFuncAdapter.getData().get(i).getObject()).getFuncNo().equals(item.getFuncNo())){
                            T.show(FuncManageActivity.this,"菜单已添加",0);
                            return;
                        }
                    }
                }
                // A new object is filled field by field, so the usual grid holds its own entry
                // instead of the one shown in the full menu.
                FuncChildrenMenuInfo temp= new FuncChildrenMenuInfo();
                temp.setId(item.getId());
                temp.setName(item.getName());
                temp.setIconUrl(item.getIconUrl());
                temp.setIconUrlGray(item.getIconUrlGray());
                temp.setFuncNo(item.getFuncNo());
                temp.setUrl(item.getUrl());
                temp.setSortNumber(item.getSortNumber());
                temp.setIsValidateArea(item.getIsValidateArea());
                temp.setDrawable(item.getDrawable());
                temp.setOverdue(item.getOverdue());
                temp.setHeadName(item.getHeadName());
                temp.setSetTitle(item.isSetTitle());
                temp.setHideAddDel(item.isHideAddDel());

                FuncGroupMenuSection section = new FuncGroupMenuSection(false, temp);
                usualFuncAdapter.getData().add(section);
                // Only the appended position is announced; with three entries already present, the
                // new one sits at index 3.
                usualFuncAdapter.notifyItemInserted(usualFuncAdapter.getData().size() - 1);

                // Same four-entry limit as at start-up, checked again after each insert.
                if(usualFuncAdapter.getData().size()>=4){
                    funcManageAdapter.hideAddAndDel(true);
                }
            }

            @Override
            public void onDeleteAction(FuncChildrenMenuInfo item) {

            }
        });
    }


    @Override
    public void successAction(int requestCode, Object response) {
        switch (requestCode) {

            case FuncManageActivityPresenter.HTTP_LOADING_DATA_FOR_APP:
                // Unchecked cast; the presenter delivers the sections list for this request code.
                List<FuncGroupMenuSection> list = (List<FuncGroupMenuSection>)response;
                funcManageAdapter.setNewInstance(list);
                break;
            case FuncManageActivityPresenter.HTTP_SAVE_USER_CUSTOM:
                // The event carries the usual data that onClick writes to UserConfig right after
                // starting the save request.
                EventBus.getDefault().post(new UsualFuncSaveEventbusBean("EVENT_BUS_USUAL_FUNC_SAVE_KEY", UserConfig.getUsualFuncData(FuncManageActivity.this)));
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void failAction(int requestCode, ResponeThrowable responeThrowable) {
        // Every failure is logged, but only a failed save shows a toast. A failed menu load leaves
        // the full grid as it was.
        Log.e("http Func","tag="+requestCode+"exception:"+responeThrowable.getMessage());
        switch (requestCode) {
            case FuncManageActivityPresenter.HTTP_SAVE_USER_CUSTOM:
                T.show(FuncManageActivity.this,"自定义菜单保存失败",0);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_save){

            // Only sections whose object is a FuncChildrenMenuInfo are collected; any other
            // section is skipped.
            List<FuncChildrenMenuInfo> itemList = new ArrayList();

            for(int i=0 ; i<usualFuncAdapter.getData().size() ; i++){
                if(usualFuncAdapter.getData().get(i).getObject() instanceof FuncChildrenMenuInfo){
                    itemList.add((FuncChildrenMenuInfo)usualFuncAdapter.getData().get(i).getObject());
                }
            }



            // An empty selection is refused with a toast, and nothing is sent or stored.
            if(itemList.size()<=0){
                T.show(FuncManageActivity.this,"请设置常用菜单",0);
                return;
            }

            // The server receives only funcNo and sortNumber per entry, while the full entries are
            // kept locally below.
            List<UserCustomFuncInfoEntity> listBodyParam = new ArrayList<>();
            for(FuncChildrenMenuInfo item : itemList){
                UserCustomFuncInfoEntity entity = new UserCustomFuncInfoEntity();
                entity.setFuncNo(item.getFuncNo());
                entity.setSortNumber(item.getSortNumber());
                listBodyParam.add(entity);
            }
            presenter.saveListUserCustomFunc(this,listBodyParam);

            // Written without waiting for the server's answer, so the local copy changes even if
            // the save later fails.
            String data = JSON.toJSONString(itemList);
            UserConfig.setUsualFuncData(this,data);

        }
    }

}
