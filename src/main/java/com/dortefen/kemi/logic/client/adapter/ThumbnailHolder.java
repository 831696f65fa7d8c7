/*
 * Caches the single ImageView of a thumbnail cell, stored as the cell view's tag.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.widget.ImageView;

class ThumbnailHolder {
	ImageView thumbnail;
}
