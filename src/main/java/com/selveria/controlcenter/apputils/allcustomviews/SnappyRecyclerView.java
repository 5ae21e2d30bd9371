package com.selveria.controlcenter.apputils.allcustomviews;

import android.content.Context;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView whose scrolling can come to rest with one item centred.
 */
public class SnappyRecyclerView extends RecyclerView {

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();

    public SnappyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true centres the nearest item whenever a scroll or fling ends; false takes that off.
     */
    public void setSnapEnabled(boolean enabled) {
        snapHelper.attachToRecyclerView(enabled ? this : null);
    }
}
