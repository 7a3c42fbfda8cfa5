package com.galsatix.cylario.http.response;

import java.util.List;


public class FuncMenuResp {
    private List<FuncMenuResp.FuncListBean> funcList;

    public List<FuncMenuResp.FuncListBean> getFuncList() {
        return funcList;
    }

    public void setFuncList(List<FuncMenuResp.FuncListBean> funcList) {
        this.funcList = funcList;
    }
}
