/*
 * Fills one repair-report list row from the ServiceInfo at the given position. The content,
 * creation time and duration go straight into text views. The status code picks a label and colors
 * for the badge, and the first photo URL, if there is one, is loaded into the thumbnail with
 * Glide.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.ServiceInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import common.CallbackBundle;
import common.ViewHolder;
import common.ViewProvider;

import httpClient.Constants;

import java.util.List;

import util.GlideTools;

public class RepairReportListViewProvider implements ViewProvider<Integer, DisplayImageOptions> {

    @Override
    public View getItemView(Context context, int position, View convertView,
                            ViewGroup parent, LayoutInflater inflater, List<?> mList,
                            DisplayImageOptions extras, CallbackBundle<Integer> callbacks) {
        ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, R.layout.item_listview_repair_report, position);
        ServiceInfo info = (ServiceInfo) mList.get(position);
        ImageView imgReportPic = viewHolder.getView(R.id.iv_report_pic);
        TextView tvReportStatus = viewHolder.getView(R.id.tv_report_status);
        viewHolder.setText(R.id.item_report_content, info.getServiceContent());
        viewHolder.setText(R.id.tv_report_start, info.getCreateTime());
        viewHolder.setText(R.id.tv_report_total_time, info.getTimeLong());
        String status = info.getStatus();
        tvReportStatus.setVisibility(View.VISIBLE);
        // The four known codes map to Chinese labels, and the first three share the cl_4dc8a1
        // background while only "Completion" uses line_color. Any other code matches no case, so
        // the badge text and colors are left as they were. A null status throws
        // NullPointerException in this string switch.
        switch (status) {
            case "Unprocess":
                tvReportStatus.setText("待处理");
                tvReportStatus.setBackgroundColor(context.getResources().getColor(R.color.cl_4dc8a1));
                tvReportStatus.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                break;
            case "Processing":
                tvReportStatus.setText("处理中");
                tvReportStatus.setBackgroundColor(context.getResources().getColor(R.color.cl_4dc8a1));
                tvReportStatus.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                break;
            case "Unevaluate":
                tvReportStatus.setText("待评价");
                tvReportStatus.setBackgroundColor(context.getResources().getColor(R.color.cl_4dc8a1));
                tvReportStatus.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                break;
            case "Completion":
                tvReportStatus.setText("已结束");
                tvReportStatus.setBackgroundColor(context.getResources().getColor(R.color.line_color));
                tvReportStatus.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                break;

        }

        String[] photoUrls = info.getPhotoUrls();
        if (null != photoUrls && photoUrls.length > 0) {
            String url = photoUrls[0];
            if (url.contains("http://") || url.contains("https://")) {
                GlideTools.setImgByGlide(context, url, R.drawable.ic_photo_loading_default, imgReportPic, false);
            }else {
                GlideTools.setImgByGlide(context, Constants.FTP_PIC_URL + url, R.drawable.ic_photo_loading_default, imgReportPic, false);
            }
        } else {
            // A null or empty photo array still sets the placeholder explicitly, so a reused row
            // does not keep an earlier report's photo.
            imgReportPic.setImageResource(R.drawable.ic_photo_loading_default);
        }
        return viewHolder.getConvertView();
    }

}
