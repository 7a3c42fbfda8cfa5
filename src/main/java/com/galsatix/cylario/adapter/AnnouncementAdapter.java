/*
 * Feeds community notices into a banner carousel, one line per notice. Each holder inflates the
 * top-line layout, and binding shows only the notice's subject.
 */
package com.galsatix.cylario.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.http.response.CommunityNoticesResp;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class AnnouncementAdapter extends BannerAdapter<CommunityNoticesResp, AnnouncementAdapter.TopLineHolder> {

    public AnnouncementAdapter(List<CommunityNoticesResp> datas) {
        super(datas);
    }

    @Override
    public TopLineHolder onCreateHolder(ViewGroup parent, int viewType) {
        // BannerUtils.getView inflates the layout against the parent; the holder looks up its text
        // view once, in its constructor, rather than on every bind.
        return new TopLineHolder(BannerUtils.getView(parent, R.layout.announcement_top_line_item));
    }

    @Override
    public void onBindView(TopLineHolder holder, CommunityNoticesResp data, int position, int size) {
        // Only the subject is displayed; the other notice fields are not read here.
        String info = data.getSubject();
        holder.message.setText(info);
    }

    static class TopLineHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView message;

        public TopLineHolder(View view) {
            super(view);
            message = (AppCompatTextView) view.findViewById(R.id.tv_message);
        }
    }
}
