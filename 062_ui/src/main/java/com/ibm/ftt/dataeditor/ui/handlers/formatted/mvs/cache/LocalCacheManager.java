package com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITFactory;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.container.LocalChunkEntry;
import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.container.RecTypeWrapper;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.SystemResourceManager;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;

/**
 * LocalCacheManager keeps the records of an opened remote MVS data set in local cache files,
 * each holding a chunk of records (by default up to 10,000 records per chunk).
 * It loads records from these chunks and saves modified records back to the local cache.
 */
public class LocalCacheManager {
  
  private static final int NO_DOWNLOADED_RECORD_COUNT = 0;
  private static final int VARIABLE_RECORD_LENGTH_FIELD = 2;
  
	private static class ChunkEntryComparator implements Comparator<LocalChunkEntry> {
		
		public int compare(LocalChunkEntry chunkA, LocalChunkEntry chunkB) {
			// Subtraction is adequate because record numbers are positive ints well within range.
			return chunkA.getStartRecNo() - chunkB.getStartRecNo();
		}
	}
	
	//------------------------------------------------------
	//  Variable
	//------------------------------------------------------
	private ChunkEntryComparator chunkComparator = new ChunkEntryComparator();

  /** Number of records of a opened host file **/
  private int recordCount = -1;
  
  /** Number of records downloaded so far **/
  private int downloadedRecordCount = NO_DOWNLOADED_RECORD_COUNT;

  /**
   * This is a list of LocalChunkEntry that saves a set of records in the open remote file.
   * An instance of LocalChunkEntry manages the record number and corresponding local file of a record area
   */
  private List<LocalChunkEntry> localChunkEntries = new LinkedList<LocalChunkEntry>();

  /** Number of records to be localized at a time **/
  private int chunkSize = 10000;

  /** Mapping for downloading binary files **/
  private IMVSFileMapping binaryDownloadMapping = null;

  /** IZOSResource instance (used for getting file resource) **/
  private IZOSResource zosResource = null;
  
  private boolean fixedLengthRecord = true;
  
  private int recordLength;
	/**
	 * Waits on the subsystem monitor until it is notified; ready and done let syncSave poll its
	 * state.
	 */
	private class WaitThread extends Thread {
		
		private boolean ready = false;
		
		private boolean done = false;
    
    private ISubSystem subSystem;
		
		public WaitThread(ISubSystem subSystem) {
      this.subSystem = subSystem;
		}
		
		public void run() {
			
		    // ready is set while holding the monitor, and wait() releases that monitor, so a
		    // notify can only arrive after the wait has begun.
		    synchronized (subSystem) {
		    	
	    		ready = true;
	    		try {
	    			subSystem.wait();
	    		} catch (InterruptedException e) {		}
	
	    		done = true;
		    }
		}
		
		public boolean isReady() {
			return ready;
		}
		
		public boolean isDone() {
			return done;
		}
	}

	/**
   * Constructor of LocalCacheManager. <br>
   * 
   * @param zosResource - IZOSResource instance (used for getting file resource)
   * @param mapping - Mapping for downloading binary files 
   */
  public LocalCacheManager(IZOSResource zosResource, IMVSFileMapping mapping) {
    
    this.zosResource = zosResource;
    
    this.binaryDownloadMapping = mapping;
  	IMVSResource mvsResource = ((ZOSResourceImpl)zosResource).getMvsResource();
  	fixedLengthRecord = mvsResource.isFixedRecord();
  	recordLength = mvsResource.getRecordLength();
  }
  
  /**
   * Constructor of LocalCacheManager. <br>
   * 
   * @param zosResource - IZOSResource instance (used for getting file resource)
   * @param mapping - Mapping for downloading binary files 
   * @param chunkSize - Number of records to be localized at a time
   */
  public LocalCacheManager(IZOSResource zosResource, IMVSFileMapping mapping, int chunkSize) {
    
    this.zosResource = zosResource;

    this.binaryDownloadMapping = mapping;
    
    IMVSResource mvsResource = ((ZOSResourceImpl)zosResource).getMvsResource();
    fixedLengthRecord = mvsResource.isFixedRecord();
    recordLength = mvsResource.getRecordLength();
    
    this.chunkSize = chunkSize;
    
    // A non-positive chunk size falls back to the default of 10000.
    if (chunkSize <= 0) {
      this.chunkSize = 10000;
    }
  }
  
