/*
 * Resolves and pushes #include files for a CDT DOM scan, logs macro definitions and #undefs to the
 * parser trace log, and skips lines that begin with the "??=" trigraph. findAndPushInclusion tries
 * several candidates in order: the absolute name, then the including file's directory, then the
 * local include paths followed by the standard paths. Every candidate goes through createReader,
 * which lets the reader factory build the full name when it implements
 * INameModifyingReaderFactory. The first readable candidate is pushed as a new buffer context. If
 * none can be read, an inclusion-not-found problem is raised.
 */
package com.ibm.cdz.remote.search.miners.parser;

import com.ibm.cdz.remote.search.miners.CDTParserMiner;

import java.io.File;
import java.io.IOException;

import org.eclipse.cdt.core.dom.ICodeReaderFactory;
import org.eclipse.cdt.core.parser.CodeReader;
import org.eclipse.cdt.core.parser.EndOfFileException;
import org.eclipse.cdt.core.parser.IMacro;
import org.eclipse.cdt.core.parser.IParserLogService;
import org.eclipse.cdt.core.parser.IProblem;
import org.eclipse.cdt.core.parser.IScannerInfo;
import org.eclipse.cdt.core.parser.IToken;
import org.eclipse.cdt.core.parser.ParserLanguage;
import org.eclipse.cdt.core.parser.ParserMode;
import org.eclipse.cdt.internal.core.parser.scanner2.BaseScanner;
import org.eclipse.cdt.internal.core.parser.scanner2.DOMScanner;
import org.eclipse.cdt.internal.core.parser.scanner2.FunctionStyleMacro;
import org.eclipse.cdt.internal.core.parser.scanner2.IScannerExtensionConfiguration;
import org.eclipse.cdt.internal.core.parser.scanner2.IScannerPreprocessorLog;
import org.eclipse.cdt.internal.core.parser.scanner2.ObjectStyleMacro;
import org.eclipse.cdt.internal.core.parser.scanner2.ScannerCallbackManager;
import org.eclipse.cdt.internal.core.parser.scanner2.ScannerProblemFactory;
import org.eclipse.cdt.internal.core.parser.scanner2.ScannerUtility;

public class HostDOMScanner extends DOMScanner
{
	/**
	 * The same factory handed to the superclass, kept so createReader can test whether it
	 * implements INameModifyingReaderFactory.
	 */
	private ICodeReaderFactory _readerFactory;
	private boolean _scanToEnd;
		
