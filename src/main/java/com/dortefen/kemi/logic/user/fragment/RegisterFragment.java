/*
 * Drives one screen that either registers a new account or resets a password, chosen by the mode
 * field and by the hosting RegisterActivity's type. The user first asks for a verification code,
 * which starts a 60-second VerifyCountDownTimer that locks the request button. Submitting then
 * sends a "passwordOperation" request, and its success starts a background LoginTask. All three
 * server calls report back through onSuccess and onFail, keyed by method name, and a successful
 * login opens MainActivity and closes the host activity.
 */
package com.dortefen.kemi.logic.user.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.logic.MainActivity;
import com.dortefen.kemi.logic.company.WebPageActivity;
import com.dortefen.kemi.logic.user.RegisterActivity;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;
import com.dortefen.mislibs.sjbbase.util.PasswordValidator;

import java.util.HashMap;
import java.util.Map;

public class RegisterFragment extends Fragment implements View.OnClickListener,
		BaseResultListener {
	private TextView titleText;
	private TextView agreementText;
	private EditText userNameEdit;
	private EditText passwordEdit;
	private Button submitButton;
	private EditText phoneEdit;
	private RegisterActivity registerActivity;
	/**
	 * Package-private so VerifyCountDownTimer can update the button and countdown label directly.
	 */
	TextView getCodeButton;
	TextView countdownText;
	private VerifyCountDownTimer timer;
	
	/**
	 * Starts empty rather than null so initViews can always put it into the phone field; after a
	 * submit it holds the trimmed number that LoginTask uses as the user name.
	 */
	private String phone = "";
	private String password;
	
	/**
	 * 1 selects the forget-password title and hides the agreement link; any other value means
	 * registration. It is read by initViews and by the first getPageName call.
	 */
	private int mode;

	private String pageName;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_register_twopage, container, false);
		initViews(v);
		applyTypeface(v);
		return v;
	}
	
	/**
	 * Must be called before the view is created, because initViews copies this value into the
	 * phone field; null and empty both become "".
	 */
	public void setPhone(String phone) {
		if (!TextUtils.isEmpty(phone)) {
			this.phone = phone;
		} else {
			this.phone = "";
		}
		
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}

	private void initViews(View v) {
		// The cast requires this fragment to be hosted by RegisterActivity, whose getType and
		// loading methods are used throughout.
		registerActivity = (RegisterActivity) getActivity();
		View backView = v.findViewById(R.id.header_back);
		backView.setOnClickListener(this);

		userNameEdit = (EditText) v.findViewById(R.id.register_verify);
		passwordEdit = (EditText) v.findViewById(R.id.register_password);
		submitButton = (Button) v.findViewById(R.id.register_commit);

		phoneEdit = (EditText) v.findViewById(R.id.register_phone);
		titleText = (TextView) v.findViewById(R.id.header_title);
		getCodeButton = (TextView) v.findViewById(R.id.get_verify_code);
		countdownText = (TextView) v.findViewById(R.id.countdown);

		agreementText = (TextView) v.findViewById(R.id.register_agreement);
		
		phoneEdit.setText(phone);
		// Puts the cursor after the prefilled number, e.g. at 11 for a full phone number, or at 0
		// when nothing was supplied.
		phoneEdit.setSelection(TextUtils.isEmpty(phone) ? 0 : phone.length());

		if (mode == 1) { //set password
			titleText.setText(registerActivity.getString(R.string.forget_password));
			agreementText.setVisibility(View.GONE);
		} else { //register
			titleText.setText(registerActivity.getString(R.string.register));
			agreementText.setVisibility(View.VISIBLE);
		}

		agreementText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		// 60 000 ms in total with a tick every 1 000 ms; the same timer is restarted by
		// requestVerifyCode and cancelled by onFail.
		timer = new VerifyCountDownTimer(this, 60 * 1000, 1000);
	}

	private void applyTypeface(View v) {
		Typeface typeface = MyApplication.getInstance().getTypeface();
		userNameEdit.setTypeface(typeface);
		passwordEdit.setTypeface(typeface);
		submitButton.setTypeface(typeface);
		titleText.setTypeface(typeface);
		phoneEdit.setTypeface(typeface);
		getCodeButton.setTypeface(typeface);
		agreementText.setTypeface(typeface);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			registerActivity.finish();
			break;

		case R.id.register_commit:
			submitRegister();
			break;
		case R.id.get_verify_code:
			requestVerifyCode();
			break;
		case R.id.register_agreement:
			Intent intent = new Intent(registerActivity, WebPageActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Checks run in order and only the first failure is shown: an 11-character trimmed phone, a
	 * non-empty password, a non-empty code, then the PasswordValidator rule. The phone is written
	 * to preferences before these checks run.
	 */
	private void submitRegister() {
		phone = phoneEdit.getText().toString().trim();
		password = passwordEdit.getText().toString();
		String verifyCode = userNameEdit.getText().toString();
		PrefsHelper.putString("userName", phone);

		if (phone.length() != 11) {
			Toast.makeText(getActivity(), "请填写正确的手机号码", Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(passwordEdit.getText())) {
			Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(verifyCode)) {
			Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
		} else if(!PasswordValidator.isValid(password)) {
			Toast.makeText(getActivity(), "密码应该为6~12位字母或数字", Toast.LENGTH_LONG).show();
		}else {
			// The loading indicator stays up through both this request and the login that follows;
			// only the login success or onFail hides it.
			registerActivity.showLoading();
			// Host type 4 requests the registration code type; every other type is treated as a
			// password reset.
			String codeType = registerActivity.getType() == 4 ? NetConstants.VCodeType.TYPE_REGISTER : NetConstants.VCodeType.TYPE_RESET_PASSWORD;
			Map<String, String> params = new HashMap<String, String>();
			params.put("VCodeType", codeType);
			params.put("ps", password);
			params.put("code", verifyCode);
			DataFadeImpl.getInstance().dispatch(getActivity(),
					DataFadeImpl.Type.DATA_USER.ordinal(), "passwordOperation", params,
					this);
		}
	}

	private void requestVerifyCode() {
		String phone = phoneEdit.getText().toString();
		PrefsHelper.putString("userName", phone);
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(getActivity(), "手机号不能为空！", Toast.LENGTH_SHORT).show(); 
		} else if (phone.length() != 11) {
			Toast.makeText(getActivity(), "请填写正确的11位手机号！", Toast.LENGTH_SHORT).show(); 
		} else {
			// The timer and the disabled button are set before the request goes out, so onFail
			// undoes them if the code request fails.
			timer.start();
			getCodeButton.setTextColor(Color.parseColor("#99959e"));
			getCodeButton.setText("后重新获取");
			getCodeButton.setClickable(false);
			PrefsHelper.saveString(getActivity(), "userName", phone);
			
			String codeType = registerActivity.getType() == 4 ? NetConstants.VCodeType.TYPE_REGISTER : NetConstants.VCodeType.TYPE_RESET_PASSWORD;
			Map<String, String> params = new HashMap<String, String>();
			params.put("VCodeType", codeType);
			DataFadeImpl.getInstance().dispatch(getActivity(),
					DataFadeImpl.Type.DATA_USER.ordinal(), "getVCode", params, this);
		}
	}

	@Override
	public void onSuccess(String m, Object result) {
		if ("getVCode".equals(m)) { // 获取验证码
			registerActivity.hideLoading();
		} else if ("passwordOperation".equals(m)) {
			// LoginTask runs off the main thread because it may sleep for about three seconds
			// waiting for the channel id.
			loginAsync(phone, password);
		} else if ("login".equals(m)) {
			registerActivity.hideLoading();
			if (registerActivity.getType() == 4) {
				Toast.makeText(getActivity(), "注册成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), "重置成功", Toast.LENGTH_SHORT)
						.show();
			}
			Intent intent = new Intent();
			intent.setClass(getActivity(), MainActivity.class);
			startActivity(intent);
			registerActivity.finish();
		}
	}

	private void loginAsync(final String userName, final String password) {
		Thread loginThread = new Thread(new LoginTask(this, userName, password));
		loginThread.start();
	}

	@Override
	public void onFail(String m, BaseTaskError error, String errorMsg,
			Object data) {
		// All three requests fail through here alike: loading is hidden, a non-empty message is
		// reported and shown, and the code button and countdown are always reset, even when the
		// failing call was the submit or the login.
		registerActivity.hideLoading();
		if (!TextUtils.isEmpty(errorMsg)) {
			ErrorReporter.report(m, errorMsg);
			Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
		}

		timer.cancel();
		getCodeButton.setText("获取验证码");
		getCodeButton.setTextColor(getResources().getColor(R.color.text_sub));
		getCodeButton.setClickable(true);
		countdownText.setText("");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getPageName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getPageName());
	}

	/**
	 * Built once and cached, so the suffix reflects mode at the first onResume; e.g. mode 1 gives
	 * the class name plus "_forget_password".
	 */
	private String getPageName() {
		if (null != this.pageName) {
			return this.pageName;
		}
		this.pageName = getClass().getName();
		if (1 == this.mode) {
			this.pageName = this.pageName + "_forget_password";
		} else {
			this.pageName = this.pageName + "_register";
		}
		
		return this.pageName;
	}
}
