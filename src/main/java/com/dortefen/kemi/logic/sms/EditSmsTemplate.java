/*
 * Add/edit screen built around one EditText. onCreate binds the views, sets the typeface and
 * preloads the intent's template, and attaches listeners only after that. Because of this order,
 * the text watcher doesn't see the preloaded text, which is why fillContent sets the count label
 * itself. Save and delete each send one request through DataFadeImpl, with this activity as
 * listener, and show a loading indicator. onSuccess and onFail hide it, and then either return the
 * result or show the error.
 */
package com.dortefen.kemi.logic.sms;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.data.impl.DataFadeImpl.Type;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Adds or edits one SMS template. A missing or empty "id" extra means add mode; otherwise
 * "content" is preloaded. On success the screen finishes with RESULT_OK, "from"="smst",
 * "action" set to add, edit or delete, the "position" it was given and, after a save, the saved
 * "content" and its "time".
 */
public class EditSmsTemplate extends BaseActivity implements View.OnClickListener,
		BaseResultListener {

	EditText contentEdit;
	TextView countView;
	private ImageView backButton;
	private TextView timeView;
	private TextView saveButton;
	private TextView deleteButton;
	private TextView titleView;
	private String pageName;
	/**
	 * Null or empty means add mode. fillContent, saveTemplate, deleteTemplate, getPageName and
	 * onSuccess all branch on it.
	 */
	private String templateId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_sms_template);
		initViews();
		applyTypeface();
		loadTemplate();
		bindListeners();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.edit_template_back);
		saveButton = (TextView) findViewById(R.id.edit_template_save);
		deleteButton = (TextView) findViewById(R.id.edit_template_delete);
		timeView = (TextView) findViewById(R.id.edit_template_time);
		contentEdit = (EditText) findViewById(R.id.edit_template_content);
		countView = (TextView) findViewById(R.id.edit_template_count);
		titleView = (TextView) findViewById(R.id.edit_template_title);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		contentEdit.addTextChangedListener(new TemplateTextWatcher(this));
	}

	private void applyTypeface() {
		Typeface tf = MyApplication.getInstance().getTypeface();
		contentEdit.setTypeface(tf);
		timeView.setTypeface(tf);
		deleteButton.setTypeface(tf);
		countView.setTypeface(tf);
		titleView.setTypeface(tf);
		TextView tv = (TextView) findViewById(R.id.edit_template_save);
		tv.setTypeface(tf);
	}

	private void loadTemplate() {
		Intent intent = getIntent();
		templateId = intent.getStringExtra("id");
		String templateStr = intent.getStringExtra("content");
		fillContent(templateId, templateStr);
		// The time label shows the current moment, not the template's stored time, in both add and
		// edit mode.
		String createTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
				.format(new Date());
		timeView.setText(createTime);
	}

	private void fillContent(String templateId, String templateStr) {
		// Add mode hides delete and changes the title. In edit mode, null content leaves the field
		// empty. For example, content "Hello" puts the cursor after the last letter and shows
		// 5/150.
		if (TextUtils.isEmpty(templateId)) {
			deleteButton.setVisibility(View.GONE);
			titleView.setText("新增短信模板");
		} else {
			if (templateStr != null) {
				contentEdit.setText(templateStr);
				contentEdit.setSelection(templateStr.length());
				countView.setText(templateStr.length() + "/150");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_template_back:
			finish();
			break;
		case R.id.edit_template_save:
			// Text made only of whitespace counts as empty, but saveTemplate sends the untrimmed
			// text.
			if ("".equals(contentEdit.getText().toString().trim())) {
				Toast.makeText(this, "编辑内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				saveTemplate();
			}
			break;
		case R.id.edit_template_delete:
			deleteTemplate();
			break;
		}
	}

	private void deleteTemplate() {

		// With no id there is nothing stored to delete, so the screen just closes without setting
		// a result.
		if (TextUtils.isEmpty(templateId)) {
			finish();
		} else {
			HashMap<String, Object> event = new HashMap<String, Object>();
			event.put("index", -1);
			event.put("id", templateId);
			DataFadeImpl.getInstance().dispatch(this, Type.DATA_SMS.ordinal(),
					"delSMSTemplate", event, this);
			showLoading();
		}

	}

	private void saveTemplate() {
		HashMap<String, Object> event = new HashMap<String, Object>();
		// The same editSMSTemplate request serves both modes. In add mode the id is null or empty,
		// and onSuccess uses that to report "add".
		event.put("id", templateId);
		event.put("content", contentEdit.getText().toString());
		DataFadeImpl.getInstance().dispatch(this, Type.DATA_SMS.ordinal(),
				"editSMSTemplate", event, this);
		showLoading();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getPageName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getPageName());
		MobclickAgent.onPause(this);
	}

	/**
	 * Cached on first use. templateId is already set then, because onCreate runs before onResume.
	 * Add and edit are recorded under different page names: the class name plus _add or _edit.
	 */
	private String getPageName() {
		if (pageName != null) {
			// do nothing;
		} else {
			if (TextUtils.isEmpty(templateId)) {
				pageName = getClass().getName() + "_add";
			} else {
				pageName = getClass().getName() + "_edit";
			}
		}
		return pageName;
	}

	@Override
	public void onSuccess(String requestName, Object data) {
		hideLoading();
		Intent intent = new Intent();
		intent.putExtra("from", "smst");
		intent.putExtra("position", getIntent().getIntExtra("position", 0));
		// Any request other than delete is treated as a save.
		if ("delSMSTemplate".equals(requestName)) {
			showToast("删除成功");
			intent.putExtra("action", "delete");
		} else {
			if (TextUtils.isEmpty(templateId)) {
				intent.putExtra("action", "add");
			} else {
				intent.putExtra("action", "edit");
			}
			intent.putExtra("content", contentEdit.getText().toString());
			// This time uses dashes, unlike the slash format shown in timeView.
			intent.putExtra("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		}
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onFail(String requestName, BaseTaskError error, String msg,
			Object data) {
		hideLoading();
		// An empty message is neither reported nor shown. Either way the screen stays open, so the
		// user can try again.
		if (!TextUtils.isEmpty(msg)) {
			ErrorReporter.report(requestName, msg);
			showToast(msg);
		}
	}

}