	/**
	 * This method initialize this instance to use IFile for cache files.<br>
	 * 
	 * @param initialFile The initial edited cache file loaded in local
	 */
  public void initialize(IFile initialFile) throws Exception {
  	
    // Previous chunks drop their file references before the list is cleared, so a re-initialize
    // starts from an empty set.
    if (!localChunkEntries.isEmpty()) {
      
      for (LocalChunkEntry entry : localChunkEntries) {
        entry.setIFile(null);
      }
      
      localChunkEntries.clear();
    }
    
    // Remembers whether the previous state used chunks, before recordCount is refreshed below.
    boolean prevUseChunk = recordCount > chunkSize;
    // initialize fields
    recordCount = ((ZOSResourceImpl)zosResource).getMvsResource().getRecordCount();
    downloadedRecordCount = NO_DOWNLOADED_RECORD_COUNT;
    
    // Download first chunk
    if (recordCount > chunkSize) {
    
      downloadChunk(0);
    }
    else {
      
      LocalChunkEntry chunk = new LocalChunkEntry();
      chunk.setStartRecNo(1);
      
      // A non-positive count from the resource is stored as -1 (unknown); the end is then set by
      // the loaders once they reach end of file.
      if (recordCount <= 0) {
        recordCount = -1;
        chunk.setEndRecNo(-1);
      }
      else {
        chunk.setEndRecNo(recordCount);
      }
      
      IFile initialDataFile = initialFile;
      
      if (initialDataFile == null) {
        
        // When switching from chunked to single-file mode, the resource's cache is marked invalid
        // so getFile fetches the whole data set again.
        if (prevUseChunk) { // Set cache mark to invalidate the local caches.
        	((MVSResourceImpl)((ZOSResourceImpl)zosResource).getMvsResource()).setCacheValid(false);
        }
        
        initialDataFile = ((ZOSResourceImpl)zosResource).getMvsResource().getFile(
            new NullProgressMonitor(), zosResource, true, !fixedLengthRecord, binaryDownloadMapping, true);
      }
      
      chunk.setIFile(initialDataFile);
      
      localChunkEntries.add(chunk);
    }
  }
  
  /**
   * Download a single chunk from a offset position and 
   * return and record it in localChunkEntries(LocalChunkEntry)
   * @param offset of downloading file
   * @return local chunk entry
   * @throws Exception
   */
	private LocalChunkEntry downloadChunk(int offset) throws Exception {
		
		LocalChunkEntry chunk = new LocalChunkEntry();
		chunk.setStartRecNo(offset + 1);
		boolean withRecLen = !fixedLengthRecord;
		IFile chunkFile = ((ZOSResourceImpl) zosResource).getMvsResource().getFile(new NullProgressMonitor(), zosResource, offset, chunkSize, withRecLen, binaryDownloadMapping);
		
		// downloadedRecordCount grows by a whole chunk per download and is capped at recordCount;
		// the last chunk then ends at recordCount rather than at offset + chunkSize.
		downloadedRecordCount += chunkSize;
		if(downloadedRecordCount > recordCount){
			downloadedRecordCount = recordCount;
			chunk.setEndRecNo(recordCount);

		}
		else {
			chunk.setEndRecNo(offset + chunkSize);
		}

		chunk.setIFile(chunkFile);
		localChunkEntries.add(chunk);
		
		return chunk;
	}
	
