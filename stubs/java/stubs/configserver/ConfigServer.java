package stubs.configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talnedex.bbsdk.constants.BBConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the SDK's config server (BBConfig's base URL), which can't be had here. It listens
 * on 127.0.0.1, decrypts each request with the data key that the native stand-in
 * (stubs/libbbsdk.c) returns, checks its appId and appSecret against the apps in stubs/apps.json
 * and answers {"code":"1","errorMsg":"","data":<that app's config, encrypted>}, or
 * {"code":"0","errorMsg":...} when it refuses. Point the setting "bbsdk.base.url" at baseUrl().
 */
public final class ConfigServer {
    private final HttpServer server;
    private final JSONObject apps;

    private ConfigServer() throws IOException, JSONException {
        apps = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/apps.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ConfigServer start() throws IOException, JSONException {
        return new ConfigServer();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            JSONObject request = new JSONObject(des(Cipher.DECRYPT_MODE, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            JSONObject app = apps.optJSONObject(request.optString("appId"));
            if (app == null) {
                answer = refusal("unknown appId");
            } else if (!app.getString("appSecret").equals(request.optString("appSecret"))) {
                answer = refusal("wrong appSecret");
            } else {
                answer = new JSONObject().put("code", "1").put("errorMsg", "")
                        .put("data", des(Cipher.ENCRYPT_MODE, app.getJSONObject("config").toString())).toString();
            }
        } catch (GeneralSecurityException | JSONException | IllegalArgumentException e) {
            answer = refusal("unreadable request");
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String refusal(String errorMsg) {
        return "{\"code\":\"0\",\"errorMsg\":" + JSONObject.quote(errorMsg) + "}";
    }

    /** DES, ECB, PKCS5 padding, Base64 text of UTF-8: the protocol's encoding. */
    private static String des(int mode, String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        byte[] key = new BBConfig().getDataKey().getBytes(StandardCharsets.UTF_8);
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
