/*
 * Builds the rows of a feedback chat list: each FeedBackInfo becomes either an operator reply
 * bubble or a bubble for the user's own message. getView inflates a row once, stores its views in
 * a ViewHolder through the view tag, and rebinds those views on each call. Every visibility is set
 * in both directions because recycled rows keep whatever state the previous item left. The refresh
 * icon hands the row's position and item to the RepeatSendMsgI callback given to the constructor,
 * so the owner decides how to resend.
 */
package com.galsatix.cylario.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.FeedBackInfo;

import config.UserConfig;

import java.util.List;

import util.GlideTools;
import util.StringUtils;

import widget.JsRoundImageView;

public class OpinionAdapter extends BaseAdapter {

    private List<FeedBackInfo> mFeedBackInfoList;
    private Activity mActivity;
    /**
     * May be null; the refresh click checks for null before calling it.
     */
    private RepeatSendMsgI mCallback;


    /**
     * Called with the row index and its FeedBackInfo when the user taps a row's visible refresh
     * icon.
     */
    public interface RepeatSendMsgI {
        void repeatSendMsg(int position, FeedBackInfo feedBackInfo);
    }

    public OpinionAdapter(Activity activity, List<FeedBackInfo> feedBackInfoList, RepeatSendMsgI callback) {
        mActivity = activity;
        // The adapter reads this list directly, so changes made to it by the caller appear after
        // the list view redraws.
        mFeedBackInfoList = feedBackInfoList;
        mCallback = callback;
    }

