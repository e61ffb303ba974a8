/*
 * Runs a DataStore miner that builds, queries and reports on search indexes for MVS datasets and
 * local folders. The DataStore calls load to set up the thread map and default index directory,
 * extendSchema to register command descriptors, then handleCommand for each request, which
 * dispatches on the command name. Index and search commands start IndexerThread or SearcherThread
 * workers, stored in _threadList under the parent of their status element, so a later C_CANCEL
 * naming that command can find and cancel the worker. Each handleCommand call first prunes
 * finished entries from that map, and finish cancels or stops whatever remains at shutdown.
 */
package com.ibm.etools.mvs.remote.search.miners;

import com.ibm.etools.mvs.remote.search.miners.indexers.MVSCompactFileIndexer;
import com.ibm.etools.mvs.remote.search.miners.indexers.MVSFileIndexer;
import com.ibm.etools.remote.search.miners.IndexerConstants;
import com.ibm.etools.remote.search.miners.indexers.IndexerThread;
import com.ibm.etools.remote.search.miners.searchers.SearcherThread;
import com.ibm.jzos.PdsDirectory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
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
 * Builds on the DataStore Miner base, which supplies _dataStore and the getCommandName,
 * getCommandStatus and getCommandArgument helpers used throughout.
 */
public class MVSLuceneMiner extends Miner implements IndexerConstants {

    /**
     * Maps a command element, taken as the parent of its status, to the worker started for it; it
     * is created in load, so load must run before handleCommand or finish, and entries leave it
     * through updateThreadList or the clear in finish.
     */
    private Map _threadList;
    
    // default Index Directory (will be overwritten by user preferences)
    private String _defaultIndexDir;
    
    /**
     * Command names the client sends; extendSchema registers each on the dataset descriptor, and
     * handleCommand matches them by plain string equality.
     */
    public static final String C_MVS_LUCENE_INDEX =  "C_MVS_LUCENE_INDEX";
    public static final String C_MVS_LUCENE_INDEX_COMPACT =  "C_MVS_LUCENE_INDEX_COMPACT";
    public static final String C_MVS_LUCENE_SEARCH =  "C_MVS_LUCENE_SEARCH";
    public static final String C_MVS_LUCENE_FOLDERS_SEARCH =  "C_MVS_LUCENE_FOLDERS_SEARCH";
    public static final String C_MVS_LUCENE_HAS_INDEX =  "C_MVS_LUCENE_HAS_INDEX";
    public static final String C_MVS_COUNT_FOLDER_RESOURCES = "C_MVS_COUNT_FOLDER_RESOURCES";
    public static final String C_MVS_INDEX_CREATION_DATE = "C_MVS_INDEX_CREATION_DATE"; 
    
    /**
     * Descriptor type names; getContainerPath and getFilePath switch to the MVS path form when an
     * element carries one of these types, and the folders search keeps only arguments of the
     * dataset type.
     */
    public static final String T_MVS_MEMBER_DESCRIPTOR = "Type.MVS.Member";
    public static final String T_MVS_DATASET_DESCRIPTOR = "Type.MVS.Dataset";
    
