/*
 * Loads an image from a path passed in the starting intent, fits it into a crop view, and returns
 * a result path to the caller. onCreate decodes the file at a size picked from screen density,
 * falling back to smaller sizes on failure, then applies any EXIF rotation before handing the
 * bitmap to MyCropImageView. The back, save and rotate buttons get listener objects that hold this
 * activity, and the static helpers read and write that activity's fields. onDestroy releases the
 * progress dialog and the bitmaps.
 */
package com.oblalio.group.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;

import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.view.MyCropImageView;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.ImageUtil;
import com.oblalio.library.util.UiHelper;

/**
 * 说明:图片裁剪类
 */

public class c_crop_image_activity extends c_comm_activity_base {
	/**
	 * Mode comes from the intent extra "type"; any value but "rotation" keeps the crop handles,
	 * and a missing or empty extra becomes "crop".
	 */
	String type = "crop";//裁剪为crop 旋转为rotation
	MyCropImageView mCropImageView;
	ProgressDialog mProgressDialog;
	private String startImagePath;
	/**
	 * Starts equal to the input path, so finishWithResult returns the original path unless
	 * something reassigns this field first.
	 */
	String outputPath;
	Bitmap mBitmap_src ;
	Bitmap sourceBitmap;
	/**
	 * When "1" the crop area is set with 300 by 200; anything else, including null, gives 230 by
	 * 230.
	 */
	String imgCropType = "";

	/** 按角度旋转图片 **/
	static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		return ImageUtil.rotate(degrees, bitmap);
	}

	/** 显示进度条 **/
	static void showProgress(c_crop_image_activity activity) {
		// Dismissing first means the field holds at most one progress dialog at a time.
		activity.dismissProgress();
		activity.mProgressDialog = new ProgressDialog(activity);
		activity.mProgressDialog.setCanceledOnTouchOutside(false);
		activity.mProgressDialog.show();
		// The custom layout is set after show(), so it replaces the content the dialog builds when
		// it is shown.
		activity.mProgressDialog.setContentView(R.layout.comm_progress_dialog);
	}

	/** 返回结果图片路径并关闭界面 **/
	static void finishWithResult(c_crop_image_activity activity) {
		Intent intent = new Intent();
		intent.putExtra("crop_finish_image_path", activity.outputPath);
		activity.setResult(RESULT_OK, intent);
		UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_fragment_cropimage);

		Intent mIntent = getIntent();
		startImagePath = mIntent.getStringExtra("crop_start_image_path");
		outputPath = startImagePath;
		type = mIntent.getStringExtra("type");
		imgCropType = mIntent.getStringExtra("img_crop_type");
        if(type==null||type.isEmpty()){
        	type = "crop";
        }
		mCropImageView = (MyCropImageView) findViewById(R.id.cropImg);

		/**获取屏幕的DPI值**/
		int desity = DeviceUtils.getDensityDpi(this);
		Log.d("c_crop_image_activity", "desity="+String.valueOf(desity));

		// Screens above 320 dpi decode to 1000 and others to 800; if that returns null the code
		// retries with 500 and then 200 before giving up.
		if(desity > 320)
			mBitmap_src = ImageUtil.decodeScaled(startImagePath, 1000, GroupHelper.getDensityDpi(this));
		else
			mBitmap_src = ImageUtil.decodeScaled(startImagePath, 800, GroupHelper.getDensityDpi(this));


		if (mBitmap_src == null) {
			Log.e("c_crop_image_activity","mBitmap_src is null 创建500质量的图");
			mBitmap_src = ImageUtil.decodeScaled(startImagePath, 500, GroupHelper.getDensityDpi(this));
		}
		if (mBitmap_src == null) {
			Log.e("c_crop_image_activity","mBitmap_src is null 创建200质量的图");
			mBitmap_src = ImageUtil.decodeScaled(startImagePath, 200, GroupHelper.getDensityDpi(this));
		}
		findViewById(R.id.back_layout).setOnClickListener(new CropCancelListener(this)); // 返回
		// If every decode attempt failed, only the back listener is attached and a toast is shown.
		if (mBitmap_src != null) {
			
			int orientation = ImageUtil.getExifRotation(startImagePath);
			if(orientation > 0 && mBitmap_src != null){
				Bitmap mBitmap = ImageUtil.rotate(orientation, mBitmap_src);
				// When rotate returns a new bitmap, recycleBitmaps frees the unrotated one before
				// the field points at the rotated copy; if it returned the same object, nothing is
				// recycled.
				if(mBitmap != null && !mBitmap.equals(mBitmap_src)){
					recycleBitmaps();
					mBitmap_src = mBitmap;
				}
			}
			
			MyCropImageView.clearState();
			if("1".equals(imgCropType)){
				mCropImageView.setDrawableWithSize(new BitmapDrawable(getResources(), mBitmap_src), 300, 200); // 设置裁剪区的比例
			}else{
				mCropImageView.setDrawableWithSize(new BitmapDrawable(getResources(), mBitmap_src), 230, 230); // 设置裁剪区的比例
			}
			if(type.equals("rotation")){
				mCropImageView.hideHandles();
			}
			findViewById(R.id.crop_ok_layout).setOnClickListener(new CropSaveListener(this)); //完成
			findViewById(R.id.crop_rotation_layout_left).setOnClickListener(new RotateLeftListener(this));//裁剪界面旋转按钮左转
			findViewById(R.id.crop_rotation_layout_right).setOnClickListener(new RotateRightListener(this)); //裁剪界面旋转按钮右转
		} else
			UiHelper.showToast(getApplicationContext(), "加载图片失败,请重试!");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissProgress();
		// The dialog is closed before the bitmaps are recycled; the null checks make a second call
		// harmless.
		recycleBitmaps();
	}

	private void recycleBitmaps() {
		if (mBitmap_src != null && !mBitmap_src.isRecycled()) {
			mBitmap_src.recycle();
			mBitmap_src = null;
		}
		if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
	}

	/** 停止进度条 **/
	final void dismissProgress() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

}
