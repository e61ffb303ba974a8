/*
 * Serves remote C/C++ and HLASM code-intelligence requests as a dstore miner. extendSchema
 * publishes the command descriptors, and handleCommand dispatches each incoming command by name to
 * a handler. Indexing, folder search, folder parsing and include-hierarchy requests start
 * background threads. Those threads are recorded in _threadList under their subject, so that
 * C_CANCEL and finish can reach them later. Content assist, open declaration or definition, system
 * macros and HLASM requests run on the calling thread. The working-copy commands keep editor
 * buffers in one lazily created code-reader factory, which the C handlers share, and load must run
 * before handleCommand because it creates the thread map.
 */
package com.ibm.cdz.remote.search.miners;

import com.ibm.cdz.remote.search.miners.hlasm.CDZHLAsmCodeReaderFactory;
import com.ibm.cdz.remote.search.miners.hlasm.HLAsmModelFactory;
import com.ibm.cdz.remote.search.miners.hlasm.IHLAsmCodeReaderFactory;
import com.ibm.cdz.remote.search.miners.hlasm.IHLAsmItem;
import com.ibm.cdz.remote.search.miners.indexers.UniversalFileParserIndexer;
import com.ibm.cdz.remote.search.miners.parser.SystemMacroDefinitionProcessor;
import com.ibm.cdz.remote.search.miners.parser.UniversalHostContentAssistProcessor;
import com.ibm.cdz.remote.search.miners.parser.UniversalHostOpenDeclOrDefProcessor;
import com.ibm.cdz.remote.search.miners.parser.UniversalIncludeHierarchyThread;
import com.ibm.cdz.remote.search.miners.parser.UniversalParseThread;
import com.ibm.cdz.remote.search.miners.parser.UniversalSearchFileCodeReaderFactory;
import com.ibm.cdz.remote.search.miners.searchers.ParserSearcherThread;
import com.ibm.etools.remote.search.miners.indexers.IndexerThread;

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
import org.eclipse.dstore.core.server.IServerLogger;
import org.eclipse.rse.dstore.universal.miners.ICancellableHandler;
import org.eclipse.rse.dstore.universal.miners.UniversalServerUtilities;

public class CDTParserMiner extends Miner implements IndexerConstants
{
    /**
     * Maps a command subject to the handler thread started for it. A later request on the same
     * subject replaces the entry, so only the newest thread stays reachable for cancel. The map is
     * created in load and emptied in finish.
     */
    private Map                          _threadList;

    /**
     * Cached default index root, built on first use by getDefaultIndexDirectory. It stays null
     * while no data store is attached.
     */
    private String _defaultIndexDir;

    /**
     * Code-reader factory shared by every C handler and created on first need from the client's
     * logger. The update, delta and remove working-copy commands keep their buffers here, and the
     * indexing, parsing and processing helpers receive the same instance.
     */
    UniversalSearchFileCodeReaderFactory factory;

    /**
     * HLASM models kept for the miner's lifetime and passed to handleHLAsm, so a model generated
     * by one command is there for later find commands.
     */
    private HLAsmModelFactory _hlasmModels = new HLAsmModelFactory();

    /**
     * Command names. handleCommand matches each value by exact string equality, so changing a
     * literal stops that command from being recognised.
     */
    public static final String           C_LUCENE_CDT_INDEX                  = "C_LUCENE_CDT_INDEX";

    public static final String C_LUCENE_CDT_FOLDERS_SEARCH = "C_LUCENE_CDT_FOLDERS_SEARCH";
    
    public static final String           C_CONTENT_ASSIST                    = "C_CONTENT_ASSIST";
    
    public static final String           C_UPDATE_WORKING_COPY               = "C_UPDATE_WORKING_COPY";

    public static final String           C_REMOVE_WORKING_COPY               = "C_REMOVE_WORKING_COPY";

    public static final String           C_DELTA_UPDATE_WORKING_COPY         = "C_DELTA_UPDATE_WORKING_COPY";
    public static final String           C_GET_LINE_SEPARATOR                = "C_GET_LINE_SEPARATOR";

    public static final String           C_OPEN_DECLARATION                  = "C_OPEN_DECLARATION";

    public static final String           C_OPEN_DEFINITION                   = "C_OPEN_DEFINITION";
    
    public static final String           C_HAS_CDT_INDEX                     = "C_HAS_CDT_INDEX";

    public static final String           C_PARSE_FOLDERS                    = "C_PARSE_FOLDERS";

    public static final String           C_INCLUDE_HIERARCHY                    = "C_INCLUDE_HIERARCHY";

    public static final String           C_GET_SYSTEM_MACROS                    = "C_GET_SYSTEM_MACROS";

    /**
     * All HLASM names share the HLASM_ prefix because handleCommand routes any command starting
     * with it to handleHLAsm. A new HLASM command needs that prefix and a branch in handleHLAsm.
     */
    public static final String           HLASM_GENERATE_MODEL                = "HLASM_GENERATE_MODEL";
    
