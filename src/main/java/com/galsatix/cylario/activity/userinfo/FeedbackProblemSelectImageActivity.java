/*
 * Lets a feedback screen attach a photo and upload it: a dialog offers either the camera or a
 * one-photo album picker, and a camera result is saved as a JPEG and handed to the shared
 * LocalPhotoUtil singleton. Subclasses pass a LocalPhoto list to upLoadImgAction, which turns it
 * into ServicePic entries and runs them through one reused UpLoadPicClient. The loading dialog is
 * shown first and closed in the client's callbacks before upLoadFinishAction or upLoadFailAction
 * runs. The photo singleton is closed both when the view is built and when the activity is
 * destroyed.
 */
package com.galsatix.cylario.activity.userinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.galsatix.cylario.activity.common.BaseCylaRioListPullRefreshActivity;
import com.galsatix.jslifemodule.entity.LocalPhoto;

import entity.ServicePic;

import imgUpLoad.aliOss.OSSImgData;
import imgUpLoad.jsUpload.FilePathTools;
import imgUpLoad.jsUpload.UpLoadPicClient;
import imgUpLoad.localPicTools.activity.ImageDetailPagerActivity;
import imgUpLoad.localPicTools.activity.LocalAlbumActivity;
import imgUpLoad.localPicTools.widgets.LocalPhotoUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import util.FileUtils;
import util.ListUtils;
import util.T;

/**
 * 选取图片
 */
