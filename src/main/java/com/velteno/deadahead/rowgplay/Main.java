/*
 * Adds nothing, so MainActivity's behavior runs under this package's class name.
 */
package com.velteno.deadahead.rowgplay;

import com.velteno.deadahead.MainActivity;

public class Main extends MainActivity {}
