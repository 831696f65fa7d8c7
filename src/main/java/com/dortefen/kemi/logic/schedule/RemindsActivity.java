/*
 * Hosts one RemindsFragment that shows the remind list passed in the "data" extra, and hands a
 * count change back to its caller when the title bar's left area is tapped. Each onCreate or
 * onNewIntent rebuilds the whole layout, creates a new fragment and gives it the list. Results
 * from child activities are forwarded to that fragment. The fragment reports its remind count
 * through onEvent, and that value is returned as "countChange".
 */
package com.dortefen.kemi.logic.schedule;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

import java.util.List;

/**
 * 提醒事项列表
 */
public class RemindsActivity extends BaseActivity implements View.OnClickListener, CallBackEventListener{
	
	TextView titleView;
	TextView actionView;
	
	RemindsFragment remindsFragment;
	
	/**
	 * Stays -1 until the fragment raises a "remind_cnt" event, so a result of -1 means no count
	 * was reported.
	 */
	int remindCountChange = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(remindsFragment != null){
			// Passes the result on so that the fragment reloads its list when the result is
			// RESULT_OK.
			remindsFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	/**
	 * Order matters here. Views are bound before the typeface is applied to them, and the fragment
	 * must exist before loadReminds hands it the list. Because the layout is replaced each time, a
	 * new intent starts from an empty screen.
	 */
	private void handleIntent(Intent intent) {
		setContentView(R.layout.activity_reminds);
		bindViews();
		applyTypeface();
		addFragment();
		
		loadReminds(intent);
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.tv_title_left);
		actionView = (TextView) findViewById(R.id.tv_title_action);
		
		titleView.setText(getResources().getString(R.string.tab_remind));
		actionView.setVisibility(View.INVISIBLE);
		
		findViewById(R.id.ll_title_left).setOnClickListener(this);
		actionView.setOnClickListener(this);
	}
	
	private void applyTypeface() {
		Typeface typeface = MyApplication.getInstance().getTypeface();
		titleView.setTypeface(typeface);
		actionView.setTypeface(typeface);
	}
	
	private void addFragment(){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		
		remindsFragment = new RemindsFragment();
		remindsFragment.setEventListener(this);
		// replace drops any fragment left in the container by an earlier intent, so only the
		// newest fragment gets this activity's list and result calls.
		transaction.replace(R.id.container_reminds, remindsFragment);
		transaction.show(remindsFragment);
		transaction.commit();
	}
	
	private void loadReminds(Intent intent) {
		@SuppressWarnings("unchecked")
		List<Remind> list = (List<Remind>) intent.getSerializableExtra("data");
		
		if(remindsFragment != null){
			remindsFragment.showReminds(list);
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ll_title_left){
			Intent data = new Intent();
			data.putExtra("from", "remindMsg");
			// This is the last count received from the fragment, or -1 if none arrived.
			data.putExtra("countChange", remindCountChange);
			setResult(RESULT_OK, data);
			finish();
		}else if(v.getId() == R.id.tv_title_action){
		}
	}
	
	@Override
	public void onEvent(String eventCode, int stateCode, Object data, Bundle extras) {
		if("remind_cnt".equals(eventCode)){
			remindCountChange = stateCode;
		}
	}
}
