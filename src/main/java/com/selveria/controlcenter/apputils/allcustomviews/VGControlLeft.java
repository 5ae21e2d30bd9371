package com.selveria.controlcenter.apputils.allcustomviews;

import android.content.Context;
import android.widget.RelativeLayout;

public class VGControlLeft extends RelativeLayout
{
    public VGControlLeft(final Context context) {
        super(context);
        // Only as wide as its content (-2, WRAP_CONTENT) and full parent height (-1,
        // MATCH_PARENT).
        this.setLayoutParams(new LayoutParams(-2, -1));
    }
}
