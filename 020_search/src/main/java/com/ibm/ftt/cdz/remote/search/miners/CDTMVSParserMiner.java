/*
 * A dstore miner that registers MVS C/C++ indexing, search, parsing, include-hierarchy,
 * content-assist, working-copy and HLASM commands in the schema, then routes each incoming command
 * by its name in handleCommand. Index, folder search, parse-folder and include-hierarchy commands
 * start a worker thread and store it in _threadList, keyed by the command's subject, so a later
 * C_CANCEL can find and stop it. Content assist and open declaration/definition run on the calling
 * thread. Paths are built from each DataElement's name and value, and index locations combine an
 * index directory, an index type and a container path. load() must run before handleCommand,
 * because only load() creates _threadList.
 */
package com.ibm.ftt.cdz.remote.search.miners;

import com.ibm.cdz.remote.search.miners.CDTParserMiner;
import com.ibm.cdz.remote.search.miners.hlasm.HLAsmModelFactory;
import com.ibm.cdz.remote.search.miners.searchers.ParserSearcherThread;
import com.ibm.ftt.cdz.remote.search.miners.hlasm.MVSHLAsmCodeReaderFactory;
import com.ibm.etools.remote.search.miners.indexers.IndexerThread;
import com.ibm.ftt.cdz.remote.search.miners.indexers.MemberParserIndexer;
import com.ibm.ftt.cdz.remote.search.miners.parser.MVSHostContentAssistProcessor;
import com.ibm.ftt.cdz.remote.search.miners.parser.MVSHostOpenDeclOrDefProcessor;
import com.ibm.ftt.cdz.remote.search.miners.parser.MVSIncludeHierarchyThread;
import com.ibm.ftt.cdz.remote.search.miners.parser.MVSParseThread;
import com.ibm.ftt.cdz.remote.search.miners.parser.MVSSearchFileCodeReaderFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.dstore.core.miners.Miner;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.dstore.universal.miners.ICancellableHandler;

/**
 * Adds commands and object descriptors to the dstore to handler Source Editing
 * These commands manipluate and search .cpp files.
 * 
 *  
 */
public class CDTMVSParserMiner extends Miner implements IndexerConstants
{

	// THE MAPPING OF THREADS MUST NOT BE CHANGED WITHOUT CHANGING THE CODE
	// THAT MANAGES THESE THREADS
	private Map _threadList; // Map of DataElements to Threads

	/**
	 * Filled lazily by getDefaultIndexDirectory and left null as long as _dataStore is null.
	 */
	private String _defaultIndexDir;

	/**
	 * One model factory shared by every HLASM_ command this miner instance handles, so state it
	 * keeps carries over between those commands.
	 */
	private HLAsmModelFactory _hlasmModels = new HLAsmModelFactory();

	/**
	 * Command names that handleCommand matches with equals, so a client must send these exact
	 * strings.
	 */
	public static final String C_MVS_LUCENE_CDT_INDEX = "C_MVS_LUCENE_CDT_INDEX"; //$NON-NLS-1$

	public static final String C_MVS_LUCENE_CDT_FOLDERS_SEARCH = "C_MVS_LUCENE_CDT_FOLDERS_SEARCH"; //$NON-NLS-1$

	public static final String C_MVS_CONTENT_ASSIST = "C_MVS_CONTENT_ASSIST"; //$NON-NLS-1$

	public static final String C_MVS_UPDATE_WORKING_COPY = "C_MVS_UPDATE_WORKING_COPY"; //$NON-NLS-1$

	public static final String C_MVS_REMOVE_WORKING_COPY = "C_MVS_REMOVE_WORKING_COPY"; //$NON-NLS-1$

	public static final String C_MVS_DELTA_UPDATE_WORKING_COPY = "C_MVS_DELTA_UPDATE_WORKING_COPY"; //$NON-NLS-1$
	
	public static final String C_MVS_GET_LINE_SEPARATOR = "C_MVS_GET_LINE_SEPARATOR"; //$NON-NLS-1$

	public static final String C_MVS_OPEN_DECLARATION = "C_MVS_OPEN_DECLARATION"; //$NON-NLS-1$

	public static final String C_MVS_OPEN_DEFINITION = "C_MVS_OPEN_DEFINITION"; //$NON-NLS-1$	
	
	public static final String C_MVS_PARSE_FOLDERS = "C_MVS_PARSE_FOLDERS"; //$NON-NLS-1$
	
