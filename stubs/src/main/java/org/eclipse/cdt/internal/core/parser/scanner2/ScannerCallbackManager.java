// Stand-in for CDT 3.x's scanner callback manager (org.eclipse.cdt.internal.core.parser.scanner2): hands the
// scanner's problems to the callback it was made with.
package org.eclipse.cdt.internal.core.parser.scanner2;

import org.eclipse.cdt.core.parser.IProblem;
import org.eclipse.cdt.internal.core.parser.StructuralParseCallback;

public class ScannerCallbackManager {

	private final StructuralParseCallback callback;

	public ScannerCallbackManager(StructuralParseCallback callback) {
		this.callback = callback;
	}

	public void pushCallback(Object obj) {
		if (obj instanceof IProblem)
			callback.acceptProblem((IProblem) obj);
	}
}
