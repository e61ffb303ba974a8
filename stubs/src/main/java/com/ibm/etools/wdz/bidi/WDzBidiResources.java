// Stand-in for the bidi plug-in's message texts (com.ibm.etools.wdz.bidi.WDzBidiResources): the texts callers use.
package com.ibm.etools.wdz.bidi;

public class WDzBidiResources {

	public static String bidiLoader_readError = "The bidi conversion table {0} cannot be read."; //$NON-NLS-1$
}