    public String getVersion()
    {
        return "1.0.0"; //$NON-NLS-1$
    }
    // ---------------------------------------------------------------------------
    // DataStore Schema extensions...
    // ---------------------------------------------------------------------------
    // extensions are:
    // -----------------
    // CMD:C_MVS_LUCENE_INDEX
    // CMD:C_MVS_LUCENE_INDEX_COMPACT
    // CMD:C_MVS_LUCENE_SEARCH
    // CMD:C_MVS_COUNT_FOLDER_RESOURCES
    // CMD:C_MVS_LUCENE_FOLDERS_SEARCH
    // CMD:C_MVS_LUCENE_HAS_INDEX
    // CMD:C_MVS_INDEX_CREATION_DATE
    
    
    public void extendSchema(DataElement schemaRoot)
    {
        // find cancellable command
        DataElement cancellable = _dataStore.findObjectDescriptor("Cancellable"); //$NON-NLS-1$

        // create or retrieve types                  
        DataElement mvsFileD = _dataStore.findObjectDescriptor(T_MVS_MEMBER_DESCRIPTOR);
        // Looks up before creating, so running extendSchema again reuses the existing descriptor
        // rather than adding a second one with the same name.
        if (mvsFileD == null)
            mvsFileD = _dataStore.createObjectDescriptor(schemaRoot, T_MVS_MEMBER_DESCRIPTOR);
        
        DataElement mvsContainerD = _dataStore.findObjectDescriptor(T_MVS_DATASET_DESCRIPTOR);
        if (mvsContainerD == null)
            mvsContainerD = _dataStore.createObjectDescriptor(schemaRoot, T_MVS_DATASET_DESCRIPTOR);
        
        // indexing commands
        DataElement mvsindex = createCommandDescriptor(mvsContainerD, "Index", C_MVS_LUCENE_INDEX, false);  //$NON-NLS-1$
        // The abstracts reference from the Cancellable descriptor puts the command under the
        // cancellable kind; Count, Has Index and Get Index Creation Date get no such link, and
        // their handlers finish inside handleCommand.
        _dataStore.createReference(cancellable, mvsindex, "abstracts", "abstracted by"); //$NON-NLS-1$
        
        DataElement mvsCompactIndex = createCommandDescriptor(mvsContainerD, "Compact Index", C_MVS_LUCENE_INDEX_COMPACT, false);  //$NON-NLS-1$
        _dataStore.createReference(cancellable, mvsCompactIndex, "abstracts", "abstracted by"); //$NON-NLS-1$
        
        // search commands
        DataElement mvssearch = createCommandDescriptor(mvsContainerD, "Search", C_MVS_LUCENE_SEARCH, false);  //$NON-NLS-1$
        _dataStore.createReference(cancellable, mvssearch, "abstracts", "abstracted by"); //$NON-NLS-1$
        // quick count
        createCommandDescriptor(mvsContainerD, "Count", C_MVS_COUNT_FOLDER_RESOURCES, false);
        
        // folders search
        DataElement mvssearchFolders = createCommandDescriptor(mvsContainerD, "Search Folders", C_MVS_LUCENE_FOLDERS_SEARCH, false);  //$NON-NLS-1$
        _dataStore.createReference(cancellable, mvssearchFolders, "abstracts", "abstracted by"); //$NON-NLS-1$
        
        createCommandDescriptor(mvsContainerD, "Has Index", C_MVS_LUCENE_HAS_INDEX, false);  //$NON-NLS-1$
        
        // get the date the index was created
        createCommandDescriptor(mvsContainerD, "Get Index Creation Date", C_MVS_INDEX_CREATION_DATE, false);
        
        // One refresh after all descriptors are added sends the schema changes out together.
        _dataStore.refresh(schemaRoot);
        
    }

    /**
     * Creates the thread map and sets the fallback index root to an INDEX folder under the user
     * preferences directory, e.g. /u/prefs gives /u/prefs/INDEX; getIndexPrefDir uses it whenever
     * no folder argument is supplied.
     */
    public void load()
    {
        // create thread list
        _threadList = new HashMap();
        _defaultIndexDir = _dataStore.getUserPreferencesDirectory() + File.separatorChar + "INDEX";
    }
    
    /**
     * handleCommand implementation
     */
    
