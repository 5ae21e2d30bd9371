/*
 * Single no-argument completion callback; no result is passed back.
 */
package com.selveria.controlcenter.blur;

public interface OnBlurCompleteListener{
        void onBlurComplete();
    }
