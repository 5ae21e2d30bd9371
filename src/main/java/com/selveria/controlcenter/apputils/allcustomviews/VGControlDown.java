package com.selveria.controlcenter.apputils.allcustomviews;

import android.content.Context;
import android.widget.RelativeLayout;

public class VGControlDown  extends RelativeLayout
{
    public VGControlDown(final Context context) {
        super(context);
        // Full parent width (-1, MATCH_PARENT) and only as tall as its content (-2, WRAP_CONTENT).
        this.setLayoutParams(new LayoutParams(-1, -2));
    }
}
