/*
 * Lets a logged-in user change the password. Submit reads the old and new values and checks them
 * in validateInput. If they pass, it dispatches a "changePassword" request through DataFadeImpl
 * with this activity as the result listener, then shows a loading indicator. onSuccess hides it,
 * confirms with a toast, opens LoginActivity and calls MyApplication.finishAll(). onFail hides it
 * and, when a message is present, reports and shows it.
 */
package com.dortefen.kemi.logic.user;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.DataService;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.greendb.bean.User;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;
import com.dortefen.mislibs.view.SeePasswordEdit;

import java.util.HashMap;

/**
 * 修改密码
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener, BaseResultListener {
	
	private View backButton;
	private TextView submitButton;
	private SeePasswordEdit oldPwdEdit;
	private SeePasswordEdit newPwdEdit;
	
	private String pageName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		
		initViews();
		
		applyTypeface();
	}

	private void initViews(){
		backButton = findViewById(R.id.iv_change_password_back);
		submitButton = (TextView)findViewById(R.id.tv_nav_submit);
		oldPwdEdit = (SeePasswordEdit)findViewById(R.id.spe_change_password_old);
		newPwdEdit = (SeePasswordEdit)findViewById(R.id.spe_change_password_new);
		
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	private void applyTypeface(){
		Typeface typeface = MyApplication.getInstance().getTypeface();
		submitButton.setTypeface(typeface);
		oldPwdEdit.setTypeface(typeface);
		newPwdEdit.setTypeface(typeface);
		((TextView)findViewById(R.id.tv_change_password_title)).setTypeface(typeface);
		((TextView)findViewById(R.id.tv_change_password_old)).setTypeface(typeface);
		((TextView)findViewById(R.id.tv_change_password_new)).setTypeface(typeface);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.iv_change_password_back:
            finish();
            break;
        case R.id.tv_nav_submit:
            // The user is fetched at submit time, so a user missing at that moment is caught by
            // validateInput.
            User user = DataService.getInstance().getUser(this);
            String oldPwd = oldPwdEdit.getText().toString();
            String newPwd = newPwdEdit.getText().toString();
            if (validateInput(user, oldPwd, newPwd)) {
                HashMap<String, String> params = new HashMap<String, String>();
                // The request keys "ps" and "newPS" carry the old and new password.
                params.put("ps", oldPwd);
                params.put("newPS", newPwd);
                // The type argument is the enum constant's ordinal, so reordering
                // DataFadeImpl.Type would change the value sent.
                DataFadeImpl.getInstance().dispatch(this, DataFadeImpl.Type.DATA_USER.ordinal(), "changePassword", params, this);
                showLoading();
            }
            break;
		}
	}
	
	/**
	 * Checks run in order and stop at the first failure, each with its own message. A missing user
	 * sends the screen to LoginActivity and finishes it. After that come an empty old password, an
	 * empty new password and an unchanged password. It returns true only when all pass; old
	 * "abc123" with new "abc123" fails the last check.
	 */
	private boolean validateInput(User user, String oldPwd, String newPwd) {
		boolean valid = false;
		if (user == null) {
			Toast.makeText(this, "登录用户异常丢失，请重新登录！", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		} else if (TextUtils.isEmpty(oldPwd)) {
			Toast.makeText(this, "原密码不能为空！", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(newPwd)) {
			Toast.makeText(this, "新密码不能为空！", Toast.LENGTH_SHORT).show();
		} else if (oldPwd.equals(newPwd)) {
			showToast("新密码不能与原密码相同");
		} else {
			valid = true;
		}
		return valid;
	}

	@Override
	public void onSuccess(String actionKey, final Object obj) {
        hideLoading();
        Toast.makeText(ChangePwdActivity.this, "密码修改成功！", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        MyApplication.finishAll();
	}

	@Override
	public void onFail(String actionKey, BaseTaskError errorType, String error, Object data) {
		hideLoading();
        // An empty message only hides the indicator, with no toast or report.
        if (!TextUtils.isEmpty(error)) {
            ErrorReporter.report(actionKey, error);
            showToast(error);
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
	 * Caches the class name on first call for the MobclickAgent page start and end events.
	 */
	private String getPageName() {
		if (pageName != null) {
			return pageName;
		}
		pageName = getClass().getName();
		return pageName;
	}
}
