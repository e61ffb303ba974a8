package com.ibm.ftt.language.cobol.contentassist;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.LocalResourcePropertyUtils;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.language.cobol.lpex.SystemzInternalCobolParser;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.language.manager.impl.CopyIncludeSynonymRegistry;
import com.ibm.ftt.language.manager.impl.Language;
import com.ibm.ftt.language.manager.impl.LanguageResources;
import com.ibm.ftt.language.manager.impl.SynonymDefinition;
import com.ibm.ftt.language.manager.impl.contentassist.ContentAssistLpexHelper;
import com.ibm.ftt.language.manager.impl.contentassist.CurrentStatement;
import com.ibm.ftt.language.manager.impl.contentassist.LanguageInclude;
import com.ibm.ftt.language.manager.impl.contentassist.LanguageParser;
import com.ibm.ftt.language.manager.impl.contentassist.LanguageScopeStructure;
import com.ibm.ftt.language.manager.impl.contentassist.LanguageStatement;
import com.ibm.ftt.language.manager.impl.contentassist.LanguageToken;
import com.ibm.ftt.language.manager.impl.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.lpex.document.SystemzLpexDocument;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.local.builders.utils.ZOSLocalBuildUtil;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryFactory;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.util.PBEditorManager;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * This class analyzes a file to determine the scope structure of the file and possible content assist proposals.
 * The parse method parses the file.
 * The getCurrentStatement method returns the statement at the cursor location.
 */
public class CobolLanguageParser extends LanguageParser {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, " //$NON-NLS-1$ // $NON-NLS-2$
			+ "Copyright Example Corp. 2001, 2005 All rights reserved.  " //$NON-NLS-1$ // $NON-NLS-2$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$ // $NON-NLS-2$
			+ "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$ // $NON-NLS-2$

	private final static String SEPARATORS = "(=+*<>/"; //$NON-NLS-1$

	/** used to find the verbs for determining the current structure */
	private CobolVerbs cobolVerbs = null;

	/** The scope structure that contains this parse information */
	private CobolProgramStructure topStructure;
	
	/** The current scope */
	private CobolProgramStructure currentStructure;

	/** the previous identifier (used for data division) */
	private CobolIdentifier previousIdentifier;

	/** this flag indicates if the previous statement had no period */
	private boolean previousLineHasNoPeriod;

	/** The progress monitor used while the parse is running, null otherwise */
	private IProgressMonitor monitor = null;

	/** the files currently being parsed, used to detect recursive copy statements */
	private Vector<String> copyBooks;

	/** 
	 * A flag indicating if the current line is a data description. 
	 * If the current line in the program is a data description, it will invoke the processDataDescription method.
	 * 
	 * @see processDataDescription 
	 */
	private boolean dataDescription = false;

	/** 
	 * This flag indicates that the current structure has a copy statement on this line. If this flag is true after
	 * the processAreaA and processAreaB methods have been invoked, then the processCopyStatement will be invoked.
	 * 
	 * @see processCopyStatement
	 */
	private boolean copyStatement = false;

	/** The first token on this line (could be in the prefix, area A, or area B) */
	private LanguageToken firstToken = null;
	
	/** The second token on this line */
	private LanguageToken secondToken = null;

	private CopyIncludeSynonymRegistry registry = null;
	
	private Vector<SynonymDefinition> synonyms = null;
	
	// constants
	private CobolLanguageConstant constants = null;
	
	/** the content assist cache preference, read again after each copy statement */
	boolean cachePreference = false;

	IFile input;
	
	/** 
	 * this flag indicates whether the copybook preload is complete.  The parser cannot
	 * process copy statements until the preload is complete. 
	 */
	boolean copybookPreloadComplete = false;

	/**
	 * Constructor
	 * @param lpexEditor The current Lpex editor
	 */
	public CobolLanguageParser(LpexTextEditor lpexEditor, IFile input, CobolVerbs verbs) {
		super(lpexEditor, input);
		cobolVerbs = verbs;
		
		//get number of columns removed from document
		int columnOffset = 0;
		IDocument doc = ((SystemzLpex)lpexEditor).getDocument();

		if (doc instanceof SystemzLpexDocument) {
			SystemzLpexDocument szDoc = (SystemzLpexDocument)doc;
			columnOffset = szDoc.getNumberOfColumnsRemoved(); 
		}		

		constants = new CobolLanguageConstant(columnOffset);
		copyBooks = new Vector<String>();
		this.input = input;
		registry = CopyIncludeSynonymRegistry.getSingleton();
		synonyms = registry.getSynonymDefinitions("COBOL"); //$NON-NLS-1$
	}

	/**
	 * The parse method starts at the given element, finds all the data division items,
	 * and stores them in the CobolProgramStructure.
	 */
	public void parse(int element) {
		Trace.trace(this, "com.ibm.ftt.language.cobol", 3, "parse(int) <START>"); //$NON-NLS-1$ // $NON-NLS-2$
		
		// add this file to the copy books list (in case there is a recursive copy statement)
		this.copyBooks.clear();
		
		String baseFile = null;
		if (input.isLinked(IResource.CHECK_ANCESTORS) == true) {
			baseFile = input.getLocationURI().toString();
		} else {
			baseFile = input.getLocation().toOSString(); 
		}
		this.copyBooks.add(baseFile);
		
		// element numbers start at 1
		if (element < 1) {
			element = 1;
		}
		SyntaxDebugUtility.println("\nCobolLanguageParser.parse: start element: " + element); //$NON-NLS-1$

		IFile file = getInputFile();

		// check if a parse is already in progress for this file
		PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
		boolean parsing = properties.getParsing();
		// The parsing flag lives in the file properties, so a second parser on the same file sees
		// it as well. Every path that sets it to true must set it back to false, or this file is
		// never parsed again.
		if (parsing) {
			Trace.trace(this, "com.ibm.ftt.language.cobol", 3, "parse(int) Parse already in progress");  //$NON-NLS-1$ // $NON-NLS-2$
			return;
		}
		//set the parsing flag to true
		properties.setParsing(true);
		
		// set the included files for this part file
		setIncludedFiles((List)properties.getIncludedFiles());
		// set the structure for this part file (this will be the top level structure)
		setStructure((LanguageScopeStructure)properties.getStructure());
		// set the min/max line numbers
		setMinimumLine(properties.getMinimumLine());
		setMaximumLine(properties.getMaximumLine());
		// set the CICS level
		setCICSLevel(properties.getCICSLevel());

		boolean cachePreference = false;
		cachePreference = SystemzLpexPlugin.getDefault().getPreferenceStore().getBoolean("com.ibm.ftt.lpex.systemz.pref_contentassistcache"); //$NON-NLS-1$

		boolean canIgnoreUnrefreshedCopyBooks = cachePreference;
		List<String> refreshedCopyBooks = (List<String>)properties.getRefreshedFiles();

		// A refreshed-copybooks list that is null means no copybook refresh has run yet. An empty
		// list is stored so a later parse takes the branch below and reparses.
		if (canIgnoreUnrefreshedCopyBooks && refreshedCopyBooks == null) {
			//if we have a flag set to use cache, but there is no 'refreshedCopyBooks' list, then we
			//haven't done a copybook refresh yet so don't skip any copybooks.
			canIgnoreUnrefreshedCopyBooks = false;
			refreshedCopyBooks = new LinkedList<String>();
			properties.setRefershedFiles(refreshedCopyBooks);

		} else if (canIgnoreUnrefreshedCopyBooks && refreshedCopyBooks != null) {
			//a 'refreshedCopyBooks' list already exists, so the copybooks
			//must be reparsed and will not be ignored.
			canIgnoreUnrefreshedCopyBooks = false;

			// The list is cleared after this one use, so the next parse with the cache preference
			// set starts over at the branch above.
			properties.setRefershedFiles(null);
			// Moving the start past element 1 keeps the cached-structure shortcut below from
			// ending the parse early, so the file is parsed again and the copybooks named in the
			// refreshed list are visited.
			element = 2;
		
		}
		
		
		topStructure = (CobolProgramStructure) getScopeStructure();

		// With a cached structure and a parse from the top of the file, the cached result is kept
		// as is. Only the parsing flag is reset.
		if (properties.getStructure() != null && element == 1) {
			// if we have a structure and it is the top element
			// there is nothing to do
			properties.setParsing(false);
		} else {

			// remove any file information past this element
			if (!canIgnoreUnrefreshedCopyBooks) {
				// The structure is looked up at the line before the start element, because that is
				// the scope the parse resumes in. Null means nothing precedes the start, so
				// everything is rebuilt.
				currentStructure = (CobolProgramStructure) getCurrentStructure(new LpexDocumentLocation(element - 1, 1));
				if (currentStructure == null) {
					topStructure = null;
					previousIdentifier = null;
				} else {
					// The structure may move the start back, for example to the beginning of a
					// statement that spans the old start. The returned element is used from here
					// on.
					element = currentStructure.removeInformationAfterElement(element, this);
					previousIdentifier = currentStructure.getLastIdentifier();
					// -1 marks the structure as open. The loop after the parse sets the real end
					// line.
					currentStructure.setEndLine(-1);
				}
				// Included files that begin at or after the start are dropped so that parseFile
				// can add them again without duplicates.
				removeIncludedFilesAfterLine(element);
			
				SyntaxDebugUtility.println("\n> CobolLanguageParser:parse:after removal. element: "+ element); //$NON-NLS-1$
				if (topStructure != null) {
					topStructure.print("  > "); //$NON-NLS-1$
				} else {
					SyntaxDebugUtility.println("  > structure is null."); //$NON-NLS-1$
				}
			} 

			// run the parse with a busy cursor
			previousLineHasNoPeriod = false;
				
				// Final copies are needed because the anonymous Runnable below captures these
				// values.
				final PBSystemIFileProperties fprops = properties;
				final int felement = element;
				final boolean fignore = canIgnoreUnrefreshedCopyBooks;
				
				try {
					final Runnable runnable = new Runnable() {
						public void run() {
							parseFile(createNewLpexParser(fprops), null, felement, fignore);
							monitor = null;
						}
					};	

					IWorkbench wb = PlatformUI.getWorkbench();
					IProgressService ps = wb.getProgressService();
					// busyCursorWhile runs this off the UI thread. The parse itself goes back to
					// the display thread through syncExec because it reads LPEX views and pumps
					// events.
					ps.busyCursorWhile(new IRunnableWithProgress() {
						public void run(IProgressMonitor pm) throws InvocationTargetException, InterruptedException  {
							pm.beginTask(LanguageResources.Language_CodeAssistCalculating, IProgressMonitor.UNKNOWN);
							// The monitor is published in a field so parseFile can clear its
							// subtask. The Runnable sets it back to null when the parse ends.
							monitor = pm;
							Display.getDefault().syncExec(runnable);
						}
					});
				} catch (Exception ex) {
					Trace.trace(this, "com.ibm.ftt.resources.core", 1, ex.getMessage(), ex);
					ex.printStackTrace();
				}

			// set the end line for the structure being updated 
			while (currentStructure != null) {
				currentStructure.setEndLine(getLpexParser().lpexView().elements());
				currentStructure = (CobolProgramStructure)currentStructure.getParent();
			}
			
			// reset the top structure since this is the base file
			setScopeStructure(topStructure);
			
			SyntaxDebugUtility.println("\n> CobolLanguageParser:parse:"); //$NON-NLS-1$
			if (topStructure != null) {
				topStructure.print("  > "); //$NON-NLS-1$
			} else {
				SyntaxDebugUtility.println("  > structure is null."); //$NON-NLS-1$
			}

			// save the included files for this part file
			properties.setIncludedFiles(getIncludedFiles());
			// save the structure for this part file (this will be the top level structure)
			properties.setStructure(getStructure());
			// save the min/max line numbers
			properties.setMinimumLine(getMinimumLine());
			properties.setMaximumLine(getMaximumLine());
			// save the CICS level
			properties.setCICSLevel(getCICSLevel());
			//set the parsing flag to false so the copybooks can be parsed
			properties.setParsing(false);
		}

		Trace.trace(this, "com.ibm.ftt.language.cobol", 3, "parse(int) <END>"); //$NON-NLS-1$ // $NON-NLS-2$
	}

