/*
 * Pages through local image files in a ViewPager. Each page inflates item_pager_image, and Glide
 * loads the file at imagePaths[position] into it with a centre crop, a 10% thumbnail shown first,
 * and placeholder and error drawables. The page view itself serves as the key object, which is why
 * isViewFromObject compares by equality and destroyItem removes the object as a view.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dortefen.kemi.R;

import java.io.File;
import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> imagePaths;
    private LayoutInflater inflater;

    /**
     * With this constructor every field stays null, so getCount reports zero pages.
     */
    public ImagePagerAdapter() {
    }

    public ImagePagerAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
        assert imageLayout != null;
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);

        // Each entry is treated as a filesystem path and turned into a file Uri.
        Uri uri = Uri.fromFile(new File(imagePaths.get(position)));
        Glide
                .with(context)
                .load(uri)
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(R.drawable.album_image)
                .error(R.drawable.album_broken)
                .into(imageView);

        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * No page state is saved or restored; returning null from saveState tells the ViewPager there
     * is nothing to keep.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
