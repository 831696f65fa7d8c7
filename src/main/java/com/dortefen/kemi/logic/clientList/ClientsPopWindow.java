/*
 * Pop-up menu with three entries: add a client, scan a card and edit clients. It inflates its own
 * layout on construction. A tap on an entry passes a fixed key, add_client, take_card or
 * edit_clients, to the listener set through setCallBackListener, and then closes the window.
 * Without a listener, taps only close it.
 */
package com.dortefen.kemi.logic.clientList;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

/**
 * 添加客户的弹框
 */
public class ClientsPopWindow extends PopupWindow implements View.OnClickListener {

    private Context context;

    public void setCallBackListener(CallBackEventListener callBackListener) {
        this.callback = callBackListener;
    }

    /**
     * Null until setCallBackListener is called; notifyCallback checks for that.
     */
    private CallBackEventListener callback;

    public ClientsPopWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_add_contact,
                null, false);
        setContentView(view);
        // Sized to its content. With outside touch and focus enabled, a tap outside the window or
        // the back key dismisses it.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.ThreeListAnimation);
        // Colour 0 is fully transparent, so only the inflated layout shows and the window itself
        // draws nothing.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        view.findViewById(R.id.rl_addNewContact).setOnClickListener(this);
        view.findViewById(R.id.rl_scaningCard).setOnClickListener(this);
        view.findViewById(R.id.rl_editClients).setOnClickListener(this);
        // The three labels use the application-wide typeface from MyApplication.
        applyTypeface(view);
    }

    private void applyTypeface(View view) {
        Typeface typeface = MyApplication.getInstance().getTypeface();
        ((TextView) view.findViewById(R.id.tv_addNewContact)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.tv_scaningCard)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.tv_editClients)).setTypeface(typeface);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {


        super.showAsDropDown(anchor, xoff, yoff, gravity);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_addNewContact:
                notifyCallback("add_client");
                break;
            case R.id.rl_editClients:
                notifyCallback("edit_clients");
                break;
            case R.id.rl_scaningCard:
                notifyCallback("take_card");
                break;
            default:
                break;
        }
        // Dismissed after every click on a registered entry, whether or not a listener is set.
        dismiss();
    }

    private void notifyCallback(String key) {

        if (callback != null) {
            // Only the key carries meaning; position is 0, and data and args are null.
            callback.onEvent(key, 0, null,null);
        }
    }

}
