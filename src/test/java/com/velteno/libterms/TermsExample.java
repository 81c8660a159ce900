package com.velteno.libterms;

import com.sun.net.httpserver.HttpServer;
import com.velteno.libterms.http.TermsConfigCrestService;
import com.velteno.libterms.model.TermsConfig;
import com.velteno.libterms.server.TermsServer;

import org.codegist.crest.CRestBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The terms client's example: asks the terms server stand-in for the latest terms config. Not part
 * of the plain test run; start it with `mvn -q test -Dtest=TermsExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsExample {

	@Test
	public void askForLatestTermsConfig() throws Exception {
		// Port 0 lets the system pick a free port, and the port in use is read back from the
		// address.
		HttpServer server = TermsServer.start(0);
		try {
			String endpoint = "http://127.0.0.1:" + server.getAddress().getPort();
			TermsConfigCrestService service = new CRestBuilder().endpoint(endpoint).build()
					.build(TermsConfigCrestService.class);
			// The first eight arguments fill the path segments in order, and the last goes to the
			// appVersion query.
			TermsConfig config = service.getTermsConfig("US", 3, "1.0", "deadahead", "android", false, 18, "full", "1.0.5");
			System.out.println("terms config from " + endpoint + ": " + config);
		} finally {
			// Stops with no wait for open exchanges, even when the request failed.
			server.stop(0);
		}
	}
}
