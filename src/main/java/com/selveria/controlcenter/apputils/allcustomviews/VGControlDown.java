/*
 * A RelativeLayout that sets its own layout size when constructed.
 */
package com.selveria.controlcenter.apputils.allcustomviews;

import android.content.Context;
import android.widget.RelativeLayout;

public class VGControlDown  extends RelativeLayout
{
    public VGControlDown(final Context context) {
        super(context);
        // Full parent width, but the height shrinks to fit the child views.
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
