/*
 * Builds and shows a rule dialog in one of two modes, chosen by isOwnRule. In own-rule mode each
 * MemberScoreRule becomes a map row holding its name, its amount-or-time type, its points and its
 * deduction with a unit, and DeductRuleContentAdapter shows these rows in a list. In the other
 * mode the plain rule text fills a single TextView. When the data a mode needs is empty, a short
 * toast appears and no dialog is created. Each showDialog call makes a fresh Dialog, so nothing
 * carries over between calls.
 */
package com.galsatix.cylario.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.adapter.DeductRuleContentAdapter;
import com.galsatix.jslifemodule.entity.MemberScoreRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.ListUtils;
import util.ScreenUtils;
import util.StringUtils;
import util.T;

public class PopDeductRuleDiaglog {

	private Context context;
	private boolean isOwnRule = false;
	private String otherDeductRule = "";
	private List<MemberScoreRule> memberScoreRuleList;
	// 为 1 时表头显示会员规则
	private int jointType = -1;

	public PopDeductRuleDiaglog(Context context, boolean isOwnRule,
			List<MemberScoreRule> memberScoreRuleList,
			String otherDeductRule, int jointType) {
		this.context = context;
		this.isOwnRule = isOwnRule;
		this.memberScoreRuleList = memberScoreRuleList;
		this.otherDeductRule = otherDeductRule;
		this.jointType = jointType;
	}

	public void showDialog() {
		final Dialog dialog = new Dialog(context,R.style.dialog_common_style);
		List<Map<String, Object>> dataList = new ArrayList<>();
		// The rows are built before any inflation, so an empty rule list can return with a toast
		// before any view work is done.
		if (isOwnRule) {
			if (ListUtils.isNotEmpty(memberScoreRuleList)) {
				for (MemberScoreRule memberScoreRule : memberScoreRuleList) {
					Map<String, Object> map = new HashMap<>();
					map.put("rule_name", memberScoreRule.ruleName);
					// deductionRule 0 means the rule deducts by amount, in yuan; any other value
					// is treated as time, in hours. For example, deductionNum 2 with deductionRule
					// 1 gives "2小时" as the deduct_amt.
					map.put("rule_content",
							memberScoreRule.deductionRule == 0 ? "金额"
									: "时间");
					map.put("consume_amt", memberScoreRule.integralNum);
					String unit = memberScoreRule.deductionRule == 0 ? "元"
							: "小时";
					map.put("deduct_amt", memberScoreRule.deductionNum
							+ unit);
					dataList.add(map);
				}
			} else {
				String tip = "管理方正在完善抵扣规则，请稍后再试";
				T.showShort(context, tip);
				return;
			}
		} else {
			if (StringUtils.isEmpty(otherDeductRule)) {
				String tip = "管理方正在完善抵扣规则，请稍后再试";
				T.showShort(context, tip);
				return;
			}
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewGroup view = null;
		if (isOwnRule) {
			view = (ViewGroup) inflater.inflate(
					R.layout.activity_car_life_parking_confirm_fee_deduct_rule_1,
					null);
			RelativeLayout listHeadView = (RelativeLayout) view
					.findViewById(R.id.il_headview);
			// jointType 1 relabels the header's name and consume columns for member rules; any
			// other value keeps the layout's default header text.
			if (jointType == 1) {
				TextView nameTv = (TextView) listHeadView
						.findViewById(R.id.aclpcfdrh_tv_name);
				nameTv.setText("会员规则");
				TextView consumeTv = (TextView) listHeadView
						.findViewById(R.id.aclpcfdrh_tv_consume);
				consumeTv.setText("积分\n数额");
			}
		} else {
			view = (ViewGroup) inflater.inflate(
					R.layout.activity_car_life_parking_confirm_fee_other_deduct_rule,
					null);
		}
		// 顶部关闭
		view.findViewById(R.id.aclpcfdr_iv_rule_close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
		if (isOwnRule) {
			ListView ruleListView = (ListView) view
					.findViewById(R.id.aclpcfdr_lv);
			DeductRuleContentAdapter deductRuleContentAdapter = new DeductRuleContentAdapter(
					context, dataList, isOwnRule);
			ruleListView.setAdapter(deductRuleContentAdapter);
			// More than four rows fixes the list at 250dp so that it scrolls inside a bounded
			// dialog. With five rules the height becomes 250dp, while four or fewer keep the
			// layout's own height.
			if (!ListUtils.isEmpty(dataList) && dataList.size() > 4) {
				ViewGroup.LayoutParams layoutParams = ruleListView
						.getLayoutParams();
				layoutParams.height = ScreenUtils.dip2px(context, 250);
				ruleListView.setLayoutParams(layoutParams);
			}
		} else {
			TextView ruleTv = (TextView) view
					.findViewById(R.id.aclpcfodr_tv_rule);
			ruleTv.setText(otherDeductRule);
		}

		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The transparent window background lets the layout's own shape show instead of the dialog
		// style's frame.
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(context.getResources().getColor(
						R.color.transparent)));
		// requestWindowFeature must be called before setContentView; Android throws if a feature
		// is requested after content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setWindowAnimations(R.style.dialog_anim);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();
	}

}
