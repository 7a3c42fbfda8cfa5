/*
 * Carries a fault-report list plus three strings for reports that are unhandled, in progress, and
 * awaiting evaluation. The list starts empty. Its getter returns a fresh, unstored ArrayList
 * whenever ListUtils reports it empty, while the three strings are returned as stored.
 */
package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

/**
 *  请求列表
 */
public class QueryListResponse extends ResponseBase {

	private String undeal;    //	true	String	系统分配、未处理的报障单
	private String dealing;   //	true	String	主管派单、已派单维修人员、维修中的报障单
	private String waitAppraise; //		true	String	维修完成、待评价的报障单
	private List<ReportListData> reportList = new ArrayList<ReportListData>();

	public String getUndeal() {
		return undeal;
	}

	public void setUndeal(String undeal) {
		this.undeal = undeal;
	}

	public String getDealing() {
		return dealing;
	}

	public void setDealing(String dealing) {
		this.dealing = dealing;
	}

	public String getWaitAppraise() {
		return waitAppraise;
	}

	public void setWaitAppraise(String waitAppraise) {
		this.waitAppraise = waitAppraise;
	}

	public List<ReportListData> getReportList() {
		return ListUtils.isEmpty(reportList) ? new ArrayList<ReportListData>() : reportList;
	}

	public void setReportList(List<ReportListData> reportList) {
		this.reportList = reportList;
	}
}
