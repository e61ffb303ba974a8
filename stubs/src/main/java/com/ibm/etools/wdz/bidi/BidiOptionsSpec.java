// Stand-in for the one-line form of bidirectional-text options (com.ibm.etools.wdz.bidi.BidiOptionsSpec):
// "sourceCp;destinationCp;sourceFlags;destinationFlags;conversionOptions", each option list comma-separated.
package com.ibm.etools.wdz.bidi;

public class BidiOptionsSpec {

	public static final String EMPTY_SPEC = ";;;;"; //$NON-NLS-1$

	public static String createSpecFromOptions(BidiOptions options) {
		if (options == null)
			return EMPTY_SPEC;
		return part(options.getSourceCodePage()) + ';' + part(options.getDestinationCodePage()) + ';'
				+ join(options.getSourceOptions()) + ';' + join(options.getDestinationOptions()) + ';'
				+ join(options.getConversionOptions());
	}

	public static BidiOptions createOptionsFromSpec(String spec) {
		if (spec == null)
			return null;
		String[] parts = spec.split(";", -1); //$NON-NLS-1$
		BidiOptions options = new BidiOptions();
		options.setSourceCodePage(value(parts, 0));
		options.setDestinationCodePage(value(parts, 1));
		options.setSourceOptions(split(value(parts, 2)));
		options.setDestinationOptions(split(value(parts, 3)));
		options.setConversionOptions(split(value(parts, 4)));
		return options;
	}

	private static String part(String s) {
		return s == null ? "" : s; //$NON-NLS-1$
	}

	private static String join(String[] options) {
		return options == null ? "" : String.join(",", options); //$NON-NLS-1$
	}

	static String[] split(String options) {
		return options == null ? null : options.split(",", -1); //$NON-NLS-1$
	}

	private static String value(String[] parts, int i) {
		return i < parts.length && parts[i].length() > 0 ? parts[i] : null;
	}
}
