/*
 * Scans COBOL source files, models each program's data items, entry points and CALL statements,
 * and indexes the results by upper-cased program name so that calls can be matched to their
 * targets. scan parses each file not yet analysed and walks its data division to record variables
 * with estimated byte sizes and VALUE strings. It then walks the procedure division in source
 * order, following MOVE statements so that a CALL through a variable can be turned into program
 * names. The _conditionalScope counter, shared by all the walk methods, marks statements inside IF
 * or EVALUATE branches so that values set there are kept as alternates. Top-level programs and
 * their entries go into _progMap and nested programs hang off their parent. When remote members
 * were supplied, calls that match nothing are looked up in include libraries, and any members
 * found are collected for the caller.
 */
package com.ibm.ftt.rse.cobol.scan.analyzer;

import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.language.manager.impl.Language;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.cobol.scan.CobolScanResources;
import com.ibm.ftt.rse.cobol.scan.model.Argument;
import com.ibm.ftt.rse.cobol.scan.model.COBOLCallee;
import com.ibm.ftt.rse.cobol.scan.model.COBOLEntry;
import com.ibm.ftt.rse.cobol.scan.model.COBOLProgramCall;
import com.ibm.ftt.rse.cobol.scan.model.COBOLProgramInfo;
import com.ibm.ftt.rse.cobol.scan.model.DummyArgument;
import com.ibm.ftt.rse.cobol.scan.model.IArgument;
import com.ibm.ftt.rse.cobol.scan.model.ILocatableConstruct;
import com.ibm.ftt.rse.cobol.scan.model.ParserProblem;
import com.ibm.ftt.rse.cobol.scan.model.Variable;
import com.ibm.systemz.cobol.editor.core.copy.handler.CopyStatementHandler;
import com.ibm.systemz.cobol.editor.core.parser.Ast.ASTNode;
import com.ibm.systemz.cobol.editor.core.parser.Ast.ByReferenceByValueDataName;
import com.ibm.systemz.cobol.editor.core.parser.Ast.ByReferenceByValueDataNameList;
import com.ibm.systemz.cobol.editor.core.parser.Ast.CIdentifier0;
import com.ibm.systemz.cobol.editor.core.parser.Ast.CIdentifierList;
import com.ibm.systemz.cobol.editor.core.parser.Ast.CallStatement;
import com.ibm.systemz.cobol.editor.core.parser.Ast.CallStatementPrefix0;
import com.ibm.systemz.cobol.editor.core.parser.Ast.CallUsing;
import com.ibm.systemz.cobol.editor.core.parser.Ast.CobolSourceProgram;
import com.ibm.systemz.cobol.editor.core.parser.Ast.CobolSourceProgramList;
import com.ibm.systemz.cobol.editor.core.parser.Ast.CobolWord;
import com.ibm.systemz.cobol.editor.core.parser.Ast.CompilationUnit;
import com.ibm.systemz.cobol.editor.core.parser.Ast.ContentIdentifier;
import com.ibm.systemz.cobol.editor.core.parser.Ast.ContentIdentifierList;
import com.ibm.systemz.cobol.editor.core.parser.Ast.DataDescriptionEntry0;
import com.ibm.systemz.cobol.editor.core.parser.Ast.DataDescriptionEntry1;
import com.ibm.systemz.cobol.editor.core.parser.Ast.DataDescriptionEntry2;
import com.ibm.systemz.cobol.editor.core.parser.Ast.DataDescriptionEntry3;
import com.ibm.systemz.cobol.editor.core.parser.Ast.DataDescriptionEntryClauseList;
import com.ibm.systemz.cobol.editor.core.parser.Ast.DataDescriptionEntryList;
import com.ibm.systemz.cobol.editor.core.parser.Ast.DataDescriptionEntryOrCustomAttributeClauseList;
import com.ibm.systemz.cobol.editor.core.parser.Ast.DataDivision;
import com.ibm.systemz.cobol.editor.core.parser.Ast.DataDivisionContent;
import com.ibm.systemz.cobol.editor.core.parser.Ast.DataNameList;
import com.ibm.systemz.cobol.editor.core.parser.Ast.DataValueClause;
import com.ibm.systemz.cobol.editor.core.parser.Ast.EntryStatement0;
import com.ibm.systemz.cobol.editor.core.parser.Ast.EntryStatement1;
import com.ibm.systemz.cobol.editor.core.parser.Ast.EntryStatementPrefix0;
import com.ibm.systemz.cobol.editor.core.parser.Ast.EntryStatementPrefix1;
import com.ibm.systemz.cobol.editor.core.parser.Ast.EvalWhenListStatement;
import com.ibm.systemz.cobol.editor.core.parser.Ast.EvalWhenListStatementList;
import com.ibm.systemz.cobol.editor.core.parser.Ast.EvaluateStatement;
import com.ibm.systemz.cobol.editor.core.parser.Ast.FileSection;
import com.ibm.systemz.cobol.editor.core.parser.Ast.FileSectionEntry0;
import com.ibm.systemz.cobol.editor.core.parser.Ast.FileSectionEntry1;
import com.ibm.systemz.cobol.editor.core.parser.Ast.FileSectionEntryList;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IBlankWhenZeroClause;
import com.ibm.systemz.cobol.editor.core.parser.Ast.ICIdentifier;
import com.ibm.systemz.cobol.editor.core.parser.Ast.ICallStatementPrefix;
import com.ibm.systemz.cobol.editor.core.parser.Ast.ICobolWord;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IConditionValueClause;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IContentIdentifier;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IDataDescriptionEntry;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IDataDescriptionEntryClause;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IDataDescriptionEntryOrCustomAttributeClause;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IDataValueClause;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IDateFormatClause;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IDoubleLiteral;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IEntryStatement;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IEntryStatementPrefix;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IEvaluateStatement;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IExternalClause;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IFigurativeConstant;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IFileSectionEntry;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IGlobalClause;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IGroupUsageClause;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IIdentifierLiteral;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IIntegerLiteral;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IJustifiedClause;
import com.ibm.systemz.cobol.editor.core.parser.Ast.ILevelNumber;
import com.ibm.systemz.cobol.editor.core.parser.Ast.ILiteral;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IMoveStatement;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IMoveStatementPrefix;
import com.ibm.systemz.cobol.editor.core.parser.Ast.INonNumeric;
import com.ibm.systemz.cobol.editor.core.parser.Ast.INumeric;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IOccursClause;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IParagraph;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IParagraphName;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IPerformStatement;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IPictureClause;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IProcedureDivision;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IProgramName;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IQualifiedDataName;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IRedefinesClause;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IReferenceIdentifier;
import com.ibm.systemz.cobol.editor.core.parser.Ast.ISignClause;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IStatement;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IStatementList;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IStatementNextSentence;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IStringLiteral;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IStringLiteralLineContinuation;
import com.ibm.systemz.cobol.editor.core.parser.Ast.ISynchronizedClause;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IToIdentifierListPart;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IUsageClause;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IUsingByEntry;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IValueIdentifier;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IdentificationDivision;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IfStatement;
import com.ibm.systemz.cobol.editor.core.parser.Ast.IntegerLiteral;
import com.ibm.systemz.cobol.editor.core.parser.Ast.LinkageSection;
import com.ibm.systemz.cobol.editor.core.parser.Ast.LocalStorageSection;
import com.ibm.systemz.cobol.editor.core.parser.Ast.MoveStatement0;
import com.ibm.systemz.cobol.editor.core.parser.Ast.MoveStatement1;
import com.ibm.systemz.cobol.editor.core.parser.Ast.MoveStatement2;
import com.ibm.systemz.cobol.editor.core.parser.Ast.MoveStatement3;
import com.ibm.systemz.cobol.editor.core.parser.Ast.NestedIdentificationDivision;
import com.ibm.systemz.cobol.editor.core.parser.Ast.NestedSourceProgram;
import com.ibm.systemz.cobol.editor.core.parser.Ast.NestedSourceProgramList;
import com.ibm.systemz.cobol.editor.core.parser.Ast.OccursClause0;
import com.ibm.systemz.cobol.editor.core.parser.Ast.OccursClause1;
import com.ibm.systemz.cobol.editor.core.parser.Ast.OccursClause2;
import com.ibm.systemz.cobol.editor.core.parser.Ast.Paragraph0;
import com.ibm.systemz.cobol.editor.core.parser.Ast.Paragraph1;
import com.ibm.systemz.cobol.editor.core.parser.Ast.ParagraphList;
import com.ibm.systemz.cobol.editor.core.parser.Ast.Paragraphs;
import com.ibm.systemz.cobol.editor.core.parser.Ast.Perform;
import com.ibm.systemz.cobol.editor.core.parser.Ast.PerformTimes;
import com.ibm.systemz.cobol.editor.core.parser.Ast.PerformUntil;
import com.ibm.systemz.cobol.editor.core.parser.Ast.PerformVarying;
import com.ibm.systemz.cobol.editor.core.parser.Ast.PictureClause;
import com.ibm.systemz.cobol.editor.core.parser.Ast.ProcedureDivision0;
import com.ibm.systemz.cobol.editor.core.parser.Ast.ProcedureDivision1;
import com.ibm.systemz.cobol.editor.core.parser.Ast.RedefinesClause;
import com.ibm.systemz.cobol.editor.core.parser.Ast.ReferenceIdentifier;
import com.ibm.systemz.cobol.editor.core.parser.Ast.ReferenceIdentifierList;
import com.ibm.systemz.cobol.editor.core.parser.Ast.SectionHeaderParagraph;
import com.ibm.systemz.cobol.editor.core.parser.Ast.SectionHeaderParagraphList;
import com.ibm.systemz.cobol.editor.core.parser.Ast.Sections;
import com.ibm.systemz.cobol.editor.core.parser.Ast.Sentence;
import com.ibm.systemz.cobol.editor.core.parser.Ast.SentenceList;
import com.ibm.systemz.cobol.editor.core.parser.Ast.SpecialRegister;
import com.ibm.systemz.cobol.editor.core.parser.Ast.StatementList;
import com.ibm.systemz.cobol.editor.core.parser.Ast.StringLiteral6;
import com.ibm.systemz.cobol.editor.core.parser.Ast.StringLiteralLineContinuation0;
import com.ibm.systemz.cobol.editor.core.parser.Ast.StringLiteralLineContinuation1;
import com.ibm.systemz.cobol.editor.core.parser.Ast.StringLiteralLineContinuation2;
import com.ibm.systemz.cobol.editor.core.parser.Ast.SubscriptList;
import com.ibm.systemz.cobol.editor.core.parser.Ast.Subscripts;
import com.ibm.systemz.cobol.editor.core.parser.Ast.ToIdentifierListPart0;
import com.ibm.systemz.cobol.editor.core.parser.Ast.UsingByContent;
import com.ibm.systemz.cobol.editor.core.parser.Ast.UsingByEntryList;
import com.ibm.systemz.cobol.editor.core.parser.Ast.UsingByReference;
import com.ibm.systemz.cobol.editor.core.parser.Ast.UsingByValue;
import com.ibm.systemz.cobol.editor.core.parser.Ast.UsingDataNames;
import com.ibm.systemz.cobol.editor.core.parser.Ast.ValueIdentifierList;
import com.ibm.systemz.cobol.editor.core.parser.Ast.WorkingStorageSection;
import com.ibm.systemz.cobol.editor.core.parser.CobolLexerImpl;
import com.ibm.systemz.cobol.editor.core.parser.CobolParser;
import com.ibm.systemz.cobol.editor.core.parser.CobolParserImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lpg.runtime.IToken;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