	public static final String C_MVS_INCLUDE_HIERARCHY = "C_MVS_INCLUDE_HIERARCHY"; //$NON-NLS-1$

	public static final String C_MVS_HAS_CDT_INDEX = "C_MVS_HAS_CDT_INDEX";
	
	/**
	 * Read by printBuffer as a split pattern and sent to clients by handleGetLineSeparator.
	 */
	public static String LINE_SEPARATOR;
	
	static {
		// any problems getting the line.separator and we use "\n"
		try {
			// System.getProperty can throw a SecurityException; any exception here leaves the
			// separator as "\n".
			LINE_SEPARATOR = System.getProperty("line.separator");
		} catch (Exception ex) {
			LINE_SEPARATOR = "\n";
		}
	}
	

	/**
	 * Declares one dependency, by fully qualified class name, on an MVS Lucene miner.
	 */
	protected ArrayList getDependencies() {
		ArrayList deps = new ArrayList();
		deps.add("com.ibm.etools.mvs.remote.search.miners.MVSLuceneMiner"); //$NON-NLS-1$
		return deps;
	}

	/**
	 * @return the version
	 */
	 public String getVersion() {
		 return "1.0.0"; //$NON-NLS-1$
	 }

	/**
	 * Adds the object and command descriptors of this miner to the schema
	 */
	 public void extendSchema(DataElement schemaRoot) {
		 // Get the cancellable CSC object
		 DataElement cancellable = _dataStore.findObjectDescriptor("Cancellable");

		 // ///////////////////////////////////////////////////////
		 // C U S T O M I Z E D O B J E C T S
		 // ///////////////////////////////////////////////////////

		 // Object descriptor for a member of a partitioned dataset
		 // ///////////////////////////////////////////////
		 DataElement mvsFileD = _dataStore.findObjectDescriptor("Type.MVS.Member");
	     // An existing descriptor is reused so that several miners sharing the type do not each
	     // create a duplicate; only when none exists is one created under schemaRoot.
	     if (mvsFileD == null) {
				mvsFileD = _dataStore.createObjectDescriptor(schemaRoot, "Type.MVS.Member");
		 }
		// Object descriptor for an container that represent a dataset or a partitioned dataset
		// ///////////////////////////////////////////////
		 DataElement mvsContainerD = _dataStore.findObjectDescriptor("Type.MVS.Dataset");
		 if (mvsContainerD == null) {
			 mvsContainerD = _dataStore.createObjectDescriptor(schemaRoot, "Type.MVS.Dataset");
		 }


		// ///////////////////////////////////////////////////////
		 // C U S T O M I Z E D C O M M A N D S
		 // ///////////////////////////////////////////////////////
		 DataElement cmvsindex = createCommandDescriptor(mvsContainerD, "C Index", C_MVS_LUCENE_CDT_INDEX, false);
		 // Each index, search, parse, include-hierarchy, content-assist and open command gets an
		 // abstracts reference from the Cancellable descriptor. The working-copy, line-separator
		 // and has-index commands below get no such link.
		 _dataStore.createReference(cancellable, cmvsindex, "abstracts", "abstracted by");
		 DataElement mvsparseFolders = createCommandDescriptor(mvsContainerD, "Parse Folders", C_MVS_PARSE_FOLDERS, false);
		 _dataStore.createReference(cancellable, mvsparseFolders, "abstracts", "abstracted by");
		 DataElement mvssearchCDTFolders = createCommandDescriptor(mvsContainerD, "Search CDT Folders", C_MVS_LUCENE_CDT_FOLDERS_SEARCH, false);
		 _dataStore.createReference(cancellable, mvssearchCDTFolders, "abstracts", "abstracted by");
		 DataElement mvsIncludeHierarchy = createCommandDescriptor(mvsContainerD, "Include Hierarchy", C_MVS_INCLUDE_HIERARCHY, false);
		 _dataStore.createReference(cancellable, mvsIncludeHierarchy, "abstracts", "abstracted by");
		 
		 // These commands hang off the member descriptor, so their subject is a single member. The
		 // commands above hang off the dataset descriptor and take a container as their subject.
		 DataElement mvsContentAssist = createCommandDescriptor(mvsFileD, "Content Assist", C_MVS_CONTENT_ASSIST, false);
		 _dataStore.createReference(cancellable, mvsContentAssist, "abstracts", "abstracted by");
		 DataElement mvsOpenDeclaration = createCommandDescriptor(mvsFileD, "Open Declaration", C_MVS_OPEN_DECLARATION, false);
		 _dataStore.createReference(cancellable, mvsOpenDeclaration, "abstracts", "abstracted by");
		 DataElement mvsOpenDefinition = createCommandDescriptor(mvsFileD, "Open Definition", C_MVS_OPEN_DEFINITION, false);
		 _dataStore.createReference(cancellable, mvsOpenDefinition, "abstracts", "abstracted by");
		 
		 createCommandDescriptor(mvsFileD, "Remove Working Copy", C_MVS_REMOVE_WORKING_COPY, false);
		 createCommandDescriptor(mvsFileD, "Update Working Copy", C_MVS_UPDATE_WORKING_COPY, false);
		 createCommandDescriptor(mvsFileD, "Delta Update Working Copy", C_MVS_DELTA_UPDATE_WORKING_COPY, false);
		 // Registered on schemaRoot rather than on an MVS type, so its subject need not be a
		 // dataset or member.
		 createCommandDescriptor(schemaRoot, "Get Line Separator", C_MVS_GET_LINE_SEPARATOR, false);
		 createCommandDescriptor(mvsContainerD, "Has Index", C_MVS_HAS_CDT_INDEX, false);
		 // The HLASM commands are registered against the member descriptor, and handleCommand
		 // routes them through its HLASM_ name-prefix branch.
		 CDTParserMiner.registerHLAsmCommands(this, mvsFileD);
		 // ///////////////////////////////////////////////////////
		 createObjectDescriptor(schemaRoot, "Ctype_TypeDef");
		 createObjectDescriptor(schemaRoot, "Ctype_Class");
		 createObjectDescriptor(schemaRoot, "Ctype_Struct");
		 createObjectDescriptor(schemaRoot, "Ctype_Union");
		 createObjectDescriptor(schemaRoot, "Ctype_Function");
		 createObjectDescriptor(schemaRoot, "Ctype_Field_Private");
		 createObjectDescriptor(schemaRoot, "Ctype_Field_Protected");
		 createObjectDescriptor(schemaRoot, "Ctype_Field_Public");
		 createObjectDescriptor(schemaRoot, "Ctype_Variable");
		 createObjectDescriptor(schemaRoot, "Ctype_Enumerator");
		 createObjectDescriptor(schemaRoot, "Ctype_Namespace");
		 createObjectDescriptor(schemaRoot, "Ctype_Function_Template");
		 createObjectDescriptor(schemaRoot, "Ctype_Using");
		 createObjectDescriptor(schemaRoot, "Ctype_Macro");
		 createObjectDescriptor(schemaRoot, "Ctype_Include");
		 createObjectDescriptor(schemaRoot, "lineSeparator");
		 // ///////////////////////////////////////////////////////////

		 _dataStore.refresh(schemaRoot);
	 }