    public static final String           HLASM_CLEAN_MODEL                   = "HLASM_CLEAN_MODEL";

    public static final String           HLASM_FIND_MACRO                    = "HLASM_FIND_MACRO";

    public static final String           HLASM_FIND_COPY                     = "HLASM_FIND_COPY";

    public static final String           HLASM_FIND_USING_DROP               = "HLASM_FIND_USING_DROP";

    public static final String           HLASM_FIND_PARAMETER                = "HLASM_FIND_PARAMETER";
    
    /**
     * Host line separator. It is returned by C_GET_LINE_SEPARATOR and used by printBuffer to split
     * buffers.
     */
    public static String LINE_SEPARATOR;
    
    static {
    	try {
    		// System.getProperty can throw a SecurityException under a security manager; the
    		// fallback is then a single newline.
    		LINE_SEPARATOR = System.getProperty("line.separator");
    	}
    	catch (Exception e) {
    		LINE_SEPARATOR = "\n";
    	}
    }


    public String getVersion()
    {
        return "1.0.0";
    }

    /**
     * Names, by fully qualified class name, the miner this one depends on.
     */
    protected ArrayList getDependencies()
    {
        ArrayList deps = new ArrayList();
        deps.add("com.ibm.etools.remote.search.miners.LuceneMiner");
        return deps;
    }

    public void extendSchema(DataElement schemaRoot)
    {
        // The Cancellable descriptor is only looked up, not created. The abstracts references
        // below tie each long-running command to it, marking those commands as cancellable.
        DataElement cancellable = _dataStore.findObjectDescriptor("Cancellable");
        
        
        // Folder and file descriptors are reused if already defined, otherwise created under the
        // schema root, so commands from several miners attach to the same types.
        DataElement ussContainerD = _dataStore.findObjectDescriptor("Type.Folder");
        if (ussContainerD == null)
            ussContainerD = _dataStore.createObjectDescriptor(schemaRoot, "Type.Folder");
        DataElement ussFileD =  _dataStore.findObjectDescriptor("Type.File");
        if (ussFileD == null)
        	ussFileD = _dataStore.createObjectDescriptor(schemaRoot, "Type.File");
        
        
        // Folder-level commands: indexing, folder search, parsing and include hierarchy.
        DataElement cussindex = createCommandDescriptor(ussContainerD, "C Index", C_LUCENE_CDT_INDEX, false);
        _dataStore.createReference(cancellable, cussindex, "abstracts", "abstracted by");

        DataElement ussparseFolders = createCommandDescriptor(ussContainerD, "Parse Folders", C_PARSE_FOLDERS, false);
        _dataStore.createReference(cancellable, ussparseFolders, "abstracts", "abstracted by");

        DataElement usssearchCDTFolders = createCommandDescriptor(ussContainerD, "Search CDT Folders", C_LUCENE_CDT_FOLDERS_SEARCH, false);
        _dataStore.createReference(cancellable, usssearchCDTFolders, "abstracts", "abstracted by");

        DataElement ussIncludeHierarchy = createCommandDescriptor(ussContainerD, "Include Hierarchy", C_INCLUDE_HIERARCHY, false);
        _dataStore.createReference(cancellable, ussIncludeHierarchy, "abstracts", "abstracted by");

        // File-level commands that take an editor location.
        DataElement ussContentAssist = createCommandDescriptor(ussFileD, "Content Assist", C_CONTENT_ASSIST, false);
        _dataStore.createReference(cancellable, ussContentAssist, "abstracts", "abstracted by");

        DataElement ussOpenDeclaration = createCommandDescriptor(ussFileD, "Open Declaration", C_OPEN_DECLARATION, false);
        _dataStore.createReference(cancellable, ussOpenDeclaration, "abstracts", "abstracted by");

        DataElement ussOpenDefinition = createCommandDescriptor(ussFileD, "Open Definition", C_OPEN_DEFINITION, false);
        _dataStore.createReference(cancellable, ussOpenDefinition, "abstracts", "abstracted by");
        
        // These commands complete within handleCommand and get no cancellable link.
        createCommandDescriptor(ussContainerD, "Has Index", C_HAS_CDT_INDEX, false);

        createCommandDescriptor(ussFileD, "Remove Working Copy", C_REMOVE_WORKING_COPY, false);
        createCommandDescriptor(ussFileD, "Update Working Copy", C_UPDATE_WORKING_COPY, false);
        createCommandDescriptor(ussFileD, "Delta Update Working Copy", C_DELTA_UPDATE_WORKING_COPY, false);
        // Registered on the schema root rather than on a file or folder type.
        createCommandDescriptor(schemaRoot, "Get Line Separator", C_GET_LINE_SEPARATOR, false);
        createCommandDescriptor(schemaRoot, "Get System Macros", C_GET_SYSTEM_MACROS, false);
        registerHLAsmCommands(this, ussFileD);

        // Object types for C/C++ elements, plus the lineSeparator object that
        // handleGetLineSeparator creates as its reply.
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
        
        
        // Refreshing the root publishes the extended schema.
        _dataStore.refresh(schemaRoot);
    }

