/*
 * Exercises NetManager against a local WeatherServer started before and stopped after each test.
 * The tests cover a plain request and fastRequestString, the merge of global headers and params
 * with a request's own, and how a 400 answer surfaces in the sync, string and async forms. The
 * global headers and params live on the NetManager singleton, so tearDown clears them or they
 * would leak into later tests.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welnodor.sdk.lib.net.NetManager;
import com.welnodor.sdk.lib.net.Response;
import com.welnodor.sdk.lib.net.ResponseImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import unnamed.HeaderMap;
import unnamed.HttpRequestBuilder;
import unnamed.ParamMap;
import unnamed.RequestOptions;
import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class NetRequestTest {
    WeatherServer server;
    Context app;
    String base;

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        // Every request is built on this resource URL, so it has to reach the server started on
        // the line above.
        base = app.getString(R.string.weather_server_url);
    }

    @After
    public void tearDown() {
        // Both setters return the manager, so the clearing chains. It runs before stopping the
        // server.
        NetManager.getInstance().setGlobalHeader(null).setGlobalParams(null);
        server.stop();
    }

    /**
     * Fills a ParamMap from alternating key and value arguments, e.g. ("lat", "59.91", "lng",
     * "10.75") gives two entries. An odd count throws when pairs[i + 1] runs past the end.
     */
    static ParamMap params(String... pairs) {
        ParamMap map = new ParamMap();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    @Test
    public void requestAndFastRequestStringReturnTheServersAnswers() throws Exception {
        // Here the ParamMap goes in through setListener and, in the next test, the HeaderMap
        // through setCallback.
        Response response = NetManager.getInstance().request(app,
                new HttpRequestBuilder().setUrl(base + "/search").setMethod(RequestOptions.GET).setListener(params("name", "Tokyo")));
        assertEquals(200, response.getCode());
        // A search answer carries a data array; its first entry names the matched city.
        JSONObject found = new JSONObject(response.getBody().string()).getJSONArray("data").getJSONObject(0);
        assertEquals("Tokyo", found.getString("city_name"));

        String weather = NetManager.getInstance().fastRequestString(app, base + "/weather", RequestOptions.GET, null,
                params("lat", "59.91", "lng", "10.75"));
        // The weather answer echoes the requested latitude under loc.
        assertEquals(59.91, new JSONObject(weather).getJSONObject("loc").getDouble("lat"), 1e-9);
    }

    @Test
    public void globalHeadersAndParamsMergeWithTheRequestsOwnWhichWin() throws Exception {
        HeaderMap global = new HeaderMap();
        global.put("X-App", "g");
        global.put("X-Key", "g");
        HeaderMap own = new HeaderMap();
        own.put("X-Key", "r");
        // Globals send name=Nowhere and lang=en while the request sends name=Tokyo. The request's
        // value wins for name, and lang is added from the globals.
        NetManager.getInstance().setGlobalHeader(global).setGlobalParams(params("name", "Nowhere", "lang", "en"));
        ResponseImpl response = (ResponseImpl) NetManager.getInstance().request(app, new HttpRequestBuilder()
                .setUrl(base + "/search").setMethod(RequestOptions.GET).setCallback(own).setListener(params("name", "Tokyo")));
        // ResponseImpl exposes the OkHttp response, whose request() shows what was actually sent
        // after merging.
        Request sent = response.response.request();
        assertEquals("g", sent.header("X-App"));
        assertEquals("r", sent.header("X-Key"));
        // NetManager adds its own User-Agent, which starts with "Weather ".
        assertTrue(sent.header("User-Agent").startsWith("Weather "));
        assertEquals("en", sent.url().queryParameter("lang"));
        assertTrue(response.getBody().string().contains("\"Tokyo\""));

        // a POST without a body sends the merged params as a form, not in the query
        response = (ResponseImpl) NetManager.getInstance().request(app, new HttpRequestBuilder()
                .setUrl(base + "/search").setMethod(RequestOptions.POST).setListener(params("name", "Tokyo")));
        sent = response.response.request();
        assertNull(sent.url().query());
        FormBody form = (FormBody) sent.body();
        // The globals are still set, so the form holds name (Tokyo overriding Nowhere) and lang:
        // two fields.
        assertEquals(2, form.size());
    }

    @Test
    public void a400AnswerIsAFailureOnEveryRequestForm() throws Exception {
        // Without a name the server answers 400.
        Response response = NetManager.getInstance().request(app,
                new HttpRequestBuilder().setUrl(base + "/search").setMethod(RequestOptions.GET));
        assertEquals(400, response.getCode());
        assertFalse(response.isSuccessful());
        // fastRequestString turns a failed answer into an empty string rather than throwing.
        assertEquals("", NetManager.getInstance().fastRequestString(app, base + "/search", RequestOptions.GET, null, null));

        List<String> events = new ArrayList<>();
        // An empty name fails too; the callback sees onStart, then onFailure with the error body.
        NetManager.getInstance().fastRequestStringAsync(app, base + "/search", RequestOptions.GET, null, params("name", ""),
                new NetManager.ResultCallback<String>() {
                    public void onStart(Context context) {
                        events.add("start");
                    }

                    public void onSuccess(Context context, String body) {
                        events.add("success");
                    }

                    public void onFailure(Context context, String body) {
                        events.add("failure " + body.contains("error"));
                    }
                });
        // The call is async, so this polls up to 30 × 100 ms until both events have arrived.
        for (int i = 0; i < 30 && events.size() < 2; i++) Host.run(100);
        assertEquals("[start, failure true]", events.toString());
    }
}