	/**
	 * Load
	 */
	 public void load() {
		 // A plain HashMap; updateThreadList and the handlers read and write it from the
		 // command-handling thread.
		 _threadList = new HashMap();
	 }

	/**
	 * Builds the fallback index directory as the user preferences directory plus "INDEX", e.g.
	 * "<prefs>/INDEX" with '/' as separator. The value is cached after the first success but
	 * recomputed on each call while _dataStore is null.
	 */
	private String getDefaultIndexDirectory() {
		 if (_defaultIndexDir == null) {
			if (_dataStore != null) {
				_defaultIndexDir = _dataStore.getUserPreferencesDirectory()
						+ File.separatorChar + "INDEX";
			}
		 }
		 return _defaultIndexDir;
	}

	 /**
	  * Argument 0 is always taken as the subject. The meaning of later arguments depends on the
	  * command, and the status is returned before any started thread finishes.
	  */
	 public DataElement handleCommand(DataElement theElement) {

		 // /////////////////////////////////////////////////////////////////
		 // O U R C O M M A N D S
		 // //////////////////////////////////////////////////////////////////
		 
		 // Get the status Object
		 String name = getCommandName(theElement);
		 DataElement status = getCommandStatus(theElement);

		 // Get the subject of the commands
		 DataElement subject = getCommandArgument(theElement, 0);
		 // Pruning happens before dispatch, so finished entries are dropped even when the current
		 // command starts no thread.
		 updateThreadList();

		 if (name.equals(C_MVS_LUCENE_CDT_INDEX)) {

			// Index arguments: 1 is the file filter, whose value and A_SOURCE properties go to the
			// indexer, and 2 is the optional index-directory preference.
			DataElement filter = getCommandArgument(theElement, 1);
			String indexDir = getIndexPrefDir(theElement, 2);
			handleCDTIndex(subject, filter, indexDir, status);

		 } else if (name.equals(C_MVS_LUCENE_CDT_FOLDERS_SEARCH)) {
			// Argument 2 is read as the file patterns and argument 3 as the index preference, yet
			// the loop below also scans from argument 2 on. Only elements of type Type.Folder are
			// kept as extra containers.
			DataElement filter = getCommandArgument(theElement, 1);
			DataElement patterns = getCommandArgument(theElement, 2);
			String indexDir = getIndexPrefDir(theElement, 3);
			List additionalFolders = new ArrayList();
			// The bound getNestedSize()-1 leaves out the last nested element; e.g. with 6 nested
			// elements, only arguments 2, 3 and 4 are examined.
			for (int i = 2; i < theElement.getNestedSize()-1; i++) {
				DataElement add = getCommandArgument(theElement, i);
				String type = add.getType();
				if (type.equals("Type.Folder")) {
					additionalFolders.add(add);
				}
			}
			
			handleCDTFoldersSearch(subject, filter, patterns, indexDir, additionalFolders, status);

			return status;
			
		 } else if ( name.equals(C_MVS_PARSE_FOLDERS)) {
			 List additionalFolders = new ArrayList();
			 //the 1st argument is the filter
			 DataElement filter = getCommandArgument(theElement, 1);
			 
			 // Same scan as for folder search: argument 1 is the filter, and every later argument
			 // but the last nested one is kept if it is a Type.Folder.
			 for (int i = 2; i < theElement.getNestedSize()-1; i++) {
				 DataElement add = getCommandArgument(theElement, i);
				 String type = add.getType();
				 if (type.equals("Type.Folder")) {
					 additionalFolders.add(add);
				 }
			 }
			 
			 handleParseFolders(subject, additionalFolders, filter, status);
			 
			 return status;
			 
		 } else if ( name.equals(C_MVS_INCLUDE_HIERARCHY)) {
			 List additionalFolders = new ArrayList();
			 //the 1st argument is the filter
			 DataElement filter = getCommandArgument(theElement, 1);
			 
			 // Include hierarchy takes its arguments exactly as parse folders does and differs
			 // only in the thread it starts.
			 for (int i = 2; i < theElement.getNestedSize()-1; i++) {
				 DataElement add = getCommandArgument(theElement, i);
				 String type = add.getType();
				 if (type.equals("Type.Folder")) {
					 additionalFolders.add(add);
				 }
			 }
			 
			 handleIncludeHierarchy(subject, additionalFolders, filter, status);
			 
			 return status;
		 } else if (name.equals(C_MVS_CONTENT_ASSIST)) {

			// Argument 2 carries the word prefix as its name and the cursor offset as its value;
			// handleContentAssist turns that value into an int.
			DataElement filter = getCommandArgument(theElement, 1);
			DataElement srcLocation = getCommandArgument(theElement, 2);
			handleContentAssist(subject, filter, srcLocation, status);

		 } else if (name.equals(C_MVS_UPDATE_WORKING_COPY)) {

			DataElement bufferElement = getCommandArgument(theElement, 1);
			handleUpdateWorkingCopy(subject, bufferElement, status);

		 } else if (name.equals(C_MVS_REMOVE_WORKING_COPY)) {

			DataElement bufferElement = getCommandArgument(theElement, 1);
			handleRemoveWorkingCopy(subject, bufferElement, status);

		 } else if (name.equals(C_MVS_DELTA_UPDATE_WORKING_COPY)) {

			DataElement deltaElement = getCommandArgument(theElement, 1);
			handleDeltaUpdateWorkingCopy(subject, deltaElement, status);

		 } else if (name.equals(C_MVS_GET_LINE_SEPARATOR)) {
			 
			 DataElement deltaElement = getCommandArgument(theElement, 1);
			 handleGetLineSeparator(subject, deltaElement, status);
			 
		 }else if (name.equals(C_MVS_OPEN_DECLARATION)) {

			DataElement filter = getCommandArgument(theElement, 1);
			DataElement srcLocation = getCommandArgument(theElement, 2);
			// The boolean selects declaration (false) or definition (true); the same processor
			// handles both cases.
			handleOpenDeclOrDef(subject, filter, srcLocation, false, status);

		 }else if (name.equals(C_MVS_OPEN_DEFINITION)) {

			 DataElement filter = getCommandArgument(theElement, 1);
			 DataElement srcLocation = getCommandArgument(theElement, 2);
			 handleOpenDeclOrDef(subject, filter, srcLocation, true, status);

		 } else if (name.equals(C_MVS_HAS_CDT_INDEX)) {
			
			DataElement filter = getCommandArgument(theElement, 1);
			String indexDir = getIndexPrefDir(theElement, 2);            
			handleHasIndex(subject, indexDir, filter, status);
			            
		 } else if (name.startsWith("HLASM_")) {
			 // Every command whose name starts with HLASM_ goes to the shared handler, with the
			 // shared model factory, a new code reader factory and argument 1.
			 CDTParserMiner.handleHLAsm(_hlasmModels, new MVSHLAsmCodeReaderFactory(), name, getCommandArgument(theElement, 1), status);
		 } else if (name.equals("C_CANCEL")) { // We're being asked to cancel
			// something

			// De-reference the subject in the dstore so it is in our memory space
			DataElement de = subject.dereference().get(1);

			// Get the status object for the cancelled status
			DataElement cancelStatus = getCommandStatus(subject);

			// The lookup in handleCancel succeeds only if de is the same element used as the map
			// key when the thread was started, i.e. the subject of the command being cancelled.
			handleCancel(de, cancelStatus);
		 }

		 
		// A command name matching no branch falls through here, so its status is returned
		// unchanged and not marked done.
		return status;
	}
	