    public void load()
    {
        // Must run before the first handleCommand, which reads this map through updateThreadList.
        _threadList = new HashMap();
    }

    private String getDefaultIndexDirectory()
    {
    	if (_defaultIndexDir == null && _dataStore != null) {
    		// Built once as the user preferences directory plus INDEX; for example, /home/u/.prefs
    		// gives /home/u/.prefs/INDEX on a slash-separated host.
    		_defaultIndexDir = new StringBuffer(String.valueOf(_dataStore.getUserPreferencesDirectory())).append(File.separatorChar).append("INDEX").toString();
    	}
    	return _defaultIndexDir;
    }

    public DataElement handleCommand(DataElement theElement)
    {
    	String name = this.getCommandName(theElement);
        DataElement status = this.getCommandStatus(theElement);

        // Argument 0 is the subject every handler works on. The other argument positions differ
        // per command, as read in each branch.
        DataElement subject = this.getCommandArgument(theElement, 0);
        // Finished entries are pruned on every command, before any new thread is stored.
        this.updateThreadList();
        this._dataStore.getClient().getLogger().logInfo(getClass().toString(), theElement.toString());
        if (name.equals(C_LUCENE_CDT_INDEX))
        {
            // Arguments: 1 is the file filter and 2 an optional index-location folder.
            DataElement filter = getCommandArgument(theElement, 1);
            String indexDir = getIndexPrefDir(theElement, 2);
            handleCDTIndex(subject, filter, indexDir, status);
        }
        else if (name.equals(C_LUCENE_CDT_FOLDERS_SEARCH)) {
            // Arguments: 1 is the filter, 2 the file patterns, 3 an optional index location, then
            // any extra folders.
            DataElement filter = getCommandArgument(theElement, 1);
            DataElement patterns = getCommandArgument(theElement, 2);
            String indexDir = getIndexPrefDir(theElement, 3);
            List additionalFolders = new ArrayList();
            // Argument index i runs from 2 up to the nested size minus 2, and only Type.Folder
            // elements are kept, so the patterns and index-location arguments are skipped by their
            // type. For example, with seven nested elements, i runs from 2 to 5 and keeps just the
            // folders at 4 and 5.
            for (int i=2; i<theElement.getNestedSize()-1; i++) {
                DataElement add = getCommandArgument(theElement, i);
                String type = add.getType();
                if (type.equals("Type.Folder"))
                    additionalFolders.add(add);
            }
            handleCDTFoldersSearch(subject, filter, patterns, indexDir, additionalFolders, status);
            // Returns at once while the searcher thread runs; with no index found, the status has
            // already been marked done.
            return status;
        }
        else if (name.equals(C_PARSE_FOLDERS)) {
            List additionalFolders = new ArrayList();
            DataElement filter = getCommandArgument(theElement, 1);
            // Same folder collection as in the search branch, here starting right after the
            // filter.
            for (int i=2; i<theElement.getNestedSize()-1; i++) {
                DataElement add = getCommandArgument(theElement, i);
                String type = add.getType();
                if (type.equals("Type.Folder"))
                    additionalFolders.add(add);
            }
            handleParseFolders(subject, additionalFolders, filter, status);
            return status;
        }
        else if (name.equals(C_INCLUDE_HIERARCHY)) {
            List additionalFolders = new ArrayList();
            DataElement filter = getCommandArgument(theElement, 1);
            for (int i=2; i<theElement.getNestedSize()-1; i++) {
                DataElement add = getCommandArgument(theElement, i);
                String type = add.getType();
                if (type.equals("Type.Folder"))
                    additionalFolders.add(add);
            }
            handleIncludeHierarchy(subject, additionalFolders, filter, status);
            return status;
        }
        else if (name.equals(C_CONTENT_ASSIST)) 
        {
        	DataElement filter = getCommandArgument(theElement, 1);
           	DataElement srcLocation = getCommandArgument(theElement, 2);

	        // Runs to completion on this thread before the status is returned.
	        handleContentAssist(subject, filter, srcLocation, status);
            
        }
        else if (name.equals(C_UPDATE_WORKING_COPY)){
            DataElement bufferElement = this.getCommandArgument(theElement, 1);

            handleUpdateWorkingCopy(subject, bufferElement, status);
        }
        else if (name.equals(C_REMOVE_WORKING_COPY)){
            DataElement bufferElement = this.getCommandArgument(theElement, 1);

            handleRemoveWorkingCopy(subject, bufferElement, status);
        }
        else if (name.equals(C_DELTA_UPDATE_WORKING_COPY)){
            DataElement deltaElement = this.getCommandArgument(theElement, 1);

        	handleDeltaUpdateWorkingCopy(subject, deltaElement, status);
        }
        else if (name.equals(C_GET_LINE_SEPARATOR)){
            DataElement deltaElement = this.getCommandArgument(theElement, 1);

        	// The argument is passed along, but handleGetLineSeparator does not use it.
        	handleGetLineSeparator(subject, deltaElement, status);
        }
        else if (name.equals(C_OPEN_DECLARATION)){
        	DataElement filter = getCommandArgument(theElement, 1);
        	DataElement srcLocation = getCommandArgument(theElement, 2);

        	// false asks for the declaration; the definition branch below passes true.
        	handleOpenDeclOrDef(subject, filter, srcLocation, false, status);
        }
        else if (name.equals(C_OPEN_DEFINITION)){
        	DataElement filter = getCommandArgument(theElement, 1);
        	DataElement srcLocation = getCommandArgument(theElement, 2);

        	handleOpenDeclOrDef(subject, filter, srcLocation, true, status);
        }
        else if (name.equals(C_HAS_CDT_INDEX)){
        	DataElement filter = getCommandArgument(theElement, 1);
            // The filter's name, not its value, selects the index type that handleHasIndex checks.
            String indexDir = getIndexPrefDir(theElement, 2);

            handleHasIndex(subject, indexDir, filter, status);
        }
        else if (name.equals(C_GET_SYSTEM_MACROS)){
        	DataElement compiler = getCommandArgument(theElement, 1);
        	DataElement compileOptions = getCommandArgument(theElement, 2);

            handleGetSystemMacros(subject, compiler, compileOptions, status);
        }
        else if (name.startsWith("HLASM_")){
            // A new HLASM reader factory is made for each command, while the model cache belongs
            // to the miner.
            handleHLAsm(_hlasmModels, new CDZHLAsmCodeReaderFactory(), name, getCommandArgument(theElement, 1), status);
        }
        else if (name.equals("C_CANCEL"))
        {
            // The nested element at position 1 of the dereferenced argument is the key looked up
            // in _threadList. The argument's own status receives the cancel result.
            DataElement de = subject.dereference().get(1);
            DataElement cancelStatus = getCommandStatus(subject);
            handleCancel(de, cancelStatus);
        }
        else
        {
            // Unknown commands are only logged; the status is returned without being marked done.
            _dataStore.getClient().getLogger().logInfo(getClass().toString(), new StringBuffer("unrecognized command ").append(name).toString());
        }

        return status;
    }
    
