/*
 * Draws one entry of a task trace timeline from a list of TaskTraceInfo. The first entry gets the
 * cyan dot and the others the gray one. The last entry is drawn as the original report, while
 * earlier entries are described by their status (Processing, Reject, Dissatisfy, Complete,
 * Reprocessing) with matching text, time and an optional photo grid. Each bind also attaches a
 * grid click handler that collects that entry's photo URLs and opens ImageDetailPagerTaskActivity
 * at the tapped index. The context and the collected URL list sit in fields shared by all entries.
 */
package com.galsatix.cylario.adapter;

import adapter.BaseListViewAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.ImageDetailPagerTaskActivity;
import com.galsatix.jslifemodule.entity.TaskTraceInfo;

import common.CallbackBundle;
import common.ViewProvider;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;
import util.StringUtils;

import widget.MyGridView;

/**
 * 报事报修流程跟踪ListView的Item中Item对象
 */
public class TaskTraceListViewProvider implements ViewProvider<Integer, String>{
	
	/**
	 * Photo URLs gathered by a grid click and handed to the detail screen. The field is shared by
	 * every entry this provider draws.
	 */
	private ArrayList<Object> mTaskRejectPhotoUrls;
	/**
	 * Set on each getItemView call and read later by the click handlers to start the detail
	 * activity.
	 */
	private Context mContext;