/**
 * An instance keeps its results between calls to scan: a later scan skips files already present in
 * _fileToProgMap, rebuilds the missing-member list, and adds to the same program map and problem
 * list rather than starting over.
 */
public class COBOLCallAnalyzer {

	/**
	 * These usage texts are compared with the whole upper-cased text of a USAGE clause, so a
	 * clause only matches when its full text equals one of them; any other text counts as no
	 * recognised usage.
	 */
	private final String COMP_1 = "COMP-1"; //$NON-NLS-1$
	private final String COMP_2 = "COMP-2"; //$NON-NLS-1$
	private final String COMP_3 = "COMP-3"; //$NON-NLS-1$
	private final String COMP_4 = "COMP-4"; //$NON-NLS-1$
	private final String COMP_5 = "COMP-5"; //$NON-NLS-1$
	private final String BINARY = "BINARY"; //$NON-NLS-1$
	private final String COMP = "COMP"; //$NON-NLS-1$
	private final String COMPUTATIONAL = "COMPUTATIONAL"; //$NON-NLS-1$
	private final String USAGE_POINTER = "USAGE POINTER"; //$NON-NLS-1$
	private final String USAGE_IS_POINTER = "USAGE IS POINTER"; //$NON-NLS-1$
	private final String POINTER = "POINTER"; //$NON-NLS-1$
	/**
	 * Marker returned by getReferencedIdentifier for an ADDRESS OF special register; processUsing
	 * gives such an argument a fixed size of 4.
	 */
	private final String ADDRESS_OF = "ADDRESS OF"; //$NON-NLS-1$

	/**
	 * Stored as given, so addResource appends to the caller's own list; the file at index i is
	 * paired with the remote member at index i of _remoteMembers.
	 */
	private List<IFile> _files;

	/**
	 * Parallel to _files by index. When it is null, scan reads no remote member for any file and
	 * skips the search for missing callees entirely.
	 */
	private List _remoteMembers;
	/**
	 * Cleared at the start of every scan and filled by checkForMissingCallees with the physical
	 * members found in include libraries for calls that matched no known program.
	 */
	private List _missingRemoteMembers;
	/**
	 * Keyed by upper-cased name with quotes removed. One key can hold several callees, for
	 * instance programs of the same name from different files, and ENTRY names are keyed here too,
	 * pointing at COBOLEntry objects.
	 */
	private Map<String, List<COBOLCallee>> _progMap;
	/**
	 * Holds the last program analysed from each file; a file with an entry here is not parsed
	 * again by later scans, while a file whose parse failed or yielded no program name is retried.
	 */
	private Map<IFile, COBOLProgramInfo> _fileToProgMap;

	/**
	 * Filled when parsing yields no tree; it is never cleared, so problems from earlier scans stay
	 * in the list.
	 */
	private List<ParserProblem> _parserProblems;

	/**
	 * Depth of enclosing IF branches and EVALUATE WHEN bodies during the procedure walk. Each
	 * increment is matched by a decrement after the branch, so it is back to zero between
	 * top-level statements; MOVE and CALL handling test whether it is above zero.
	 */
	private int _conditionalScope = 0;

	/**
	 * Builds an analyzer with no remote members, so scan always returns true once the files are
	 * analysed and never looks for missing callees.
	 */
	public COBOLCallAnalyzer(List<IFile> files) {
		this(files, null);
	}

	public COBOLCallAnalyzer(List<IFile> files, List remoteMembers) {
		_files = files;
		_remoteMembers = remoteMembers;
		_missingRemoteMembers = new ArrayList();
		_progMap = new HashMap<String, List<COBOLCallee>>();
		_fileToProgMap = new HashMap<IFile, COBOLProgramInfo>();
		_parserProblems = new ArrayList<ParserProblem>();
	}

	/**
	 * The member is appended only when non-null, and it goes into the list given at construction,
	 * which scan reads by the same index as the file.
	 */
	public void addResource(IFile file, Object member) {
		_files.add(file);
		if (member != null) {
			_remoteMembers.add(member);
		}
	}

	public List<IFile> getFiles() {
		return _files;
	}

	/**
	 * Returns false only when remote members were supplied and at least one missing callee was
	 * found in an include library; otherwise true.
	 */
	public boolean scan(IProgressMonitor monitor) {
		return parseUsingCodeReview(monitor);
	}

	public List<ParserProblem> getParserProblems() {
		return _parserProblems;
	}

	/**
	 * Flattens every list in _progMap, so entries are included alongside programs and a program
	 * appears once per list that holds it; the order follows the HashMap and is not defined.
	 */
	public COBOLCallee[] getPrograms() {
		List<COBOLCallee> allPrograms = new ArrayList<COBOLCallee>();
		Iterator<List<COBOLCallee>> iter = _progMap.values().iterator();
		while (iter.hasNext()) {
			List<COBOLCallee> plist = iter.next();
			for (COBOLCallee info : plist) {
				allPrograms.add(info);
			}
		}
		return allPrograms.toArray(new COBOLCallee[allPrograms.size()]);		
	}

	/**
	 * Resolution order is a nested program of the context, then a match in _progMap. Returns null
	 * when the name is unknown in both places.
	 */
	public COBOLCallee getProgram(String name, COBOLProgramInfo programContext) {
		COBOLCallee result = null;
		if (programContext != null) {
			result = programContext.getNestedProgram(name);
		}
		if (result == null) {
			List<COBOLCallee> plist = _progMap.get(name);
			if (plist != null) {
				// if there is more than one, base it on the context
				if (plist.size() > 1 && programContext != null) {
					IFile contextFile = programContext.getFile();
					// The loop has no break, so when several programs with this name come from the
					// context's file, the last one in the list is chosen.
					for (COBOLCallee info : plist) {
						if (contextFile.equals(info.getFile())) {
							result = info;
						}
					}
				}
				// if there is just one or there is no context, default to the first one
				if (result == null) {
					// With one candidate, no context, or no candidate from the context's file, the
					// first program registered under the name wins.
					result = plist.get(0);
				}
			}

		}
		return result;
	}

	/**
	 * Unlike getProgram, this returns every candidate when the context cannot narrow them, and
	 * null when the name is unknown; a nested match or a file match yields a one-element array.
	 */
	public COBOLCallee[] getPrograms(String name, COBOLProgramInfo programContext) {
		COBOLProgramInfo result = null;
		if (programContext != null) {
			result = programContext.getNestedProgram(name);
		}
		if (result != null) {
			return new COBOLCallee[] { result };
		}
		else {
			List<COBOLCallee> plist = _progMap.get(name);
			if (plist != null) {
				// if there is more than one, base it on the context
				if (plist.size() > 1 && programContext != null) {
					IFile contextFile = programContext.getFile();
					for (COBOLCallee info : plist) {
						if (contextFile.equals(info.getFile())) {
							// Returns the first candidate from the context's file, whereas
							// getProgram keeps the last one.
							return new COBOLCallee[] { info };
						}
					}
				}
				// if there is just one or there is no context, return all of them
				return plist.toArray(new COBOLCallee[plist.size()]);
			}
			return null;
		}
	}

	public List getMissingRemoteMembers() {
		return _missingRemoteMembers;
	}

	/**
	 * Registers a program under its name and, the first time that name is seen, each of its ENTRY
	 * names too. A second program with an existing name is added to the list but its entries are
	 * not registered. Must run after the procedure division is processed, because the entries are
	 * only collected there.
	 */
	private void putProgram(String name, COBOLProgramInfo info) {
		List<COBOLCallee> plist = _progMap.get(name);
		if (plist == null) {
			plist = new ArrayList<COBOLCallee>();
			_progMap.put(name, plist);
			
			// since this is a new program (and not a duplicate), add all of the entries
			List<COBOLEntry> entries = info.getEntries();
			// Several programs may declare the same entry name, so each entry name also maps to a
			// list and contains keeps an entry from being added twice.
			for (int e=0; e<entries.size(); e++) {
				COBOLEntry entry = entries.get(e);
				String entryStr = entry.getName();
				List<COBOLCallee> elist = _progMap.get(entryStr);
				if (elist == null) {
					elist = new ArrayList<COBOLCallee>();
					_progMap.put(entryStr, elist);
				}
				if (!elist.contains(entry)) {
					elist.add(entry);
				}
			}
		}
		// The contains check means registering the same info twice leaves a single element in the
		// list.
		if (!plist.contains(info)) {
			plist.add(info);
		}
	}

	/**
	 * For each unanalysed file: read its whole text, lex and parse it with copybook handling,
	 * resolve the tree, then analyse every program in the compilation unit. Missing callees are
	 * searched only after all files are done, because a call in one file may be satisfied by a
	 * program in a later file.
	 */
	private boolean parseUsingCodeReview(IProgressMonitor monitor) {
		_missingRemoteMembers.clear();

		// Cancelling the monitor stops the loop before the next file; files already analysed keep
		// their results.
		for (int i = 0; i < _files.size() && !monitor.isCanceled(); i++) {

			IFile file = _files.get(i);
			if (file != null &&
				_fileToProgMap.get(file) == null)
			{
				// With size 3, integer division gives an increment of 3 / 2 = 1, so the zero check
				// never applies and parsing and analysis each report one unit of work.
				int size = 3;
				int increment = size / 2;
				if (increment == 0) {
					increment = 1;
				}

				if (_files.size() > i && !monitor.isCanceled()) {
					SubMonitor parserMonitor = SubMonitor.convert(monitor, NLS.bind(CobolScanResources.Parsing, file.getName()), increment);

					ASTNode ast = null;
					BufferedReader in = null;
					try {
						in = new BufferedReader(new InputStreamReader(file.getContents()));
						char[] window = new char[1024];
						StringBuffer buffer = new StringBuffer(2048);
						int bytesRead;
						// Each chunk is trimmed to the count actually read before appending, so a
						// short final read, for instance 300 of 1024 characters, adds only those
						// 300 characters.
						while ((bytesRead = in.read(window)) != -1) {
							char[] subwindow = Arrays.copyOf(window, bytesRead);
							buffer.append(subwindow);
							window = new char[1024];
						}
						char inputChars[] = new char[buffer.length()];
						buffer.getChars(0, buffer.length(), inputChars, 0);

						// The full portable path is given to the lexer as the stream's file name;
						// processProgram later reads it back from the program name token.
						CobolLexerImpl lexer = new CobolLexerImpl(inputChars,file.getFullPath().toPortableString(),1, new CopyStatementHandler());
						lexer.setBackgroundCopybook(false);
						Hashtable<String,Object> options = new Hashtable<String,Object>();
						options.put("installCopybookListener",Boolean.TRUE); //$NON-NLS-1$
						CobolParser parser = new CobolParserImpl(lexer,options);
						// The lexer must run into the parser's token stream before parser() is
						// called, and resolve runs on the finished tree so that names such as
						// REDEFINES targets can be linked to their declarations.
						lexer.lexer(null, parser.getIPrsStream());
						Object astObj = parser.parser();
						parser.resolve((ASTNode)astObj, false);
						ast = (ASTNode) astObj;
					}
					catch (NullPointerException e) {
						// A NullPointerException from parsing is recorded as a problem for this
						// file and leaves ast null, so the file is not analysed and the scan goes
						// on.
						ParserProblem problem = new ParserProblem(file, null);
						_parserProblems.add(problem);
					}

					catch (Exception e) {
						// Any other failure is wrapped and rethrown, which ends the whole scan;
						// the reader is still closed by the finally block.
						e.printStackTrace();
						throw new RuntimeException(e);
					}
					finally {
						try {
							if (in != null) {
								in.close();
							}
						}
						catch (IOException ioe) {
							ioe.printStackTrace();
						}
					}

					parserMonitor.worked(increment);

					// A null tree means no programs are taken from this file; a later scan will
					// try the file again since it never enters _fileToProgMap.
					if (ast == null) {
						ParserProblem problem = new ParserProblem(file, null);
						_parserProblems.add(problem);
					}
					else {
						SubMonitor analyzerMonitor = SubMonitor.convert(monitor, increment);

						Object remoteMember = null;
						if (_remoteMembers != null) {
							// Reads the member by the same index as the file, so the remote member
							// list must line up with _files position for position.
							remoteMember = _remoteMembers.get(i);
						}
						// Only a CompilationUnit root is analysed; any other kind of root node is
						// skipped without recording a problem.
						if (ast instanceof CompilationUnit) {											
							// PROCESS AST 
							CobolSourceProgramList cspList = ((CompilationUnit) ast).getCobolSourceProgramList();
							analyzeAST(file,remoteMember, cspList, analyzerMonitor);
						
							analyzerMonitor.worked(increment);
						}
					}
				}
			}
		}

		// Without remote members there is nothing to search, so the scan counts as complete.
		if (_remoteMembers == null) {
			return true; // ok
		}

		return checkForMissingCallees();
	}

