/*
 * Base activity that gets a photo file path from the camera or the gallery and hands it to the
 * subclass through getSelectPhone. Subclasses start a pick with takePhoto or pickFromGallery.
 * Camera shots go to the fixed path mTempPhotoPath, which is deleted in onDestroy. Gallery picks
 * are resolved to a file path through the media store.
 */
package com.js.usercar.ui.imgFile;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import ui.BaseActivity;

import util.StringUtils;

public abstract class PictureSelectActivity extends BaseActivity {
	/**
	 * The field is static and fixed, so every capture in any subclass writes to and reports the
	 * same file.
	 */
	public static String mTempPhotoPath = Environment.getExternalStorageDirectory()
			+ File.separator + "photo.jpeg";

	private static final int GALLERY_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;

	protected final static int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
	protected final static int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;

	private OnPictureSelectedListener mOnPictureSelectedListener;

	private Uri mDestinationUri;

	protected int crop_size_width = 400;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mDestinationUri = Uri.fromFile(new File(getCacheDir(), "cropImage.jpeg"));
	}

	protected void takePhoto() {
		// Launch camera to take photo
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera app writes the full image to this file, and the returned intent is not read
		// for camera results.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				mTempPhotoPath)));
		startActivityForResult(intent, CAMERA_REQUEST_CODE);
	}

	protected void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, GALLERY_REQUEST_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are only passed on to super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case GALLERY_REQUEST_CODE:
					// From the gallery
					Uri selectedUri = data.getData();
					// Asks the media store for the file path column. If the provider returns no
					// cursor, the URI's own path is used instead.
					String[] filePathColumn = {MediaStore.Images.Media.DATA};
					Cursor cursor = getContentResolver().query(selectedUri,
							filePathColumn, null, null, null);
					String path;
					if (cursor != null) {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						// An empty cursor or a missing column gives an empty path, which leads to
						// the error toast below instead of a call to getSelectPhone.
						path = cursor.moveToFirst() && columnIndex >= 0
								? cursor.getString(columnIndex) : "";
						cursor.close();
					} else {
						path = selectedUri.getPath();
					}
					if (StringUtils.isEmpty(path)) {
						showToast("图片选择错误，请重新选择");
						return;
					}
					getSelectPhone(path);
					break;
				case CAMERA_REQUEST_CODE:
					// From camera
					getSelectPhone(mTempPhotoPath);
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取选中的图片,子类实现具体逻辑
	 */
	public abstract void getSelectPhone(String path);

	@Override
	protected void onDestroy() {
		// Removes only the temporary camera file; files picked from the gallery are left alone.
		deleteTempPhotoFile();
		super.onDestroy();
	}

	private void deleteTempPhotoFile() {
		File file = new File(mTempPhotoPath);
		if (file.exists() && file.isFile()) {
			file.delete();
		}
	}

	public void setOnPictureSelectedListener(
			OnPictureSelectedListener onPictureSelectedListener) {
		this.mOnPictureSelectedListener = onPictureSelectedListener;
	}

	public interface OnPictureSelectedListener {
		void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap);
	}
}
