// Stand-in for the remote C/C++ editor's texts (com.ibm.cdz.remote.core.Messages), outside code: those of opening
// an included file.
package com.ibm.cdz.remote.core;

public class Messages {
	public static String RemoteOpenDeclarationJob = "Opening {0}"; //$NON-NLS-1$
	public static String RemoteOpenIncludeAction_1 = "The included file could not be found on the host or the include paths."; //$NON-NLS-1$
}
