/*
 * Searches SMS templates by keyword and shows the results page by page in a swipe list whose rows
 * can be deleted, edited or used for sending. Requests go through DataFadeImpl.dispatch with this
 * activity as the listener, and onSuccess and onFail merge the returned pages into smsList, which
 * is shared with the adapter and the helper listeners in this package. A page 1 result replaces
 * the list and later pages append to it. Edit and send screens report back through
 * onActivityResult, which patches or removes the row at the returned position.
 */
package com.dortefen.kemi.logic.sms.search;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.DataService;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.logic.phonebook.PhoneBookActivity;
import com.dortefen.kemi.logic.sms.EditSmsTemplate;
import com.dortefen.kemi.logic.sms.adapter.SmsListAdapter;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.greendb.bean.SMS;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;
import com.dortefen.mislibs.view.refreshlayout.BGARefreshLayout;
import com.dortefen.mislibs.view.refreshlayout.BGANormalRefreshViewHolder;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuCreator;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 短信模板搜索
 *
 */
public class SearchSmstListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BaseResultListener, CallBackEventListener {
    private EditText searchEditText;//搜索框
    ImageView clearButton;//搜索框一键清除按钮
    private TextView cancelButton;//取消按钮
    private SwipeMenuListView listView;
    SmsListAdapter adapter;
    /**
     * Rows are addressed by list index everywhere, so each removal shifts the index of every later
     * row.
     */
    List<SMS> smsList = new ArrayList<SMS>();
    private BGARefreshLayout refreshLayout;
    private View emptyView;//没有数据时显示的界面
    /**
     * Page number sent by loadPage: it starts at 1, rises by one per load-more, and onFail steps
     * it back after a failed later page.
     */
    int pageIndex = 1;
    /**
     * Sent unchanged as the key parameter of each page request.
     */
    String keyword;
    private String pageName;
    private String deleteAction;
    //编辑后的修改时间，修改后的内容
    private String modifyTime, editedContent;
    /**
     * Row index taken from the last edit result. It is kept between results, so it is only
     * refreshed when the returned Intent is non-null.
     */
    private int position;
    /**
     * requestEdit is used both for the edit screen and for the phone book opened from onEvent.
     */
    private final int requestEdit = 1, requestNewTemplate = 2;
    private String newEditTime, newEditContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_sms_list);
        // initViews must run first because the listeners, the adapter and the typeface are all
        // applied to the views it looks up.
        initViews();
        bindListeners();
        initAdapter();
        applyTypeface();
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        listView = (SwipeMenuListView) findViewById(R.id.SwipeListView);
        searchEditText = (EditText) findViewById(R.id.et_input);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        emptyView = findViewById(R.id.v_empty);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.search_sms_list_refresh);

        // The delegate drives load-more paging. Pull-down refresh is turned off, so load-more is
        // the only gesture that sends page requests.
        refreshLayout.setDelegate(new SearchRefreshDelegate(this));
        refreshLayout.setPullDownRefreshEnable(false);
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(viewHolder);
        searchEditText.requestFocus();
    }

    private void applyTypeface() {
        Typeface tf = MyApplication.getInstance().getTypeface();
        cancelButton.setTypeface(tf);
        searchEditText.setTypeface(tf);
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // The adapter gets the same smsList instance, so changing the list and calling
        // notifyDataSetChanged is enough to redraw.
        adapter = new SmsListAdapter(this, smsList);
        listView.setAdapter(adapter);
        // Events raised by the adapter, such as send, come back through onEvent.
        adapter.setEventListener(this);
        setupSwipeMenu();
    }


    /**
     * 查询短信分页列表
     */
    final void loadPage() {
        // It does not show loading itself. The load-more and new-template paths call showLoading
        // first, and onSuccess or onFail hides it.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", pageIndex);
        params.put("key", keyword);
        DataFadeImpl.getInstance().dispatch(this, DataFadeImpl.Type.DATA_SMS.ordinal(), "getSMSTemplatePage", params, this);
    }

    /**
     * 滑动菜单
     */
    private void setupSwipeMenu() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SearchMenuCreator(this);
        // set creator
        listView.setMenuCreator(creator);
        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new SearchMenuItemClickListener(this));
        //设置点击listview的item事件，进入编辑短信模板界面
        listView.setOnItemClickListener(this);
    }

    /**
     * dip to px
     */
    int dpToPx(int dp) {
        // applyDimension multiplies dp by the display density and the cast drops the fraction. For
        // example, 70 dp at density 2.625 gives 183.75, stored as 183 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // 清除关键字
        clearButton.setOnClickListener(this);
        // 取消
        cancelButton.setOnClickListener(this);
        //搜索框内容改变
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    }


    // 点击处理事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 清除搜索输入框
            case R.id.iv_clear:
                // Setting the text programmatically also notifies the text watcher added in
                // bindListeners.
                searchEditText.setText("");
                break;
            //取消
            case R.id.tv_cancel:
                // RESULT_OK is reported to the activity that started this one before it closes.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. For example, a back press that returns
        // RESULT_CANCELED leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestEdit:
                    // These are reset first so that values from an earlier result never carry into
                    // this one.
                    deleteAction = null;
                    modifyTime = null;
                    editedContent = null;
                    if (data != null) {
                        // These fields are cleared for each result and filled only when the
                        // returned Intent is non-null.
                        deleteAction = data.getStringExtra("action");
                        modifyTime = data.getExtras().getString("time");
                        // If the extra is absent, getInt returns 0 and the first row is used.
                        position = data.getExtras().getInt("position");
                        editedContent = data.getExtras().getString("content");
                    }
                    // A delete result removes the row from the local database through the DAO,
                    // then from smsList, then redraws.
                    if ("delete".equals(deleteAction)) {
                        MyApplication.getDaoSession(this).getSMSDao().delete(smsList.get(position));
                        smsList.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                    // Either value being present counts as an edit. Both values are written to the
                    // row even if one is null, and the row is then saved through DataService.
                    if (modifyTime != null || editedContent != null) {
                        smsList.get(position).setModification(modifyTime);
                        smsList.get(position).setContent(editedContent);
                        DataService.getInstance().saveSms(this, smsList.get(position));
                        adapter.notifyDataSetChanged();
                    }
                    break;

                // A new template reloads from page 1 so that onSuccess rebuilds the list. The
                // reload only happens when both extras are present.
                case requestNewTemplate:
                    if (data != null) {
                        newEditTime = data.getStringExtra("new_edit_time");
                        newEditContent = data.getStringExtra("new_edit_content");
                    }
                    if (newEditTime != null && newEditContent != null) {
                        showLoading();
                        pageIndex = 1;
                        loadPage();
                    }
                    break;
            }

        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onEvent(String event, int position, Object extra, Bundle bundle) {
        // Only the send event is handled. The template's use is reported with no result listener,
        // and the phone book then opens with the template content and type 0.
        if ("send".equals(event)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("tempId", smsList.get(position).getId().toString());
            DataFadeImpl.getInstance().dispatch(SearchSmstListActivity.this, DataFadeImpl.Type.DATA_SMS.ordinal(), "setSMSTemplateUseStatus", params, null);
            Intent intentPhone = new Intent();
            intentPhone.putExtra("data", smsList.get(position).getContent());
            intentPhone.putExtra("type", 0);
            intentPhone.setClass(SearchSmstListActivity.this, PhoneBookActivity.class);
            // Because this uses requestEdit, a RESULT_OK from the phone book goes through the edit
            // branch of onActivityResult.
            startActivityForResult(intentPhone, requestEdit);
        }
    }

    //跳转到编辑短信模板界面
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // onActivityResult reads the position extra back to find which row to update or remove.
        intent.putExtra("id", smsList.get(position).getId().toString());
        intent.putExtra("content", smsList.get(position).getContent());
        intent.putExtra("position", position);
        intent.setClass(this, EditSmsTemplate.class);
        startActivityForResult(intent, requestEdit);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page and session tracking here is paired with the matching calls in onPause.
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
     * 获取umeng page名称
     */
    private String getPageName() {
        // The class name is computed on the first call and cached in pageName after that.
        return pageName != null ? pageName : (pageName = getClass().getName());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String action, Object obj) {
        // Loading is hidden for every successful action.
        hideLoading();
        if ("getSMSTemplatePage".equals(action)) {
            refreshLayout.endLoadingMore();
            // Page 1 replaces the list and later pages append to it. For example, page 1 with 20
            // rows followed by page 2 with 5 rows leaves 25 rows.
            if (pageIndex == 1) {
                smsList.clear();
            }
            smsList.addAll((Collection<SMS>) obj);
            adapter.setList(smsList);
            adapter.notifyDataSetChanged();
            // After the merge, the empty view is shown only when no rows remain.
            if (smsList.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else if ("delSMSTemplate".equals(action)) {
            // The result is used as a row index. intValue makes Java call remove(int) rather than
            // remove(Object), which would look for an Integer element.
            smsList.remove(((Integer) obj).intValue());
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFail(String action, BaseTaskError error, String desc, Object extra) {
        hideLoading();
        // The load-more indicator is stopped on every failure, whatever the action.
        refreshLayout.endLoadingMore();
        // No-data on page 1 means no matches, so the list is emptied and the empty view is shown.
        // No-data on a later page keeps the rows already loaded.
        if ("getSMSTemplatePage".equals(action) && BaseTaskError.ERROR_NO_DATA.equals(error)) {
            if (pageIndex == 1) {
                smsList.clear();
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        // A later page that failed is asked for again on the next pull.
        if ("getSMSTemplatePage".equals(action) && pageIndex > 1) {
            pageIndex--;
        }
        // No-data is not announced. Every other failure shows desc as a toast.
        if (!BaseTaskError.ERROR_NO_DATA.equals(error))
            showToast(desc);
    }

}
