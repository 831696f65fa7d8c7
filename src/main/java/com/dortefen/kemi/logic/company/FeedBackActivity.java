/*
 * Collects feedback text and up to nine photos and submits them. selectedPhotos holds the chosen
 * paths. refreshImages copies that list, appends an "add" cell while there are fewer than nine,
 * and gives the copy to ImageGridAdapter. pickPhoto and previewPhoto open the picker and the
 * delete-capable pager under request codes 256 and 257. onActivityResult either appends the picked
 * paths or replaces the list with what the pager returns. Submit shows a loading state and sends
 * the text and paths through DataFadeImpl; the activity itself receives the result.
 */
package com.dortefen.kemi.logic.company;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velbetra.photopicker.PhotoPagerDeleteActivity;
import com.velbetra.photopicker.utils.PhotoPickerIntent;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.logic.client.layoutManager.WrapContentStaggeredGridLayoutManager;
import com.dortefen.kemi.logic.company.adapter.ImageGridAdapter;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener, BaseResultListener {

    private View backButton;

    private TextView submitButton;

    EditText contentEdit;

    TextView countText;

    private RecyclerView imageRecycler;

    private WrapContentStaggeredGridLayoutManager imageLayoutManager;

    private ImageGridAdapter imageAdapter;

    /**
     * The source of truth for chosen paths; the adapter is given copies through refreshImages,
     * never this list after construction.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initView();
        initTypeface();
    }

    private void initView() {
        backButton = findViewById(R.id.feedback_back_btn);
        submitButton = (TextView) findViewById(R.id.submit_button);
        contentEdit = (EditText) findViewById(R.id.raty_idea_content);
        countText = (TextView) findViewById(R.id.ratyidea_number_words);
        imageRecycler = (RecyclerView) findViewById(R.id.feedback_image_recycler);
        imageRecycler.setHasFixedSize(true);
        // Lays the thumbnails out in four columns that scroll vertically.
        imageLayoutManager = new WrapContentStaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        imageAdapter = new ImageGridAdapter(selectedPhotos);
        // Runs before the adapter is attached, so the grid starts with just the "add" cell.
        refreshImages(selectedPhotos);
        imageRecycler.setLayoutManager(imageLayoutManager);
        imageRecycler.setAdapter(imageAdapter);
        contentEdit.addTextChangedListener(new InputWatcher(this));
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void initTypeface() {
        Typeface typeface = MyApplication.getInstance().getTypeface();
        submitButton.setTypeface(typeface);
        contentEdit.setTypeface(typeface);
        countText.setTypeface(typeface);
        ((TextView) findViewById(R.id.feedback_title)).setTypeface(typeface);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_back_btn:
                finish();
                break;
            case R.id.submit_button:
                showLoading();
                HashMap<String, Object> params = new HashMap<>();
                // The text is sent as typed, including when it is empty, and the live
                // selectedPhotos list goes under "fbf".
                params.put("text", contentEdit.getText().toString());
                params.put("fbf", selectedPhotos);
                DataFadeImpl.getInstance().dispatch(this, DataFadeImpl.Type.DATA_COMPANY.ordinal(), "feedback", params, this);
                break;
        }
    }

    public void pickPhoto() {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        // Asks only for the remaining room; for example, with 3 photos chosen the picker allows 6
        // more.
        intent.setPhotoCount(9 - selectedPhotos.size());
        startActivityForResult(intent, 256);
    }

    /**
     * The pager gets the current list and the tapped index, and returns the list left after any
     * deletions.
     */
    public void previewPhoto(int position) {
        Intent intent = new Intent(this, PhotoPagerDeleteActivity.class);
        intent.putExtra("CURRENT_ITEM", position);
        intent.putExtra("SELECTED_PHOTOS", selectedPhotos);
        startActivityForResult(intent, 257);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // This local shadows the field; the field is always written through
            // this.selectedPhotos below.
            ArrayList<String> selectedPhotos = null;
            if (data != null) {
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            switch (requestCode) {
                case 256:
                    if (selectedPhotos != null) {
                        this.selectedPhotos.addAll(selectedPhotos);
                        refreshImages(this.selectedPhotos);
                    }
                    break;
                case 257:
                    // The pager's list replaces the selection, and a missing list clears it. For
                    // example, with 3 photos where 1 is deleted, the 2 returned paths become the
                    // new selection.
                    this.selectedPhotos.clear();
                    if (selectedPhotos != null) {
                        this.selectedPhotos.addAll(selectedPhotos);
                    }
                    refreshImages(this.selectedPhotos);
                    break;
            }
        }
    }

    /**
     * For example, 2 paths give the adapter [p1, p2, "add"], while 9 paths give no "add" cell. The
     * contains check keeps at most one "add" entry.
     */
    private void refreshImages(ArrayList<String> images) {
        ArrayList<String> imagePaths = new ArrayList<>();
        if (imagePaths != null) imagePaths.addAll(images);
        // "add" marks the trailing cell used to pick more photos
        if (imagePaths.size() < 9 && !imagePaths.contains("add")) {
            imagePaths.add("add");
        }
        this.imageAdapter.setPaths(imagePaths);
        this.imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String type, Object result) {
        hideLoading();
        showLongToast("我们已经收到您的反馈，感谢您的反馈，谢谢您的支持！^_^");
        // Closes the screen once the server accepts the feedback, after the thank-you toast.
        finish();
    }

    @Override
    public void onFail(String type, BaseTaskError error, String msg, Object result) {
        hideLoading();
        // A failure with an empty message only hides the loading indicator; nothing is reported or
        // shown.
        if (!TextUtils.isEmpty(msg)) {
            ErrorReporter.report(type, msg);
            showToast(msg);
        }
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

    private String pageName;

    /**
     * Caches the runtime class name so the analytics start and end calls use the same page name.
     */
    private String getPageName() {
        if (pageName != null) {
            return pageName;
        } else {
            pageName = getClass().getName();
            return pageName;
        }
    }
}
