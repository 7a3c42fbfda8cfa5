package com.galsatix.cylario.adapter.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.utils.GetTimeAgoTools;
import com.galsatix.jslifemodule.entity.PushInfo;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import util.StringUtils;

/**
 * Banner adapter that shows each PushInfo as a row with a type title, subject, relative push time
 * and an unread marker.
 */
public class AnnouncementAdapter extends BannerAdapter<PushInfo, AnnouncementAdapter.AnnouncementHolder> {

    //商务通知
    public static final String BUSINESS_NOTIFY_NOTICE_TITLE = "享周边";
    /**
     * Each mainType value below is matched in onBindView and mapped to the title constant just
     * above it.
     */
    public static final String BUSINESS_NOTIFY = "BUSINESS_NOTIFY";
    //捷头条
    public static final String JS_HEAD_NOTICE_TITLE = "捷头条";
    public static final String JS_HEAD_NOTICE = "JS_HEAD_NOTICE";
    //公告通知
    public static final String MANAGER_NOTIFY_NOTICE_TITLE = "公告";
    public static final String MANAGER_NOTIFY = "MANAGER_NOTIFY";


    public AnnouncementAdapter(List<PushInfo> mDatas) {
        super(mDatas);
    }

    @Override
    public AnnouncementHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new AnnouncementHolder(BannerUtils.getView(parent, R.layout.layout_community_announcement_item));
    }

    @Override
    public void onBindView(AnnouncementHolder holder, PushInfo data, int position, int size) {

        // If mainType matches none of the three types, the title is not set, so a recycled holder
        // keeps the previous item's title.
        if (StringUtils.isEquals(data.getMainType(), AnnouncementAdapter.BUSINESS_NOTIFY)) {
            holder.title.setText(BUSINESS_NOTIFY_NOTICE_TITLE);
        } else if (StringUtils.isEquals(data.getMainType(), AnnouncementAdapter.JS_HEAD_NOTICE)) {
            holder.title.setText(JS_HEAD_NOTICE_TITLE);
        } else if (StringUtils.isEquals(data.getMainType(), AnnouncementAdapter.MANAGER_NOTIFY)) {
            holder.title.setText(MANAGER_NOTIFY_NOTICE_TITLE);
        }
        holder.content.setText(data.getSubject());
        holder.time.setText(GetTimeAgoTools.getTimeFormatText(data.getPushTime()));

        // Both branches set visibility so a reused holder never carries over the previous item's
        // read state.
        if (data.isRead()) {
            holder.readImg.setVisibility(View.GONE);
        } else {
            holder.readImg.setVisibility(View.VISIBLE);
        }
    }

    class AnnouncementHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView title, content, time;
        public AppCompatImageView readImg;

        public AnnouncementHolder(View view) {
            super(view);
            // These casts require the layout's views to be AppCompat types; any other type throws
            // ClassCastException when the holder is created.
            title = (AppCompatTextView) view.findViewById(R.id.title);
            content = (AppCompatTextView) view.findViewById(R.id.content);
            time = (AppCompatTextView) view.findViewById(R.id.time);
            readImg = (AppCompatImageView) view.findViewById(R.id.read_img);
        }
    }
}
