package com.dortefen.mislibs.sjbbase.dialog;

/**
 * Told which button of a SimpleAlertDialog was pressed: the dialog's data and 0 for confirm,
 * 1 for cancel.
 */
public interface OnButtonClickListener {
    void onButtonClick(String data, int button);
}
