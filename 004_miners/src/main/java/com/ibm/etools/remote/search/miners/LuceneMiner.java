package com.ibm.etools.remote.search.miners;

import com.ibm.etools.remote.search.miners.indexers.CompactFileIndexer;
import com.ibm.etools.remote.search.miners.indexers.IndexerThread;
import com.ibm.etools.remote.search.miners.indexers.UniversalFileIndexer;
import com.ibm.etools.remote.search.miners.searchers.SearcherThread;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.lucene.index.IndexReader;
import org.eclipse.dstore.core.miners.Miner;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.dstore.universal.miners.ICancellableHandler;

/**
 * DStore miner for indexing and searching folders. Index and search commands run on worker threads
 * and return before the work ends; the other commands finish inside handleCommand.
 */
public class LuceneMiner extends Miner implements IndexerConstants
{
	/**
	 * Maps a command element (status.getParent()) to its worker, so C_CANCEL can find the thread
	 * by the command it names. Entries are removed once the key is named "done" or "cancelled" or
	 * the thread is no longer alive.
	 */
	private Map _threadList;
	private String _defaultIndexDir;
	
	// --- commands ---
	public static final String C_GENERIC_LUCENE_INDEX = "C_GENERIC_LUCENE_INDEX";
	public static final String C_GENERIC_LUCENE_INDEX_COMPACT = "C_GENERIC_LUCENE_INDEX_COMPACT";
	public static final String C_GENERIC_LUCENE_SEARCH = "C_GENERIC_LUCENE_SEARCH";
	public static final String C_GENERIC_LUCENE_FOLDERS_SEARCH = "C_GENERIC_LUCENE_FOLDERS_SEARCH";
	public static final String C_GENERIC_LUCENE_HAS_INDEX = "C_GENERIC_LUCENE_HAS_INDEX";
         public static final String C_GENERIC_COUNT_FOLDER_RESOURCES="C_GENERIC_COUNT_FOLDER_RESOURCES";
	public static final String C_GENERIC_INDEX_CREATION_DATE = "C_GENERIC_INDEX_CREATION_DATE";
	public static final String C_GENERIC_LUCENE_DELETE_INDEX = "C_GENERIC_LUCENE_DELETE_INDEX";

	// --- types ---
	public static final String T_FIlE_DESCRIPTOR = "Type.File";
	public static final String T_FOLDER_DESCRIPTOR = "Type.Folder";
	
	/**
	 * @see Miner#getVersion()
	 */
	public String getVersion()
	{
		return "1.0.0";
	}
	
	/**
	 * @see Miner#extendSchema(DataElement)
	 */
	public void extendSchema(DataElement schemaRoot)
	{
                // Commands linked to this descriptor by an "abstracts" reference can be cancelled
                // through C_CANCEL; Count, Has Index, creation date and delete are not linked.
                DataElement cancellable = _dataStore.findObjectDescriptor("Cancellable");


                // Type.Folder, Type.File
                DataElement ussContainerD = _dataStore.findObjectDescriptor(T_FOLDER_DESCRIPTOR);
                // Descriptors are reused if another miner already created them, so the schema
                // holds no duplicates.
                if (ussContainerD == null)
                {
                    ussContainerD = _dataStore.createObjectDescriptor(schemaRoot, T_FOLDER_DESCRIPTOR);
                }
                DataElement ussFileD = _dataStore.findObjectDescriptor(T_FIlE_DESCRIPTOR);
                if (ussFileD == null)
                {
                    ussFileD = _dataStore.createObjectDescriptor(schemaRoot, T_FIlE_DESCRIPTOR);
                }

                DataElement ussindex = createCommandDescriptor(ussContainerD, "Index", C_GENERIC_LUCENE_INDEX, false);
                _dataStore.createReference(cancellable, ussindex, "abstracts", "abstracted by");
                DataElement ussCompactIndex = createCommandDescriptor(ussContainerD, "Compact Index", C_GENERIC_LUCENE_INDEX_COMPACT, false);
                _dataStore.createReference(cancellable, ussCompactIndex, "abstracts", "abstracted by");

                DataElement usssearch = createCommandDescriptor(ussContainerD, "Search", C_GENERIC_LUCENE_SEARCH, false);
                _dataStore.createReference(cancellable, usssearch, "abstracts", "abstracted by");
                createCommandDescriptor(ussContainerD, "Count", C_GENERIC_COUNT_FOLDER_RESOURCES, false);
                DataElement usssearchFolders = createCommandDescriptor(ussContainerD, "Search Folders", C_GENERIC_LUCENE_FOLDERS_SEARCH, false);
                _dataStore.createReference(cancellable, usssearchFolders, "abstracts", "abstracted by");
                createCommandDescriptor(ussContainerD, "Has Index", C_GENERIC_LUCENE_HAS_INDEX, false);
                createCommandDescriptor(ussContainerD, "Get Index Creation Date", C_GENERIC_INDEX_CREATION_DATE, false);
                createCommandDescriptor(ussContainerD, "Delete Index", C_GENERIC_LUCENE_DELETE_INDEX, false);
                
                
                // Pushes the extended schema to clients.
                _dataStore.refresh(schemaRoot);

	}

