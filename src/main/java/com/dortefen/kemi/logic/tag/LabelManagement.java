/*
 * Lists, adds, renames and deletes tags, each through a DATA_TAG request dispatched via
 * DataFadeImpl. Results for list, add and delete come back to this activity's onSuccess and
 * onFail, while renames go to a LabelEditCallback. tagList is shared with the adapter and the
 * helper listeners: it is replaced on each full load and changed in place on add and rename. A
 * successful delete triggers a fresh getTagList instead of removing the row locally.
 */
package com.dortefen.kemi.logic.tag;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.logic.tag.adapter.TagAdapter;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.greendb.bean.Tag;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签管理
 *
 */
public class LabelManagement extends BaseActivity implements View.OnClickListener, BaseResultListener, CallBackEventListener {
    private EditText inputField;//输入框
    ImageView clearButton;//输入框清除按钮
    ImageView addButton;//添加按钮
    private SwipeMenuListView listView;//列表
    TagAdapter adapter;
    private ImageView backButton;
    /**
     * showTags replaces this list on each load, so helpers read activity.tagList at each use
     * instead of keeping a reference.
     */
    List<Tag> tagList = new ArrayList<Tag>();
    private String pageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_ma);
        initViews();
        // initViews must come first because the loaded tags are rendered through the adapter it
        // creates.
        loadTags();
        bindListeners();
        applyTypeface();
    }

    private void initViews() {
        listView = (SwipeMenuListView) findViewById(R.id.listView);
        inputField = (EditText) findViewById(R.id.et_input_tag);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        addButton = (ImageView) findViewById(R.id.iv_add);
        backButton = (ImageView) findViewById(R.id.back_btn);
        // The adapter starts with the empty initial list. showTags hands it the loaded list later.
        adapter = new TagAdapter(this, tagList);
        // Adapter events such as edit arrive in onEvent.
        adapter.setListener(this);
        listView.setAdapter(adapter);
    }

    private void applyTypeface() {
        Typeface tf = MyApplication.getInstance().getTypeface();
        inputField.setTypeface(tf);
        adapter.setTypeface(tf);
        final TextView title = ((TextView) findViewById(R.id.tag_title));
        title.setTypeface(tf);
    }

    private void loadTags() {
        showLoading();
        // No parameters are sent, so the whole tag list is fetched.
        DataFadeImpl.getInstance().dispatch(this, DataFadeImpl.Type.DATA_TAG.ordinal(), "getTagList", null, this);
    }

    private void showTags(List<Tag> tags) {
        // From here on the field refers to the list from the result, not the one given to the
        // adapter at construction.
        tagList = tags;
        adapter.setTags(tagList);
        adapter.notifyDataSetChanged();
        // The swipe menu is installed after each load, including the no-data case handled in
        // onFail.
        setupSwipeMenu();
    }

    private void setupSwipeMenu() {
        com.dortefen.mislibs.view.swipemenulistview.SwipeMenuCreator creator = new LabelMenuCreator(this);
        // set creator
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new LabelMenuItemClickListener(this));
    }

    /**
     * Ids are passed as strings, and LabelMenuItemClickListener passes a one-element list. Loading
     * stays visible until the reload that onSuccess starts has finished.
     */
    void deleteTags(List<String> ids) {
        showLoading();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tagIds", ids);
        DataFadeImpl.getInstance().dispatch(this, DataFadeImpl.Type.DATA_TAG.ordinal(), "deleteTags", params, this);
    }

    /**
     * dip to px
     */
    int dpToPx(int dp) {
        // For example, 60 dp at density 2.0 gives 120 px, and any fraction is dropped by the cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private void bindListeners() {
        // 清除关键字
        clearButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        inputField.setOnFocusChangeListener(new LabelFocusListener(this));
        inputField.addTextChangedListener(new LabelTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 清除输入框
            case R.id.iv_clear:
                inputField.setText("");
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.iv_add:
                // trim makes input of only spaces count as empty, so it is rejected with a toast.
                String content = inputField.getText().toString().trim();
                if (!"".equals(content)) {
                    addTag(content);
                } else {
                    showToast("标签不能为空");
                }
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onEvent(String event, final int position, Object extra, Bundle bundle) {
        // Loading is hidden for every event before the event name is checked.
        hideLoading();
        if ("edit".equals(event)) {
            // extra is taken as the new name, and position indexes tagList.
            updateTag(tagList.get(position).getId(), (String) extra);
        }
    }

    private void updateTag(final Long tagId, final String tagName) {
        showLoading();
        Map<String, Object> params = new HashMap<String, Object>();
        // The id is sent as a string, while the callback keeps the Long to match against the tags.
        params.put("tagId", tagId.toString());
        params.put("tagName", tagName);
        DataFadeImpl.getInstance().dispatch(this, DataFadeImpl.Type.DATA_TAG.ordinal(), "updateTag", params, new LabelEditCallback(this, tagId, tagName));
    }

    private void addTag(String content) {
        showLoading();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tagName", content);
        DataFadeImpl.getInstance().dispatch(this, DataFadeImpl.Type.DATA_TAG.ordinal(), "addTag", params, this);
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
     * 获取umeng page名称
     */
    private String getPageName() {
        return pageName != null ? pageName : (pageName = getClass().getName());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String action, Object obj) {
        if ("getTagList".equals(action)) {
            hideLoading();
            showTags((List<Tag>) obj);
        } else if ("addTag".equals(action)) {
            hideLoading();
            // A successful add clears the input, hides the clear button and puts the new tag at
            // the top.
            inputField.setText("");
            clearButton.setVisibility(View.GONE);
            Tag tag = (Tag) obj;
            // For example, tags [A, B] become [new, A, B].
            tagList.add(0, tag);
            adapter.notifyDataSetChanged();
        } else if ("deleteTags".equals(action)) {
            // hideLoading is not called here. The reload's onSuccess for getTagList hides it.
            DataFadeImpl.getInstance().dispatch(this, DataFadeImpl.Type.DATA_TAG.ordinal(), "getTagList", null, this);
        }
    }

    @Override
    public void onFail(String action, BaseTaskError error, String desc, Object extra) {
        hideLoading();
        // Only failures that carry a description are reported and shown as a toast.
        if (!TextUtils.isEmpty(desc)) {
            ErrorReporter.report(action, desc);
            showToast(desc);
        }
        // No-data on the list load means there are no tags, so the empty list is shown and the
        // swipe menu is still installed.
        if ("getTagList".equals(action) && error == BaseTaskError.ERROR_NO_DATA) {
            tagList.clear();
            showTags(tagList);
        }
    }

}
