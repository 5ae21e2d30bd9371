/*
 * Long-press callback whose implementations may throw any exception to callers.
 */
package com.selveria.controlcenter.apputils.interfacess;

public interface SeekBarLongPressListener {
    void onLongPressed() throws Exception;
}
