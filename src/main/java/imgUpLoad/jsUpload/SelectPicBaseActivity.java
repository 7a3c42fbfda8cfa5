/*
 * Base screen for taking or picking pictures and uploading them. initData seeds mLocalPhotoList
 * with one placeholder LocalPhoto that is not a picture, and both isHaveSelectPic and
 * upLoadImgAction treat every entry except the last as a real picture. showSelectDialog opens the
 * camera or the local album. A camera result is written as a JPEG into the FilePathTools image
 * folder and added to the shared LocalPhotoUtil instance. upLoadImgAction turns the real entries
 * into ServicePic objects and hands them to a single UpLoadPicClient. Subclasses get the list of
 * stored object keys through upLoadFinishAction. The LocalPhotoUtil singleton is closed both in
 * initView and in onDestroy.
 */
package imgUpLoad.jsUpload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.galsatix.jslifemodule.entity.LocalPhoto;

import entity.ServicePic;

import imgUpLoad.aliOss.OSSImgData;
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

import ui.BaseActivity;

import util.FileUtils;
import util.ListUtils;
import util.T;

/**
 * 图片选择、拍照、上传
 */

public abstract class SelectPicBaseActivity extends BaseActivity {

    /**
     * 拍照 Code
     */
    public final int RET_CODE_CAMERA = 0;
    /**
     * 本地相册 Code
     */
    public final int RET_CODE_PHOTO = 1;

    /**
     * Created on the first upload and reused after that, so the callback and picture type set on
     * that first call stay in effect.
     */
    protected UpLoadPicClient upLoadPicClient;
    /**
     * Rebuilt from mLocalPhotoList on every upload, so its positions match the photo list one to
     * one.
     */
    protected List<ServicePic> upLoadImgList = new ArrayList<>();
    /**
     * The last element is the placeholder added in initData, not a selected picture.
     */
    protected ArrayList<LocalPhoto> mLocalPhotoList;

    @Override
    protected void onDestroy() {
        // 清空相册数据
        LocalPhotoUtil.getInstance().close();
        // Shared album state is closed before the base class tears the activity down.
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 清空相册数据
        LocalPhotoUtil.getInstance().close();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mLocalPhotoList = new ArrayList<>();
        // Placeholder entry; because of it a list of size 1 means nothing has been chosen.
        mLocalPhotoList.add(new LocalPhoto());
    }

    /**
     * 当前是否有选择的图片
     */
    public boolean isHaveSelectPic() {
        // Example: one chosen picture gives size 2 and returns true; only the placeholder gives
        // size 1 and returns false, as does a null or empty list.
        if (ListUtils.isEmpty(mLocalPhotoList) || mLocalPhotoList.size() == 1) {
            return false;
        }
        return true;
    }


    /**
     * Receives the object keys UpLoadPicClient has collected, in upload order.
     */
    protected abstract void upLoadFinishAction(List<String> upLoadUrl);


    /**
     * uploadImgType only matters on the first call, when the client is created; later calls reuse
     * that first type.
     */
    protected void upLoadImgAction(String uploadImgType) {
        upLoadImgList.clear();
        // Stops one short of the end to leave out the placeholder; with size 3, indexes 0 and 1
        // are sent, with picIndex 1 and 2.
        for (int index = 0; index < mLocalPhotoList.size() - 1; index++) {
            String loadImgUrl = mLocalPhotoList.get(index).getImagePath();
            ServicePic servicePic = new ServicePic();
            // Copies the uploaded flag so UpLoadPicClient can skip pictures stored by an earlier
            // attempt.
            servicePic.setUpload(mLocalPhotoList.get(index).isUpload());
            // The size is turned into text and parsed, so it must print as a whole number within
            // int range, or parseInt throws.
            servicePic.setFileSize(Integer.parseInt(FileUtils.getFileSize(loadImgUrl) + ""));
            servicePic.setPicLocalUrl(loadImgUrl);
            servicePic.setPicIndex(index + 1);
            upLoadImgList.add(servicePic);
        }
        if (upLoadPicClient == null) {
            upLoadPicClient = new UpLoadPicClient(this, uploadImgType, new UpLoadPicClient.UpLoadPicClientCallBack() {
                @Override
                public void upLoadFinish(OSSImgData imgData, List<String> upLoadUrl) {
                    upLoadFinishAction(upLoadUrl);
                }

                @Override
                public void upLoadFail() {

                }

                @Override
                public void notifyItem(int upLoadIndex) {
                    // The index comes from UpLoadPicClient's list, which was built in the same
                    // order as mLocalPhotoList, so the matching photo is marked and a later upload
                    // skips it.
                    mLocalPhotoList.get(upLoadIndex).setUpload(true);
                }
            });
        }

        // addData replaces the client's list, and startUpLoad then restarts from the first
        // picture.
        upLoadPicClient.addData(upLoadImgList);
        upLoadPicClient.startUpLoad();
    }