	/** The HLASM model commands on the files of the given descriptor (the miner's own or the MVS parser miner's). */
	public static void registerHLAsmCommands(Miner miner, DataElement fileD) {
		miner.createCommandDescriptor(fileD, "Generate HLASM Model", HLASM_GENERATE_MODEL, false);
		miner.createCommandDescriptor(fileD, "Clean HLASM Model", HLASM_CLEAN_MODEL, false);
		miner.createCommandDescriptor(fileD, "Find HLASM Macro", HLASM_FIND_MACRO, false);
		miner.createCommandDescriptor(fileD, "Find HLASM Copy", HLASM_FIND_COPY, false);
		miner.createCommandDescriptor(fileD, "Find HLASM Using Drop", HLASM_FIND_USING_DROP, false);
		miner.createCommandDescriptor(fileD, "Find HLASM Parameter", HLASM_FIND_PARAMETER, false);
	}

	/**
	 * The argument is named by the source's path; its value holds the macro list (or the name looked
	 * for), its source the search path (or the using domains), attribute 5 the copy list. A found
	 * item's path and line go back as the status's value and source.
	 */
	public static void handleHLAsm(HLAsmModelFactory _hlasmModels, IHLAsmCodeReaderFactory reader, String name, DataElement arg, DataElement status) {
		String path = arg.getName();
		IHLAsmItem item = null;
		// Only the find commands set item. Generate and clean leave it null, so their status value
		// and source end up null.
		if (name.equals(HLASM_GENERATE_MODEL))
			_hlasmModels.generateModel(status, path, arg.getAttribute(5), arg.getValue(), arg.getSource(), reader);
		else if (name.equals(HLASM_CLEAN_MODEL))
			_hlasmModels.cleanupModel(status, path);
		else if (name.equals(HLASM_FIND_MACRO))
			item = _hlasmModels.findMacro(status, path, arg.getValue());
		else if (name.equals(HLASM_FIND_COPY))
			item = _hlasmModels.findCopy(status, path, arg.getValue());
		else if (name.equals(HLASM_FIND_USING_DROP))
			item = _hlasmModels.findUsingDrop(status, path, arg.getValue());
		else if (name.equals(HLASM_FIND_PARAMETER))
			item = _hlasmModels.findParameter(status, path, arg.getValue(), arg.getSource());
		status.setAttribute(DE.A_VALUE, item == null ? null : item.getPath());
		status.setAttribute(DE.A_SOURCE, item == null ? null : String.valueOf(item.getLine()));
		// Reached for every name, including one that matches no branch.
		statusDone(status);
	}

