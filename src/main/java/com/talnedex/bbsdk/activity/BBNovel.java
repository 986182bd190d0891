/*
 * Shows a web page inside a NovelFragment under a custom white toolbar. onCreate sets the layout
 * and status bar, then initViews adds the fragment with the intent extras as its arguments, or
 * reuses the one the fragment manager kept after recreation. The fragment reports page titles back
 * through TitleCallback, which lands in setTitle. The toolbar back button and the hardware back
 * key share one rule: step back in the WebView history while it can go back, otherwise finish.
 */
package com.talnedex.bbsdk.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.talnedex.bbsdk.R;
import com.talnedex.bbsdk.util.DrawableTinter;
import com.talnedex.bbsdk.util.StatusBarUtils;

public class BBNovel extends FragmentActivity implements View.OnClickListener, NovelFragment.TitleCallback
{
    /**
     * Its webView field is read directly here to decide between going back in history and
     * finishing.
     */
    protected NovelFragment fragment;

    protected RelativeLayout titleContainer;
    protected ImageView leftButton;
    protected TextView rightButton;
    protected TextView titleView;

    private boolean initialized = true;

    /**
     * 初始化界面
     */
    private void initViews()
    {
        // a recreated activity gets its fragment back from the fragment manager
        fragment = (NovelFragment) getSupportFragmentManager().findFragmentByTag("bb_novel_fragment");
        if(fragment == null)
        {
            fragment = new NovelFragment();

            Bundle args = new Bundle();
            // Copying every extra passes "url" and "title" on to NovelFragment, which reads both
            // in onCreateView.
            args.putAll(getIntent().getExtras());
            fragment.setArguments(args);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.bb_fl_content, fragment, "bb_novel_fragment");
            // Commits even if the activity state has already been saved; the fragment's view is
            // built later, when the transaction runs.
            transaction.commitAllowingStateLoss();
        }
        // Runs for both new and restored fragments, because the callback lives only in a plain
        // field of the fragment.
        fragment.setTitleCallback(this);

        titleContainer = findViewById(R.id.bb_title_text_container);

        leftButton = findViewById(R.id.bb_toolbar_left_btn);
        rightButton = findViewById(R.id.bb_toolbar_right_btn);
        titleView = findViewById(R.id.bb_title_tv);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // White matches the status bar view added in onCreate, so the two read as one bar.
        int statusBarColor = Color.parseColor("#ffffff");

        titleContainer.setBackgroundColor(statusBarColor);

        //改变btn颜色
        leftButton.setImageDrawable(DrawableTinter.tint(getResources().getDrawable(R.drawable.bb_toolbar_back), Color.parseColor("#000000")));
        rightButton.setTextColor(Color.parseColor("#000000"));
        //改变标题颜色
        titleView.setTextColor(Color.parseColor("#000000"));
    }

    @Override
    public void onClick(View v)
    {
        // While the page has history, each tap goes back one page; the activity finishes only when
        // none is left.
        if(v.getId() == R.id.bb_toolbar_left_btn)
        {
            if(fragment != null && fragment.webView != null && fragment.webView.canGoBack())
            {
                fragment.webView.goBack();
            }
            else
            {
                finish();
            }
        }
        else if(v.getId() == R.id.bb_toolbar_right_btn)
        {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, which looks up the toolbar views and the
        // fragment container.
        setContentView(R.layout.activity_bbnovel);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.addStatusBarView(this, Color.parseColor("#ffffff"));

        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the back key, so the activity stays open while history remains.
        if(fragment != null && fragment.webView != null && keyCode == KeyEvent.KEYCODE_BACK && fragment.webView.canGoBack())
        {
            fragment.webView.goBack();
            return true;
        }

        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The null check drops any title that arrives before initViews has found the title view.
     */
    @Override
    public void setTitle(String title)
    {
        if(titleView != null)
        {
            titleView.setText(title);
        }
    }
}