	/**
	 * Uses the argument only when it is a universal.FolderObject, joining its value and name; e.g.
	 * value "/u/user" and name "idx" give "/u/user/idx". A null or differently typed argument
	 * falls back to the default directory.
	 */
	private String getIndexPrefDir(DataElement cmd, int arg) {
		String indexDir = getDefaultIndexDirectory();
	    
	    // we should get the index directory
	    DataElement indexPref = getCommandArgument(cmd, arg);
	    if ( indexPref != null )
	    {
		    if ( indexPref.getType().equals("universal.FolderObject"))
		    {
		    	indexDir = indexPref.getAttribute(DE.A_VALUE) + File.separatorChar + indexPref.getName();
		    }
	    }
	    
	    return indexDir;
	}

	/**
	 * Convert the status object to the done state and refresh
	 * 
	 * @param status
	 *            The status element
	 * @return The passed in status element
	 */
	public static DataElement statusDone(DataElement status) {
		// updateThreadList recognises finished entries by this exact name, and refresh makes the
		// new state visible through the data store.
		status.setAttribute(DE.A_NAME, "done"); //$NON-NLS-1$
		status.getDataStore().refresh(status);
		return status;
	}

	/**
	 * Convert the status object to the cancelled state and refresh
	 * 
	 * @param status
	 *            The status element
	 * @return The passed in status element
	 */
	public static DataElement statusCancelled(DataElement status) {
		status.setAttribute(DE.A_NAME, "cancelled"); //$NON-NLS-1$
		status.getDataStore().refresh(status);
		return status;
	}