    public DataElement handleCommand(DataElement theElement)
    {
        // Argument 0 is the subject dataset or folder for every command; later positions differ
        // per command, so each branch reads its own filter, pattern and index-directory arguments.
        String name = getCommandName(theElement);
        DataElement status = getCommandStatus(theElement);
        DataElement subject = getCommandArgument(theElement, 0);
        
        // update thread list
        updateThreadList();
        
        // ---------------------
        // index subject
        // ---------------------
        if (name.equals(C_MVS_LUCENE_INDEX))
        {
            DataElement filter = getCommandArgument(theElement,1);
            // For the index, search, has-index and date commands, the index-directory preference
            // sits at argument 2; the folders search moves it to argument 3.
            String indexDir = getIndexPrefDir(theElement, 2);
            handleIndex(subject, filter, indexDir, status);
        }
        else if (name.equals(C_MVS_LUCENE_INDEX_COMPACT))
        {
            DataElement filter = getCommandArgument(theElement,1);
            String indexDir = getIndexPrefDir(theElement, 2);
            handleCompactIndex(subject, filter, indexDir, status);
        }
        // ---------------------
        // search subject
        // ---------------------
        else if (name.equals(C_MVS_LUCENE_SEARCH))
        {
            DataElement filter = getCommandArgument(theElement,1);
            String indexDir = getIndexPrefDir(theElement, 2);
            
            handleSearch(subject, filter, indexDir, status);
        }
        else if (name.equals(C_MVS_LUCENE_FOLDERS_SEARCH))
        {
            DataElement filter = getCommandArgument(theElement,1);
            // The patterns element's value holds several file patterns joined by the separator
            // that getFilePatterns splits on.
            DataElement patterns = getCommandArgument(theElement, 2);
            String indexDir = getIndexPrefDir(theElement,3);
            
            List additionalFolders = new ArrayList();
            // Checks positions from 2 up to, but not including, the last nested element, keeping
            // only dataset-typed ones as extra containers; e.g. with 6 nested elements, positions
            // 2, 3 and 4 are checked.
            for (int i=2; i < theElement.getNestedSize()-1; i++) {
                DataElement add = getCommandArgument(theElement,i);
                String type = add.getType();
                if (type.equals(T_MVS_DATASET_DESCRIPTOR)) {
                   additionalFolders.add(add);
                }
            }
            
            handleFoldersSearch(subject, filter, patterns, indexDir, additionalFolders, status);
            // Returns early, but with the same status element as the common return at the end.
            return status;
        }
        else if (name.equals(C_MVS_LUCENE_HAS_INDEX))
        {
            DataElement filter = getCommandArgument(theElement,1);
            String indexDir = getIndexPrefDir(theElement,2);
            
            // The filter element's name is used here as the index type subdirectory to probe, not
            // as a search string; note the argument order differs from handleSearch.
            handleHasIndex(subject, indexDir, filter, status);
        }
        else if (name.equals(C_MVS_COUNT_FOLDER_RESOURCES))
        {
            // Count needs no index directory; it reads the dataset's PDS directory itself.
            handleCountResources(subject, status);
        }
        else if (name.equals(C_MVS_INDEX_CREATION_DATE)) {
            DataElement filter = getCommandArgument(theElement,1);
            String indexDir = getIndexPrefDir(theElement,2);
            
            handleGetIndexCreationDate(subject, indexDir, filter, status);
        }
        // ---------------------
        // cancel a search
        // ---------------------
        else if (name.equals("C_CANCEL")) //$NON-NLS-1$
        {
            System.out.println("whoa!!!");
            // For a cancel, the subject is the command being cancelled, and that command's own
            // status element receives the cancelled and done state.
            DataElement cancelStatus = getCommandStatus(subject);
            handleCancel(subject, cancelStatus);
        }
        // ---------------------
        // IMPORTANT: unrecognized command
        // ---------------------
        else
        {
            // An unknown command is only logged; its status is returned without being marked done.
            _dataStore.getClient().getLogger().logInfo(getClass().toString(), "unrecognized command " + name);
        }
        
        return status;
    }
    
    /**
     * Builds the index root from a folder argument as its value plus separator plus its name, e.g.
     * value /u/me and name idx give /u/me/idx; a null argument or any other type falls back to
     * _defaultIndexDir.
     */
    private String getIndexPrefDir(DataElement cmd, int arg) {
        String indexDir = _defaultIndexDir;  
        DataElement indexPref = getCommandArgument(cmd, arg);
        if (indexPref != null && indexPref.getType().equals("universal.FolderObject")) {
            indexDir = indexPref.getAttribute(DE.A_VALUE) + File.separatorChar + indexPref.getName();
        }
        return indexDir;
    }
    
    /**
     * Renaming the status to done and refreshing it is how a command reports completion to the
     * client; the same element is returned so callers can return it directly.
     */
    public static DataElement statusDone(DataElement status)
    {
    	status.setAttribute(DE.A_NAME, "done");
    	status.getDataStore().refresh(status);
    	return status;
    }

    /**
     * Sets the cancelled name that updateThreadList also looks for when pruning entries.
     */
    public static DataElement statusCancelled(DataElement status)
    {
    	status.setAttribute(DE.A_NAME, "cancelled");
    	status.getDataStore().refresh(status);
    	return status;
    }
    
