package com.norbelia.lib.view.round;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose corners are drawn round: its content is clipped to a rounded outline.
 */
public class RoundLinearLayout extends LinearLayout {

    public RoundLinearLayout(Context context) {
        super(context);
        // 12 dp in pixels: at density 2.0 this is 24 px.
        final float radius = 12 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Built from the view's current size each time, so the corners follow resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline only shapes the shadow; the content is not clipped.
        setClipToOutline(true);
    }
}
