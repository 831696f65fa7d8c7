package com.velbetra.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import com.velbetra.photopicker.PhotoPickerActivity;

/**
 * Starts the photo picker; the picked paths come back as the string list "SELECTED_PHOTOS".
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    /**
     * @param photoCount how many photos may be picked at most
     */
    public void setPhotoCount(int photoCount) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
    }
}
