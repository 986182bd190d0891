/*
 * Starts the app behind a privacy gate. onCreate wires the buttons, then either starts the SDKs at
 * once when the stored flag shows an earlier agreement, or shows the agreement dialog and starts
 * them only once the user agrees. startSdks sets off the reader SDK's asynchronous init, whose
 * success loads the cartoon home into the embedded web view, and also starts the games init. Back
 * opens an exit sheet instead of leaving.
 */
package com.norbelia.comics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.norbelia.ads.utils.AnguoGames;
import com.norbelia.lib.dialog.DialogUtils;
import com.norbelia.lib.utils.SpUtils;
import com.talnedex.bbnovel.api.BBNovelAction;
import com.talnedex.bbnovel.views.BBWebView;
import com.talnedex.bbsdk.action.BBAction;
import com.talnedex.bbsdk.callback.ADListener;

/**
 * The app's start: the privacy dialog first; once the user agrees, the reader SDK and the games
 * are set going, and the screen reaches them.
 */
public class MainActivity extends Activity {
    /**
     * Credentials handed to the reader SDK's init in startSdks.
     */
    static final String APP_ID = "norbelia-comics";
    static final String APP_SECRET = "c0m1cs-5ecret";

    private BBWebView webView;
    private EditText bookId;

    /**
     * Stand-in for ad playback: shows the ad position it was asked to play.
     */
    private final ADListener adListener = position ->
            Toast.makeText(this, getString(R.string.ad_position, position), Toast.LENGTH_SHORT).show();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.web_view);
        bookId = findViewById(R.id.book_id);
        findViewById(R.id.novels).setOnClickListener(v -> BBNovelAction.openNovelHome(this, adListener));
        // Both book buttons read the same id field at click time, so an empty field passes an
        // empty string.
        findViewById(R.id.novel_book).setOnClickListener(v -> BBNovelAction.openNovelBook(this, bookId.getText().toString(), adListener));
        findViewById(R.id.comics).setOnClickListener(v -> BBNovelAction.openCartoonHome(this, adListener));
        findViewById(R.id.comic_book).setOnClickListener(v -> BBNovelAction.openCartoonBook(this, bookId.getText().toString(), adListener));
        // Does nothing until startSdks has run the games init, as AnguoGamesTest shows for a call
        // made before init.
        findViewById(R.id.games).setOnClickListener(v -> AnguoGames.Companion.gotoGameActivity(this));

        // Must come before getBoolean, because SpUtils reads through the context stored here.
        SpUtils.init(this);
        // The default is false, so a first run with nothing stored shows the dialog.
        if (SpUtils.getBoolean("isFirst", false)) {
            startSdks();
        } else {
            DialogUtils.initFirstPrivate(this, getString(R.string.user_agreement_text), getString(R.string.privacy_policy_text),
                    R.color.app_bar, agreed -> {
                        // On decline nothing starts here; DialogUtilsTest shows that the dialog
                        // then finishes the activity.
                        if (agreed) {
                            startSdks();
                        }
                    });
        }
    }

    private void startSdks() {
        // Init is asynchronous: the embedded view is filled only in onSuccess, and a failure just
        // shows its message.
        BBNovelAction.init(this, APP_ID, APP_SECRET, new BBAction.InitListener() {
            @Override
            public void onSuccess() {
                webView.openCartoonHome(adListener);
            }

            @Override
            public void onFailure(String errMsg) {
                Toast.makeText(MainActivity.this, errMsg, Toast.LENGTH_LONG).show();
            }
        });
        // Started right after the reader init is requested, without waiting for its result.
        AnguoGames.Companion.init(getApplication(), "norbelia-games", 1001, "5000001", getString(R.string.app_name), "1110000001");
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish. The sheet's rows open a market search and a share chooser
        // carrying the app name, and the two trailing true flags keep both rows visible.
        DialogUtils.exitDialog(this,
                v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Norbelia"))),
                v -> startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)), getString(R.string.share))),
                true, true);
    }
}
