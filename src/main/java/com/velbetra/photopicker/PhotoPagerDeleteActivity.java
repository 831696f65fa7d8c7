/*
 * Shows one page per path from the intent, each loaded with Glide. The title shows the 1-based
 * position and the count, and it is refreshed on each page change and each deletion. Delete asks
 * for confirmation, removes the current path and rebuilds the pages. finish is overridden, so each
 * way out that calls it returns the list as it stands.
 */
package com.velbetra.photopicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through the pictures of "SELECTED_PHOTOS" (local paths or web addresses), starting at
 * "CURRENT_ITEM". Unless "IS_DELETE" is false, the shown picture can be deleted; leaving returns
 * the remaining paths as "SELECTED_PHOTOS" with RESULT_OK.
 */
public class PhotoPagerDeleteActivity extends Activity implements View.OnClickListener {
    private ArrayList<String> paths;
    private ViewPager pager;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_fragment_image_pager);
        // A missing extra becomes an empty list, so the rest of the code never handles null.
        paths = getIntent().getStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS);
        if (paths == null) {
            paths = new ArrayList<>();
        }
        title = (TextView) findViewById(R.id.txt_title_bar_left);
        findViewById(R.id.layout_title_bar_left).setOnClickListener(this);
        findViewById(R.id.btn_title_bar_right).setVisibility(View.GONE);
        View delete = findViewById(R.id.btn_title_bar_delete);
        // The delete button shows unless "IS_DELETE" is given as false.
        delete.setVisibility(getIntent().getBooleanExtra("IS_DELETE", true) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(this);
        pager = (ViewPager) findViewById(R.id.vp_photos);
        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // Clamps the start page to the last index: with 5 paths, a CURRENT_ITEM of 7 opens page 4;
        // with no paths, page 0.
        pager.setCurrentItem(Math.min(getIntent().getIntExtra("CURRENT_ITEM", 0), Math.max(paths.size() - 1, 0)), false);
        updateTitle();
    }

    private void updateTitle() {
        // The current item is 0-based, so 1 is added: on the first of 5 pictures this passes 1 and
        // 5.
        title.setText(getString(R.string.picker_image_index, pager.getCurrentItem() + 1, paths.size()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_bar_delete) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.picker_confirm_to_delete)
                    .setPositiveButton(R.string.picker_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteCurrent();
                        }
                    })
                    .setNegativeButton(R.string.picker_cancel, null)
                    .show();
        } else {
            // Any other click, which here is the left area of the title bar, leaves the screen,
            // and finish sends the result.
            finish();
        }
    }

    void deleteCurrent() {
        if (paths.isEmpty()) {
            return;
        }
        paths.remove(pager.getCurrentItem());
        // Because the adapter returns POSITION_NONE, the pager drops and rebuilds every page
        // instead of keeping the removed picture's page.
        pager.getAdapter().notifyDataSetChanged();
        if (paths.isEmpty()) {
            // Removing the last picture closes the screen and returns an empty list.
            finish();
        } else {
            // The title reads the pager's current item after the rebuild.
            updateTitle();
        }
    }

    @Override
    public void finish() {
        // The result is OK even when nothing was deleted, so the caller can always replace its
        // list with this one.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS, paths));
        super.finish();
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = getLayoutInflater().inflate(R.layout.picker_item_pager, container, false);
            ImageView image = (ImageView) page.findViewById(R.id.iv_pager);
            String path = paths.get(position);
            // Paths starting with "http" (https too) load as web addresses; all others load as
            // files on the device.
            if (path.startsWith("http")) {
                Glide.with(PhotoPagerDeleteActivity.this).load(path).into(image);
            } else {
                Glide.with(PhotoPagerDeleteActivity.this).load(new File(path)).into(image);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes every page count as gone after notifyDataSetChanged, so the pages always match
            // the shrunk list.
            return POSITION_NONE;
        }
    }
}
