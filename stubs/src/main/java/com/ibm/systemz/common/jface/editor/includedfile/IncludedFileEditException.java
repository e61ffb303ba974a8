// Stand-in for the System z editors' included-file editing (outside code): a fragment mapping that cannot be made.
package com.ibm.systemz.common.jface.editor.includedfile;

public class IncludedFileEditException extends Exception {

	private static final long serialVersionUID = 1L;

	public IncludedFileEditException(String message) {
		super(message);
	}
}
