// Stand-in for the loader of bidirectional conversion table (BCT) files (com.ibm.etools.wdz.bidi.BidiOptionsLoader).
// A table file here is a properties file with the keys sourceCodePage, destinationCodePage, sourceOptions,
// destinationOptions and conversionOptions (the
// options as comma-separated lists); a file that cannot be read gives null.
package com.ibm.etools.wdz.bidi;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class BidiOptionsLoader {

	public static BidiOptions load(String fileName) {
		if (fileName == null)
			return null;
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(fileName)) {
			p.load(in);
		} catch (IOException e) {
			return null;
		}
		BidiOptions options = new BidiOptions();
		options.setSourceCodePage(p.getProperty("sourceCodePage")); //$NON-NLS-1$
		options.setDestinationCodePage(p.getProperty("destinationCodePage")); //$NON-NLS-1$
		options.setSourceOptions(BidiOptionsSpec.split(p.getProperty("sourceOptions"))); //$NON-NLS-1$
		options.setDestinationOptions(BidiOptionsSpec.split(p.getProperty("destinationOptions"))); //$NON-NLS-1$
		options.setConversionOptions(BidiOptionsSpec.split(p.getProperty("conversionOptions"))); //$NON-NLS-1$
		options.setBidiConversionTableFile(fileName);
		return options;
	}
}
