// Stand-in for the one-line form of bidirectional-text options (com.ibm.etools.wdz.bidi.BidiOptionsSpec):
// "sourceCp;destinationCp;sourceFlags;destinationFlags;conversionOptions".
package com.ibm.etools.wdz.bidi;

public class BidiOptionsSpec {

	public static final String EMPTY_SPEC = ";;;;"; //$NON-NLS-1$

	public static String createSpecFromOptions(BidiOptions options) {
		if (options == null)
			return EMPTY_SPEC;
		return part(options.getSourceCodePage()) + ';' + part(options.getDestinationCodePage()) + ';'
				+ part(options.getSourceOptions()) + ';' + part(options.getDestinationOptions()) + ';'
				+ part(options.getConversionOptions());
	}

	public static BidiOptions createOptionsFromSpec(String spec) {
		if (spec == null)
			return null;
		String[] parts = spec.split(";", -1); //$NON-NLS-1$
		BidiOptions options = new BidiOptions();
		options.setSourceCodePage(value(parts, 0));
		options.setDestinationCodePage(value(parts, 1));
		options.setSourceOptions(value(parts, 2));
		options.setDestinationOptions(value(parts, 3));
		options.setConversionOptions(value(parts, 4));
		return options;
	}

	private static String part(String s) {
		return s == null ? "" : s; //$NON-NLS-1$
	}

	private static String value(String[] parts, int i) {
		return i < parts.length && parts[i].length() > 0 ? parts[i] : null;
	}
}
