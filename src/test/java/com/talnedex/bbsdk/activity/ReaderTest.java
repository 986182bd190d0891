/*
 * Robolectric tests for the reader screens and web views, run against an SDK that each test first
 * initialises through SdkTestHelper. Each open call is checked by taking the Intent it started
 * from the host activity's shadow, then building BBNovel from that Intent so the loaded page,
 * toolbar title and back handling can be checked. The web view tests drive the WebViewClient and
 * WebChromeClient that the shadow captured, as if the page had sent titles, ad links, pay links
 * and downloads. The `played` list records every URL the ad listener gets, so the ad tests can
 * check what was played.
 */
package com.talnedex.bbsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;

import com.talnedex.bbnovel.api.BBNovelAction;
import com.talnedex.bbnovel.views.BBWebView;
import com.talnedex.bbsdk.action.BBAction;
import com.talnedex.bbsdk.callback.ADListener;
import com.talnedex.bbsdk.settings.SdkTestHelper;
import com.talnedex.bbsdk.views.CommonWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * Filled by the listener below in call order. It is a fresh list for each test, because JUnit
     * creates a new instance per test method.
     */
    private final List<String> played = new ArrayList<>();
    private final ADListener listener = played::add;
    private Activity host;

    @Before
    public void initSdk() throws Exception {
        // The shadow of this host records every Intent that the open calls start, in order, for
        // nextStarted() to take.
        host = Robolectric.setupActivity(Activity.class);
        // init resets the SDK, points it at the helper's config server and waits for the answer.
        // The open calls depend on this, as nothingOpensBeforeInit shows.
        assertEquals("ok", SdkTestHelper.init(host, SdkTestHelper.APP_ID, SdkTestHelper.APP_SECRET));
    }

    private Intent nextStarted() {
        // Takes the oldest Intent the host started, so each call consumes one Intent, and returns
        // null when none is left.
        return shadowOf(host).getNextStartedActivity();
    }

    private BBNovel openComics() {
        BBNovelAction.openCartoonHome(host, listener);
        // setup() runs create, start, resume and visible, so the reader's fragment and web view
        // exist before the test reads them.
        return Robolectric.buildActivity(BBNovel.class, nextStarted()).setup().get();
    }

    @Test
    public void theFourOpensStartTheReaderOnTheirPages() {
        BBNovelAction.openNovelHome(host, listener);
        assertEquals("https://reader.example/novel/home", nextStarted().getStringExtra("url"));
        BBNovelAction.openNovelBook(host, "42", listener);
        // The book URL comes from the config's template "…/book/{bookid}" with {bookid} replaced
        // by the id, so "42" gives ".../book/42".
        assertEquals("https://reader.example/novel/book/42", nextStarted().getStringExtra("url"));
        BBNovelAction.openCartoonBook(host, "42", listener);
        assertEquals("https://reader.example/cartoon/book/42", nextStarted().getStringExtra("url"));
        BBNovel reader = openComics();
        assertEquals("https://reader.example/cartoon/home", shadowOf(reader.fragment.webView).getLastLoadedUrl());
        // No page title has arrived yet, so the toolbar still shows its initial text.
        assertEquals("-----", reader.titleView.getText().toString());
    }

    @Test
    public void nothingOpensBeforeInit() throws Exception {
        // Clears the initialised flag, so both open calls must start nothing.
        SdkTestHelper.reset();
        BBNovelAction.openNovelHome(host, listener);
        BBNovelAction.openCartoonBook(host, "42", listener);
        assertNull(nextStarted());
    }

    @Test
    public void aRecreatedReaderKeepsOnePageAndItsTitle() {
        BBNovelAction.openCartoonHome(host, listener);
        // recreate() destroys the activity and builds it again from its saved state. A reader that
        // added its fragment again would end up with two fragments.
        BBNovel reader = Robolectric.buildActivity(BBNovel.class, nextStarted()).setup().recreate().get();
        assertEquals(1, reader.getSupportFragmentManager().getFragments().size());
        CommonWebView web = reader.fragment.webView;
        // The title must reach the toolbar through the restored fragment. This shows that
        // `fragment` refers to that restored instance.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Comics");
        assertEquals("Comics", reader.titleView.getText().toString());
    }

    @Test
    public void thePagesTitleReachesTheToolbarAndBackGoesBackOrCloses() {
        BBNovel reader = openComics();
        CommonWebView web = reader.fragment.webView;
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Comics");
        assertEquals("Comics", reader.titleView.getText().toString());

        shadowOf(web).setCanGoBack(true);
        reader.leftButton.performClick();
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With history available, both the toolbar's left button and the back key go back one page
        // each, giving 2, and the activity stays open.
        assertEquals(2, shadowOf(web).getGoBackInvocations());
        assertFalse(reader.isFinishing());
        shadowOf(web).setCanGoBack(false);
        reader.leftButton.performClick();
        // With no history, the same button finishes the activity.
        assertTrue(reader.isFinishing());
    }

    @Test
    public void theEmbeddedViewsBookCallsLoadTheBookWithItsId() {
        // BBWebView is used directly on the host, without a reader activity. Its book calls load
        // the URL into the view itself.
        BBWebView view = new BBWebView(host);
        view.openNovelBook("7", listener);
        assertEquals("https://reader.example/novel/book/7", shadowOf(view).getLastLoadedUrl());
        view.openCartoonBook("8", listener);
        assertEquals("https://reader.example/cartoon/book/8", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void theEmbeddedViewSendsTheTouchStateOnceItsPageHasLoaded() {
        BBWebView view = new BBWebView(host);
        view.openCartoonHome(listener);
        view.setAppTouchable(false);
        // Before the page has finished loading, setAppTouchable loads no script, so the last URL
        // is still the cartoon home.
        assertEquals(BBAction.gch(), shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebViewClient().onPageFinished(view, BBAction.gch());
        view.setAppTouchable(false);
        // After onPageFinished, the same call loads the script, which runs only if the page
        // defines setAppTouchable.
        assertEquals("javascript:if(window.setAppTouchable){window.setAppTouchable(false)}", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void anAdLinkPlaysTheAdAndReloadsThePageOnceWhenShownAgain() {
        CommonWebView web = openComics().fragment.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        String json = "{\"url\":\"https://ads.example/play?id=3&pos=top\"}";
        // The JSON in the appScheme parameter is URL-encoded. Its "url" value, query string
        // included, goes to the listener unchanged, and true means the web view does not load the
        // link.
        assertTrue(client.shouldOverrideUrlLoading(web, "bbsdk://ad?appScheme=" + Uri.encode(json)));
        assertEquals(List.of("https://ads.example/play?id=3&pos=top"), played);
        int reloads = shadowOf(web).getReloadInvocations();
        web.dispatchWindowVisibilityChanged(View.VISIBLE);
        web.dispatchWindowVisibilityChanged(View.VISIBLE);
        // The first return to visible after an ad reloads the page once. The second return adds no
        // reload, so the count goes up by exactly 1.
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void anAdLinkWithoutUrlPlaysNothing() {
        CommonWebView web = openComics().fragment.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "bbsdk://ad?appScheme=" + Uri.encode("{\"pos\":\"top\"}")));
        // A JSON value without "url", or an empty appScheme, is still consumed (true) but plays
        // nothing. Nothing is then pending, so becoming visible does not reload.
        assertTrue(client.shouldOverrideUrlLoading(web, "bbsdk://ad?appScheme="));
        int reloads = shadowOf(web).getReloadInvocations();
        web.dispatchWindowVisibilityChanged(View.VISIBLE);
        assertEquals(List.of(), played);
        assertEquals(reloads, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void payLinksAndDownloadsOpenOutsideOtherSchemesAreSwallowed() {
        CommonWebView web = openComics().fragment.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=9"));
        Intent pay = nextStarted();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // The pay link leaves the web view as an ACTION_VIEW Intent carrying the link unchanged.
        assertEquals("weixin://wap/pay?prepayid=9", pay.getDataString());

        // A download is handed to an outside app as ACTION_VIEW on its URL. The other arguments
        // play no part in the Intent checked here.
        web.onDownloadStart("https://files.example/book.epub", "agent", "", "application/epub+zip", 10);
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://files.example/book.epub", download.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(web, "tel:123"));
        // tel: is consumed, yet no activity is started.
        assertNull(nextStarted());
        // Plain https links return false, so the web view loads them itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://reader.example/cartoon/2"));
    }

    @Test
    public void aPayLinkOpensFromAViewOnTheAppsContextAndWithoutThePayAppIsNoCrash() {
        // With the application as context, the pay Intent is started from the application rather
        // than from an activity.
        CommonWebView web = new CommonWebView(RuntimeEnvironment.getApplication());
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=9"));
        assertEquals("weixin://wap/pay?prepayid=9", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // From here the shadow application throws ActivityNotFoundException when no activity can
        // handle the Intent. The second pay link must still return true without throwing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=9"));
    }
}