	/**
	 * This returns a new LPEX parser for the base part file for the given properties.
	 * A new parse object is returned if the properties do not have a cached
	 * structure.
	 * @param properties the part file properties 
	 * @return new parser object or the current lpex parse object
	 */
	private LpexCommonParser createNewLpexParser(PBSystemIFileProperties properties) {
		//check if a cached structure is being used
		if (properties.getStructure() != null) {
			// a cached structure is being used so we can just use the first part's parser
			return getLpexParser();
		}
		//no cached structure.. check for filename. null filename means this is the base file and we are using the editor content 
		String filename = getInputFilename();
		if (filename == null) {
			return getLpexParser();
		}
		//this is the base file and we are using the file system content 
		LpexView view = ContentAssistLpexHelper.createLpexView(filename);
		return (LpexCommonParser)view.parser();
	}
	
	/**
	 * Parses elements from the given element to the end of the parser's view. For a copy file,
	 * every item found is recorded at the line of the include that brought it in, so positions
	 * always refer to the including source. This calls itself through processCopyStatement for
	 * nested copies.
	 */
	private void parseFile(LpexCommonParser parser, LanguageInclude copy, int element, boolean canIgnoreUnrefreshedCopyBooks) {
		int elementInSource;
		int elementOfCopyInSource = -1;

		if (copy != null) {
			elementOfCopyInSource = copy.getElementInSource();
		}

		elementInSource = -1;
		while (element <= parser.lpexView().elements()) {
			// These flags are per line. They are reset here so a COPY or data item on one line is
			// never handled again on the next.
			dataDescription = false;
			copyStatement = false;
			
			// make sure this is not a comment or debug line
			if (isCodeLine(parser, element) == true) {
				
				//keep the user interface responsive while parsing
				Display.getDefault().readAndDispatch();
				
				// Copy files report their content at the source line of the include, so content
				// assist can map back to the base file.
				if (elementOfCopyInSource > 0) {
					elementInSource = elementOfCopyInSource;
				} else {
					elementInSource = element;
				}

				// check for a keyword in the prefix area
				firstToken = getFirstTokenInPrefixArea(parser, element);
				secondToken = null;
				
				if (firstToken != null) {
					processPrefixArea(parser, element, elementInSource, copy);
				} 
				// A synonym found in the prefix area already marks a copy statement, and areas A
				// and B are not scanned for this line.
				if (copyStatement == false) {
					// search for token in area A
					firstToken = getFirstTokenInAArea(parser, element);
					secondToken = null;
					
					if (firstToken != null) {
						processAreaA(parser, element, elementInSource, copy);
					} else {
						firstToken = getFirstTokenInBArea(parser, element);
						if (firstToken != null) {
							processAreaB(parser, element, elementInSource, copy);
						}
					}
				}

				if (dataDescription == true) {
					processDataDescription(elementInSource, copy);
				}
				
				if (copyStatement == true) {
					// processCopyStatement can parse a whole copy file, which overwrites
					// firstToken. The token is restored so the scan for more statements later on
					// this line continues from the right place.
					LanguageToken saveToken = firstToken;
					processCopyStatement(parser, element, copy, canIgnoreUnrefreshedCopyBooks);
					firstToken = saveToken;
					
					//the user may have changed the preference, read it again
					cachePreference = SystemzLpexPlugin.getDefault().getPreferenceStore().getBoolean("com.ibm.ftt.lpex.systemz.pref_contentassistcache"); //$NON-NLS-1$
				}
				
				if (firstToken != null) {
					dataDescription = false;
					copyStatement = false;
					
					// set the starting token and check for the next area B verbs (after a '.')
					LpexDocumentLocation location = null;
					boolean foundEndOfLine = false;
					// After the first statement the rest of the line is scanned for a '.' followed
					// by a further statement, so a line such as "MOVE A TO B. COPY X." is also
					// handled.
					int currentLine = firstToken.getLocation().element;
					while (foundEndOfLine == false & firstToken != null) {
						location = firstToken.getNextLocation();
						if (location.element == currentLine) {
							firstToken = getNextToken(parser, location);
							if (firstToken != null) {
								if (firstToken.equals(".")) { //$NON-NLS-1$
									//get the last token before the end of the code area
									LpexDocumentLocation temp = new LpexDocumentLocation(element, constants.CODE_AREA_END_POSITION + 1);
									LanguageToken last = getPreviousTokenInLine(parser, temp);

									//check if the '.' is the last token on the line
									if (firstToken.getLocation().element > last.getLocation().element
									   || (firstToken.getLocation().element == last.getLocation().element
											&& firstToken.getLocation().position >= last.getLocation().position ) ) {
										foundEndOfLine = true;
										previousLineHasNoPeriod = false;
										continue;
									}


									// found the '.', so get the next token
									location = firstToken.getNextLocation();
									firstToken = getNextToken(parser, location);
									// The token after an embedded '.' is treated as the start of a
									// new area-B statement, with the same data description and
									// copy handling as the start of the line.
									processAreaB(parser, element, elementInSource, copy);
									
									if (dataDescription == true) {
										processDataDescription(elementInSource, copy);
									}
									if (copyStatement == true) {
										LanguageToken saveToken = firstToken;
										processCopyStatement(parser, element, copy, canIgnoreUnrefreshedCopyBooks);
										firstToken = saveToken;
									}
								}
							} else {
								// With no period at the end of the line, the next line continues
								// this statement. processAreaB then does not treat a leading
								// number on that line as a level number.
								foundEndOfLine = true;
								previousLineHasNoPeriod = true;
								
								Trace.trace(this, "com.ibm.ftt.resources.core", 1, "CobolLanguageParser:parseFile - ran out of tokens (should not happen");
							}
						} else {
							// The next token lies on a later element, so this line ended without a
							// period.
							foundEndOfLine = true;
							previousLineHasNoPeriod = true;
						}
					}
				}
			}
			element++;
		}
		if (monitor != null) {
			// The monitor belongs to the UI progress service, so it is only touched from the
			// display thread.
			if (Thread.currentThread() == Display.getDefault().getThread()) {
				monitor.subTask(null);
			}
		}
	}

