/*
 * Lets the user pick an SMS template for the contacts passed in the "contactIds" extra. onCreate
 * reads the ids, binds the back, add and search buttons, then finds or creates the list fragment
 * and gives it the ids and an empty-state image. onResume asks the fragment for its data every
 * time the screen comes to the front. Results from the editor and the search screen are ignored
 * here, so the list changes only through that onResume call.
 */
package com.dortefen.kemi.logic.sms;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.comon.SearchActivity;
import com.dortefen.kemi.logic.comon.empty.EmptyImageView;
import com.dortefen.kemi.logic.sms.fragement.ChooseSmsTemplateFragment;
import com.dortefen.mislibs.sjbbase.BaseActivity;

public class ChooseSmsTemplateActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView addButton;
	private ChooseSmsTemplateFragment fragment;
	private RelativeLayout searchButton;
	private long[] contactIds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_sms_template);
		// The extra may be missing, which leaves contactIds null. The same value is handed to the
		// fragment and to the search screen.
		contactIds = getIntent().getLongArrayExtra("contactIds");
		initViews();
		initFragment();
		applyTypeface();
	}

	private void initViews() {
		searchButton = (RelativeLayout) findViewById(R.id.choose_sms_search_button);
		addButton = (TextView) findViewById(R.id.choose_sms_add_button);
		findViewById(R.id.choose_sms_back).setOnClickListener(this);
		searchButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	private void initFragment() {
		// Looking the fragment up first reuses one the FragmentManager has already restored into
		// the container, instead of adding a second. Both paths then get the ids from this
		// activity's intent.
		fragment = (ChooseSmsTemplateFragment) getSupportFragmentManager().findFragmentById(R.id.choose_template_list_layout);
		if (fragment == null) {
			fragment = new ChooseSmsTemplateFragment();
			fragment.setContactIds(contactIds);
			getSupportFragmentManager().beginTransaction().add(R.id.choose_template_list_layout, fragment).commit();
		} else {
			fragment.setContactIds(contactIds);
		}

		EmptyImageView emptyView = new EmptyImageView(this);
		emptyView.setImageRes(R.drawable.empty_add_new_sms);
		// The empty-state image is set on every onCreate, including when the fragment was
		// restored.
		fragment.setContentView(emptyView);
	}

	private void applyTypeface() {
		Typeface tf = MyApplication.getInstance().getTypeface();
		addButton.setTypeface(tf);
		TextView templateAdd = (TextView) findViewById(R.id.choose_template_add);
		templateAdd.setTypeface(tf);
		TextView searchText = (TextView) findViewById(R.id.template_search_text);
		searchText.setTypeface(tf);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_sms_back:
			finish();
			break;
		case R.id.choose_sms_add_button:
			Intent editIntent = new Intent();
			editIntent.setClass(this, EditSmsTemplate.class);
			// Request code 0. onActivityResult is empty, so the new template appears through
			// onResume, not through this result.
			startActivityForResult(editIntent, 0);
			break;
		case R.id.choose_sms_search_button:
			Intent searchIntent = new Intent();
			searchIntent.setClass(this, SearchActivity.class);
			searchIntent.putExtra("data", contactIds);
			ChooseSmsTemplateFragment searchFragment = new ChooseSmsTemplateFragment();
			// The fragment instance travels as an intent extra, so its type must satisfy one of
			// putExtra's Serializable or Parcelable overloads.
			searchIntent.putExtra("layout", searchFragment);
			startActivityForResult(searchIntent, 1);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// fragment is always assigned in onCreate, which runs before onResume, so it isn't null
		// here.
		fragment.onDataReady();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
