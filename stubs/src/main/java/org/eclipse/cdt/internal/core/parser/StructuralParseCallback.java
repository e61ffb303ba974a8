// Stand-in for CDT 3.x's structural parse callback (org.eclipse.cdt.internal.core.parser.StructuralParseCallback),
// which CDT 8 no longer has: it keeps the problems the scanner hands it.
package org.eclipse.cdt.internal.core.parser;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.parser.IProblem;

public class StructuralParseCallback {

	private final List<IProblem> problems = new ArrayList<IProblem>();

	/** Keeps the problem; scanning goes on. */
	public boolean acceptProblem(IProblem problem) {
		problems.add(problem);
		return true;
	}

	public List<IProblem> getProblems() {
		return problems;
	}
}