	/**
	 * Process the file found from a copy statement. 
	 * @param parser LPEX parser
	 * @param element current element number to be processed
	 * @param copy language include for this file
	 */
	private void processCopyStatement(LpexCommonParser parser, int element, LanguageInclude copy, boolean canIgnoreUnrefreshedCopyBooks) {
		//get file properties
		IFile ifile = getInputFile();
		// Copy statements are skipped until the preload is done. For remote files using the cache
		// they are also skipped when no copybook is waiting for a refresh.
		boolean remote = !PBResourceUtils.isLocal(ifile);
		PBSystemIFileProperties properties = new PBSystemIFileProperties(ifile);
		List<String> refreshedCopyBooks = (List<String>)properties.getRefreshedFiles();

		//we cannot process copy statements unless the copybook preload is complete
		if (!isCopybookPreloadComplete() 
				//or if the file is remote
				||
				(remote
				//and we have a flag set to use cache
				&& canIgnoreUnrefreshedCopyBooks
				//and the 'refreshed files' list is null or empty
				&& (refreshedCopyBooks == null 
						|| refreshedCopyBooks.isEmpty())
				)
		  ) {
			
			if (ifile != null) {
				Trace.trace(this, "com.ibm.ftt.resources.core", 2, "CobolLanguageParser:processCopyStatement: Not processing copybook: " + ifile.getName());
			}
			return;
		}
		
		// A copy with no member token is ignored. For remote files using the cache, only members
		// still in the refreshed list are parsed again, and all others keep their cached contents.
		if (secondToken == null || 
				(
				//when remote and using the cache, only process copy statements
				//whose copybook is in the refreshed list
				remote && canIgnoreUnrefreshedCopyBooks
				&& (refreshedCopyBooks == null || !refreshedCopyBooks.contains(secondToken.getStringValue()))
				)
				) {
			return;
		}
		
		// The member is taken out of the list once handled, so a second COPY of the same member in
		// this parse is not refreshed twice.
		if (refreshedCopyBooks != null) {
			//if there is a refresh list, remove this copybook from the list if present
			refreshedCopyBooks.remove(secondToken.getStringValue());
		}

		// found copy statement
		LpexDocumentLocation location = secondToken.getNextLocation();
		// Only "OF" or "IN" after the member introduces a library name. Any other following token
		// is not a library, so the library stays null and the default search path is used.
		LanguageToken libraryName = getNextToken(parser, location);
		if (libraryName != null) {
			if (libraryName.equals("OF") || libraryName.equals("IN")) { //$NON-NLS-1$ //$NON-NLS-2$
				location = libraryName.getNextLocation();
				libraryName = getNextToken(parser, location);
			} else {
				libraryName = null;
			}
		}

		String file = getCopyFile(secondToken, libraryName);
		if (file != null) {

			// copyBooks holds the chain of files being parsed, from the base file down to this
			// one. A file already in it would copy itself, so it is skipped to prevent endless
			// recursion.
			if (copyBooks.contains(file) == false) {
				// add this file to the list of used copy books
				this.copyBooks.add(file);

				//get or create the view used to parse the copy file
				LpexView viewForCopy = ContentAssistLpexHelper.createLpexView(file);
				LpexCommonParser parserForCopy = (LpexCommonParser) viewForCopy.parser();	
				// With no parser from the helper, a standalone view gets the cobol parser and a
				// full parse, so styles and tokens are ready before parseFile reads them.
				if(parserForCopy == null) {
					viewForCopy = new LpexView(file, false);
					viewForCopy.doCommand("set updateProfile.parser cobol");
					viewForCopy.doCommand("updateProfile");
					parserForCopy = (LpexCommonParser) viewForCopy.parser();	
					parserForCopy.parseAll();
				}
				
				LanguageInclude newCopy = new LanguageInclude(file, this, element, copy);
				addIncludedFile(newCopy);
				
				// parse the copy file
				LpexCommonParser p = parserForCopy;
				// Nested copies start at element 1 with the cache filter off, so every copy inside
				// a copybook is followed.
				parseFile(p, newCopy, 1, false);

				// remove the file from the list of used copy books
				this.copyBooks.remove(file);
			} else {
				Trace.trace(this, "com.ibm.ftt.resources.core", 1, "CobolLanguageParser:processCopyStatement: Recursive copybook detected before processing copybook: " + file);
			}
		}
	}

	/**
	 * Process a data description
	 * @param elementInSource element number in the source code where this data description is located
	 * @param copy the language include object for the file that contains this data description
	 */
	private void processDataDescription(int elementInSource, LanguageInclude copy) {
		try {
			int level = Integer.parseInt(firstToken.getStringValue());
			// For example "05 WS-NAME PIC X." gives level 5 with the name WS-NAME. A level such as
			// 50 or 99 is not recorded.
			if (level >= 1 && level <= 49 || level == 66 || level == 77 || level == 88) {
				//valid level number (valid levels: 01 - 49, 66, 77, 88)
				if (secondToken != null && (
						secondToken.getType() == 3 
						|| secondToken.equals("FILLER")  //$NON-NLS-1$
						|| secondToken.equals(".") //$NON-NLS-1$
						)
						) {

					// A data item with no scope before it, as in a copybook holding only data,
					// gets a program structure labelled 22 (the WORKING-STORAGE code from
					// checkStructureLabelName). The label sits one line above the item so that the
					// item falls inside it.
					if (currentStructure == null) {
						currentStructure = new CobolProgramStructure(elementInSource, null);
						topStructure = currentStructure;
						currentStructure.addStructureLabel(new CobolStructureLabel(22, elementInSource - 1, copy));
					}

					CobolIdentifier parent = null;
					if (previousIdentifier != null) {
						// The previous item finds the nearest open item whose level is lower than
						// this one, which gives it its parent.
						parent = previousIdentifier.getParentDataItem(level);
					} 

					String name = null;
					if (secondToken.getType() == 3) {
						name = secondToken.getStringValue();
					}
					int type = 4;
					if (level == 88) {
						type = 5;
					} else {
						// Level 88 items get kind 5. Items under a label of type 21 (the FILE
						// code) get kind 3, and all others get 4.
						if (currentStructure.getLastStructureLabel().getType() == 21) {
							type = 3;
						}
					}
					CobolIdentifier dataItem = new CobolIdentifier(level, name, elementInSource, parent, type, copy);
					currentStructure.addUserDefinedWord(dataItem);
					previousIdentifier = dataItem;
				}
			}
		} catch (NumberFormatException e) {
		}
	}

