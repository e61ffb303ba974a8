// Stand-in for CDT 3.x's DOM scanner (org.eclipse.cdt.internal.core.parser.scanner2.DOMScanner), which CDT 8 no
// longer has: an IScanner that hands the preprocessing to CDT 8's CPreprocessor and leaves the search of each
// #include to findAndPushInclusion (a subclass searches its own way). CDT 8's preprocessor asks for included files
// by path; its search path here holds two marker folders, one for quoted includes only, so that the name asked for
// and the kind of include reach findAndPushInclusion. Defines and undefs reach processMacro/processUndef once the
// unit is scanned.
package org.eclipse.cdt.internal.core.parser.scanner2;

import java.util.Collections;
import java.util.Map;

import org.eclipse.cdt.core.dom.ICodeReaderFactory;
import org.eclipse.cdt.core.dom.ast.IASTFileLocation;
import org.eclipse.cdt.core.dom.ast.IASTFunctionStyleMacroParameter;
import org.eclipse.cdt.core.dom.ast.IASTPreprocessorFunctionStyleMacroDefinition;
import org.eclipse.cdt.core.dom.ast.IASTPreprocessorMacroDefinition;
import org.eclipse.cdt.core.dom.ast.IASTPreprocessorStatement;
import org.eclipse.cdt.core.dom.ast.IASTPreprocessorUndefStatement;
import org.eclipse.cdt.core.dom.ast.IMacroBinding;
import org.eclipse.cdt.core.index.IIndexFileLocation;
import org.eclipse.cdt.core.parser.CodeReader;
import org.eclipse.cdt.core.parser.EndOfFileException;
import org.eclipse.cdt.core.parser.ExtendedScannerInfo;
import org.eclipse.cdt.core.parser.FileContent;
import org.eclipse.cdt.core.parser.IExtendedScannerInfo;
import org.eclipse.cdt.core.parser.IParserLogService;
import org.eclipse.cdt.core.parser.IScannerInfo;
import org.eclipse.cdt.core.parser.IToken;
import org.eclipse.cdt.core.parser.IncludeExportPatterns;
import org.eclipse.cdt.core.parser.OffsetLimitReachedException;
import org.eclipse.cdt.core.parser.ParserLanguage;
import org.eclipse.cdt.core.parser.ParserMode;
import org.eclipse.cdt.internal.core.parser.IMacroDictionary;
import org.eclipse.cdt.internal.core.parser.scanner.CPreprocessor;
import org.eclipse.cdt.internal.core.parser.scanner.CharArray;
import org.eclipse.cdt.internal.core.parser.scanner.ILocationResolver;
import org.eclipse.cdt.internal.core.parser.scanner.InternalFileContent;
import org.eclipse.cdt.internal.core.parser.scanner.InternalFileContentProvider;

public class DOMScanner extends BaseScanner {

	private static final String QUOTED = "/.cdz-quoted-include"; //$NON-NLS-1$
	private static final String ALL = "/.cdz-include"; //$NON-NLS-1$

	private final ICodeReaderFactory codeReaderFactory;
	private final Preprocessor preprocessor;
	/** What the last findAndPushInclusion pushed, and the quoted include it searched for. */
	private InternalFileContent pushed;
	private String quotedSearched;
	private boolean directivesReported;

	public DOMScanner(CodeReader reader, IScannerInfo info, ParserMode parserMode, ParserLanguage language, IParserLogService log,
			IScannerExtensionConfiguration configuration, ICodeReaderFactory readerFactory) {
		this.parserMode = parserMode;
		this.log = log;
		this.codeReaderFactory = readerFactory;
		this.stdIncludePaths = info.getIncludePaths() == null ? new String[0] : info.getIncludePaths();
		this.locIncludePaths = info instanceof IExtendedScannerInfo ? ((IExtendedScannerInfo) info).getLocalIncludePath() : null;
		this.expressionEvaluator = new ExpressionEvaluator(new ScannerCallbackManager(new org.eclipse.cdt.internal.core.parser.StructuralParseCallback()), new ScannerProblemFactory());
		Map<String, String> symbols = info.getDefinedSymbols() == null ? Collections.<String, String>emptyMap() : info.getDefinedSymbols();
		IExtendedScannerInfo extended = info instanceof IExtendedScannerInfo ? (IExtendedScannerInfo) info : null;
		// "-" keeps CDT 8 from looking beside the current file first: findAndPushInclusion decides that
		IScannerInfo markers = new ExtendedScannerInfo(symbols, new String[] { ALL }, extended == null ? null : extended.getMacroFiles(),
				extended == null ? null : extended.getIncludeFiles(), new String[] { QUOTED, "-" }); //$NON-NLS-1$
		this.preprocessor = new Preprocessor(FileContent.adapt(reader), markers, language, log, configuration);
	}

