package com.velteno.libterms.model;

/**
 * The terms config that the terms server answers with. No caller reads a member of it yet.
 */
public class TermsConfig {
}