	/**
	 * A dataset becomes "//" plus its name, e.g. "USER.SRC" gives "//USER.SRC"; any other type
	 * becomes value, separator and name. findIndexFor treats a leading "//" as marking an MVS
	 * path.
	 */
	protected String getContainerPath(DataElement subject) {
		String type = subject.getType();
		if ( type.equals("Type.MVS.Dataset"))
			return "//" +subject.getName();
		
		StringBuffer pathBuffer = new StringBuffer(subject.getAttribute(DE.A_VALUE));
		pathBuffer.append(File.separatorChar);
		pathBuffer.append(subject.getName());
		return pathBuffer.toString();
	}
		
	/**
	 * When name and value are equal the name alone is the path. A member gets parenthesised form,
	 * e.g. value "USER.SRC" and name "PROG" give "USER.SRC(PROG)"; other types get value,
	 * separator and name.
	 */
	protected String getFilePath(DataElement subject) {
		if ( subject.getName().equals(subject.getValue()))
			return subject.getName();
		StringBuffer pathBuffer = new StringBuffer(subject.getAttribute(DE.A_VALUE));

		String type = subject.getType();
		if ( type.equals("Type.MVS.Member")) {
			pathBuffer.append('(');
			pathBuffer.append(subject.getName());
			pathBuffer.append(')');
		}
		else {
		pathBuffer.append(File.separatorChar);
		pathBuffer.append(subject.getName());
		}
		
		return pathBuffer.toString();
	}

