/*
 * Lets the user pick one SMS template and send it to the contacts whose ids the fragment was
 * given. Templates arrive page by page from DataFadeImpl's getSMSTemplatePage request. onSuccess
 * and onFail replace or extend templates and rebind the SmsExpandAdapter that shows them. Checkbox
 * changes go through TemplateCheckDelegate, which clears the other selections when one is checked,
 * and load-more pulls go through SmsRefreshDelegate. The next button passes the selected
 * template's content and the resolved contacts to ActionManager.
 */
package com.dortefen.kemi.logic.sms.fragement;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.DataFragment;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.ActionManager;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.logic.comon.ISearchKeyword;
import com.dortefen.kemi.logic.comon.SearchActivity;
import com.dortefen.kemi.logic.sms.EditSmsTemplate;
import com.dortefen.kemi.logic.sms.adapter.SmsExpandAdapter;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.SMS;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;
import com.dortefen.mislibs.view.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseSmsTemplateFragment extends DataFragment implements View.OnClickListener, ISearchKeyword, BaseResultListener {

    private ListView listView;
    private TextView cancelButton;
    SmsExpandAdapter adapter;
    /**
     * Ids of the contacts who will get the message, set by onDataUpdated or setContactIds; when
     * null, the contact list is empty.
     */
    private long[] contactIds;
    private BGARefreshLayout refreshLayout;
    /**
     * Key of the last request, reused by SmsRefreshDelegate when it loads more.
     */
    String keyword;

    private String pageName;

    /**
     * Package-private so TemplateCheckDelegate can change its label.
     */
    TextView nextButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_choose_sms_template, null);
        initViews(view);
        bindListeners();
        applyTypeface(view);
        return view;
    }

    @Override
    public void onDataUpdated(Object obj) {
        // obj must be a long array, or the cast throws ClassCastException.
        contactIds = (long[]) obj;
    }

    /**
     * 设置短信接收联系人
     */
    public void setContactIds(long[] contactId){
        this.contactIds = contactId;
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.sms_list);
        nextButton = (TextView) view.findViewById(R.id.btn_next);
        cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        container = (RelativeLayout)view.findViewById(R.id.btn_add_template);

        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.bga_refresh_layout);

        cancelButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        container.setOnClickListener(this);

        // templates is created with the fragment, so the adapter starts on the same list object
        // that the result callbacks later fill.
        adapter = new SmsExpandAdapter(getActivity(), this.templates);
        listView.setAdapter(adapter);
        setContentView(contentView);

        //只保留上拉加载更多
        refreshLayout.setDelegate(new SmsRefreshDelegate(this));

        refreshLayout.setPullDownRefreshEnable(false);

    }

    private void applyTypeface(View view){
        Typeface typeface = MyApplication.getInstance().getTypeface();

        cancelButton.setTypeface(typeface);
        nextButton.setTypeface(typeface);
    }

    @Override
    public void onDataReady() {
        // The first load asks for page 1 with an empty key.
        showLoading();
        loadTemplates(1,"");
    }
    List<SMS> templates = new ArrayList<>();

    /**
     * Page of the latest request. SmsRefreshDelegate raises it before loading more, and onFail
     * lowers it again when a later page fails.
     */
    int pageIndex = 1;

    public void loadTemplates(int page,String key){
        // The key and page are stored before dispatching, so onSuccess and onFail can tell a first
        // page from a later one.
        keyword = key;
        pageIndex = page;
        Map<String,Object> params = new HashMap<>();
        params.put("page", page);
        params.put("key",key);
        DataFadeImpl.getInstance().dispatch(getActivity(), DataFadeImpl.Type.DATA_SMS.ordinal(),"getSMSTemplatePage",params,this);
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        adapter.setOnItemCheckListener(new TemplateCheckDelegate(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Skip and cancel both close the host activity.
            case R.id.btn_skip:
            case R.id.btn_cancel: //取消短信编辑
                getActivity().finish();
                break;
            case R.id.btn_next:
                // Stays empty when nothing is selected, so an empty string is passed to
                // sendSmsToContacts.
                String sms = "";
                for(SMS item : templates){
                    if(item.isSelected){
                        sms = item.getContent();
                        Map<String,Object> params = new HashMap<>();
                        params.put("tempId",item.getId().toString());
                        // Only the first selected template is reported as used, and no result
                        // listener is passed.
                        DataFadeImpl.getInstance().dispatch(getActivity(), DataFadeImpl.Type.DATA_SMS.ordinal(),"setSMSTemplateUseStatus",params,null);
                        break;
                    }
                }
                List<Contact> contacts = new ArrayList<>();
                if(contactIds!=null){
                    for(long id: contactIds){
                        // Ids with no matching contact are skipped.
                        Contact contact = Contact.findContact(id);
                        if(contact!=null){
                            contacts.add(contact);
                        }
                    }
                }

                ActionManager.getInstance().sendSmsToContacts(getActivity(),contacts, sms);
                break;
            case R.id.btn_add_template: //点击后添加短信模板
                // Adding a template is not offered when the host is a SearchActivity.
                if(!(getActivity() instanceof SearchActivity)){
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), EditSmsTemplate.class);
                    startActivityForResult(intent, 0);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    /**
     * Computes the class name once and caches it as the analytics page name.
     */
    private String getPageName(){
        if(this.pageName==null){
            pageName = this.getClass().getName();
        }else{
            return this.pageName;
        }
        return this.pageName;
    }

    @Override
    public void onSuccess(String api, Object content) {
        hideLoading();
        if("getSMSTemplatePage".equals(api)){
            refreshLayout.endLoadingMore();
            // Page 1 replaces the list and later pages append to it: page 1 with 20 templates,
            // then page 2 with 5, gives 25 rows.
            if(1 == pageIndex){
                templates.clear();
            }
            if(content!=null){
                // content must be a Collection, or the cast throws; its elements are then used as
                // SMS.
                templates.addAll((Collection<SMS>)content);
            }

            showTemplates(templates);
        }
    }

    private void showTemplates(List<SMS> templates){
        // Callers pass templates itself, so this keeps the same list and the adapter rebinds it.
        this.templates = templates;
        adapter.setList(this.templates);
        adapter.notifyDataSetChanged();
        boolean isEmpty = this.templates==null||this.templates.isEmpty();
        // An empty list shows the add-template button; otherwise the button is hidden.
        if(isEmpty){
            container.setVisibility(View.VISIBLE);
        }else{
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail(String api, BaseTaskError baseTaskError, String s, Object content) {
        hideLoading();
        // Only a non-empty message is reported and shown as a toast.
        if(!TextUtils.isEmpty(s)){
            ErrorReporter.report(api,s);
            showToast(s);
        }
        if("getSMSTemplatePage".equals(api)){
            refreshLayout.endLoadingMore();
            // A failed first page empties the list. A failed later page keeps what was loaded,
            // and the page goes back so the next pull asks for it again.
            if(1 == pageIndex){
                templates.clear();
            } else {
                pageIndex--;
            }
            showTemplates(templates);
        }
    }

    @Override
    public void search(String key, String... value) {
        // A new search restarts at page 1 with the given key; the extra values are ignored.
        loadTemplates(1,key);
    }
}
