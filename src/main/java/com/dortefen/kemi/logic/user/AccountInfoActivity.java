/*
 * Shows the account screen. The stored user name appears in a field that cannot take focus, the
 * back icon closes the screen, and the password row opens ChangePwdActivity. onCreate finds the
 * views and wires the clicks before applying the application typeface, which relies on those
 * fields being set. onResume and onPause report the page to MobclickAgent under the class name as
 * a start/end pair.
 */
package com.dortefen.kemi.logic.user;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.mislibs.sjbbase.BaseActivity;

/**
 * 账号和安全
 */
public class AccountInfoActivity extends BaseActivity implements View.OnClickListener{
	
	private View backButton;
	private EditText userNameEdit;
	private View changePwdRow;
	
	private String pageName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_info);
		
		initViews();
		
		applyTypeface();
	}

	private void initViews(){
		backButton = findViewById(R.id.iv_nav_back);
		userNameEdit = (EditText)findViewById(R.id.et_account_info_username);
		changePwdRow = findViewById(R.id.tv_password);
		
		// A missing "userName" preference shows as an empty field.
		String userName = PrefsHelper.getPrefs(this).getString("userName", "");
		userNameEdit.setText(userName);
		// Not focusable, so the name can be read here but not edited.
		userNameEdit.setFocusable(false);
		backButton.setOnClickListener(this);
		changePwdRow.setOnClickListener(this);
	}
	
	private void applyTypeface(){
		Typeface typeface = MyApplication.getInstance().getTypeface();
		userNameEdit.setTypeface(typeface);
		((TextView)findViewById(R.id.tv_nav_title)).setTypeface(typeface);
		((TextView)findViewById(R.id.tv_username)).setTypeface(typeface);
		((TextView)findViewById(R.id.tv_ismobile)).setTypeface(typeface);
		((TextView)findViewById(R.id.tv_password)).setTypeface(typeface);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_nav_back:
			finish();
			break;
		case R.id.tv_password:
			startActivity(new Intent(this, ChangePwdActivity.class));
			break;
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
	
	/**
	 * Computes the class name on first use and caches it; the start and end events in onResume and
	 * onPause share it.
	 */
	private String getPageName() {
		if (pageName != null) {
			return pageName;
		}
		pageName = getClass().getName();
		return pageName;
	}
}