	/**
	 * Goes through the calls of every top-level program in _progMap; entries are skipped by the
	 * instanceof test and nested programs are not in the map. For each call that getProgram cannot
	 * resolve, the include libraries of the caller's language are searched for a member named
	 * after the callee.
	 */
	private boolean checkForMissingCallees() {
		COBOLCallee[] programs = getPrograms();
		for (int p=0; p<programs.length; p++) {
			COBOLCallee pcallee = programs[p];
			if (pcallee instanceof COBOLProgramInfo) {
				COBOLProgramInfo program = (COBOLProgramInfo)pcallee;
				List<COBOLProgramCall> calls = program.getCalls();
				for (COBOLProgramCall call : calls) {
					String programCall = call.getProgram();
					// The calling program is passed as context, so a callee that is one of its
					// nested programs counts as found.
					COBOLCallee callee = getProgram(programCall, program);
					if (callee == null) {
						String memberName = programCall;
						IFile lfile = program.getFile();
						IPhysicalFile pf = null;
						// The kind of remote member decides how the physical file is reached; a
						// member of none of the four kinds leaves pf null, remote false and
						// editObject null for the search below.
						Object resource = program.getRemoteMember();
						boolean remote = false;
						Object editObject = null;	
						// For each remote kind the edit object comes from the properties of the
						// local file, falling back to the local file itself when none is set.
						if (resource instanceof ILogicalFile) {
							ILogicalFile lf = (ILogicalFile)resource;
							pf = (IPhysicalFile) lf.getPhysicalResource();
							pf.getSystem();
							remote = true;
							editObject = lfile;
							PBSystemIFileProperties properties = new PBSystemIFileProperties(lfile);
							editObject = properties.getRemoteEditObject();
							if (editObject == null) {
								editObject = lfile;
							}
						}
						else if (resource instanceof IPhysicalFile) {
							pf = (IPhysicalFile)resource;
							pf.getSystem();
							remote = true;
							PBSystemIFileProperties properties = new PBSystemIFileProperties(lfile);
							editObject = properties.getRemoteEditObject();
							if (editObject == null) {
								editObject = lfile;
							}
						}
						else if (resource instanceof MVSFileResource) {
							MVSFileResource mvsF = (MVSFileResource)resource;
							pf = (IPhysicalFile) mvsF.getZOSResource();
							pf.getSystem();
							remote = true;
							PBSystemIFileProperties properties = new PBSystemIFileProperties(lfile);
							editObject = properties.getRemoteEditObject();
							if (editObject == null) {
								editObject = lfile;
							}
						}
						else if (resource instanceof IRemoteFile) {
							// A remote file on a local host makes the whole method return true at
							// once, so the remaining calls and programs are not checked.
							if (((IRemoteFile)resource).getHost().getSystemType().isLocal()){
								return true;
							}
							pf = (IPhysicalFile) PBResourceUssUtils.convertResource((IRemoteFile)resource);
							pf.getSystem();
							remote = true;
							PBSystemIFileProperties properties = new PBSystemIFileProperties(lfile);
							editObject = properties.getRemoteEditObject();
							if (editObject == null) {
								editObject = lfile;
							}
						}
						
						// The language is looked up from the local file; its extensions and the
						// library of its include language are what searchPathLibraries needs to
						// locate the member.
						ILanguageManager manager = LanguageManagerFactory.getSingleton();
						ILanguage source = manager.getLanguage(lfile);
						String extensions = source.getExtensions();
						ILanguage include = source.getIncludeLanguage();
						String library = ((Language)include).getLibrary();
						
						// The called program's name is used directly as the member name, as
						// upper-cased with quotes removed by processCallStatement.
						IPhysicalFile member = include.searchPathLibraries(pf, extensions, remote, library, memberName, editObject);
						if (member != null) {
							_missingRemoteMembers.add(member);
						}
					}
				}
			}
		}
		
		// False tells scan that members were found which the caller can fetch and add with
		// addResource before scanning again.
		if (_missingRemoteMembers.size() > 0) {
			return false;
		}
		return true;
	}
		
	/**
	 * Runs processProgram on each program in the compilation unit in order and stops early when
	 * the monitor is cancelled.
	 */
	private void analyzeAST(IFile file, Object remoteMember, CobolSourceProgramList ast, IProgressMonitor monitor) {

		// PROCESS AST
		int noProgs = ast.size();
		for (int i=0; i<noProgs && !monitor.isCanceled(); i++) {
			CobolSourceProgram program = ast.getCobolSourceProgramAt(i);
			COBOLProgramInfo info = processProgram(file, remoteMember, program);
			if (info != null) {
				// Each program overwrites the previous mapping, so a file with several programs
				// maps to the last one that had a name.
				_fileToProgMap.put(file, info);
			}
		}
	}
	
	/**
	 * Returns null when the PROGRAM-ID name is neither a string literal nor a COBOL word, in which
	 * case the program is neither registered nor mapped to its file.
	 */
	private COBOLProgramInfo processProgram(IFile file, Object remoteMember, CobolSourceProgram program) {

		if (program != null) {
			IdentificationDivision id = program.getIdentificationDivision();
			IProgramName pn = id.getProgramIdCobolSourceProgram().getProgramName();
			// A literal name keeps its quotes from toString; they are removed next, so PROGRAM-ID
			// "abc" becomes ABC.
			String name = resolveName(pn); 	
			if (name != null) {
				name = name.toUpperCase().replace("\"","").replace("\'","");  //$NON-NLS-1$//$NON-NLS-2$
				IToken ltoken = pn.getLeftIToken();
				String fileName = ltoken.getILexStream().getFileName();
				int line = ltoken.getLine();
				int start = ltoken.getStartOffset();
				// The end offset is made exclusive, so a name token spanning offsets 10 to 15 is
				// stored as start 10, end 16.
				int end = ltoken.getEndOffset() + 1;

				COBOLProgramInfo info = new COBOLProgramInfo(name, line, start, end, fileName, file, remoteMember);
				
				// process data and procedure divisions
				processDataDivision(program, info);
				// The data division is processed first so that variables and their VALUE strings
				// exist before MOVE and CALL statements look them up.
				processProcedureDivision(program, info);
				
				// Registration comes last because putProgram reads the entries found while walking
				// the procedure division.
				putProgram(name, info);
				return info;
			}
		}
		return null;
	}

	/**
	 * Sections are handled in a fixed order: working-storage, local-storage, file, then linkage. A
	 * REDEFINES can only find an item in the same section that was recorded earlier.
	 */
	private void processDataDivision(CobolSourceProgram prog, COBOLProgramInfo info) {
		
		DataDivision dd = prog.getDataDivision();
		if (dd != null) {
			DataDivisionContent content = dd.getDataDivisionContent();
			WorkingStorageSection wss = content.getWorkingStorageSection();
			if (wss != null) {
				processWorkingStorageSection(wss, info);
			}
			LocalStorageSection lss = content.getLocalStorageSection();
			if (lss != null) {
				processLocalStorageSection(lss, info);
			}
			FileSection fs = content.getFileSection();
			if (fs != null) {
				FileSectionEntryList fsel = fs.getFileSectionEntries();
				for (int i=0; i<fsel.size(); i++) {
					IFileSectionEntry fse = fsel.getFileSectionEntryAt(i);
					processFileSectionEntry(fse, info); 	
				}
			}
			LinkageSection ls = content.getLinkageSection();
			if (ls != null) {
				processLinkageSection(ls, info);
			}
		}
	}
	
	/**
	 * ProcedureDivision0 carries sections and ProcedureDivision1 carries bare paragraphs; the
	 * USING names become the program's usage list. Nested programs are processed after the
	 * parent's own statements.
	 */
	private void processProcedureDivision(CobolSourceProgram prog, COBOLProgramInfo info) {
	
		List<String> parms = new ArrayList<String>();
		Sections sections = null;
		Paragraphs paragraphs = null;
		IProcedureDivision pd = prog.getProcedureDivision();

		UsingDataNames udn = null;
		if (pd instanceof ProcedureDivision0) {
			ProcedureDivision0 pd0 = (ProcedureDivision0)pd;
			udn = pd0.getUsingDataNames();
			sections = pd0.getSections();
		}
		else if (pd instanceof ProcedureDivision1) {
			ProcedureDivision1 pd1 = (ProcedureDivision1)pd;
			udn = pd1.getUsingDataNames();
			paragraphs = pd1.getParagraphs();
		}
		else {
			System.out.println("?"); //$NON-NLS-1$
		}

		// Names from every BY REFERENCE or BY VALUE group are flattened into one list in source
		// order, for instance USING A BY VALUE B C gives A, B, C.
		if (udn != null) {
			ByReferenceByValueDataNameList nameList = udn.getByReferenceByValueDataNameList();
            for (int n=0; n<nameList.size(); n++) {
            	ByReferenceByValueDataName brname = nameList.getByReferenceByValueDataNameAt(n);
    			DataNameList dnList = brname.getDataNameList();
    			for (int d=0; d<dnList.size(); d++) {
    				CobolWord cw = dnList.getDataNameAt(d);
    				String name = resolveName(cw);
    				parms.add(name);
    			}
            }
		}
		
		// parms is created above and never reassigned, so setUsage is always called, with an empty
		// list when there is no USING phrase.
		if (parms != null) {
			info.setUsage(parms);
		}
		
		// Sections are walked in source order, and within each section its paragraphs and then its
		// loose sentences.
		if (sections != null) {
			SectionHeaderParagraphList sectionHeaders = sections.getSectionHeaderParagraphs();
			if (sectionHeaders != null) {
				for (int sh=0; sh<sectionHeaders.size(); sh++) {
					SectionHeaderParagraph headerPara = sectionHeaders.getSectionHeaderParagraphAt(sh);
					Paragraphs para = headerPara.getParagraphs();
					if (para != null) {
						processParagraphs(para, info);
					}
				}
			}
		}
		if (paragraphs != null) {
			processParagraphs(paragraphs, info);
		}
		
		// process nested programs
		NestedSourceProgramList nestedPrograms = prog.getNestedSourceProgramList();
		// Nested programs get the parent info as context and are attached to it rather than to
		// _progMap.
		if (nestedPrograms != null) {
			for (int ni=0; ni<nestedPrograms.size(); ni++) {			
				NestedSourceProgram nested = nestedPrograms.getNestedSourceProgramAt(ni);
				processNestedProgram(info, nested);
			}
		}
	}
	
