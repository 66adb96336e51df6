/*
 * Lets the user pick a head image from the camera, the gallery or a preset list, crops it, uploads
 * it and hands the resulting URLs back through setResult. A bottom popup offers the sources. The
 * camera writes its photo to a cache file at sourcePath, and a gallery pick is copied there.
 * openCrop then starts the crop screen, and the crop result starts HeadUploadUrlTask on a new
 * thread. The static helpers take the activity and share the upload fields with the listener,
 * callback and task classes, which are each given this activity. Preset images skip the upload and
 * return their URLs directly.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.log.CameraHelper;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.RequestHelper;
import com.oblalio.group.util.ServerRequests;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * 头像上传：拍照、相册或预设头像，裁剪后上传到文件服务器，地址经 setResult 交回
 * （head_url_small / head_url_big / flag）。用于个人头像、封面和群头像。
 */
public class c_user_head_dialog extends c_comm_activity_base {
	/**
	 * Request codes for the gallery pick, the preset avatar list and the crop screen; the camera
	 * uses CameraHelper.REQUEST_TAKE_PHOTO instead.
	 */
	static final int REQUEST_ALBUM = 256;
	static final int REQUEST_AVATAR = 257;
	static final int REQUEST_CROP = 3003;

	Resources resources;
	SharedPreferences preferences;
	Handler uiHandler;
	PopupWindow popupWindow;
	View container;
	View worldCupLayout;
	TextView worldCupText;
	String worldCupName = "";
	View statusView;
	private View progressLayout;
	private TextView progressText;
	private ImageView headImage;

	/** goto_flag: "0" 用户，"1" 群 */
	private String gotoFlag;
	/** upload_type: "1" 先传小图，"0" 只传大图 */
	String uploadMode;
	/** top_title_type: "1" 封面（3:2 裁剪） */
	private String titleType;
	/** "1": 小图传完再传原图（大图），两个地址都要 */
	String cropType;
	/**
	 * Set when camera or gallery is picked, so the popup's dismiss does not finish the activity;
	 * showPopup clears it.
	 */
	private boolean sourceChosen;
	private String sourcePath;

