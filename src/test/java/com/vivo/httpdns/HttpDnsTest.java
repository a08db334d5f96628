package com.vivo.httpdns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.httpdns.server.HttpDnsServer;
import com.vivo.httpdns.service.DnsDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpDnsTest {
    private HttpDnsServer server;

    @Before
    public void startServer() throws Exception {
        server = new HttpDnsServer(8706, Collections.singletonMap("localhost", new String[]{"10.9.9.9"})).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lookups run once the resolver has started in the background. */
    private static String[] resolveWhenReady(String host) throws InterruptedException {
        String[] ips = new String[0];
        for (int i = 0; i < 100 && ips.length == 0; i++) {
            Thread.sleep(50);
            ips = HttpDnsSDKService.getIpsByHostSync("", host);
        }
        return ips;
    }

    @Test
    public void aHostOfTheWhiteListIsResolvedByTheServerAndBySystemDnsWhenTheServerIsDown() throws Exception {
        assertTrue(HttpDnsSDKService.init(RuntimeEnvironment.getApplication(), null));

        assertArrayEquals(new String[]{"10.9.9.9"}, resolveWhenReady("localhost"));
        assertEquals("/config", server.requests.get(0));
        assertTrue(server.requests.contains("/d/localhost"));

        server.stop();
        assertArrayEquals(new String[]{"127.0.0.1"}, HttpDnsSDKService.getIpsByHostSync("", "localhost"));
        assertEquals("an IP literal is not looked up", 0, HttpDnsSDKService.getIpsByHostSync("", "10.0.0.1").length);
    }

    @Test
    public void anAsynchronousLookupAnswersItsCallback() throws Exception {
        DnsDispatcher dispatcher = new DnsDispatcher();
        dispatcher.init(RuntimeEnvironment.getApplication(), new ConfigOptions.Builder().setAppId("ads").build());
        CompletableFuture<String[]> answer = new CompletableFuture<>();
        for (int i = 0; i < 100 && !answer.isDone(); i++) {
            Thread.sleep(50);
            dispatcher.resolveAsync("ads", "localhost", new Callback() {
                @Override
                public void succeed(String[] ips) {
                    answer.complete(ips);
                }

                @Override
                public void failed(int code, String message) {
                }
            });
        }
        assertArrayEquals(new String[]{"10.9.9.9"}, answer.get(5, TimeUnit.SECONDS));

        CompletableFuture<Integer> refused = new CompletableFuture<>();
        dispatcher.resolveAsync("ads", "not a host", new Callback() {
            @Override
            public void succeed(String[] ips) {
            }

            @Override
            public void failed(int code, String message) {
                refused.complete(code);
            }
        });
        assertEquals(3, (int) refused.get(5, TimeUnit.SECONDS));
    }
}
