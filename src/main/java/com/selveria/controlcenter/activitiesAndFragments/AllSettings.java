/*
 * Builds one settings page in code, picked by the "from" extra, over the picture BlurBehind last
 * blurred. Each control starts at its stored value. When the user changes it, the value is written
 * through SharedpeferenceControle and a running MainBgService is restarted, so it draws the bar
 * again from the settings. A missing or unknown "from" leaves the page empty.
 */
package com.selveria.controlcenter.activitiesAndFragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selveria.controlcenter.apputils.AllConstants;
import com.selveria.controlcenter.apputils.AllUtils;
import com.selveria.controlcenter.apputils.SharedpeferenceControle;
import com.selveria.controlcenter.backgroundService.MainBgService;
import com.selveria.controlcenter.blur.BlurBehind;

/**
 * One settings page of the control centre's bar over the blurred picture of the screen that opened
 * it. The extra "from" names the page: "c" colour, "p" position, "s" size.
 */
public class AllSettings extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
        RadioGroup.OnCheckedChangeListener {

    private SharedpeferenceControle sharedpeferenceControle;
    private LinearLayout page;
    private SeekBar sb_temperature, sb_intensity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedpeferenceControle = new SharedpeferenceControle(this);
        page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        int padding = AllUtils.dp2px(24, this);
        page.setPadding(padding, padding, padding, padding);
        // Null until BlurBehind has finished its first blur, and then the default background
        // stays.
        Bitmap blurred = BlurBehind.getInstance().getBlurred();
        if (blurred != null) {
            page.setBackground(new BitmapDrawable(getResources(), blurred));
        }
        String from = getIntent().getStringExtra("from");
        if ("c".equals(from)) {
            // Both bars run 0-100. MainBgService maps temperature to a hue of temperature * 3.6
            // and intensity to an alpha of intensity * 255 / 100, so 50 gives hue 180 and alpha
            // 127.
            sb_temperature = addSeekBar("Colour", 100, sharedpeferenceControle.getTemperature());
            sb_intensity = addSeekBar("Opacity", 100, sharedpeferenceControle.getIntensity());
        } else if ("p".equals(from)) {
            addLabel("Position");
            RadioGroup group = new RadioGroup(this);
            for (String side : new String[]{"Left", "Bottom", "Right"}) {
                RadioButton button = new RadioButton(this);
                button.setId(View.generateViewId());
                button.setText(side);
                group.addView(button);
            }
            // The stored index must be 0-2 (left, bottom, right), or getChildAt returns null. The
            // button is checked before the listener is added, so the starting state is not saved
            // back.
            group.check(group.getChildAt(sharedpeferenceControle.getIndexPosition()).getId());
            group.setOnCheckedChangeListener(this);
            page.addView(group);
        } else if ("s".equals(from)) {
            // The stored screen width must parse as an integer; it caps the bar length in pixels.
            addSeekBar("Size", Integer.parseInt(sharedpeferenceControle.getScreenWidth()),
                    sharedpeferenceControle.getSizeView());
        }
        setContentView(page);
    }

    private void addLabel(String text) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextSize(18);
        label.setTextColor(0xFF212121);
        page.addView(label);
    }

    private SeekBar addSeekBar(String label, int max, int progress) {
        addLabel(label);
        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(max);
        // The listener is added after setProgress so the starting value is not written back. Added
        // earlier, a colour page would reach the else branch of onProgressChanged while
        // sb_temperature is still null and save the colour as the size.
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(this);
        page.addView(seekBar);
        return seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Bars are matched by identity; on the other pages both fields are null, so any bar counts
        // as the size bar.
        if (seekBar == sb_temperature) {
            sharedpeferenceControle.setTemperature(progress);
        } else if (seekBar == sb_intensity) {
            sharedpeferenceControle.setIntensity(progress);
        } else {
            sharedpeferenceControle.setSizeView(progress);
        }
        redrawBar();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        sharedpeferenceControle.setIndexPosition(group.indexOfChild(group.findViewById(checkedId)));
        redrawBar();
    }

    /**
     * A running MainBgService redraws its bar from the stored settings on every start command.
     */
    private void redrawBar() {
        // Only a running service is restarted. Its intent lacks CHECK_SERVICE, which
        // onStartCommand reads as true, so the bar is redrawn rather than removed.
        if (AllConstants.isMyServiceRunning(this, MainBgService.class)) {
            startService(new Intent(this, MainBgService.class));
        }
    }
}
