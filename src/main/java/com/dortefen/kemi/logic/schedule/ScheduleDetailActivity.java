/*
 * Creates a new remind or edits an existing one. The form is filled from a Remind in the "data"
 * extra, from one fetched by "net_id", or from defaults for a new remind. initFromIntent sets mode
 * (0 for add, 1 for edit) before initViews reads it to choose the title and field setup. Saving
 * validates the form, builds a new Remind from the fields and sends it through UpdateSchedule.
 * onSuccess then stores it locally, starts AlarmService, notifies EventNotifier listeners and
 * finishes with RESULT_OK and a "from" tag. The contact can come from the intent, from the edited
 * remind or from PhoneBookActivity, and it decides which remind types can be saved.
 */
package com.dortefen.kemi.logic.schedule;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.ResultCodes;
import com.dortefen.kemi.data.DataService;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.logic.phonebook.PhoneBookActivity;
import com.dortefen.kemi.net.logic.schedule.UpdateSchedule;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.alarm.AlarmService;
import com.dortefen.kemi.unit.event.EventNotifier;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.sjbbase.bar.TitleBar;
import com.dortefen.mislibs.sjbbase.util.DateUtil;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;
import com.dortefen.mislibs.view.pickerview.TimePopupWindow1;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

/**
 * 编辑提醒
 */
public class ScheduleDetailActivity extends BaseActivity implements View.OnClickListener, BaseResultListener {
	TextView timeText;
	TextView countText;		//字符数
	EditText contentEdit;	//提醒内容
	private TextView contactText;

	/**
	 * Read from resources on each init and shown as the right-hand number of the "n/max" counter.
	 */
	int maxLength;
	private RadioGroup typeGroup;
	private RadioButton defaultTypeButton;
	private RadioButton secondTypeButton;
	private RadioButton thirdTypeButton;
	private Remind originalRemind;
	private Remind newRemind;
	public int mode = 0;		//模式
	private Contact contact;
	private TitleBar titleBar;
	private String pageName;

