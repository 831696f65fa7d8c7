/*
 * Sends a tap on the pick button to the ImagePickAdapter's listener as a "pick" event with the
 * bound position; with no listener, nothing happens.
 */
package com.dortefen.kemi.logic.notes.adapter;

import android.view.View;

/**
 * Description: 添加按钮被点击的事件
 */
class PickClickListener implements View.OnClickListener {
    final ImagePickAdapter owner;
    final int position;

    PickClickListener(ImagePickAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onEvent("pick", position, null, null);
        }
    }
}
