package com.dortefen.mislibs.view.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What a decorator does to a day: spans on its text and backgrounds for its selection.
 */
public class DecorationSpec {
    private final List<DecorationSpan> spans = new ArrayList<>();
    private Drawable selectionDrawable;
    private Drawable selectedDrawable;

    public void addSpan(Object span) {
        spans.add(new DecorationSpan(span));
    }

    public Drawable getSelectionDrawable() {
        return selectionDrawable;
    }

    public Drawable getSelectedDrawable() {
        return selectedDrawable;
    }

    public List<DecorationSpan> getSpans() {
        return Collections.unmodifiableList(spans);
    }

    /**
     * @return true if this spec changes anything
     */
    public boolean isDecorated() {
        return !spans.isEmpty() || selectionDrawable != null || selectedDrawable != null;
    }

    public boolean isEnabled() {
        return isDecorated();
    }

    /**
     * Adds another spec's decorations to this one; its drawables win where it has them.
     */
    public void applyTo(DecorationSpec target) {
        if (selectionDrawable != null) {
            target.selectionDrawable = selectionDrawable;
        }
        if (selectedDrawable != null) {
            target.selectedDrawable = selectedDrawable;
        }
        target.spans.addAll(spans);
    }
}