	/**
	 * Process the tokens found in area B of the current element and check if the current elements contains
	 * a COPY or EXEC SQL INCLUDE statement.
	 * @param parser LPEX parser
	 * @param element current line number
	 * @param elementInSource current line number in source
	 * @param copy include object if part of a copy file
	 */
	private void processAreaB(LpexCommonParser parser, int element, int elementInSource, LanguageInclude copy) {
		// check for a token in area B
		if (firstToken != null) {
			int s = 0;
			LpexDocumentLocation location;
			SynonymDefinition def = null;
			for (s = 0; s < synonyms.size(); s++) {
				def = (SynonymDefinition)synonyms.elementAt(s);
				// A synonym matches exactly only when its case-sensitive setting equals "YES",
				// ignoring case. Any other setting matches regardless of case.
				if (def.getCaseSensitive().equalsIgnoreCase("YES")) { //$NON-NLS-1$
					
					if (firstToken.getStringValue().equals(def.getSynonym())) {
		
						location = firstToken.getNextLocation();
						secondToken = getNextToken(parser, location);
						copyStatement = true;
						break;
					}
				} else {	
					if (firstToken.getStringValue().equalsIgnoreCase(def.getSynonym())) {
						location = firstToken.getNextLocation();
						secondToken = getNextToken(parser, location);
						copyStatement = true;
						break;
					}
				}
			}
			if (copyStatement == false) {
				LpexDocumentLocation copyLocation;
	
				if (firstToken.equals("COPY")) { //$NON-NLS-1$
					copyLocation = firstToken.getNextLocation();
					secondToken = getNextToken(parser, copyLocation);
					copyStatement = true;
				} else {
					LanguageToken sqlToken = null;
					LanguageToken inclToken = null;
					// check for EXEC SQL INCLUDE
					if (firstToken.equals("EXEC")) { //$NON-NLS-1$
						location = firstToken.getNextLocation();
						sqlToken = getNextToken(parser, location);
						if (sqlToken.equals("SQL")) { //$NON-NLS-1$
							location = sqlToken.getNextLocation();
							inclToken = getNextToken(parser, location);
							if (inclToken.equals("INCLUDE")) { //$NON-NLS-1$
								location = inclToken.getNextLocation();
								secondToken = getNextToken(parser, location);
								copyStatement = true;
							}
						}
					}
				}
				// The data description and verb checks below apply only inside the DATA DIVISION,
				// or when no structure exists yet.
				if (currentStructure != null && currentStructure.getLastStructureLabel().isInDataDivision() == false) {
					// not in DATA DIVISION
					return;
				}
				// A number in area B (style 'n', type 5) is a level number only when the previous
				// line ended with a period. Otherwise it is taken as a literal that continues the
				// previous statement.
				if (firstToken.getType() == 5 && previousLineHasNoPeriod == false) {
					LpexDocumentLocation nextLocation = firstToken.getNextLocation();
					secondToken = getNextToken(parser, nextLocation);
					dataDescription = true;
					return;
				}
				
				// Once a structure exists, the verb check below is not needed.
				if (currentStructure != null) {
					// nothing more to do
					return;
				}
				List<LanguageToken> list = new LinkedList<LanguageToken>();
				
				list.add(firstToken);
				// A fragment with no division headers that starts with a terminating verb is taken
				// as procedure code and gets a structure labelled 30 (the PROCEDURE code) one line
				// above it.
				CobolWord word = cobolVerbs.searchVerbs(list);
				if (word == null || word.isTerminate() == false) {
					// not a terminating verb
					return;
				}

				currentStructure = new CobolProgramStructure(elementInSource, null);
				topStructure = currentStructure;
				currentStructure.addStructureLabel(new CobolStructureLabel(30, elementInSource - 1, copy));
			}
		}
	}

	/**
	 * Process the tokens found in the prefix area of the current element for a user defined keyword to 
	 * perform the copy statement.
	 * @param parser LPEX parser
	 * @param element current line number
	 * @param elementInSource current line number in source
	 * @param copy include object if part of a copy file
	 */
	private void processPrefixArea(LpexCommonParser parser, int element, int elementInSource, LanguageInclude copy) {
		int s = 0;
		LpexDocumentLocation location;
		SynonymDefinition def = null;
		for (s = 0; s < synonyms.size(); s++) {
			def = (SynonymDefinition)synonyms.elementAt(s);
			if (def.getCaseSensitive().equalsIgnoreCase("YES")) { //$NON-NLS-1$
				
				if (firstToken.getStringValue().equals(def.getSynonym())) {
	
					location = firstToken.getNextLocation();
					secondToken = getNextToken(parser, location);
					copyStatement = true;

					// we found one, exit this area
					return;
				}
			} else {	
				if (firstToken.getStringValue().equalsIgnoreCase(def.getSynonym())) {
					location = firstToken.getNextLocation();
					secondToken = getNextToken(parser, location);
					copyStatement = true;
					
					// we found one, exit this area
					return;
				}
			}
		}
	}
	
	/**
	 * Process the tokens found in area A of the current element
	 * @param parser LPEX parser
	 * @param element current line number
	 * @param elementInSource current line number in source
	 * @param copy include object if part of a copy file
	 */
	private void processAreaA(LpexCommonParser parser, int element, int elementInSource, LanguageInclude copy) {
		// set second token
		LpexDocumentLocation location = firstToken.getNextLocation();
		secondToken = getNextToken(parser, location);

		// Types 5 and 3 share one case: a word or number followed by SECTION starts a section. A
		// number followed by anything other than '.', or any number inside the DATA DIVISION, is a
		// data description. Anything else is a paragraph name.
		switch (firstToken.getType()) {
			case 5:
			case 3: {
				if (secondToken != null && secondToken.equals("SECTION")) { //$NON-NLS-1$
					if (currentStructure == null) {
						currentStructure = new CobolProgramStructure(elementInSource, null);
						topStructure = currentStructure;
						currentStructure.addStructureLabel(new CobolStructureLabel(30, elementInSource - 1, copy));
					}
					
					//start of a section
					CobolIdentifier identifier = new CobolIdentifier(firstToken.getStringValue(), elementInSource, null, 10, copy);
					currentStructure.addUserDefinedWord(identifier);
					previousIdentifier = identifier;
				} else if (firstToken.getType() == 5 && secondToken != null && !secondToken.equals(".")) { //$NON-NLS-1$
					dataDescription = true;
					return;
				} else if (firstToken.getType() == 5 && currentStructure != null && currentStructure.getLastStructureLabel().isInDataDivision()) {
					dataDescription = true;
					return;
				} else {
					
					if (currentStructure == null) {
						currentStructure = new CobolProgramStructure(elementInSource, null);
						topStructure = currentStructure;
						currentStructure.addStructureLabel(new CobolStructureLabel(30, elementInSource - 1, copy));
					}
						
					//paragraph name
					CobolIdentifier section = null;
					if (previousIdentifier != null) {
						 section = previousIdentifier.getSection();
					}
					CobolIdentifier identifier = new CobolIdentifier(firstToken.getStringValue(), elementInSource, section, 11, copy);
					currentStructure.addUserDefinedWord(identifier);
					previousIdentifier = identifier;
				}
			}
			break;
			case 1: {
				// check for structural labels
				int labelType = checkStructureLabelName(firstToken, secondToken);
				if(labelType != -1) {	
					// Label 1 (IDENTIFICATION or ID) always opens a new program, nested under the
					// current one, so nested programs form a tree. Other labels open a structure
					// only when none exists.
					if (labelType == 1 || currentStructure == null) {
						currentStructure = new CobolProgramStructure(elementInSource, (CobolProgramStructure) currentStructure);
						if (topStructure == null) {
							topStructure = currentStructure;
						}
					}
					CobolStructureLabel label = new CobolStructureLabel(labelType, elementInSource, copy);
					currentStructure.addStructureLabel(label);
					
					// reset the identifier
					previousIdentifier = null;
					
					// Label 34 is END not followed by DECLARATIVES, as in END PROGRAM. It closes
					// the current program and returns to the enclosing one.
					if (labelType == 34) {
						currentStructure.setEndLine(elementInSource);
						currentStructure = (CobolProgramStructure) currentStructure.getParent();
					}
					
				} else { 
					// FD and SD names are recorded as kinds 1 and 2. When no scope exists yet they
					// get a structure labelled 21 (the FILE code) one line above.
					if (firstToken.equals("FD") || firstToken.equals("SD")) { //$NON-NLS-1$ //$NON-NLS-2$
						if (secondToken != null) {
							if (currentStructure == null) {
								currentStructure = new CobolProgramStructure(elementInSource, null);
								topStructure = currentStructure;
								currentStructure.addStructureLabel(new CobolStructureLabel(21, elementInSource - 1, copy));
							}
							int type;
							if (firstToken.equals("FD")) { //$NON-NLS-1$
								type = 1;
							} else {
								type = 2;
							}
							CobolIdentifier identifier = new CobolIdentifier(secondToken.getStringValue(), elementInSource, null, type, copy);
							currentStructure.addUserDefinedWord(identifier);
							previousIdentifier = identifier;
						}
					} else if (firstToken.equals("COPY")) { //$NON-NLS-1$
						// COPY in area A only sets the flag. secondToken was already read at the
						// top of this method, so it names the member.
						copyStatement = true;
					} else {
						int s = 0;
						SynonymDefinition def = null;ITERATE_SYNONYMS_1:
						for (s = 0; s < synonyms.size(); s++) {
							def = (SynonymDefinition)synonyms.elementAt(s);
							if (def.getCaseSensitive().equalsIgnoreCase("YES")) { //$NON-NLS-1$
								
								if (firstToken.getStringValue().equals(def.getSynonym())) {
					
									LpexDocumentLocation copyLocation = firstToken.getNextLocation();
									secondToken = getNextToken(parser, copyLocation);
									copyStatement = true;

									// we found one, exit this area
									break ITERATE_SYNONYMS_1;
								}
							} else {	
								if (firstToken.getStringValue().equalsIgnoreCase(def.getSynonym())) {
									LpexDocumentLocation copyLocation = firstToken.getNextLocation();
									secondToken = getNextToken(parser, copyLocation);
									copyStatement = true;
									
									// we found one, exit this area
									break ITERATE_SYNONYMS_1;
								}
							}
						}
					}
					if (copyStatement == false) {
						LpexDocumentLocation nextlocation;
						LanguageToken sqlToken = null;
						LanguageToken inclToken = null;
						// check for SQL INCLUDE
						if (firstToken.equals("EXEC")) { //$NON-NLS-1$
							nextlocation = firstToken.getNextLocation();
							sqlToken = getNextToken(parser, nextlocation);
							if (sqlToken.equals("SQL")) { //$NON-NLS-1$
								nextlocation = sqlToken.getNextLocation();
								inclToken = getNextToken(parser, nextlocation);
								if (inclToken.equals("INCLUDE")) { //$NON-NLS-1$
									nextlocation = inclToken.getNextLocation();
									secondToken = getNextToken(parser, nextlocation);
									copyStatement = true;
								}
							}
						}
					}
				}
			}
			break;
			default:
				//do nothing
		}
	}
	