	/**
	 * Paragraphs are processed before the sentences held directly by the Paragraphs node, so a
	 * MOVE in those sentences is seen after every paragraph's statements.
	 */
	private void processParagraphs(Paragraphs paragraphs, COBOLProgramInfo info) {
		
		if (paragraphs != null) {
			ParagraphList pcontent = paragraphs.getParagraphList();
			for (int pc=0; pc<pcontent.size(); pc++) {
				IParagraph paragraph = pcontent.getParagraphAt(pc);
				processParagraph(paragraph, info);
			}
			SentenceList scontent = paragraphs.getSentenceList();
			for (int sc=0; sc<scontent.size(); sc++) {
				processSentence(scontent.getSentenceAt(sc), info);
			}
		}
	}
	
	/**
	 * Mirrors processProgram but takes the file and remote member from the parent and calls
	 * addNestedProgram instead of putProgram, so the nested program is found only through its
	 * parent's getNestedProgram.
	 */
	private COBOLProgramInfo processNestedProgram(COBOLProgramInfo parent, NestedSourceProgram program) {
		if (program != null) {
			NestedIdentificationDivision id = program.getNestedIdentificationDivision();
			IProgramName pn = id.getProgramIdNestedCobolSourceProgram().getProgramName();
			String name = resolveName(pn); 	
			if (name != null) {
				name = name.toUpperCase().replace("\"","").replace("\'","");  //$NON-NLS-1$//$NON-NLS-2$
				IToken ltoken = pn.getLeftIToken();
				int line = ltoken.getLine();
				int start = ltoken.getStartOffset();
				int end = ltoken.getEndOffset() + 1;
				String fileName = ltoken.getILexStream().getFileName();

				// The same quote stripping and exclusive end offset as for top-level programs
				// apply, so a nested PROGRAM-ID "x" is stored as X.
				COBOLProgramInfo info = new COBOLProgramInfo(parent, name, line, start, end, fileName, parent.getFile(), parent.getRemoteMember());
				
				// process data and procedure divisions
				processNestedDataDivision(program, info);
				processNestedProcedureDivision(program, info);
				
				parent.addNestedProgram(info);
				return info;
			}
		}
		return null;
	}

	/**
	 * Only working-storage and linkage items are recorded for a nested program; its local-storage
	 * and file section are not read.
	 */
	private void processNestedDataDivision(NestedSourceProgram prog, COBOLProgramInfo info) {
		
		DataDivision dd = prog.getDataDivision();
		if (dd != null) {
			DataDivisionContent content = dd.getDataDivisionContent();
			WorkingStorageSection wss = content.getWorkingStorageSection();
			if (wss != null) {
				processWorkingStorageSection(wss, info);
			}
			LinkageSection ls = content.getLinkageSection();
			if (ls != null) {
				processLinkageSection(ls, info);
			}
		}
	}
	
	/**
	 * Unlike processProcedureDivision, bare paragraphs are walked before sections here, and the
	 * nested program list is used without a null check.
	 */
	private void processNestedProcedureDivision(NestedSourceProgram prog, COBOLProgramInfo info) {
	
		List<String> parms = new ArrayList<String>();
		Sections sections = null;
		Paragraphs paragraphs = null;
		IProcedureDivision pd = prog.getProcedureDivision();
		
		UsingDataNames udn = null;
		if (pd instanceof ProcedureDivision0) {
			ProcedureDivision0 pd0 = (ProcedureDivision0)pd;
			udn = pd0.getUsingDataNames();
			sections = pd0.getSections();
		}
		else if (pd instanceof ProcedureDivision1) {
			ProcedureDivision1 pd1 = (ProcedureDivision1)pd;
			udn = pd1.getUsingDataNames();
			paragraphs = pd1.getParagraphs();
		}
		
		if (udn != null) {
			ByReferenceByValueDataNameList nameList = udn.getByReferenceByValueDataNameList();
            for (int n=0; n<nameList.size(); n++) {
            	ByReferenceByValueDataName brname = nameList.getByReferenceByValueDataNameAt(n);
    			DataNameList dnList = brname.getDataNameList();
    			for (int d=0; d<dnList.size(); d++) {
    				CobolWord cw = dnList.getDataNameAt(d);
    				String name = resolveName(cw);
    				parms.add(name);
    			}
            }
		}

		if (parms != null) {
			info.setUsage(parms);
		}
		
		// Paragraph statements come before loose sentences, as in processParagraphs.
		if (paragraphs != null) {
			ParagraphList pcontent = paragraphs.getParagraphList();
			for (int pc=0; pc<pcontent.size(); pc++) {
				IParagraph paragraph = pcontent.getParagraphAt(pc);
				processParagraph(paragraph, info);
			}
			SentenceList scontent = paragraphs.getSentenceList();
			for (int sc=0; sc<scontent.size(); sc++) {
				processSentence(scontent.getSentenceAt(sc), info);
			}
		}
		if (sections != null) {
			SectionHeaderParagraphList sectionHeaders = sections.getSectionHeaderParagraphs();
			if (sectionHeaders != null) {
				for (int sh=0; sh<sectionHeaders.size(); sh++) {
					Paragraphs para = sectionHeaders.getSectionHeaderParagraphAt(sh).getParagraphs();
					if (para != null) {
						processParagraphs(para, info);
					}
				}
			}
		}
		// process nested programs
		NestedSourceProgramList nestedPrograms = prog.getNestedSourceProgramList();
		for (int ni=0; ni<nestedPrograms.size(); ni++) {			
			NestedSourceProgram nested = nestedPrograms.getNestedSourceProgramAt(ni);
			processNestedProgram(info, nested);
		}
	}
	
	/**
	 * Only Paragraph0 contributes statements; for Paragraph1 the name is inspected and nothing is
	 * recorded.
	 */
	private void processParagraph(IParagraph paragraph, COBOLProgramInfo info) {
	
		if (paragraph instanceof Paragraph0) {
			Paragraph0 p0 = (Paragraph0)paragraph;
			SentenceList sl = p0.getSentenceList();
			for (int i=0; i<sl.size(); i++) {
				Sentence sentence = sl.getSentenceAt(i);
				processSentence(sentence, info);
			}
		}
		else if (paragraph instanceof Paragraph1) {
			Paragraph1 p1 = (Paragraph1)paragraph;
			IParagraphName pn = p1.getParagraphName();
			if (pn instanceof IntegerLiteral) {
				IntegerLiteral literal = (IntegerLiteral)pn;
			}
			else if (pn instanceof ICobolWord) {
				
			}
		}	
	}
	
	/**
	 * Returns the literal text with its quotes for a string literal, the public node name for a
	 * COBOL word, and null for anything else. Also used for data names in USING lists.
	 */
	private String resolveName(IProgramName pn) {
		String name = null;
		if (pn instanceof IStringLiteral) {
			IStringLiteral str = (IStringLiteral)pn;
			name = str.toString();
		}
		else if (pn instanceof CobolWord) {
			CobolWord word = (CobolWord)pn;
			name = word.getPublicNodeName();
		}
		return name;
	}
	
	/**
	 * Statements are visited strictly in source order, which the MOVE tracking depends on.
	 */
	private void processSentence(Sentence sentence, COBOLProgramInfo info) {
		
		StatementList statements = sentence.getStatementList();
		for (int s=0; s<statements.size(); s++) {
			IStatement statement = statements.getStatementAt(s);
			processStatement(statement, info);
		}
	}
	
	/**
	 * Dispatches CALL, ENTRY, PERFORM, EVALUATE, IF and MOVE; all other statements are skipped.
	 * Because the walk is a single forward pass, a MOVE written after a CALL does not affect how
	 * that CALL is resolved.
	 */
	private void processStatement(IStatement statement, COBOLProgramInfo info) {
		
		if (statement instanceof CallStatement) {
			CallStatement callStatement = (CallStatement)statement;
			processCallStatement(callStatement, info);
		}
		else if (statement instanceof IEntryStatement) {
			IEntryStatement entry = (IEntryStatement)statement;
			processEntryStatement(entry, info);
		}
		else if (statement instanceof IPerformStatement) {
			IPerformStatement perform = (IPerformStatement) statement;
			processPerformStatement(perform, info);
		}
		else if (statement instanceof IEvaluateStatement) {
			IEvaluateStatement evaluate = (IEvaluateStatement) statement;
			processEvaluateStatement(evaluate, info);
		}
		else if (statement instanceof IfStatement) {
			IfStatement cond = (IfStatement) statement;
			// Raising the scope before both branches makes any MOVE inside them record an
			// alternate value instead of replacing the variable's value.
			_conditionalScope++;
			
			IStatementNextSentence thenBranch = cond.getStatementNextSentence();
			// A branch that is not a statement list, such as NEXT SENTENCE, is not walked.
			if (thenBranch != null && thenBranch instanceof StatementList ) {
				StatementList tstatements = (StatementList) thenBranch;
				for (int s=0; s<tstatements.size(); s++) {
					IStatement tstatement = tstatements.getStatementAt(s);
					processStatement(tstatement, info);
				}				
			}
			// The else branch is tested against IStatementList but cast to StatementList.
			IStatementNextSentence elseBranch = cond.getStatementNextSentence6();
			if (elseBranch != null && elseBranch instanceof IStatementList) {
				StatementList estatements = (StatementList) elseBranch;
				for (int s=0; s<estatements.size(); s++) {
					IStatement estatement = estatements.getStatementAt(s);
					processStatement(estatement, info);
				}
			}
			// Restoring the depth after the branches keeps later statements outside the IF treated
			// as unconditional.
			_conditionalScope--;
		}
		else if (statement instanceof IMoveStatement) {
			IMoveStatement moveStatement = (IMoveStatement) statement;
			processMoveStatement(moveStatement, info);
		}
	}
	
