// Stand-in for the remote index search's texts (com.ibm.etools.remote.search.Messages), outside code.
package com.ibm.etools.remote.search;

import java.text.MessageFormat;

public class Messages {

	public static String LuceneSearchSubSystem_0 = "Indexing"; //$NON-NLS-1$
	public static String LuceneSearchSubSystem_1 = "Index creation failed: {0}"; //$NON-NLS-1$
	public static String Indexing_1 = "Indexing {0}"; //$NON-NLS-1$
	public static String IndexError_OutOfSpace = "the index folder is out of space"; //$NON-NLS-1$
	public static String IndexError_Generic = "an error occurred on the host"; //$NON-NLS-1$

	public static String getSubstitutedString(String text, Object[] arguments) {
		return MessageFormat.format(text, arguments);
	}
}
