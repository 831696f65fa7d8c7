/*
 * Loads the paths of the device's pictures once, in onCreate, and shows them in a grid in which
 * each cell has a check area. A tap on a check area calls toggle, which updates selected, the Done
 * button and the grid together. Only Done sets a result; the left title area just finishes, so the
 * caller gets the default RESULT_CANCELED.
 */
package com.velbetra.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the device's pictures (MediaStore), newest first, and lets the user tick up to
 * "MAX_COUNT" of them (9 unless given; GIFs only with "SHOW_GIF"). Done returns the ticked paths,
 * in the order ticked, as the string list "SELECTED_PHOTOS" with RESULT_OK.
 */
public class PhotoPickerActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    /**
     * Every picture path, newest first; filled once and not changed afterwards.
     */
    private final List<String> photos = new ArrayList<>();
    /**
     * Ticked paths in the order ticked; an ArrayList so it can go into the result intent as it is.
     */
    final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private TextView doneButton;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_photo_picker);
        // With a MAX_COUNT of 0 or less, every tick is refused.
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
        boolean showGif = getIntent().getBooleanExtra(EXTRA_SHOW_GIF, false);
        ((TextView) findViewById(R.id.txt_title_bar_left)).setText(R.string.picker_all_image);
        findViewById(R.id.layout_title_bar_left).setOnClickListener(this);
        doneButton = (TextView) findViewById(R.id.btn_title_bar_right);
        doneButton.setOnClickListener(this);
        findViewById(R.id.btn_title_bar_delete).setVisibility(View.GONE);
        loadPhotos(showGif);
        adapter = new PhotoAdapter();
        ((GridView) findViewById(R.id.rv_photos)).setAdapter(adapter);
        updateDone();
    }

    private void loadPhotos(boolean showGif) {
        // Without SHOW_GIF the query keeps only rows whose MIME type is not image/gif; with it,
        // there is no filter.
        String where = showGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] args = showGif ? null : new String[]{"image/gif"};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, where, args,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the only column asked for; rows without a path are skipped.
                String path = cursor.getString(0);
                if (path != null) {
                    photos.add(path);
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Ticks or unticks the photo; a tick past the maximum is refused with a hint.
     */
    void toggle(String path) {
        // remove returns true only when the path was ticked, so this one call both checks for the
        // tick and removes it.
        if (selected.remove(path)) {
            updateDone();
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, getString(R.string.picker_over_max_count_tips, maxCount), Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
            updateDone();
        }
        // Redraws the grid so each cell's check mark matches selected.
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        doneButton.setText(getString(R.string.picker_done_with_count, selected.size(), maxCount));
        // Done stays disabled until at least one photo is ticked.
        doneButton.setEnabled(!selected.isEmpty());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_bar_right) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_SELECTED_PHOTOS, selected));
        }
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public String getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_photo, parent, false);
            }
            final String path = getItem(position);
            ImageView photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            // Loads the file scaled and cropped to fill the cell.
            Glide.with(PhotoPickerActivity.this).load(new File(path)).centerCrop().into(photo);
            View check = convertView.findViewById(R.id.v_selected);
            // A recycled cell is set again for its current path on every bind, so it never keeps
            // an old tick.
            check.setSelected(selected.contains(path));
            // One color for ticked cells, another for unticked ones.
            check.setBackgroundColor(check.isSelected() ? 0xff27c4a6 : 0x66ffffff);
            // The listener is replaced on every bind, so a recycled cell toggles the path it now
            // shows.
            convertView.findViewById(R.id.layout_check_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path);
                }
            });
            return convertView;
        }
    }
}
