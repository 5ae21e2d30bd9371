/*
 * Opens each settings page from its row on the main screen and checks that the page writes its
 * control's value to the shared preferences as it changes, and shows that value again when
 * reopened. It also checks the pixels of the blur helper. Each test reuses the MainScreen and
 * preferences wrapper that open() builds. openPage clicks a row, idles the main looper until the
 * screen records a started activity, then builds AllSettings from that intent and returns its root
 * view.
 */
package com.selveria.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.selveria.controlcenter.activitiesAndFragments.AllSettings;
import com.selveria.controlcenter.activitiesAndFragments.MainScreen;
import com.selveria.controlcenter.apputils.SharedpeferenceControle;
import com.selveria.controlcenter.backgroundService.MainBgService;
import com.selveria.controlcenter.blur.BlurBehind;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AllSettingsTest {

    private MainScreen main;
    private SharedpeferenceControle prefs;

    @Before
    public void open() {
        main = Robolectric.setupActivity(MainScreen.class);
        prefs = new SharedpeferenceControle(main);
    }

    /**
     * Taps the row, waits for the blur to finish and opens the page it asked for. Returns the
     * page's views.
     */
    private ViewGroup openPage(int row) throws InterruptedException {
        main.findViewById(row).performClick();
        // The row starts the page only after the blur finishes, so this polls up to 500 times at
        // 10 ms each, about five seconds, idling the main looper every time so posted callbacks
        // run.
        for (int i = 0; i < 500 && shadowOf(main).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The recorded intent is passed on as is, so its contents decide which page AllSettings
        // shows.
        AllSettings page = Robolectric.buildActivity(AllSettings.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup views = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // assertSame requires the very Bitmap object that the BlurBehind singleton holds to be the
        // page background, not an equal copy.
        assertSame(BlurBehind.getInstance().getBlurred(), ((BitmapDrawable) views.getBackground()).getBitmap());
        return views;
    }

    @Test
    public void colourPageSavesHueAndOpacityAndRedrawsTheBar() throws Exception {
        ViewGroup page = openPage(R.id.rl_color);
        // The service is marked running and earlier starts are cleared, so the next recorded start
        // is the one the seek bar change sends.
        MainScreenTest.markServiceRunning(main);
        shadowOf(main.getApplication()).clearStartedServices();
        ((SeekBar) page.getChildAt(1)).setProgress(70);
        ((SeekBar) page.getChildAt(3)).setProgress(30);
        // Moving a bar saves its value at once; no button press is needed.
        assertEquals(70, prefs.getTemperature());
        assertEquals(30, prefs.getIntensity());
        assertEquals(MainBgService.class.getName(), shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());
        // Reopening clicks the same row again on the same MainScreen, and the page must show the
        // saved 70.
        assertEquals(70, ((SeekBar) openPage(R.id.rl_color).getChildAt(1)).getProgress());
    }

    @Test
    public void positionPageSavesTheEdge() throws Exception {
        RadioGroup sides = (RadioGroup) openPage(R.id.rl_pos).getChildAt(1);
        // The second button is checked before any change; index 0 is the edge that
        // MainBgServiceTest shows as a left bar.
        assertTrue(((RadioButton) sides.getChildAt(1)).isChecked());
        sides.getChildAt(0).performClick();
        assertEquals(0, prefs.getIndexPosition());
        assertTrue(((RadioButton) ((RadioGroup) openPage(R.id.rl_pos).getChildAt(1)).getChildAt(0)).isChecked());
    }

    @Test
    public void sizePageSavesLengthUpToScreenWidth() throws Exception {
        SeekBar size = (SeekBar) openPage(R.id.rl_size).getChildAt(1);
        // The limit is the screen width that MainScreen saved as a string, so the bar can be as
        // long as the screen is wide.
        assertEquals(Integer.parseInt(prefs.getScreenWidth()), size.getMax());
        // 150 is the default length, the same width the service gives the bar line when nothing is
        // set.
        assertEquals(150, size.getProgress());
        size.setProgress(300);
        assertEquals(300, prefs.getSizeView());
        assertEquals(300, ((SeekBar) openPage(R.id.rl_size).getChildAt(1)).getProgress());
    }

    @Test
    public void blurMixesNeighbouringPixels() {
        // The left half is black (x 0 to 39) and the right half white, 40 rows high.
        Bitmap source = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.WHITE);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                source.setPixel(x, y, Color.BLACK);
            }
        }
        Bitmap blurred = BlurBehind.blur(source);
        assertNotNull(blurred);
        // The middle column comes from the blurred bitmap's own width, since its size may differ
        // from the source; a red value strictly between 0 and 255 there shows black and white were
        // mixed.
        int edge = Color.red(blurred.getPixel(blurred.getWidth() / 2, 5));
        assertTrue(edge > 0 && edge < 255);
        // The black side stays darker than the seam and the white side brighter, so the blend runs
        // from left to right.
        assertTrue(Color.red(blurred.getPixel(0, 5)) < edge);
        assertTrue(Color.red(blurred.getPixel(blurred.getWidth() - 1, 5)) > edge);
    }
}