	/**
	 * @see Miner#load()
	 */
	public void load()
	{
                _threadList = new HashMap();
                // Default index root, <user preferences dir>/INDEX, used when a command carries no
                // usable index preference.
                _defaultIndexDir = _dataStore.getUserPreferencesDirectory()+File.separatorChar+"INDEX";
	}

	/**
	 * @see Miner#handleCommand(DataElement)
	 */
	public DataElement handleCommand(DataElement theElement)
	{
                String name = getCommandName(theElement);
                DataElement status = getCommandStatus(theElement);
                
                // get folder..
                DataElement subject = getCommandArgument(theElement, 0);
                
                // Prunes finished workers before each command so the map does not grow without
                // bound.
                updateThreadList();
                
                if (name.equals(C_GENERIC_LUCENE_INDEX)) {
                    DataElement filter = getCommandArgument(theElement, 1);
                    String indexDir = getIndexPrefDir(theElement,2);
                    handleIndex(subject, filter, indexDir, status);
                } else if (name.equals(C_GENERIC_LUCENE_INDEX_COMPACT)) {
                    DataElement filter = getCommandArgument(theElement, 1);
                    String indexDir = getIndexPrefDir(theElement,2);
                    handleCompactIndex(subject, filter, indexDir, status);
                } else if (name.equals(C_GENERIC_LUCENE_SEARCH)) {
                    DataElement filter = getCommandArgument(theElement, 1);
                    String indexDir = getIndexPrefDir(theElement, 2);
                    handleSearch(subject, filter, indexDir, status);
                } else if (name.equals(C_GENERIC_LUCENE_FOLDERS_SEARCH)) {
                    DataElement filter = getCommandArgument(theElement, 1);
                    DataElement patterns = getCommandArgument(theElement, 2);
                    String indexDir = getIndexPrefDir(theElement, 3);
                    List additionalFolders = new ArrayList();
                    // Only arguments of type Type.Folder are kept, so the patterns argument and an
                    // index preference of another type are skipped. The last nested element is
                    // never examined.
                    for(int i =2; i<theElement.getNestedSize()-1;i++){
                    	DataElement add = getCommandArgument(theElement, i);
                    	String type = add.getType();
                    	if(type.equals("Type.Folder")){
                    		additionalFolders.add(add);
                    	}
                    }
                    handleFoldersSearch(subject, filter, patterns, indexDir, additionalFolders, status);
                    return status;
                } else if (name.equals(C_GENERIC_LUCENE_HAS_INDEX)) {
                    DataElement filter = getCommandArgument(theElement, 1);
                    String indexDir = getIndexPrefDir(theElement,2);
                    handleHasIndex(subject, indexDir, filter, status);
                } else if (name.equals(C_GENERIC_COUNT_FOLDER_RESOURCES)) {
                    handleCountResources(subject, status);
                } else if (name.equals(C_GENERIC_INDEX_CREATION_DATE)) {
                    DataElement filter = getCommandArgument(theElement, 1);
                    String indexDir = getIndexPrefDir(theElement,2);
                    handleGetIndexCreationDate(subject, indexDir, filter, status);
                } else if (name.equals(C_GENERIC_LUCENE_DELETE_INDEX)) {
                    DataElement indexDir = getCommandArgument(theElement, 1);
                    handleDeleteIndex(subject, indexDir, status);    
                } else if (name.equals("C_CANCEL")) {
                    // The subject of C_CANCEL is the command being cancelled; its own status is
                    // the one marked.
                    DataElement cancelStatus = getCommandStatus(subject);
                    handleCancel(subject, cancelStatus);
                } else {
                    _dataStore.getClient().getLogger().logInfo(getClass().toString(),"unrecognized command "+name);
                }
                
                return status;
                
	}
	
