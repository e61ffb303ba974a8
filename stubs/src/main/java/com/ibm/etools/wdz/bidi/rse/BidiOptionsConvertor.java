// Stand-in for the helper that puts bidirectional options into the arguments of a host command
// (com.ibm.etools.wdz.bidi.rse.BidiOptionsConvertor): each option list goes in as a name/value pair of elements, its
// options comma-separated.
package com.ibm.etools.wdz.bidi.rse;

import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;

public class BidiOptionsConvertor {

	public static void setFlagArguments(DataElement name, DataElement value, String[] flags) {
		name.setAttribute(DE.A_NAME, "bidi.flags"); //$NON-NLS-1$
		value.setAttribute(DE.A_NAME, flags == null ? "" : String.join(",", flags)); //$NON-NLS-1$
	}

	public static void setConversionArguments(DataElement name, DataElement value, String[] options) {
		name.setAttribute(DE.A_NAME, "bidi.conversion"); //$NON-NLS-1$
		value.setAttribute(DE.A_NAME, options == null ? "" : String.join(",", options)); //$NON-NLS-1$
	}
}
