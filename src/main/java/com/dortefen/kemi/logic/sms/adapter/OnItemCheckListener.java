/*
 * Callback that receives a row position and its new checked state.
 */
package com.dortefen.kemi.logic.sms.adapter;

public interface OnItemCheckListener {

    void onItemChecked(int position,boolean b);
}
