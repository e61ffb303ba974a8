// Stand-in for the debugger's breakpoint annotation (outside code): a marker annotation that knows the file name
// of the editor it is shown in.
package com.ibm.debug.pdt;

import org.eclipse.core.resources.IMarker;
import org.eclipse.ui.texteditor.MarkerAnnotation;

public class DebuggerMarkerAnnotation extends MarkerAnnotation {

	private final String fileName;

	public DebuggerMarkerAnnotation(IMarker marker, String fileName) {
		super(marker);
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}
}
