package com.ibm.ftt.dataeditor.model.datatypeconverters;

/**
 * External floating point (FE), e.g. PIC +9.99E+99: the field holds the number as EBCDIC text, so it is shown
 * and written as the edited fields are.
 */
public class ExternalFloatConverter extends ZonedEditedConverter {
	private static ExternalFloatConverter theInstance = null;

	private ExternalFloatConverter() {
	}

	/**
	 * Lazy and unsynchronized, so two first callers may each build one; the converter keeps no
	 * state of its own.
	 */
	public static ExternalFloatConverter getInstance() {
		if (theInstance == null)
			theInstance = new ExternalFloatConverter();
		return theInstance;
	}

	@Override
	public String getSymbol() {
		// Only the symbol differs from ZE; reading, writing and checking are all inherited.
		return "FE"; //$NON-NLS-1$
	}
}