	private String getIndexPrefDir(DataElement cmd, int arg) {
		// Uses the default location unless argument arg is a universal.FolderObject. Its value and
		// name are then joined; for example, value /tmp and name idx give /tmp/idx.
		String indexDir = getDefaultIndexDirectory();
        DataElement indexPref = this.getCommandArgument(cmd, arg);
        if (indexPref != null && indexPref.getType().equals("universal.FolderObject"))
        {
        	indexDir = new StringBuffer(String.valueOf(indexPref.getAttribute(DE.A_VALUE))).append(File.separatorChar).append(indexPref.getName()).toString();
        }
    	return indexDir;
	}

    public static DataElement statusDone(DataElement status) {
    	// Setting the name to done and refreshing publishes completion. updateThreadList tests map
    	// keys for the same names.
    	status.setAttribute(DE.A_NAME, "done");
    	status.getDataStore().refresh(status);
    	return status;
    }
    
   public static DataElement statusCancelled(DataElement status) {
    	// Same as statusDone, but with the name cancelled.
    	status.setAttribute(DE.A_NAME, "cancelled");
    	status.getDataStore().refresh(status);
    	return status;
    }
    
    protected String getContainerPath(DataElement subject) {
    	// A Type.Folder subject's name already holds its full path. Any other subject is joined
    	// from its value and name; for example, value /u/src and name lib give /u/src/lib.
    	String type = subject.getType();
    	if (type.equals("Type.Folder"))
    		return subject.getName();
    	StringBuffer pathBuffer = new StringBuffer(subject.getAttribute(DE.A_VALUE));
    	pathBuffer.append(File.separatorChar);
    	pathBuffer.append(subject.getName());
    	return pathBuffer.toString();
    }
    
    public static String getFilePath(DataElement subject) {
    	// Same join as getContainerPath uses for non-folders, applied here to file subjects.
    	StringBuffer pathBuffer = new StringBuffer(subject.getAttribute(DE.A_VALUE));
    	pathBuffer.append(File.separatorChar);
    	pathBuffer.append(subject.getName());
    	return pathBuffer.toString();
    }    
    
    // Walks up the parent folders of a non-MVS path until an existing index is found.
    protected File findIndexFor(String srcPath, String indexDir, String indexType) {
    	// Paths starting with // are treated as MVS and never walked upward.
    	boolean isMVS = srcPath.startsWith("//");
    	// The index folder is the source path nested under indexDir/indexType, with the path-list
    	// separator and any colon turned into dashes. For example, C:\proj on Windows maps to
    	// indexDir\cdt.index\C-\proj.
    	String folderPath = srcPath.replace(File.pathSeparatorChar, '-');
    	if (folderPath.indexOf(':') != -1)
    		folderPath = folderPath.replace(':', '-');
    	
    	File destinationIndex = new File(new StringBuffer(String.valueOf(indexDir)).append(File.separatorChar).append(indexType).append(File.separatorChar).append(folderPath).toString());
    	// When that folder is missing, the search retries with the source's parent, so a subfolder
    	// uses its nearest indexed ancestor. It returns null at a missing parent or when the
    	// parent is /, so the root itself is never checked. For an MVS path, the mapped folder is
    	// returned whether or not it exists.
    	if (!destinationIndex.exists() && !isMVS) {
    	   	File srcFolder = new File(srcPath);
    	   	File parent = srcFolder.getParentFile();
    	   	if (parent == null || !parent.exists() || parent.getAbsolutePath().equals("/"))
    	   		return null;
    		return findIndexFor(parent.getAbsolutePath(), indexDir, indexType);
    	}
    	return destinationIndex;
    }
    
    protected File getIndexFor(String srcPath, String indexDir, String indexType) {
    	// Same path mapping as findIndexFor, but without checking existence or walking up;
    	// handleCDTIndex uses it for the index it writes.
    	String folderPath = srcPath.replace(File.pathSeparatorChar, '-');
    	if (folderPath.indexOf(':') != -1)
    		folderPath = folderPath.replace(':', '-');
    	
    	File destinationIndex = new File(new StringBuffer(String.valueOf(indexDir)).append(File.separatorChar).append(indexType).append(File.separatorChar).append(folderPath).toString());
    	return destinationIndex;
    }   
    
    private File[] findIndicesFor(String[] srcPaths, String indexDir, String indexType) {
    	// Entries stay aligned with srcPaths and may be null for folders that have no index.
    	File indices[] = new File[srcPaths.length];
    	for (int i=0; i<srcPaths.length; i++)
    		indices[i] = findIndexFor(srcPaths[i], indexDir, indexType);
    	return indices;
    }   
    
