/*
 * Tests the SDK's init against the helper's config server and against servers that fail. They
 * cover stored URLs, a refusal, bad arguments, an unreachable host and an undecryptable answer.
 * Each test checks both the listener's message and the SDK's initialised flag. The
 * "bbsdk.base.url" system property decides which server init contacts, so a test must set it after
 * SdkTestHelper.reset(), which sets it to the helper's server.
 */
package com.talnedex.bbsdk.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talnedex.bbnovel.api.BBNovelAction;
import com.talnedex.bbsdk.action.BBAction;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import stubs.configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void initKeepsTheUrlsTheServerSends() throws Exception {
        assertEquals("ok", SdkTestHelper.init(context, SdkTestHelper.APP_ID, SdkTestHelper.APP_SECRET));
        assertTrue(SdkTestHelper.initialized());
        // The book templates are stored with {bookid} still in place; it is only replaced when a
        // book is opened.
        assertEquals("https://reader.example/novel/home", BBAction.gnh());
        assertEquals("https://reader.example/novel/book/{bookid}", BBAction.gnb());
        assertEquals("https://reader.example/cartoon/home", BBAction.gch());
        assertEquals("https://reader.example/cartoon/book/{bookid}", BBAction.gcb());
    }

    @Test
    public void aRefusalReachesTheListenerAndLeavesTheSdkUninitialised() throws Exception {
        // The server's refusal text reaches the listener unchanged, and the flag stays false.
        assertEquals("wrong appSecret", SdkTestHelper.init(context, SdkTestHelper.APP_ID, "guess"));
        assertFalse(SdkTestHelper.initialized());
    }

    @Test
    public void missingArgumentsFailAtOnceWithTheCodesMessages() throws Exception {
        SdkTestHelper.reset();
        String[] failure = new String[1];
        BBAction.InitListener listener = SdkTestHelper.recorder(failure);
        // answered before any request could come back: no main-looper turn in between
        BBNovelAction.init(null, SdkTestHelper.APP_ID, SdkTestHelper.APP_SECRET, listener);
        assertEquals("BBSDK初始化失败，init方法的context参数不能为null", failure[0]);
        // An appId of only a space counts as empty, so it fails with the appId message rather than
        // the context message.
        BBNovelAction.init(context, " ", SdkTestHelper.APP_SECRET, listener);
        assertEquals("BBSDK初始化失败，init方法的appId参数不能为空", failure[0]);
        BBNovelAction.init(context, SdkTestHelper.APP_ID, "", listener);
        assertEquals("BBSDK初始化失败，init方法的appSecret参数不能为空", failure[0]);
        assertFalse(SdkTestHelper.initialized());
    }

    @Test
    public void anUnreachableServerFailsTheInit() throws Exception {
        // Starting and stopping a server yields a local URL that no longer has anything listening
        // on it.
        ConfigServer closed = ConfigServer.start();
        String url = closed.baseUrl();
        closed.stop();
        SdkTestHelper.reset();
        // This must come after reset(), which would otherwise point the SDK back at the working
        // server.
        System.setProperty("bbsdk.base.url", url);
        // request waits up to 500 rounds of 20 ms for an answer. A null result would mean no
        // answer came within that time.
        String failure = SdkTestHelper.request(context, SdkTestHelper.APP_ID, SdkTestHelper.APP_SECRET);
        assertNotNull(failure);
        assertTrue(failure, failure.startsWith("BBSDK初始化失败"));
        assertFalse(SdkTestHelper.initialized());
    }

    @Test
    public void anAnswerThatCantBeDecryptedFailsTheInit() throws Exception {
        // Port 0 lets the system choose a free loopback port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Every request gets success code "1" with a fixed data value that the SDK cannot
            // decrypt.
            byte[] body = "{\"code\":\"1\",\"data\":\"bm90IGRlcw==\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            SdkTestHelper.reset();
            System.setProperty("bbsdk.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            // Some failure message must arrive, even though the code says success.
            assertNotNull(SdkTestHelper.request(context, SdkTestHelper.APP_ID, SdkTestHelper.APP_SECRET));
            assertFalse(SdkTestHelper.initialized());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
