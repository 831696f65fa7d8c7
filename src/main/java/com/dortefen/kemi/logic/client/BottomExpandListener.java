/*
 * Listens to NewClientActivity's second expandable section and rotates fieldArrow as it opens or
 * closes. It uses the activity's shared expand and collapse animations.
 */
package com.dortefen.kemi.logic.client;

import com.dortefen.mislibs.view.ExpandLayout.LayoutStatusListener;

class BottomExpandListener implements LayoutStatusListener {
    final NewClientActivity activity;

    BottomExpandListener(NewClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(boolean expanded) {
        if (expanded) {
            activity.fieldArrow.startAnimation(activity.expandAnim);
        } else {
            activity.fieldArrow.startAnimation(activity.collapseAnim);
        }
    }
}