    // -----------------------------------------------------
    // support methods to organize the interpretation of 
    // the DataElement descriptors
    // -----------------------------------------------------
    
    protected String getContainerPath(DataElement subject)
    {
        return getContainerPath(subject, false);
    }
    
    /**
     * A dataset becomes a // path, e.g. A.B gives //A.B, or //'A.B' when addQuotes is set, the
     * form handleCountResources hands to PdsDirectory; any other element is treated as a local
     * folder and joined as value, separator, name.
     */
    protected String getContainerPath(DataElement subject, boolean addQuotes) {
        // name
    	String type = subject.getType();
    	if (type.equals(T_MVS_DATASET_DESCRIPTOR)) {
    	    if (addQuotes) {
    	        return "//'" + subject.getName() + '\'';  //$NON-NLS-1$
    	    }
    		return "//" + subject.getName();
    	}
    	
        // path
        StringBuffer pathBuffer = new StringBuffer(subject.getAttribute(DE.A_VALUE));
        pathBuffer.append(File.separatorChar);
        pathBuffer.append(subject.getName());
    	
        // return name
        return pathBuffer.toString();
    }
    
    /**
     * When name and value are equal the name is taken as the complete path; a member is written as
     * dataset(member), e.g. value //A.B and name M give //A.B(M); anything else joins value and
     * name with the file separator.
     */
    protected String getFilePath(DataElement subject)
    {
        // name
        if (subject.getName().equals(subject.getValue()))
            return subject.getName();
        
    	StringBuffer pathBuffer = new StringBuffer(subject.getAttribute(DE.A_VALUE));
    	String type = subject.getType();
    	if (type.equals(T_MVS_MEMBER_DESCRIPTOR)) {
    		pathBuffer.append('(');
    		pathBuffer.append(subject.getName());
    		pathBuffer.append(')');
    	}
    	else {
    	    pathBuffer.append(File.separatorChar);
            pathBuffer.append(subject.getName());
    	}
    	
         // return name
        return pathBuffer.toString();
    }
    
    /**
     * Resolves indexDir/indexType/ plus the adjusted source path. A local path with no index there
     * is retried on its parent directory recursively, ending with null at / or a missing parent. A
     * path starting with // is never walked up and is returned even when nothing exists there, so
     * callers check exists() where it matters.
     */
    protected File findIndexFor(String srcPath, String indexDir, String indexType) {
        
        boolean isMVS = srcPath.startsWith("//");
    	// Replaces the path-list separator and then any colon with '-', e.g. on Windows C:\src
    	// becomes C-\src, so the source path can be nested as directories under the index root.
    	String folderPath = srcPath.replace(File.pathSeparatorChar, '-');

    	// colons are replaced as well
        if (folderPath.indexOf(':') != -1) {
            folderPath = folderPath.replace(':', '-');
        }

        // local folders
        File destinationIndex = new File(indexDir + File.separatorChar + indexType + File.separatorChar + folderPath);        
        if (!destinationIndex.exists() && !isMVS) {
            File srcFolder = new File(srcPath);
            File parent = srcFolder.getParentFile();
            if (parent.exists() && !parent.getAbsolutePath().equals("/"))
                // try to find a parent index 
                return findIndexFor(parent.getAbsolutePath(), indexDir, indexType);
            else
                return null; // no index was found
        }
        
        return destinationIndex;
    }
    
    /**
     * Same location rule as findIndexFor but with no existence check and no parent walk, since
     * indexing writes its index at exactly this spot; it never returns null.
     */
    protected File getIndexFor(String srcPath, String indexDir, String indexType) {

        String folderPath = srcPath.replace(File.pathSeparatorChar, '-');

        // colons are replaced as well
        if (folderPath.indexOf(':') != -1) {
            folderPath = folderPath.replace(':', '-');
        }
        
        File destinationIndex = new File(indexDir + File.separatorChar + indexType + File.separatorChar + folderPath);        
        
        return destinationIndex;
    }
    