    @Override
    public int getCount() {
        return mFeedBackInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFeedBackInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view = convertView;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = mActivity.getLayoutInflater().inflate(R.layout.item_opinion_layout, null);
            viewHolder.layout_reply_msg = (RelativeLayout) view.findViewById(R.id.layout_reply_msg);
            viewHolder.tv_reply_msg = (TextView) view.findViewById(R.id.tv_reply_msg);
            viewHolder.layout_send_msg = (RelativeLayout) view.findViewById(R.id.layout_send_msg);
            viewHolder.tv_create_time = (TextView) view.findViewById(R.id.tv_create_time);
            viewHolder.tv_send_msg = (TextView) view.findViewById(R.id.tv_send_msg);
            viewHolder.iv_send_avatar = (JsRoundImageView) view.findViewById(R.id.iv_send_avatar);
            viewHolder.iv_send_image = (JsRoundImageView) view.findViewById(R.id.iv_send_image);
            viewHolder.iv_image_refresh = (ImageView) view.findViewById(R.id.iv_image_refresh);
            viewHolder.view_first_top = view.findViewById(R.id.view_first_top);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final FeedBackInfo feedBackInfo = mFeedBackInfoList.get(position);

        // Only the first row shows the top spacer; later rows hide it so a recycled first-row view
        // does not keep it.
        if (position == 0) {
            viewHolder.view_first_top.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_first_top.setVisibility(View.GONE);
        }

        // A null entry leaves the row exactly as recycled, and a newly inflated row as laid out.
        if (feedBackInfo != null) {
            // Auto-reply rows hide the timestamp, though the text is still set so the view stays
            // in step with the item.
            if (StringUtils.isEquals(feedBackInfo.getContent(), "AUTO_CHAT")) {
                viewHolder.tv_create_time.setVisibility(View.GONE);
            } else {
                viewHolder.tv_create_time.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_create_time.setText(feedBackInfo.getCreateTime());
            // Items whose source is JSH_OP are operator replies; any other source, including null,
            // draws the user's own bubble.
            if (StringUtils.isEquals(feedBackInfo.getSource(), "JSH_OP")) {
                viewHolder.layout_reply_msg.setVisibility(View.VISIBLE);
                viewHolder.layout_send_msg.setVisibility(View.GONE);
                // 自动回复
                if (StringUtils.isEquals(feedBackInfo.getContent(), "AUTO_CHAT")) {
                    // The auto-reply row shows a fixed styled prompt instead of the item's
                    // content.
                    spannableString(viewHolder);
                } else {
                    viewHolder.tv_reply_msg.setText(feedBackInfo.getContent());
                }
            } else {
                viewHolder.layout_reply_msg.setVisibility(View.GONE);
                viewHolder.layout_send_msg.setVisibility(View.VISIBLE);
                // Content type "1" is plain text; every other value takes the image branch.
                if (StringUtils.isEquals(feedBackInfo.getContentType(), "1")) {
                    viewHolder.tv_send_msg.setVisibility(View.VISIBLE);
                    viewHolder.iv_send_image.setVisibility(View.GONE);
                    viewHolder.tv_send_msg.setText(feedBackInfo.getContent());
                } else {
                    viewHolder.tv_send_msg.setVisibility(View.GONE);
                    viewHolder.iv_send_image.setVisibility(View.VISIBLE);

                    showSendImage(viewHolder, feedBackInfo);
                }

                showUserAvatar(viewHolder);
            }

            // INVISIBLE, not GONE, keeps the icon's space so the bubble layout does not shift when
            // the button appears.
            if(feedBackInfo.isShowRefreshBtn()) {
                viewHolder.iv_image_refresh.setVisibility(View.VISIBLE);
                viewHolder.iv_image_refresh.setClickable(true);
            } else {
                viewHolder.iv_image_refresh.setVisibility(View.INVISIBLE);
                viewHolder.iv_image_refresh.setClickable(false);
            }

            // The listener is replaced on every bind so it captures this row's position and item;
            // a recycled view would otherwise report the row it last showed.
            viewHolder.iv_image_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCallback != null) {
                        mCallback.repeatSendMsg(position, feedBackInfo);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Prefers the local image path when it is non-empty, so a picture still uploading can show
     * from the device, and falls back to the server URL otherwise.
     */
    private void showSendImage(ViewHolder viewHolder, FeedBackInfo feedBackInfo) {
        String url;
        if (StringUtils.isNotEmpty(feedBackInfo.getLocalImgUrl())) {
            url = feedBackInfo.getLocalImgUrl();
        } else {
            url = feedBackInfo.getImgUrl();
        }

        GlideTools.setImgByGlide(mActivity, url, R.drawable.ic_feedback_send_fail, viewHolder.iv_send_image);
    }

    class ViewHolder {
        RelativeLayout layout_reply_msg;
        TextView tv_reply_msg;
        RelativeLayout layout_send_msg;
        TextView tv_create_time;
        TextView tv_send_msg;
        JsRoundImageView iv_send_avatar;
        JsRoundImageView iv_send_image;
        ImageView iv_image_refresh;
        View view_first_top;
    }

    /**
     * Loads the signed-in user's photo for each sent row; any exception while reading or loading
     * it falls back to the default avatar.
     */
    private void showUserAvatar(ViewHolder viewHolder) {
        try {
            String mProfilephoto = UserConfig.getUserPhotoUrl(mActivity);
            GlideTools.setImgByGlide(mActivity, mProfilephoto, R.mipmap.ic_default_avatar, viewHolder.iv_send_avatar);
        } catch (Exception e) {
            viewHolder.iv_send_avatar.setImageResource(R.mipmap.ic_default_avatar);
            e.printStackTrace();
        }
    }

    /**
     * The spans use fixed character offsets into the text built here: bold runs from 47 to the
     * end, and two orange runs cover 57–59 and 77–79, end exclusive. The line breaks and spaces
     * count toward these offsets, so any change to the text must recompute them.
     */
    private void spannableString(ViewHolder viewHolder) {
        StringBuffer sb = new StringBuffer();
        sb.append("您好，非常欢迎您对捷生活提出反馈，我们一定及时处理。以下问题，可发送数字快捷反馈： \r\n \r\n");
        sb.append("我看不到社区，请输入#1。我能看到社区，但开门用不了，请输入#2");
        String string = sb.toString();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(string);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff955b"));
        spannableString.setSpan(styleSpan, 47, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, 57, 59, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff955b")), 77, 79, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.tv_reply_msg.setText(spannableString);
    }
}