	/**
	 * Find a already downloaded chunk page 
	 * @param recordNum record number that we queried or loading for validate
	 * @return chunk that we find out. return null if not found.
	 */
	private LocalChunkEntry findTargetChunk(int recordNum) {
		if(!isValidRecordNumber(recordNum)) { return null; }
		    
		LocalChunkEntry result = null;
		Set<LocalChunkEntry> invalidChunkSet = new HashSet<LocalChunkEntry>();
        
		for (LocalChunkEntry chunk : localChunkEntries) {
			// Validation for a existing file
			if(!chunk.getIFile().exists() || !chunk.getCache().exists()){
				invalidChunkSet.add(chunk);
				continue;
			}
			int start = chunk.getStartRecNo();
			int end = chunk.getEndRecNo();
			
			if (recordNum >= start && recordNum <= end) {
				result = chunk;
				break;
			}
		}
		
		if(!invalidChunkSet.isEmpty()) {
			localChunkEntries.removeAll(invalidChunkSet);
		}
		
		return result;
	}
  
	/**
	 * Return a chunk page with target record
	 * @param recordNum record number that we find out
	 * @return chunk that has the record. return null if not exist
	 * @throws Exception
	 */
	private LocalChunkEntry getTargetChunk(int recordNum) throws Exception {
		if(!isValidRecordNumber(recordNum)) { return null; }
		    
		LocalChunkEntry chunk = findTargetChunk(recordNum);
		if(chunk == null){
			// If the targetChunk doesn't exist, make a new chunk as local file, then, load chunk records into local file
			int offset = 0;
			
			// Should add the number of chunkSize to match the offset to recordNumber belongs to
			while(offset <= recordCount && (offset > recordNum || offset + chunkSize < recordNum)){
				offset += chunkSize;
			}
			
			chunk = downloadChunk(offset);
			return chunk;
		} else {
			return chunk;
		}
		
	}
  
  private boolean isValidRecordNumber(int recordNum) {
  	if(recordNum > 0  && recordNum <= recordCount)
  		return true;
  	else
  		return false;
  }

	private List<RecType> loadVariableLengthRecordChunk(LocalChunkEntry chunk, List<LocalChunkRange> ranges, int recordLength) throws Exception {
		
		List<RecType> records = new ArrayList<RecType>();
		
		File file = chunk.getCache();
		
		FMNXEDITFactory editFactory = FMNXEDITFactory.eINSTANCE;
		
		BufferedReader reader = null;
		FileInputStream fis = null;
		
		try {
			
			Iterator<LocalChunkRange> rangeIterator = ranges.iterator();
			LocalChunkRange range = null;
			if(rangeIterator.hasNext()) {
				range = rangeIterator.next();
			}
			
			int recno = chunk.getStartRecNo() - 1;
			fis = new FileInputStream(file);
			
			byte[] bufs = new byte[recordLength];			
			int readSize = -1;

			boolean readLengthHeader = true;
			int readLength = VARIABLE_RECORD_LENGTH_FIELD;
			int dataFieldLength = 0;
			
		    // Reads alternate between a 2-byte length header and a data field of the size that
		    // header announced; readLength switches between the two.
		    while ((readSize=fis.read(bufs, 0, readLength)) != -1) {  // Reads either the 2-byte length field or the data field
		    	
		    	/* Check length header read mode */
		    	if (readLengthHeader  && readSize == VARIABLE_RECORD_LENGTH_FIELD) {  // Read a record length

		    		dataFieldLength = CacheRecordUtils.readRecordLengthHeader(bufs[0], bufs[1]);
		    		
		    		if (dataFieldLength >= 1) { // Read a row data. Set variable to read a row data.
		    		
		    			readLength = dataFieldLength;
		    			readLengthHeader = false;
		    			continue;
		    		}
		    		else { // Invalid record length.
		    			dataFieldLength = 0;
		    		}
		    	}
		    	
		    	// Back to read length
		    	readLengthHeader = true;
		    	readLength = VARIABLE_RECORD_LENGTH_FIELD;
		    	
		    	/* Add the record to the list */
				recno++;
				
				// Check range
				if(recno < range.getStart()) { continue; }
				
				RecType rec = editFactory.createRecType();
				
				// A header whose length is below 1 is taken as an empty record: dataFieldLength is
				// 0 and the record gets an empty hex string.
				if (dataFieldLength > 0 && readSize > 0) { // Read record has a data line (Data line)
				
					StringBuffer sb = new StringBuffer();
					for(int index = 0; index < readSize; index++){

						// Integer.toHexString sign-extends negative bytes, so 0xF1 gives
						// "FFFFFFF1"; the last two characters are kept, and single digits get a
						// leading zero, e.g. 0x05 gives "05".
						String hex = Integer.toHexString(bufs[index]).toUpperCase();

						if(hex.length() < 2){
							hex = "0"+ hex;
						}
						else{
							hex = hex.substring(hex.length()-2);
						}				
						sb.append(hex);
					}
					
					rec.setHex(sb.toString());
				}
				else {  // Empty data line
					rec.setHex("");
				}
				
				rec.setToken("0000");
				rec.setRecno(recno); // Real one base
				rec.setLen(dataFieldLength); // Not include the length field
				
				records.add(rec);
				
				// Check range
				// If the range has no end, keep reading
				if(range.isIgnoreEnd()) { continue; }
				
				// If the current index is greater than or equal to the end 
				// continue, if it exists, or end otherwise.
				if(recno >= range.getEnd()) {
					if(rangeIterator.hasNext()) {
						range = rangeIterator.next();
					}
					else {
						break;
					}
				}
		    }
		    
		    // If the total records is unknow, set the total records.
		    if(readSize == -1 && chunk.getEndRecNo() == -1) {
		    	chunk.setEndRecNo(recno);
		    }
		    
		    return records;
		} finally {
			// Close reader
			if(fis != null) {
				try {
					fis.close();
				} catch (IOException e) { }
			}
			
			// Close reader
			if(reader != null) {
				try {
					reader.close();
				}
				catch(IOException e) { }
			}
  	}
	}

