/*
 * Creates or edits a note made of text, up to nine images and an optional contact. A Note in the
 * "data" extra switches to edit mode and prefills the views; otherwise a "contact" extra can fix
 * the contact for a new note. Image picking, preview with deletion and contact choosing run as
 * child activities whose results flow into onActivityResult, under request codes 1, 2 and 3.
 * Saving dispatches an "editNote" task through DataFadeImpl, and onSuccess returns a result intent
 * and finishes.
 */
package com.dortefen.kemi.logic.notes;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velbetra.photopicker.PhotoPagerDeleteActivity;
import com.velbetra.photopicker.utils.PhotoPickerIntent;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.Constant;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.data.impl.DataFadeImpl.Type;
import com.dortefen.kemi.logic.client.layoutManager.WrapContentStaggeredGridLayoutManager;
import com.dortefen.kemi.logic.notes.adapter.ImagePickAdapter;
import com.dortefen.kemi.logic.phonebook.PhoneBookActivity;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.event.EventNotifier;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Note;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NoteDetailActivity extends BaseActivity implements View.OnClickListener, BaseResultListener, CallBackEventListener {

    private View backButton;
    private TextView saveButton;
    EditText contentInput;
    TextView countView;
    private RecyclerView imageList;
    private TextView contactView;
    private WrapContentStaggeredGridLayoutManager layoutManager;
    /**
     * Holds the image paths; refreshImageList appends the "add" tile only to a copy. In edit mode
     * this list is replaced by the note's list.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private ImagePickAdapter imageAdapter;
    private TextView titleView;
    private Note note;
    private String pageName;
    private Contact contact;
    /**
     * False when the caller passed changeContact=false for an existing note; the contact row then
     * cannot be clicked.
     */
    private boolean allowChangeContact = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail);

        initViews();
        loadData();
    }

    private void initViews() {
        backButton = findViewById(R.id.back);
        saveButton = (TextView) findViewById(R.id.save);
        contentInput = (EditText) findViewById(R.id.note_input);
        countView = (TextView) findViewById(R.id.counter);
        contactView = (TextView) findViewById(R.id.note_contact);
        imageList = (RecyclerView) findViewById(R.id.gallery);
        titleView = (TextView) findViewById(R.id.title);
        imageList.setHasFixedSize(true);
        layoutManager = new WrapContentStaggeredGridLayoutManager(4, OrientationHelper.VERTICAL);
        imageAdapter = new ImagePickAdapter(this, imagePaths);
        imageList.setLayoutManager(layoutManager);
        imageList.setAdapter(imageAdapter);
        contentInput.addTextChangedListener(new NoteLengthWatcher(this));
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        contactView.setOnClickListener(this);
        applyTypeface();
    }

    private void loadData() {
        Intent intent = getIntent();
        note = (Note) intent.getSerializableExtra("data");
        if (note != null) {
            titleView.setText("编辑笔记");
            contentInput.setText(note.getContent());
            // Places the cursor after the existing text.
            if (!TextUtils.isEmpty(note.getContent())) {
                contentInput.setSelection(note.getContent().length());
            }
            imagePaths = note.getImgPaths();
            if (note.getContact() != null) {
                contact = note.getContact();
                contactView.setText(contact.getName());
            }
            allowChangeContact = intent.getBooleanExtra("changeContact", true);
            if(!allowChangeContact){
                // Clearing the compound drawables and clickability makes the contact row
                // read-only.
                contactView.setCompoundDrawables(null, null, null, null);
                contactView.setClickable(false);
            }
        }else{
            // New note: a contact handed in by the caller is fixed and cannot be changed here.
            contact = (Contact) intent.getSerializableExtra("contact");
            if(contact != null){
                contactView.setText(contact.getName());
                contactView.setCompoundDrawables(null, null, null, null);
                contactView.setClickable(false);
            }
        }
        refreshImageList();
    }

    private void applyTypeface() {
        Typeface typeface = MyApplication.getInstance().getTypeface();
        saveButton.setTypeface(typeface);
        contentInput.setTypeface(typeface);
        countView.setTypeface(typeface);
        contactView.setTypeface(typeface);
        titleView.setTypeface(typeface);
        ((TextView) findViewById(R.id.tag)).setTypeface(typeface);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                saveNote();
                break;
            case R.id.note_contact:
                // The current contact's net id is passed as the preselected id; with no contact
                // the extra is a null list. The choice comes back under request code 3.
                ArrayList<String> ids = null;
                if(contact != null){
                    ids = new ArrayList<String>();
                    ids.add(contact.getNetId().toString());
                }

                Intent intent = new Intent(this, PhoneBookActivity.class);
                intent.putExtra("type", 2);
                intent.putStringArrayListExtra("contactID", ids);
                startActivityForResult(intent, 3);
                break;
        }
    }

    /**
     * 保存笔记
     */
    private void saveNote() {
        String content = contentInput.getText().toString();
        // A note needs text or at least one image; when both are empty only a toast is shown.
        if (!TextUtils.isEmpty(content) || imagePaths.size() != 0) {
            showLoading();
            Map<String, Object> params = new HashMap<String, Object>();
            // A null noteId marks a new note. The contact goes by its net id and the images as the
            // path list, and completion arrives in onSuccess or onFail.
            params.put("noteId", note != null && note.getId() != null ? note.getId().toString() : null);
            params.put("contactId", contact != null ? contact.getNetId() : null);
            params.put("text", content);
            params.put("nf", imagePaths);
            DataFadeImpl.getInstance().dispatch(this, Type.DATA_NOTE.ordinal(), "editNote", params, this);
        } else {
            Toast.makeText(this, "请填写内容或添加图片！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 选择图片
     */
    public void pickImages() {
        // Removes any "add" entry so it is not counted. Example: with 4 images the picker allows 9
        // - 4 = 5 more, and the picks arrive under request code 1 and are appended.
        if (imagePaths.contains("add")) {
            imagePaths.remove("add");
        }
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(9 - imagePaths.size());
        startActivityForResult(intent, 1);
    }

    /**
     * 预览图片
     *
     * @param position position
     */
    public void previewImage(int position) {
        // The preview screen gets the full list and returns the kept paths under request code 2.
        if (imagePaths.contains("add")) {
            imagePaths.remove("add");
        }
        Intent intent = new Intent(this, PhotoPagerDeleteActivity.class);
        intent.putExtra("CURRENT_ITEM", position);
        intent.putExtra("SELECTED_PHOTOS", imagePaths);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child activity changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    handleImageResult(data);
                    break;
                case 2:
                    // The preview screen returns the complete remaining list, so the old paths are
                    // cleared before it is added; code 1 only appends new picks.
                    imagePaths.clear();
                    handleImageResult(data);
                    break;
                case 3:
                    // A null contact from the chooser clears both the contact and its label.
                    contact = (Contact) data.getSerializableExtra("data");
                    if(contact != null){
                        contactView.setText(contact.getName());
                    }else{
                        contactView.setText("");
                    }
                    break;
            }

        }
    }

    private void handleImageResult(Intent data) {
        ArrayList<String> result = null;
        if (data != null) {
            result = data.getStringArrayListExtra("SELECTED_PHOTOS");
        }
        // A missing list leaves the paths unchanged, but the grid is still refreshed.
        if (result != null) {
            imagePaths.addAll(result);
        }
        refreshImageList();
    }

    private void refreshImageList() {
        ArrayList<String> list = new ArrayList<String>(imagePaths);
        // The add tile shows only below 9 images; with 9 images the grid holds just the images.
        if (list.size() < 9 && !list.contains("add")) {
            list.add("add");
        }
        imageAdapter.setPaths(list);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEvent(String action, int resultCode, Object resultData, Bundle resultBundle) {
        // Every event hides the loading indicator, including the "pick" and "preview" events that
        // never showed it.
        hideLoading();
        if (Constant.Note.OperationType.INSERT.name().equals(action)) {
            // INSERT and UPDATE both return RESULT_OK with an empty intent and close the screen;
            // only UPDATE shows a toast.
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (Constant.Note.OperationType.UPDATE.name().equals(action)) {
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK, new Intent());
            finish();
        } else if ("pick".equals(action)) {
            pickImages();
        } else if ("preview".equals(action)) {
            // For "preview", resultCode carries the image position.
            previewImage(resultCode);
        }
    }

    @Override
    public void onSuccess(String taskName, Object result) {
        hideLoading();
        if ("editNote".equals(taskName)) {
            // The result intent tells the caller whether a note was added or updated and, when a
            // contact is set, its net id.
            EventNotifier.getInstance().notifyListeners(23, getClass().getName());
            Intent intent = new Intent();
            if(note == null){
                intent.putExtra("action", "add");
            }else{
                intent.putExtra("action", "update");
            }
            intent.putExtra("from", "note");
            if(contact != null){
                intent.putExtra("contactId", contact.getNetId());
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onFail(String taskName, BaseTaskError error, String failInfo, Object parameters) {
        hideLoading();
        // A failure without a message only hides the loader.
        if(!TextUtils.isEmpty(failInfo)){
            ErrorReporter.report(taskName, failInfo);
            showToast(failInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is computed on first use, after onCreate has set note, so its suffix
        // reflects whether a note was passed in.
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
     * Cached after the first call, so the page name stays fixed for the activity's life.
     */
    private String getPageName() {
        String name = pageName;
        if(name == null){
            if(note == null){
                pageName = getClass().getName()+"_add";
            }else{
                pageName = getClass().getName()+"_detail";
            }
            name = pageName;
        }
        return name;
    }
}