	public HostDOMScanner( CodeReader reader, IScannerInfo configuration, ParserMode parserMode, ParserLanguage language, IParserLogService log, IScannerExtensionConfiguration	extensions, ICodeReaderFactory fileCreator )
	{
		super( reader, configuration, parserMode, language, log, extensions, fileCreator );
		// Replaces the inherited expression evaluator with an anonymous subclass whose problems go
		// through ProblemCallback, so #if evaluation problems reach the trace log.
		this.expressionEvaluator = new BaseScanner.ExpressionEvaluator( new ScannerCallbackManager(new ProblemCallback(log)), new ScannerProblemFactory()) {};
		_readerFactory = fileCreator;
	}

    
	protected void findAndPushInclusion(String filename, char[] fileNameArray, boolean local, boolean include_next, int startOffset, int nameOffset, int nameEndOffset, int endOffset, int startingLine, int nameLine, int endLine)
	{
		// In quick parse mode no file is opened: the inclusion is recorded with an empty file name
		// and pushed and popped at once.
		if( parserMode == ParserMode.QUICK_PARSE )
		{
			Object inclusion = createInclusionConstruct( fileNameArray, EMPTY_CHAR_ARRAY, local, startOffset, startingLine, nameOffset, nameEndOffset, nameLine, endOffset, endLine, false );
			quickParsePushPopInclusion( inclusion );
			return;
		}
			
		CodeReader reader = null;
		// An absolute name is split at its last File.separator: with "/" as separator,
		// "/u/inc/a.h" gives path "/u/inc" and name "a.h".
		if( ( ( new File(filename) ).isAbsolute()) || (filename.startsWith("/"))){
			int pathCutoff = filename.lastIndexOf( File.separator );
			String path = filename.substring(0, pathCutoff);
			String name = filename.substring( pathCutoff + 1, filename.length() );

			reader = createReader(path, name);
			if( reader != null )
			{
				pushContext( reader.buffer, new BaseScanner.InclusionData(reader, createInclusionConstruct( fileNameArray, reader.filename, local, startOffset, startingLine, nameOffset, nameEndOffset, nameLine, endOffset, endLine, false ))  );
				return;
			}
			// An absolute name that cannot be read is reported at once, without trying any include
			// path.
			handleProblem( IProblem.PREPROCESSOR_INCLUSION_NOT_FOUND, startOffset, fileNameArray );
			return;
		}
				
		String currentDirectory = null;
		boolean isMVS = false;
		// The including file's directory is needed only for quoted includes and include_next.
		if( local || include_next )
		{
			String currentFilename = String.valueOf( getCurrentFilename() );
			log.traceLog("include currentFilename = " + currentFilename);
			// if this is from MVS dataset strip the member name
			// for example ABC.SPF(DEF)
			// strip the (DEF)
			int openBraceIndex = currentFilename.indexOf('(');
			// A name with "(" after its first character that ends in ")" is a dataset member, so
			// "ABC.SPF(DEF)" gives the directory "ABC.SPF".
			if( (openBraceIndex > 0) && (currentFilename.endsWith(")")))
			{
				String datasetPath = currentFilename.substring(0,openBraceIndex);
				currentDirectory = datasetPath;
				isMVS = true;
			}
			else{
				File file = new File(currentFilename);
				// getParent returns null for a name with no directory part, which makes the check
				// below skip the same-directory step.
				currentDirectory = file.getParent();
			}
		}
		// A quoted include first tries the including file's own directory, but not for a dataset
		// member or for include_next.
		if( local && !include_next && !isMVS && ( currentDirectory != null ) )
		{
			reader = createReader(currentDirectory, filename);
			if(reader!=null)
			{
				pushContext( reader.buffer,
						new BaseScanner.InclusionData( reader, createInclusionConstruct( fileNameArray, reader.filename, local, startOffset, startingLine, nameOffset, nameEndOffset, nameLine, endOffset, endLine, false) ) );
				return;
			}
		}	
				
		// For quoted includes the local paths are searched before the standard ones, in a new
		// array: local {L1} and standard {S1,S2} give {L1,S1,S2}.
		String [] includePathsToUse = stdIncludePaths;
		if( local && (locIncludePaths != null) && (locIncludePaths.length > 0))
		{
			includePathsToUse = new String[locIncludePaths.length + stdIncludePaths.length];
			System.arraycopy(locIncludePaths, 0, includePathsToUse, 0, locIncludePaths.length);
			System.arraycopy(stdIncludePaths, 0, includePathsToUse, locIncludePaths.length, stdIncludePaths.length);
		}
						
		if( includePathsToUse != null )
		{
			int startpos = 0;
			// include_next resumes after the entry matching the current directory; when none
			// matches, findIncludePos gives -1 and the search starts at 0.
			if( include_next )
			startpos = findIncludePos( includePathsToUse, currentDirectory ) + 1;
				
			for( int i = startpos;  i < includePathsToUse.length; i++ )
			{
				// for an MVS dataset, skip the current dataset in the include path list
				if(!(isMVS && (includePathsToUse[i].equals(currentDirectory))))
				{
					reader = createReader(includePathsToUse[i], filename);
					if( reader != null )
					{
						pushContext( reader.buffer, new BaseScanner.InclusionData( reader, createInclusionConstruct( fileNameArray, reader.filename, local, startOffset, startingLine, nameOffset, nameEndOffset, nameLine, endOffset, endLine, false )) );
						return;
					}
				}
			}
		}
				
		// Reached when every candidate failed to produce a reader.
		handleProblem( IProblem.PREPROCESSOR_INCLUSION_NOT_FOUND, startOffset, fileNameArray);
	}
	
	/**
	 * Builds the full name for one candidate and reads it; callers treat a null reader as "not
	 * found" and move on.
	 */
	protected CodeReader createReader (String  path, String filename) 
	{  
		String finalPath = null;
		// the path must be checked here and prepended with "//"
		// so that it will not start with '.'
		if (!path.startsWith(File.separator))
			path = "//" + path;
		log.traceLog("create reader for = " + path + "/" + filename);
		// A factory that claims the path gets the file name upper-cased, so "a.h" under
		// "//ABC.SPF" is asked for as "A.H"; other paths are joined by ScannerUtility.
		if( _readerFactory instanceof INameModifyingReaderFactory && ((INameModifyingReaderFactory)_readerFactory).handles(path) )
			finalPath = ((INameModifyingReaderFactory)_readerFactory).getFullPath( path, filename.toUpperCase() );
		else
			finalPath = ScannerUtility.createReconciledPath( path, filename );
		CodeReader reader = createReaderDuple(finalPath);						
		return reader;
	}
	