	/**
	 * Maps a keyword in area A to a structure label code, and returns -1 when the keyword is not a
	 * division or section header. Only tokens of type 1 qualify. END gives 33 when followed by
	 * DECLARATIVES and 34 otherwise, including when nothing follows it.
	 */
	private int checkStructureLabelName(LanguageToken token1, LanguageToken token2) {
		if(token1 == null || token1.getType() != 1) {
			return -1;
		}

		if (token1.equals("IDENTIFICATION") || token1.equals("ID")) { //$NON-NLS-1$ //$NON-NLS-2$
			return 1;
		} else if (token1.equals("PROGRAM-ID")) { //$NON-NLS-1$
			return 2;
		} else if (token1.equals("CLASS-ID")) { //$NON-NLS-1$
			return 3;
		} else if (token1.equals("METHOD-ID")) { //$NON-NLS-1$
			return 4;
		} else if (token1.equals("FACTORY") || token1.equals("OBJECT")) { //$NON-NLS-1$ //$NON-NLS-2$
			return 5;
		} else if (token1.equals("AUTHOR") //$NON-NLS-1$
				|| token1.equals("INSTALLATION") //$NON-NLS-1$
				|| token1.equals("DATE-WRITTEN") //$NON-NLS-1$
				|| token1.equals("DATE-COMPILED") //$NON-NLS-1$
				|| token1.equals("SECURITY") //$NON-NLS-1$
		) {
			return 6;
		} else if (token1.equals("ENVIRONMENT")) { //$NON-NLS-1$
			return 10;
		} else if (token1.equals("CONFIGURATION")) { //$NON-NLS-1$
			return 11;
		} else if (token1.equals("SOURCE-COMPUTER")) { //$NON-NLS-1$
			return 12;
		} else if (token1.equals("OBJECT-COMPUTER")) { //$NON-NLS-1$
			return 13;
		} else if (token1.equals("SPECIAL-NAMES")) { //$NON-NLS-1$
			return 14;
		} else if (token1.equals("REPOSITORY")) { //$NON-NLS-1$
			return 15;
		} else if (token1.equals("INPUT-OUTPUT")) { //$NON-NLS-1$
			return 16;
		} else if (token1.equals("FILE-CONTROL")) { //$NON-NLS-1$
			return 17;
		} else if (token1.equals("I-O-CONTROL")) { //$NON-NLS-1$
			return 18;
		} else if (token1.equals("DATA")) { //$NON-NLS-1$
			return 20;
		} else if (token1.equals("FILE")) { //$NON-NLS-1$
			return 21;
		} else if (token1.equals("WORKING-STORAGE")) { //$NON-NLS-1$
			return 22;
		} else if (token1.equals("LOCAL-STORAGE")) { //$NON-NLS-1$
			return 23; 
		} else if (token1.equals("LINKAGE")) { //$NON-NLS-1$
			return 24;
		} else if (token1.equals("PROCEDURE")) { //$NON-NLS-1$
			return 30;
		} else if (token1.equals("DECLARATIVES")) { //$NON-NLS-1$
			return 31;
		} else if (token1.equals("END")) { //$NON-NLS-1$
			if (token2 != null) {
				if (token2.equals("DECLARATIVES")) { //$NON-NLS-1$
					return 33;
				}
			}
			return 34;
		} 
		return -1;
	}

	/**
	 * Get the current statement for the line that the cursor is on.
	 * This method and all following get__Statement() methods must be called when the focus is in the document
	 * @return current statement
	 */
	public CurrentStatement getCurrentStatement() {

		boolean debugGetStmt = false;

		if (debugGetStmt) {
			System.out.println("CobolLanguageParser::getCurrentStatement - entry");
		}

		LpexDocumentLocation location = null;
		// The internal COBOL parser reports the cursor against the full line text, so columns
		// agree with the style strings used in getToken.
		if (getView().parser() instanceof SystemzInternalCobolParser) {
			location = ((SystemzInternalCobolParser)getView().parser()).documentLocationUsingFullText();
		} else {
			location = getView().documentLocation();
		}
		if (debugGetStmt) {
			System.out.println(".. location = " + location.position);
		}

		// first check if this is a code line
		if (!isCodeLine(getLpexParser(), location.element)) {
			return null;
		}

		// now check if the cursor is in the area where code can be written
		if (!isInCodeArea(location)) {
			return null;
		}

		// the cursor is on the code line and in the correct place
		// create the location for the word by decrementing the column
		CurrentStatement stmnt;
		CobolProgramStructure structure = (CobolProgramStructure) getCurrentStructure(location);
		// At the first column there is no typed word to complete, so the statement has no current
		// word.
		if (location.position == getStartColumnOfCodeArea()) {
			// no current word at the start of the code area
			stmnt = new CurrentStatement(null, null, location, structure);
			if (debugGetStmt) {
				System.out.println(".. start of code area, stmnt = " + stmnt.getCurrentWord());
			}
		} else {
			//move position left one location from cursor location to get to last character the user typed
			LpexDocumentLocation wordLocation = new LpexDocumentLocation(location);
			// The cursor sits after the last typed character, so one column back lands on the word
			// being typed.
			wordLocation.position--;

			if (debugGetStmt) {
				System.out.println(".. wordLocation = " + wordLocation.position);
			}

			LanguageToken token = getContentAssistTextString(wordLocation);

			//check if the token ends with a separator.  If it does, then
			//return a null token
			if (token != null && tokenEndsWithSeparator(token)) {
				token = null;
			}

			if (token != null) {
				if (debugGetStmt) {
					System.out.println(".. found token, token = " + token);
				}

				wordLocation = token.getLocation();
				
				// set the current string, currentLocation, and search for the verb
				String currentToken = token.getStringValue().substring(0, location.position - wordLocation.position);
				
				// Then only the text after the last separator is kept. For example, "A+BC" gives
				// "BC".
				currentToken = currentTokenAfterSeparator(currentToken);

				stmnt = new CurrentStatement(currentToken, wordLocation, location, structure);
				if (debugGetStmt) {
					System.out.println(".. not start of code area, found token, stmnt = " + stmnt.getCurrentWord());
				}
			} else {

				if (debugGetStmt) {
					System.out.println(".. no token");
				}

				// No current word, just create a statement with the null current string and the document location.
				stmnt = new CurrentStatement(null, null, location, structure);
				if (debugGetStmt) {
					System.out.println(".. not start of code area, no token, stmnt = " + stmnt.getCurrentWord());
				}
			}
		}

		location = stmnt.getCurrentLocation();

		// get the division type
		int divisionType;
		if (structure == null) {
			divisionType = -1;
		} else {
			CobolStructureLabel division = structure.searchDivision(location, this);
			if (division == null) {
				divisionType = -1;
			} else {
				divisionType = division.getType();
			}
		}
		
		// get the previous token
		LanguageToken token = getPreviousToken(getLpexParser(), location);
		
		// go backwards in the file until we run into a verb
		LanguageStatement userStmnt = stmnt.getLanguageStatement();
		List<LanguageToken> heads = new LinkedList<LanguageToken>();
		int numberOfTokens = 0;
		while (token != null && token.getLocation().position > 6 && (!isInAreaA(location) || location.element <= token.getLocation().element) && token.equals(".") == false) { //$NON-NLS-1$
			userStmnt.addToken(0, token);
			// Verbs only limit the statement in codes 30, 31 and 33 (PROCEDURE, DECLARATIVES, END
			// DECLARATIVES). In other divisions the whole run back to the period is kept.
			if (divisionType == 30 || divisionType == 31 
					|| divisionType == 33) {
			
				if (cobolVerbs != null) {
					heads.add(token);
					CobolWord verb = cobolVerbs.searchVerbs(heads);
					if (verb == null) {
						// Once a terminating verb has been seen first on a line, a later miss
						// trims the statement back to the tokens counted at that point, so earlier
						// statements are not merged in.
						if (numberOfTokens > 0) {
							while (userStmnt.size() > numberOfTokens) {
								userStmnt.removeToken(0);
							}
							break;
						} else {
							heads.clear();
						}
					} else {
						if (verb.isTerminate()) {
							// only remember the statement size when the terminator's
							// start verb is the first token in the line
							if (isFirstTokenInLine(getLpexParser(), token) 
									) {
								numberOfTokens = userStmnt.size();
							}
						}
						// A verb with no further parts completes the statement head, so scanning
						// stops.
						if (!verb.hasNext()) {
							break;
						}
					}
				}
			}
			
			location = token.getLocation();
			token = getPreviousToken(getLpexParser(), location);
		}
		return stmnt;
	}
	
