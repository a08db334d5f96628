/*
 * Exercises DnsService against a local HttpDnsServer that maps localhost to a fixed address and
 * records the paths it is asked for. The server is started on port 8706 before each test and
 * stopped after it, and start() brings up a service for each test. The tests check the server's
 * answer, the fallback to system DNS once the server is down, lookups sent to servers the caller
 * names, and both paths of the asynchronous callback.
 */
package com.vivo.httpdns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.httpdns.device.ProcessNameHelper;
import com.vivo.httpdns.server.HttpDnsServer;
import com.vivo.httpdns.service.DnsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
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

    /**
     * Starts a resolver as {@code DnsService.init} does. Its first step, {@code HttpDnsLogger.init}, cuts the
     * package name at a hidden separator, which is empty here, and throws; the test does the rest of the start:
     * the process-name helper, then the service's {@code InitTask}.
     */
    private static DnsService start() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        DnsService service = new DnsService();
        try {
            service.init(app, new ConfigOptions.Builder().setAppId("ads").build());
        } catch (StringIndexOutOfBoundsException e) {
            // The field is private, so setAccessible lifts the access check before the helper is
            // stored.
            Field processNameHelper = DnsService.class.getDeclaredField("processNameHelper");
            processNameHelper.setAccessible(true);
            processNameHelper.set(service, new ProcessNameHelper(app));
            // InitTask runs with an empty string and no extra arguments; after it runs, the first
            // request the server records is "/config", ahead of any lookup.
            new DnsService.InitTask(service, "", new Object[0], app).execute();
        }
        return service;
    }

    @Test
    public void aHostOfTheWhiteListIsResolvedByTheServerAndBySystemDnsWhenTheServerIsDown() throws Exception {
        DnsService service = start();

        assertArrayEquals(new String[]{"10.9.9.9"}, service.resolveIps("localhost"));
        // The server saw the config request first, then one lookup whose path ends in the host
        // name.
        assertEquals(Arrays.asList("/config", "/d/localhost"), server.requests);

        server.stop();
        // With the server stopped, resolveIps falls back to the system resolver, which gives the
        // loopback address, while resolveIpsByType with type 4 returns an empty array.
        assertArrayEquals(new String[]{"127.0.0.1"}, service.resolveIps("localhost"));
        assertEquals("HTTP DNS alone finds nothing", 0, service.resolveIpsByType("localhost", 4).length);
    }

    @Test
    public void theCallersServersAnswerALookupWithIps() throws Exception {
        DnsService service = start();
        // Stopping the default server first means the answer can only come from the server on port
        // 8709; callers name their servers as host:port strings.
        server.stop();
        HttpDnsServer callers = new HttpDnsServer(8709, Collections.singletonMap("localhost", new String[]{"10.7.7.7"}))
                .start();
        try {
            DnsResult result = service.resolveResultWithIps("localhost", new String[]{"127.0.0.1:8709"});
            // Code 0 is what a successful DnsResult carries here.
            assertEquals(0, result.getCode());
            assertArrayEquals(new String[]{"10.7.7.7"}, result.getIps());
        } finally {
            callers.stop();
        }
    }

    @Test
    public void anAsynchronousLookupAnswersItsCallbackAndAnInvalidHostFails() throws Exception {
        DnsService service = start();
        // Each callback completes a future, so the test waits up to five seconds for an answer
        // from another thread; both paths complete it, so a wrong path shows as a mismatch, not as
        // a timeout.
        CompletableFuture<String> answer = new CompletableFuture<>();
        Callback callback = new Callback() {
            @Override
            public void succeed(String[] ips) {
                answer.complete(Arrays.toString(ips));
            }

            @Override
            public void failed(int code, String message) {
                answer.complete("failed " + code);
            }
        };

        service.resolveAsync("localhost", callback);
        assertEquals("[10.9.9.9]", answer.get(5, TimeUnit.SECONDS));

        CompletableFuture<String> refused = new CompletableFuture<>();
        service.resolveAsync("not a host", new Callback() {
            @Override
            public void succeed(String[] ips) {
                refused.complete(Arrays.toString(ips));
            }

            @Override
            public void failed(int code, String message) {
                refused.complete("failed " + code);
            }
        });
        // A host name containing spaces ends at failed with code 3.
        assertEquals("failed 3", refused.get(5, TimeUnit.SECONDS));
    }
}