	@Override
	public View getItemView(Context context,
							final int position, View convertView, ViewGroup parent,
							LayoutInflater inflater, final List<?> dataList, String other,
							final CallbackBundle<Integer> callback) {
		mContext = context;
		// 初始化ViewHolder
		common.ViewHolder viewHolder = common.ViewHolder
				.get(context, convertView, parent,
						R.layout.item_listview_task_trace, position);
		ImageView ivCircleCyan = (ImageView) viewHolder.getView(R.id.iv_circle_cyan);
		ImageView ivCircleGray = (ImageView) viewHolder.getView(R.id.iv_circle_gray);
		TextView tvStatusContent = (TextView) viewHolder.getView(R.id.tv_status_content);
		TextView tvContent = (TextView) viewHolder.getView(R.id.tv_content);
		MyGridView gridViewPhoto = (MyGridView) viewHolder.getView(R.id.gridview_photo);
		TextView tvTime = (TextView) viewHolder.getView(R.id.tv_time);
		View viewUnderline = viewHolder.getView(R.id.view_underline);
		final TaskTraceInfo taskTraceInfo = (TaskTraceInfo) dataList
				.get(position);

		// The click picks which photo set to open. The last entry uses the task photos, a Reject
		// or Dissatisfy entry uses the reject photos, and other statuses use the task photos. A
		// null status opens nothing.
		gridViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				String[] photoUrl = null;
				// 判断当前项的位置
				if (position == (dataList.size() - 1)) {
					if (!StringUtils.isEmpty(taskTraceInfo.getTaskPhotoUrls()[0])) {
						photoUrl = taskTraceInfo.getTaskPhotoUrls();
					}
				} else {
					// 判断跟踪记录的状态
					if (taskTraceInfo.getTaskTraceStatus() != null) {
						switch (taskTraceInfo.getTaskTraceStatus()) {
							case "Reject":
							case "Dissatisfy":
								if (!StringUtils.isEmpty(taskTraceInfo.getTaskRejectPhotoUrls()[0])) {
									photoUrl = taskTraceInfo.getTaskRejectPhotoUrls();
								}
								break;
							default:
								if (!StringUtils.isEmpty(taskTraceInfo.getTaskPhotoUrls()[0])) {
									photoUrl = taskTraceInfo.getTaskPhotoUrls();
								}
								break;
						}
					}
				}
				// Copies the chosen array into a list so that it can travel in the Intent as a
				// Serializable extra under the key "photoUrl", next to the tapped index under
				// "position".
				if (photoUrl != null && !StringUtils.isEmpty(photoUrl[0])) {
					mTaskRejectPhotoUrls = new ArrayList<>();
					for (int i = 0; i < photoUrl.length; i++) {
						mTaskRejectPhotoUrls.add(photoUrl[i]);
					}
				}
				if (!ListUtils.isEmpty(mTaskRejectPhotoUrls)) {
					Intent intent = new Intent(mContext, ImageDetailPagerTaskActivity.class);
					intent.putExtra("position", index);
					intent.putExtra("photoUrl", mTaskRejectPhotoUrls);
					mContext.startActivity(intent);
				}
			}
		});

		// Only the first entry gets the cyan dot; every later entry gets the gray one.
		if (position != 0) {
			ivCircleGray.setVisibility(View.VISIBLE);
			ivCircleCyan.setVisibility(View.GONE);
		} else {
			ivCircleGray.setVisibility(View.GONE);
			ivCircleCyan.setVisibility(View.VISIBLE);
		}
		// Visibilities are reset to VISIBLE before the status branches hide parts, because a
		// recycled view may still carry GONE from an earlier entry.
		viewUnderline.setVisibility(View.VISIBLE);
		tvContent.setVisibility(View.VISIBLE);
		gridViewPhoto.setVisibility(View.VISIBLE);
		//判断报事报修状态
		if (position != dataList.size()-1) {
			// A null status is mapped to the empty string so that the switch does not throw; like
			// any status not listed, it then matches no case.
			switch (taskTraceInfo.getTaskTraceStatus() == null ? "" : taskTraceInfo.getTaskTraceStatus()) {
				// Accepted task: the status line joins the task code, dispatcher, handler and
				// phone. The dispatch memo is shown only when it is non-empty, no photos are
				// shown, and the time is the receive time.
				case "Processing":
					StringBuffer sb = new StringBuffer();
					sb.append("任务已受理(")
							.append("工单号:").append(taskTraceInfo.getTaskCode()).append(",")
							.append("分派人员:").append(taskTraceInfo.getDispatchPersonName());
					sb.append(";处理人员:");
					sb.append(taskTraceInfo.getReceiveUserName()).append(",")
							.append("电话:").append(taskTraceInfo.getReceiveUserPhone())
							.append(")");
					tvStatusContent.setText(sb.toString());

					if (!StringUtils.isEmpty(taskTraceInfo.getDipatchMemo())) {
						tvContent.setText("备注:" + taskTraceInfo.getDipatchMemo());
					} else {
						tvContent.setVisibility(View.GONE);
					}

					gridViewPhoto.setVisibility(View.GONE);
					tvTime.setText(taskTraceInfo.getReceiveTime());
					break;
				// Rejected: shows the reject reason and the reject photos, timed by the reject
				// time.
				case "Reject":
					tvStatusContent.setText("任务已被拒绝，等待重新分派(拒绝人员:"
							+ taskTraceInfo.getReceiveUserName() + ","
							+ "电话:" + taskTraceInfo.getReceiveUserPhone() + ")");
					tvContent.setText("拒绝原因:" + taskTraceInfo.getRejectContent());

					// The first URL decides whether any photos exist, so an array like [""] counts
					// as having no photos and hides the grid.
					if (taskTraceInfo.getTaskRejectPhotoUrls().length > 0
							&& !StringUtils.isEmpty(taskTraceInfo.getTaskRejectPhotoUrls()[0])) {
						ArrayList<Object> showPhotoList = new ArrayList<>();
						for (int i = 0; i < taskTraceInfo.getTaskRejectPhotoUrls().length; i++) {
							showPhotoList.add(taskTraceInfo.getTaskRejectPhotoUrls()[i]);
						}
						gridViewPhoto.setAdapter(new BaseListViewAdapter(mContext,
								showPhotoList, ShowPhotoGridViewProvider.class));
					} else {
						gridViewPhoto.setVisibility(View.GONE);
					}
					tvTime.setText(taskTraceInfo.getRejectTime());
					break;
				// Dissatisfied result: same layout and photo rule as Reject, with its own status
				// text.
				case "Dissatisfy":
					tvStatusContent.setText("处理结果不满意,待重新处理");
					tvContent.setText("不满意原因:" + taskTraceInfo.getRejectContent());

					if (taskTraceInfo.getTaskRejectPhotoUrls().length > 0
							&& !StringUtils.isEmpty(taskTraceInfo.getTaskRejectPhotoUrls()[0])) {
						ArrayList<Object> showPhotoList = new ArrayList<>();
						for (int i = 0; i < taskTraceInfo.getTaskRejectPhotoUrls().length; i++) {
							showPhotoList.add(taskTraceInfo.getTaskRejectPhotoUrls()[i]);
						}
						gridViewPhoto.setAdapter(new BaseListViewAdapter(mContext,
								showPhotoList, ShowPhotoGridViewProvider.class));
					} else {
						gridViewPhoto.setVisibility(View.GONE);
					}
					tvTime.setText(taskTraceInfo.getRejectTime());
					break;
				// Completed: shows the handler, the completion record and the task photos, timed
				// by the completion time.
				case "Complete":
					StringBuffer sb1 = new StringBuffer();
					sb1.append("任务已处理完毕(")
							.append("处理人员:")
							.append(taskTraceInfo.getReceiveUserName()).append(",")
							.append("电话:")
							.append(taskTraceInfo.getReceiveUserPhone()).append(")");
					tvStatusContent.setText(sb1.toString());
					tvContent.setText("处理记录:" + taskTraceInfo.getCompleteContent());

					if (taskTraceInfo.getTaskPhotoUrls().length > 0
							&& !StringUtils.isEmpty(taskTraceInfo.getTaskPhotoUrls()[0])) {
						ArrayList<Object> showPhotoList = new ArrayList<>();
						for (int i = 0; i < taskTraceInfo.getTaskPhotoUrls().length; i++) {
							showPhotoList.add(taskTraceInfo.getTaskPhotoUrls()[i]);
						}
						gridViewPhoto.setAdapter(new BaseListViewAdapter(mContext,
								showPhotoList, ShowPhotoGridViewProvider.class));
					} else {
						gridViewPhoto.setVisibility(View.GONE);
					}
					tvTime.setText(taskTraceInfo.getCompleteTime());
					break;
				// Reprocessing uses the same fields as Processing, with a different leading text.
				case "Reprocessing":
					StringBuffer sb2 = new StringBuffer();
					sb2.append("任务已重新受理(")
							.append("工单号:").append(taskTraceInfo.getTaskCode()).append(",")
							.append("分派人员:").append(taskTraceInfo.getDispatchPersonName());
					sb2.append(";处理人员:");
					sb2.append(taskTraceInfo.getReceiveUserName()).append(",")
							.append("电话:").append(taskTraceInfo.getReceiveUserPhone())
							.append(")");
					tvStatusContent.setText(sb2.toString());

					if (!StringUtils.isEmpty(taskTraceInfo.getDipatchMemo())) {
						tvContent.setText("备注:" + taskTraceInfo.getDipatchMemo());
					} else {
						tvContent.setVisibility(View.GONE);
					}

					gridViewPhoto.setVisibility(View.GONE);
					tvTime.setText(taskTraceInfo.getReceiveTime());
					break;
			}
		} else {
			// Last entry, the report itself: no underline and no content line. The reporter's
			// phone is added only when present, the task photos are shown, and the time is the
			// creation time.
			viewUnderline.setVisibility(View.GONE);
			if (StringUtils.isEmpty(taskTraceInfo.getPersonTel())) {
				tvStatusContent.setText("任务已上报，等待分派(上报人员:" + taskTraceInfo.getPersionName() + ")");
			} else {
				tvStatusContent.setText("任务已上报，等待分派(上报人员:" + taskTraceInfo.getPersionName() + ","
						+ "电话:" + taskTraceInfo.getPersonTel() + ")");
			}
			tvContent.setVisibility(View.GONE);

			if (taskTraceInfo.getTaskPhotoUrls().length > 0
					&& !StringUtils.isEmpty(taskTraceInfo.getTaskPhotoUrls()[0])) {
				ArrayList<Object> showPhotoList = new ArrayList<>();
				for (int i = 0; i < taskTraceInfo.getTaskPhotoUrls().length; i++) {
					showPhotoList.add(taskTraceInfo.getTaskPhotoUrls()[i]);
				}
				gridViewPhoto.setAdapter(new BaseListViewAdapter(mContext,
						showPhotoList, ShowPhotoGridViewProvider.class));
			} else {
				gridViewPhoto.setVisibility(View.GONE);
			}
			tvTime.setText(taskTraceInfo.getCreateTime());
		}
		return viewHolder.getConvertView();
	}
}