	/**
	 * Maps a source path to indexDir/indexType/folderPath, where both the platform path-list
	 * separator and ':' become '-'. An MVS path gets that File back even when it does not exist,
	 * so callers must check exists() themselves, as handleHasIndex does.
	 */
	protected File findIndexFor(String srcPath, String indexDir, String indexType) {
		boolean isMVS = srcPath.startsWith("//");
		String folderPath = srcPath.replace(File.pathSeparatorChar, '-');
		if ( folderPath.indexOf(':') != -1) 
			folderPath = folderPath.replace(':', '-');
	
		File destinationIndex = new File(indexDir+File.separatorChar+indexType+File.separatorChar+folderPath);
		if ( !destinationIndex.exists() )
		{
			if ( isMVS ) 
				return destinationIndex;
			
			// try to go up the tree
			File srcFolder = new File(srcPath);
			File parent = srcFolder.getParentFile();
			if ( parent.exists() && !parent.getAbsolutePath().equals("/")) {
				return findIndexFor(parent.getAbsolutePath(), indexDir, indexType);
			}			
			else {
				return null;
			}
		} 
		return destinationIndex;	
	}
	
	/**
	 * Uses the same naming as findIndexFor but does no existence check and no parent walk, so it
	 * names where a new index is written and never returns null.
	 */
	protected File getIndexFor(String srcPath, String indexDir, String indexType) {
		String folderPath = srcPath.replace(File.pathSeparatorChar, '-');
		if ( folderPath.indexOf(':') != -1) 
			folderPath = folderPath.replace(':', '-');
		
		File destinationIndex = new File(indexDir+File.separatorChar+indexType+File.separatorChar+folderPath);
		return destinationIndex;	
	}
	
	/**
	 * The result is aligned with srcPaths, one entry each; entries may be null for non-MVS paths
	 * with no index found.
	 */
	private File[] findIndicesFor(String[] srcPaths, String indexDir, String indexType) {
		File [] indices = new File[srcPaths.length];
		for ( int i = 0; i < srcPaths.length; ++i) {
			indices[i] = findIndexFor(srcPaths[i], indexDir, indexType);
		}
		return indices;
	}

	/**
	 * handles indexing cdt elements: classes, structs, union, functions, fields
	 * 
	 */
	 protected void handleCDTIndex(DataElement subject, DataElement fileFilter, String indexDir, DataElement status) {
				
		// The index is always written under the cdt.index type for this exact container path,
		// which is the location findIndexFor checks first on a later search.
		String containerPath = getContainerPath(subject);
		 File destination = getIndexFor(containerPath, indexDir, "cdt.index");
		 if (destination != null) {
			 String fileFilterStr = fileFilter.getValue();
			 // Filter properties travel in A_SOURCE joined by "<<>>", e.g. "a<<>>b" gives {"a",
			 // "b"}; a null A_SOURCE would fail here.
			 String[] properties = fileFilter.getAttribute(DE.A_SOURCE).split("<<>>");
			 MemberParserIndexer pindex = new MemberParserIndexer(fileFilterStr, status, properties);			 
			 
		     IndexerThread indexer = new IndexerThread(containerPath, destination, status, pindex);
		     // A second command on the same subject replaces the earlier map entry, so only the
		     // newest thread can then be cancelled.
		     _threadList.put(subject, indexer);
		     indexer.start();
		 }
	 }
	 
	

	/**
	 * finds the cdt elements that match the criteria
	 * 
	 * 
	 * @param subject the container
	 * @param filter the filter used to index and search
	 * @param patterns the file patterns to include/exclude
	 * @param additionalContainers other containers to include pathnames
	 * @param status
	 */
	protected void handleCDTFoldersSearch(DataElement subject, DataElement filter,
			DataElement patterns, String indexDir, List additionalContainers, DataElement status) {
		
		String containerPath = getContainerPath(subject);
		//we want to find the index within the directory specified by the user
		 File index = findIndexFor(containerPath, indexDir, "cdt.index"); //$NON-NLS-1$
		// A null index (a non-MVS path with no index up its tree) ends the command at once with no
		// thread. An MVS path always yields a File, so a thread starts even when the index
		// directory is absent.
		if ( index != null )
		{
			String[] containers = new String[additionalContainers.size()];
			for ( int i = 0; i < additionalContainers.size(); ++i) {
				DataElement el = (DataElement)additionalContainers.get(i);
				containers[i] = getContainerPath(el);
			}
			// Extra containers use the same index directory and type, and containers[i] pairs with
			// additionalIndices[i].
			File[] additionalIndices = findIndicesFor(containers, indexDir, "cdt.index");
			String[] filePatterns = getFilePatterns(patterns.getValue());
			String filterStr = filter.getValue();
			ParserSearcherThread searcher = new ParserSearcherThread(containerPath, index, filterStr, filePatterns, containers, additionalIndices, status);
			_threadList.put(subject, searcher);
			searcher.start();
		}
		else
			statusDone(status);
	}
	

