/*
 * Shows the images of one folder in a four-column grid and lets the user pick them for a chat
 * message. Selection lives in the static lists on c_fragment_activity_input. Taps in
 * GridImageAdapter's cells change those lists and post SelectionCountEvent, which this screen
 * receives through EventBus to update its title and send button. The camera button takes a new
 * photo into the folder; on return the photo is added to the selection and the grid is reloaded.
 * The screen also closes itself on a UiStateEvent that asks the grid to close.
 */
package com.oblalio.group.activity.chat.photo_gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.oblalio.group.activity.chat.c_fragment_activity_base;
import com.oblalio.group.activity.chat.c_fragment_activity_input;
import com.oblalio.group.bean.UiStateEvent;
import com.oblalio.group.util.DeviceTracker;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

public class c_fragment_activity_grid_iamge_view extends c_fragment_activity_base {
    String folderPath;
    private GridView gridView;
    private GridImageAdapter adapter;
    private ArrayList imagePaths;
    String photoFileName;
    String pendingImagePath;
    private String type;
    /**
     * Request code for the camera; onActivityResult compares against the literal 276, which has
     * the same value.
     */
    private final int takePhotoRequestCode = 276;

    public c_fragment_activity_grid_iamge_view() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.c_chat_window_grid_iamge_layout);

        Intent intent = getIntent();
        // The intent from c_fragment_activity_photo_gallery.openGridView carries the folder's
        // image paths under "data", the folder under "folder_path" and the gallery's goType under
        // "type".
        imagePaths = intent.getStringArrayListExtra("data");
        folderPath = intent.getStringExtra("folder_path");
        type = intent.getStringExtra("type");

        // Registered here and unregistered in onDestroy, so the onEvent methods only run while the
        // screen exists.
        EventBus.getDefault().register(this);
        gridView = (GridView) findViewById(R.id.grid_image);

        // Four columns with 10px gaps, taking 50px off the screen width; e.g. a 1080px screen
        // gives (1080 - 50) / 4 = 257px cells.
        int columnWidth = (DeviceUtils.getScreenWidth(this) - 50) / 4;
        gridView.setHorizontalSpacing(10);
        gridView.setVerticalSpacing(10);

        adapter = new GridImageAdapter(this, imagePaths, columnWidth);
        gridView.setAdapter(adapter);
        // Sets the title and button from the current selection before any tap events arrive.
        refreshSelectionState();
        findViewById(R.id.message_take_photo_layout).setOnClickListener(new TakePhotoClickListener(this));
        findViewById(R.id.back_layout).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.comm_right_linear_sure).setOnClickListener(new SelectDoneListener(this));
        DeviceTracker.trackDailyActive(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finishWithAnimation();
    }

    final void finishWithAnimation() {
        UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }

    /**
     * Counts the selection without the "add_more" and "已选张" entries and writes that count to the
     * title. The send button gets the yellow background only when the count is above zero. Nothing
     * happens when the list is null.
     */
    private void refreshSelectionState() {
        if (c_fragment_activity_input.selectedPictures != null) {
            int count = 0;
            if (c_fragment_activity_input.selectedPictures != null) {
                count = c_fragment_activity_input.selectedPictures.size();
                if (c_fragment_activity_input.selectedPictures.contains("add_more")) {
                    count--;
                }
                if (c_fragment_activity_input.selectedPictures.contains("已选张")) {
                    count--;
                }
            }
            ((TextView) findViewById(R.id.titile_name)).setText((new StringBuilder("已选择")).append(String.valueOf(count)).append("张图片").toString());
            if (count <= 0) {
                findViewById(R.id.trends_botton_send_btn).setBackgroundResource(R.color.transparent);
            } else {
                findViewById(R.id.trends_botton_send_btn).setBackgroundResource(R.drawable.comm_right_btn_yellow_bg);
            }
        }
    }

    /**
     * Handles counts posted by GridItemClickListener with the same title and button rules as
     * refreshSelectionState, but the count comes from the event rather than the list.
     */
    public void onEvent(SelectionCountEvent event) {
        if (event != null) {
            ((TextView) findViewById(R.id.titile_name)).setText((new StringBuilder("已选择")).append(String.valueOf(event.count)).append("张图片").toString());
            if (event.count > 0) {
                findViewById(R.id.trends_botton_send_btn).setBackgroundResource(R.drawable.comm_right_btn_yellow_bg);
            } else {
                findViewById(R.id.trends_botton_send_btn).setBackgroundResource(R.color.transparent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request is handled; -1 is RESULT_OK.
        if (requestCode == 276) {
            if (resultCode == -1) {
                try {
                    File photo = new File(pendingImagePath);
                    // Nothing changes unless the photo file exists. The photo then goes straight
                    // into selectedPictures and is added to the image store under its file name.
                    // The grid is reloaded from a fresh query of the folder so the new file
                    // appears.
                    if (photo.exists()) {
                        c_fragment_activity_input.selectedPictures.add(pendingImagePath);
                        GroupHelper.insertPngImage(getApplicationContext(), photoFileName, pendingImagePath);
                        ArrayList list = GroupHelper.queryImagesByPath(this, folderPath);
                        adapter.setPaths(list);
                        adapter.notifyDataSetChanged();
                        refreshSelectionState();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Closes this screen when a UiStateEvent arrives with closeGridView set.
     */
    public void onEvent(UiStateEvent event) {
        if (!isFinishing() && event != null) {
            if (event.closeGridView) {
                finish();
            }
        }
    }

    /**
     * The context must be an Activity, since it is cast to one for its layout inflater. The toast
     * and a new Timer are handed to ToastScheduler, posted through a Handler on the main looper,
     * so that work runs on the UI thread whatever the calling thread.
     */
    public static void showMaxPicToast(Context context) {
        View toastRoot = ((Activity) context).getLayoutInflater().inflate(R.layout.max_pic_select_dialog, null);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastRoot);

        final Timer timer = new Timer();

        new Handler(Looper.getMainLooper()).post(new ToastScheduler(timer, toast));
    }

    /**
     * 判断是否选择满了
     *
     * @return 是否选择满了
     */
    public static boolean isSelectionFull() {
        // Full means nine real pictures: a size of exactly 9 with neither marker entry, or exactly
        // 11 with both. Any other mix, such as only one marker present, is not full here.
        boolean isFull = false;
        if (c_fragment_activity_input.selectedPictures != null) {
            if (!c_fragment_activity_input.selectedPictures.contains("add_more") &&
                    !c_fragment_activity_input.selectedPictures.contains("已选张")
                    && c_fragment_activity_input.selectedPictures.size() == 9) {
                isFull = true;
            } else if (c_fragment_activity_input.selectedPictures.contains("add_more") &&
                    c_fragment_activity_input.selectedPictures.contains("已选张")
                    && c_fragment_activity_input.selectedPictures.size() == 11) {
                isFull = true;
            }
        }
        return isFull;
    }
}
