/*
 * Saves a Hashtable of parameters into a File and returns a boolean.
 */
package com.ibm.ftt.bidi.extensions;

import java.io.File;
import java.util.Hashtable;

public interface IBCTTemplate {
	boolean save(Hashtable parms, File file);
}
