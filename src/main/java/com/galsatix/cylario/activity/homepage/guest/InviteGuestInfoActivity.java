/*
 * Lists the guests of an invitation received through the Intent and lets the user share any one of
 * them. initData reads the GuestInviteInfo extra, reverses its guest list and binds it to a
 * MyListView through a MiltilViewListAdapter built on GuestListForShareProvider. Tapping a row
 * builds a ShareInfo from that guest's content and opens a SharePopupWindow. When the extra is
 * missing, no adapter is set and the list stays empty. Back, from the key or from doBack, starts
 * MainFragmentActivity instead of returning to the previous screen.
 */
package com.galsatix.cylario.activity.homepage.guest;

import adapter.MiltilViewListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioScrollViewActivity;
import com.galsatix.cylario.activity.common.MainFragmentActivity;
import com.galsatix.cylario.adapter.GuestListForShareProvider;
import com.galsatix.cylario.widgets.SharePopupWindow;
import com.galsatix.jslifemodule.entity.GuestInfo;
import com.galsatix.jslifemodule.entity.GuestInviteInfo;
import com.galsatix.jslifemodule.entity.ShareInfo;
import com.galsatix.jslifemodule.module.GuestManage;

import common.CallbackBundle;
import common.IViewProvider;

import httpClient.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import presenter.BasePresenter;

import widget.MyListView;

public class InviteGuestInfoActivity extends BaseCylaRioScrollViewActivity{

    private MyListView mGuestListView;
    private GuestInviteInfo mGuestInviteInfo;
    private GuestManage mGuestManage;
    private int Type;
    private MiltilViewListAdapter<Integer,Integer> mGuestListViewAdapter;
    private ArrayList<Class<? extends IViewProvider<Integer, Integer>>> providers;
    private String tag;
    private String titleStr = "邀请信息";

    @Override
    public String getTitleName() {
        return titleStr;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_guest_invite_info);
        setBackgroundColor(getResources().getColor(R.color.gray_bg));
        setCustomTitle(titleStr);
        TextView tv_prompt = (TextView) findViewById(R.id.tv_prompt);
        // The prompt string is shown with part of it coloured by getColorStr.
        tv_prompt.setText(getColorStr(this.getString(R.string.prompt_invite_success)));
        mGuestListView = (MyListView) findContentViewById(R.id.listView_guest);
    }
    /**
     * Colours the text from the first "微信" through the end of the first "QQ" (indexOf plus its two
     * characters) in orange. The string is expected to contain both markers, because indexOf
     * returns -1 when one is absent.
     */
    private SpannableString getColorStr(String str){
        SpannableString ss = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.orange_common));
        ss.setSpan(span, str.indexOf("微信"), str.indexOf("QQ")+2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The type defaults to 0 and the tag to null when the caller does not supply them.
        Type = getIntent().getIntExtra("type",0);
        mGuestInviteInfo = (GuestInviteInfo) this.getIntent().getSerializableExtra("GUEST_INVITE_INFO");
        tag = getIntent().getStringExtra("tag");
        providers = new ArrayList<>();
        providers.add(GuestListForShareProvider.class);
        if(mGuestInviteInfo!=null){
            ArrayList<GuestInfo> list = mGuestInviteInfo.getGuestInfoList();
            // Reverses the list returned by getGuestInfoList in place before binding, so rows
            // appear in the opposite order to how they were received.
            Collections.reverse(list);
            mGuestListViewAdapter = new MiltilViewListAdapter<>(this, list, providers,new CallbackBundle<Integer>() {
                @Override
                public void callback(Integer position) {
                        // The tapped guest is looked up again by the position the adapter passes
                        // to the callback.
                        GuestInfo guestInfo = (GuestInfo) mGuestInviteInfo.getGuestInfoList().get(position);
                        ShareInfo shareInfo = new ShareInfo();
                        // Null or empty guest content becomes "", so the share text and the regex
                        // matcher below never receive null.
                        String content = TextUtils.isEmpty(guestInfo.getGuestContent()) ? "" : guestInfo.getGuestContent();
                        shareInfo.setShareText(content);
                        shareInfo.setShareTitle("收到一个邀请函");

                        // Non-greedy pattern, so each match covers only one 【...】 segment rather
                        // than running from the first 【 to the last 】.
                        String tagUrlReg = "\\【.*?\\】";

                        // The share URL falls back to the app download URL when the content has no
                        // bracketed segment.
                        String urlReg = Constants.APP_DOWNLOAD_URL;
                        Pattern pattern = Pattern.compile(tagUrlReg);
                        Matcher matcher = pattern.matcher(content);
                        // Each match overwrites urlReg, so the last segment wins. For example,
                        // "A【x】B【y】" matches "【x】" and then "【y】", leaving "【y】".
                        while(matcher.find()) {
                            urlReg = matcher.group().replaceAll("\\【\\】","");
                        }
                        // Stripping both bracket characters turns "【y】" into "y". A default URL
                        // without brackets passes through unchanged.
                        shareInfo.setShareUrl(urlReg.replace("【","").replace("】",""));
                        SharePopupWindow sharePopupWindow = new SharePopupWindow(InviteGuestInfoActivity.this, shareInfo, 2);
                        sharePopupWindow.show(mContentView);
                }
            }, 4);
            mGuestListViewAdapter.setValue(2);
            mGuestListView.setAdapter(mGuestListViewAdapter);
            // The GuestManage instance is created only when an invitation was passed in, so it
            // stays null otherwise.
            mGuestManage = new GuestManage();
            mGuestManage.setGuestInviteInfo(mGuestInviteInfo);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void doBack() {
        // Back navigation always starts MainFragmentActivity and then finishes this screen, rather
        // than popping to the caller.
        startActivity(new Intent(this, MainFragmentActivity.class));
        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is consumed and routed to doBack. All other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {// 按返回键
            doBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleMsg(ServiceResponseData msg) {

    }
}
