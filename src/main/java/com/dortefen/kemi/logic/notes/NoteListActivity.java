/*
 * Fetches notes a page at a time through DataFadeImpl dispatch and keeps every fetched note in
 * notes. It rebuilds noteItems from notes, or from a keyword-filtered subset, as the rows
 * NoteListAdapter draws, and checks each row whose id is in selectedIds. Pull-down refresh and
 * load-more go through NoteRefreshDelegate, which sets pageIndex before it calls loadNotes.
 * onSuccess then replaces or appends notes depending on that page. Small listener classes in the
 * same package read and write the package-private fields directly, so those fields are shared
 * state and not just view handles. Edit mode shows the bottom bar with select-all and delete, and
 * a finished delete reloads page 1.
 */
package com.dortefen.kemi.logic.notes;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.Constant;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.logic.comon.empty.EmptySearchView;
import com.dortefen.kemi.logic.notes.adapter.NoteListAdapter;
import com.dortefen.kemi.logic.notes.model.NoteItem;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.dialog.AlertDialogManager;
import com.dortefen.kemi.unit.greendb.bean.Note;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;
import com.dortefen.mislibs.sjbbase.dialog.OnButtonClickListener;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;
import com.dortefen.mislibs.view.refreshlayout.BGARefreshLayout;
import com.dortefen.mislibs.view.refreshlayout.BGANormalRefreshViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Note list screen with search, a three-way filter, paging and multi-select delete. List and
 * delete results come back through onSuccess and onFail as "getNoteList" and "deleteNote". Adapter
 * and dialog events arrive in onEvent and onButtonClick.
 */
