/*
 * Lists User entries as formatted phone numbers, each with a delete area that reports that user
 * and its row position to a DelCallback. Rows are recycled through a holder kept in the view's
 * tag. The adapter never changes the list itself, so removing an entry is left to the callback.
 */
package com.galsatix.cylario.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.User;

import java.util.List;

import util.ListUtils;
import util.StringUtils;

public class PhoneAdapter extends BaseAdapter {

    private List<User> mLocalUserList;
    /**
     * This field is not null-checked before use, so it must be set before any delete area can be
     * tapped.
     */
    private DelCallback mDelCallback;
    private Activity mActivity;

    public PhoneAdapter(Activity activity,List<User> userList,DelCallback  delCallback){
        this.mLocalUserList = userList;
        this.mActivity = activity;
        this.mDelCallback = delCallback;
    }

    @Override
    public int getCount() {
        return mLocalUserList.size();
    }

    @Override
    public Object getItem(int i) {
        return mLocalUserList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.activity_phone_item,null);
            viewHolder = new ViewHolder();
            viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.layout_del = (RelativeLayout) convertView.findViewById(R.id.layout_del);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // When the list is empty, nothing is bound and the row is returned as it was.
        if (ListUtils.isNotEmpty(mLocalUserList)) {
            final User user = mLocalUserList.get(position);
            // The text is the user's userName passed through StringUtils.phoneType.
            viewHolder.tv_phone.setText(StringUtils.phoneType(user.getUserName()));
            // A new listener is attached on each bind and captures this row's user and position.
            // The position it reports is the one current when the row was last bound.
            viewHolder.layout_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDelCallback.delPhone(user,position);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the phone text and delete area found once for each inflated row.
     */
    private class ViewHolder {
        TextView tv_phone;
        RelativeLayout layout_del;
    }

    public interface DelCallback{
        void delPhone(User user,int pos);
    }
}
