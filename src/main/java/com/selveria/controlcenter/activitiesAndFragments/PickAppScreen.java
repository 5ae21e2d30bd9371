/*
 * Lists the eight favourite slots stored by SharedpeferenceControle as rows of icon and name. Each
 * row opens AppsScreen with its slot code as both the EXTRA_POS extra and the request code. When
 * that screen returns RESULT_OK, the rows are rebuilt from the stored items so the new choice
 * shows; any other result leaves them as they are.
 */
package com.selveria.controlcenter.activitiesAndFragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selveria.controlcenter.apputils.AllConstants;
import com.selveria.controlcenter.apputils.AllUtils;
import com.selveria.controlcenter.apputils.SharedpeferenceControle;
import com.selveria.controlcenter.objectclassutils.AllAppzObject;

/**
 * Shows the eight favourite app slots of the control centre. Tapping a slot opens AppsScreen to
 * pick its app.
 */
public class PickAppScreen extends AppCompatActivity {

    /**
     * The extra codes of the slots, as AllAppsAdapter maps them to the stored items.
     */
    private static final int[] SLOT_CODES = {0, 1, 2, 3, 21, 22, 23, 24};

    private LinearLayout ll_slots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ll_slots = new LinearLayout(this);
        ll_slots.setOrientation(LinearLayout.VERTICAL);
        setContentView(ll_slots);
        showSlots();
    }

    private void showSlots() {
        // Cleared first, so a rebuild after a pick replaces the rows instead of appending eight
        // more.
        ll_slots.removeAllViews();
        // The stored array must hold at least eight items; item i belongs to SLOT_CODES[i].
        AllAppzObject[] apps = new SharedpeferenceControle(this).getItemApps();
        int iconSize = AllUtils.dp2px(40, this);
        for (int i = 0; i < SLOT_CODES.length; i++) {
            final int code = SLOT_CODES[i];
            Drawable icon = AllUtils.getAppIcon(this, apps[i]);
            String name = AllConstants.NON_APP.equals(apps[i].getmPacketName()) ? AllConstants.NON_APP_TEXT
                    : apps[i].getmAppName();
            // setCompoundDrawables draws with bounds that are already set, unlike its intrinsic
            // variant, so the icon needs them. For example, 40 dp at density 2 is 80 px, giving a
            // 40 px gap and side padding and 20 px top and bottom padding.
            icon.setBounds(0, 0, iconSize, iconSize);
            TextView slot = new TextView(this);
            slot.setCompoundDrawables(icon, null, null, null);
            slot.setCompoundDrawablePadding(iconSize / 2);
            slot.setGravity(Gravity.CENTER_VERTICAL);
            slot.setPadding(iconSize / 2, iconSize / 4, iconSize / 2, iconSize / 4);
            slot.setTextSize(16);
            slot.setText(name);
            slot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PickAppScreen.this, AppsScreen.class);
                    intent.putExtra(AllConstants.EXTRA_POS, code);
                    // The request code is the slot code, but onActivityResult checks only the
                    // result code.
                    startActivityForResult(intent, code);
                }
            });
            ll_slots.addView(slot);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            showSlots();
        }
    }
}