public abstract class FeedbackProblemSelectImageActivity extends BaseCylaRioListPullRefreshActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult acts only on RET_CODE_CAMERA, so
     * an album pick does nothing there and is read back from LocalPhotoUtil instead.
     */
    public final int RET_CODE_CAMERA = 0;
    public final int RET_CODE_PHOTO = 1;

    /**
     * Cleared and refilled on every upLoadImgAction call, then passed to the upload client, so it
     * only ever holds the latest batch.
     */
    protected List<ServicePic> upLoadImgList = new ArrayList<ServicePic>();

    /**
     * The photo list of the latest upLoadImgAction call, read by the upload callback.
     */
    private List<LocalPhoto> currentLocalPhotoList;

    @Override
    protected void onDestroy() {
        LocalPhotoUtil.getInstance().close();
        super.onDestroy();
    }

    protected UpLoadPicClient upLoadPicClient;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Closing the shared photo singleton before the screen is used means it does not start
        // with photos left by another screen.
        LocalPhotoUtil.getInstance().close();
    }

    /**
     * 上传图片
     *
     * @param localPhotoList
     */
    protected void upLoadImgAction(final List<LocalPhoto> localPhotoList) {
        // An empty list fails at once, without showing the loading dialog or touching the upload
        // client.
        if (ListUtils.isEmpty(localPhotoList)) {
            upLoadFailAction();
            return;
        }
        showDefaultLoadingDialog();
        // The dialog can't be cancelled by the user; only the upLoadFinish or upLoadFail callback
        // closes it.
        setLoadingDialogCancelable(false);

        upLoadImgList.clear();
        currentLocalPhotoList = localPhotoList;

        for (int i = 0; i < localPhotoList.size(); i++) {
            String originSrc = localPhotoList.get(i).getImagePath();
            ServicePic servicePic = new ServicePic();
            // Carrying the flag over lets a retry mark photos that were already uploaded on an
            // earlier attempt.
            servicePic.setUpload(localPhotoList.get(i).isUpload());
            // The size is turned into text and parsed back to an int, so Integer.parseInt throws
            // NumberFormatException if that text is not a valid int.
            servicePic.setFileSize(Integer.parseInt(FileUtils.getFileSize(originSrc) + ""));
            servicePic.setPicLocalUrl(originSrc);
            // Indexes start at 1, so a two-photo list gets picIndex 1 and 2.
            servicePic.setPicIndex(i + 1);
            upLoadImgList.add(servicePic);
        }
        // The client is built once and then reused. Its callback reads the list of the latest
        // call, so notifyItem marks photos in that list.
        if (upLoadPicClient == null) {
            upLoadPicClient = new UpLoadPicClient(this, "FEEDBACK", new UpLoadPicClient.UpLoadPicClientCallBack() {
                @Override
                public void notifyItem(int position) {
                    // The position indexes the latest localPhotoList. The flag set here is copied
                    // into ServicePic.setUpload on the next attempt.
                    currentLocalPhotoList.get(position).setUpload(true);
                }

                @Override
                public void upLoadFinish(OSSImgData ossImgData, List<String> upLoadUrlList) {
                    // The dialog is closed before the subclass hook runs, so the hook may open its
                    // own dialog.
                    dismissLoadingDialog();
                    upLoadFinishAction(upLoadUrlList);
                }

                @Override
                public void upLoadFail() {
                    dismissLoadingDialog();
                    upLoadFailAction();
                }
            });
        }
        // Data must be added before startUpLoad, which uploads whatever the client holds.
        upLoadPicClient.addData(upLoadImgList);
        upLoadPicClient.startUpLoad();
    }

    //图片上传成功
    protected abstract void upLoadFinishAction(final List<String> upLoadUrlList);

    //图片上传失败
    protected abstract void upLoadFailAction();

    public void imageDetailAction(int position) {
        Intent intent = new Intent(this, ImageDetailPagerActivity.class);
        // Only the position goes in the intent; the photos themselves are not passed.
        intent.putExtra("position", position);
        startActivity(intent);
    }

    public void showSelectDialog() {
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        // Item index 0 is the camera and 1 is the album, matching the switch cases below.
        dlg.setItems(new String[]{"拍照", "从手机相册获取"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // The camera only opens when an SD card is present, because the result is
                        // saved there.
                        if (FileUtils.checkSDcard()) {
                            Intent intent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(intent, RET_CODE_CAMERA);
                        } else {
                            T.show(FeedbackProblemSelectImageActivity.this, "手机无SD卡", Toast.LENGTH_LONG);
                        }
                        break;
                    case 1:
                        // The album allows one photo; its choice is left in the LocalPhotoUtil
                        // singleton rather than returned through onActivityResult.
                        LocalPhotoUtil.getInstance().setPhotoAmountMax(1);
                        Intent intent = new Intent(FeedbackProblemSelectImageActivity.this, LocalAlbumActivity.class);
                        intent.putExtra("SELECT_PIC_BY_FEEDBACK", true);
                        startActivityForResult(intent, RET_CODE_PHOTO);
                        break;
                }
            }
        });
        AlertDialog alert = dlg.create();
        alert.show();
    }

    //拍照获取图片存储图片并保存
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == RET_CODE_CAMERA) {
                // Storage is checked again because it may have been unmounted while the camera was
                // open.
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    T.showLong(FeedbackProblemSelectImageActivity.this, "手机SD卡不可用！");
                    return;
                }
                if (data != null) {
                    // With no output location in the capture intent, the camera returns a small
                    // bitmap in the "data" extra, and that bitmap is what gets saved.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");

                    File file = new File(FilePathTools.getSDCardImgPath());
                    file.mkdirs();// 创建文件夹
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    // The name is a 14-digit second-resolution timestamp, and ".jpg" is added
                    // below.
                    String fileName = sdf.format(new Date());
                    String fileNamePath = FilePathTools.getSDCardImgPath()
                            + fileName + ".jpg";

                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(fileNamePath);
                        // Quality 100 keeps the full detail of the bitmap in the JPEG.
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);// 转换完成

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        T.showLong(FeedbackProblemSelectImageActivity.this, "相片保存在本地失败，请重新拍照！");
                        // The return runs after the finally block, so no LocalPhoto is added for a
                        // file that could not be opened.
                        return;
                    } finally {
                        try {
                            if (fos != null) {
                                fos.flush();
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        photo = (Bitmap) data.getExtras().get("data");
                    }

                    LocalPhoto mLocalPhoto = new LocalPhoto();
                    mLocalPhoto.setImagePath(fileNamePath);
                    // The saved path goes to the shared singleton, where a subclass's onResume can
                    // read it.
                    LocalPhotoUtil.getInstance().addPhoto(mLocalPhoto);
                } else {
                    T.showLong(FeedbackProblemSelectImageActivity.this, "相片保存在本地失败，请重新拍照！");
                }
            }
        }
    }

}
