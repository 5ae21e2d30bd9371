/*
 * A RelativeLayout that sets its own layout size when constructed.
 */
package com.selveria.controlcenter.apputils.allcustomviews;

import android.content.Context;
import android.widget.RelativeLayout;

public class VGControl  extends RelativeLayout
{
    public VGControl(final Context context) {
        super(context);
        // Fills the parent in both width and height.
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
