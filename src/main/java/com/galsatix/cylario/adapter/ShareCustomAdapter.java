/*
 * Lists shareable apps from an AppInfo list, showing each app's icon and name. getView inflates
 * item_app_share only when no recycled view is passed in, and caches the two child views in the
 * view's tag so that later binds skip the lookups.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.entity.AppInfo;

import java.util.List;

public class ShareCustomAdapter extends BaseAdapter {
	private Context mContext;
	private List<AppInfo> mShareAppInfos;

	public ShareCustomAdapter(Context context, List<AppInfo> shareAppInfos) {
		mContext = context;
		mShareAppInfos = shareAppInfos;
	}
	@Override
	public int getCount() {
		return mShareAppInfos.size();
	}

	@Override
	public AppInfo getItem(int position) {
		return mShareAppInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so an item's id changes whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		AppInfo appInfo =mShareAppInfos.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_app_share, null);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_appname = (TextView) convertView.findViewById(R.id.tv_appname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The icon drawable is set as the background rather than the image source, so it is
		// stretched to the view's bounds.
		holder.iv_icon.setBackgroundDrawable(appInfo.getAppIcon());
		holder.tv_appname.setText(appInfo.getAppName());
		return convertView;
	}
	static final class ViewHolder {
		ImageView iv_icon;
		TextView tv_appname;

	}
}