	/** CDT 8's preprocessor, with its problems handed to the expression evaluator's callbacks too. */
	private final class Preprocessor extends CPreprocessor {
		Preprocessor(FileContent content, IScannerInfo info, ParserLanguage language, IParserLogService log, IScannerExtensionConfiguration configuration) {
			super(content, info, language, log, configuration, new Includes());
		}

		public void handleProblem(int id, char[] arg, int offset, int endOffset) {
			super.handleProblem(id, arg, offset, endOffset);
			if (expressionEvaluator != null)
				expressionEvaluator.handleProblem(id, arg, offset, endOffset);
		}

		String currentFile() {
			return getCurrentFilename();
		}
	}

	/** Answers the preprocessor's requests for included files through findAndPushInclusion. */
	private final class Includes extends InternalFileContentProvider {
		public InternalFileContent getContentForInclusion(String path, IMacroDictionary macroDictionary) {
			boolean local = false;
			String name = path;
			if (path.startsWith(QUOTED + "/")) { //$NON-NLS-1$
				local = true;
				name = path.substring(QUOTED.length() + 1);
			} else if (path.startsWith(ALL + "/")) { //$NON-NLS-1$
				name = path.substring(ALL.length() + 1);
				// a quoted include was searched in full already
				if (name.equals(quotedSearched)) {
					quotedSearched = null;
					return null;
				}
			}
			pushed = null;
			findAndPushInclusion(name, name.toCharArray(), local, false, 0, 0, 0, 0, 0, 0, 0);
			quotedSearched = local && pushed == null ? name : null;
			return pushed;
		}

		public InternalFileContent getContentForInclusion(IIndexFileLocation ifl, String astPath) {
			return null;
		}
	}

	/** Searches an include: the absolute name, then each include path, and pushes what it finds. */
	protected void findAndPushInclusion(String filename, char[] fileNameArray, boolean local, boolean include_next, int startOffset,
			int nameOffset, int nameEndOffset, int endOffset, int startingLine, int nameLine, int endLine) {
		String[] paths = stdIncludePaths;
		if (local && locIncludePaths != null) {
			paths = new String[locIncludePaths.length + stdIncludePaths.length];
			System.arraycopy(locIncludePaths, 0, paths, 0, locIncludePaths.length);
			System.arraycopy(stdIncludePaths, 0, paths, locIncludePaths.length, stdIncludePaths.length);
		}
		CodeReader reader = filename.startsWith("/") ? createReaderDuple(filename) : null; //$NON-NLS-1$
		for (int i = 0; reader == null && i < paths.length; i++)
			reader = createReaderDuple(ScannerUtility.createReconciledPath(paths[i], filename));
		if (reader != null)
			pushContext(reader.buffer, new InclusionData(reader, createInclusionConstruct(fileNameArray, reader.filename, local, startOffset,
					startingLine, nameOffset, nameEndOffset, nameLine, endOffset, endLine, false)));
		else
			handleProblem(org.eclipse.cdt.core.parser.IProblem.PREPROCESSOR_INCLUSION_NOT_FOUND, startOffset, fileNameArray);
	}

	/** The inclusion as the search found it: the name asked for and the file found. */
	protected Object createInclusionConstruct(char[] fileName, char[] filePath, boolean local, int startOffset, int startingLine,
			int nameOffset, int nameEndOffset, int nameLine, int endOffset, int endLine, boolean isForced) {
		return new char[][] { fileName, filePath };
	}

	/** Quick parse: the inclusion is recorded, its file is not read. */
	protected void quickParsePushPopInclusion(Object inclusion) {
		pushed = new InternalFileContent(new String(((char[][]) inclusion)[0]), InternalFileContent.InclusionKind.SKIP_FILE);
	}

	/** The included file's text becomes the preprocessor's next context. */
	protected void pushContext(char[] buffer, Object data) {
		if (data instanceof InclusionData)
			pushed = new InternalFileContent(((InclusionData) data).reader.getPath(), new CharArray(buffer));
	}

