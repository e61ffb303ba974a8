// Stand-in for the bidi tools' BCT properties (com.ibm.etools.wdz.common.bidi.utils.BCTProperties): bidi options
// put as the keys of a bidi conversion table file, the keys the BidiOptionsLoader stand-in reads.
package com.ibm.etools.wdz.common.bidi.utils;

import java.util.Properties;

import com.ibm.etools.wdz.bidi.BidiOptions;

public class BCTProperties {

	/** @return false when there are no options to put */
	public static boolean setProperties(Properties properties, BidiOptions options) {
		if (options == null)
			return false;
		put(properties, "sourceCodePage", options.getSourceCodePage()); //$NON-NLS-1$
		put(properties, "destinationCodePage", options.getDestinationCodePage()); //$NON-NLS-1$
		put(properties, "sourceOptions", join(options.getSourceOptions())); //$NON-NLS-1$
		put(properties, "destinationOptions", join(options.getDestinationOptions())); //$NON-NLS-1$
		put(properties, "conversionOptions", join(options.getConversionOptions())); //$NON-NLS-1$
		return true;
	}

	private static void put(Properties properties, String key, String value) {
		if (value != null)
			properties.setProperty(key, value);
	}

	private static String join(String[] options) {
		return options == null ? null : String.join(",", options); //$NON-NLS-1$
	}
}
