/*
 * Keeps one lazily created manager that shows a SimpleAlertDialog and tracks the most recent one
 * in the dialog field, so that dismissDialog or onButtonClick can close it later. Both shortcut
 * methods fill in the shared OK and Cancel strings and the default gravity, then pass everything
 * to showDialog. The type and payload pair is a separate slot that callers write and read back;
 * showDialog never touches it.
 */
package com.dortefen.kemi.unit.dialog;

import android.content.Context;
import android.graphics.Typeface;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.mislibs.sjbbase.dialog.OnButtonClickListener;
import com.dortefen.mislibs.sjbbase.dialog.SimpleAlertDialog;

public class AlertDialogManager implements OnButtonClickListener{

	SimpleAlertDialog dialog;

	private static AlertDialogManager instance;

	private AlertDialogManager() {
		
	}
	/**
	 * Double-checked creation: the outer check skips the lock once the instance exists, and the
	 * inner check stops two threads that raced past the outer check from building two managers.
	 */
	public static AlertDialogManager getInstance() {
		if (instance == null) {
			synchronized (AlertDialogManager.class) {
				if (instance == null) {
					instance = new AlertDialogManager();
				}
			}
		}
		return instance;
	}
	/**
	 * Read from the application once, when the singleton is built, so every dialog shown through
	 * the manager shares this typeface.
	 */
	private Typeface typeface = MyApplication.getInstance().getTypeface();
	/**
	 * Default text gravity value that the two shortcut methods pass to showDialog.
	 */
	int alertStyle = 3;

	public void showDialog(Context context,String data, String title, String message, String ok,
			String cancel, int alertStyle, OnButtonClickListener listener) {
		// A new dialog replaces the tracked reference on every call, so an earlier dialog that is
		// still open can no longer be closed through this manager.
		dialog = new SimpleAlertDialog(context,typeface);
		dialog.setTitleText(title);
		dialog.setTextGravity(alertStyle);
		dialog.setContentText(message);
		dialog.setConfirmText(ok);
		dialog.setCancelText(cancel);
		dialog.setData(data);
		dialog.setListener(listener);

		// Touching outside the dialog does not close it, so it only goes away through its buttons
		// or a dismiss call.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	public void showDialogWithButtons(Context context, String data,  String title, String message,
			OnButtonClickListener listener) {
		showDialog(context, data, title, message, context.getString(R.string.common_ok),
				context.getString(R.string.common_cancel), alertStyle, listener);
	}
	public void showSimpleDialog(Context context,  String title,
			String message) {
		// No cancel text and no listener, so the dialog dismisses itself when its button is
		// tapped, even after a later dialog has replaced the tracked one.
		showDialog(context,null, title, message, context.getString(R.string.common_ok),
				null, alertStyle, null);
	}


	int type; 
	Object payload;
	
	public void setTypeAndPayload(int type,Object payload){
		this.payload = payload;
		this.type = type;
	}
	
	public int getType(){
		return type;
	}
	
	public Object getPayload(){
		return payload;
	}
	
	/**
	 * Must only be called while a dialog is tracked; after this call the field is null, so a
	 * second call fails with a NullPointerException.
	 */
	public void dismissDialog() {
		dialog.dismiss();
		dialog = null;
	}
	
	
	@Override
	public void onButtonClick(String msg, int length) {
		dialog.dismiss();
	}
}