	/** An include not found: CDT 8's preprocessor reports it itself when the search comes back empty. */
	protected void handleProblem(int id, int offset, char[] arg) {
		log.traceLog("problem " + id + ": " + new String(arg)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected char[] getCurrentFilename() {
		return preprocessor.currentFile().toCharArray();
	}

	protected CodeReader createReaderDuple(String path) {
		return codeReaderFactory.createCodeReaderForInclusion(path);
	}

	/** Called for each #define of the unit once it is scanned (CDT 8's preprocessor has defined it already). */
	protected void processMacro(char[] name, int startingOffset, int startingLineNumber, int idstart, int idend, int nameLine,
			int textEnd, int endingLine, org.eclipse.cdt.core.parser.IMacro macro) {
	}

	/** Called for each #undef of the unit once it is scanned. */
	protected void processUndef(int pos, int endPos, char[] symbol, int namePos, Object definition) {
	}

	protected IToken fetchToken() throws EndOfFileException {
		return preprocessor.nextToken();
	}

	public IToken nextToken() throws EndOfFileException {
		try {
			return fetchToken();
		} catch (EndOfFileException e) {
			if (!(e instanceof OffsetLimitReachedException))
				reportDirectives();
			throw e;
		}
	}

	private void reportDirectives() {
		if (directivesReported)
			return;
		directivesReported = true;
		for (IASTPreprocessorStatement statement : preprocessor.getLocationResolver().getAllPreprocessorStatements()) {
			IASTFileLocation at = statement.getFileLocation();
			int offset = at == null ? 0 : at.getNodeOffset(), end = at == null ? 0 : offset + at.getNodeLength();
			int line = at == null ? 0 : at.getStartingLineNumber(), endLine = at == null ? 0 : at.getEndingLineNumber();
			if (statement instanceof IASTPreprocessorMacroDefinition) {
				final IASTPreprocessorMacroDefinition definition = (IASTPreprocessorMacroDefinition) statement;
				char[] name = definition.getName().toCharArray();
				ObjectStyleMacro macro;
				if (definition instanceof IASTPreprocessorFunctionStyleMacroDefinition) {
					IASTFunctionStyleMacroParameter[] parameters = ((IASTPreprocessorFunctionStyleMacroDefinition) definition).getParameters();
					char[][] args = new char[parameters.length][];
					for (int i = 0; i < parameters.length; i++)
						args[i] = parameters[i].getParameter().toCharArray();
					macro = new FunctionStyleMacro(name, definition.getExpansion().toCharArray(), args);
				} else {
					macro = new ObjectStyleMacro(name, definition.getExpansion().toCharArray());
					macro.attachment = new IScannerPreprocessorLog.IMacroDefinition() {
						public char[] getName() {
							return definition.getName().toCharArray();
						}

						public char[] getExpansion() {
							return definition.getExpansion().toCharArray();
						}
					};
				}
				IASTFileLocation nameAt = definition.getName().getFileLocation();
				int nameOffset = nameAt == null ? offset : nameAt.getNodeOffset();
				processMacro(name, offset, line, nameOffset, nameOffset + name.length, line, end, endLine, macro);
			} else if (statement instanceof IASTPreprocessorUndefStatement) {
				IASTPreprocessorUndefStatement undef = (IASTPreprocessorUndefStatement) statement;
				char[] name = undef.getMacroName().toCharArray();
				Object definition = null;
				if (undef.getMacroName().resolveBinding() instanceof IMacroBinding)
					definition = new ObjectStyleMacro(name, ((IMacroBinding) undef.getMacroName().resolveBinding()).getExpansion());
				IASTFileLocation nameAt = undef.getMacroName().getFileLocation();
				processUndef(offset, end, name, nameAt == null ? offset : nameAt.getNodeOffset(), definition);
			}
		}
	}

	/** The macros defined at this point of the scan, by name. */
	public Map getDefinitions() {
		return preprocessor.getMacroDefinitions();
	}

	public String[] getIncludePaths() {
		return stdIncludePaths;
	}

	public Map<String, IMacroBinding> getMacroDefinitions() {
		return preprocessor.getMacroDefinitions();
	}

	public boolean isOnTopContext() {
		return preprocessor.isOnTopContext();
	}

	public void cancel() {
		isCancelled = true;
		preprocessor.cancel();
	}

	public ILocationResolver getLocationResolver() {
		return preprocessor.getLocationResolver();
	}

	public void setContentAssistMode(int offset) {
		preprocessor.setContentAssistMode(offset);
	}

	public void setSplitShiftROperator(boolean val) {
		preprocessor.setSplitShiftROperator(val);
	}

	public void setComputeImageLocations(boolean val) {
		preprocessor.setComputeImageLocations(val);
	}

	public void setTrackIncludeExport(IncludeExportPatterns patterns) {
		preprocessor.setTrackIncludeExport(patterns);
	}

	public void setProcessInactiveCode(boolean val) {
		preprocessor.setProcessInactiveCode(val);
	}

	public void skipInactiveCode() throws OffsetLimitReachedException {
		preprocessor.skipInactiveCode();
	}

	public int getCodeBranchNesting() {
		return preprocessor.getCodeBranchNesting();
	}

	public char[] getAdditionalNumericLiteralSuffixes() {
		return preprocessor.getAdditionalNumericLiteralSuffixes();
	}
}
