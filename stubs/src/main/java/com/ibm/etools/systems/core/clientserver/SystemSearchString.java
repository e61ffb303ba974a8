// Stand-in for the older remote systems framework's SystemSearchString (what a remote search looks for), outside
// code: the older name of RSE's SystemSearchString, which it is.
package com.ibm.etools.systems.core.clientserver;

public class SystemSearchString extends org.eclipse.rse.services.clientserver.SystemSearchString {

	public SystemSearchString(String textString, boolean caseSensitive, boolean textStringRegex, String fileNamesString,
			boolean fileNamesRegex, boolean includeArchives, boolean includeSubfolders) {
		super(textString, caseSensitive, textStringRegex, fileNamesString, fileNamesRegex, includeArchives,
				includeSubfolders);
	}
}
