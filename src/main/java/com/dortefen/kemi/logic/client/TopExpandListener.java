/*
 * Rotates NewClientActivity's tagsArrow when the tags expandable layout opens or closes, using the
 * activity's shared expand and collapse animations.
 */
package com.dortefen.kemi.logic.client;

import com.dortefen.mislibs.view.ExpandLayout.LayoutStatusListener;

class TopExpandListener implements LayoutStatusListener {
    final NewClientActivity activity;

    TopExpandListener(NewClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(boolean expanded) {
        if (expanded) {
            activity.tagsArrow.startAnimation(activity.expandAnim);
        } else {
            activity.tagsArrow.startAnimation(activity.collapseAnim);
        }
    }
}
