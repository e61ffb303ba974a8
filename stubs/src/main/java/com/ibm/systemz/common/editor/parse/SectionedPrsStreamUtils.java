// Stand-in for the System z editors' sectioned stream helpers (com.ibm.systemz.common.editor.parse.SectionedPrsStreamUtils),
// outside code: finds the part of a sectioned token stream that belongs to a file. The stand-in streams hold no
// sections, so only the stream's own file matches.
package com.ibm.systemz.common.editor.parse;

import lpg.runtime.IPrsStream;

public class SectionedPrsStreamUtils {

	public static IPrsStream getMatchingSubStream(SectionedPrsStream stream, String fileName) {
		return fileName.equals(stream.getFileName()) ? stream : null;
	}
}
