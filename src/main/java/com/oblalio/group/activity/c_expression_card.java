/*
 * Shows three pages of expression icons in a ViewPager, each page a grid with its own adapter, and
 * reports a chosen code back to the reply screen. The card page is filled from the local card
 * database by loadCards, while refreshAdapters copies the other two pages' arrays from
 * ExpressionResources and pushes all three sets into the adapters. The last selected page is kept
 * in preferences under a key built from the user id, read at startup to pick the first page and
 * rewritten by showPage. A handler and a runnable created with the instance drive later loading,
 * and clickEnabled blocks picks while the card page is reloaded.
 */
package com.oblalio.group.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblalio.group.activity.chat.c_fragment_activity_replay_post;
import com.oblalio.group.adapter.ExpressionGridAdapter;
import com.oblalio.group.bean.CodeHolder;
import com.oblalio.group.bean.CodeLabel;
import com.oblalio.group.comm.ExpressionResources;
import com.oblalio.group.dao.ExpressionCardDao;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class c_expression_card extends c_comm_activity_base {
	TextView titleText;
	private ImageView backImage;
	ViewPager viewPager;
	ArrayList cards;// 表情卡券的集合

	private LinearLayout firstTab, firstItemLayout, secondTab, secondItemLayout, thirdTab, thirdItemLayout;// 分别是三个select按钮和三个表情界面

	/**
	 * These arrays are null when the adapters are built in onCreate; loadCards and refreshAdapters
	 * fill them later and assign them to the adapters.
	 */
	private int[] cardIconIds = null; // 卡券界面的viewPager表情图标集合
	private String[] cardLabels = null;// 卡券界面的viewPager表情对应的中文集合
	private int[] cardFlags = null; // 卡券标记

	private int[] smallIconIds = null;// 第二页表情界面的viewPager表情图标集合
	private String[] emojiNames = null;// 第二页表情界面的viewPager表情对应的中文集合
	private int[] smallIconFlags = null; // 第二页表情标记(0表示viewPager界面的图表，1表示系统表情)

	private int[] extraIconIds = null;// 额外表情界面的viewPager表情图标集合
	private String[] extraNames = null;// 额外表情界面的viewPager表情对应的中文集合
	private int[] extraFlags = null; // 额外表情标记(0表示viewPager界面的图表，1表示系统表情)

	
	private ExpressionGridAdapter cardAdapter;
	private ExpressionGridAdapter smileyAdapter;
	private ExpressionGridAdapter extraAdapter;
	private GridView firstGrid;
	private GridView secondGrid;
	private GridView thirdGrid;

	ArrayList pageViews;
	private View firstPageView;
	private View secondPageView;
	private View thirdPageView;

	private String comeFrom;
	
	PopupWindow loadingPopup;
	public Resources resources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.c_expression_card);

		resources = getResources();

		titleText = (TextView) findViewById(R.id.comm_tops_text);

		backImage = (ImageView) findViewById(R.id.comm_img_change_view);
		backImage.setImageResource(R.drawable.comm_back);

		// TAB按钮和item布局初始化
		firstTab = (LinearLayout) findViewById(R.id.expression_c_linear_frist);
		firstItemLayout = (LinearLayout) findViewById(R.id.linear_frist_item);
		secondTab = (LinearLayout) findViewById(R.id.expression_c_linear_secode);
		secondItemLayout = (LinearLayout) findViewById(R.id.linear_secode_item);
		thirdTab = (LinearLayout) findViewById(R.id.expression_c_linear_thirds);
		thirdItemLayout = (LinearLayout) findViewById(R.id.linear_thirds_item);

		viewPager = (ViewPager) findViewById(R.id.expression_viewpager);

		// ------------------------------------------------------------------------------------------------------
		firstPageView = LayoutInflater.from(this).inflate(R.layout.c_expression_card_group, null);
		secondPageView = LayoutInflater.from(this).inflate(R.layout.c_expression_card_group, null);
		thirdPageView = LayoutInflater.from(this).inflate(R.layout.c_expression_card_group, null);

		firstGrid = (GridView) firstPageView.findViewById(R.id.card_gridview);
		secondGrid = (GridView) secondPageView.findViewById(R.id.card_gridview);
		thirdGrid = (GridView) thirdPageView.findViewById(R.id.card_gridview);

		//---------------------------获得跳转到当前选择表情的界面------------------------------
		comeFrom = getIntent().getStringExtra("come_from");
		Log.e("activity", String.valueOf(comeFrom));
		
		pageViews = new ArrayList<View>();
		pageViews.add(0, firstPageView);
		pageViews.add(1, secondPageView);
		pageViews.add(2, thirdPageView);
		
		/*
		 * 分别为每个Grid设置adapter适配器
		 */
		DeviceUtils.getDensityDpi(this);
		// All nine arrays are still null here, since loadCards runs further down; the adapters
		// only get data once refreshAdapters or refreshRecentExpressions assigns it.
		cardAdapter = new ExpressionGridAdapter(this,cardIconIds,cardLabels,cardFlags);
		DeviceUtils.getDensityDpi(this);
		smileyAdapter = new ExpressionGridAdapter(this,smallIconIds,emojiNames,smallIconFlags);
		DeviceUtils.getDensityDpi(this);
		extraAdapter = new ExpressionGridAdapter(this,extraIconIds,extraNames,extraFlags);
		
		titleText.setText(resources.getString(R.string.expression_card_title));
		
		firstGrid.setAdapter(cardAdapter);
		secondGrid.setAdapter(smileyAdapter);
		thirdGrid.setAdapter(extraAdapter);

		findViewById(R.id.comm_top_right_relat).setVisibility(View.GONE);
		findViewById(R.id.comm_back_relat).setOnClickListener(new ExpressionBackListener(this));

		firstGrid.setOnItemClickListener(new ExpressionBeanItemClickListener(this));
		secondGrid.setOnItemClickListener(new ExpressionSmileyItemClickListener(this));
		thirdGrid.setOnItemClickListener(new ExpressionSecondPageItemClickListener(this));

		firstTab.setOnClickListener(new ExpressionTabZeroClickListener(this));
		secondTab.setOnClickListener(new ExpressionTabOneClickListener(this));
		thirdTab.setOnClickListener(new ExpressionTabTwoClickListener(this));

		//---------------------------viewPager--------------------------------------------
		viewPager.setAdapter(new ExpressionPagerAdapter(this));

		// Defaults to the third page; a stored value of user id plus "chioice1", "chioice2" or
		// "chioice3" selects index 0, 1 or 2. For user id 42 a stored "42chioice1" opens the first
		// page, while a value saved under another user id matches nothing and leaves index 2.
		int selected = 2;
		
		String chioice_page = PreferenceUtils.getString2(this, "user_chooice_expression_page");
		String key = LoginUtil.getUserId(this);
		if (chioice_page.equals(key + "chioice1"))
			selected = 0;
		else if (chioice_page.equals(key + "chioice2"))
			selected = 1;
		else if (chioice_page.equals(key + "chioice3"))
			selected = 2;
		
		viewPager.setCurrentItem(selected);
		// showPage also writes the selection back, so opening the screen re-saves the current
		// page.
		showPage(selected);
		
		final Animation animation = AnimationUtils.loadAnimation(this, R.anim.space_img_alpha_in);
		if (selected == 0)
			firstPageView.startAnimation(animation);
		if (selected == 1)
			secondPageView.startAnimation(animation);
		if(selected == 2)
			thirdPageView.startAnimation(animation);
		viewPager.setOnPageChangeListener(new ExpressionPageChangeListener(this));
		
		loadCards();
		
		// Message 0 is sent at once and initRunnable is posted to run 500 ms later, both through
		// the handler created with the instance.
		handler.sendEmptyMessage(0);
		handler.postDelayed(initRunnable, 500);
		
		
		super.onCreate(savedInstanceState);
	}

	/**
	 * 从本地数据库获取表情卡券
	 */
	private void loadCards() {
		cards = ExpressionCardDao.getCards(getApplicationContext());
		// The arrays are sized from the returned list before the loop fills them, so their length
		// matches the number of cards.
		cardIconIds = new int[cards.size()];
		cardLabels= new String[cards.size()];
		cardFlags = new int[cards.size()];
		if(cards != null && cards.size() > 0)
		{
			for(int i = 0; i < cards.size(); i++)
			{
				// Codes below 31 get flag 0 and the rest flag 1, the same values refreshAdapters
				// gives the second page (0) and extra page (1); code 12 gives 0, code 40 gives 1.
				if(((CodeLabel) cards.get(i)).getCode() < 31)
					cardFlags[i] = 0;
				else
					cardFlags[i] = 1;
				cardIconIds[i] = ExpressionResources.getInstance().getSmallIconId(((CodeLabel) cards.get(i)).getCode());
				cardLabels[i] = ((CodeLabel) cards.get(i)).getLabel();
			}	
		}
	}

	/**
	 * 从ExpressionResources中获取第二页表情和额外表情的资源
	 */
	public final void refreshAdapters() {
		
		// A call that arrives while the activity is finishing returns before touching any adapter.
		if(isFinishing())
			return;
		smallIconIds = ExpressionResources.smallIconIds;
		emojiNames = ExpressionResources.emojiNames;
		// An empty array leaves the flag array as it was, which is null on the first call.
		if(smallIconIds.length > 0)
		{
			smallIconFlags = new int[smallIconIds.length];
			for (int i = 0; i < smallIconIds.length; i++)
				smallIconFlags[i] = 0;
		}
		
		extraIconIds = ExpressionResources.extraSmallIconIds;
		extraNames = ExpressionResources.extraEmojiNames;
		if(extraIconIds.length > 0)
		{
			extraFlags = new int[extraIconIds.length];
			for(int i = 0; i < extraIconIds.length; i++)
				extraFlags[i] = 1;
		}
		// Each adapter gets the current arrays through its images, texts and types fields and is
		// then notified; the loading popup is dismissed only after all three.
		cardAdapter.images = cardIconIds;
		cardAdapter.texts = cardLabels;
		cardAdapter.types = cardFlags;
		
		smileyAdapter.images = smallIconIds;
		smileyAdapter.texts = emojiNames;
		smileyAdapter.types = smallIconFlags;
		
		extraAdapter.images = extraIconIds;
		extraAdapter.texts = extraNames;
		extraAdapter.types = extraFlags;
		
		cardAdapter.notifyDataSetChanged();
		smileyAdapter.notifyDataSetChanged();
		extraAdapter.notifyDataSetChanged();
		dismissLoading();
	}

	/**
	 * 显示对应页显示出select状态
	 * 
	 * @param paramInt
	 */
	public final void showPage(int paramInt) {
		// Each branch shows one tab's selected layout, hides the other two and saves the page
		// index plus one; an index outside 0 to 2 changes nothing and saves nothing.
		if (paramInt == 0) {
			firstItemLayout.setVisibility(View.VISIBLE);
			secondItemLayout.setVisibility(View.INVISIBLE);
			thirdItemLayout.setVisibility(View.INVISIBLE);
			saveSelectedPage(1);
		}
		if (paramInt == 1) {
			secondItemLayout.setVisibility(View.VISIBLE);
			firstItemLayout.setVisibility(View.INVISIBLE);
			thirdItemLayout.setVisibility(View.INVISIBLE);
			saveSelectedPage(2);
		}
		if (paramInt == 2) {
			secondItemLayout.setVisibility(View.INVISIBLE);
			firstItemLayout.setVisibility(View.INVISIBLE);
			thirdItemLayout.setVisibility(View.VISIBLE);
			saveSelectedPage(3);
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called; the activity closes through finishWithAnimation only.
		UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}

	@Override
	protected void onDestroy() {
		dismissLoading();
		super.onDestroy();
	}
	
	//判断是否从回复界面进入，是则发送选中的表情并关闭，否则不执行
	public final void onCodeSelected(int paramInt) {
		// Only when opened from the reply screen, with come_from equal to that class name, is the
		// code posted as a CodeHolder on the EventBus and the screen closed; from anywhere else a
		// selection does nothing here.
		if (comeFrom != null && comeFrom.equals(c_fragment_activity_replay_post.class.getName())) {
			EventBus.getDefault().post(new CodeHolder(paramInt));
			UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
		}
		else if (comeFrom != null && comeFrom.equals(c_fragment_activity_replay_post.class.getName())) {
			EventBus.getDefault().post(new CodeHolder(paramInt));
			UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
		}
	}
	
	public final void showLoading() {
		View loadView = LayoutInflater.from(this).inflate(R.layout.comm_progress_dialog, null);
		// -2 is wrap content in both directions and false leaves the popup unfocusable; the popup
		// is handed to PopupShowTask on a new thread instead of being shown here.
		loadingPopup = new PopupWindow(loadView, -2, -2, false);
		new Thread(new PopupShowTask(this)).start();
	}

	private void dismissLoading() {
		// The field is cleared only when the popup was showing, so a popup that was created but
		// not yet shown stays referenced.
		if(loadingPopup != null && loadingPopup.isShowing())
		{
			loadingPopup.dismiss();
			loadingPopup = null;
		}
	}

	private void saveSelectedPage(int pageindex) {
		// The stored value is the user id, then "chioice", then the page number 1 to 3, the form
		// onCreate matches against.
		PreferenceUtils.putString(this, "user_chooice_expression_page", LoginUtil.getUserId(this) + "chioice" + pageindex);
	}
	
	/**
	 * Field initializers run at construction, before onCreate, so the handler and runnable exist
	 * when onCreate sends message 0 and posts the runnable.
	 */
	Handler handler = new ExpressionCardHandler(this);
	Runnable initRunnable = new ExpressionInitRunnable(this);
	boolean initialLoad = true; //是否首次加载表情
	boolean clickEnabled = true; //最近表情重新加载完之前不响应点击

	/** 选中表情后暂停点击，并重新加载最近使用的表情 **/
	final void onExpressionPicked() {
		// Clicks are disabled before message 1 is sent; clickEnabled returns to true only in
		// refreshRecentExpressions, after the card arrays are reloaded.
		clickEnabled = false;
		handler.sendEmptyMessage(1);
	}

	/** 重新从数据库读取最近使用的表情卡券 **/
	final void refreshRecentExpressions() {
		// Only the card page is rebuilt here; the second and extra page arrays are left as they
		// are.
		loadCards();
		cardAdapter.images = cardIconIds;
		cardAdapter.texts = cardLabels;
		cardAdapter.types = cardFlags;
		cardAdapter.notifyDataSetChanged();
		clickEnabled = true;
	}
}