	/**
	 * Load fixed length records in the given ranges from the local cache file of a chunk
	 * @param chunk chunk whose cache file is read
	 * @param ranges record ranges to be loaded
	 * @param recordLength length of a record
	 * @return list of the loaded records
	 * @throws Exception
	 */
	private List<RecType> loadFixedLengthRecordChunk(LocalChunkEntry chunk, List<LocalChunkRange> ranges, int recordLength) throws Exception {
		
		List<RecType> records = new ArrayList<RecType>();
		
		File file = chunk.getCache();
		
		FMNXEDITFactory editFactory = FMNXEDITFactory.eINSTANCE;
		
		BufferedReader reader = null;
		FileInputStream fis = null;
		
		try {
			
			Iterator<LocalChunkRange> rangeIterator = ranges.iterator();
			LocalChunkRange range = null;
			if(rangeIterator.hasNext()) {
				range = rangeIterator.next();
			}
			
			int recno = chunk.getStartRecNo() - 1;
			fis = new FileInputStream(file);
			
			byte[] bufs = new byte[recordLength];			
			int readSize = -1;
			
			/* Read and add each record to the list */
	    	while ((readSize = fis.read(bufs, 0, recordLength)) != -1) {
				
				recno++;
				
				// Check range
				if(recno < range.getStart()) { continue; }
				
				StringBuffer  sb = new StringBuffer();
				
				for(int index = 0; index < readSize; index++){

					String hex = Integer.toHexString(bufs[index]).toUpperCase();

					if(hex.length() < 2){
						hex = "0"+ hex;
					}
					else{
						hex = hex.substring(hex.length()-2);
					}				
					sb.append(hex);
				}
				
				RecType rec = editFactory.createRecType();
				
				rec.setToken("0000");
				rec.setHex(sb.toString());
				rec.setRecno(recno); // Real one base
				rec.setLen(readSize); // Real line length
				records.add(rec);
				
				// Check range
				
				// If the range has no end, keep reading
				if(range.isIgnoreEnd()) { continue; }
				
				// If the current index is greater than or equal to the end 
				// continue, if it exists, or end otherwise.
				if(recno >= range.getEnd()) {
					if(rangeIterator.hasNext()) {
						range = rangeIterator.next();
					}
					else {
						break;
					}
				}
			}
	    	
	    	/* If the total records is unknow, set the total records. */
	    	if(readSize == -1 && chunk.getEndRecNo() == -1) {
	    		chunk.setEndRecNo(recno);
	    	}
	    	
	    	/* Return the result */
			return records;
		}
		finally {
			// Close reader
			if(fis != null) {
				try {
					fis.close();
				}
				catch(IOException e) {
					
				}
			}
			
			// Close reader
			if(reader != null) {
				try {
					reader.close();
				}
				catch(IOException e) {
					
				}
			}
  	}
	}
  
