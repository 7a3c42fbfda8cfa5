/*
 * Binds a User into a dropdown row. It shows a masked name and an avatar, and the delete icon
 * reports the row's position through the callback. The avatar is looked up in order: first a
 * cached file named after the user id, then a cached file named from the photo URL, and otherwise
 * a download into the cache folder. The HTTP helper is created on the first bind and reused after
 * that.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsatix.cylario.R;
import com.galsatix.cylario.widgets.RoundImageView;
import com.galsatix.jslifemodule.entity.User;

import common.CallbackBundle;
import common.IViewProvider;

import config.AppConfig;

import connective.HttpPostRequestCommon;

import httpClient.Constants;

import util.FileUtils;
import util.GeneralUtil;
import util.GlideTools;
import util.StringUtils;

public class UserViewProvider implements IViewProvider<Integer, Integer> {

    Context context;

    HttpPostRequestCommon mHttpRequest = null;

    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent, LayoutInflater inflater, Object data, Integer extra, CallbackBundle<Integer> callback) {
        common.ViewHolder viewHolder = getViewHolder(context, position, convertView, parent);
        convert(viewHolder, data, position, callback);
        return viewHolder.getConvertView();
    }

    private common.ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent){
        this.context = context;

        // The helper is built once, with the context of the first bind, and every later avatar
        // download uses it.
        if (mHttpRequest == null) {
            mHttpRequest = new HttpPostRequestCommon(context);
        }

        return common.ViewHolder.get(context, convertView, parent, R.layout.item_autotxt_dropdown, position);
    }

    private void convert(common.ViewHolder holder, Object data, int position, final CallbackBundle<Integer> callbackBundle){

        User userInfo = (User)data;

        // 中间是星号形式展示
        String uAccount = StringUtils.getDefualtNullString(userInfo.getName());
        // Names of 11 or more characters keep the first three and everything from index 7 onwards.
        // For example, "13812345678" becomes "138****5678", and a 12-character name keeps its last
        // five characters.
        if (uAccount.length() >= 11) {
            uAccount = uAccount.substring(0, 3) + "****" + uAccount.substring(7);
        }

        holder.setText(R.id.txt_user_name, uAccount);

        RoundImageView avatarImgView = (RoundImageView) holder.getView(R.id.imgview_avatar);
        // The default avatar is set first, so a recycled row does not keep the previous user's
        // picture while the new one loads.
        avatarImgView.setImageResource(R.mipmap.ic_default_avatar);

        try {
            String avatarUrl = userInfo.getPhotoUrl();
            final String headCachePath = AppConfig.getInstance().getPicUserAvatarPath();
            String imagePath = headCachePath + userInfo.getUserId() + ".jpg"; // 用id创建的文件

            boolean isImageExit = FileUtils.isFileExist(imagePath);
            if (isImageExit) {// 文件是否存在
                GlideTools.setImgByGlide(context, imagePath, R.mipmap.ic_default_avatar, avatarImgView);
            } else if (!StringUtils.isEmpty(avatarUrl)) {
                try {
                    // If the file name cannot be read from the URL, imagePath stays at the
                    // id-based path already found missing. The download call below then parses the
                    // URL again, and if that throws, the outer catch runs.
                    imagePath = headCachePath + GeneralUtil.getFileNameFromUrl(avatarUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                isImageExit = FileUtils.isFileExist(imagePath);
                if (isImageExit) {// 路径是否存在(可能是用网址创建的文件)
                    GlideTools.setImgByGlide(context, imagePath, R.mipmap.ic_default_avatar, avatarImgView);
                } else {// 文件都不存在，下载
                    // The image is fetched from Constants.FTP_PIC_URL plus the stored photo path
                    // and cached under the URL's file name, so later binds find it at the second
                    // check.
                    mHttpRequest.loadAvatarImageForSingleWithCache(avatarImgView, Constants.FTP_PIC_URL + avatarUrl, R.mipmap.ic_default_avatar, R.mipmap.ic_default_avatar, headCachePath, GeneralUtil.getFileNameFromUrl(avatarUrl), null);
                }
            } else {
                avatarImgView.setImageResource(R.mipmap.ic_default_avatar);
            }
        } catch (Exception e) {
            // Any exception during the lookup shows the chat user icon in place of the default
            // avatar.
            holder.setImageByResourceId(R.id.imgview_avatar, R.mipmap.ic_chat_user);
            e.printStackTrace();
        }

        holder
            .getView(R.id.imgview_del_data)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final position is captured for each bind, so the callback receives the
                    // row that was tapped.
                    callbackBundle.callback(position);
                }
            });
    }
}
