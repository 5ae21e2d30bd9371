package com.selveria.controlcenter.apputils.allcustomviews;

import android.content.Context;
import android.widget.RelativeLayout;

public class VGControl  extends RelativeLayout
{
    public VGControl(final Context context) {
        super(context);
        // -1 is MATCH_PARENT, so this view fills its parent in both directions.
        this.setLayoutParams(new LayoutParams(-1, -1));
    }
}