	/**
	 * This method returns true if the passed in token ends in a separator
	 * as defined by SEPARATORS.
	 * @param token - LanguageToken - the token to check
	 * @return boolean - true if end character of token string is a separator, else false
	 */
	 private boolean tokenEndsWithSeparator(LanguageToken token) {
		 // Returns false for an empty token string, so the empty case is never read as a
		 // separator.
		 String tokenString = token.getStringValue();
		 
		 if (tokenString == null || tokenString.equals("")) { //$NON-NLS-1$
			 return false;
		 }
		 
		 char endChar = tokenString.charAt(tokenString.length()-1);
		 
		 int index = SEPARATORS.indexOf(endChar);
		 if (index >= 0) {
			 return true;
		 }
		 
		 return false;
		 
	 }
	
	/**
	 * This method looks at the current string token (obtained via the position of the cursor--the token 
	 * the user has begun typing) and searches the token for the first separator found
	 * starting at the end position of the string.  If a separator is found, a string is returned
	 * that contains all characters in the token after the separator (for the first token
	 * after the separator).  For example if the token is foo*goo, "goo" will be returned.
	 * @param token - String - the token (string) to check.
	 * @return String of valid characters after a separator is found at the end of the string
	 */
	private String currentTokenAfterSeparator(String token) {
		String returnToken = ""; //$NON-NLS-1$
		int length = token.length();
		// Scans right to left and stops at the first separator. A token with no separator comes
		// back whole, and an empty token gives "".
		for(int i = length - 1; i >= 0; i--) {
			if (isSeparator(token.charAt(i))) {
				break; /*from for loop */
			}
			returnToken = token.charAt(i) + returnToken;
		}
		return returnToken;
	}
	
	/**
	 * This method returns true if the passed in character
	 * is a separator as defined by SEPARATORS string.
	 * @param c - char - the character to check
	 * @return boolean - true if c matches a character in SEPARATORS, else false
	 */
	private boolean isSeparator(char c) {
		int index = SEPARATORS.indexOf(c);
		if (index >= 0) {
			return true;
		}
		
		return false;
	}

	/**
	 * @see com.ibm.ftt.language.manager.impl.contentassist.LanguageParser#getToken(com.ibm.lpex.core.LpexCommonParser, com.ibm.lpex.core.LpexDocumentLocation)
	 */
	public LanguageToken getToken(LpexCommonParser parser, LpexDocumentLocation location) {
		boolean debugGetToken = false;

		String tokenString;
		// The internal parser's FullText methods also include columns removed from the display.
		// They are used wherever available so that positions match the style string.
		if (parser instanceof SystemzInternalCobolParser) {
			tokenString = ((SystemzInternalCobolParser)parser).getTokenUsingFullText(location);
		} else {
			tokenString = parser.getToken(location);
		}
		
		if (tokenString == null) {
			return null;
		}

		if (debugGetToken) {
			System.out.println("CobolLanguageParser::getToken found " + tokenString);
		}

		if (debugGetToken) {
			System.out.println(".. style string = " + ((SystemzInternalCobolParser)parser).elementStyleUsingFullText(location.element));
		}

		// get the token location
		LpexDocumentLocation tokenLocation;
		if (parser instanceof SystemzInternalCobolParser) {
			tokenLocation = new LpexDocumentLocation(((SystemzInternalCobolParser)parser).getTokenLocationUsingFullText(location));
		} else {
			tokenLocation = new LpexDocumentLocation(parser.getTokenLocation(location));
		}
		if (debugGetToken) {
			System.out.println(".. tokenLocation = " + tokenLocation.position);
		}

		// get the view 
		LpexView view = parser.lpexView();

		// determine the token type
		String style;
		if (parser instanceof SystemzInternalCobolParser) {
			style = ((SystemzInternalCobolParser) parser).elementStyleUsingFullText(location.element);
		} else {
			style = view.elementStyle(location.element);
		}

		// A style string shorter than the token's end means the style is out of date with the
		// text, so no token is returned.
		if (style.length() < tokenLocation.position + tokenString.length() - 1) {
			return null;
		}
		int type;
		boolean inExec = false;

		// The type comes from the style at the cursor, not at the token start. So the same line
		// can yield different tokens depending on where the cursor is.
		switch (style.charAt(location.position - 1)) {
			case 'b' : {
				type = 2;
				
				// A '-' between EXEC-statement words (styles 'f' or 'h') belongs to a hyphenated
				// name. The whole word is rebuilt from both sides and typed as a word (3).
				if (tokenString.equals("-") && //$NON-NLS-1$
				   (location.position > 1 && (style.charAt(location.position - 2) == 'f' 
				                           || style.charAt(location.position - 2) == 'h')
				   || location.position < style.length() && (style.charAt(location.position) == 'f'
				                           || style.charAt(location.position) == 'h'))) {
					// a '-' inside a hyphenated word in an EXEC statement, get the whole word
					
					String line = view.elementFullText(location.element);
							
					int start;
					for (start = location.position - 1; start >= 0 && (style.charAt(start) == 'f' 
					                           || style.charAt(start) == 'h'
					                           || style.charAt(start) == 'b'
					                            && line.charAt(start) == '-'); 
                        start--) {}
					start++;
					
					int end;
					for (end = location.position - 1; end < style.length() &&
					(style.charAt(end) == 'f' 
					|| style.charAt(end) == 'h'
					|| style.charAt(end) == 'b' 
					   && line.charAt(end) == '-'); end++) {}

					tokenString = line.substring(start, end);
					tokenLocation.position = start+1;
					type = 3;
					inExec = true;
				} else if (tokenString.length() > 1 
						&& tokenString.length() > location.position - tokenLocation.position + 2 
						&& (tokenString.charAt(location.position - tokenLocation.position) == '.' 
							|| tokenString.charAt(location.position - tokenLocation.position) == '(' 
							|| tokenString.charAt(location.position - tokenLocation.position) == ')'
							|| tokenString.charAt(location.position - tokenLocation.position) == ':'))
				{
					//split off the '.', '(', ')' or ':' at the cursor position
					tokenString = tokenString.substring(location.position - tokenLocation.position, location.position - tokenLocation.position + 1);
					tokenLocation.position = location.position;
				}
				
				break;
			}
			case 'p' :
			case 't' : {
				type = 4;
				break;
			}

			case 'd' : {
				// Style 'd' is a string when it starts with a quote (type 4) and otherwise type 1.
				// A trailing '.' right of the cursor is dropped, for example "WS-A." at column 12
				// with the cursor at 13 gives "WS-A". With the cursor on the period, only "." is
				// returned, as type 2.
				if ("'\"".indexOf(tokenString.charAt(0)) >= 0) { //$NON-NLS-1$
					type = 4;
				} else {
					type = 1;
				}
				if (tokenString.substring(tokenString.length() - 1).equals(".")) { //$NON-NLS-1$
					if (tokenLocation.position + tokenString.length() - 1 > location.position) {
						// token contains a '.' that is to the right of cursor, so the token should be split at the '.'

						tokenString = tokenString.substring(0, tokenString.length() - 1);
					} else {
						tokenString = tokenString.substring(tokenString.length() - 1);
						tokenLocation.position = location.position;
						type = 2;
					}
				}
				break;

			}
			case 'n' : {
				type = 5;
				break;
			}
			case 'l' : {
				// A literal in style 'l' is taken as the whole run of 'l' columns around the
				// cursor, which can be wider than the parser's token.
				int start;
				for (start = location.position - 1; start >= 0 && style.charAt(start) == 'l'; start--) {}
				start++;
				
				int end;
				for (end = location.position - 1; end < style.length() && style.charAt(end) == 'l'; end++) {}
				tokenString = view.elementFullText(location.element).substring(start, end);
				tokenLocation.position = start+1;
				type = 4;
				break;
			}
			case 'f' : {
				// a word in an EXEC statement, join the parts of a hyphenated word
				type = 3;
				inExec = true;
				
				String line = view.elementFullText(location.element);
				
				// Joining happens only when a '-' sits right before or right after the token, so a
				// plain EXEC word keeps the parser's bounds.
				if (tokenLocation.position > 1 && line.charAt(tokenLocation.position - 2) == '-'
						|| tokenLocation.position + tokenString.length() <= line.length() && line.charAt(tokenLocation.position + tokenString.length() - 1) == '-') {
					int start;
					for (start = location.position - 1; start >= 0 && (style.charAt(start) == 'f' 
					                                           || style.charAt(start) == 'h' 
					                                           || style.charAt(start) == 'b' 
					                                           && line.charAt(start) == '-'); start--) {}
					start++;
					
					int end;
					for (end = location.position - 1; end < style.length() && (style.charAt(end) == 'f' 
					                                           || style.charAt(end) == 'h' 
					                                           || style.charAt(end) == 'b' 
					                                           && line.charAt(end) == '-'); end++) {}
					tokenString = line.substring(start, end);
					tokenLocation.position = start+1;
				}
				break;
			}
			case 'h' : {
				// a word in an EXEC statement, join the parts of a hyphenated word
				type = 1;
				inExec = true;
				
				String line = view.elementFullText(location.element);
				
				if (tokenLocation.position > 1 && line.charAt(tokenLocation.position - 2) == '-'
						|| tokenLocation.position + tokenString.length() <= line.length() && line.charAt(tokenLocation.position + tokenString.length() - 1) == '-') {
					int start;
					for (start = location.position - 1; start >= 0 && (style.charAt(start) == 'f' 
					                                           || style.charAt(start) == 'h' 
					                                           || style.charAt(start) == 'b' 
					                                           && line.charAt(start) == '-'); start--) {}
					start++;
					
					int end;
					for (end = location.position - 1; end < style.length() && (style.charAt(end) == 'f' 
					                                           || style.charAt(end) == 'h' 
					                                           || style.charAt(end) == 'b' 
					                                           && line.charAt(end) == '-'); end++) {}
					tokenString = line.substring(start, end);
					tokenLocation.position = start+1;
					type = 3;
				}
				break;
			}
			case 'r' : {
				type = 1;
				break;
			}
			// DFHRESP and DFHVALUE are given type 1 while other 'u' words get type 3.
			case 'u' : {
				type = 3;
				if (tokenString.equalsIgnoreCase("DFHRESP") //$NON-NLS-1$
				 || tokenString.equalsIgnoreCase("DFHVALUE") //$NON-NLS-1$
				) {
					type = 1;
				}
				break;
			}
			default : {
				type = 3;
			}
		}

		return new LanguageToken(type, inExec, tokenString, tokenLocation);
	}