	/**
	 * localPath is the cropped file to upload. The three URL fields collect upload results, and
	 * smallHeadUrl is copied from headUrl once the small step is done.
	 */
	String localPath = "";
	String headUrl = "";
	String smallHeadUrl = "";
	String bigHeadUrl = "";
	/**
	 * Byte sizes used for progress. In two-step mode bigTotalSize is the crop plus the source,
	 * e.g. 40000 + 900000 = 940000.
	 */
	long uploadFileSize;
	long smallTotalSize;
	long bigTotalSize;
	int uploadProgress;
	int currentProgress;
	int lastProgress;
	/**
	 * Number of small-upload retries so far; startUpload resets it to 0.
	 */
	int smallCheckCount;
	boolean smallUploadDone;
	boolean uploading;
	boolean uploadFailed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_user_head_dialog);
		resources = getResources();
		// Mode 0 is Context.MODE_PRIVATE.
		preferences = getSharedPreferences("head_dialog", 0);
		uiHandler = new UploadProgressHandler(this, this);
		Intent intent = getIntent();
		gotoFlag = intent.getStringExtra("goto_flag");
		uploadMode = intent.getStringExtra("upload_type");
		titleType = intent.getStringExtra("top_title_type");
		cropType = intent.getStringExtra("crop_type");
		// A missing crop_type falls back to "0", so both upload steps post the cropped file rather
		// than the source.
		if (cropType == null) {
			cropType = "0";
		}
		statusView = findViewById(R.id.head_dialog_status_text);
		progressLayout = findViewById(R.id.head_dialog_progress_layout);
		progressText = (TextView) findViewById(R.id.head_dialog_progress_text);
		headImage = (ImageView) findViewById(R.id.head_dialog_head_img);
		// Falls back to the internal cache when no external cache directory is available; the
		// source file is head_src.jpg in whichever directory is used.
		File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
		sourcePath = new File(dir, "head_src.jpg").getPath();

		View popupView = getLayoutInflater().inflate(R.layout.c_user_head_dialog_popup, null);
		container = popupView.findViewById(R.id.head_dialog_container);
		worldCupLayout = popupView.findViewById(R.id.head_dialog_world_cup_layout);
		worldCupText = (TextView) popupView.findViewById(R.id.head_dialog_world_cup_text);
		TextView title = (TextView) popupView.findViewById(R.id.head_dialog_title);
		// goto_flag "1" is checked first, so the group title wins over the cover title.
		if ("1".equals(gotoFlag)) {
			title.setText(R.string.head_dialog_title_group);
		} else if ("1".equals(titleType)) {
			title.setText(R.string.head_dialog_title_big);
		} else {
			title.setText(R.string.head_dialog_title_small);
		}
		popupView.findViewById(R.id.head_dialog_camera).setOnClickListener(new HeadDialogCameraClickListener(this));
		popupView.findViewById(R.id.head_dialog_album).setOnClickListener(new HeadDialogAlbumClickListener(this));
		worldCupLayout.setOnClickListener(new HeadDialogAvatarClickListener(this));
		popupView.findViewById(R.id.head_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Together with setOutsideTouchable, a background drawable lets touches outside the popup
		// dismiss it on older Android releases.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		// Dismissing without choosing a source finishes the activity; see onDismissed.
		popupWindow.setOnDismissListener(new HeadDialogDismissListener(this));
		showPopup();

		// The preset list is fetched only when activity_avatar_flag is set. The progress dialog is
		// shown only while the first_load preference is missing or true.
		if (intent.getBooleanExtra("activity_avatar_flag", false)) {
			if (preferences.getBoolean("first_load", true)) {
				ProgressHelper.getInstance();
				ProgressHelper.show(this, true);
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userid", LoginUtil.getUserId(this));
			RequestHelper.postWithParams(DispatchUrls.command109, params, new HeadDialogWorldCupCallback(this));
		}
	}

	private void showPopup() {
		sourceChosen = false;
		final View root = getWindow().getDecorView();
		// Posted to the decor view because showAtLocation needs the window to be attached, which
		// it is not yet during onCreate.
		root.post(new Runnable() {
			@Override
			public void run() {
				// Skipped when the page is closing or the popup is already showing, so repeated
				// showPopup calls display it only once.
				if (!isFinishing() && !popupWindow.isShowing()) {
					popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
				}
			}
		});
	}

	/** 0 相册，1 拍照 */
	void setSource(int source) {
		// Set before dismiss, because dismiss runs the dismiss listener, which would otherwise
		// finish the activity.
		sourceChosen = true;
		popupWindow.dismiss();
		// Any previous source image is removed before the new pick writes or copies into the same
		// path.
		new File(sourcePath).delete();
		if (source == 1) {
			CameraHelper.takePhoto(this, sourcePath);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_ALBUM);
		}
	}

	static void onDismissed(Activity activity) {
		c_user_head_dialog dialog = (c_user_head_dialog) activity;
		// Only a dismiss with no source chosen and no upload running closes the page; e.g. tapping
		// cancel before any pick finishes it.
		if (!dialog.sourceChosen && !dialog.uploading) {
			dialog.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result from the camera, gallery, crop or preset screen refreshes the head
		// view and brings the popup back.
		if (resultCode != RESULT_OK) {
			runOnUiThread(new HeadDialogRefreshTask(this));
			showPopup();
			return;
		}
		if (requestCode == CameraHelper.REQUEST_TAKE_PHOTO) {
			openCrop();
		} else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				// The picked content is copied into sourcePath, so the crop screen receives a
				// plain file path.
				OutputStream out = new FileOutputStream(sourcePath);
				byte[] buf = new byte[8192];
				int n;
				// Copies in 8 KB chunks until read returns no more bytes.
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				in.close();
				out.close();
				openCrop();
			} catch (Exception e) {
				e.printStackTrace();
				showError(R.string.crop_head_failed);
			}
		} else if (requestCode == REQUEST_CROP && data != null) {
			String path = data.getStringExtra("crop_finish_image_path");
			// Uploading runs off the UI thread; a missing crop path is passed on as an empty
			// string.
			new Thread(new HeadUploadUrlTask(this, path == null ? "" : path)).start();
		} else if (requestCode == REQUEST_AVATAR && data != null) {
			// 预设头像已在服务器上，不必上传
			Intent result = new Intent();
			result.putExtra("head_url_small", data.getStringExtra("url_small"));
			result.putExtra("head_url_big", data.getStringExtra("url_big"));
			// flag 1 marks a preset image; a finished upload returns flag 0.
			result.putExtra("flag", 1);
			setResult(RESULT_OK, result);
			finish();
		}
	}

	private void openCrop() {
		Intent intent = new Intent(this, c_crop_image_activity.class);
		intent.putExtra("crop_start_image_path", sourcePath);
		// Only top_title_type "1" asks the crop screen for type "1"; every other case sends "0".
		intent.putExtra("img_crop_type", "1".equals(titleType) ? "1" : "0");
		startActivityForResult(intent, REQUEST_CROP);
	}

	/** 在工作线程调用：标记上传开始，界面由 uiHandler 更新 */
	static void startUpload(Activity activity) {
		c_user_head_dialog dialog = (c_user_head_dialog) activity;
		// Clears the failure, small-done and retry state so each round starts fresh, then sends
		// message 7 with arg1 0 to uiHandler.
		dialog.uploading = true;
		dialog.uploadFailed = false;
		dialog.smallUploadDone = false;
		dialog.smallCheckCount = 0;
		dialog.uiHandler.obtainMessage(7, 0, 0).sendToTarget();
	}

	void uploadSmallHead() {
		long size = new File(localPath).length();
		// Two-step mode ("1") sends the cropped file with HeadUploadListener and sizes progress
		// over both files; otherwise the cropped file goes with SmallHeadUploadCallback.
		smallTotalSize = size;
		if ("1".equals(cropType)) {
			bigTotalSize = size + new File(sourcePath).length();
			uploadFileSize = bigTotalSize;
			uploading = true;
			ServerRequests.postFile(localPath, new HeadUploadListener(this), null);
		} else {
			ServerRequests.postFile(localPath, new SmallHeadUploadCallback(this), null);
		}
	}

	void uploadBigHead() {
		// In two-step mode the big image is the uncropped source; otherwise it is the crop again,
		// and progress is sized on that one file.
		String path = "1".equals(cropType) ? sourcePath : localPath;
		if (!"1".equals(cropType)) {
			smallTotalSize = 0;
			bigTotalSize = new File(path).length();
		}
		ServerRequests.postFile(path, new BigHeadUploadCallback(this), null);
	}

	/** 小图传完（两步模式），接着传大图 */
	void onHeadUploaded() {
		uploadBigHead();
	}

	static void access$3100(Activity activity) {
		c_user_head_dialog dialog = (c_user_head_dialog) activity;
		// Marks the small step as done and copies headUrl into smallHeadUrl.
		dialog.smallUploadDone = true;
		dialog.smallHeadUrl = dialog.headUrl;
	}

	void updateUploadProgress(int progress) {
		// Records the upload figure, then updateProgress stores it as the current value and sends
		// message 7 with the value as arg1.
		uploadProgress = progress;
		updateProgress(progress);
	}

	void updateProgress(int progress) {
		currentProgress = progress;
		uiHandler.obtainMessage(7, progress, 0).sendToTarget();
	}

	void showProgress(int progress) {
		progressLayout.setVisibility(View.VISIBLE);
		// Shows the value as a percentage; e.g. 45 becomes "45%".
		progressText.setText(progress + "%");
	}

	/** 小图上传失败：重试两次，仍失败则报错 */
	static void access$5000(Activity activity) {
		c_user_head_dialog dialog = (c_user_head_dialog) activity;
		// Counts 0 and 1 retry, and each retry bumps the count; at 2, message 3 is sent instead.
		// After startUpload, a failing small upload is therefore tried at most three times.
		if (dialog.smallCheckCount < 2) {
			retryUpload(dialog);
		} else {
			dialog.uiHandler.sendEmptyMessage(3);
		}
	}

	static void retryUpload(Activity activity) {
		c_user_head_dialog dialog = (c_user_head_dialog) activity;
		dialog.smallCheckCount++;
		// Progress is reset to 0 before resending, so the display restarts from zero.
		dialog.currentProgress = 0;
		dialog.uploadProgress = 0;
		dialog.uploadSmallHead();
	}

	/** 上传结束：成功则交回地址，失败则报错 */
	static void access$1800(Activity activity) {
		c_user_head_dialog dialog = (c_user_head_dialog) activity;
		// When uploadFailed is set, only the error is shown; no result is returned and the page
		// stays open.
		if (dialog.uploadFailed) {
			showUploadError(dialog);
			return;
		}
		dialog.uploading = false;
		Intent result = new Intent();
		// Each URL falls back to the other when it is empty, so with only bigHeadUrl set, both
		// extras hold that URL.
		result.putExtra("head_url_small", "".equals(dialog.smallHeadUrl) ? dialog.bigHeadUrl : dialog.smallHeadUrl);
		result.putExtra("head_url_big", "".equals(dialog.bigHeadUrl) ? dialog.smallHeadUrl : dialog.bigHeadUrl);
		result.putExtra("flag", 0);
		dialog.setResult(RESULT_OK, result);
		dialog.finish();
	}

	static void showUploadError(Activity activity) {
		((c_user_head_dialog) activity).showError(R.string.update_show_fail_error);
	}

	void showError(int messageResId) {
		// Runs on the UI thread, so it can be called from worker threads.
		runOnUiThread(new UploadErrorMessageTask(this, messageResId));
	}

	static void access$3200(Activity activity) {
		c_user_head_dialog dialog = (c_user_head_dialog) activity;
		// Drops any pending progress messages and marks the upload as stopped.
		dialog.uiHandler.removeCallbacksAndMessages(null);
		dialog.uploading = false;
	}

	static void hideLoading(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((c_user_head_dialog) activity).progressLayout.setVisibility(View.GONE);
			}
		});
	}

	static void resetUpload(Activity activity) {
		c_user_head_dialog dialog = (c_user_head_dialog) activity;
		// Clears the crop path and progress, then all URLs and the upload flags, so the next pick
		// carries nothing over.
		dialog.resetCropState();
		dialog.headUrl = "";
		dialog.smallHeadUrl = "";
		dialog.bigHeadUrl = "";
		dialog.uploading = false;
		dialog.uploadFailed = false;
	}

	static void cancelUploadCheck(Activity activity) {
		((c_user_head_dialog) activity).uiHandler.removeCallbacksAndMessages(null);
	}

	void resetCropState() {
		localPath = "";
		currentProgress = 0;
		uploadProgress = 0;
		lastProgress = 0;
	}

	void refreshHeadView() {
		// An empty localPath clears the image; otherwise the cropped file is decoded and shown.
		if ("".equals(localPath)) {
			headImage.setImageDrawable(null);
		} else {
			headImage.setImageBitmap(BitmapFactory.decodeFile(localPath));
		}
	}

	void refreshViews() {
		refreshHeadView();
		progressLayout.setVisibility(View.VISIBLE);
		// The percentage text is shown only while uploading; otherwise it is blank.
		progressText.setText(uploading ? currentProgress + "%" : "");
	}

	@Override
	protected void onDestroy() {
		// Pending handler messages are removed so none reach the views after destroy. The dismiss
		// listener is unset before dismissing, so closing the popup here does not call finish
		// again.
		uiHandler.removeCallbacksAndMessages(null);
		if (popupWindow.isShowing()) {
			popupWindow.setOnDismissListener(null);
			popupWindow.dismiss();
		}
		super.onDestroy();
	}
}