	/**
	 * Read from the "changeContact" extra only in edit mode. Add mode instead locks the contact
	 * field whenever a contact was passed in.
	 */
	private boolean changeContactAllowed = true;
	TimePopupWindow1 timePopupWindow1;	//时间选择

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initFromIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent replaces the old one, which setupEditMode and fillFields read, and starts
		// again in add mode.
		setIntent(intent);
		mode = 0;
		initFromIntent(intent);
	}

	private void initFromIntent(Intent intent) {
		maxLength = getResources().getInteger(R.integer.remind_content_max_length);

		// Precedence runs from a Remind in "data", to "net_id", to a "contact" extra. Only the
		// last case leaves mode at 0, and only that case reads the contact extra.
		originalRemind = (Remind) intent.getSerializableExtra("data");
		if(originalRemind != null){
			// fillFields takes the contact from originalRemind.
			mode = 1;
		}else{
			String net_id = intent.getStringExtra("net_id");
			if(!TextUtils.isEmpty(net_id)){
				mode = 1;
				// The request is only dispatched here. The form below is built with default values
				// first and filled again when onSuccess receives the remind.
				showLoading();
				HashMap<String, Object> pramas = new HashMap<String, Object>();
				pramas.put("id", net_id);
				DataFadeImpl.getInstance().dispatch(this, DataFadeImpl.Type.DATA_SCHEDULE.ordinal(), "getScheduleById", pramas, this);
			}else{
				contact = (Contact) intent.getSerializableExtra("contact");
			}
		}

		// Must run after mode and contact are set, because initViews picks add or edit setup and
		// setupAddMode reads contact.
		initViews();
		applyTypeface();
		fillFields();
	}

	/**
	 * 初始化所有UI
	 */
	private void initViews() {
		// setContentView replaces every view, so the lookups below return new views, including
		// after onNewIntent.
		setContentView(R.layout.activity_schedule);
		initTitleBar();
		timeText = (TextView) findViewById(R.id.tv_time);
		typeGroup = (RadioGroup) findViewById(R.id.rg_type);
		countText = (TextView) findViewById(R.id.tv_count);
		// The counter starts at 0. When a remind is being edited, fillFields overwrites it.
		countText.setText(String.format("%d/%d", 0 , maxLength));

		timeText.setOnClickListener(this);

		contactText = (TextView) findViewById(R.id.tv_contact);
		contactText.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.et_content);
		defaultTypeButton = (RadioButton) findViewById(R.id.rd_type_a);
		secondTypeButton = (RadioButton) findViewById(R.id.rd_type_b);
		thirdTypeButton = (RadioButton) findViewById(R.id.rd_type_c);

		// A mode other than 0 or 1 gets neither setup.
		if(mode == 0){
			setupAddMode();
		}else if(mode == 1){
			setupEditMode();
		}

		findViewById(R.id.ll_root).setOnClickListener(this);//点击空白处收起软键盘

		contentEdit.addTextChangedListener(new ContentTextWatcher(this));
	}

	/**
	 * 为文本字段设置字体
	 */
	private void applyTypeface() {
		Typeface typeface = MyApplication.getInstance().getTypeface();
		timeText.setTypeface(typeface);
		countText.setTypeface(typeface);
		countText.setTypeface(typeface);
		contactText.setTypeface(typeface);
		contentEdit.setTypeface(typeface);
		defaultTypeButton.setTypeface(typeface);
		secondTypeButton.setTypeface(typeface);
		thirdTypeButton.setTypeface(typeface);
		titleBar.setTypeface(typeface);

		((TextView) findViewById(R.id.tv_apply)).setTypeface(typeface);
		((TextView) findViewById(R.id.tv_remindtype)).setTypeface(typeface);
		((TextView) findViewById(R.id.tv_contact_title)).setTypeface(typeface);
		((TextView) findViewById(R.id.tv_content_title)).setTypeface(typeface);
	}

	/**
	 * init title bar
	 */
	private void initTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setLeftBtnClickListener(new DetailCloseListener(this));
		titleBar.setRightBtnClickListener(new DetailActionListener(this));
		// setupAddMode and setupEditMode later overwrite these texts.
		titleBar.setRightBtnText(R.string.schedule_action_save);
		titleBar.setTitleText(R.string.schedule_title_detail);
	}
	
	//根据remind填充UI
	private void fillFields() {
		if(originalRemind != null){
			timeText.setText(DateUtil.formatDate(originalRemind.getRemindTime(), "yyyy-MM-dd HH:mm"));
			contentEdit.setText(originalRemind.getContent());
			if (!TextUtils.isEmpty(originalRemind.getContent())){
					contentEdit.setSelection(originalRemind.getContent().length());
			}
			// Unlike the selection above, the length is read without an empty check, so getContent
			// must be non-null here.
			countText.setText(String.format("%d/%d", originalRemind.getContent().length(), maxLength));
			// Stored type codeTwo checks the third button and codeOne checks the second. Any other
			// value falls back to the default button. getRemindType must be non-null.
			if (originalRemind.getRemindType().equals(ResultCodes.codeTwo)) {
				thirdTypeButton.setChecked(true);
			} else if (originalRemind.getRemindType().equals(ResultCodes.codeOne)) {
				secondTypeButton.setChecked(true);
			} else {
				defaultTypeButton.setChecked(true);
			}
			
			contact = originalRemind.getContact();
			// A contact with an empty net id or net id "0" is dropped, so the form treats it as
			// having no contact.
			if(contact != null && (TextUtils.isEmpty(contact.getNetId()) || "0".equals(contact.getNetId()))){
				contact  = null;
			}
		}else{
			// A new remind defaults to 30 minutes from now. A "date" extra keeps that time of day
			// but moves it to the given day. For example, at 09:10 the field shows that day at
			// 09:40.
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.add(Calendar.MINUTE, 30);
			Date date = (Date) getIntent().getSerializableExtra("date");
			if(date != null){
				Calendar dateCalendar = Calendar.getInstance();
				dateCalendar.setTime(date);
				
				calendar.set(Calendar.YEAR, dateCalendar.get(Calendar.YEAR));
				calendar.set(Calendar.MONTH, dateCalendar.get(Calendar.MONTH));
				calendar.set(Calendar.DAY_OF_MONTH, dateCalendar.get(Calendar.DAY_OF_MONTH));
			}
			timeText.setText(DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm"));
		}
		
		// Runs in both modes. In add mode, setupAddMode has already shown the same name.
		if(contact != null){
			contactText.setText(contact.getName());
		}
	}
	
	/**
	 * 初始化时间进行选择
	 */
	private void initTimePicker() {
		// The typeface is set through a static call, so it is in place before the instance is
		// built.
		TimePopupWindow1.setTypeface(MyApplication.getInstance().getTypeface());
		timePopupWindow1 = new TimePopupWindow1(this);
		timePopupWindow1.setTouchable(true);
		timePopupWindow1.setFocusable(true);
		// Starts at the current time. showTimePicker passes the field's value each time the picker
		// opens.
		timePopupWindow1.setTime(new Date());
		timePopupWindow1.setOnTimePickedListener(new TimePickListener(this));
	}
	
	/**
	 * 保存前的验证、保存
	 */
	final void save() {
		// Opened by "net_id", there is no remind to update until getScheduleById has answered.
		if (mode == 1 && originalRemind == null) {
			return;
		}
		if (validateInput()){
			saveRemind();
		}
	}
	
	/**
	 * 保存前的验证
	 * @return 返回true验证通过，否则反之
	 */
	private boolean validateInput() {
		String date = timeText.getText().toString();
		String content = contentEdit.getText().toString();
		// With no button checked, or with the first button checked, the type stays codeThree.
		String type = ResultCodes.codeThree;

		switch (typeGroup.getCheckedRadioButtonId()){
			case R.id.rd_type_b:
				type = ResultCodes.codeOne;
				break;
			case R.id.rd_type_c:
				type = ResultCodes.codeTwo;
				break;
			default:
				break;
		}
		
		boolean result = true;
		// Only codeOne and codeTwo need a contact. type is always one of the ResultCodes constants, so
		// comparing by reference matches.
		if ((contact == null || "0".equals(contact.getNetId())) && type != ResultCodes.codeThree) {
			showToast("选中相关客户后才能继续保存噢！");
			result = false;
		} else if (TextUtils.isEmpty(date)) {
			showToast("提醒时间不能为空");
			result = false;
		} else if (date.compareTo(DateUtil.formatDate(new Date(),
				"yyyy-MM-dd HH:mm")) <= 0) {
			showToast("不能选择之前的时间");
			result = false;
		} else if (TextUtils.isEmpty(content.trim())) {
			showToast("提醒内容不能为空！");
			result = false;
		}
		return result;
	}
	
	private void saveRemind() {
		//获取输入框的内容
		String content = contentEdit.getText().toString();
		String remindTime = timeText.getText().toString();
		// Maps the radio buttons to types exactly as validateInput does.
		String type = ResultCodes.codeThree;
		
		switch (typeGroup.getCheckedRadioButtonId()){
			case R.id.rd_type_b:
				type = ResultCodes.codeOne;
				break;
			case R.id.rd_type_c:
				type = ResultCodes.codeTwo;
				break;
			default:
				break;
		}
		
		//当没有有效客户时，修改remindType
		if(ResultCodes.codeThree.equals(type)){
			if(contact == null || TextUtils.isEmpty(contact.getNetId()) || "0".equals(contact.getNetId())
					|| "-1".equals(contact.getNetId())){
				type = ResultCodes.codeFour;
			}
		}
		
		// A new object is built from the form, and originalRemind is not modified. Fields not set
		// here are not carried over from the original, apart from the id in edit mode.
		newRemind = new Remind();
		newRemind.setContent(content);
		newRemind.setRemindTime(DateUtil.parseDate(remindTime, "yyyy-MM-dd HH:mm"));
		newRemind.setRemindType(type);
		newRemind.setIsComplete(false);//未完成
		newRemind.setIsDelete(false);//未删除
		newRemind.setIsIgnore(false);//未忽略
		newRemind.setContact(contact);
		
		UpdateSchedule updateSchedule = new UpdateSchedule(this);
		// Edit mode reuses the original id and passes true to startTask. Add mode passes false and
		// receives the new id in onSuccess.
		if(mode == 1){
			newRemind.setId(originalRemind.getId());
			updateSchedule.startTask(newRemind, true);
		}else {
			updateSchedule.startTask(newRemind, false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_root://点击空白处收起软键盘
			hideKeyboard();
			break;
		case R.id.tv_contact:
			// Passed as null when no contact has been chosen yet.
			ArrayList<String> contactIds = null;
			if(contact != null){
				contactIds = new ArrayList<String>();
				contactIds.add(contact.getNetId().toString());
			}
			Intent intent = new Intent(this, PhoneBookActivity.class);
			intent.putExtra("type", 2);
			intent.putStringArrayListExtra("contactID", contactIds);
			// Request code 1 is the one onActivityResult checks for the picked contact.
			startActivityForResult(intent, 1);
			hideKeyboard();
			break;
		case R.id.tv_time:
			hideKeyboard();
			if (timePopupWindow1 == null) {
				initTimePicker();
			}
			// Tapping the time field toggles the picker open and closed.
			if (timePopupWindow1.isShowing()) {
				timePopupWindow1.dismiss();
			} else
				showTimePicker();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only the phone-book request is handled. A null contact in the result clears the field.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			contact  = (Contact) intent.getSerializableExtra("data");
			if(contact != null){
				contactText.setText(contact.getName());
			}else{
				contactText.setText("");
			}
		}
	}

	private void hideKeyboard() {
		if(getCurrentFocus() != null){
			((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}
	
	private void setupAddMode(){
		titleBar.setTitleText(getString(R.string.schedule_add_success));
		titleBar.setRightBtnText(getString(R.string.schedule_action_save));

		contentEdit.setFocusable(true);
		contentEdit.setFocusableInTouchMode(true);
		contentEdit.setClickable(true);
		timeText.setClickable(true);

		// A contact passed in for a new remind is fixed. Its drawable is removed and
		// setClickable(false) stops the listener set in initViews from firing.
		if(contact != null){
			contactText.setText(contact.getName());
			contactText.setCompoundDrawables(null, null, null, null);
			contactText.setClickable(false);
		}
	}
	
	private void setupEditMode(){
		titleBar.setTitleText(getString(R.string.schedule_title_detail));
		titleBar.setRightBtnText(getString(R.string.schedule_action_update));
		contentEdit.setFocusable(true);
		contentEdit.setFocusableInTouchMode(true);
		contentEdit.setClickable(true);
		timeText.setClickable(true);

		// Reads the current intent, which onNewIntent may have replaced.
		changeContactAllowed = getIntent().getBooleanExtra("changeContact", true);
		if(!changeContactAllowed){
			contactText.setCompoundDrawables(null, null, null, null);
			contactText.setClickable(false);
		}
	}
	
	private void showTimePicker(){
		String dateStr = timeText.getText().toString();
		Date date = DateUtil.parseDate(dateStr, "yyyy-MM-dd HH:mm");
		// Opens at the time shown in the field, parsed with the same pattern it was written with.
		timePopupWindow1.showAtLocation(timeText, Gravity.BOTTOM, 0, 0, date);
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

	private String getPageName() {
		// Cached on first use from the mode at that moment. onNewIntent does not reset it, so a
		// later mode change keeps the first name.
		if(pageName == null){
			if(mode == 0){
				pageName = getClass().getName() + "_add";
			}else{
				pageName = getClass().getName() + "_detail";
			}
		}
		return pageName;
	}

	@Override
	public void onSuccess(String action, Object result) {
		hideLoading();
		// The fetched remind becomes originalRemind and refills the form that initFromIntent
		// already built in edit mode.
		if("getScheduleById".equals(action)){
			originalRemind = (Remind) result;
			fillFields();
		}else{
			// Any action other than getScheduleById is treated as the save answer. In add mode the
			// result must be the new id as a Long.
			if(mode == 0){
				MobclickAgent.onEvent(this, "count_add_remind");
				newRemind.setId((Long) result);
				// The remind is saved locally with its new id, and AlarmService is started after
				// that save is requested.
				DataService.getInstance().saveReminds(this, Collections.singletonList(newRemind));
				startService(new Intent(this, AlarmService.class));

				//<发送Remind新增事件>
				EventNotifier.getInstance().notifyListeners(1, getClass().getName());

				Intent data = new Intent();
				data.putExtra("from", "addRemind");
				data.putExtra("data", newRemind);
				setResult(RESULT_OK, data);
				finish();
			}else{
				//<发送Remind修改事件>
				EventNotifier.getInstance().notifyListeners(4, getClass().getName());
				// In edit mode listeners are notified before the local save, the reverse of the
				// add order.
				DataService.getInstance().saveReminds(this, Collections.singletonList(newRemind));
				startService(new Intent(this, AlarmService.class));

				Intent data = new Intent();
				data.putExtra("from", "editRemind");
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}

	@Override
	public void onFail(String action, BaseTaskError error, String message, Object extras) {
		hideLoading();
		// A failure without a message only hides the loading state.
		if(TextUtils.isEmpty(message)) return;

		ErrorReporter.report(action, message);
		showToast(message);
	}
}