	/**
	 * Patterns are joined by ";;<>;;", e.g. "*.c;;<>;;*.h" gives {"*.c", "*.h"}; a null or empty
	 * value gives null.
	 */
	private String[] getFilePatterns(String value) {
		if ( value != null && value.length() > 0) {
			return value.split(";;<>;;");
		}
		return null;
	}
	
	protected void handleParseFolders(DataElement subject, List additionalContainers, DataElement fileFilter,
			DataElement status) {
		
		
		// Parsing starts its thread straight from the container paths and involves no index
		// directory.
		String containerPath = getContainerPath(subject);
				
		String[] containers = new String[additionalContainers.size()];
		for ( int i = 0; i < additionalContainers.size(); ++i) {
			DataElement el = (DataElement)additionalContainers.get(i);
			containers[i] = getContainerPath(el);
		}		

		String fileFilterStr = fileFilter.getValue();
		String[] properties = fileFilter.getAttribute(DE.A_SOURCE).split("<<>>");
		MVSParseThread searcher = new MVSParseThread(containerPath, containers,fileFilterStr, properties, status);
	
		_threadList.put(subject, searcher);
		searcher.start();
	}
	
protected void handleIncludeHierarchy(DataElement subject, List additionalContainers, DataElement fileFilter,
			DataElement status) {
		
		
		String containerPath = getContainerPath(subject);
				
		String[] containers = new String[additionalContainers.size()];
		for ( int i = 0; i < additionalContainers.size(); ++i) {
			DataElement el = (DataElement)additionalContainers.get(i);
			containers[i] = getContainerPath(el);
		}		

		String fileFilterStr = fileFilter.getValue();
		String[] properties = fileFilter.getAttribute(DE.A_SOURCE).split("<<>>");
		MVSIncludeHierarchyThread searcher = new MVSIncludeHierarchyThread(containerPath, containers,fileFilterStr, properties, status);
	
		_threadList.put(subject, searcher);
		searcher.start();
	}

	/**
	 * The index type comes from the filter's name rather than being fixed to cdt.index. The
	 * exists() check is needed because findIndexFor returns a nonexistent File for MVS paths. The
	 * answer is "yes" or "no" in the status A_SOURCE.
	 */
	protected void handleHasIndex(DataElement subject, String indexDir, DataElement filter, DataElement status) {
		String container = getContainerPath(subject);
		String indexType = filter.getName();		
		File index = findIndexFor(container, indexDir, indexType);
		
		if ( index != null && index.exists())
		{	
			status.setAttribute(DE.A_SOURCE, "yes");
		}
		else
		{
			status.setAttribute(DE.A_SOURCE, "no");
		}
		statusDone(status);
	}
	
	
	// should we set the working copy that we have to read when parsing? If so, we need a client who can send this info
	protected void handleDeltaUpdateWorkingCopy(DataElement subject, DataElement deltaElement, DataElement status) {

		// The path must match the one used by handleUpdateWorkingCopy, since the factory applies
		// the delta to the reader it holds for that path.
		String path = getFilePath(subject);
		MVSSearchFileCodeReaderFactory factory = MVSSearchFileCodeReaderFactory.getInstance();
		String deltaList = deltaElement.getValue(); // - can be a big string

		factory.updateCodeReaderWithDelta(status, path, deltaList);
		statusDone(status);

	}
	
	protected void handleGetLineSeparator(DataElement subject, DataElement deltaElement, DataElement status) {
		
		// Creates the separator as a lineSeparator child of the status before marking it done.
		status.getDataStore().createObject(status, "lineSeparator", LINE_SEPARATOR);
		statusDone(status);
	}
	// should we set the working copy that we have to read when parsing? If so, we need a client who can send this info
	protected void handleUpdateWorkingCopy(DataElement subject, DataElement bufferElement, DataElement status) {
		
		// The buffer is cached by the factory under this path, so remove and delta updates for the
		// same member must resolve to the same string through getFilePath.
		String path = getFilePath(subject);
		System.out.println("updating working copy "+path+"...");
		MVSSearchFileCodeReaderFactory factory = MVSSearchFileCodeReaderFactory.getInstance();
		String buffer = bufferElement.getValue(); //- can be a big string
		// Echoes the whole buffer to standard output line by line, which can be large for big
		// members.
		printBuffer(buffer);	
		factory.createCodeReader(path, buffer);
		System.out.println("...updated working copy");
		statusDone(status);
		
	}
	