	/**
	 * Check if there is a preference for the index dir
	 * 
	 * @param cmd
	 * @param arg the position of the index preference argument
	 * 
	 * @return the index directory
	 */
	private String getIndexPrefDir(DataElement cmd, int arg)
	{
		String indexDir = _defaultIndexDir;
		
		// check if a index folder is given in the commands arguments
		DataElement indexPref = getCommandArgument(cmd, arg);
	        // A FolderObject gives value + separator + name, and a FilterObject gives its value. A
	        // missing argument or any other type keeps the default root.
	        if (indexPref != null)
	        {
	        	if (indexPref.getType().equals("universal.FolderObject"))
	        	{
	        		indexDir = indexPref.getAttribute(DE.A_VALUE)+File.separatorChar+indexPref.getName();
	        	}
	        	else if (indexPref.getType().equals("universal.FilterObject"))
	        	{
	        		indexDir = indexPref.getAttribute(DE.A_VALUE);
	        	}
	        }
		
		return indexDir;
	}

	/**
	 * Sets the status done and returns it.
	 * @param status  
	 * 
	 * @return the status
	 */
	public static DataElement statusDone(DataElement status)
	{
		// The name "done" is also what updateThreadList looks for when pruning.
		status.setAttribute(DE.A_NAME, "done");
		status.getDataStore().refresh(status);
		return status;
	}

	/**
	 * Sets the status cancelled and returns it.
	 * @param status  
	 * 
	 * @return the status
	 */
	public static DataElement statusCancelled(DataElement status)
	{
		status.setAttribute(DE.A_NAME, "cancelled");
		status.getDataStore().refresh(status);
		return status;
	}

	/**
	 * Gets the path for the subject
	 * 
	 * @param subject
	 * 
	 * @return the path
	 */
	protected String getContainerPath(DataElement subject)
	{
		// check folder or filter
		String type = subject.getType();
		// A folder descriptor holds the full path in its name. Other elements hold the parent path
		// in the value and the leaf in the name, e.g. "/home/u" and "src" give "/home/u/src".
		if (type.equals(T_FOLDER_DESCRIPTOR))
		{
			return subject.getName();
		}
		else
		{
			StringBuffer pathBuffer = new StringBuffer(subject.getAttribute(DE.A_VALUE));
			pathBuffer.append(File.separatorChar);
			pathBuffer.append(subject.getName());
			return pathBuffer.toString();
		}
	}
	
	/**
	 * Gets the path for the subject
	 * 
	 * @param subject
	 * 
	 * @return the path
	 */
	protected String getFilePath(DataElement subject)
	{
		// if name equals value it is a root element
		if (subject.getName().equals(subject.getValue()))
		{
			return subject.getName();
		}
		
		StringBuffer pathBuffer = new StringBuffer(subject.getAttribute(DE.A_VALUE));
		pathBuffer.append(File.separatorChar);
		pathBuffer.append(subject.getName());
		return pathBuffer.toString();
	}
	