	/**
	 * Only MoveStatement0 updates variables; the other MOVE forms are accepted and ignored. Only
	 * the first receiving field is updated.
	 */
	private void processMoveStatement(IMoveStatement statement, COBOLProgramInfo info) {
		if (statement instanceof MoveStatement0) {
			MoveStatement0 mv0 = (MoveStatement0)statement;
			IMoveStatementPrefix prefix = mv0.getMoveStatementPrefix();	
			// The source is taken as the prefix's right-hand token text, so a literal keeps its
			// quotes here.
			String valueToSet = prefix.getRightIToken().toString();
			List<String> alternateValues = null;

			// Only a single-quoted source counts as a literal; anything else is looked up as a
			// variable, and when no variable is found the raw token text, such as a double-quoted
			// literal, is used as the value.
			if (!isQuoted(valueToSet)) {
				// is a variable, try to set the value
				Variable valueVar = lookupVariable(valueToSet, info); 
				// When the source is a known variable, its current value and its alternates are
				// copied, so MOVE A TO B makes B carry every program name A might hold.
				if (valueVar != null) {
					valueToSet = valueVar.getValue();
					alternateValues = valueVar.getAlternateValues();
				}	
			}
						
			IToIdentifierListPart toIdentifierList = mv0.getToIdentifierListPart();
			if (toIdentifierList instanceof ToIdentifierListPart0) {
				// find the variable and set the value
				ToIdentifierListPart0 tid0 = (ToIdentifierListPart0)toIdentifierList;
				CIdentifierList idlist = tid0.getIdentifierList();
				// Double quotes are removed from the receiving identifier's text before lookup.
				ICIdentifier id = idlist.getCIdentifierAt(0); // only the first target is used
				String targetVarName = resolveLiteral(id);

				Variable var = lookupVariable(targetVarName, info); 
				if (var != null) {
					// Inside a branch the value becomes an alternate and only fills the main value
					// if none was set yet; outside any branch it replaces the main value. For
					// example VALUE 'P1' then MOVE 'P2' inside an IF keeps P1 as value and P2 as
					// an alternate.
					if (_conditionalScope > 0) {
						var.setAlternateValue(valueToSet);
						if (var.getValue() == null) {
							var.setValue(valueToSet);
						}
					}
					else {
						var.setValue(valueToSet);
					}
					// copy over any alternate values
					if (alternateValues != null) {
						// The source variable's alternates are added whether or not the MOVE is
						// inside a branch.
						for (int a=0; a<alternateValues.size(); a++) {
							String altValue = alternateValues.get(a);
							var.setAlternateValue(altValue);
						}
					}
				}
			}
		}
		else if (statement instanceof MoveStatement1) {
			
		}
		else if (statement instanceof MoveStatement2) {
			
		}
		else if (statement instanceof MoveStatement3) {
			
		}
	}
	
	/**
	 * Only a leading single quote is recognised; a double-quoted string returns false.
	 */
	private boolean isQuoted(String str) {
		if (str.startsWith("\'")) { //$NON-NLS-1$
			return true;
		}		
		return false;
	}
	
	/**
	 * Searches working-storage, then local-storage, then the file section; linkage items are not
	 * found here, so a MOVE or CALL through a linkage item is not resolved by value.
	 */
	private Variable lookupVariable(String variableName, COBOLProgramInfo info) {
		Variable var = info.getVariable(variableName, COBOLProgramInfo.VAR_TYPE_WORKING_STORAGE);
		if (var == null) {
			var = info.getVariable(variableName, COBOLProgramInfo.VAR_TYPE_LOCAL_STORAGE);
			if (var == null) {
				var = info.getVariable(variableName, COBOLProgramInfo.VAR_TYPE_FILE_STORAGE);
			}
		}
		return var;
	}
	
	/**
	 * Each WHEN body is walked at one more level of conditional scope, so assignments there become
	 * alternates just as in an IF.
	 */
	private void processEvaluateStatement(IEvaluateStatement statement, COBOLProgramInfo info) {
	
		EvaluateStatement es = (EvaluateStatement)statement;
		EvalWhenListStatementList evalWhenList = es.getEvalWhenListStatementList();
		if (evalWhenList != null && evalWhenList.size() > 0) {
			int size = evalWhenList.size();
			for (int i=0; i<size; i++) {
				EvalWhenListStatement evalWhen = evalWhenList.getEvalWhenListStatementAt(i);
				StatementList sl = evalWhen.getStatementList();
				_conditionalScope++;
				for (int s=0; s<sl.size(); s++) {
					IStatement stmt = sl.getStatementAt(s);
					processStatement(stmt, info);
				}
				_conditionalScope--;
			}
		}
	}
	
	/**
	 * Only an ENTRY with a literal name creates a COBOLEntry. The name is upper-cased with both
	 * kinds of quote removed, and the entry's USING data names become its usage list.
	 */
	private void processEntryStatement(IEntryStatement statement, COBOLProgramInfo info) {
		String entryName = null;
		if (statement instanceof EntryStatement0) {
			EntryStatement0 e0 = (EntryStatement0)statement;
			IEntryStatementPrefix prefix = e0.getEntryStatementPrefix();
			if (prefix instanceof EntryStatementPrefix0) {
				EntryStatementPrefix0 p0 = (EntryStatementPrefix0)prefix;
				// The literal's text keeps its quotes after trimming; they are removed when the
				// COBOLEntry is built.
				entryName = p0.getLiteral().toString().trim();
			}
			else {
				EntryStatementPrefix1 prefix1 = (EntryStatementPrefix1)prefix;
				System.out.println("entry without literal - not implemented"); //$NON-NLS-1$
			}
			if (entryName != null) {
				IToken tok = statement.getLeftIToken();
				int line = tok.getLine();
				int start = tok.getStartOffset();
				// The end offset is taken as is, without the +1 that program names and call
				// arguments use.
				int end = tok.getEndOffset();
				COBOLEntry entry = new COBOLEntry(info,entryName.toUpperCase().replace("\'", "").replace("\"", ""), line, start, end); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				UsingDataNames udn = e0.getUsingDataNames();
				if (udn != null) {
					List<String> params = new ArrayList<String>();
		     		ByReferenceByValueDataNameList list = udn.getByReferenceByValueDataNameList();
		            for (int u=0; u<list.size(); u++) {
		            	ByReferenceByValueDataName dn = list.getByReferenceByValueDataNameAt(u);
		            	DataNameList dnl = dn.getDataNameList();
		            	for (int d=0; d<dnl.size(); d++) {         	    	
		            		CobolWord cw = dnl.getDataNameAt(d);
		            		String name = resolveName(cw);
		            		params.add(name);
		            	}
		            }					
					entry.setUsage(params);
				}
				// Entries are attached to the program being processed; putProgram later indexes
				// them by name for top-level programs only.
				info.addEntry(entry);
			}
		}
		else if (statement instanceof EntryStatement1) {
			EntryStatement1 statement1 = (EntryStatement1)statement;
		}
	}
	
	/**
	 * Only statements written inline inside a PERFORM are visited; a PERFORM naming a paragraph
	 * leads nowhere from here. PERFORM bodies do not raise the conditional scope, so a MOVE inside
	 * one replaces values.
	 */
	private void processPerformStatement(IPerformStatement statement, COBOLProgramInfo info) {
	
		if (statement instanceof Perform) {
			Perform perform = (Perform)statement;
			StatementList sl = perform.getStatementList();
			if (sl != null) {
				for (int s=0; s<sl.size(); s++) {
					IStatement stmt = sl.getStatementAt(s);
					processStatement(stmt, info);
				}
			}
		}
		else if (statement instanceof PerformTimes) {
			PerformTimes perform = (PerformTimes)statement;
			StatementList sl = perform.getStatementList();
			if (sl != null) {
				for (int s=0; s<sl.size(); s++) {
					IStatement stmt = sl.getStatementAt(s);
					processStatement(stmt, info);
				}
			}
		}
		else if (statement instanceof PerformUntil) {
			PerformUntil perform = (PerformUntil)statement;
			StatementList sl = perform.getStatementList();
			if (sl != null) {
				for (int s=0; s<sl.size(); s++) {
					IStatement stmt = sl.getStatementAt(s);
					processStatement(stmt, info);
				}
			}
		}
		else if (statement instanceof PerformVarying) {
			PerformVarying perform = (PerformVarying)statement;
			StatementList sl = perform.getStatementList();
			if (sl != null) {
				for (int s=0; s<sl.size(); s++) {
					IStatement stmt = sl.getStatementAt(s);
					processStatement(stmt, info);
				}
			}
		}	
	}

	/**
	 * Working-storage items are tagged so lookups can search this section first.
	 */
	private void processWorkingStorageSection(WorkingStorageSection wss, COBOLProgramInfo info) {
		
        processVariables(wss.getDataDescriptionEntries(), info, COBOLProgramInfo.VAR_TYPE_WORKING_STORAGE);
	}

	private void processLocalStorageSection(LocalStorageSection lss, COBOLProgramInfo info) {
		
		processVariables(lss.getDataDescriptionEntries(), info, COBOLProgramInfo.VAR_TYPE_LOCAL_STORAGE);
	}

	private void processLinkageSection(LinkageSection ls, COBOLProgramInfo info) {
		
		processVariables(ls.getDataDescriptionEntries(), info, COBOLProgramInfo.VAR_TYPE_LINKAGE);
	}
	
	/**
	 * Builds the item hierarchy from level numbers: level 01 or 77 starts a new root, and any
	 * other level climbs the parent chain until it finds a lower level. For 01 A, 05 B, 10 C, 05
	 * D, item D climbs from C past B to A and becomes a child of A.
	 */
	private void processVariables(DataDescriptionEntryList ddel, COBOLProgramInfo info, int type) {

        Variable var = null;
        Variable parentVar = null;
        int parentLvl = -1;
        
        for (int d=0; d<ddel.size(); d++) {
        	var = null;
            IDataDescriptionEntry dde = ddel.getDataDescriptionEntryAt(d);
            int lvl = getLevelNumber(dde);
            String dataName = getDataEntryName(dde);
            
            // parentVar holds the previous recorded item, which is the starting point of the
            // climb.
            if (parentVar != null) {
            	if (lvl == 1 || lvl == 77) {
            		parentVar = null;
            	}
            	else {
            		parentLvl = parentVar.getLevel();
            		// An item whose level is not above any ancestor ends with no parent, as a
            		// root.
            		while (lvl <= parentLvl && parentVar != null) {
            			parentVar = parentVar.getParent();
            			if (parentVar != null) {
            				parentLvl = parentVar.getLevel();
            			}
            		}
            	}
            }
            // Entries without a name get no Variable, yet their clauses are still processed with
            // var null and parentVar stays on the previous named item.
            if (dataName != null) {
            	var = info.addVariable(parentVar, dataName, 0, lvl, type);

            }
        	// Clauses are processed after the item is added so that VALUE, USAGE and size details
        	// land on that Variable.
        	processDataDescriptionEntry(dde, info, type, var);
        	if (var != null) {
        		parentVar = var;
        	}
    	}
	}
    
	/**
	 * Both file section entry forms record their items as file storage.
	 */
	private void processFileSectionEntry(IFileSectionEntry fse, COBOLProgramInfo info) {

		if (fse instanceof FileSectionEntry0) {
			FileSectionEntry0 fse0 = (FileSectionEntry0)fse;
			processVariables(fse0.getDataDescriptionEntryList(), info, COBOLProgramInfo.VAR_TYPE_FILE_STORAGE);
		}
		else if (fse instanceof FileSectionEntry1) {
			FileSectionEntry1 fse1 = (FileSectionEntry1)fse;
			processVariables(fse1.getDataDescriptionEntryList(), info, COBOLProgramInfo.VAR_TYPE_FILE_STORAGE);
		}
	}
	