public class NoteListActivity extends BaseActivity implements View.OnClickListener,
        BaseResultListener, CallBackEventListener, OnButtonClickListener {
    RadioGroup filterGroup;
    EditText searchInput;
    ImageView searchIcon;
    TextView searchHint, searchCancel;
    private ListView noteListView;
    NoteListAdapter adapter;
    private View emptyView;
    private EmptySearchView emptySearchView;
    private RelativeLayout searchContainer;
    RelativeLayout bottomBar;
    /**
     * True while rows show checkboxes. Pull-down refresh is turned off for that time, and a back
     * press leaves edit mode instead of closing the screen.
     */
    private boolean editMode;
    CheckBox selectAllBox;
    Button deleteButton;
    ImageButton addButton;
    private TextView editToggle;
    private Animation showAnim, hideAnim, fadeInAnim, fadeOutAnim;
    private RelativeLayout menuLayout;
    private TextView firstMenuItem, secondMenuItem, thirdMenuItem, fourthMenuItem;
    /**
     * Rows currently on screen, possibly a keyword-filtered subset of notes. Positions in adapter
     * events index into this list, not into notes.
     */
    ArrayList<NoteItem> noteItems = new ArrayList<>();
    /**
     * Every note fetched since the last page-1 load. Select-all and the select-all box check
     * compare against its size, not against the visible rows.
     */
    private ArrayList<Note> notes = new ArrayList<>();
    /**
     * Selected note ids as strings. They outlive showNotes, so rows that are rebuilt after a
     * reload or a search come back checked.
     */
    List<String> selectedIds = new ArrayList<>();
    /**
     * One-based page last asked for. loadNotes and the refresh delegate set it, and onFail steps
     * it back after a failed later page.
     */
    int pageIndex = 1;
    String refType = NetConstants.RefContact.ALL;
    BGARefreshLayout refreshLayout;
    /**
     * Search text written by SearchTextWatcher. It stays null until the first text change, and
     * every use of it goes through TextUtils.isEmpty.
     */
    String keyword;
    private RadioButton radioAll, radioFirst, radioSecond;
    private ImageView backButton;
    private AlertDialogManager dialogManager;
    private String pageName;

    @Override
    public void onBackPressed() {
        if (editMode) {
            toggleEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_list);
        dialogManager = AlertDialogManager.getInstance();
        initViews();
        initMenu();
        applyTypeface();
        loadAnimations();
        showLoading();
        refreshLayout.beginRefreshing();
    }

    /**
     * Stores pageIndex and then either sends a "getNoteList" request or shows a local filter
     * without any request. For example, keyword "tax" on page 2 only filters the notes already
     * held. Keyword "tax" on page 1 sends a request with the keyword, and onSuccess filters the
     * result locally as well.
     */
    void loadNotes(int pageIndex, String keyword) {
        this.pageIndex = pageIndex;
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("refContact", refType);
        params.put("keyword", keyword);
        boolean hasKeyword = !TextUtils.isEmpty(keyword);
        // beyond the first page a keyword search filters the notes already loaded
        if (hasKeyword && this.pageIndex != 1) {
            List<Note> filter = filterNotes(notes, keyword);
            showNotes(filter);
        } else {
            DataFadeImpl.getInstance().dispatch(NoteListActivity.this,
                    DataFadeImpl.Type.DATA_NOTE.ordinal(),
                    "getNoteList",
                    params, NoteListActivity.this);
        }
    }

    /**
     * Returns null when input is null or empty, so callers get the empty view in that case.
     * Otherwise it keeps notes whose content contains keyword, case-sensitively. For example,
     * contents "buy milk", "" and "Milk" with keyword "milk" keep only the first note, and a note
     * with empty content never matches.
     */
    public static List<Note> filterNotes(List<Note> input, String keyword) {
        List<Note> results = null;
        if (input != null && input.size() >= 1) {
            results = new ArrayList<>();
            for (Note note : input) {
                if (!TextUtils.isEmpty(note.getContent()) && note.getContent().contains(keyword)) {
                    results.add(note);
                }
            }
        }
        return results;
    }

    private void initViews() {
        filterGroup = (RadioGroup) findViewById(R.id.filter_group);
        radioAll = (RadioButton) findViewById(R.id.radio_all);
        radioFirst = (RadioButton) findViewById(R.id.radio_insurance);
        radioSecond = (RadioButton) findViewById(R.id.radio_loan);
        searchInput = (EditText) findViewById(R.id.ed_search_input);
        searchIcon = (ImageView) findViewById(R.id.img_search_icon);
        searchHint = (TextView) findViewById(R.id.tv_search_hint);
        searchCancel = (TextView) findViewById(R.id.btn_search_cancel);
        // The search box starts idle, with the icon and hint shown and cancel hidden.
        // SearchFocusListener swaps these when the box gains focus.
        searchIcon.setVisibility(View.VISIBLE);
        searchHint.setVisibility(View.VISIBLE);
        searchCancel.setVisibility(View.GONE);
        searchCancel.setOnClickListener(this);
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchContainer = (RelativeLayout) findViewById(R.id.rlayout_search);
        // The empty-search view is added to the search container once, hidden. showNotes shows it
        // in place of the normal empty view while the search box has focus.
        emptySearchView = new EmptySearchView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        searchContainer.addView(emptySearchView, params);
        emptySearchView.setVisibility(View.GONE);
        editToggle = (TextView) findViewById(R.id.txt_edit_toggle);
        backButton = (ImageView) findViewById(R.id.img_back_button);
        noteListView = (ListView) findViewById(R.id.lv_note_list);
        bottomBar = (RelativeLayout) findViewById(R.id.rlayout_bottom_bar);
        selectAllBox = (CheckBox) findViewById(R.id.cb_select_all);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        addButton = (ImageButton) findViewById(R.id.btn_add_note);
        emptyView = findViewById(R.id.lly_empty_view);
        findViewById(R.id.btn_empty_add_note).setOnClickListener(this);
        addButton.setOnClickListener(this);
        adapter = new NoteListAdapter(this, this);
        noteListView.setAdapter(adapter);
        filterGroup.setOnCheckedChangeListener(new FilterCheckedListener(this));
        editToggle.setOnClickListener(this);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectAllBox.setOnClickListener(new SelectAllClickListener(this));
        adapter.setItemListener(new NoteAdapterListener(this));
        refreshLayout = (BGARefreshLayout) findViewById(R.id.myrefresh);
        // beginRefreshing calls back into this delegate, so every refresh this screen starts goes
        // through NoteRefreshDelegate and resets pageIndex to 1.
        refreshLayout.setDelegate(new NoteRefreshDelegate(this));
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

    }

    /**
     * Inflates the menu layout with no parent and binds its four text items. Only the first three
     * get this activity as their click listener.
     */
    private void initMenu() {
        menuLayout = (RelativeLayout) findViewById(R.id.rlayout_menu);
        View menuView = LayoutInflater.from(this).inflate(R.layout.layout_note_menu_layout, null);
        firstMenuItem = (TextView) menuView.findViewById(R.id.txt_first_item);
        secondMenuItem = (TextView) menuView.findViewById(R.id.txt_second_item);
        thirdMenuItem = (TextView) menuView.findViewById(R.id.txt_third_item);
        fourthMenuItem = (TextView) menuView.findViewById(R.id.tv_faild);
        firstMenuItem.setOnClickListener(this);
        secondMenuItem.setOnClickListener(this);
        thirdMenuItem.setOnClickListener(this);
    }

    /**
     * Applies the application's shared typeface to the radio buttons, search widgets, edit toggle,
     * delete button, select-all box and the four menu items.
     */
    private void applyTypeface() {
        MyApplication application = MyApplication.getInstance();
        Typeface typeface = application.getTypeface();
        radioAll.setTypeface(typeface);
        radioFirst.setTypeface(typeface);
        radioSecond.setTypeface(typeface);
        searchInput.setTypeface(typeface);
        searchHint.setTypeface(typeface);
        searchCancel.setTypeface(typeface);
        editToggle.setTypeface(typeface);
        deleteButton.setTypeface(typeface);
        selectAllBox.setTypeface(typeface);
        firstMenuItem.setTypeface(typeface);
        secondMenuItem.setTypeface(typeface);
        thirdMenuItem.setTypeface(typeface);
        fourthMenuItem.setTypeface(typeface);
    }

    /**
     * setFillAfter keeps each animation's end state on the view after it finishes. That way the
     * bottom bar stays where the slide-in left it.
     */
    private void loadAnimations() {
        showAnim = AnimationUtils.loadAnimation(this, R.anim.nodelist_bottom_in);
        hideAnim = AnimationUtils.loadAnimation(this, R.anim.nodelist_bottom_out);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.Tip_anim_fragment_menu_show);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.Tip_anim_fragment_menu_gone);
        showAnim.setFillAfter(true);
        hideAnim.setFillAfter(true);
        fadeInAnim.setFillAfter(true);
        fadeOutAnim.setFillAfter(true);
    }

    /**
     * Leaving edit mode hides the bottom bar if it is visible, clears every selection and turns
     * pull-down refresh back on. Entering edit mode shows the bar only when the search box lacks
     * focus, because focus hides the bar. The final notifyDataSetChanged redraws the rows with or
     * without checkboxes.
     */
    private void toggleEditMode() {
        if (editMode) {
            if (bottomBar.getVisibility() == View.VISIBLE) {
                toggleFilterBar(false);
            }
            editToggle.setText(getString(R.string.note_edit));
            adapter.setSelectMode(false);
            editMode = false;
            refreshLayout.setPullDownRefreshEnable(true);
            setAllSelected(false);
            selectAllBox.setChecked(false);
        } else {
            if (!searchInput.hasFocus() && bottomBar.getVisibility() != View.VISIBLE) {
                bottomBar.setVisibility(View.VISIBLE);
                bottomBar.startAnimation(showAnim);
            }
            editToggle.setText(getString(R.string.note_done));
            adapter.setSelectMode(true);
            editMode = true;
            refreshLayout.setPullDownRefreshEnable(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks every adapter row and, when selecting, fills selectedIds from notes. The delete label
     * then shows the count. For example, 12 loaded notes give the delete string followed by " 12",
     * and clearing gives the string followed by " 0".
     */
    void setAllSelected(boolean selectAll) {
        adapter.selectAll(selectAll);
        String prefix = getString(R.string.delete);
        selectedIds.clear();
        if (selectAll) {
            for (Note note : notes) {
                selectedIds.add(note.getId().toString());
            }
            deleteButton.setText(prefix + " " + notes.size());
        } else {
            deleteButton.setText(prefix + " 0");
        }
    }

    /**
     * An empty id list only shows a toast and sends no request. Otherwise the result comes back to
     * onSuccess or onFail under "deleteNote".
     */
    private void deleteNotes(List<String> ids) {
        if (ids.isEmpty()) {
            showToast("请选择笔记");
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("noteIds", ids);
            DataFadeImpl.getInstance().dispatch(NoteListActivity.this,
                    DataFadeImpl.Type.DATA_NOTE.ordinal(),
                    "deleteNote",
                    params, NoteListActivity.this);
        }
    }

    public void startIntentForResult(Intent intent) {
        // Uses request code 0x01. onActivityResult does not look at request codes, so any
        // RESULT_OK reloads the list.
        this.startActivityForResult(intent, 0x01);
    }

    /**
     * Clears and rebuilds noteItems, and checks each row whose id is already in selectedIds. A
     * null or empty list hides the list and the edit toggle. It then shows the search-empty view
     * if the search box has focus, or the normal empty view otherwise.
     */
    private void showNotes(List<Note> notes) {
        noteItems.clear();
        if (notes == null || notes.size() == 0) {
            if (searchInput.hasFocus()) {
                emptySearchView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                emptySearchView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            noteListView.setVisibility(View.GONE);
            editToggle.setVisibility(View.GONE);
        } else {
            noteListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            emptySearchView.setVisibility(View.GONE);
            editToggle.setVisibility(View.VISIBLE);
        }
        if (notes != null) {
            for (Note note : notes) {
                NoteItem item = new NoteItem(note);
                if (selectedIds.contains(note.getId().toString())) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
                noteItems.add(item);
            }
        }
        adapter.setNotes(noteItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_edit_toggle:
                toggleEditMode();
                break;
            case R.id.img_back_button:
                finish();
                break;
            // Sends the current selection for deletion, then resets the selection, the delete
            // label and the select-all box.
            case R.id.btn_delete:
                deleteNotes(selectedIds);
                setAllSelected(false);
                selectAllBox.setChecked(false);
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_add_note:
            case R.id.btn_empty_add_note:
                Intent intent = new Intent(this, NoteDetailActivity.class);
                // New notes use request code 0x21, and a RESULT_OK reload follows the same path as
                // for other codes.
                startActivityForResult(intent, 0x21);
                break;
            case R.id.btn_search_cancel:
                // Clearing the text fires SearchTextWatcher, which resets pageIndex to 1 and
                // reloads. Restoring the hint and dropping focus then return the box to its idle
                // look. In edit mode the bottom bar comes back, since focusing the search box had
                // hidden it.
                searchInput.setText("");
                searchIcon.setVisibility(View.VISIBLE);
                searchHint.setVisibility(View.VISIBLE);
                searchCancel.setVisibility(View.GONE);
                searchInput.clearFocus();
                if (editMode) {
                    toggleFilterBar(true);
                }
                break;
        }

    }

    @Override
    public void onEvent(String action, int position, Object data, Bundle extras) {
        // Hides the loading indicator for every adapter event, whatever the action.
        hideLoading();
        if (Constant.Note.DataType.ALL.name().equals(action)) {
            // Reverses the delivered list in place before it replaces notes. Rows are therefore
            // shown in the opposite order from how they arrive.
            List<Note> notes = (List<Note>) data;
            Collections.reverse(notes);
            this.notes.clear();
            this.notes.addAll(notes);
            showNotes(notes);
        } else if ("item_click".equals(action)) {
            Intent intent = new Intent(this, NoteDetailActivity.class);
            // position indexes noteItems, so under a search filter it names the filtered row, not
            // the same index in notes.
            intent.putExtra("data", noteItems.get(position).getNote());
            startActivityForResult(intent, 0x01);
        } else if ("long_click".equals(action)) {
            // The payload is read back in onButtonClick as a String note id.
            dialogManager.setTypeAndPayload(position, data);
            dialogManager.showDialogWithButtons(NoteListActivity.this, "delete",
                    "温馨提示", "确定要删除该笔记", this);
        } else if ("checkbox_click".equals(action)) {
            // The bounds and null checks drop checkbox events for rows that are gone or have no
            // id.
            if (position > -1 && position < noteItems.size() &&
                    noteItems.get(position).getNote() != null &&
                    noteItems.get(position).getNote().getId() != null) {
                Boolean selected = (Boolean) data;
                String deleteId = noteItems.get(position).getNote().getId().toString();
                // Removing before adding keeps each id in the list at most once. For example, two
                // "selected" events for one row still leave a single entry.
                selectedIds.remove(deleteId);
                if (selected) {
                    selectedIds.add(deleteId);
                }
                String prefix = getString(R.string.delete);
                deleteButton.setText(prefix + " " + selectedIds.size());
                // The select-all box is checked only when the count equals the number of loaded
                // notes. For example, 3 selected out of 3 checks it, and 2 out of 3 clears it.
                if (selectedIds.size() == notes.size()) {
                    selectAllBox.setChecked(true);
                } else {
                    selectAllBox.setChecked(false);
                }
            }
        }
    }

    /**
     * Slides the edit-mode bottom bar in or out. Showing it first syncs the delete count and the
     * select-all box with selectedIds, because the selection may have changed while the bar was
     * hidden. Hiding it starts the slide-out animation and then sets the bar to GONE.
     */
    void toggleFilterBar(boolean show) {
        if (show) {
            String prefix = getString(R.string.delete);
            deleteButton.setText(prefix + " " + selectedIds.size());
            if (selectedIds.size() == notes.size()) {
                selectAllBox.setChecked(true);
            } else {
                selectAllBox.setChecked(false);
            }
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.startAnimation(showAnim);
        } else {
            bottomBar.startAnimation(hideAnim);
            bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful return resets the filter to all and refreshes from page 1. If another
        // radio button was checked, checking radioAll also fires FilterCheckedListener, which
        // clears the selection and refreshes again.
        if (resultCode == RESULT_OK) {
            refType = NetConstants.RefContact.ALL;
            refreshLayout.beginRefreshing();
            radioAll.setChecked(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getPageName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getPageName());
        MobclickAgent.onPause(this);
    }

    /**
     * Computes the class name once and caches it in pageName for later calls.
     */
    private String getPageName() {
        if (pageName != null) {
            return pageName;
        } else {
            pageName = this.getClass().getName();
            return pageName;
        }
    }

    @Override
    public void onSuccess(String action, Object data) {
        // Ends both the pull-down and load-more spinners, since either one may have started this
        // request. Page 1 replaces notes and later pages append to it. For example, 10 held plus
        // 10 from page 2 gives 20. A keyword on page 1 shows only the matching notes.
        if ("getNoteList".equals(action)) {
            hideLoading();
            refreshLayout.endLoadingMore();
            refreshLayout.endRefreshing();
            List<Note> results = (List<Note>) data;
            if (pageIndex == 1) {
                notes.clear();
            }
            notes.addAll(results);
            if (pageIndex == 1 && !TextUtils.isEmpty(keyword)) {
                showNotes(filterNotes(notes, keyword));
            } else {
                showNotes(notes);
            }
        } else if ("deleteNote".equals(action)) {
            if (editMode) {
                toggleEditMode();
            }
            pageIndex = 1;
            loadNotes(pageIndex, keyword);
        }
    }

    @Override
    public void onFail(String action, BaseTaskError error, String errMsg, Object data) {
        hideLoading();
        if ("getNoteList".equals(action)) {
            refreshLayout.endLoadingMore();
            refreshLayout.endRefreshing();
            // No data on page 1 means the list is now empty. On later pages the loaded notes stay,
            // and the page goes back so the next pull asks for it again.
            if (BaseTaskError.ERROR_NO_DATA.equals(error) && pageIndex == 1) {
                notes.clear();
                showNotes(notes);
            } else if (pageIndex > 1) {
                pageIndex--;
            }
        }
        // Every failure is reported, whatever the action, and a non-empty message is also shown as
        // a toast.
        ErrorReporter.report(action, errMsg);
        if (!TextUtils.isEmpty(errMsg)) {
            showToast(errMsg);
        }
    }

    @Override
    public void onButtonClick(String tag, int buttonIndex) {
        switch (buttonIndex) {
            case 0:
                dialogManager.dismissDialog();
                String payload = (String) dialogManager.getPayload();
                List<String> ids = new ArrayList<>();
                ids.add(payload);
                deleteNotes(ids);
                break;
            case 1:
                dialogManager.dismissDialog();
                break;
        }
    }
}
