/*
 * Shows a swipeable set of pictures whose paths, start index, total count and mode arrive as
 * intent extras. In "send_picture" mode it shows the progress bar, the finish and top bars, and
 * starts a PictureLoadThread; in the other modes it attaches PicturePagerAdapter and posts the md5
 * of every non-empty path to a dispatch URL, handing the replies to BigPicUrlCallback. The helper
 * classes all receive this activity and share its fields, including handler, popupWindow, the
 * counters and the image loader. Each touch passes through a gesture detector before the normal
 * dispatch, so double taps reach TapListener first.
 */
package com.oblalio.group.photoview.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.oblalio.group.activity.chat.c_fragment_activity_base;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.util.DeviceTracker;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.ImageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class photo_pager_activity extends c_fragment_activity_base {
    
    /**
     * Shared by every instance of this class, and wrapped so that calls from several threads are
     * serialized.
     */
    public static final List       activeInstances   = Collections.synchronizedList(new LinkedList());
    
    /** 选中的索引 */
    int                            selectedIndex;
    /**
     * Path strings from the "pathes" extra; this can be null when the extra is absent.
     */
    ArrayList                      paths;
    /**
     * Shown after a slash in the page counter.
     */
    int                            totalCount        = 0;
    String                         requestType       = null;
    String                         sendPicLocalPath  = null;
    String                         localTag          = null;
    Bitmap                         bitmap            = null;
    TextView                       countText, currentCountText;
    private RelativeLayout         textLayout        = null;
    
    int                            thumbWidth        = 50;
    int                            thumbHeight       = 50;
    int                            screenWidth       = 0;
    PopupWindow                    popupWindow;
    
    private RelativeLayout         finishLayout;
    int                            statusBarHeight;
    
    private View                   topLayout;
    private int                    screenHeight      = 0;
    
    ExecutorService                threadPool        = Executors.newFixedThreadPool(5);
    ImageLoader                    imageLoader;
    private RelativeLayout         sureLayout;
    private ViewPager              viewPager;
    DisplayImageOptions            displayOptions;
    int                            currentIndex      = 0;
    private ProgressBar            progressBar;
    /**
     * Bound to this activity; showMessage uses it to post hidePopupTask.
     */
    Handler                        handler           = new ActivityHandler(this);
    private String                 userId;
    com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadListener = new ImageLoadingListener(this);
    private PagerAdapter           pagerAdapter      = new PicturePagerAdapter(this);
    private boolean                picUpdated;
    private GestureDetector        gestureDetector;
    
    // 在文字区域上方显示提示弹窗，1.5 秒后自动隐藏
    static void showMessage(photo_pager_activity activity, String text) {
        // Does nothing for a null or finishing activity, so no popup is shown on a screen that is
        // closing.
        if (activity != null && !activity.isFinishing()) {
            // The view is inflated and its text set only while no popup exists; dismissPopup
            // clears the field, so the next call builds a new one.
            if (activity.popupWindow == null) {
                View view = LayoutInflater.from(activity).inflate(R.layout.photo_popuwindow_show, null);
                ((TextView) view.findViewById(R.id.photo_popuwidow_tx)).setText(text);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the popup is not focusable, so keys
                // and the back press still reach the activity.
                activity.popupWindow = new PopupWindow(view, -1, -2, false);
            }
            // A negative y offset lifts the popup above the anchor's bottom edge, for example by
            // 200 px on a density of 2.0.
            int offset = DeviceUtils.dip2px(activity.getApplicationContext(), 100.0f);
            activity.popupWindow.showAsDropDown(activity.findViewById(R.id.layout_text), 0, -offset);
            activity.handler.postDelayed(activity.hidePopupTask, 1500L);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_weme_sdk_image_switch_layout);
        imageLoader = ImageLoader.getInstance();
        // The memory cache is emptied and a collection requested here and again in onPause, so
        // bitmaps from earlier screens are not kept while full-size pictures load.
        imageLoader.clearMemoryCache();
        try {
            System.gc();
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        // 实例化配置
        displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The later cacheOnDisk(false) in the builder above overrides the earlier true, so these
        // options cache in memory only and decode RGB_565 bitmaps at power-of-two sample sizes.
        screenWidth = DeviceUtils.getScreenWidth(photo_pager_activity.this);
        screenHeight = DeviceUtils.getScreenHeight(photo_pager_activity.this);
        requestType = null;
        viewPager = (ViewPager) findViewById(R.id.HackyViewPager);
        topLayout = findViewById(R.id.comm_top_layout);
        currentCountText = (TextView) findViewById(R.id.text_count_now);
        textLayout = (RelativeLayout) findViewById(R.id.layout_text);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        findViewById(R.id.HackyViewPager).setVisibility(View.VISIBLE);
        finishLayout = (RelativeLayout) findViewById(R.id.switich_realtive_fisish);
        sureLayout = (RelativeLayout) findViewById(R.id.photo_page_relat_sure);
        sureLayout.setOnClickListener(new SaveClickListener(this));
        
        statusBarHeight = GroupHelper.getScreenWidth(photo_pager_activity.this);
        Intent intent = getIntent();
        paths = intent.getStringArrayListExtra("pathes");
        selectedIndex = intent.getIntExtra("selector_index", 0);
        // currentIndex starts at the selected picture and is then tracked by the page listener.
        currentIndex = selectedIndex;
        totalCount = intent.getIntExtra("all_picture_count", 0);
        requestType = intent.getStringExtra("type");
        userId = intent.getStringExtra("userid");
        sendPicLocalPath = intent.getStringExtra("send_pic_local_path");
        picUpdated = intent.getBooleanExtra("b_pic_update", false);

        if (requestType != null && requestType.equals("send_picture")) {
            // 如果是发送图片的流程，去掉 其他效果 方便查看图片
            showProgress();
            finishLayout.setVisibility(View.VISIBLE);
        } else {
            requestType.equals("detai_info_head_scan_picture"); // 信息详情 头像大图
            // The adapter is set before setCurrentItem because a ViewPager ignores the position
            // while it has no adapter.
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(selectedIndex);
            if (paths != null && paths.size() != 0) {
                // Maps each md5 back to its original path and goes to the callback with the
                // request; duplicate paths collapse to one map entry but still appear twice in the
                // joined string.
                Map keymap = new HashMap();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < paths.size(); i++) {
                    String imgPath = (String) paths.get(i);
                    if (!TextUtils.isEmpty(imgPath)) {
                        String md5 = DeviceUtils.md5Hex(imgPath);
                        keymap.put(md5, imgPath);
                        sb.append(md5 + "|");
                    }
                }
                // Joins the md5 values with "|" and drops the trailing one, e.g. "ab|cd|" becomes
                // "ab|cd". If every path is empty, no request is sent.
                if (sb.length() > 0) {
                    String md5str = sb.toString().substring(0,
                            sb.toString().lastIndexOf("|"));
                    HashMap<String, String> postMap = new HashMap<String, String>();
                    postMap.put("small_pic_md5", md5str);
                    // The joined md5 list is sent under "small_pic_md5" to the URL for command94,
                    // and the reply is handled asynchronously by BigPicUrlCallback.
                    HttpUtils.postAsync(DispatchUrls.urlFor(DispatchUrls.command94.intValue()), postMap,
                            new BigPicUrlCallback(this, keymap));
                }
            }
        }
        
        countText = (TextView) findViewById(R.id.text_count);
        // The counter is one-based, e.g. selectedIndex 2 with totalCount 5 shows "3" and "/5".
        countText.setText("/" + String.valueOf(totalCount));
        currentCountText.setText(String.valueOf((selectedIndex + 1)));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // The base listener consumes no gestures; only the double-tap callbacks go to TapListener.
        gestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener());
        gestureDetector.setOnDoubleTapListener(new TapListener(this));
        // 判断请求类型 发送图片方式的跳转
        if (requestType != null && requestType.equals("send_picture")) {
            topLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.back_layout).setOnClickListener(new BackClickListener(this));
            findViewById(R.id.layout_text).setVisibility(View.GONE);
            findViewById(R.id.switch_top_title_img_upload_finish).setVisibility(View.VISIBLE);
            // Started only in send mode, after the views it uses have been looked up.
            new PictureLoadThread(this).start();
        }
        // 判断请求类型 查看图片方式的跳转 这里统一为 scan_picture
        else if ((requestType != null && requestType.equals("scan_picture"))
                || (requestType != null
                && requestType.equals("detai_info_head_scan_picture")))// 详情页查看详情头像
        {
            textLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
        }
        
        if (requestType != null && requestType.equals("detai_info_head_scan_picture")) // 详情页查看详情头像
        {
            // In the header-picture mode the save button wired to SaveClickListener is hidden.
            sureLayout.setVisibility(View.GONE);
        }
        DeviceTracker.trackDailyActive(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap is recycled and the field cleared so no later code can draw a recycled
        // bitmap.
        if (bitmap != null) {
            ImageUtil.recycle(bitmap);
            bitmap = null;
        }
        dismissPopup();
        hideProgress();
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            // When the detector consumes an event, the pager and its children never receive it.
            if (gestureDetector.onTouchEvent(ev)) return true;
        }
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release by finishing without a transition; other keys follow the
        // default path.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
    
    final void exit() {
        finish();
        // Called after finish, passing zero for both animations removes the closing transition.
        overridePendingTransition(0, 0);
    }
    
    final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }
    
    final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }
    
    final void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.a_2.a(this);
        imageLoader.clearMemoryCache();
        try {
            System.gc();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.a.a_2.b(this);
    }
    
    /**
     * Field initializers run at construction, so this is set before onCreate and before
     * showMessage can post it.
     */
    Runnable hidePopupTask = new SendMessageRunnable(this);
    
    public final void scanFile(String path) {
        Uri uri = Uri.parse("file://" + path);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
    
}
