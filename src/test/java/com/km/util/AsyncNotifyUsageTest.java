/*
 * Checks that AsyncNotifyUsage, given four size strings, sends one GET to the stats server. A
 * local HTTP server records each request's method and URI on a one-slot queue. The ten-second poll
 * returns null if nothing arrives, so a lost request fails the test instead of hanging it.
 */
package com.km.util;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The test JVM's hosts file (see pom.xml) points www.stats.example at this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class AsyncNotifyUsageTest {

	@Test
	public void sendsTheNumbersToTheStatsServer() throws Exception {
		BlockingQueue<String> received = new ArrayBlockingQueue<String>(1);
		HttpServer stats = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		stats.createContext("/", exchange -> {
			received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
			// Length -1 sends the 200 with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		stats.start();
		try {
			new AsyncNotifyUsage().execute("480", "800", "320", "240");
			assertEquals("GET /logghostify?width=480&height=800&cwidth=320&cheight=240", received.poll(10, TimeUnit.SECONDS));
		} finally {
			// Runs even when the assertion fails, which frees port 80 for other tests.
			stats.stop(0);
		}
	}
}