	/**
	 * Finds for a given path the corresponding index. 
	 * The method will go up a file structure until
	 * it finds an index. Returns null if no index has been
	 * found.
	 * 
	 * @param srcPath
	 * @param indexDir
	 * 
	 * @return the index file
	 */
	protected File findIndexFor(String srcPath, String indexDir, String indexType)
	{
                // The index folder is indexDir/indexType/ followed by the source path, with
                // path-list separators and ':' turned into '-'. For example, root /p/INDEX, type
                // generic.index and source /home/u/src give /p/INDEX/generic.index/home/u/src.
                String folderPath = srcPath.replace(File.pathSeparatorChar, '-');
                // A path starting with "//" is returned as is, without checking that an index
                // exists and without walking up. Callers that need a real index must test exists()
                // themselves.
                boolean isMVS = srcPath.startsWith("//"); 
                if (folderPath.indexOf(':') != -1)
                {
                    folderPath = folderPath.replace(':', '-');
                }
		
		File destinationIndex = new File(new StringBuffer(String.valueOf(indexDir)).append(File.separatorChar).append(indexType).append(File.separatorChar).append(folderPath).toString());
		// The folder must exist and hold a Lucene index; an empty folder does not count.
		if ( ((destinationIndex.exists() && (IndexReader.indexExists(destinationIndex)))) ||  isMVS)
		{
			return destinationIndex;
		}

		// go up
		File srcFolder = new File(srcPath);
		File parent = srcFolder.getParentFile();
		// Walks up one parent per call until an indexed ancestor is found. The filesystem root "/"
		// is never probed, and null means no ancestor has an index.
		if ((parent != null) && (parent.exists()) && !(parent.getAbsolutePath().equals("/")))
		{
			return findIndexFor(parent.getAbsolutePath(), indexDir, indexType);
		}
		
		return null;		
	}
	
	/**
	 * Builds the index location for a given path,
	 * whether or not an index exists there.
	 * 
	 * @param srcPath
	 * @param indexDir
	 * 
	 * @return the index file
	 */
	public static File getIndexFor(String srcPath, String indexDir, String indexType)
	{
		String folderPath = srcPath.replace(File.pathSeparatorChar, '-');
        if (folderPath.indexOf(':') != -1)
        {
            folderPath = folderPath.replace(':', '-');
        }
        File destinationIndex = new File(new StringBuffer(String.valueOf(indexDir)).append(File.separatorChar).append(indexType).append(File.separatorChar).append(folderPath).toString());
        return destinationIndex;		
	}
	
	/**
	 * Find for an array of paths the corresponding index.
	 * 
	 * @param srcPaths
	 * @param indexDir
	 * 
	 * @return an array with all indexes
	 */
	private File[] findIndicesFor(String[] srcPaths, String indexDir, String indexType)
	{
		// The result stays parallel to srcPaths, with a null entry wherever no index was found.
		File[] indices = new File[srcPaths.length];
		for (int i = 0; i < srcPaths.length; i++)
		{
			indices[i] = findIndexFor(srcPaths[i], indexDir, indexType);
		}
		return indices;
	}
	
	
	/**
         * Creates an index for the given folders.
         * The index will be created for all folders within the subject folder.
         * 
         * @param subject The base folder for the index
         * @param fileFilter The filter whose value selects the files to index
         * @param indexDir The directory to store the index
         * @param status The status of this command
         */
	protected void handleIndex(DataElement subject, DataElement fileFilter, String indexDir, DataElement status)
	{
		String containerPath = getContainerPath(subject);
		// Indexing always writes to this container's own location, never to an ancestor's index.
		File destination  = getIndexFor(containerPath, indexDir, LuceneMiner.INDEX_TYPE_GENERIC);
		if ( destination != null )
		{
			String fileFilterStr = fileFilter.getValue();
			UniversalFileIndexer find = new UniversalFileIndexer(fileFilterStr, status);
			_dataStore.getClient().getLogger().logInfo(getClass().toString(), "handleIndex->"+containerPath+":"+destination+":"+fileFilterStr);
			IndexerThread indexer = new IndexerThread(containerPath, destination, status, find);
			_threadList.put(status.getParent(), indexer);
			// Runs asynchronously; handleCommand returns while indexing is still in progress.
			indexer.start();
		}
	}

	/**
         * Creates a compact index for the given folders.
         * The index will be created for all folders within the subject folder.
         * 
         * @param subject The base folder for the index
         * @param fileFilter The filter whose value selects the files to index
         * @param indexDir The directory to store the index
         * @param status The status of this command
         */
	protected void handleCompactIndex(DataElement subject, DataElement fileFilter, String indexDir, DataElement status)
	{
		String containerPath = getContainerPath(subject);
		File destination  = getIndexFor(containerPath, indexDir, LuceneMiner.INDEX_TYPE_GENERIC);
		if ( destination != null )
		{
			String fileFilterStr = fileFilter.getValue();
			CompactFileIndexer find = new CompactFileIndexer(fileFilterStr, status);
			IndexerThread indexer = new IndexerThread(containerPath, destination, status, find);
			_threadList.put(status.getParent(), indexer);
			indexer.start();
		}
	}

