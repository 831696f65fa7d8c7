/*
 * Lets the user pick one of several phone numbers and returns the choice to the caller as the
 * activity result. handleIntent reads the numbers, the title and the display format from the
 * launching intent. It adds a PhoneNumberView row for each number before the last one shown, and
 * puts that last shown number on the confirm button. A row click arrives through onEvent and the
 * confirm button through onClick. Both finish with RESULT_OK and an intent carrying the type,
 * "from", the chosen number and the caller's bundle.
 */
package com.dortefen.kemi.logic.comon;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

import java.util.List;

/**
 * 公用选择拨打电话Activity
 */
public class ChoosePhoneNum2Activity extends BaseActivity implements View.OnClickListener, CallBackEventListener {
    private Button titleButton;
    private Button confirmButton;
    private Button cancelButton;
    private LinearLayout numberContainer;
    private List<String> phoneNumbers;
    /**
     * One of "phone", "sms" or "custom", echoed back in the result.
     */
    private String type;
    /**
     * The caller's "bundle" extra, returned with the result unchanged.
     */
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        applyTypeface();
        Intent intent = getIntent();
        handleIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent rebuilds the layout, so views and listeners are fetched again before the
        // new numbers are shown.
        initViews();
        applyTypeface();
        handleIntent(intent);
    }

    private void initViews() {
        setContentView(R.layout.common_choose_phone_number);
        titleButton = (Button) findViewById(R.id.choose_title_button);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        numberContainer = (LinearLayout) findViewById(R.id.phone_number_container);
        titleButton.setFocusable(false);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void applyTypeface() {
        Typeface typeface = MyApplication.getInstance().getTypeface();
        titleButton.setTypeface(typeface);
        confirmButton.setTypeface(typeface);
        cancelButton.setTypeface(typeface);
        // Must run before handleIntent, because PhoneNumberView applies the static typeface while
        // each row is constructed and rows built earlier would miss it.
        PhoneNumberView.setTypeface(typeface);
    }

    private void handleIntent(Intent intent) {
        phoneNumbers = intent.getStringArrayListExtra("phoneNumbers");
        // With no numbers, nothing is bound and the layout stays empty.
        if (phoneNumbers == null || phoneNumbers.size() < 1) {
            return;
        }
        extras = intent.getBundleExtra("bundle");
        numberContainer.removeAllViews();
        type = intent.getStringExtra("type");
        String title = "请选择要拨打的手机号";
        if ("phone".equals(type)) {
            title = "请选择要拨打的手机号";
        } else if ("sms".equals(type)) {
            title = "请选择要发送短信的手机号";
        }
        // A String.format pattern whose %1$s is the number; the default shows the number
        // unchanged, while a "custom" caller can wrap it in its own text.
        String format = "%1$s";
        if ("custom".equals(type)) {
            title = intent.getStringExtra("title");
            format = intent.getStringExtra("format");
        }
        // An empty title hides the title button, so a custom caller without a "title" extra gets
        // no title.
        if (TextUtils.isEmpty(title)) {
            titleButton.setVisibility(View.GONE);
        }
        titleButton.setText(title);
        // A single number goes straight to the confirm button and no rows are added.
        if (phoneNumbers.size() == 1) {
            confirmButton.setText(String.format(format, phoneNumbers.get(0)));
            confirmButton.setTag(0);
        } else {
            // Rows cover indices 0 to size-1 and confirm shows index size, capped at 4. Three
            // numbers give two rows plus confirm at index 2; seven numbers give four rows plus
            // confirm at index 4, and indices 5 and 6 are not shown.
            int size = Math.min(phoneNumbers.size() - 1, 4);
            PhoneNumberView view;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < size; i++) {
                view = new PhoneNumberView(this);
                view.setListener(this);
                // The row displays the formatted text but carries the raw number as its value, and
                // onEvent returns that value.
                view.bind(i, String.format(format, phoneNumbers.get(i)), phoneNumbers.get(i));
                numberContainer.addView(view, params);
            }
            confirmButton.setText(String.format(format, phoneNumbers.get(size)));
            confirmButton.setTag(0);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.confirm_button:
                intent = new Intent();
                intent.putExtra("type", type);
                intent.putExtra("from", "chooseNumber");
                // Confirm returns the number it shows (the one after the rows), with the same type,
                // "from" and bundle as a row click.
                intent.putExtra("data", phoneNumbers.get(Math.min(phoneNumbers.size() - 1, 4)));
                intent.putExtra("bundle", extras);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.cancel_button:
                // Finishes without setting a result.
                finish();
                break;
        }
    }

    @Override
    public void onEvent(String event, int invoker, Object result, Bundle bundle) {
        Intent intent;
        // Handles only "click" events from PhoneNumberView rows; result is the raw number bound to
        // the clicked row.
        if ("click".equals(event)) {
            intent = new Intent();
            intent.putExtra("type", type);
            intent.putExtra("from", "chooseNumber");
            intent.putExtra("data", (String) result);
            intent.putExtra("bundle", extras);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private String pageName;
    @Override
    public void onResume() {
        super.onResume();
        // Page and session tracking go to the analytics agent and are paired with the calls in
        // onPause.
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
        // Caches the class name on first use so that page start and page end report the same name.
        if (pageName != null) {
            return pageName;
        } else {
            String name = getClass().getName();
            pageName = name;
            return pageName;
        }
    }
}
