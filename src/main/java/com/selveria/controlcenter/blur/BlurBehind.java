package com.selveria.controlcenter.blur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Takes a blurred picture of an activity's window, to be shown behind the next screen.
 */
public class BlurBehind {

    /**
     * The picture is shrunk by this factor before it is blurred.
     */
    private static final int SCALE = 4;
    /**
     * Box blur radius, in pixels of the shrunk picture.
     */
    private static final int RADIUS = 6;

    private static BlurBehind instance;
    private Bitmap blurred;

    public static synchronized BlurBehind getInstance() {
        if (instance == null) {
            instance = new BlurBehind();
        }
        return instance;
    }

    /**
     * Draws the activity's window, blurs it off the main thread and keeps the result, then calls
     * the listener on the main thread.
     */
    public void execute(Activity activity, final OnBlurCompleteListener listener) {
        View decor = activity.getWindow().getDecorView();
        final Bitmap screen = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap result = blur(screen);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        blurred = result;
                        listener.onBlurComplete();
                    }
                });
            }
        }).start();
    }

    /**
     * The last picture that execute blurred, or null before the first.
     */
    public Bitmap getBlurred() {
        return blurred;
    }

    /**
     * Returns a shrunk copy of source with a box blur run along its rows, then along its columns.
     */
    public static Bitmap blur(Bitmap source) {
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / SCALE),
                Math.max(1, source.getHeight() / SCALE), true);
        int width = small.getWidth();
        int height = small.getHeight();
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = boxBlur(pixels, height, width, width, 1);
        pixels = boxBlur(pixels, width, height, 1, width);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each pixel with its RADIUS neighbours on either side along one direction. A line
     * starts at line * lineStep, and its pixels lie step apart.
     */
    private static int[] boxBlur(int[] in, int lines, int length, int lineStep, int step) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++, n++) {
                    int p = in[line * lineStep + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                out[line * lineStep + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