    protected void handleCDTIndex(DataElement subject, DataElement fileFilter, String indexDir, DataElement status)
    {
    	String containerPath = getContainerPath(subject);
    	// The index goes to the container's own mapped folder, never to an ancestor's.
    	File destination = getIndexFor(containerPath, indexDir, "cdt.index");
    	if (destination != null) {
    		String fileFilterStr = fileFilter.getValue();
            // The filter's source holds properties separated by <<>>; for example, a<<>>b gives
            // [a, b].
            String[] properties = fileFilter.getAttribute(DE.A_SOURCE).split("<<>>");
            if (factory == null)
            	factory = new UniversalSearchFileCodeReaderFactory(status.getDataStore().getClient().getLogger());
            UniversalFileParserIndexer pindex = new UniversalFileParserIndexer(fileFilterStr, status, properties, factory);
	    	_dataStore.getClient().getLogger().logInfo(getClass().toString(), new StringBuffer("handleCDTIndex->").append(containerPath).append(":").append(destination).append(":").append(fileFilterStr).toString());
	    	// The indexer runs on its own thread and is stored under the subject so C_CANCEL and
	    	// finish can reach it. This method returns without waiting for the indexer.
	    	IndexerThread indexer = new IndexerThread(containerPath, destination, status, pindex);
	    	_threadList.put(subject, indexer);
	    	indexer.start();
        }
    }
    
    protected void handleCDTFoldersSearch(DataElement subject, DataElement filter, DataElement patterns, String indexDir, List additionalContainers, DataElement status)
    {
    	String containerPath = getContainerPath(subject);
    	File index = findIndexFor(containerPath, indexDir, "cdt.index");
    	// With no index found for the container or an ancestor, no searcher starts and the status
    	// is marked done at once.
    	if (index != null) {
    		String[] containers = new String[additionalContainers.size()];
    		for (int i=0; i<additionalContainers.size(); i++) {
    			DataElement el = (DataElement)additionalContainers.get(i);
    			containers[i] = getContainerPath(el);
    		}
    		// Each extra folder gets its nearest index, aligned by position with containers; a
    		// folder without one gets null.
    		File[] additionalIndices = findIndicesFor(containers, indexDir, "cdt.index");
    		// Patterns are split on ;;<>;;; for example, *.c;;<>;;*.h gives [*.c, *.h], and an
    		// empty or null value gives null.
    		String[] filePatterns = getFilePatterns(patterns.getValue());
    		String filterStr = filter.getValue();
    		ParserSearcherThread searcher = new ParserSearcherThread(containerPath, index, filterStr, filePatterns, containers, additionalIndices, status);
    		_threadList.put(subject, searcher);
    		searcher.start();
    	}
    	else
    		statusDone(status);
    }
    
    private String[] getFilePatterns(String value) {
    	if (value != null && value.length() > 0)
    		return value.split(";;<>;;");
    	return null;
    }
    
    protected void handleParseFolders(DataElement subject, List additionalContainers, DataElement fileFilter, DataElement status)
    {
    	// Unlike folder search, parsing looks up no index. The thread gets the container, the
    	// extra folders, the filter and its properties.
    	String containerPath = getContainerPath(subject);
    	String[] containers = new String[additionalContainers.size()];
    	for (int i=0; i<additionalContainers.size(); i++) {
    		DataElement el = (DataElement)additionalContainers.get(i);
    		containers[i] = getContainerPath(el);
    	}
    	String fileFilterStr = fileFilter.getValue();
    	String[] properties = fileFilter.getAttribute(DE.A_SOURCE).split("<<>>");
    	if (factory == null)
    		factory = new UniversalSearchFileCodeReaderFactory(status.getDataStore().getClient().getLogger());
    	UniversalParseThread searcher = new UniversalParseThread(containerPath, containers, fileFilterStr, properties, status, factory);
    	_threadList.put(subject, searcher);
    	searcher.start();
    }
    
    protected void handleIncludeHierarchy(DataElement subject, List additionalContainers, DataElement fileFilter, DataElement status)
    {
    	// Mirrors handleParseFolders, but starts the include-hierarchy thread.
    	String containerPath = getContainerPath(subject);
    	String[] containers = new String[additionalContainers.size()];
    	for (int i=0; i<additionalContainers.size(); i++) {
    		DataElement el = (DataElement)additionalContainers.get(i);
    		containers[i] = getContainerPath(el);
    	}
    	String fileFilterStr = fileFilter.getValue();
    	String[] properties = fileFilter.getAttribute(DE.A_SOURCE).split("<<>>");
    	if (factory == null)
    		factory = new UniversalSearchFileCodeReaderFactory(status.getDataStore().getClient().getLogger());
    	UniversalIncludeHierarchyThread searcher = new UniversalIncludeHierarchyThread(containerPath, containers, fileFilterStr, properties, status, factory);
    	_threadList.put(subject, searcher);
    	searcher.start();
    }
    