    /**
     * Keeps the result array aligned with srcPaths; an entry is null when a local folder and all
     * its parents lack an index.
     */
    private File[] findIndicesFor(String[] srcPaths, String indexDir, String indexType) {
        File[] indices = new File[srcPaths.length];
        for (int i=0; i< srcPaths.length; i++) {
           indices[i] = findIndexFor(srcPaths[i], indexDir, indexType);
        }
        
        return indices;
    }
    
    // -----------------------------------------------------
    // index actions
    // -----------------------------------------------------
    /**
     * handles compact indexing of an MVS dataset
     */
    protected void handleCompactIndex(DataElement subject, DataElement fileFilter, String indexDir, DataElement status)
    {    	
    	// get folder path
    	String containerPath = getContainerPath(subject);
    	// Compact and full indexing both target generic.index, so for one dataset they write to
    	// the same location.
    	File destination = getIndexFor(containerPath, indexDir, "generic.index");
    	
        if (destination != null) {
            String fileFilterString = fileFilter.getValue();
            // The filter element's value is passed to the indexer along with the status element;
            // IndexerThread then runs it over containerPath into destination.
            MVSCompactFileIndexer find = new MVSCompactFileIndexer(fileFilterString, status);
            
            // start the indexer thread
            IndexerThread indexer = new IndexerThread(containerPath, destination, status, find);
            // Keyed by the status's parent, the command element, which is what a C_CANCEL subject
            // names; the entry is stored before start so it exists even if the thread ends
            // quickly.
            _threadList.put(status.getParent(), indexer);
            indexer.start();
           }
    	
    }
    
    
    /**
     * handles indexing of an MVS dataset
     */
    protected void handleIndex(DataElement subject, DataElement fileFilter, String indexDir, DataElement status)
    {
        // get path
    	String containerPath = getContainerPath(subject);
    	File destination = getIndexFor(containerPath, indexDir, "generic.index");
    	
    	if (destination != null) {
            String fileFilterStr = fileFilter.getValue();
            MVSFileIndexer find = new MVSFileIndexer(fileFilterStr, status);
    	    
    	    _dataStore.getClient().getLogger().logInfo(getClass().toString(), "handleIndex->" + containerPath + ":" + destination + ":" + fileFilterStr);
            // start the indexer thread
            IndexerThread indexer = new IndexerThread(containerPath, destination, status, find);
            _threadList.put(status.getParent(), indexer);
            indexer.start();
    	}
    }
    
    // -----------------------------------------------------
    // searcher actions
    // -----------------------------------------------------
    
    /**
     * handles searching the filter with MVS files
     * @param subject the DataElement that describes the MVS folder
     * @param filter the DataElement that describes the filter
     * @param indexDir the directory holding the indices
     * @param status the command status object for posting results
     */
    protected void handleSearch(DataElement subject, DataElement filter, String indexDir, DataElement status)
    {
    	// get path
    	String containerPath = getContainerPath(subject);
    	// Search looks up an existing index, so a local folder can be served by an ancestor's
    	// index; when none is found the command is marked done at once with no search run.
    	File index = findIndexFor(containerPath, indexDir, "generic.index");

    	if (index != null) {
        	// get filter string
        	String filterStr = filter.getValue();
        	// search index
            SearcherThread searcher = new SearcherThread(containerPath, index, filterStr, status);
            
            _threadList.put(status.getParent(), searcher);
            searcher.start();
        }
        else
            statusDone(status);
    }
    
    /**
     * searches the index of the subject together with the indices of the additional datasets
     */
    protected void handleFoldersSearch(DataElement subject, DataElement filter, DataElement patterns,
                                       String indexDir, List additionalContainers, DataElement status)
    {
        // get path
        String containerPath = getContainerPath(subject);
        // Only the subject's index decides whether the search runs; missing indices for additional
        // containers do not stop it.
        File index = findIndexFor(containerPath, indexDir, "generic.index");
        
        if (index != null) {

            // get additional folders
            String[] containers = new String[additionalContainers.size()];
            for (int i=0; i < additionalContainers.size(); i++) {
            	DataElement el = (DataElement)additionalContainers.get(i);
            	containers[i] = getContainerPath(el);
            }
            // Additional containers and their indices go to SearcherThread as parallel arrays in
            // the order the arguments were found; entries may be null.
            File[] additionalIndices = findIndicesFor(containers, indexDir, "generic.index");
            
            // get filter string
            String filterStr = filter.getValue();
    
            // get patterns
            String[] filePatterns = getFilePatterns(patterns.getValue());
            
            // search indices
            SearcherThread searcher = new SearcherThread(containerPath, index, filterStr, filePatterns, containers, additionalIndices, status);
            
            _threadList.put(status.getParent(), searcher);
            searcher.start();
        }
        else
            statusDone(status);
    }
    