	/**
	 * Get the first token in the prefix area for this line.
	 * @param parser LPEX parser
	 * @param element current line number
	 * @return first token in the prefix area
	 */
	private LanguageToken getFirstTokenInPrefixArea(LpexCommonParser parser, int element) {
		// get the location
		LpexDocumentLocation location = new LpexDocumentLocation(element, 1);

		// get the first token on the line
		return getNextTokenInLine(parser, location, constants.CODE_AREA_BEGIN_POSITION - 2);
	}

	/**
	 * Get the first token in the area A for this line.
	 * @param parser LPEX parser
	 * @param element current line number
	 * @return first token in area A
	 */
	private LanguageToken getFirstTokenInAArea(LpexCommonParser parser, int element) {
		// get the location
		LpexDocumentLocation location = new LpexDocumentLocation(element,
				constants.CODE_AREA_BEGIN_POSITION);

		// return the first token on the line
		return getNextTokenInLine(parser, location, constants.AREA_B_BEGIN_POSITION - 1);
	}

	/**
	 * Get the first token in area B for this line.
	 * @param parser LPEX parser
	 * @param element current line number
	 * @return first token in area B
	 */
	private LanguageToken getFirstTokenInBArea(LpexCommonParser parser, int element) {
		// get the location
		LpexDocumentLocation location = new LpexDocumentLocation(element,
				constants.AREA_B_BEGIN_POSITION);

		// get the first token on the line
		return getNextTokenInLine(parser, location);
	}

	/**
	 * Check if the line is a code line.
	 * @param parser LPEX parser
	 * @param element line number
	 * @return true if this is a code line
	 */
	public boolean isCodeLine(LpexCommonParser parser, int element) {
		// get the view
		LpexView view = parser.lpexView();
		
		// show elements are not code lines
		if (view.show(element) == true) {
			// Elements shown by the editor but not part of the document text are never code.
			return false;
		}
		
		// get the text for the element
		String line = view.elementFullText(element);
		if (line == null) {
			return true;
		}
		// A line too short to reach the indicator column still counts as code, so short lines in
		// area A are parsed.
		if (line.length() < constants.INDICATOR_POSITION) {
			// if partial line, return true
			return true;
		}

		// now check the indicator position for debug or comment
		char indicator = line.charAt(constants.INDICATOR_POSITION - 1);
		// '*' and '/' in the indicator column mark comment lines, which are skipped.
		if ("*/".indexOf(indicator) > -1) { //$NON-NLS-1$
			return false;
		}
		return true;
	}

	/**
	 * Return the start column of the area where code can be written.
	 * @return start column
	 */
	public int getStartColumnOfCodeArea() {
		// Columns count from 1, so the code area starts at the first column of the element text.
		return 1;
	}

	/**
	 * Return the end column of the area where code can be written.
	 * @return end column
	 */
	public int getEndColumnOfCodeArea() {
		return constants.CODE_AREA_END_POSITION;
	}
	
	public boolean isInAreaA(LpexDocumentLocation location) {
		if (location.position >= constants.CODE_AREA_BEGIN_POSITION 
				&& location.position < constants.AREA_B_BEGIN_POSITION) {
			return true;
		}
		return false;
	}

	/**
	 * Find the file information for the specified copy statement.
	 * @param member copy member token
	 * @param library library token, or null
	 */
	private String getCopyFile(LanguageToken member, LanguageToken library) {
		SyntaxDebugUtility.println("\n> getCopyFile:"); //$NON-NLS-1$
		if (member == null) {
			SyntaxDebugUtility.println("    member: null"); //$NON-NLS-1$
		} else {
			SyntaxDebugUtility.println("    member: " + member.getStringValue()); //$NON-NLS-1$
		}
		if (library == null) {
			SyntaxDebugUtility.println("    library: null"); //$NON-NLS-1$
		} else {
			SyntaxDebugUtility.println("    library: " + library.getStringValue()); //$NON-NLS-1$
		}
		
		IFile file = getInputFile();
		if (file == null) {
			SyntaxDebugUtility.println("    Not Found"); //$NON-NLS-1$
			return null;
		}

		String fileName = null;
		
		// get file name
		if (member.getType() == 4) {
			fileName = member.getStringValue();
		} else {
			fileName = null;
		}

		String extensions = null;
		if (fileName != null) {
			//the copybook name was a string (it was ' or " quoted), so we must
			//determine the path from the string.
			if (fileName.length() == 0) {
				SyntaxDebugUtility.println("    Not Found"); //$NON-NLS-1$
				return null;
			}
			// Quotes are stripped first, for example 'MYCOPY.cpy' gives MYCOPY.cpy.
			if ("'\"".indexOf(fileName.charAt(0)) > -1) { //$NON-NLS-1$
				fileName = fileName.substring(1, fileName.length() - 1);
			}
			// A leading backslash or a drive letter at index 1 means an absolute path. It is used
			// as is when the file exists, and otherwise the result is null, with no search.
			if (fileName.charAt(0) == '\\'
				|| fileName.length() > 1 && fileName.charAt(1) == ':') {
				//the file name starts at the root of the current drive
				//or with a drive letter
				File copyFile = new File(fileName);
				
				if (copyFile.exists()) {
					// return the canonical path
					try {
						fileName = copyFile.getCanonicalPath();
					} catch (Exception e) {
						SyntaxDebugUtility.println("    Not Found"); //$NON-NLS-1$
						return null;
					}
					SyntaxDebugUtility.println("    Found copy file: " + fileName); //$NON-NLS-1$
					return fileName;
				}
				
				SyntaxDebugUtility.println("    Not Found"); //$NON-NLS-1$
				return null;
			}
			// An empty extension list makes searchFile look for the exact quoted name.
			extensions = ""; //$NON-NLS-1$
		} else {
			//copybook name was not quoted.
			fileName = member.getStringValue();
		}

		boolean remote = !PBResourceUtils.isLocal(file);

		if (LogicalFSUtils.isLogicalFSResource(file)) {

			return getCopyFileForLogicalFSResource(file, fileName);
			
		} else if (remote) {

			IFile retIFile = getRemoteFile(library, file, fileName);
			
			if (retIFile != null) {
				
				PBSystemIFileProperties properties = new PBSystemIFileProperties(retIFile);
				properties.setRemoteEditObject(null);
				
				// The remote member has been copied or located in the workspace, and its local
				// path is what the copy parser opens. Its remote edit object is cleared first.
				return retIFile.getLocation().toOSString();
				
			}
			
			return null;
		
		}  else {

			// local file: get the extensions from the preferences or environment
			extensions = getValueFromPreferenceOrEnvironment("COBCPYEXT", file, "SYSLIB"); //$NON-NLS-1$ //$NON-NLS-2$
			if (extensions == null) {
				extensions = ".cpy,.cbl,.cob"; //$NON-NLS-1$
			}
			// get the environment variable containing the paths to search and keyword
			String searchPath = null;
			// No library means SYSLIB. A quoted library is taken as the search path itself, and an
			// unquoted one names a preference or environment variable that holds the path.
			if (library == null) {
				//null library name is a request to lookup the SYSLIB value
				searchPath = this.getValueFromPreferenceOrEnvironment("SYSLIB", file, "SYSLIB"); //$NON-NLS-1$ //$NON-NLS-2$
				
			} else if (library.getType() == 4) {
				//if the libraryname is a quoted string, we will use the string instead of an environment variable
				searchPath = library.getStringValue();
			} else {
				//otherwise we must lookup the value in an environment variable
				searchPath = getValueFromPreferenceOrEnvironment(library.getStringValue(), file, "SYSLIB"); //$NON-NLS-1$
			}

			if (searchPath == null) {
				SyntaxDebugUtility.println("    Not Found"); //$NON-NLS-1$
				return null;
			}
			// Quotes around the search path are stripped in the same way as quoted members.
			if ("'\"".indexOf(searchPath.charAt(0)) > -1) { //$NON-NLS-1$
				searchPath = searchPath.substring(1, searchPath.length() - 1);
			}

			// search the file
			fileName = searchFile(fileName, searchPath, extensions);
			SyntaxDebugUtility.println("    Found copy file: " + fileName); //$NON-NLS-1$
			return fileName;
		}

	}