    /**
     * 预览图片
     *
     * @param position Item下标
     */
    public void imageDetailAction(int position) {
        Intent intent = new Intent(SelectPicBaseActivity.this, ImageDetailPagerActivity.class);
        // The tapped index is passed under the extra key "position".
        intent.putExtra("position", position);
        startActivity(intent);
    }

    public void showSelectDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setItems(new String[]{"拍照", "从手机相册获取"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which follows the item order above: 0 is the camera, 1 is the album.
                switch (which) {
                    case 0: // 拍照

                        if (FileUtils.checkSDcard()) {
                            //打开系统相机
                            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // No output URI is supplied, so the camera returns only a small bitmap
                            // in the "data" extra, and onActivityResult saves that bitmap.
                            startActivityForResult(intentCamera, RET_CODE_CAMERA);
                        } else {
                            T.show(SelectPicBaseActivity.this, "手机无SD卡", Toast.LENGTH_LONG);
                        }

                        break;

                    case 1: // 本地相册

                        // Passes 3 to the album utility as the maximum before the album screen
                        // opens.
                        LocalPhotoUtil.getInstance().setPhotoAmountMax(3);

                        Intent intentAlbum = new Intent(SelectPicBaseActivity.this, LocalAlbumActivity.class);
                        startActivityForResult(intentAlbum, RET_CODE_PHOTO);
                        break;
                }
            }
        });

        AlertDialog alert = alertDialog.create();

        alert.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful camera result is handled; every other request or result code does
        // nothing here.
        if (resultCode == Activity.RESULT_OK && requestCode == RET_CODE_CAMERA) {
            String sdStatus = Environment.getExternalStorageState();
            // Mount state is checked again here, since the picture is written to external storage
            // below.
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                T.showLong(this, "手机SD卡不可用！");
                return;
            }
            if (data != null) {
                Bundle bundle = data.getExtras();
                // This is the thumbnail from the camera's "data" extra, not a full-size image.
                Bitmap bitmap = (Bitmap) bundle.get("data");// 获取相机返回的数据，并转换为Bitmap图片格式
                FileOutputStream outputStream = null;
                File file = new File(FilePathTools.getSDCardImgPath());
                // Creates the .jsBill/.billImg folders if they are missing; the boolean result is
                // not checked.
                file.mkdirs();
                // The file is named by the current time to the second, so two captures within the
                // same second share one path.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                String str = simpleDateFormat.format(new Date());
                String fileName = FilePathTools.getSDCardImgPath() + str + ".jpg";
                try {
                    outputStream = new FileOutputStream(fileName);
                    // Quality 100 is the highest JPEG setting, so the bitmap is compressed as
                    // little as possible.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);// 把数据写入文件
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Runs in finally, so the stream is flushed and closed even if writing
                        // threw; a null stream means opening it failed.
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (data != null) {
                        Bitmap bitmap1 = (Bitmap) data.getExtras().get("data");// 获取相机返回的数据，并转换为Bitmap图片格式
                    }
                }

                LocalPhoto localPhoto = new LocalPhoto();
                localPhoto.setImagePath(fileName);
                // The photo goes into the shared LocalPhotoUtil instance; mLocalPhotoList is not
                // changed here.
                LocalPhotoUtil.getInstance().addPhoto(localPhoto);
            } else {
                // Runs when the camera reported success but sent no data.
                T.showLong(this, "相片保存在本地失败，请重新拍照！");
            }
        }
    }

}