    /**
     * Splits on the literal separator ;;<>;;, e.g. *.cbl;;<>;;*.cpy gives two patterns; null or
     * empty input returns null, which is passed on to SearcherThread as is.
     */
    private String[] getFilePatterns(String value) {
        if (value != null && value.length()>0)
            return value.split(";;<>;;"); // hardcoded separator
        
        return null;
    }

    protected void handleHasIndex(DataElement subject, String indexDir, DataElement filter, DataElement status) {
          
        String container = getContainerPath(subject);
        // The client chooses which index kind to probe through the filter element's name; the
        // answer is yes or no in the status source attribute, and the command completes
        // synchronously.
        String indexType = filter.getName();
        
        File index = findIndexFor (container, indexDir, indexType);
        // The exists() check is needed because findIndexFor returns a path that may not exist for
        // // paths.
        if (index != null && index.exists()) {
            status.setAttribute(DE.A_SOURCE, "yes");
        }
        else {
            status.setAttribute(DE.A_SOURCE, "no");
        }
        statusDone(status);
    }
    
    protected void handleGetIndexCreationDate(DataElement subject, String indexDir, DataElement filter, DataElement status) {
        String container = getContainerPath(subject);
        String indexType = filter.getName();
        // -1 stays as the reply when there is no index or no INDEX_DATE file inside it.
        status.setAttribute(DE.A_SOURCE, "-1"); // no index date yet
        
        File index = findIndexFor (container, indexDir, indexType);
        if (index != null && index.exists()) {
            // The creation date is kept in an INDEX_DATE file inside the index directory; only its
            // first line is read and passed through as text.
            File dateFile = new File (index.getAbsolutePath() + "/INDEX_DATE");
            
            if (dateFile != null && dateFile.exists()) {
                // we have an index date file, so read it.  If it holds no date,
                // return the last modified date of the date file instead
                String date = null;
                try {
                    FileReader fr = new FileReader(dateFile);
                    BufferedReader bufferedReader = new BufferedReader(fr);

                    date = bufferedReader.readLine();
                    bufferedReader.close();
                }
                catch (Exception e) {
                    _dataStore.getClient().getLogger().logError(this.getClass().toString(), "Unexpected error retrieving index date for " + dateFile, e);
                }
                // An empty file, or a failure before a line is read, leaves date null, so the
                // file's modification time in milliseconds is sent instead.
                if (date != null) {
                    status.setAttribute(DE.A_SOURCE, date);
                }
                else {
                    status.setAttribute(DE.A_SOURCE, Long.toString(dateFile.lastModified()));
                }
            }
        }
        
        statusDone(status);      
    }
    
    
    