	/**
	 * Estimates an item's byte size from PICTURE, USAGE, OCCURS, VALUE and REDEFINES and stores
	 * it, with the VALUE string and pointer, global and redefine flags, on var when one is given.
	 * Entry forms with no clause list return 0 and change nothing.
	 */
	private int processDataDescriptionEntry(IDataDescriptionEntry entry, COBOLProgramInfo info, int type, Variable var) {

		int totalSize = 0;
		DataDescriptionEntryClauseList clauseList = null;
		DataDescriptionEntryOrCustomAttributeClauseList clauseList2 = null;
		
		if (entry instanceof DataDescriptionEntry0) {
			DataDescriptionEntry0 d0 = (DataDescriptionEntry0)entry;
			clauseList = d0.getDataDescriptionEntryClauses();
		}
		else if (entry instanceof DataDescriptionEntry1) {
			DataDescriptionEntry1 d1 = (DataDescriptionEntry1)entry;
			clauseList2 = d1.getDataDescriptionEntryOrCustomAttributeClauses();
		} 
		else if (entry instanceof DataDescriptionEntry2) {
			DataDescriptionEntry2 d2 = (DataDescriptionEntry2)entry;
			clauseList = d2.getDataDescriptionEntryClauses();
		}

		// The form with custom attribute clauses is handled here; clauses that are neither
		// recognised nor plain data entry clauses are skipped.
		if (clauseList2 != null && clauseList2.size() > 0) {

			int entrySize = 0;
			boolean isRedefine = false;
			int times = 1;
			int usageVal = 0;

			for (int i=0; i<clauseList2.size(); i++) {
				IDataDescriptionEntryOrCustomAttributeClause dclause = clauseList2.getDataDescriptionEntryOrCustomAttributeClauseAt(i);
				if (dclause instanceof IOccursClause) {
					// The last OCCURS clause sets the repeat count; OCCURS 3 makes times 3 and the
					// total triple the element size.
					times = resolveOccursClause((IOccursClause) dclause);
				}
				else if (dclause instanceof IDataValueClause) {
					String value = resolveValueClause((IDataValueClause) dclause);
					if (var != null && value != null) {
						var.setValue(value);
					}
				}
				else if (dclause instanceof IRedefinesClause) {
					// A REDEFINES takes the size of the redefined item as this item's size, unless
					// a later size clause replaces it.
					entrySize = processRedefinesClause((IRedefinesClause) dclause, info, type);
					isRedefine = true;
				}
				else if (dclause instanceof IUsageClause) {
					IUsageClause usage = (IUsageClause) dclause;
					// A pointer is sized as 4 bytes regardless of any PICTURE.
					if (isPointer(usage)) {
						usageVal = 4;
						if (var != null) {
							var.setPointer(true);
						}
					}
					else {
						usageVal = resolveUsageClause(usage);
						// The binary size adjustment happens only when a PICTURE came before the
						// USAGE. PIC 9(12) COMP gives entrySize 0, so the total falls back to the
						// usage size 2; PIC 9(5) COMP gives 4; with USAGE written first the
						// PICTURE size 5 stands.
						if (usageVal > 0 && entrySize > 0) {
							if (entrySize > 9)
								entrySize = 0; // ?
							else if (entrySize > 4)
								entrySize = 4; // 4 bytes 
							else
								entrySize = 2; // 2 bytes
						}
					}
				}
				else if (dclause instanceof IGlobalClause) {
					if (var != null) {
						var.setGlobal(true);
					}
				}
				else if (dclause instanceof ISignClause) {
					
				}
				else if (dclause instanceof IDataDescriptionEntryClause) {
					// Each clause reaching here overwrites entrySize, so the last such clause
					// decides the size.
					entrySize = processDataEntryClause((IDataDescriptionEntryClause) dclause, false, info, type);
				}
			}
			
			// When no clause gave a size, the usage size is used instead: COMP-2 with OCCURS 3
			// gives 8 x 3 = 24.
			totalSize = entrySize * times;
			if (totalSize == 0 && usageVal != 0) {
				totalSize = usageVal*times;
			}
			
			if (var != null) {
				if (isRedefine) {
					var.setRedefine(true);
				}
				if (totalSize > 0) {
					// The size is passed on only when positive; OCCURS counts above 1 are stored
					// separately.
					var.addSize(totalSize);
				}
				if (times > 1) {
					var.setTimes(times);
				}
			}

		}
		else if (clauseList != null && clauseList.size() > 0) {
			
			// Same accumulators as above, but the binary adjustment here runs after all clauses,
			// so clause order does not matter.
			int entrySize = 0;
			boolean isRedefine = false;
			int times = 1;
			int usageVal = 0;

			for (int i=0; i<clauseList.size(); i++) {
				IDataDescriptionEntryClause dclause = clauseList.getDataDescriptionEntryClauseAt(i);
				if (dclause instanceof IOccursClause) {
					times = resolveOccursClause((IOccursClause) dclause);
				}
				else if (dclause instanceof IDataValueClause) {
					String value = resolveValueClause((IDataValueClause) dclause);
					if (var != null && value != null) {
						var.setValue(value);
					}
				}
				else if (dclause instanceof IRedefinesClause) {
					entrySize = processRedefinesClause((IRedefinesClause) dclause, info, type);
					isRedefine = true;
				}
				else if (dclause instanceof IUsageClause) {	
					IUsageClause usage = (IUsageClause) dclause;
					if (isPointer(usage)) {
						usageVal = 4;
						if (var != null) {
							var.setPointer(true);
						}
					}
					else {
						usageVal = resolveUsageClause(usage);
					}
				}
				else if (dclause instanceof IGlobalClause) {
					if (var != null) {
						var.setGlobal(true);
					}
				}
				else {
					// SIGN and other clauses not caught above also land here and overwrite
					// entrySize; processDataEntryClause returns 0 for SIGN, so a SIGN clause after
					// a PICTURE leaves entrySize 0.
					entrySize = processDataEntryClause(dclause, false, info, type);
				}
			}
			
			// A numeric PICTURE with a binary usage becomes 2, 4 or 8 bytes by digit count: PIC
			// 9(4) COMP gives 2, PIC 9(5) COMP gives 4, PIC 9(12) COMP gives 8.
			if (entrySize > 0 && usageVal > 0) {
				if (entrySize > 9)
					entrySize = 8; // ?
				else if (entrySize > 4)
					entrySize = 4; // 4 bytes 
				else
					entrySize = 2; // 2 bytes
			}
			
			// As in the other branch, a zero product falls back to the usage size times the repeat
			// count, so a POINTER with OCCURS 2 gives 8.
			totalSize = entrySize * times;
			if (totalSize == 0 && usageVal != 0) {
				totalSize = usageVal*times;
			}
			
			if (var != null) {
				if (isRedefine) {
					var.setRedefine(true);
				}
				if (totalSize > 0) {
					var.addSize(totalSize);
				}
				if (times > 1) {
					var.setTimes(times);
				}				
			}
		}

		return totalSize;
	}
	
	/**
	 * Entry forms without a level number yield null here, which resolveLevelNumber turns into 66.
	 */
	private int getLevelNumber(IDataDescriptionEntry entry) {
		ILevelNumber lvlNumber = null;
    	if (entry instanceof DataDescriptionEntry0) {
    		DataDescriptionEntry0 d0 = (DataDescriptionEntry0)entry;
    		lvlNumber = d0.getLevelNumber();
    	}
    	else if (entry instanceof DataDescriptionEntry1) {
    		DataDescriptionEntry1 d1 = (DataDescriptionEntry1)entry;
    		lvlNumber = d1.getLevelNumber();
    	}
    	else if (entry instanceof DataDescriptionEntry2) {
    		DataDescriptionEntry2 d2 = (DataDescriptionEntry2)entry;
    		lvlNumber = d2.getLevelNumber();
    	}
    	return resolveLevelNumber(lvlNumber);
	}
	
	/**
	 * Only the first two entry forms give a name; the others return null and so never become
	 * Variables.
	 */
	private String getDataEntryName(IDataDescriptionEntry entry) {
		String name = null;
		if (entry instanceof DataDescriptionEntry0) {
			DataDescriptionEntry0 d0 = (DataDescriptionEntry0)entry;
			name = d0.getPublicNodeName();
	   	}
	   	else if (entry instanceof DataDescriptionEntry1) {
	   		DataDescriptionEntry1 d1 = (DataDescriptionEntry1)entry;
	   		CobolWord word = d1.getDataName();
	   		name = resolveName(word);
	   	}
	   	else if (entry instanceof DataDescriptionEntry2) {
	   		DataDescriptionEntry2 d2 = (DataDescriptionEntry2)entry;
			
	   	}
	   	else if (entry instanceof DataDescriptionEntry3) {
	   		DataDescriptionEntry3 d3 = (DataDescriptionEntry3)entry;
			
	   	} 
	   	return name;
	}
	
	/**
	 * Blank text gives -1; any non-numeric text makes parseInt throw NumberFormatException, which
	 * reaches scan's general catch and ends the scan.
	 */
	private int resolveIntString(String str) {
		if (str.trim().isEmpty()) {
			return -1;
		}
		else {
			return Integer.parseInt(str);
		}
	}
	
	/**
	 * Maps the clause text to a byte size: COMP-1 and COMP-3 give 4, COMP-2 gives 8, COMP, COMP-4,
	 * COMPUTATIONAL, BINARY and COMP-5 give 2, pointer forms give 4, and anything else gives 0.
	 */
	private int resolveUsageClause(IUsageClause usage) {
		
		String usg = ((Object)usage).toString().toUpperCase();
		if (usg.equals(COMP_1)) {
			return 4;
		}
		if (usg.equals(COMP_2)) {
			return 8;
		}
		if (usg.equals(COMP_3)) {
			return 4;
		}
		if (usg.equals(COMP_4) || usg.equals(COMP) || usg.equals(COMPUTATIONAL)) {
			return 2;
		}
		if (usg.equals(BINARY) || usg.equals(COMP_5)) {
			return 2;
		}
		if (usg.equals(USAGE_POINTER) || usg.equals(USAGE_IS_POINTER) || usg.equals(POINTER)) {
			return 4;
		}
		
		return 0;
	}	
	
