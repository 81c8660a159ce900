/*
 * Runs a local HTTP server that records each request URI and answers with an empty JSON object. It
 * checks that TermsConfigCrestService puts eight of getTermsConfig's nine arguments into path
 * segments after /getLatest and the ninth into the appVersion query.
 */
package com.velteno.libterms.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.HttpServer;
import com.velteno.libterms.model.TermsConfig;

import org.codegist.crest.CRestBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TermsConfigCrestServiceTest {

	@Test
	public void getTermsConfigSendsEightPathSegmentsAndAppVersionQuery() throws Exception {
		AtomicReference<URI> asked = new AtomicReference<>();
		// Port 0 lets the system pick a free port, which is read back through getAddress when the
		// endpoint is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			asked.set(exchange.getRequestURI());
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			// The length 2 matches the two bytes of "{}" written next.
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("{}".getBytes());
			exchange.close();
		});
		server.start();
		try {
			TermsConfigCrestService service = new CRestBuilder()
					.endpoint("http://127.0.0.1:" + server.getAddress().getPort()).build()
					.build(TermsConfigCrestService.class);
			TermsConfig config = service.getTermsConfig("US", 3, "1.2", "app", "android", true, 13, "full", "2.5");
			assertNotNull(config);
			// The boolean and int arguments render as true and 13, and the last argument, 2.5,
			// becomes the appVersion query.
			assertEquals("/getLatest/US/3/1.2/app/android/true/13/full?appVersion=2.5", asked.get().toString());
		} finally {
			// Stopping in finally frees the port even when a call or an assertion fails.
			server.stop(0);
		}
	}
}