	/**
	 * Finds a remote copy member through the include language of the source and returns a
	 * workspace IFile for it, or null. Shows an error dialog when the system is not connected.
	 */
	private IFile getRemoteFile(LanguageToken library, IFile file, String fileName) {
		
		EclipsePhysicalResourceFinder finder = EclipsefactoryFactory.eINSTANCE.createEclipsePhysicalResourceFinder();
		IPhysicalFile sourceFile = (IPhysicalFile) finder.findPhysicalResource(file);

		Trace.trace(this, "com.ibm.ftt.resources.core", 1, "CobolLanguageParser:getRemoteFile() #1:" +sourceFile);
		
		ILanguageManager manager = LanguageManagerFactory.getSingleton();
		ILanguage source = manager.getLanguage(sourceFile);
		
		Object sourceEditObject = null;
		
		// A file with no source language may itself be an include file. Its include language is
		// then used, with the edit context from the open editor.
		if (source == null) {		
			source = manager.getIncludeLanguage(sourceFile);
			if (source == null) {
				return null;
			}		
			sourceEditObject = PBEditorManager.getEditContext(file);			
		}
		
		ILanguage include = source.getIncludeLanguage();			
		if (include == null) {
			return null;
		}		
		String memberName = fileName;
		
		IOSImage system = PBResourceUtils.findSystem(sourceFile);
		if (PBResourceUtils.isConnected(system) == false) {
			String title = ((Language) include).getProblemTitle(LanguageManagerResources.OpenCopyMemberAction_problemTitle);
			String notConnectedMsg = ((Language) include).getNotConnectedMessage(LanguageManagerResources.OpenCopyMemberAction_notConnectedMsg);
			MessageDialog.openError(getLpexParser().lpexView().window().getShell(), title, notConnectedMsg);
			return null;
		}
		
		String extensions = source.getIncludeExtensions();
		
		String libraryName = ""; //$NON-NLS-1$
		if (library != null) {
			libraryName = library.getStringValue();
		}
		
		// For source files the edit object stored in the file properties is used for the library
		// search.
		if (sourceEditObject == null) {
			PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
			sourceEditObject = properties.getRemoteEditObject();	
		}
		
		boolean remote = true;
		boolean forceCache = true;
	
		IPhysicalFile memberFile = ((Language) include).searchLibraries(sourceFile, extensions, remote, libraryName, memberName, sourceEditObject, forceCache);
		
		if (!remote && memberFile == null) {
			
			File member = include.searchLibrariesInFileSystem(sourceFile, extensions, remote, libraryName, memberName);
			
			if (member != null && member.isFile() == true) {
				String title = ((Language) include).getProblemTitle(LanguageManagerResources.OpenCopyMemberAction_problemTitle);
				String fileFoundInFileSystemMsg = ((Language) include).getFileFoundInFileSystemMessage(LanguageManagerResources.OpenCopyMemberAction_fileFoundInFileSystemMsg);
				MessageDialog.openError(getLpexParser().lpexView().window().getShell(), title, fileFoundInFileSystemMsg);
				return null;
			}	
			
		}
		
		if (memberFile == null) {
			return null;
		}
		
		// get the file name
		fileName = memberFile.getName();
		
		IProgressMonitor monitor = null;
		
		IFile memberIFile = null;
		
		//check if the preference is set to parse locally first, and then make
		//one more check to verify if we have a mainframe based memberFile
		boolean cachePreference = SystemzLpexPlugin.getDefault().getPreferenceStore().getBoolean("com.ibm.ftt.lpex.systemz.pref_contentassistcache"); //$NON-NLS-1$
		boolean copyToWorkspaceCache = true;
		// With the cache preference set, an existing local copy of an MVS member is reused so it
		// is not downloaded again.
		if(cachePreference) {
			if(memberFile instanceof ZOSResourceImpl) {
				//this is a mainframe based remote copybook, so check if it exists locally already
				MVSResource mRes = ((ZOSResourceImpl)memberFile).getMvsResource();
				if(mRes != null) {
					IFile r= mRes.getLocalResource();
					if(r.exists()) {
						copyToWorkspaceCache = false;
						memberIFile = r;
					}
				}	
			}
		}
		if(copyToWorkspaceCache) {		
			memberIFile = PBResourceUtils.copyFileToLocal(memberFile, monitor);
		}
		
		// When no local copy could be made, a workspace-backed member falls back to its own IFile.
		if (memberIFile == null) {
			if (memberFile instanceof com.ibm.ftt.resources.eclipse.eclipsephysical.File) {
				memberIFile = (IFile)((com.ibm.ftt.resources.eclipse.eclipsephysical.File)memberFile).getReferent();
			}
		}
		
		SyntaxDebugUtility.println("    Found copy file: " + memberIFile); //$NON-NLS-1$

		return memberIFile;
	}
	
	
	/**
	 * For remote MVS files, builds "set NAME=value" text from the build environment variables,
	 * leaving out SYSLIB. For other files, returns the stored local environment property.
	 */
	public String getEnvironmentVariableSetting(IFile file) {
		boolean remote = false;
		
		if (PBResourceUtils.isRemoteMVS(file)) {
			remote = true;
		}
		
		if(remote) {
			ZOSLocalBuildUtil util = ZOSLocalBuildUtil.getBuildUtil();
			
			Vector stmtsVec = util.getEnvVars(null, true, false, file);

			String retString = ""; //$NON-NLS-1$
			for(int i=0; i < stmtsVec.size(); i++) {
				String tmp = (String)stmtsVec.get(i);
				if(!tmp.equalsIgnoreCase("SYSLIB")) { //$NON-NLS-1$
					if (retString.length() > 0)
						retString += "\n"; //$NON-NLS-1$
					retString += "set " + tmp + "=" + util.getEnvVarValue(file, tmp); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
			
			return retString;
		} else {
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(file);
			return propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES"); //$NON-NLS-1$
		}
	}
	
	public String getSyslibSetting(IFile file) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(file);
		return propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"); //$NON-NLS-1$
	}
	
	public String getLibraryNamesOnHost(IFile file) {
		return LocalResourcePropertyUtils.getPreference("COBOL.COMPILE.COPYLIBRARIES", file); //$NON-NLS-1$
	}
	
	/**
	 * Get the language constants
	 * @return language constants
	 */
	public CobolLanguageConstant getConstants() {
		return constants;
	}

	/**
	 * @param complete - boolean indicating if copybook preload is complete
	 */
	public void setCopybookPreloadComplete(boolean complete) {
		Trace.trace(this, "com.ibm.ftt.language.cobol", 2, "setCopybookPreloadComplete(" + complete + ")");
		
		//set copybook preload complete flag
		copybookPreloadComplete = complete;
		
		// Clearing the saved parse state forces the next parse to rebuild the full structure, now
		// including the copybooks that were skipped during preload.
		if (complete) {
			// clear the last saved properties for the base file
			PBSystemIFileProperties properties = new PBSystemIFileProperties(input);
			properties.setIncludedFiles(null);
			properties.setStructure(null);
			properties.setMinimumLine(0);
			properties.setMaximumLine(0);
			properties.setParsing(false);
			properties.setCICSLevel(getInitialCICSLevel());
			properties.setRefershedFiles(null);
		}
	}
	
	public boolean isCopybookPreloadComplete() {
		return copybookPreloadComplete;
	}

}
