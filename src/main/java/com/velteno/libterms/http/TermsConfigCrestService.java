package com.velteno.libterms.http;

import com.velteno.libterms.model.TermsConfig;

import org.codegist.crest.annotate.Path;

public interface TermsConfigCrestService {

	/**
	 * The eight path segments appear in the same order as the first eight parameters.
	 */
	@Path("/getLatest/{countryCode}/{currentVersion}/{sdkVersion}/{appId}/{platform}/{isPreCoppa}/{ageWhenAccepted}/{coppaCompliance}")
	public TermsConfig getTermsConfig(String countryCode, Integer currentVersion, String sdkVersion,
			String appId, String platform, boolean isPreCoppa, Integer ageWhenAccepted,
			String coppaCompliance, String appVersion);
}
