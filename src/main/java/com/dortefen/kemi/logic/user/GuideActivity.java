/*
 * Runs the first-launch guide: a ViewPager over three inflated pages, with three dot views whose
 * backgrounds mark the current page. Any page's OK button, or doResult(1), ends the guide through
 * finishGuide, which clears the "firstLogin" preference and opens LoginActivity. Touches on the
 * third page go through a GestureDetector built on GuideGestureListener. onCreate records the
 * screen size and builds that detector before initViews wires the pages.
 */
package com.dortefen.kemi.logic.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener {
	/**
	 * Screen size in pixels, written in onCreate from the default display. Being static, it
	 * outlives this activity and holds the last value measured.
	 */
	public static int screenWidth;
	public static int screenHeight;
	
	private String pageName;
	
	private ViewPager viewPager;
	private View dot1;
	private View dot2;
	private View dot3;
	
	private GuidePagerAdapter pagerAdapter;
	private GestureDetector gestureDetector;
	/**
	 * Final fields with constant initialisers, which lets them serve as case labels in
	 * onPageSelected.
	 */
	private final int firstPage = 0;
	private final int secondPage = 1;
	private List<View> pageViews = new ArrayList<View>();
	/**
	 * True only while the third page (index 2) is selected; set in onPageSelected.
	 */
	boolean lastPageSelected = false;
	/**
	 * Built during field initialisation from this activity; onCreate wraps it in the
	 * GestureDetector.
	 */
	private GestureDetector.OnGestureListener gestureListener = new GuideGestureListener(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Created before initViews attaches the touch listener that forwards to it.
		gestureDetector = new GestureDetector(this, gestureListener);
		initViews();
	}
	
	private void initViews(){
	    viewPager = (ViewPager) findViewById(R.id.vp_guide);
        dot1 = findViewById(R.id.v_guide_pager1);
        dot2 = findViewById(R.id.v_guide_pager2);
        dot3 = findViewById(R.id.v_guide_pager3);
        
        viewPager.setOnPageChangeListener(this);
        // A limit of 3 covers the whole three-page set, so every page stays created while swiping.
        viewPager.setOffscreenPageLimit(3);
        
        LayoutInflater inflater = LayoutInflater.from(this);
        View item1 = inflater.inflate(R.layout.item_guide1, null, false);
        View item2 = inflater.inflate(R.layout.item_guide2, null, false);
        View item3 = inflater.inflate(R.layout.item_guide3, null, false);

        View okButton1 = item1.findViewById(R.id.btn_guide_ok1);
        View okButton2 = item2.findViewById(R.id.btn_guide_ok2);
        View okButton3 = item3.findViewById(R.id.btn_guide_ok3);
        okButton1.setOnClickListener(this);
        okButton2.setOnClickListener(this);
        okButton3.setOnClickListener(this);
        
        pageViews.add(item1);
        pageViews.add(item2);
        pageViews.add(item3);
        pagerAdapter = new GuidePagerAdapter(this, pageViews);
        viewPager.setAdapter(pagerAdapter);
        // Only the third page forwards raw touches to the gesture detector.
        item3.setOnTouchListener(this);
        item3.setOnClickListener(this);
	}
	

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }
    
    @Override
    public void onPageSelected(int position) {
        ErrorReporter.logDebug("GuideActivity", " onPageSelected position " + position);
        // Each case gives one dot the focus shape and the other two the plain shape; for example,
        // index 1 focuses dot2 and clears lastPageSelected.
        switch (position) {
            case firstPage:
                lastPageSelected = false;
                dot1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_view_page_indicator_focus));
                dot2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_view_page_indicator));
                dot3.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_view_page_indicator));
                break;
            case secondPage:
                lastPageSelected = false;
                dot1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_view_page_indicator));
                dot2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_view_page_indicator_focus));
                dot3.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_view_page_indicator));
                break;
            case 2:
                dot1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_view_page_indicator));
                dot2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_view_page_indicator));
                dot3.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_view_page_indicator_focus));    
                lastPageSelected = true;
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    	
    }
	
	public void doResult(int result) {
		// Only result 1 ends the guide; 0 is just logged, and any other value is ignored.
		switch (result) {
		case 0:
			ErrorReporter.logDebug("GuideActivity", " doResult RIGHT");
			break;
		case 1:
			ErrorReporter.logDebug("GuideActivity", " doResult LEFT");
			finishGuide();
			break;
		}
	}
	
	 public boolean onTouch(View v, MotionEvent event) {
		// The detector's return value decides whether the page consumes the touch.
		return gestureDetector.onTouchEvent(event);
	 }

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_guide_ok1:
		case R.id.btn_guide_ok2:
		case R.id.btn_guide_ok3:
			finishGuide();
			break;
		}
	}
	
	/**
	 * Clears the firstLogin flag, then opens login and closes the guide; once the guide is
	 * finishing, later calls do nothing.
	 */
	private void finishGuide() {
		if (isFinishing()) return;
		try {
			PrefsHelper.saveBoolean(this, "firstLogin", false);
			Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			// If any step throws, the error is logged and the guide stays open, though the
			// preference may already be cleared.
			String msg = e.getMessage();
			ErrorReporter.logError("GuideActivity", msg == null ? "error!" : msg);
		}
	}
    
    public void onResume() { 
		super.onResume();
		MobclickAgent.onPageStart(getPageName());
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getPageName());
		MobclickAgent.onPause(this);
	}
	
	private String getPageName() {
		if (pageName != null) {
			return pageName;
		}
		pageName = getClass().getName();
		return pageName;
	}
}
