/*
 * Lists the device's photo folders and is the entry point for picking pictures for a chat screen.
 * Tapping a folder opens c_fragment_activity_grid_iamge_view for it with request 257. When the
 * grid returns RESULT_OK, the selection from c_fragment_activity_input is posted as an ItemList
 * with the caller's activity name, and this screen closes. The camera path runs take photo (276),
 * then crop (3003), then stores and selects the result and opens the grid on the camera folder.
 * The static setPathSelected and setPathMarked keep the two selection lists, first copying files
 * whose paths hold certain characters to a temp file.
 */
package com.oblalio.group.activity.chat.photo_gallery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.oblalio.group.activity.c_crop_image_activity;
import com.oblalio.group.activity.chat.c_fragment_activity_base;
import com.oblalio.group.activity.chat.c_fragment_activity_input;
import com.oblalio.group.bean.ItemList;
import com.oblalio.group.bean.UiStateEvent;
import com.oblalio.group.log.CameraHelper;
import com.oblalio.group.util.DeviceTracker;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.FileUtils;
import com.oblalio.library.util.ImageLoader;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class c_fragment_activity_photo_gallery extends c_fragment_activity_base {
    ArrayList folders;
    private static String TAG = "c_fragment_activity_photo_gallery";
    /**
     * Temp copies made by setPathSelected for paths with special characters; onBackPressed clears
     * this list.
     */
    public static ArrayList cachedPaths = new ArrayList();
    /**
     * Maps an original path to its temp copy, so deselecting the original can find and remove the
     * copy.
     */
    private static HashMap<String, String> cachedCopies = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_chat_window_photo_gallery);

        folders = GroupHelper.listPhotoBuckets(this);
        // activity_name is passed back in the ItemList; a go_type of "0" makes exitGallery keep
        // the selection; a go_where of "go_take_photo" starts the camera at once.
        activityName = getIntent().getStringExtra("activity_name");
        goWhere = getIntent().getStringExtra("go_where");
        goType = getIntent().getStringExtra("go_type");
        if (goWhere != null && goWhere.equals("go_take_photo")) {
            // Runs before the views below are set up; the camera result arrives later through
            // onActivityResult.
            takePhoto();
        }

        this.listView = (ListView) findViewById(R.id.listview_gallery);
        titleView = (TextView) findViewById(R.id.titile_name);
        folderAdapter = new FolderListAdapter(this, folders);
        listView.setAdapter(folderAdapter);

        // The back area clears the selection (ClearSelectionListener).
        findViewById(R.id.message_take_photo_layout).setOnClickListener(new GalleryTakePhotoClickListener(this));
        findViewById(R.id.back_layout).setOnClickListener(new ClearSelectionListener(this));

        listView.setOnItemClickListener(new FolderItemClickListener(this));

        DeviceTracker.trackDailyActive(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.getInstance(DeviceUtils.getDensityDpi(getApplicationContext())).clearDrawableCallbacks();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back empties the temp-copy list before leaving.
        if (cachedPaths != null) {
            cachedPaths.clear();
        }
        exitGallery();
    }

    /**
     * With goType "0" the selection is left as it is. Otherwise the selection is emptied and a
     * UiStateEvent(true, false, false) is posted on EventBus before finishing.
     */
    final void exitGallery() {
        if ("0".equals(goType)) {
            UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
        } else {
            if (c_fragment_activity_input.selectedPictures != null) {
                c_fragment_activity_input.selectedPictures.clear();
            }
            EventBus.getDefault().post(new UiStateEvent(true, false, false));
            UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
        }
    }

    /**
     * Request 257 makes onActivityResult deliver the selection when the grid finishes with
     * RESULT_OK, as its back button does.
     */
    void openGridView(ArrayList paths, String folderPath) {
        Intent intent = new Intent(this, c_fragment_activity_grid_iamge_view.class);
        intent.putStringArrayListExtra("data", paths);
        intent.putExtra("folder_path", folderPath);
        intent.putExtra("type", goType);
        startActivityForResult(intent, 257);
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    /**
     * Adds or removes a path in selectedPictures; does nothing if the list or the path is null.
     */
    public static void setPathSelected(String path, boolean isSelected) {
        if (c_fragment_activity_input.selectedPictures == null || path == null) {
            return;
        }

        boolean containSpecialChar = false;

        // Any of [ ] { } ; ' % : , in the path marks it for copying.
        if ((path.contains("[")) || (path.contains("]")) || (path.contains("}")) || (path.contains("{")) || (path.contains(";")) ||
                (path.contains("'")) || (path.contains("%")) || (path.contains(":")) || (path.contains(","))) {
            containSpecialChar = true;
        } else {
            Log.d("StringUtil", "containSpacialChar  =" + containSpecialChar);
        }

        if (isSelected) {
            // Paths with special characters are copied to a temp file and the copy is selected instead
            if (containSpecialChar) {
                try {
                    String new_suffix = DeviceUtils.generateUuid();
                    // The copy goes to weme/temp on external storage, named with a generated id
                    // plus the original extension; e.g. /a/b[1].jpg becomes
                    // <storage>/weme/temp/<id>.jpg. A path with no dot throws in substring, and
                    // the catch leaves the original path to be selected.
                    String pname = Environment.getExternalStorageDirectory() + "/weme/temp/" + new_suffix + path.substring(path.lastIndexOf("."));
                    File target = new File(pname);
                    boolean is_ok = FileUtils.copyFile(new File(path), target, true);
                    Log.d(TAG, "insert_path is_ok = " + is_ok);
                    try {
                        cachedCopies.put(path, pname);
                        path = pname;
                        cachedPaths.add(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The list never grows past 11 entries here, the size isSelectionFull treats as full
            // when both marker entries are present.
            if (c_fragment_activity_input.selectedPictures.size() < 11) {
                c_fragment_activity_input.selectedPictures.add(path);
            }
        } else {
            if (containSpecialChar) {
                // Deselect removes only the cached copy made for this path.
                String real_path = cachedCopies.remove(path);
                // If no copy was recorded for the path, nothing is removed.
                if (real_path != null) {
                    c_fragment_activity_input.selectedPictures.remove(real_path);
                    cachedPaths.remove(real_path);
                }
            } else {
                c_fragment_activity_input.selectedPictures.remove(path);
            }
        }
    }

    /**
     * Keeps selectedPicturePaths, the grid's own paths as tapped, capped at nine entries;
     * GridImageAdapter checks this list as well as selectedPictures when drawing marks.
     */
    public static void setPathMarked(String path, boolean isMarked) {
        if (c_fragment_activity_input.selectedPicturePaths == null || path == null) {
            return;
        }

        if (isMarked) {
            if (c_fragment_activity_input.selectedPicturePaths.size() < 9) {
                c_fragment_activity_input.selectedPicturePaths.add(path);
            }
        } else {
            c_fragment_activity_input.selectedPicturePaths.remove(path);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes are 257 for the grid finishing, 276 for the camera and 3003 for the
        // crop, and each needs -1, RESULT_OK.
        if (requestCode == 257) {
            if (resultCode == -1) {
                if (c_fragment_activity_input.selectedPictures != null) {
                    EventBus.getDefault().post(new ItemList(c_fragment_activity_input.selectedPictures, activityName));
                    UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
                }
            }
        } else if (requestCode == 276) {
            if (resultCode == -1) {
                // The photo path set in takePhoto is sent to the crop screen in rotation mode.
                String outfile_name = capturedImagePath;
                Intent intent = new Intent(this, c_crop_image_activity.class);
                intent.putExtra("crop_start_image_path", outfile_name);
                intent.putExtra("type", "rotation");
                UiHelper.startActivityForResult(this, false, intent, 3003);
            }
        } else if (requestCode == 3003) {
            if (resultCode == -1) {
                try {
                    if (data != null) {
                        String path = data.getStringExtra("crop_finish_image_path");
                        // When the crop wrote a different file, the uncropped photo is deleted and
                        // the cropped path replaces it; with no data the camera file is used as it
                        // is.
                        if (capturedImagePath != null && !capturedImagePath.equals(path)) {
                            new File(capturedImagePath).delete();
                        }
                        capturedImagePath = path;
                    }

                    File f = new File(capturedImagePath);
                    if (f.exists()) {
                        // The image is added to the store and the folder list is reloaded so the
                        // camera folder's count changes; then the photo joins the selection.
                        GroupHelper.insertPngImage(getApplicationContext(), capturedFileName, capturedImagePath);
                        folders = GroupHelper.listPhotoBuckets(this);
                        folderAdapter.setFolders(folders);
                        folderAdapter.notifyDataSetChanged();
                        c_fragment_activity_input.selectedPictures.add(capturedImagePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This runs outside the try, so the grid opens on the camera folder even when
                // saving failed.
                ArrayList paths = GroupHelper.queryImagesByPath(getApplicationContext(), cameraDir);
                openGridView(paths, cameraDir);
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

        // The title count leaves out the "add_more" and "已选张" entries; e.g. a list of 4 that holds
        // both shows 2.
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
        titleView.setText((new StringBuilder("已选择")).append(String.valueOf(count)).append("张图片").toString());

        // Folders are queried again on every resume, but the adapter gets the new list only when
        // the number of folders differs.
        int size = folders.size();
        folders = GroupHelper.listPhotoBuckets(this);

        if (size != folders.size() && folderAdapter != null) {
            folderAdapter.setFolders(folders);
            folderAdapter.notifyDataSetChanged();
        }

        MobclickAgent.onResume(this);
    }

    /**
     * Refuses with the limit toast when the selection is full. Otherwise it creates the camera
     * folder and starts CameraHelper on a new path, whose result comes back as request 276.
     */
    final void takePhoto() {
        try {
            boolean full = c_fragment_activity_grid_iamge_view.isSelectionFull();
            if (full) {
                c_fragment_activity_grid_iamge_view.showMaxPicToast(this);
            } else {
                File storage = new File(cameraDir);
                if (!storage.exists()) {
                    storage.mkdirs();
                }

                // The name and path stay in fields for the 276 and 3003 results, e.g.
                // <storage>/weme_camera/<id>.png.
                capturedFileName = (new StringBuilder("/")).append(DeviceUtils.generateUuid()).append(".png").toString();
                capturedImagePath = cameraDir + capturedFileName;

                CameraHelper.takePhoto(this, capturedImagePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Camera photos go to weme_camera on external storage, the folder the grid opens on after a
     * crop.
     */
    private String cameraDir = Environment.getExternalStorageDirectory() + "/weme_camera";
    private FolderListAdapter folderAdapter;
    private ListView listView;
    private TextView titleView;
    private String goType = "";
    private String activityName;
    private String goWhere;
    private String capturedImagePath;
    private String capturedFileName;

    /**
     * Closes this screen when a UiStateEvent arrives with closeGallery set.
     */
    public void onEvent(UiStateEvent event) {
        if (!isFinishing() && event != null) {
            if (event.closeGallery) {
                finish();
            }
        }
    }

}