    protected DataElement handleCountResources(DataElement subject, DataElement status) {
        // Counts entries by walking the directory of the quoted dataset name. On any exception the
        // error is logged, the directory is closed quietly, and the count reached so far is still
        // reported, so 0 can mean an error as well as an empty directory.
        String path = getContainerPath(subject, true);
        int count = 0;
        PdsDirectory directory = null;
        try {
            
            directory = new PdsDirectory(path);
            Iterator i = directory.iterator();
            while (i.hasNext()) {
                i.next();
                count++;
            }
            directory.close();
        }
        catch (Exception e) {
            _dataStore.getClient().getLogger().logError(this.getClass().toString(), "Unexpected error counting:" + path, e);
            if (directory != null) {
                 try { directory.close(); } catch (Exception e2){}
            }
        }
        
        // The count goes back as a decimal string in the status source attribute, and the command
        // completes synchronously.
        status.setAttribute(DE.A_SOURCE, ""+count);
           
        return statusDone(status);
    }

    
    /**
     * cancels the thread running for the given command
     */
    protected DataElement handleCancel(DataElement subject, DataElement status)
    {
        // find the thread for this subject
    	ICancellableHandler thread = (ICancellableHandler)_threadList.get(subject);
    	// The lookup key is the cancelled command element, matching how threads were stored. The
    	// thread is only asked to cancel when not yet done, and the status is named cancelled and
    	// then done, each with a refresh, so clients see both changes.
    	if (thread != null) {
    		
            status.getDataStore().getClient().getLogger().logInfo(getClass().getName(), "canceling index thread:" + thread);
    
            if (!thread.isDone()) {
    		    // tell it to cancel
    			thread.cancel();
    		}
            
            statusCancelled(status);
    		
            return statusDone(status);
    	}
    	else {
    		// With no stored thread, a subject whose source is this class is treated as a command
    		// of this miner that already finished and was pruned; anything else is an unrecognized
    		// request. Either way only a log entry is written and null is returned.
    		if (!subject.getSource().equals(getClass().getName()))
    			status.getDataStore().getClient().getLogger().logInfo(getClass().getName(), "unrecognized cancel request:" + subject.getName());
    		else
    			status.getDataStore().getClient().getLogger().logInfo(getClass().getName(), "Command has already finished:" + subject.getName());
    	}
    	
        return null;
    }
    
    private void updateThreadList() {
    	// Collects keys first and removes them after the loop, because removing from the HashMap
    	// while iterating its key set would throw ConcurrentModificationException. A key named
    	// done or cancelled, or one whose thread is no longer alive, is dropped; a key matching
    	// both is listed twice, and the second remove finds nothing.
    	if (_threadList.size() > 0) { 		
        	List toRemove = new ArrayList();
        	Set keySet = _threadList.keySet();
    		for (Iterator iter = keySet.iterator(); iter.hasNext();) {
	    		Object key = iter.next();
	    		if (key instanceof DataElement) {
	    			DataElement status = (DataElement)key;
	    			String name = status.getName();
	    			if (name.equals("done") || name.equals("cancelled")) {
	    				toRemove.add(status);
	    			}
	    		}
	    		// Removes an entry whose thread has ended even if its key was never renamed.
	    		Object t = _threadList.get(key);
	    		if (t instanceof Thread) {
	    			if (!((Thread)t).isAlive()) {
	    				toRemove.add(key);
	    			}
	    		}
	    	}
    		for (int i = 0; i < toRemove.size(); i++) {
    			_threadList.remove(toRemove.get(i));
    		}
    	}
    }
    
    // called when the data store is being shutdown
    public void finish() {
    	// kill all threads
    	if (_threadList.size() > 0) {
    		// Asks each cancellable worker to stop, pausing 100 ms after each request to give it
    		// time to wind down, then forcibly stops any Thread still alive.
    		for (Iterator i = _threadList.keySet().iterator(); i.hasNext();) {
    			Object t = _threadList.get(i.next());
    			if (t instanceof ICancellableHandler) {
    				if (!((ICancellableHandler)t).isCancelled()) {
    					((ICancellableHandler)t).cancel();
    		    		try {
    		    			Thread.sleep(100);
    		    		} catch (InterruptedException e) {}
    				}
    			}
    			if (t instanceof Thread) {
    				if (((Thread)t).isAlive()) {
     		            ((Thread)t).stop();	
    				}
    			}
    		}
    		
            // check for thread cleanup due to timing
            _dataStore.getClient().getLogger().logInfo(getClass().toString(), "checking cleanup of " + _threadList.size() + " threads");
            // Logs each remaining worker with its alive flag, numbered from 1, before the map is
            // cleared.
            int j=1;
            for (Iterator i = _threadList.keySet().iterator(); i.hasNext();) {
                Object t = _threadList.get(i.next());
                if (t instanceof Thread) {
                    _dataStore.getClient().getLogger().logInfo(getClass().toString(), (j++) + " " + ((Thread)t).getName() + "->" + ((Thread)t).isAlive());
                }
            }
            
    	}
    	// Clearing drops every entry whether or not its thread is still running; the base class
    	// finish runs last.
    	_threadList.clear();
    	super.finish();
    }
    
}
