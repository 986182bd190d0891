package com.talnedex.bbsdk.util;

import android.graphics.drawable.Drawable;

public class DrawableTinter {

    /**
     * The drawable in the given colour; mutated first, so other users of the same resource keep
     * theirs.
     */
    public static Drawable tint(Drawable drawable, int color) {
        // mutate() returns this same object, so the argument is tinted too.
        Drawable tinted = drawable.mutate();
        tinted.setTint(color);
        return tinted;
    }
}
