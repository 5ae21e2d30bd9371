/*
 * Walks the background picker in one pass. MainScreen's row opens BgPics, and its carousel of ten
 * picture cards snaps a scrolled card to the centre. That card's apply button saves its index to
 * both background preferences. The type dialog saves the blur choice, and both the back image and
 * the header finish the screen.
 */
package com.selveria.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selveria.controlcenter.activitiesAndFragments.BgPics;
import com.selveria.controlcenter.activitiesAndFragments.MainScreen;
import com.selveria.controlcenter.apputils.SharedpeferenceControle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BgPicsTest {

    @Test
    public void carouselSnapsAppliesPictureAndTypeDialogSavesBlur() {
        MainScreen main = Robolectric.setupActivity(MainScreen.class);
        main.findViewById(R.id.rl_choose_bg).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        BgPics screen = Robolectric.buildActivity(BgPics.class, opened).setup().get();
        RecyclerView carousel = screen.findViewById(R.id.recyclerView_new);
        assertEquals(10, carousel.getAdapter().getItemCount());

        // Scroll short of the third card: the snap brings it to the centre.
        View first = carousel.getChildAt(0);
        View second = carousel.getChildAt(1);
        // One card step is second.left minus first.left; two steps less a quarter card width stops
        // short of card 2, e.g. a step of 300 and a width of 280 give 600 minus 70, 530 px, so
        // only the snap can finish the move.
        carousel.smoothScrollBy(2 * (second.getLeft() - first.getLeft()) - first.getWidth() / 4, 0);
        // Advances the clock two seconds so the smooth scroll and the snap's own scroll both run
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        View centred = carousel.findChildViewUnder(carousel.getWidth() / 2f, carousel.getHeight() / 2f);
        assertEquals(2, carousel.getChildAdapterPosition(centred));
        // A 1 px tolerance covers integer halving of odd widths.
        assertEquals(carousel.getWidth() / 2, (centred.getLeft() + centred.getRight()) / 2, 1);
        assertTrue(centred.getWidth() < carousel.getWidth());

        SharedpeferenceControle prefs = new SharedpeferenceControle(screen);
        // Starting from 0 means the 2 read back can only come from the apply click.
        prefs.setIndexBackground(0);
        centred.findViewById(R.id.tv_apply).performClick();
        assertEquals(2, prefs.getIndexBackground());
        assertEquals(2, prefs.getIndexBackgroundCustom());
        assertEquals(screen.getString(R.string.wallpaper_sucess_msg), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.ll_background_typw).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_blur).performClick();
        // The blur option stores 3; MainScreenTest shows the wallpaper option storing 1.
        assertEquals(3, prefs.getIndexBackground());
        assertFalse(dialog.isShowing());

        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
        // A fresh screen is needed because the first one is already finishing.
        BgPics again = Robolectric.setupActivity(BgPics.class);
        again.findViewById(R.id.tv_header).performClick();
        assertTrue(again.isFinishing());
    }
}