	/**
         * Searches within the given container and for the given filter.
         * The base container must have an existing index.
         * 
         * @param subject
         * @param filter
         * @param indexDir
         * @param status
         */
	protected void handleSearch(DataElement subject, DataElement filter, String indexDir, DataElement status)
	{
		String containerPath = getContainerPath(subject);
		// check for index
		File index = findIndexFor(containerPath, indexDir, LuceneMiner.INDEX_TYPE_GENERIC);
		if (index != null)
		{
			String filterStr = filter.getValue();
			SearcherThread searcher = new SearcherThread(containerPath, index, filterStr, status);
                        _threadList.put(status.getParent(), searcher);
                        searcher.start();
		}
		else
			statusDone(status);
	}
	
	/**
         * Searches within the given container and for the additional folders.
         * The subject and all folders must have an existing index.
         * 
         * @param subject
         * @param filter
         * @param patterns The file patterns as a single object splitt by ;;<>;;
         * @param indexDir
         * @param additionalContainers
         * @param status
         */
	protected void handleFoldersSearch(DataElement subject, DataElement filter, DataElement patterns, String indexDir, List additionalContainers,DataElement status)
	{
		String containerPath = getContainerPath(subject);
		// check for index
		File index = findIndexFor(containerPath, indexDir, LuceneMiner.INDEX_TYPE_GENERIC);
		if (index != null)
		{
			// get the index locations
			String[] containers = new String[additionalContainers.size()];
			for (int i = 0; i < additionalContainers.size(); i++) {
				DataElement el = (DataElement) additionalContainers.get(i);
				containers[i] = getContainerPath(el);
			}
			
			// get the index files
			File[] additionalIndices = findIndicesFor(containers, indexDir, LuceneMiner.INDEX_TYPE_GENERIC);
			
			// get search parameters
			String filterStr = filter.getValue();
			
			// get file names
			String[] filePatterns = getFilePatterns(patterns.getValue());
			
			SearcherThread searcher = new SearcherThread(containerPath, index, filterStr, filePatterns, containers, additionalIndices,status);
                        _threadList.put(status.getParent(), searcher);
                        searcher.start();
			
		}
		else
			statusDone(status);
	}
	
	private String[] getFilePatterns(String value)
	{
		if ((value != null) && (value.length()>0))
		{
			// A null or empty value yields null rather than an empty array.
			return value.split(";;<>;;");
		}
		return null;		
	}

	
	/**
	 * Does the container has an index for the given index type.
	 * 
	 * @param subject
	 * @param indexDir
	 * @param filter The element whose name is the index type
	 * @param status
	 */
	protected void handleHasIndex(DataElement subject, String indexDir, DataElement filter, DataElement status)
	{
		String container = getContainerPath(subject);
		// The index type comes from the filter's name, so the caller chooses generic or cdt.
		String indexType = filter.getName();
		File index = findIndexFor(container, indexDir, indexType);
		// exists() is needed because findIndexFor returns "//" paths without checking them.
		if ((index != null) && (index.exists()))
		{
			status.setAttribute(DE.A_SOURCE, "yes");
		}
		else
		{
			status.setAttribute(DE.A_SOURCE, "no");
		}
		statusDone(status);
	}

	/**
	 * Get the index creation date for an given container path
	 * 
	 * @param subject
	 * @param indexDir
	 * @param filter The element whose name is the index type
	 * @param status
	 */
	protected void handleGetIndexCreationDate(DataElement subject, String indexDir, DataElement filter, DataElement status)
	{
		String container = getContainerPath(subject);
		String indexType = filter.getName();
		// "-1" is left in place when there is no index or no INDEX_DATE file.
		status.setAttribute(DE.A_SOURCE, "-1");
		File index = findIndexFor(container, indexDir, indexType);
		if ((index != null) && (index.exists()))
		{
			// The first line of INDEX_DATE is used as the date. If the file is empty or cannot be
			// read, the file's last-modified time in milliseconds is used instead.
			File dateFile = new File(index.getAbsolutePath()+"/INDEX_DATE");
			if ((dateFile != null) && (dateFile.exists()))
			{ 
				String date = null;
				try {
					FileReader fr = new FileReader(dateFile);
					BufferedReader bufferedReader = new BufferedReader(fr);
					date = bufferedReader.readLine();
					bufferedReader.close();
				} catch (Exception e) {
					// nothing to do here
				}
				
				if (date != null)
				{
					status.setAttribute(DE.A_SOURCE, date);
				}
				else
				{
					status.setAttribute(DE.A_SOURCE, Long.toString(dateFile.lastModified()));
				}

			}
		}
		statusDone(status);
	}
	
