/*
 * Lists help questions as numbered titles and passes the tapped QuestionInfo to the ItemClick
 * given at construction. Uses the view-tag holder pattern: a row is inflated only when no view is
 * passed in for reuse; otherwise its holder comes back from getTag.
 */
package com.galsatix.cylario.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.http.responseBean.QuestionInfo;

import java.util.List;

import util.ListUtils;

public class HelpFeedBackListAdapter extends BaseAdapter {
    private List<QuestionInfo> mQuestionInfoList;
    private Activity mActivity;
    private ItemClick mItemClick;

    public HelpFeedBackListAdapter(Activity activity, List<QuestionInfo> questionInfoList, ItemClick itemClick) {
        mQuestionInfoList = questionInfoList;
        mActivity = activity;
        mItemClick = itemClick;
    }

    @Override
    public int getCount() {
        // Counts the list passed to the constructor, which is stored as given, so the caller's
        // later changes to it show up on the next refresh.
        return mQuestionInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return mQuestionInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = mActivity.getLayoutInflater().inflate(R.layout.item_question_layout, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // An empty list or a null item leaves the reused view's earlier title and click listener
        // unchanged.
        if (ListUtils.isNotEmpty(mQuestionInfoList)) {
            final QuestionInfo questionInfo = mQuestionInfoList.get(i);
            if (questionInfo != null) {
                // Numbering starts at 1, so position 0 shows as "1." followed by the title.
                holder.tv_title.setText((i + 1) + "." + questionInfo.getTitle());
                // The callback fires when the row of a non-null item is tapped.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClick.callback(questionInfo);
                    }
                });
            }
        }
        return view;
    }

    /**
     * Receives the QuestionInfo of the tapped row.
     */
    public interface ItemClick {
        public void callback(QuestionInfo questionInfo);
    }

    class ViewHolder {
        TextView tv_title;
    }
}