    protected void handleHasIndex(DataElement subject, String indexDir, DataElement filter, DataElement status)
    {
    	String container = getContainerPath(subject);
        String indexType = filter.getName();
        File index = findIndexFor(container, indexDir, indexType);
        // findIndexFor can return an MVS path's folder without checking it, so existence is tested
        // again here.
        if (index != null && index.exists())
        	status.setAttribute(DE.A_SOURCE, "yes");
        else 
        	status.setAttribute(DE.A_SOURCE, "no");

        statusDone(status);
    }
    
    protected void handleDeltaUpdateWorkingCopy(DataElement subject, DataElement deltaElement, DataElement status) {

    	// The client logger may be null, so the direct logging below is guarded.
    	IServerLogger logger = status.getDataStore().getClient().getLogger();
    	String path = getFilePath(subject);
    	UniversalServerUtilities.logInfo(getName(), new StringBuffer("updating delta working copy ").append(path).toString(), _dataStore);
    	if (logger != null)
    		logger.logInfo(getName(), new StringBuffer("updating delta working copy ").append(path).append(" ").append(_dataStore).toString());
    	// The delta list is passed unparsed to the factory, together with the file path.
    	String deltaList = deltaElement.getValue();
    	if (factory == null)
    		factory = new UniversalSearchFileCodeReaderFactory(status.getDataStore().getClient().getLogger());
    	factory.updateCodeReaderWithDelta(status, path, deltaList);
    	statusDone(status);
    }
    
    protected void handleGetLineSeparator(DataElement subject, DataElement deltaElement, DataElement status) {
    	// The reply is a lineSeparator object nested under the status, with the host separator as
    	// its name.
    	status.getDataStore().createObject(status, "lineSeparator", LINE_SEPARATOR);
    	statusDone(status);
    }

    protected void handleGetSystemMacros(DataElement subject, DataElement compilerElement, DataElement compileOptionsElement, DataElement status) {
    	String compiler = compilerElement.getValue();
    	String tempDirectory = _dataStore.getUserPreferencesDirectory();
    	// Without a compiler value nothing runs, and the status is simply marked done.
    	if (compiler != null && compiler.length() > 0) {
    		String compileOptions = compileOptionsElement.getValue();
    		// Runs synchronously, using the user preferences directory as its temporary directory.
    		SystemMacroDefinitionProcessor smp = new SystemMacroDefinitionProcessor(status, compiler, compileOptions, tempDirectory);
    		smp.run();
    	}
    	statusDone(status);
    }

    protected void handleUpdateWorkingCopy(DataElement subject, DataElement bufferElement, DataElement status){

    	IServerLogger logger = status.getDataStore().getClient().getLogger();
    	String path = getFilePath(subject);
    	UniversalServerUtilities.logInfo(getName(), new StringBuffer("updating working copy ").append(path).toString(), _dataStore);
    	if (logger != null)
    		logger.logInfo(getName(), new StringBuffer("updating working copy ").append(path).append(" ").append(_dataStore).toString());
    	if (factory == null)
    		factory = new UniversalSearchFileCodeReaderFactory(status.getDataStore().getClient().getLogger());
    	String buffer = bufferElement.getValue();
    	// The whole buffer goes to the logger when there is one, otherwise to standard output line
    	// by line.
    	if (logger != null)
    		logger.logInfo(getName(), new StringBuffer("buffer-->").append(buffer).append("<--").toString());
    	else
    		printBuffer(buffer);
    	// Hands the path and buffer text to the shared factory as that file's working copy.
    	factory.createCodeReader(path, buffer);
    	statusDone(status);
    }
    
    protected void handleRemoveWorkingCopy(DataElement subject, DataElement bufferElement, DataElement status){
    	
    	String path = getFilePath(subject);
    	UniversalServerUtilities.logInfo(getName(), new StringBuffer("removing working copy ").append(path).toString(), _dataStore);
    	// With no factory yet, nothing has been cached to remove.
    	if (factory != null)
    		factory.removeFromCache(path);
    	statusDone(status);
    }


    
	public static void printBuffer(String buffer) {
		if (buffer != null) {
			// LINE_SEPARATOR is used as a regular expression. Its characters have no special
			// meaning there, so a CRLF host splits on CRLF.
			String[] lines = buffer.split(LINE_SEPARATOR);
			for (int i=0; i<lines.length; i++) {
				String line = lines[i];
				System.out.println(line);
			}
		}
	}
    