	/**
	 * Delete the given index.
	 * 
	 * @param subject
	 * @param indexDir The element whose name is the path of the index to delete
	 * @param status
	 */
	protected void handleDeleteIndex(DataElement subject, DataElement indexDir, DataElement status)
	{
		// Defaults to a generic failure. It stays that way if deleteIndex returns false or an
		// exception other than SecurityException is thrown.
		status.setAttribute(DE.A_SOURCE, "false");
		status.setAttribute(DE.A_VALUE,DELETE_ERROR_GENERIC);
			
		// The element's name is the full index folder path; the subject is not used for deletion.
		String indexPath = indexDir.getName();
		
		File index = new File(indexPath);
		if ( (index != null) && (index.exists()))
		{
			try {
				//check permission first
				if(isIndexDeletable(index))
				{
					if(deleteIndex(index)){
						 status.setAttribute(DE.A_SOURCE, "true");
					     status.setAttribute(DE.A_VALUE,DELETE_SUCCESS);
					}
				}else{
					//delete permission issue
					status.setAttribute(DE.A_SOURCE, "false");
				    status.setAttribute(DE.A_VALUE,DELETE_ERROR_NO_ACCESS);
				}
			} catch (Exception e) {
				if(e instanceof SecurityException){
					status.setAttribute(DE.A_SOURCE, "false");
				    status.setAttribute(DE.A_VALUE,DELETE_ERROR_NO_ACCESS);
				}
			}
		}else{
			// A missing index is reported as successfully deleted.
			status.setAttribute(DE.A_SOURCE, "true");
			status.setAttribute(DE.A_VALUE,DELETE_SUCCESS);
		}
		statusDone(status);
	}
	
	/**
	 * check if the index is deletable
	 * @param path
	 * @return true if all files in the index are writable
	 */
	private boolean isIndexDeletable(File path)
	{
		// Only regular files are tested for canWrite; directories themselves are not checked.
		if(path.exists()){
			File[] files = path.listFiles();
			for(int i=0; i<files.length; i++){
			      if(files[i].isDirectory()){
			    	 if(!isIndexDeletable(files[i])){
			    		 return false;
			    	 }
			      }
			      else {
			    	  if(!files[i].canWrite())return false;
			      }
			}
			return true;
		}
		return true;
	}
	/*
	 * Deletes the index folder recursively
	 */
	private boolean deleteIndex(File path){
		// Failures on children are ignored. The result is only whether the top folder was removed,
		// which fails if anything is left inside it.
		if(path.exists()){
			   File[] files = path.listFiles();
			   for(int i=0; i<files.length; i++){
			      if(files[i].isDirectory()){
			    	 deleteIndex(files[i]);
			      }
			      else {
			         files[i].delete();
			      }
			   }
			   
		}
		return(path.delete());
	}
	
	
    /**
     * Counts regular files under the folder recursively. The list records directories already
     * visited, starting with the folder itself, so a directory reached twice is counted once.
     */
    protected DataElement handleCountResources(DataElement subject, DataElement status)
    {
        String path = getFilePath(subject);
        File folder = new File(path);
        ArrayList list = new ArrayList();
        list.add(folder);
        int count = countFiles(folder, list);
        status.setAttribute(DE.A_SOURCE, "" + count);
        return statusDone(status);
    }

