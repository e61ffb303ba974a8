/*
 * Bidi options that are also bound to a File through a setter and a getter.
 */
package com.ibm.ftt.bidi.extensions;

import java.io.File;

public interface IBidiConversionFile extends IBidiOptions {

	public void setOptionsFile(File cFile);
	public File getOptionsFile();
		
}
