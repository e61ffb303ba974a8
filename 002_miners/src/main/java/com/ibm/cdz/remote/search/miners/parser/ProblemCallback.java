/*
 * Writes each problem's message to the parser trace log, then lets the inherited structural
 * callback handle it; HostDOMScanner uses it for expression evaluation.
 */
package com.ibm.cdz.remote.search.miners.parser;

import org.eclipse.cdt.core.parser.IParserLogService;
import org.eclipse.cdt.core.parser.IProblem;
import org.eclipse.cdt.internal.core.parser.StructuralParseCallback;

class ProblemCallback extends StructuralParseCallback
{
	private IParserLogService _log;
	public ProblemCallback( IParserLogService log )
	{
		_log = log;
	}
	public boolean acceptProblem( IProblem problem )
	{
		_log.traceLog( problem.getMessage() );
		return super.acceptProblem( problem );
	}
}