	/**
	 * Uses the same exact-text comparison as resolveUsageClause, so only the three pointer
	 * spellings count.
	 */
	private boolean isPointer(IUsageClause usage) {

		String usg = ((Object)usage).toString().toUpperCase();
		if (usg.equals(USAGE_POINTER) || usg.equals(USAGE_IS_POINTER) || usg.equals(POINTER)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Level text such as 05 parses to 5; a missing level number is reported as 66.
	 */
	private int resolveLevelNumber(ILevelNumber lvlNumber) {
		if (lvlNumber != null) {
			return resolveIntString(lvlNumber.toString());
		}
		// 66 == rename, which is not supported
		return 66;
	}	
	
	/**
	 * Both fixed forms take their integer literal as the repeat count; the third form and any
	 * other return 1, so they do not multiply the size.
	 */
	private int resolveOccursClause(IOccursClause occurs) {
		if (occurs instanceof OccursClause0) {
			OccursClause0 o0 = (OccursClause0)occurs;
			return resolveIntString(o0.getIntegerLiteral().toString());
		}
		else if (occurs instanceof OccursClause1) {
			OccursClause1 o1 = (OccursClause1)occurs;
			return resolveIntString(o1.getIntegerLiteral().toString());
		}
		else if (occurs instanceof OccursClause2) {
			OccursClause2 clause = (OccursClause2)occurs;
		}
		return 1;	
	}
	
	/**
	 * Returns the VALUE literal with double quotes removed; single quotes stay, so VALUE 'PROGA'
	 * is stored with its quotes.
	 */
	private String resolveValueClause(IDataValueClause value) {
		DataValueClause dvc = (DataValueClause) value;
		ILiteral lit = dvc.getLiteral();
		return resolveLiteral(lit);	
	}
	
	/**
	 * Removes only double quotes: "ABC" becomes ABC while 'ABC' is unchanged. processCallStatement
	 * relies on this to tell a double-quoted name from a variable.
	 */
	private String resolveLiteral(IIdentifierLiteral literal) {
		return literal.toString().replace("\"", ""); //replace double quote with empty string //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * A string literal is joined across continuation lines; any other content identifier is used
	 * as its raw text.
	 */
	private String resolveContentIdentifier(IContentIdentifier contentIdentifier) {
		if (contentIdentifier instanceof ContentIdentifier) {
			if (((ContentIdentifier) contentIdentifier).getLiteral() instanceof IStringLiteral) {
				return resolveStringLiteral((IStringLiteral) ((ContentIdentifier) contentIdentifier).getLiteral());
			}
		}
		return contentIdentifier.toString();
	}
	
	/**
	 * For a continued literal the left token, the continuation text and the right token are
	 * joined, the leading quote of the later parts is dropped, and then every double quote is
	 * removed.
	 */
	private String resolveStringLiteral(IStringLiteral strLiteral) {
		String str = null;
		String left = null;
		String right = null;
		String middle = null;
		
		// For instance tokens "ABC, "DEF and "GHI" join as "ABC, DEF and GHI" and become ABCDEFGHI
		// after the quotes are removed.
		if (strLiteral instanceof StringLiteral6) {
			StringLiteral6 str6 = (StringLiteral6) strLiteral;
			
			left = str6.getLeftIToken().toString();
			
			IStringLiteralLineContinuation continuation = str6.getStringLiteralLineContinuation();
			if (continuation != null) {
				if (continuation instanceof StringLiteralLineContinuation0) {
					StringLiteralLineContinuation0 str0 = (StringLiteralLineContinuation0)continuation;
					middle = str0.getSTRING_LITERAL_CONTINUATION().toString();
					
				}
				else if (continuation instanceof StringLiteralLineContinuation1) {
					StringLiteralLineContinuation1 str1 = (StringLiteralLineContinuation1)continuation; 
					middle = str1.getSTRING_LITERAL_CONTINUATION().toString();
				}
				else if (continuation instanceof StringLiteralLineContinuation2) {
					StringLiteralLineContinuation2 continuation1 = (StringLiteralLineContinuation2)continuation; 
				}
			}	
			// There is no middle part when there is no continuation, or when the continuation
			// is the kind that sets none.
			if (middle != null && middle.startsWith("\"")) { //$NON-NLS-1$
				middle = middle.substring(1);
			}
			
			right = str6.getRightIToken().toString();
			if (right.startsWith("\"")) { //$NON-NLS-1$
				right = right.substring(1);
			}
			
			// Without a continuation middle stays null and only the left and right tokens are
			// joined.
			StringBuffer buf = new StringBuffer();
			buf.append(left);
			if (middle != null) {
				buf.append(middle);
			}
			buf.append(right);
			
			str = buf.toString();
		}
		else {
			str = strLiteral.toString();
		}
		str = str.replace("\"", ""); //replace double quote with empty string //$NON-NLS-1$ //$NON-NLS-2$
		return str;
	}	
	
	/**
	 * Returns a size for a single clause: PICTURE by character count, VALUE by literal size,
	 * REDEFINES by the redefined item's size and USAGE by usage size; every other clause gives 0.
	 */
	private int processDataEntryClause(IDataDescriptionEntryClause dclause, boolean callParm, COBOLProgramInfo info, int type) {
		
		int size = 0;
		
		// Unhandled by implementation is not the same as ignoring them, need to think more about these
		if (dclause instanceof IBlankWhenZeroClause) {
			// not implemented?
			size = 0;
		}
		else if (dclause instanceof IConditionValueClause) {
			// not implemented?
			size = 0;
		}
		else if (dclause instanceof IDataValueClause) {
			DataValueClause dvc = (DataValueClause) dclause;
			ILiteral lit = dvc.getLiteral();
			return processLiteral(lit);
		}
		else if (dclause instanceof IDateFormatClause) {
			// not implemented?
			size = 0;
		}
		else if (dclause instanceof IExternalClause) {
			// not implemented?
			size = 0;
		}
		else if (dclause instanceof IGroupUsageClause) {
			// not implemented?
			size = 0;
		}
		else if (dclause instanceof IJustifiedClause) {
			// not implemented?
			size = 0;
		}
		else if (dclause instanceof IOccursClause) {
			// not implemented?
			size = 0;
		}
		else if (dclause instanceof IPictureClause) {
			PictureClause pc = (PictureClause) dclause;
			// The keyword and the following character are cut off: PIC X(10) leaves X(10), PICTURE
			// 9(4) leaves 9(4). The PICTURE test must come first because PIC is its prefix.
			String key = pc.toString().toUpperCase();
			if (key.startsWith("PICTURE")) { //$NON-NLS-1$
				key = key.substring(8);
			}
			else if (key.startsWith("PIC")) { //$NON-NLS-1$
				key = key.substring(4);
			}
			return parsePictureString(key);
		}
		else if (dclause instanceof IRedefinesClause) {
			return processRedefinesClause((IRedefinesClause) dclause, info, type);
		}
		else if (dclause instanceof ISignClause) {
			// not implemented?
			size = 0;
		}
		else if (dclause instanceof ISynchronizedClause) {
			// not implemented?
			size = 0;
		}
		else if (dclause instanceof IUsageClause) {
			return resolveUsageClause((IUsageClause) dclause);
		}
		else {
			// not there?
			size = 0;
		}
		return size;		
	}
	
	/**
	 * Finds the redefined item by name in the same section type and returns its recorded size, or
	 * 0 when it has not been recorded yet or sits in another section.
	 */
	private int processRedefinesClause(IRedefinesClause rc, COBOLProgramInfo info, int type) {
		RedefinesClause redef = (RedefinesClause) rc;
		CobolWord word = redef.getDataName();
		// When the parser resolved the name to its declaration, the declaration's text is used for
		// the lookup.
		CobolWord declaration = word.getDeclaration();
		String name = word.toString();
		if (declaration != null) {
			name = declaration.toString();
		}

		Variable var = info.getVariable(name, type);
		if (var != null) {
			return var.getSize();
		}
		return 0;
	}
	
	/**
	 * Non-numeric literals are sized by their length without double quotes, so "ABC" gives 3; a
	 * double literal counts as 8, an integer literal as 4 and a figurative constant as 0.
	 */
	private int processLiteral(ILiteral literal) {
		
		int size = 0;
		
		if (literal instanceof IFigurativeConstant) {
			IFigurativeConstant constant = (IFigurativeConstant) literal;
		}
		else if (literal instanceof INonNumeric) {
			size = literal.toString().replace("\"", "").length(); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else if (literal instanceof INumeric) {
			INumeric num = (INumeric) literal;
			if (num instanceof IDoubleLiteral) {
				size = 8;// should we assume double?
			}
			else if (num instanceof IIntegerLiteral) {
				size = 4;
			}
		}		
		return size;
	}
	
	/**
	 * Sizes a BY CONTENT argument that is not a known variable: LENGTH OF gives 9 for call
	 * parameters and 4 otherwise, and a literal gives its length without double quotes. Every call
	 * shown passes true for callParm.
	 */
	private int processContentIdentifier(IContentIdentifier ci, boolean callParm, COBOLProgramInfo info) {
		int size = 0;
		
		if (ci instanceof ContentIdentifier) {
			ContentIdentifier c0 = (ContentIdentifier)ci;
			String left = c0.getLeftIToken().toString();
			if (left.equalsIgnoreCase("LENGTH")) { //$NON-NLS-1$
				if (callParm) {
					size = 9;
				}
				else {
					size = 4;
				}
			}
			else if (c0.getLiteral() instanceof IStringLiteral) {
				// A continued string literal is joined first, so its size is the length of the
				// combined text.
				size = resolveStringLiteral((IStringLiteral) c0.getLiteral()).length();
			}
			else if (c0.getLiteral() instanceof ILiteral) {
				String str = c0.getLiteral().toString();
				str = str.replace("\"", ""); //replace double quote with empty string //$NON-NLS-1$ //$NON-NLS-2$
				size = str.length();
			}
		}
		return size;
	}
	
	/**
	 * Returns the OMITTED text, ADDRESS_OF for an ADDRESS OF register, the qualified data name's
	 * text for ordinary data, or null for other special registers and unknown forms.
	 */
	private String getReferencedIdentifier(IReferenceIdentifier ri) {
		String refereneced = null;
		ICIdentifier id = null;

		if (ri instanceof ReferenceIdentifier) {
			ReferenceIdentifier r0 = (ReferenceIdentifier)ri;
			// An OMITTED argument leaves id null, so the identifier checks below are skipped.
			if (r0.getOMITTED() != null) {
				refereneced = r0.getOMITTED().toString();
			}
			else {
				id = r0.getCIdentifier();
			}
		}
		if (id instanceof CIdentifier0) {
			CIdentifier0 c0 = (CIdentifier0)id;
			IQualifiedDataName qdn = c0.getQualifiedDataName();
			if (qdn instanceof SpecialRegister) {
				SpecialRegister sr = (SpecialRegister) qdn;

				if (sr.getADDRESS() != null) {
					return ADDRESS_OF;
				}
				
				// otherwise the special register is ignored
			}
			else {
				refereneced = qdn.toString();
			}
		}
		return refereneced;
	}
	
	/**
	 * Returns 0 for every value identifier, so BY VALUE arguments are recorded with size 0.
	 */
	private int processValueIdentifier(IValueIdentifier vi, boolean callParm) {
		int size = 0;

		return size;
	}
		
	/**
	 * Records the CALL under the calling program. A callee given as a variable is resolved through
	 * its tracked value and alternates, and each distinct name becomes its own COBOLProgramCall.
	 * Only the CallStatementPrefix0 form is handled.
	 */
	private void processCallStatement(CallStatement callStatement, COBOLProgramInfo info) {
		
		ICallStatementPrefix prefix = callStatement.getCallStatementPrefix();
		if (prefix instanceof CallStatementPrefix0) {

			boolean usedValueFromConditionalScope = false;

			CallStatementPrefix0 cp0 = (CallStatementPrefix0)prefix;
			IIdentifierLiteral idLit = cp0.getIdentifierLiteral();
			String idLitStr = resolveLiteral(idLit);
			// If stripping double quotes changed nothing, the callee was written without them and
			// is treated as a variable name; a single-quoted literal also takes this path and,
			// when no variable matches, falls through to the literal branch.
			boolean calleeIsVariable = idLit.toString().equals(idLitStr);
			
			Variable var = null;
			if (calleeIsVariable) {
				var = lookupVariable(idLitStr, info);
			}

			// check if this is a variable, if so see if it has any alternate values			 
			String programName = null;
			if (var != null) {
				String value = var.getValue();
				// Inside a branch the most recently added alternate is used, on the reading that
				// it was set within the same branch; the flag then stops the other alternates from
				// being added below.
				if (_conditionalScope > 0) {
					List<String> alternateValues = var.getAlternateValues();
					if (alternateValues != null) {
						value = alternateValues.get(alternateValues.size() -1);
						usedValueFromConditionalScope = true;
					}
				}
				// A variable with no tracked value is called by its own name, upper-cased.
				if (value != null) {
					programName = value.toUpperCase().replace("\'", "").replace("\"", ""); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
				}
				else {
					programName = var.getName().toUpperCase().replace("\'", "").replace("\"", ""); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
				}
			}
			else {
				programName = idLitStr.toUpperCase().replace("\'", "").replace("\"",""); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
			}
			
			// A name starting with DFH returns before anything is recorded, so neither the main
			// call nor any alternate is added.
			if (programName.startsWith("DFH")) { //$NON-NLS-1$
				// this is a CICS call
				return;
			}

			// first handle the value that was determined from the call identifier
			addProgramCall(programName, callStatement, info);

			// if no value from within the conditional scope was used, treat all other alternate
			// values as being in a conditional scope
			if (var != null && !usedValueFromConditionalScope) {
				// Each alternate different from the main name becomes an extra call marked as
				// alternate; with value PROGB and alternate PROGC, the call yields PROGB plus an
				// alternate call to PROGC.
				List<String> alternatePrograms = var.getAlternateValues();
				if (alternatePrograms != null && alternatePrograms.size() > 0) {
					for (int alt=0; alt<alternatePrograms.size(); alt++) {
						String altProgram = alternatePrograms.get(alt);
						if (altProgram != null) {
							altProgram = altProgram.toUpperCase().replace("\'", "").replace("\"",""); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
							// check if a duplicate of first one
							if (!altProgram.equals(programName)) {
								// An alternate equal to another alternate but not to the main name
								// is added once for each time it occurs in the list.
								COBOLProgramCall altCall = addProgramCall(altProgram, callStatement, info);
								altCall.setAlternateCall(true);
							}
						}
					}
				}
			}				
		}
	}

	/**
	 * The call takes the caller's name, callee name and CALL line; with a USING phrase the offsets
	 * span that phrase and its arguments are added in order.
	 */
	private COBOLProgramCall addProgramCall(String programName, CallStatement callStatement, COBOLProgramInfo info) {

		COBOLProgramCall call = new COBOLProgramCall(info.getName(), programName, callStatement.getLeftIToken().getLine());
		CallUsing cusing = callStatement.getCallUsing();
		if (cusing != null) {
			UsingByEntryList usingList = cusing.getUsingByList();
			IToken ltoken = cusing.getLeftIToken();
			int start = ltoken.getStartOffset();
			IToken rtoken = cusing.getRightIToken();
			// The end offset is exclusive, one past the last character of the USING phrase.
			int end = rtoken.getEndOffset() + 1;
			call.setStartOffSet(start);
			call.setEndOffSet(end);
			
			List<ILocatableConstruct> parms = processUsingList(usingList, info, true);
			for (int s=0; s<parms.size(); s++) {
				call.addArgument((IArgument) parms.get(s));
			}
		}
		info.addCall(call);
		return call;
	}
	
	/**
	 * Collects arguments from all BY CONTENT, BY REFERENCE and BY VALUE groups into one list in
	 * source order.
	 */
	private List<ILocatableConstruct> processUsingList(UsingByEntryList usingList, COBOLProgramInfo info, boolean callParm) {
		
		List<ILocatableConstruct> parms = new ArrayList<ILocatableConstruct>();
		for (int u=0; u<usingList.size(); u++) {
			IUsingByEntry using = usingList.getUsingByEntryAt(u);
			// true is passed as callParm whatever this method received.
			processUsing(using, info, true, parms);
		}
		return parms;
		
	}
	
	/**
	 * Each argument becomes an Argument with a size and its position, or a DummyArgument holding
	 * the name when a BY REFERENCE name matches no variable. Positions are the first token's line,
	 * start offset and exclusive end offset.
	 */
	private void processUsing(IUsingByEntry using, COBOLProgramInfo info, boolean callParm, List<ILocatableConstruct> parms) {
		if (using instanceof UsingByContent) {
			UsingByContent uc = (UsingByContent) using;
			ContentIdentifierList content = uc.getContentIdentifierList();
			for (int c=0; c<content.size(); c++) {
				IContentIdentifier ci = content.getContentIdentifierAt(c);
				IToken token = ci.getLeftIToken();
				int line = token.getLine();
				int start = token.getStartOffset();
				int end = token.getEndOffset() + 1;
				
				// check for variable first, then do processing
				String used = resolveContentIdentifier(ci);
				// BY CONTENT searches working-storage, local-storage and file section, but not
				// linkage; a name found nowhere is sized from its own text by
				// processContentIdentifier.
				Variable var = info.getVariable(used, COBOLProgramInfo.VAR_TYPE_WORKING_STORAGE);
				if (var == null) {
					var = info.getVariable(used, COBOLProgramInfo.VAR_TYPE_LOCAL_STORAGE);
					if (var == null) {
						var = info.getVariable(used, COBOLProgramInfo.VAR_TYPE_FILE_STORAGE);
					}
				}
				if (var != null) {
					Argument parm = new Argument(var.getSize(),line,start,end);
					parms.add(parm);
				}
				else {
					int size = processContentIdentifier(ci, callParm, info);
					Argument parm = new Argument(size,line,start,end);
					parms.add(parm);
				}
			}
		}
		else if (using instanceof UsingByReference) {
			UsingByReference ur = (UsingByReference) using;
			ReferenceIdentifierList refs = ur.getReferenceIdentifierList();
			for (int r=0; r<refs.size(); r++) {
				IReferenceIdentifier ri = refs.getReferenceIdentifierAt(r);
				IToken token = ri.getLeftIToken();
				int line = token.getLine();
				int start = token.getStartOffset();
				int end = token.getEndOffset() + 1;
				// Subscripts are counted so that a table element such as T(3) can be sized as one
				// element rather than the whole table.
				Subscripts subscripts = null;
				if (ri instanceof ReferenceIdentifier && ((ReferenceIdentifier) ri).getCIdentifier() instanceof CIdentifier0) {
					subscripts = ((CIdentifier0) ((ReferenceIdentifier) ri).getCIdentifier()).getSubscripts();
				}
				
				// No name is returned for a special register other than ADDRESS OF, so the
				// reference text is used instead.
				String referenced = getReferencedIdentifier(ri);
				// Special registers other than ADDRESS OF give null, so the whole reference text
				// is used as the name.
				if (referenced == null) {
					referenced = ri.toString();
				}
				referenced = referenced.toUpperCase();
				if (referenced.equals(ADDRESS_OF)) {
					int size = 4;
					Argument parm = new Argument(size,line,start,end);
					parms.add(parm);
				}
				else {
					// BY REFERENCE also searches linkage, between local-storage and the file
					// section, so passing a received parameter on is sized too.
					Variable var = info.getVariable(referenced, COBOLProgramInfo.VAR_TYPE_WORKING_STORAGE);
					if (var == null) {
						var = info.getVariable(referenced, COBOLProgramInfo.VAR_TYPE_LOCAL_STORAGE);
					}
					if (var == null) {
						var = info.getVariable(referenced, COBOLProgramInfo.VAR_TYPE_LINKAGE);
					}
					if (var == null) {
						var = info.getVariable(referenced, COBOLProgramInfo.VAR_TYPE_FILE_STORAGE);
					}
					if (var != null) {
						int numSubscripts = 0;
						if (subscripts != null) {
							SubscriptList sslist = subscripts.getSubscriptList();
							if (sslist != null) {
								numSubscripts = sslist.size();
							}
						}
						// The number of subscripts is passed to getSize so the size can reflect
						// how many table levels are indexed.
						Argument parm = new Argument(var.getSize(numSubscripts),line,start,end);
						parms.add(parm);
					}
					else {
						// An unknown name is kept upper-cased so that later analysis can report or
						// resolve it.
						parms.add(new DummyArgument(referenced,line,start,end));
					}
				}
			}
		}
		else if (using instanceof UsingByValue) {
			UsingByValue uv = (UsingByValue) using;
			ValueIdentifierList vals = uv.getValueIdentifierList();
			for (int v=0; v<vals.size(); v++) {
				IValueIdentifier vi = vals.getValueIdentifierAt(v);
				IToken token = vi.getLeftIToken();
				int line = token.getLine();
				int start = token.getStartOffset();
				int end = token.getEndOffset() + 1;
				// processValueIdentifier always gives 0, so a BY VALUE argument carries only its
				// position.
				int size = processValueIdentifier(vi, callParm);
				Argument parm = new Argument(size,line,start,end);
				parms.add(parm);
			}
		}
	}
	
	/**
	 * Counts the storage positions in a picture string: repeat counts in brackets are expanded,
	 * then S, V, E, sign characters and blanks are not counted. For example S9(4)V99 expands to
	 * S9999V99 and gives 6, and X(10) gives 10.
	 */
	private int parsePictureString(String str) {
		char lastChar = '-'; //$NON-NLS-1$
		char beforeBrackets = '-'; //$NON-NLS-1$
		boolean inBrackets = false;
		StringBuffer inBracketsBuffer = null;
		
		StringBuffer buf = new StringBuffer();
		for (int i=0; i<str.length(); i++) {
			char c = str.charAt(i);
			// The character before the bracket is remembered so the repeat can copy it.
			if (c == '(') {
				inBrackets = true;
				beforeBrackets = lastChar;
				inBracketsBuffer = new StringBuffer();
			}
			else if (c == ')') {
				inBrackets = false;
				// repeat the character before the brackets
				int val = Integer.parseInt(inBracketsBuffer.toString());
				inBracketsBuffer = null;
				// The character already appended once, so it is added val - 1 more times: 9(4)
				// adds three more 9s after the first.
				for (int v=1; v<val; v++) {
					buf.append(beforeBrackets);
				}
			}
			else if (Character.isDigit(c)) {
				// Digits inside brackets build the repeat count; outside brackets a digit is an
				// ordinary picture symbol such as 9.
				if (inBrackets) {
					if (inBracketsBuffer != null) {
						inBracketsBuffer.append(c);
					}
				}
				else {
					lastChar = c;
					buf.append(c);
				}
			}
			else {
				lastChar = c;
				buf.append(c);
			}
		}
		
		int size = 0;
		for (int i=0; i<buf.length(); i++) {
			char c = buf.charAt(i);
			// Lower-case letters are excluded as well because the input may not be upper-cased by
			// every caller.
			if (c != 's' && c != 'S' && c != 'v' && c != 'V' &&
				c != '+' && c != '-' && c != 'e' && c != 'E' && c!=' ') 
			{
				size++;
			}
		}
		return size;
	}
}