  /**
	 * Load all records from the local cache file of the chunk
	 * 
	 * @param chunk chunk whose records are loaded
	 * @return list of all records of the chunk
	 * @throws Exception
	 */
	public List<RecType> loadChunkAll(LocalChunkEntry chunk) throws Exception {
		
		/** Create ranges information to load all records **/
		List<LocalChunkRange> ranges = new ArrayList<LocalChunkRange>();
		LocalChunkRange range = new LocalChunkRange();
		// Start -1 with ignoreEnd makes every record pass the range check, so the whole file is
		// read.
		range.setStart(-1);
		range.setEnd(-1);
		range.setIgnoreEnd(true);
		ranges.add(range);
		
		List<RecType> result = null;
		
		if (fixedLengthRecord) {
			
			result = loadFixedLengthRecordChunk(chunk, ranges, recordLength);
		} else {
			
			result = loadVariableLengthRecordChunk(chunk, ranges, recordLength);
		}
		
		return result;
	}
	
  /**
   * Load the records in the given ranges from the local caches, downloading chunks as needed
   * @param ranges - This includes range information to be loaded
   * @return a list that has loaded RecType instances with parameter
   */
	public List<RecType> loadLocalCache(List<LocalChunkRange> ranges) throws Exception {
		
		// Only the first chunk is used when the count is unknown (-1) or fits in one chunk;
		// initialize always adds that entry first, so index 0 exists once initialize has run.
		List<RecType> records = new LinkedList<RecType>();
		if(recordCount == -1 || recordCount <= chunkSize) {// If the total records is unknow or less than the chunk size,
														   // load the records from the single local cache.
			LocalChunkEntry chunk = localChunkEntries.get(0);
			
			if (fixedLengthRecord) {
				records = loadFixedLengthRecordChunk(chunk, ranges, recordLength);
			} else {
				records = loadVariableLengthRecordChunk(chunk, ranges, recordLength);
			}
			
			return records;
		}
		
		Map<LocalChunkEntry, List<LocalChunkRange>> chunkRelations
			= new HashMap<LocalChunkEntry, List<LocalChunkRange>>();
		
		// Collect LocalChunkRange instances that belong to the same LocalChunkEntry
		for (LocalChunkRange range : ranges) {
			int start = range.getStart();
			int end = range.getEnd();
			
			// Ranges whose end is below their start are ignored.
			if (end < start) {
				continue;
			}
			
			// A range that spans two chunks is registered with both its start chunk and its end
			// chunk; each chunk's loader skips records before the range start and stops at its end
			// or at end of file.
			LocalChunkEntry startEntry = getTargetChunk(start);
			if(startEntry != null) {
				List<LocalChunkRange> includedRange = null;
				if(chunkRelations.containsKey(startEntry)) {
					includedRange = chunkRelations.get(startEntry);
				}
				else {
					includedRange = new ArrayList<LocalChunkRange>();
					chunkRelations.put(startEntry, includedRange);
				}
				
				includedRange.add(range);
			} 
			
			LocalChunkEntry endEntry = getTargetChunk(end);
			if(endEntry != null && startEntry != endEntry) {
				List<LocalChunkRange> includedRange = null;
				if(chunkRelations.containsKey(endEntry)) {
					includedRange = chunkRelations.get(endEntry);
				}
				else {
					includedRange = new ArrayList<LocalChunkRange>();
					chunkRelations.put(endEntry, includedRange);
				}
				
				includedRange.add(range);
			}
		}

		List<LocalChunkEntry> relationKeyEntries = 
				new ArrayList<LocalChunkEntry>(chunkRelations.keySet());
		
		// Sorting the set to do ordered jobs
		if(relationKeyEntries.size() > 1) {
			// This means we have to sort the entries
			// because multiple entries must be processed in the ascending order
			// to make the returned list in ascending order.
			Collections.sort(relationKeyEntries, this.chunkComparator); 
		}
		for(LocalChunkEntry chunk : relationKeyEntries) {
			List<RecType> chunkRecords = null;
			if (fixedLengthRecord) {
				
				chunkRecords = loadFixedLengthRecordChunk(chunk, chunkRelations.get(chunk), recordLength);
			} else {
				
				chunkRecords = loadVariableLengthRecordChunk(chunk, chunkRelations.get(chunk), recordLength);
			}
			if(chunkRecords != null && !chunkRecords.isEmpty()) {
				records.addAll(chunkRecords);
			}
		}
		
		return records;
	}

