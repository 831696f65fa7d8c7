/*
 * Screen that gathers a client's fields, tags, custom fields, photo and remarks and sends them
 * through DataFadeImpl as a NetContact, either new or as an update. onCreate binds views, starts
 * the tag-list load and picks the mode from the launch intent (id, contact, or neither). It then
 * builds adapters over the lists initData filled, so that order must hold. Data requests answer in
 * onSuccess and onFail keyed by task id, and sub-screens answer in onActivityResult keyed by
 * request code. Coordinates live in lat and lon, where -1 means none, and are sent only when both
 * are positive.
 */
package com.dortefen.kemi.logic.client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velbetra.photopicker.PhotoPagerDeleteActivity;
import com.velbetra.photopicker.PhotoPickerActivity;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.Constant;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.device.CameraChecker;
import com.dortefen.kemi.logic.client.adapter.ContactFieldAdapter;
import com.dortefen.kemi.logic.client.adapter.SwipeItemAdapter;
import com.dortefen.kemi.logic.client.adapter.TagsAdapter;
import com.dortefen.kemi.logic.client.helper.BusinessCardScanner;
import com.dortefen.kemi.logic.client.helper.ContactFieldFactory;
import com.dortefen.kemi.logic.client.helper.ContactFormHelper;
import com.dortefen.kemi.logic.client.helper.SerializableMap;
import com.dortefen.kemi.logic.client.layoutManager.FieldListLayoutManager;
import com.dortefen.kemi.logic.client.layoutManager.WrapContentStaggeredGridLayoutManager;
import com.dortefen.kemi.logic.client.model.DataItem;
import com.dortefen.kemi.logic.comon.ChoosePhoneNum2Activity;
import com.dortefen.kemi.logic.phonebook.PhoneBookActivity;
import com.dortefen.kemi.net.bean.KeyValue;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.event.EventNotifier;
import com.dortefen.kemi.unit.greendb.bean.Tag;
import com.dortefen.libmap.bean.AddressInfo;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.sjbbase.display.DisplayUtils;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;
import com.dortefen.mislibs.view.ExpandLayout.ExpandableLayout;
import com.dortefen.mislibs.view.observablescrollview.ObservableScrollView;
import com.dortefen.mislibs.view.observablescrollview.ObservableScrollViewCallbacks;
import com.dortefen.mislibs.view.observablescrollview.ScrollState;
import com.dortefen.mislibs.view.observablescrollview.ScrollUtils;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuRecyclerView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @desc handles adding and editing clients
 */