    private int countFiles(File folder, ArrayList list)
    {
    	// count files
    	int count = 0;		
        File[] files = folder.listFiles();

        // listFiles returns null for a non-directory or an I/O error, giving a count of 0.
        if (files != null) {
        	for (int i = 0; i < files.length; i++) {
        		File file = files[i];
        		if (file.isDirectory())
        		{
        			if (!list.contains(file))
        			{
        				list.add(file);
        				count += countFiles(file, list);
        			}
        		}
        		else
        		{
        			count++;
        		}
        	}
        	return count;
        }
        else
        {
        	return count;
        }
    }
    
    
    
	protected DataElement handleCancel(DataElement subject, DataElement status)
	{
        ICancellableHandler thread = (ICancellableHandler)_threadList.get(subject);
        if (thread != null){
            status.getDataStore().getClient().getLogger().logInfo(getClass().getName(),"canceling index thread:"+thread);
            if (!thread.isDone()){
            	thread.cancel();
            }
            // The name is set to "cancelled" and then to "done", so the final status reads "done".
            statusCancelled(status);
            return statusDone(status);
        } else {
            // No worker found: either it already finished and was pruned, or the command is not
            // this miner's. Both cases are only logged, and null is returned.
            if (!subject.getSource().equals(this.getClass().getName())){
                status.getDataStore().getClient().getLogger().logInfo(getClass().getName(),"unrecognized cancel request:"+subject.getName());
            }
            else {
                status.getDataStore().getClient().getLogger().logInfo(getClass().getName(),"Command has already finished:"+subject.getName());
            }
        }
        return null;
    	}
	
	
	private void updateThreadList()
	{
		if (_threadList.size() > 0)
        {
            // Keys are collected first and removed after the loop; removing during keySet
            // iteration would throw ConcurrentModificationException.
            List toRemove = new ArrayList();
            Set keySet = _threadList.keySet();
            
            Iterator iter = keySet.iterator();
            while (iter.hasNext()) {
            	
    			// Check element
            	Object key = iter.next();
    			if (key instanceof DataElement)
    			{
                    DataElement status = (DataElement)key;

                    String name = status.getName();
                    if (name.equals("done") || name.equals("cancelled")){
                        toRemove.add(status);
                    }
    			}
                
                // Check thread
    			Object t = _threadList.get(key);
                if (t instanceof Thread)
                {
                	Thread thread = (Thread) t;
                	// A dead thread is pruned even if its key's name was never set to done.
                	if (!thread.isAlive())
                	{
                        toRemove.add(key);
                	}
                }
            }
            
            for (int i=0;i<toRemove.size();i++) {
                _threadList.remove(toRemove.get(i));
            }
        }
	}
	

	
	/**
	 * @see Miner#finish()
	 */
	public void finish()
	{
	
		// Prunes the map, then asks every live worker to cancel, then forcibly stops any thread
		// still alive.
		updateThreadList();
        if (_threadList.size() > 0){
        	
        	// cancel and stop all threads
            Iterator i = _threadList.keySet().iterator();
            while (i.hasNext()) {
            	
            	// Cleanup worker threads
            	Object t = _threadList.get(i.next());
            	if (t instanceof ICancellableHandler)
            	{
                	ICancellableHandler thread = (ICancellableHandler) t;
                	if (!thread.isCancelled()){
                		thread.cancel();

                		try {
							// Gives each cancelled worker a short time to react before the alive
							// check below.
							Thread.sleep(100);
						} catch (InterruptedException e) {
							// nothing to do here
						}
                	}
            	}

            	// stop listener threads
            	if (t instanceof Thread)
            	{
            		Thread thread = (Thread) t;
	            	if (thread.isAlive())
	            	{
	            		thread.stop();
	            	}
            	}
            	
            }
            
            // log the state of the remaining threads
            _dataStore.getClient().getLogger().logInfo(getClass().toString(), "checking cleanup of "+_threadList.size()+" threads");
            int j = 1;
	        Iterator i1=_threadList.keySet().iterator();
	        while (i1.hasNext())
	        {
            	Object t = _threadList.get(i1.next());
            	if (t instanceof Thread)
            	{
            		Thread thread = (Thread) t;
	                _dataStore.getClient().getLogger().logInfo(getClass().toString(), (j++)+" "+thread.getName()+"->"+thread.isAlive());
            	}
            }

        }
        // Cleared before super.finish() so no worker references outlive the miner.
        _threadList.clear();
        
        super.finish();
    }
	


}
