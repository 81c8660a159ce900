/*
 * Declares a CRest call that fetches the latest TermsConfig. Its first eight arguments fill the
 * path template's segments by name, and appVersion is sent as a query parameter.
 */
package com.velteno.libterms.http;

import com.velteno.libterms.model.TermsConfig;

import org.codegist.crest.annotate.Path;
import org.codegist.crest.annotate.PathParam;
import org.codegist.crest.annotate.QueryParam;

public interface TermsConfigCrestService {

	/**
	 * isPreCoppa is a primitive boolean, so it always has a value, while the Integer and String
	 * arguments may be null.
	 */
	@Path("/getLatest/{countryCode}/{currentVersion}/{sdkVersion}/{appId}/{platform}/{isPreCoppa}/{ageWhenAccepted}/{coppaCompliance}")
	public TermsConfig getTermsConfig(@PathParam("countryCode") String countryCode, @PathParam("currentVersion") Integer currentVersion, @PathParam("sdkVersion") String sdkVersion,
			@PathParam("appId") String appId, @PathParam("platform") String platform, @PathParam("isPreCoppa") boolean isPreCoppa, @PathParam("ageWhenAccepted") Integer ageWhenAccepted,
			@PathParam("coppaCompliance") String coppaCompliance, @QueryParam("appVersion") String appVersion);
}
