/*
 * Checks the OkHttp interceptor from CacheControlInterceptor.create, which stores a server's
 * max-age as the app's max cache time. A local HttpServer on a free port answers every call with
 * an empty 200, adding Cache-Control only when the URL has a query. call sends a GET or a POST
 * with an optional cacheme header, and the tests read the stored time back through a new
 * CachePreferences.
 */
package com.cydevan.toons.tv.di;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cydevan.toons.tv.cache.CachePreferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class CacheControlInterceptorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private OkHttpClient client;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which call reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers with the max-age given as the query, e.g. /?3600; no query, no Cache-Control.
        server.createContext("/", exchange -> {
            String maxAge = exchange.getRequestURI().getQuery();
            if (maxAge != null) {
                exchange.getResponseHeaders().add("Cache-Control", "max-age=" + maxAge);
            }
            // A length of -1 tells HttpServer to send no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        client = new OkHttpClient.Builder()
                .addInterceptor(CacheControlInterceptor.create(new AppModule(context), context)).build();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void call(String method, String cacheme, String maxAge) throws IOException {
        Request.Builder request = new Request.Builder()
                .url("http://127.0.0.1:" + server.getAddress().getPort() + "/" + (maxAge == null ? "" : "?" + maxAge));
        if (cacheme != null) {
            request.header("cacheme", cacheme);
        }
        if ("POST".equals(method)) {
            // OkHttp requires a body for POST, so a small text body is attached.
            request.post(RequestBody.create(MediaType.get("text/plain"), "query"));
        }
        try (Response response = client.newCall(request.build()).execute()) {
            assertEquals(200, response.code());
        }
    }

    private long maxCacheTime() {
        return new CachePreferences(context).getMaxCacheTime();
    }

    @Test
    public void cachemePostTakesServerMaxAgeAsCacheTime() throws IOException {
        call("POST", "ok", "3600");
        assertEquals(3_600_000L, maxCacheTime());
    }

    @Test
    public void otherRequestsAndAnswersLeaveTheCacheTime() throws IOException {
        // Each call breaks one condition: a GET, no header, an empty header, max-age 0, and no
        // Cache-Control at all. The stored time stays at 900,000 throughout.
        call("GET", "ok", "60");
        call("POST", null, "60");
        call("POST", "", "60");
        call("POST", "ok", "0");
        call("POST", "ok", null);
        assertEquals(900_000L, maxCacheTime());
    }
}