	/**
	 * Compares each entry's canonical path with currentDirectory exactly as given; entries that
	 * fail canonicalization are skipped, and -1 means no match.
	 */
	private int findIncludePos( String [] paths, String currentDirectory )
	{
		for( int i = 0; i < paths.length; ++i )
		{
			try {
				String path = ( new File( paths[i] ) ).getCanonicalPath(); 
				if (path.equals(currentDirectory))
					return i;	
			} catch (IOException e) {
				// ignore and move onto next path
			}
		}
		return -1;
	}
	
	   
	/**
	 * Lets the superclass register the macro first, then traces it: function-style macros with
	 * their signature, object-style macros with the expansion from their attached definition when
	 * one exists.
	 */
	protected void processMacro( char[] name, int startingOffset, int startingLineNumber, int idstart, int idend, int nameLine, int textEnd, int endingLine, IMacro macro ) {
		super.processMacro(name, startingOffset, startingLineNumber, idstart, idend, nameLine, textEnd, endingLine, macro);

		if (macro instanceof FunctionStyleMacro) {
			log.traceLog("Macro 1:" + new String(macro.getName()) + " " + new String (((FunctionStyleMacro) macro).getSignature()));		
		} else if (macro instanceof ObjectStyleMacro) {
			IScannerPreprocessorLog.IMacroDefinition def = ((ObjectStyleMacro)macro).attachment;
			if (def != null)
			    log.traceLog("Macro 2a:" + new String(def.getName()) + " " + new String (def.getExpansion()));		
            else
    		    log.traceLog("Macro 2:" + new String(macro.getName()) + " " + new String (((ObjectStyleMacro) macro).getSignature()));		    
        } else if (macro != null) {			
			log.traceLog("Macro 2:" + new String(macro.getName()));		
		}
	}

	/**
	 * Traces the definition being removed before the superclass handles the #undef.
	 */
	protected void processUndef( int pos, int endPos, char[] symbol, int namePos, Object definition ) {
	    
	    IScannerPreprocessorLog.IMacroDefinition def = null;
        if (definition instanceof ObjectStyleMacro) 
            def = ((ObjectStyleMacro)definition).attachment;		
		if (definition instanceof IScannerPreprocessorLog.IMacroDefinition) 					
			log.traceLog("undef Macro:" + definition + " " + new String (((IScannerPreprocessorLog.IMacroDefinition)definition).getExpansion()));
		else if (def != null)
		    log.traceLog("undef MacroDef:" + new String(def.getName()) + " " + new String (def.getExpansion()));
		else if (definition != null)
			log.traceLog("undef Macro 2:" + definition);
		
		super.processUndef( pos, endPos, symbol, namePos, definition );
	}
	
	/**
	 * After a "?" token, checks for "??=" at the current buffer position. If found, it consumes up
	 * to the end of the line and fetches again. A line whose text so far ends in "??/" is
	 * continued onto the next one.
	 */
	protected IToken fetchToken() throws EndOfFileException {

		IToken result = super.fetchToken();
		if ((bufferStackPos >= 0) && !isCancelled) {
			if (result.toString().equals("?")) {
				// The whole buffer as a String, so substring and endsWith can find LINE_SEPARATOR
				// and "??/".
				String text=new String(bufferStack[bufferStackPos]);
			
				if (bufferPos[bufferStackPos] < bufferLimit[bufferStackPos]) {
					char[] buffer= bufferStack[bufferStackPos];
					int limit = bufferLimit[bufferStackPos];
					int pos=bufferPos[bufferStackPos]; 
			
					if (pos<0) pos++;
					// skip a line starting with the ??= trigraph, following ??/ continuations
					if (buffer[pos] == '?' && pos+2 < limit && buffer[pos+1] == '?' && buffer[pos+2] == '=')
					{
						pos+=2;
						boolean skip =false;															
						do
						{
							pos++;
							// If the buffer ends before the line does, the position is left
							// unchanged and the "?" token is returned.
							if (pos >= limit) return result;
							skip = text.substring(bufferPos[bufferStackPos],pos).trim().endsWith("??/");
						} while (skip || !text.substring(bufferPos[bufferStackPos],pos+1).endsWith(CDTParserMiner.LINE_SEPARATOR));
						log.traceLog("fetchToken "+text.substring(bufferPos[bufferStackPos],pos+1));
						// Moves past the separator so scanning resumes on the next line.
						bufferPos[bufferStackPos]=pos+1;
						
						// Recursive, so several consecutive "??=" lines are all skipped.
						result=fetchToken();						
					}										
				}
			}
				
		}
		return result;
	}
}