public class NewClientActivity extends BaseActivity implements
        View.OnClickListener, BaseResultListener, ObservableScrollViewCallbacks {
    private static final String TAG = NewClientActivity.class.getSimpleName();
    private TextView titleView;
    private TextView nameView;
    private TextView scanButton;
    private TextView addButton;
    private ListView listView;
    private ExpandableLayout tagsExpandLayout;
    private ExpandableLayout tagsPanel;
    private RecyclerView tagsRecycler;
    private SwipeMenuRecyclerView fieldRecycler;
    private WrapContentStaggeredGridLayoutManager tagsLayoutManager;
    private FieldListLayoutManager fieldLayoutManager;
    private ContactFieldAdapter phoneAdapter;

    private ImageView backButton;
    private Bitmap defaultPhoto;
    private View loadingView;
    private View headerView;
    private View overlayView;
    private TextView tagsTitle;
    private TextView fieldTitle;
    private ImageView tagAddButton;
    private ImageView fieldAddButton;
    /**
     * Fields without private are read by helper classes in this package; the expand listeners, for
     * example, start expandAnim and collapseAnim on tagsArrow and fieldArrow.
     */
    EditText tagInput;
    private EditText fieldInput;
    private TextView tagsHint;
    private ImageView photoView;
    private TextView fieldsHint;
    TextView nameHint;
    private LinearLayout extraToggle;
    private LinearLayout extraPanel;
    private ImageView extraArrow;
    TagsAdapter tagsAdapter;
    SwipeItemAdapter fieldAdapter;
    private ObservableScrollView scrollView;
    // Animation
    Animation expandAnim;
    Animation collapseAnim;
    private int marginSmall;
    private int marginLarge;
    ImageView tagsArrow;
    ImageView fieldArrow;
    private EditText nameInput;
    /**
     * -1 marks unknown coordinates. saveContact copies them only when both are above zero, and new
     * address text from a scan or a phone book pick resets them to -1.
     */
    double lat = -1;
    double lon = -1;
    /**
     * After getTagList this holds every tag from the data layer, not only chosen ones; a tag
     * counts as chosen through its isSelected flag, which onSuccess reads when attaching tags to
     * the saved contact.
     */
    List<Tag> selectedTags = new ArrayList<>();
    /**
     * Tag ids of the contact being edited, filled by NetContact.getData and matched against the
     * loaded tags by markSelectedTags.
     */
    private List<String> selectedTagIds = new ArrayList<>();
    /**
     * Custom fields; the same list object is given to SwipeItemAdapter, so additions here appear
     * after notifyDataSetChanged.
     */
    ArrayList<DataItem> fieldItems = new ArrayList<>();
    private BusinessCardScanner cardScanner;
    /**
     * Main contact fields shown by ContactFieldAdapter; some paths replace this reference, and
     * those also call phoneAdapter.setItems.
     */
    private ArrayList<DataItem> contactItems = new ArrayList<>();
    private boolean isEditMode = false;
    private String pageName;
    String address;
    /**
     * Built by saveContact and sent; onSuccess attaches the chosen tags to it and returns it to
     * the caller.
     */
    private NetContact pendingContact;
    /**
     * Contact being edited, null until loaded; saveContact refuses to update while it is null.
     */
    private NetContact existingContact;
    /**
     * Set when a contact is picked from the phone book; non-empty marks a new contact's source as
     * PHONE, otherwise APP.
     */
    private String deviceDbId;
    /**
     * Labels for the photo action sheet: optionLabels when a photo is present, defaultOptionLabels
     * otherwise, and positions 0 to 3 of optionLabels drive onPhotoOptionSelected.
     */
    private String[] optionLabels;
    private String[] defaultOptionLabels;
    /**
     * Path given to Glide and to the saved NetContact; null means no photo.
     */
    private String photoPath;
    /**
     * File the camera writes into, set by createImageFile and copied to photoPath when request 104
     * returns OK.
     */
    private String capturePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: bindViews must run before initData writes the title and backgrounds, and
        // initData must fill contactItems before setupListeners wraps it in phoneAdapter.
        // handleIntent needs phoneAdapter for scanned fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_client);
        bindViews();
        initData();
        initAnimations();
        setupListeners();
        applyTypeface();
        handleIntent(getIntent());
        // Flips the extra panel from its layout visibility and runs the matching arrow animation,
        // so initAnimations must already have run.
        toggleExtraPanel();
        initStrings();
    }

    private void handleIntent(Intent intent) {
        // Only a launch from card scanning is handled here. Its image becomes the photo and the
        // map's values replace the contact fields; any other from value leaves the form as
        // initData set it.
        String from = intent.getStringExtra("from");
        if ("SCAN_CARD".equals(from)) {
            photoPath = intent.getStringExtra("image");
            SerializableMap map = (SerializableMap) intent.getSerializableExtra("data");
            if (map != null) {
                applyScannedFields(map.getValues());
            }
            loadPhoto();
        }
    }

    /**
     * Loads photoPath into photoView. With null placeholder and error drawables nothing is set
     * while loading or on failure, and thumbnail(0.1f) first shows a load at a tenth of the target
     * size.
     */
    private void loadPhoto() {
        Glide.with(this)
                .load(photoPath)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f)
                .placeholder((Drawable) null)
                .error((Drawable) null)
                .into(photoView);
    }

    private void initStrings() {
        // The update array needs at least four entries. optionLabels[3] is replaced by the
        // builder's toString(), so it holds the same characters and still equals the label the
        // sheet returns.
        optionLabels = getResources().getStringArray(R.array.photo_select_options_update);
        String deleteLabel = optionLabels[3];
        SpannableStringBuilder spannableSb = new SpannableStringBuilder(deleteLabel);
        spannableSb.setSpan(new ForegroundColorSpan(Color.RED),
                0, deleteLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        optionLabels[3] = spannableSb.toString();
        defaultOptionLabels = getResources().getStringArray(R.array.photo_select_default_options);
    }

    /**
     * Starts the tag list load in every mode, then picks the mode. With an id the contact is
     * fetched and fillFromContact runs from onSuccess; with a serialized contact it fills at once;
     * otherwise contactItems gets default fields.
     */
    private void initData() {
        Intent intent = getIntent();
        // load all tags
        DataFadeImpl.getInstance().dispatch(this, DataFadeImpl.Type.DATA_TAG.ordinal(),
                "getTagList", null, this);
        if (intent.hasExtra("id")) {
            // edit mode — load by id
            isEditMode = true;
            String contactId = intent.getStringExtra("id");
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", contactId);
            DataFadeImpl.getInstance().dispatch(this, DataFadeImpl.Type.DATA_CONTACT.ordinal(),
                    "getContactById", params, this);
        } else if (intent.hasExtra("contact")) {
            // edit mode — contact passed directly
            isEditMode = true;
            existingContact = (NetContact) intent.getSerializableExtra("contact");
            // Runs before setupListeners, so tagsAdapter and phoneAdapter are still null here;
            // fillFromContact skips them, and phoneAdapter is later built over the already filled
            // contactItems.
            fillFromContact();
        } else {
            contactItems = ContactFormHelper.getDefaultFields();
        }
        if (isEditMode) {
            titleView.setText(getResources().getString(R.string.edit_title));
        } else {
            titleView.setText(getResources().getString(R.string.new_title));
        }
        // Content is shown right away, even when the contact is still to be delivered by
        // onSuccess.
        loadingView.setVisibility(View.GONE);
        findViewById(R.id.rl_content).setVisibility(View.VISIBLE);
        overlayView.setBackgroundColor(Color.WHITE);
        headerView.setBackgroundColor(Color.parseColor("#dddddd"));
        backButton.setImageResource(R.mipmap.client_detail_back);
        // Left padding is converted from 15 dp; the other three values are raw pixels.
        backButton.setPadding(
                DisplayUtils.dpToPx(this, 15.0f),
                15, 30, 15);
    }

    private void bindViews() {
        // Binds widgets and reads resources; it must run first because every later step in
        // onCreate uses these fields.
        nameView = (TextView) findViewById(R.id.tv_name);
        titleView = (TextView) findViewById(R.id.tv_title);
        scanButton = (TextView) findViewById(R.id.tv_scan);
        addButton = (TextView) findViewById(R.id.tv_add);
        listView = (ListView) findViewById(R.id.lv);
        tagsExpandLayout = (ExpandableLayout) findViewById(R.id.expandable_layout1);
        tagsPanel = (ExpandableLayout) findViewById(R.id.el_tag);
        tagsRecycler = (RecyclerView) findViewById(R.id.rv_tags);
        fieldRecycler = (SwipeMenuRecyclerView) findViewById(R.id.rv_fields);
        tagsArrow = (ImageView) findViewById(R.id.iv_tag_arrow);
        fieldArrow = (ImageView) findViewById(R.id.iv_field_arrow);
        backButton = (ImageView) findViewById(R.id.iv_back);
        tagsTitle = (TextView) findViewById(R.id.tv_tags);
        fieldTitle = (TextView) findViewById(R.id.tv_fields);
        tagAddButton = (ImageView) findViewById(R.id.iv_tag_add);
        fieldAddButton = (ImageView) findViewById(R.id.iv_field_add);
        tagInput = (EditText) findViewById(R.id.et_tag_input);
        fieldInput = (EditText) findViewById(R.id.et_field_input);
        tagsHint = (TextView) findViewById(R.id.tv_tag_hint);
        photoView = (ImageView) findViewById(R.id.iv_photo);
        fieldsHint = (TextView) findViewById(R.id.tv_fields_hint);
        nameHint = (TextView) findViewById(R.id.tv_name_label);
        nameInput = (EditText) findViewById(R.id.et_name);
        extraArrow = (ImageView) findViewById(R.id.iv_expand);
        extraPanel = (LinearLayout) findViewById(R.id.ll_collapse);
        extraToggle = (LinearLayout) findViewById(R.id.ll_switch_collapse);
        headerView = findViewById(R.id.header);
        loadingView = findViewById(R.id.rl_data_list_loading);
        overlayView = findViewById(R.id.overlay);
        // The overlay starts fully transparent (alpha 0); initData later paints it white.
        overlayView.setBackgroundColor(ScrollUtils.getColorWithAlpha(0.0f, getResources().getColor(R.color.color_272727)));
        scrollView = (ObservableScrollView) findViewById(R.id.sv_content);
        // Scroll events come back to this activity's onScrollChanged and motion callbacks.
        scrollView.setScrollViewCallbacks(this);
        // get sizes from resources
        marginLarge = getResources().getDimensionPixelSize(R.dimen.mh_new_client_edit_text_margin_top_large);
        marginSmall = getResources().getDimensionPixelSize(R.dimen.mh_new_client_edit_text_margin_top_small);
        defaultPhoto = BitmapFactory.decodeResource(getResources(), R.drawable.client_detail_photo_default);
        nameInput.addTextChangedListener(new RemarksTextWatcher(this));
    }

    private void initAnimations() {
        // setFillAfter keeps each arrow at the rotation where its animation ends instead of
        // snapping back, so the arrow keeps showing the last expand or collapse state.
        collapseAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_rotate_collapse);
        expandAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_rotate_expand);
        collapseAnim.setFillAfter(true);
        expandAnim.setFillAfter(true);
    }

    private void applyTypeface() {
        // Same app-wide typeface as the adapters receive in setupListeners.
        Typeface typeface = MyApplication.getInstance().getTypeface();
        nameView.setTypeface(typeface);
        scanButton.setTypeface(typeface);
        titleView.setTypeface(typeface);
        addButton.setTypeface(typeface);
        tagInput.setTypeface(typeface);
        fieldInput.setTypeface(typeface);
        tagsTitle.setTypeface(typeface);
        fieldTitle.setTypeface(typeface);
        tagsHint.setTypeface(typeface);
        fieldsHint.setTypeface(typeface);
        nameHint.setTypeface(typeface);
        nameInput.setTypeface(typeface);
    }

    private void setupListeners() {
        // Routes clicks to onClick and builds three lists: a three-column vertical staggered grid
        // for tags, a swipe-menu list over fieldItems for custom fields, and a ListView over
        // contactItems for contact fields.
        Typeface typeface = MyApplication.getInstance().getTypeface();
        nameView.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        tagAddButton.setOnClickListener(this);
        fieldAddButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        photoView.setOnClickListener(this);
        extraToggle.setOnClickListener(this);

        tagsLayoutManager = new WrapContentStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        tagsAdapter = new TagsAdapter(this);
        tagsAdapter.setTypeface(typeface);
        tagsRecycler.setLayoutManager(tagsLayoutManager);
        tagsRecycler.setItemAnimator(new DefaultItemAnimator());
        tagsRecycler.setAdapter(tagsAdapter);

        fieldAdapter = new SwipeItemAdapter(this, fieldItems);
        // The same two bounce interpolators go to both the adapter and the recycler, so swipe
        // menus open and close with matching motion.
        BounceInterpolator closeInterpolator = new BounceInterpolator();
        BounceInterpolator openInterpolator = new BounceInterpolator();
        fieldAdapter.setInterpolators(openInterpolator, closeInterpolator);
        fieldAdapter.setClickListener(new FieldRemoveCallback(this));
        fieldAdapter.setTypeface(typeface);
        fieldLayoutManager = new FieldListLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        fieldRecycler.setLayoutManager(fieldLayoutManager);
        fieldRecycler.setItemAnimator(new DefaultItemAnimator());
        fieldRecycler.setCloseInterpolator(closeInterpolator);
        fieldRecycler.setOpenInterpolator(openInterpolator);
        fieldRecycler.setAdapter(fieldAdapter);

        // Each expandable section rotates its own arrow when it opens or closes.
        tagsExpandLayout.setLayoutStatusListener(new TopExpandListener(this));
        tagsPanel.setLayoutStatusListener(new BottomExpandListener(this));

        phoneAdapter = new ContactFieldAdapter(this, contactItems);
        phoneAdapter.setListener(new ClientAddressPicker(this));
        phoneAdapter.setTypeface(typeface);
        listView.setAdapter(phoneAdapter);
    }

    private void markSelectedTags(List<String> selectedIds, List<Tag> allTags) {
        // Sets isSelected on each tag whose id string equals one of the ids; unmatched ids are
        // ignored and flags already set are never cleared. For example, ids ["3"] over tags 1, 3
        // and 5 select only the second tag. A null or empty id list returns at once.
        if (selectedIds == null || selectedIds.size() <= 0) return;
        for (String id : selectedIds) {
            for (Tag tag : allTags) {
                if (id.equals(tag.getId().toString())) {
                    tag.isSelected = true;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_name:
                // Opens the phone book with type 4; its answer, request 100, reaches the default
                // branch of onActivityResult.
                Intent contactPicker = new Intent(this, PhoneBookActivity.class);
                contactPicker.putExtra("type", 4);
                startActivityForResult(contactPicker, 100);
                break;
            case R.id.tv_scan:
                // Counts the scan in Umeng analytics before starting it.
                MobclickAgent.onEvent(this, "count_scan_name_card");
                scanNameCard();
                break;
            case R.id.tv_add:
                saveContact();
                break;
            case R.id.iv_tag_add:
                addTag();
                break;
            case R.id.ll_switch_collapse:
                toggleExtraPanel();
                break;
            case R.id.iv_field_add:
                addCustomField();
                break;
            case R.id.iv_photo:
                // Opens a list screen as an action sheet of photo options; the chosen label comes
                // back as request 103.
                Intent photoIntent = new Intent(this, ChoosePhoneNum2Activity.class);
                photoIntent.putExtra("type", "custom");
                photoIntent.putExtra("format", "%1$s");
                photoIntent.putExtra("title", "");
                photoIntent.putStringArrayListExtra("phoneNumbers", getPhoneOptions());
                startActivityForResult(photoIntent, 103);
                overridePendingTransition(R.anim.up_in, R.anim.up_out);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void toggleExtraPanel() {
        // VISIBLE becomes GONE with the collapse animation; any other state becomes VISIBLE with
        // the expand animation.
        if (extraPanel.getVisibility() == View.VISIBLE) {
            extraArrow.startAnimation(collapseAnim);
            extraPanel.setVisibility(View.GONE);
        } else {
            extraArrow.startAnimation(expandAnim);
            extraPanel.setVisibility(View.VISIBLE);
        }
    }

    private void scanNameCard() {
        // Created once and reused. Capture answers as request 102, where onActivityResult starts
        // recognition on this same instance, and its callback receives the outcome.
        if (cardScanner == null) {
            cardScanner = new BusinessCardScanner(this, new CardScanResultCallback(this));
        }
        cardScanner.startCapture(102);
    }

    void applyScannedFields(Map<String, String> fields) {
        // A non-empty value under this key resets lat and lon to -1, so coordinates from an
        // earlier pick are not saved with the scanned values.
        String company = fields.get("\u516c\u53f8\u5730\u5740");
        if (!TextUtils.isEmpty(company)) {
            lat = -1;
            lon = -1;
        }
        // A new list replaces contactItems, so the adapter must be handed the new reference, not
        // only notified.
        contactItems = ContactFormHelper.buildFieldsFromMap(fields);
        phoneAdapter.setItems(contactItems);
        phoneAdapter.notifyDataSetChanged();
    }

    private void addTag() {
        // Checked in order: a tag list of exactly 10 entries blocks with a toast, then an empty
        // trimmed name gets a prompt, otherwise the tag is created. The count is the size of
        // selectedTags, which holds every loaded tag.
        String tagName = tagInput.getText().toString().trim();
        if (selectedTags.size() == 10) {
            Toast.makeText(this, getString(R.string.new_client_max_tag_toast), Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(tagName)) {
            createTag(tagName);
        } else {
            Toast.makeText(this, getString(R.string.new_client_tag_input_toast), Toast.LENGTH_SHORT).show();
        }
    }

    private void createTag(String tagName) {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("tagName", tagName);
        showLoading();
        // The result goes to TagAddListener, not to this activity's onSuccess.
        DataFadeImpl.getInstance().dispatch(this, DataFadeImpl.Type.DATA_TAG.ordinal(),
                "addTag", params, new TagAddListener(this));
    }

    private void addCustomField() {
        // Refuses once the adapter shows 10 or more items. Otherwise a non-empty trimmed name
        // becomes a new Custom-type DataItem appended to fieldItems, which the adapter shows
        // directly, and the input is cleared.
        if (fieldAdapter.getItemCount() >= 10) {
            showToast("自定义字段不能超过10个");
        } else {
            String fieldName = fieldInput.getText().toString().trim();
            ErrorReporter.log(TAG, TAG + "   txt=" + fieldName);
            if (!TextUtils.isEmpty(fieldName)) {
                DataItem item = ContactFieldFactory.createFieldByType(Constant.Data.DataType.Custom.ordinal());
                item.name = fieldName;
                fieldItems.add(item);
                fieldAdapter.notifyDataSetChanged();
                fieldInput.setText("");
                showToast(getString(R.string.new_contact_add_field_toast));
            } else {
                showToast(getString(R.string.new_contact_add_field_input_toast));
            }
        }
    }

    private void saveContact() {
        // Nothing is sent when validation fails. Otherwise pendingContact is built from fields,
        // tags, custom fields, photo and remarks, and is either updated by the loaded contactId or
        // added as a one-element list; onSuccess receives updateContact or addContacts.
        if (ContactFormHelper.validateFields(this, contactItems)) {
            showLoading();
            String remarks = nameInput.getText().toString();
            pendingContact = new NetContact(contactItems, selectedTags, fieldItems, photoPath, remarks);
            pendingContact.deviceDbId = deviceDbId;
            // Only two positive values are sent; -1 or any other non-positive value leaves the
            // coordinates out.
            if (lat > 0 && lon > 0) {
                pendingContact.lat = lat;
                pendingContact.lon = lon;
            }
            if (isEditMode) {
                // The id-based edit path may not have delivered the contact yet. Without it there
                // is no contactId to update, so loading is hidden and the save stops.
                if (existingContact == null) {
                    hideLoading();
                    showToast("联系人信息尚未加载，请稍后重试");
                    return;
                }
                pendingContact.contactId = existingContact.contactId;
                HashMap<String, Object> params = new HashMap<>();
                params.put("contact", pendingContact);
                DataFadeImpl.getInstance().dispatch(this, DataFadeImpl.Type.DATA_CONTACT.ordinal(),
                        "updateContact", params, this);
            } else {
                List<NetContact> contacts = new ArrayList<>();
                contacts.add(pendingContact);
                HashMap<String, Object> params = new HashMap<>();
                params.put("contacts", contacts);
                // An empty deviceDbId means the contact was typed in; one set by a phone book pick
                // marks it as coming from the phone.
                if (TextUtils.isEmpty(deviceDbId)) {
                    params.put("source", NetConstants.ContactSource.APP);
                } else {
                    params.put("source", NetConstants.ContactSource.PHONE);
                }
                DataFadeImpl.getInstance().dispatch(this, DataFadeImpl.Type.DATA_CONTACT.ordinal(),
                        "addContacts", params, this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Codes: 101 address, 102 card capture, 103 photo sheet, 104
        // camera, 105 gallery; anything else, including 100 from the phone book, goes to default.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    AddressInfo addrInfo = data.getParcelableExtra("data");
                    // Every Address-type field gets the picked address, and lat, lon and address
                    // are overwritten on each match; with no address field nothing changes.
                    for (DataItem item : contactItems) {
                        if (item.data.getTypeId() == Constant.Data.DataType.Address.ordinal()) {
                            item.value = addrInfo.getAddress();
                            item.data.setValue(addrInfo.getAddress());
                            lat = addrInfo.getLatitude();
                            lon = addrInfo.getLongitude();
                            address = addrInfo.getAddress();
                            phoneAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 102:
                    showLoading();
                    cardScanner.startRecognition();
                    break;
                case 103:
                    // The returned label is matched against optionLabels.
                    String selectedOption = data.getStringExtra("data");
                    onPhotoOptionSelected(selectedOption);
                    break;
                case 105:
                    // Cleared first so an empty selection leaves no photo; only the first path is
                    // kept, since MAX_COUNT was 1.
                    photoPath = null;
                    List<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (paths != null && paths.size() > 0) {
                        photoPath = paths.get(0);
                    }
                    loadPhoto();
                    break;
                case 104:
                    // capturePath was set by createImageFile before the camera started.
                    photoPath = capturePath;
                    loadPhoto();
                    break;
                default:
                    String from = data.getStringExtra("from");
                    // Only a single-contact pick is applied; its deviceDbId later marks the source
                    // as PHONE in saveContact.
                    if ("load_one".equals(from)) {
                        NetContact contact = (NetContact) data.getSerializableExtra("data");
                        if (contact != null) {
                            deviceDbId = contact.deviceDbId;
                            // Address text on the picked contact makes earlier coordinates
                            // invalid.
                            if (!TextUtils.isEmpty(contact.addr)) {
                                lat = -1;
                                lon = -1;
                            }
                            // Refilled in place; the picked contact's tag ids and custom fields go
                            // into throwaway lists and are dropped.
                            contactItems.clear();
                            contact.getData(contactItems, new ArrayList<String>(), new ArrayList<DataItem>());
                            phoneAdapter.setItems(contactItems);
                            phoneAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        onScrollChanged(scrollView.getCurrentScrollY(), false, false);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (!isEditMode) {
        }
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page start and end to Umeng analytics under the mode-specific page name.
        MobclickAgent.onPageStart(this.getPageName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
    }

    private String getPageName() {
        // Built once and cached as the class name plus _edit or _add. onResume first calls it
        // after onCreate, so isEditMode is already set.
        String pageName;
        if (this.pageName != null) {
            pageName = this.pageName;
        } else {
            this.pageName = this.getClass().getName();
            if (isEditMode) {
                this.pageName = this.pageName + "_edit";
            } else {
                this.pageName = this.pageName + "_add";
            }
            pageName = this.pageName;
        }
        return pageName;
    }

    private void fillFromContact() {
        // Copies the loaded contact into the form: fields, tag ids, custom fields, coordinates,
        // address, first picture and remarks. If the tag list has not arrived yet, onSuccess for
        // getTagList marks the tags instead, so either order ends with the tags selected.
        existingContact.getData(contactItems, selectedTagIds, fieldItems);
        lat = existingContact.lat;
        lon = existingContact.lon;
        address = existingContact.addr;
        // selectedTags starts as an empty list, so before the tag list arrives this marks nothing.
        if (selectedTags != null && tagsAdapter != null) {
            markSelectedTags(selectedTagIds, selectedTags);
            tagsAdapter.notifyDataSetChanged();
        }
        if (phoneAdapter != null) {
            phoneAdapter.notifyDataSetChanged();
        }
        // Only the first picture is shown; with none, the photo view is cleared.
        photoPath = null;
        if (existingContact.contactPics != null && existingContact.contactPics.size() > 0) {
            photoPath = existingContact.contactPics.get(0);
        }
        loadPhoto();
        nameInput.setText(existingContact.remarks);
    }

    @Override
    public void onSuccess(String taskId, Object result) {
        // Every result hides the loading view first and is then routed by task id; unknown ids do
        // nothing more.
        hideLoading();
        if ("getTagList".equals(taskId)) {
            // The whole tag list replaces selectedTags, and a loaded contact's tags are marked
            // before display.
            selectedTags = (List<Tag>) result;
            if (existingContact != null) {
                markSelectedTags(selectedTagIds, selectedTags);
            }
            tagsAdapter.setTags(selectedTags);
            tagsAdapter.notifyDataSetChanged();
        } else if ("getContactById".equals(taskId)) {
            existingContact = (NetContact) result;
            fillFromContact();
        } else if ("addContacts".equals(taskId)) {
            // Tags are attached only after the save succeeds, as id and value pairs for each tag
            // with isSelected set. The contact is then returned with from add_contact and the
            // screen closes.
            pendingContact.tags = new ArrayList<>();
            if (selectedTags != null) {
                for (Tag tag : selectedTags) {
                    if (tag.isSelected) {
                        pendingContact.tags.add(new KeyValue(tag.getId().toString(), tag.getValue()));
                    }
                }
            }
            // Listeners are notified with event 11 and this class name before the result is set.
            EventNotifier.getInstance().notifyListeners(11, this.getClass().getName());
            Intent result1 = new Intent();
            result1.putExtra("from", "add_contact");
            result1.putExtra("data", pendingContact);
            setResult(RESULT_OK, result1);
            finish();
        } else if ("updateContact".equals(taskId)) {
            // Same tag attachment as for adding; an update sends event 12 and from update_contact.
            pendingContact.tags = new ArrayList<>();
            if (selectedTags != null) {
                for (Tag tag : selectedTags) {
                    if (tag.isSelected) {
                        pendingContact.tags.add(new KeyValue(tag.getId().toString(), tag.getValue()));
                    }
                }
            }
            EventNotifier.getInstance().notifyListeners(12, this.getClass().getName());
            Intent result1 = new Intent();
            result1.putExtra("from", "update_contact");
            result1.putExtra("data", pendingContact);
            setResult(RESULT_OK, result1);
            finish();
        }
    }

    @Override
    public void onFail(String taskId, BaseTaskError error, String errorMsg, Object obj) {
        // Loading is always hidden; a message is logged and shown only when non-empty, so a
        // failure without a message closes the loading view silently.
        hideLoading();
        if (!TextUtils.isEmpty(errorMsg)) {
            ErrorReporter.logError(taskId, errorMsg);
            showToast(errorMsg);
        }
    }

    private ArrayList<String> getPhoneOptions() {
        ArrayList<String> options = new ArrayList<>();
        // A present photo offers optionLabels, otherwise defaultOptionLabels; the array is copied
        // into a new list for the intent extra.
        String[] optionSource = !TextUtils.isEmpty(photoPath) ? optionLabels : defaultOptionLabels;
        for (String option : optionSource) {
            options.add(option);
        }
        return options;
    }

    private void onPhotoOptionSelected(String option) {
        // Matches the label against positions 0 to 3 of optionLabels: preview, camera, gallery and
        // remove; a label that matches none does nothing.
        if (optionLabels[0].equals(option)) {
            // Preview opens the current photo alone, at index 0, with deleting off, and awaits no
            // result.
            ArrayList<String> previewPhotos = new ArrayList<>(1);
            previewPhotos.add(photoPath);
            Intent previewIntent = new Intent(this, PhotoPagerDeleteActivity.class);
            previewIntent.putExtra("CURRENT_ITEM", 0);
            previewIntent.putExtra("SELECTED_PHOTOS", previewPhotos);
            previewIntent.putExtra("IS_DELETE", false);
            startActivity(previewIntent);
        } else if (optionLabels[1].equals(option)) {
            // Without camera permission, as decided by CameraChecker, nothing happens here.
            if (CameraChecker.hasCameraPermission(this)) {
                try {
                    Intent captureIntent = createCaptureIntent();
                    startActivityForResult(captureIntent, 104);
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.log("camera", "please check permission,need android.hardware.camera WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE");
                    showToast("无法打开相机");
                }
            }
        } else if (optionLabels[2].equals(option)) {
            Intent pickerIntent = new Intent(this, PhotoPickerActivity.class);
            // One photo, no camera tile and no GIFs; the answer returns as request 105.
            pickerIntent.putExtra("MAX_COUNT", 1);
            pickerIntent.putExtra("SHOW_CAMERA", false);
            pickerIntent.putExtra("SHOW_GIF", false);
            startActivityForResult(pickerIntent, 105);
        } else if (optionLabels[3].equals(option)) {
            // Clears the path and reloads, which empties the photo view.
            photoPath = null;
            loadPhoto();
        }
    }

    /**
     * 创建系统拍照的Intent
     *
     * @return 创建的intent
     */
    public Intent createCaptureIntent() throws IOException {
        // When some app can take pictures, a new file is created and its Uri set as EXTRA_OUTPUT;
        // when none can, the intent is returned without an output target.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File captureFile = createImageFile();
            if (captureFile != null) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
            }
        }
        return cameraIntent;
    }

    private File createImageFile() throws IOException {
        // The empty file is named JPEG_, a yyyyMMdd_HHmmss timestamp, an underscore, random
        // characters from createTempFile and .jpg, in the public Pictures directory. Its path goes
        // to capturePath, and a missing directory that mkdir cannot create raises IOException.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists() && !storageDir.mkdir()) {
            throw new IOException();
        }
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        capturePath = image.getAbsolutePath();
        return image;
    }
}