  /**
   * Save the changed record set to directory in local 
   * @param monitor - progress monitor
   * @param modifiedRecords - Changed records
   * @return true if successfully saved in local caches
   */
  public boolean saveToLocalCache(IProgressMonitor monitor, List<RecTypeWrapper> modifiedRecords) throws Exception {
    
    return doSaveToLocalCache(monitor, modifiedRecords, fixedLengthRecord);
  }


  /**
   * Save the changed record set to directory in local cache. This method is called by
   * {@link #saveToLocalCache(IProgressMonitor, List)}.
   * 
   * @param monitor Progress monitor.
   * @param modifiedRecords List of wrapper instances for changed records
   * @param fixedLength The file is fixed or not. 
   * @return true if successfully saved in local caches
   * @throws Exception 
   */
  private boolean doSaveToLocalCache(IProgressMonitor monitor, List<RecTypeWrapper> modifiedRecords, boolean fixedLength) throws Exception {
    
    // Creates total records.
    
  	LocalChunkEntry localCache = localChunkEntries.get(0);
  	// Only the first chunk is merged and rewritten, so this path covers the single-file case.
  	List<RecType> downloadedRecords = loadChunkAll(localCache);
  	
  	Map<String, RecType> recordsMap = new HashMap<String, RecType>();
  	for(RecType rec : downloadedRecords) {
  		// Record numbers are string keys, so modified records replace downloaded ones with the
  		// same number; sorting uses CacheRecordUtils' comparator rather than plain string order.
  		recordsMap.put(Integer.toString(rec.getRecno()), rec);
  	}
  	
  	for(RecTypeWrapper wrapper : modifiedRecords) {
  		recordsMap.put(wrapper.getRecNumber(), wrapper.getRec());
  	}
  	
  	List<String> recordNumbers = new ArrayList<String>(recordsMap.keySet());
  	Collections.sort(recordNumbers, CacheRecordUtils.getRecordNumberComparator());
  	
    // Out stream to create a input stream to save to remote
    ByteArrayOutputStream byteOStream = null;
    // Input stream to save to remote
    ByteArrayInputStream byteIStream = null;
    
    try {

      byteOStream = new ByteArrayOutputStream();
      
      for (String recno : recordNumbers) {
        
        RecType rec = recordsMap.get(recno);
        
        // Deleted records are left out of the rewritten file; variable-length records get their
        // length field first.
        if(!rec.isDel()) {
        	if(!fixedLength) {
        		byte[] lengthField = CacheRecordUtils.createRecordLengthByteArray(rec);
        		byteOStream.write(lengthField);
        	}
        	
        	String hexStr = rec.getHex();
        	
        	// Hex is turned back into one byte per pair of digits; a trailing odd digit is
        	// ignored.
        	for(int index = 0; index + 1 < hexStr.length(); index+=2) {
        		
        		String hex = hexStr.substring(index, index+2);
        		
        		int hexInt = Integer.parseInt(hex, 16);
        		
        		byteOStream.write(hexInt);
        	}
        }
      }
      	
      	byteIStream = new ByteArrayInputStream(byteOStream.toByteArray());
      
        // Save it to the resource. 
      	
      	LocalChunkEntry targetLocalCache = localChunkEntries.get(0);

      	syncSave(targetLocalCache.getIFile(), byteIStream, monitor);
      	
      	return true;
      
    }
    finally {
      
      if (byteOStream != null) {
        try {
          byteOStream.close(); 
        } catch (IOException e) {}
      }
      
      if (byteIStream != null) {
        try {
          byteIStream.close();
        } catch (IOException e) {}
      }
    }
  }
  
