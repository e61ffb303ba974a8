// Stand-in for CDT 3.x's base scanner (org.eclipse.cdt.internal.core.parser.scanner2.BaseScanner), which CDT 8
// no longer has: the state and nested types a scanner subclass reaches. DOMScanner does the scanning.
package org.eclipse.cdt.internal.core.parser.scanner2;

import org.eclipse.cdt.core.parser.CodeReader;
import org.eclipse.cdt.core.parser.IParserLogService;
import org.eclipse.cdt.core.parser.IScanner;
import org.eclipse.cdt.core.parser.ParserMode;

public abstract class BaseScanner implements IScanner {

	protected static final char[] EMPTY_CHAR_ARRAY = new char[0];

	protected ParserMode parserMode;
	protected IParserLogService log;
	/** The include paths for all includes, and those searched first for quoted includes. */
	protected String[] stdIncludePaths;
	protected String[] locIncludePaths;
	/**
	 * CDT 3's own buffer stack. CDT 8's lexer reads the buffers here (and turns ??= into # itself), so the stack
	 * stays empty: bufferStackPos is -1.
	 */
	protected char[][] bufferStack = new char[0][];
	protected int[] bufferPos = new int[0];
	protected int[] bufferLimit = new int[0];
	protected int bufferStackPos = -1;
	protected boolean isCancelled;
	/** Where problems found while preprocessing go. */
	protected ExpressionEvaluator expressionEvaluator;

	/** A macro as CDT 3 had it: with its name. */
	public interface IMacro extends org.eclipse.cdt.core.parser.IMacro {
		char[] getName();
	}

	/** The preprocessor's problem reporting: each problem is made by the factory and handed to the callbacks. */
	public static class ExpressionEvaluator {
		private final ScannerCallbackManager callbackManager;
		private final ScannerProblemFactory problemFactory;

		public ExpressionEvaluator(ScannerCallbackManager callbackManager, ScannerProblemFactory problemFactory) {
			this.callbackManager = callbackManager;
			this.problemFactory = problemFactory;
		}

		protected void handleProblem(int id, char[] arg, int offset, int endOffset) {
			callbackManager.pushCallback(problemFactory.createProblem(id, arg, offset, endOffset));
		}
	}

	/** An included file's reader with the inclusion it came from. */
	public static class InclusionData {
		public final CodeReader reader;
		public final Object inclusion;

		public InclusionData(CodeReader reader, Object inclusion) {
			this.reader = reader;
			this.inclusion = inclusion;
		}
	}
}
