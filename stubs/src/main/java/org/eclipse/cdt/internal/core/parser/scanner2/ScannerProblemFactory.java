// Stand-in for CDT 3.x's scanner problem factory (org.eclipse.cdt.internal.core.parser.scanner2): makes CDT 8's
// AST problems, whose messages come from CDT's own parser messages.
package org.eclipse.cdt.internal.core.parser.scanner2;

import org.eclipse.cdt.core.parser.IProblem;
import org.eclipse.cdt.internal.core.dom.parser.ASTProblem;

public class ScannerProblemFactory {

	public IProblem createProblem(int id, char[] arg, int offset, int endOffset) {
		ASTProblem problem = new ASTProblem(id, arg, true);
		problem.setOffsetAndLength(offset, Math.max(0, endOffset - offset));
		return problem;
	}
}
