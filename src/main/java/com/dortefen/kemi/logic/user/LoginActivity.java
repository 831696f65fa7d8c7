/*
 * Handles sign-in. It validates the entered name and password, shows a loading indicator and
 * starts a LoginRunnable on a new thread, then receives outcomes through the BaseResultListener
 * callbacks. A "login" success disables the login and create-account buttons, opens MainActivity
 * and finishes. A failure with a message is reported and passed to LoginFailRunnable on the UI
 * thread. The create-account and retrieve links open RegisterActivity for a result, and back shows
 * a confirmation dialog.
 */
package com.dortefen.kemi.logic.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.logic.MainActivity;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.dialog.AlertDialogManager;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;
import com.dortefen.mislibs.sjbbase.util.PasswordValidator;
import com.dortefen.mislibs.view.SeePasswordEdit;

public class LoginActivity extends BaseActivity implements View.OnClickListener,BaseResultListener{
	
	private TextView registerButton;
	private TextView retrieveButton;
	private Button loginButton;
	private View rootView;
	private EditText tempEdit;
	
	private EditText userNameEdit;
	private SeePasswordEdit passwordEdit;
	
	private String pageName;
	
	String tempUserName;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		initViews();
		applyTypeface();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An OK result from either RegisterActivity launch refills the name from the "userName"
		// preference.
		if(resultCode == RESULT_OK){
			String userName = PrefsHelper.getPrefs(this).getString("userName", "");
			userNameEdit.setText(userName);
		}
	}
	
	private void initViews(){
		registerButton = (TextView)findViewById(R.id.tv_nav_create_account);
		retrieveButton = (TextView)findViewById(R.id.tv_nav_retrieve);
		loginButton = (Button)findViewById(R.id.btn_login);
		userNameEdit = (EditText)findViewById(R.id.et_username);
		rootView = findViewById(R.id.rl_login);
		tempEdit = (EditText)findViewById(R.id.et_temp);
		passwordEdit = (SeePasswordEdit)findViewById(R.id.spe_password);
		
		registerButton.setOnClickListener(this);
		retrieveButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		rootView.setOnClickListener(this);
	}
	
	private void applyTypeface(){
		Typeface typeface = MyApplication.getInstance().getTypeface();
		registerButton.setTypeface(typeface);
		retrieveButton.setTypeface(typeface);
		loginButton.setTypeface(typeface);
		userNameEdit.setTypeface(typeface);
		tempEdit.setTypeface(typeface);
		passwordEdit.setTypeface(typeface);
	}
	
	@Override
    public void onClick(View v) {
		Intent intent = new Intent();
		// Read before the switch so both RegisterActivity launches can prefill it as "phoneNum".
		String userName = userNameEdit.getText().toString();
		switch (v.getId()) {
		case R.id.rl_login:
			hideKeyboard();
			break;
		case R.id.tv_nav_create_account:
		    intent.setClass(this, RegisterActivity.class);
		    // Type 4 opens account creation and type 1 opens retrieval. Both use request code 0,
		    // so onActivityResult cannot tell them apart.
		    intent.putExtra("type", 4);
		    intent.putExtra("phoneNum", userName);
		    startActivityForResult(intent, 0);
		    // The slide animation applies to the transition just started.
		    overridePendingTransition(R.anim.anmi_slide_in_right, R.anim.anmi_slide_out_toleft);
			break;
		case R.id.tv_nav_retrieve:
			intent.setClass(this, RegisterActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("phoneNum", userName);
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.anmi_slide_in_right, R.anim.anmi_slide_out_toleft);
			break;
		case R.id.btn_login:
			hideKeyboard();
			attemptLogin();
			break;
		}
	}
	
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the root view's window token, so the keyboard closes whichever field holds focus.
		imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
	}
	
	private void attemptLogin() {
	    // Checks stop at the first failure: empty name, empty password, then PasswordValidator.
	    // Neither value is trimmed, so a name made only of spaces passes the empty check.
	    String userName = userNameEdit.getText().toString();
		String passWord = passwordEdit.getText().toString();
		if (userName.isEmpty()) {
	         Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
	    } else if (passWord.isEmpty()) {
	         Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
	    } else if (!PasswordValidator.isValid(passWord)) {
	         Toast.makeText(this, "密码格式错误", Toast.LENGTH_SHORT).show();
	    } else {
	         //开始登录
	         showLoading();
	         // The login runs off the UI thread; the indicator shown here is hidden in
	         // navigateToMain or onFail.
	         new Thread(new LoginRunnable(this, userName, passWord)).start();
	    }
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so pressing back alone never closes this screen.
		AlertDialogManager.getInstance().showDialogWithButtons(this, "", "温馨提示", "确定要退出程序？", new LoginDialogListener(this));
	}
    
    @Override
    public void onSuccess(String actionKey, final Object obj) {
        // Only the "login" action leads anywhere; other keys are ignored.
        if("login".equals(actionKey)){
            ErrorReporter.report("TestAAAAA","TestAAAAA requestData login success time:"  + System.currentTimeMillis() );
            navigateToMain();
        }
    }
    
    private void navigateToMain() {
        // Disabling both buttons blocks a second tap while MainActivity starts; onResume enables
        // them again if this screen comes back.
        loginButton.setClickable(false);
        registerButton.setClickable(false);
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        hideLoading();
        finish();
    }

	@Override
    public void onFail(String actionKey, BaseTaskError errorType, String error, Object data) {
        ErrorReporter.report("TestAAAAA","requestData login fail time:" + System.currentTimeMillis() );
        if (!TextUtils.isEmpty(error)) {
            ErrorReporter.report(actionKey, error);
            // The message is posted to the UI thread with runOnUiThread. Without a message, only
            // the indicator is hidden.
            runOnUiThread(new LoginFailRunnable(this, error));
        } else {
            hideLoading();
        }
    }
	
	public void onResume() { 
		super.onResume();
		loginButton.setClickable(true);
		registerButton.setClickable(true);
		// The stored name is reloaded on every resume, replacing anything typed before the screen
		// was left.
		String userName = PrefsHelper.getPrefs(this).getString("userName", "");
		userNameEdit.setText(userName);
		MobclickAgent.onPageStart(getPageName());
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getPageName());
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Caches the class name for the MobclickAgent page start and end events.
	 */
	private String getPageName() {
		if (pageName != null) {
			return pageName;
		}
		pageName = getClass().getName();
		return pageName;
	}
}