	protected void handleRemoveWorkingCopy(DataElement subject, DataElement bufferElement, DataElement status) {
		
		String path = getFilePath(subject);
		System.out.println("removing working copy "+path+"...");
		MVSSearchFileCodeReaderFactory factory = MVSSearchFileCodeReaderFactory.getInstance();
		factory.removeFromCache(path);	
		System.out.println("...removed working copy");
		statusDone(status);
		
	}
	
	/**
	 * split treats LINE_SEPARATOR as a regular expression; a null buffer prints nothing.
	 */
	public static void printBuffer(String buffer) {
		if ( buffer != null) {
			String [] lines = buffer.split(LINE_SEPARATOR);
			for ( int i = 0; i < lines.length; ++i ) {
				String line = lines[i];
				System.out.println(line);
			}
		}
	}


	protected void handleContentAssist(DataElement subject, DataElement env, DataElement srcLocation, DataElement status) {
		String path = getFilePath(subject);
		String [] properties = env.getAttribute(DE.A_SOURCE).split("<<>>");
		// information for finding the word that is being constructed
		String filterStr = srcLocation.getName();
		
		String offsetStr = srcLocation.getValue();
		// A value that does not parse as an integer leaves the offset at 0 instead of failing the
		// command.
		int offset = 0;
		try {
			offset = Integer.parseInt(offsetStr);
		}
		catch ( Exception e)
		{
			// keep offset 0 when the value is not a number
		}
		
		// Runs on the command thread and is never put in _threadList, so handleCancel has no
		// thread to stop for it.
		MVSHostContentAssistProcessor processor = new MVSHostContentAssistProcessor(path, filterStr, properties, offset, status);
		processor.run();
	}
	
	protected void handleOpenDeclOrDef(DataElement subject, DataElement env, DataElement srcLocation, boolean isForDefinition, DataElement status) {
		String path = getFilePath(subject);
		String [] properties = env.getAttribute(DE.A_SOURCE).split("<<>>");
		String declarationName = srcLocation.getName();
		// Location details arrive in the argument's A_SOURCE with the same "<<>>" joining as the
		// environment properties.
		String[] locProperties = srcLocation.getAttribute(DE.A_SOURCE).split("<<>>");
		MVSHostOpenDeclOrDefProcessor processor = new MVSHostOpenDeclOrDefProcessor(path, declarationName, properties,locProperties,isForDefinition, status);
		processor.run();
		
	}

	/**
	 * Cancel a specific thread
	 */
	 protected DataElement handleCancel(DataElement subject,
			 DataElement status) {
		 // Every value placed in _threadList must implement ICancellableHandler, or this cast
		 // fails. A thread that is missing or already done is left alone.
		 ICancellableHandler thread = (ICancellableHandler) _threadList.get(subject);
		 if ((thread != null) && !thread.isDone()) {
			 thread.cancel();
		 }
		 // Return the status object as cancelled, and refresh
		 statusCancelled(status);
		 // The status is first marked cancelled and then immediately done, so its final name is
		 // "done".
		 return statusDone(status);
	 }

	 /**
	  * We may have abandoned some threads on the previous command. We need to
	  * remove threads that are no longer active from the list so we don't run out
	  * of memory
	  */
	 private void updateThreadList() {
		 // Each DataElement key is read as a status, and an entry is dropped when that key's name
		 // is "done" or "cancelled".
		 if (_threadList.size() > 0) {
			 List toRemove = new ArrayList();
			 DataElement status;
			 Set keySet = _threadList.keySet();
			 for(Iterator iter = keySet.iterator(); iter.hasNext();){
				Object key = iter.next();
				if (!(key instanceof DataElement)){
					continue;
				}	 
				status = (DataElement)key; 
				String name = status.getName();
				if (name.equals("done") || name.equals("cancelled")){
					toRemove.add(status);
				}
			 }
			 // Removal runs after the key iteration ends, because removing from the map while
			 // iterating its key set would throw ConcurrentModificationException.
			 for (int i = 0; i < toRemove.size(); i++) {
				 _threadList.remove(toRemove.get(i));
			 }
		 }
	 }
	

}
