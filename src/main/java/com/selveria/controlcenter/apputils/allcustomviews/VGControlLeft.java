/*
 * A RelativeLayout that sets its own layout size when constructed.
 */
package com.selveria.controlcenter.apputils.allcustomviews;

import android.content.Context;
import android.widget.RelativeLayout;

public class VGControlLeft extends RelativeLayout
{
    public VGControlLeft(final Context context) {
        super(context);
        // Full parent height, but the width shrinks to fit the child views.
        this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }
}