	protected void handleContentAssist(DataElement subject, DataElement env, DataElement srcLocation, DataElement status)
	{
		String path = getFilePath(subject);
		
		// env carries properties in its source, separated by <<>>. srcLocation's name is the
		// filter text and its value the offset.
		String[] properties = env.getAttribute(DE.A_SOURCE).split("<<>>");
		String filterStr = srcLocation.getName();
		String offsetStr = srcLocation.getValue();
		int offset = 0;

		// A missing or non-numeric offset leaves the offset at 0.
		try {
			offset = Integer.parseInt(offsetStr);
		}
		catch (Exception e) { }
		
		UniversalServerUtilities.logInfo(getName(), "in handleContentAssist", _dataStore);
		UniversalServerUtilities.logInfo(getName(), new StringBuffer("\tfilter=").append(filterStr).toString(), _dataStore);
		UniversalServerUtilities.logInfo(getName(), new StringBuffer("\toffset=").append(offsetStr).toString(), _dataStore);
		
		if (factory == null)
			factory = new UniversalSearchFileCodeReaderFactory(status.getDataStore().getClient().getLogger());
		UniversalHostContentAssistProcessor processor = new UniversalHostContentAssistProcessor(path, filterStr, properties, offset, status, factory);
		// Runs on the command's thread and is never put in _threadList, so handleCancel finds no
		// entry for it.
		processor.run();
	}
    
	protected void handleOpenDeclOrDef(DataElement subject, DataElement env, DataElement srcLocation, boolean isForDefinition, DataElement status)
	{
		String path = getFilePath(subject);
		
		String[] properties = env.getAttribute(DE.A_SOURCE).split("<<>>");
		String declarationName = srcLocation.getName();
		// Location properties come from srcLocation's source and are split the same way.
		String[] locProperties = srcLocation.getAttribute(DE.A_SOURCE).split("<<>>");

		
		UniversalServerUtilities.logInfo(getName(), "in handleOpenDeclOrDef", _dataStore);
		UniversalServerUtilities.logInfo(getName(), new StringBuffer("\tdeclordef=").append(declarationName).toString(), _dataStore);
		UniversalServerUtilities.logInfo(getName(), new StringBuffer("\tproperties=").append(properties).toString(), _dataStore);
		UniversalServerUtilities.logInfo(getName(), new StringBuffer("\tlocation properties=").append(locProperties).toString(), _dataStore);
		
		if (factory == null)
			factory = new UniversalSearchFileCodeReaderFactory(status.getDataStore().getClient().getLogger());
		// isForDefinition selects the definition over the declaration.
		UniversalHostOpenDeclOrDefProcessor processor = new UniversalHostOpenDeclOrDefProcessor(path, declarationName, properties, locProperties, isForDefinition, status, factory);
		processor.run();
	}





	private void updateThreadList()
    {
        // Entries whose key is named done or cancelled are collected first and removed afterwards.
        // Removing during the key-set iteration would make the HashMap iterator fail.
        if (_threadList.size() > 0)
        {
            List toRemove = new ArrayList();

            Set keySet = _threadList.keySet();
            Iterator iter = keySet.iterator();
            while (iter.hasNext())
            {
                Object key = iter.next();
                if (key instanceof DataElement)
                {
                    DataElement status = (DataElement) key;
                    String name = status.getName();
                    if (name.equals("done") || name.equals("cancelled"))
                    {
                        toRemove.add(status);
                    }
                }
            }

            for (int i = 0; i < toRemove.size(); i++)
            {
                _threadList.remove(toRemove.get(i));
            }
        }
    }

    protected DataElement handleCancel(DataElement subject, DataElement status)
    {
        // Only a handler that is still running is cancelled. Either way the status is named
        // cancelled and then done, each with a refresh, so it ends as done.
        ICancellableHandler thread = (ICancellableHandler) _threadList.get(subject);
        if (thread != null && !thread.isDone())
        {
            thread.cancel();
        }
        statusCancelled(status);
    	return statusDone(status);
    }    
    
    public void finish()
    {
    	if (_threadList.size() > 0) {
            // Each handler not yet cancelled is asked to cancel and given 100 ms. Any entry that
            // is a Thread and still alive is then stopped with Thread.stop.
            for (Iterator i = _threadList.keySet().iterator(); i.hasNext();)
            {
                Object t = _threadList.get(i.next());
                if (t instanceof ICancellableHandler) {
                	if (!((ICancellableHandler)t).isCancelled()) {
                		((ICancellableHandler)t).cancel();
                		try {
							Thread.sleep(100);
						} catch (InterruptedException e1) {
						}
                	}
                }
                if (t instanceof Thread) {
                	if (((Thread)t).isAlive())
                		((Thread)t).stop();
                }
            }
            _dataStore.getClient().getLogger().logInfo(getClass().toString(), new StringBuffer("checking cleanup of ").append(_threadList.size()).append(" threads").toString());
            int j=1;
            // This second pass only logs each thread's name and whether it is still alive,
            // numbered from 1.
            for (Iterator i = _threadList.keySet().iterator(); i.hasNext();)
            {
                Object t = _threadList.get(i.next());
                if (t instanceof Thread) {
                    _dataStore.getClient().getLogger().logInfo(getClass().toString(), new StringBuffer().append(j++).append(" ").append(((Thread)t).getName()).append("->").append(((Thread)t).isAlive()).toString());
                }
            }
    	}
    	// The map is emptied before the base class finishes.
    	_threadList.clear();
    	super.finish();
    }    
}