  /**
   * Write the contents to the target file when it is a temporary file of an MVS subsystem,
   * and wait until the subsystem notifies that the upload is done.
   */
  private void syncSave(IFile targetFile, ByteArrayInputStream byteStream, IProgressMonitor monitor) throws Exception {
  	
  	SystemIFileProperties properties = new SystemIFileProperties(targetFile);
  	
  	ISubSystem ss = null;
  	
    String subsystemId = properties.getRemoteFileSubSystem();
    if( null != subsystemId )
    {
        ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
        ss = registry.getSubSystem(subsystemId);
    }
  	
    if (ss != null 
    		&& ss.getSubSystemConfiguration().getId().equals("ibm.mvs.files")
    		&& targetFile.getProject().getName().equals(SystemResourceManager.getRemoteSystemsTempFilesProject().getName())) {
    	
    	// The waiter must hold the subsystem monitor and be in wait() before setContents runs, so
    	// a notify given during the upload is not missed.
    	WaitThread waitThread = new WaitThread(ss);
    	waitThread.start();
    	
    	while(!waitThread.isReady()) {
    		
    		try {
    			Thread.sleep(100);
    		}
    		catch(InterruptedException e) {
    			
    		}
    	}
    
	  targetFile.setContents(byteStream, IResource.FORCE, monitor);
	
	  // On cancel, the subsystem is notified here so the wait below can end.
	  if (monitor != null && monitor.isCanceled()) {
	  	
	  		synchronized (ss) {
	      	
		    	ss.notifyAll();
		    }
	  }
		  
		  Display display = Display.getCurrent();
		  
		  while(!waitThread.isDone()) {
			  
			  try {
				  
				  // UI events are pumped while waiting, so a wait on the UI thread does not freeze
				  // the display.
				  while(display != null && display.readAndDispatch()) { 	
					  
					  
				  }
				  try {
		    			Thread.sleep(100);
		    		}
		    		catch(InterruptedException e) {
		    			
		    		}
			  } catch (SWTException e) {
				  LogUtil.log(IStatus.WARNING,
                  "UI exception during upload. Operation continues." , //$NON-NLS-1$
                  "com.ibm.ftt.dataeditor.ui" , e); //$NON-NLS-1$
		    }
		  }
    }
  }
    
    
  /**
   * Get the end(maximum) record number of the downloaded cache
   * @return int - Downloaded record count (maximum); Data rows should be downloaded.
   */
  public int getDownloadedCacheRecEnd() {
    
  	// Takes the last entry in list order, which is the most recently added chunk, not necessarily
  	// the one with the highest record number.
  	LocalChunkEntry lastEntry = localChunkEntries.get(localChunkEntries.size() - 1);
  	return lastEntry.getEndRecNo();
  }
  
  
  public int getRecordCount() {
    return recordCount;
  }

  
  public int getDownloadedRecordCount() {
    return downloadedRecordCount;
  }
  
  
  public boolean isFixedLengthRecord() {
  	
  	return fixedLengthRecord;
  }
}
