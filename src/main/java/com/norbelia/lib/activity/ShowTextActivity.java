/*
 * Builds its whole layout in code from the launching intent: a centred title bar over a scroll
 * view that holds the body text and fills the rest of the screen.
 */
package com.norbelia.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norbelia.lib.R;

/**
 * Shows the extra "text", scrollable, under a bar with the title "sub_text" in the colour
 * resource "toobar_bg_id".
 */
public class ShowTextActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        TextView title = new TextView(this);
        title.setText(intent.getStringExtra("sub_text"));
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        // Padding values are raw pixels, while setTextSize takes sp.
        title.setPadding(0, 30, 0, 30);
        title.setTextColor(getResources().getColor(R.color.white));
        // The extra is a colour resource id, resolved here; without it the bar is black.
        title.setBackgroundColor(getResources().getColor(intent.getIntExtra("toobar_bg_id", android.R.color.black)));

        TextView text = new TextView(this);
        text.setText(intent.getStringExtra("text"));
        text.setTextSize(16);
        text.setPadding(40, 40, 40, 40);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        // MATCH_PARENT height lets the scroll view take everything below the title and scroll long
        // text.
        root.addView(scrollView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(root);
    }
}
