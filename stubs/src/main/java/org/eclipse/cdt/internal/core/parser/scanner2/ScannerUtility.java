// Stand-in for CDT 3.x's ScannerUtility (org.eclipse.cdt.internal.core.parser.scanner2): hands on to CDT 8's.
package org.eclipse.cdt.internal.core.parser.scanner2;

public class ScannerUtility {

	/** The path and file name joined, with "." and ".." segments resolved. */
	public static String createReconciledPath(String path, String fileName) {
		return org.eclipse.cdt.internal.core.parser.scanner.ScannerUtility.createReconciledPath(path, fileName);
	}
}
