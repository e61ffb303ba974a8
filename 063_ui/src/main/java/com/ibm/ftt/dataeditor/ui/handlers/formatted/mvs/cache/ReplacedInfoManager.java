/*
 * Keeps lists of ReplacedInfo records in temporary files, grouped under replace IDs, and reads
 * them back by record number. createReplaceID must run first: it registers an empty container
 * whose ordered ReplaceCacheEntry list maps record ranges to chunk files. putReplacedInfos appends
 * each batch to the tail entry when going forward, or puts it in a new head entry when going
 * backward. It starts a new chunk once an entry holds cacheSize records or more. loadReplacedInfo
 * locates the entry covering a record number and keeps reading through the following entries until
 * the requested count is reached. clearEntries deletes every chunk file and forgets all IDs.
 */
package com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache;

import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.container.ReplaceCacheEntry;
import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.container.ReplacedInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IPath;

/**
 * This manager handles the replacedInfo cache files
 * 
 */

public class ReplacedInfoManager {
	/**
	 * Ends each record line written to a chunk file; BufferedReader.readLine splits the lines
	 * again when they are read back.
	 */
	private final static String LINE_SEPARATOR = System.getProperty("line.separator");
	/**
	 * Shared by the replace IDs and the temp file name prefix.
	 */
	private final static String REPLACED_CACHE_PREFIX = "_replaced_cache_";
	
		
	/**
	 * Container to store the replacedInfo files
	 *
	 */
	private class ReplacedInfoContainer {		
		/**
		 * Records written under this ID across all of its entries, kept in step with each entry's
		 * own length.
		 */
		private static final int INITIAL_INFO_LENGTH = 0;
		
		private String replaceID;
		private int length = INITIAL_INFO_LENGTH;
		
		/**
		 * Head-to-tail order follows record order: forward batches extend the tail and backward
		 * batches are inserted at the head. The list stays null until the first entry is created.
		 */
		private List<ReplaceCacheEntry> entries;
		
		public void setReplaceID(String replaceID) {
			this.replaceID = replaceID;
		}
		
		public void updateLength(int diff) {
			this.length += diff;
		}
		
		public List<ReplaceCacheEntry> getEntries() {
			return entries;
		}
		
		/**
		 * Creates the first entry lazily when no list exists yet, so putReplacedInfos can always
		 * get an entry to write to.
		 */
		public ReplaceCacheEntry getLastEntry() {
			if(entries == null) {
				return createEntry(true);
			}
			
			return entries.get(entries.size()-1);		
		}
		
		/**
		 * Every new entry is stamped with this container's ID; addLast picks between appending and
		 * prepending.
		 */
		public ReplaceCacheEntry createEntry(boolean addLast) {
			if(entries == null) {
				entries = new LinkedList<ReplaceCacheEntry>();
			}
			ReplaceCacheEntry entry = new ReplaceCacheEntry();
			entry.setReplaceID(replaceID);
			if(addLast) {
				entries.add(entry);
			} else {
				entries.add(0, entry);
			}
			return entry;
		}
		
		/**
		 * Deletes each chunk file before emptying the list, so files from cleared entries do not
		 * remain in the cache folder.
		 */
		public void clearEntries() {
			if(entries == null) {
				return;
			}
			
			for(ReplaceCacheEntry entry : entries) {
				if(entry.getCache() != null) {
					entry.getCache().delete();
				}
			}
			
			entries.clear();
		}
		
		/**
		 * Returns the first entry in list order whose range accepts the record number, or null.
		 * Entries whose start or end is still null are skipped. The entry list must already exist.
		 * Without includeRecNo, the start test is one step wider (-1) and the end test is strict.
		 */
		public ReplaceCacheEntry findEntry(String includeRecNum, boolean includeRecNo) {
			for(ReplaceCacheEntry entry : entries) {
				String startNo = entry.getStartRecNo();
				String endNo = entry.getEndRecNo();
				if(startNo == null || endNo == null) {
					continue;
				}
				int toStart = CacheRecordUtils.getRecordNumberDirection(includeRecNum, startNo);
				int toEnd = CacheRecordUtils.getRecordNumberDirection(includeRecNum, endNo);
				if(includeRecNo) {
					if(toStart >= 0 && toEnd <= 0) {
						return entry;
					}
				} else {
					if(toStart >= -1 && toEnd < 0) {
						return entry;
					}					
				}
			}
			return null;
		}
		
		/**
		 * Compares entries by identity. It returns null for the tail entry or for an entry that is
		 * not in the list.
		 */
		public ReplaceCacheEntry getNextEntry(ReplaceCacheEntry entry) {
			if(entries.get(entries.size()-1) == entry) {
				return null;
			}
			
			boolean found = false;
			for(ReplaceCacheEntry cache : entries) {
				if(found) {
					return cache;
				}
				found = (cache == entry);
			}
			
			return null;
		}
	}
	
	// Maximum number of records per replacedInfo cache file
	private int cacheSize = 2000;
	
	/**
	 * Never reset, not even by clearEntries, so IDs generated for the same resource name keep
	 * rising.
	 */
	private int suffixSerialNumber = 0;
	private IPath replacedCacheTempFilePath;
	private String cacheNamePrefix;
	
	/**
	 * Created lazily by createReplaceID; the other public methods expect it to exist already.
	 */
	private Map<String, ReplacedInfoContainer> replacedInfoMap;
	
	/**
	 * Construct the replacedInfo manager
	 * @param resourceName
	 */
	public ReplacedInfoManager(String resourceName) {
		IPath editCacheDir = CacheRecordUtils.getEditCacheDirectory();		
		init(editCacheDir, resourceName);
	}
	
	/**
	 * If the root path names a file, its parent folder is used so that File.createTempFile gets a
	 * directory.
	 */
	private void init(IPath tempFileRootPath, String resourceName) {
		if(tempFileRootPath != null && tempFileRootPath.toFile().isFile()) {
			tempFileRootPath = tempFileRootPath.removeLastSegments(1);
		}
		replacedCacheTempFilePath = tempFileRootPath;
		
		if(resourceName != null) {
			cacheNamePrefix = resourceName + REPLACED_CACHE_PREFIX;		
		} else {
			cacheNamePrefix = REPLACED_CACHE_PREFIX;
		}
	}
	
	/**
	 * create the replaceID
	 * @param resourceName
	 * @return the replaceID
	 */
	public String createReplaceID(String resourceName) {
		if(replacedInfoMap == null) {
			replacedInfoMap = new HashMap<String, ReplacedInfoContainer>();
		}
		// For resourceName "A" and serial 0 this tries "_replaced_cache_A_0", then
		// "_replaced_cache_A_1" if that key is taken. The serial only advances on a collision.
		String id = REPLACED_CACHE_PREFIX + resourceName + "_" + suffixSerialNumber;
		while(replacedInfoMap.containsKey(id)) {
			suffixSerialNumber++;
			id = REPLACED_CACHE_PREFIX + resourceName + "_" + suffixSerialNumber;
		}
		
		ReplacedInfoContainer container = new ReplacedInfoContainer();
		container.setReplaceID(id);
		replacedInfoMap.put(id, container);
		
		return id;
	}
	
	/**
	 * write the replacedInfo
	 * @param replaceID
	 * @param replacedList
	 * @param forward
	 * @return true if success, otherwise throws exception
	 */
	public boolean putReplacedInfos(String replaceID, List<ReplacedInfo> replacedList, boolean forward) throws Exception {
		// Checked only when assertions are enabled; otherwise an unknown ID gives a null container
		// and a NullPointerException.
		assert(replacedInfoMap.containsKey(replaceID));
		ReplacedInfoContainer container = replacedInfoMap.get(replaceID);

		ReplaceCacheEntry entry = null;
		if(!forward) {
			entry = container.createEntry(forward);
		} else {
			entry = container.getLastEntry();	
		}
		// The limit is checked before writing, so a big batch can push one file past cacheSize:
		// with 1990 records held and 50 more arriving, the entry ends at 2040.
		if(entry.getLength() >= cacheSize) {
			entry = container.createEntry(forward);
		}		
		File file = entry.getCache();
		// A fresh file takes its range from the first and last items of the batch, so replacedList
		// must not be empty.
		if(file == null) {
			file = File.createTempFile(cacheNamePrefix, "", replacedCacheTempFilePath.toFile());
			entry.setCache(file);
			ReplacedInfo first = replacedList.get(0);
			entry.setStartRecNo(first.getRecNumber());
			ReplacedInfo last = replacedList.get(replacedList.size()-1);
			entry.setEndRecNo(last.getRecNumber());
		}
		
		// A backward batch lies before the existing data, so only the start of the range moves.
		if(!forward) {	
			ReplacedInfo info = replacedList.get(0);		
			entry.setStartRecNo(info.getRecNumber());
		}
		
		BufferedWriter writer = null;
		try {
			String lastRecNo = "";
			// Append mode lets a reused tail entry grow its existing file.
			writer = new BufferedWriter(new FileWriter(file, true));
			for(ReplacedInfo info : replacedList) {
				writer.write(info.getCacheString());
				writer.write(LINE_SEPARATOR);
				lastRecNo = info.getRecNumber();
			}
			writer.flush();
			
			// A forward batch extends the range to the last record number written.
			if(forward) {	
				entry.setEndRecNo(lastRecNo);
			}
			
			// Both counts change only after the whole batch has been written and flushed.
			int diff = replacedList.size();
			entry.updateLength(diff);
			container.updateLength(diff);
		} finally {
			// Errors from close are ignored so they cannot replace an exception already thrown by
			// the write.
			if (writer != null)
				try {
					writer.close();
				} catch (IOException e) {					
				}
		}
		
		return true;
	}
	
	/**
	 * get the start record number
	 * @param replaceID
	 * @return start record number
	 */
	public String getStartRecordNumber(String replaceID) {
		assert(replacedInfoMap.containsKey(replaceID));
		ReplacedInfoContainer container = replacedInfoMap.get(replaceID);
		// Fails if the ID has no entries yet.
		return container.getEntries().get(0).getStartRecNo();
	}
	
	/**
	 * get the end record number
	 * @param replaceID
	 * @return end record number
	 */
	public String getEndRecordNumber(String replaceID) {
		assert(replacedInfoMap.containsKey(replaceID));
		ReplacedInfoContainer container = replacedInfoMap.get(replaceID);
		// When no entries exist, getLastEntry creates an empty one and this returns null.
		return container.getLastEntry().getEndRecNo();
	}

	/**
	 * read the replaceInfo record
	 * @param replaceID
	 * @param fromRecNo
	 * @param size
	 * @param includeStart
	 * @return the replaced list
	 * @throws Exception
	 */
	public List<ReplacedInfo> loadReplacedInfo(String replaceID, String fromRecNo, int size, boolean includeStart) 
		throws Exception {
		assert(replacedInfoMap.containsKey(replaceID));
		ReplacedInfoContainer container = replacedInfoMap.get(replaceID);
		
		ReplaceCacheEntry entry = null;
		// With no starting record, reading starts at the beginning of the head entry.
		if(fromRecNo != null) {
			entry = container.findEntry(fromRecNo, includeStart);
		} else {
			entry = container.getEntries().get(0);
		}
		
		if(entry == null) {
			return null;
		}
		
		List<ReplacedInfo> infos = new ArrayList<ReplacedInfo>();
		// Asks each entry only for the remaining quota. For size 5, if the first entry yields 3,
		// the next entry is asked for 2. fromRecNo is cleared after the first entry, so later
		// entries are read from their first line. The loop stops early on an empty read or at the
		// tail.
		while(infos.size() < size) {
			List<ReplacedInfo> readInfos = readCacheFile(entry, fromRecNo, size - infos.size(), includeStart);
			if(readInfos == null || readInfos.isEmpty()) {
				break;
			}
			infos.addAll(readInfos);
			entry = container.getNextEntry(entry);
			fromRecNo = null;
			if(entry == null) {
				break;
			}
		}
		
		return infos;
	}
	
	/**
	 * Reads at most size records from one chunk file. Lines that do not parse are skipped.
	 */
	private List<ReplacedInfo> readCacheFile(ReplaceCacheEntry entry, String fromRecNo, int size, boolean includeStart) 
		throws Exception
	{
		BufferedReader reader = null;
		List<ReplacedInfo> results = new ArrayList<ReplacedInfo>();
		try {
			reader = new BufferedReader(new FileReader(entry.getCache()));
			String line = null;
			// Once a record matches, every later line is taken without comparing, because lines in
			// a file follow record order.
			boolean canRead = (fromRecNo == null);
			while ((line = reader.readLine()) != null) {
				ReplacedInfo info = new ReplacedInfo();
				if (info.parseCacheString(line)) {
					boolean match;
					if(canRead) {
						match = true;
					} else {
						int direction = CacheRecordUtils.getRecordNumberDirection(fromRecNo, info.getRecNumber());
						// includeStart accepts a direction of zero; otherwise only negative
						// directions match.
						match = includeStart ? (direction <= 0) : (direction < 0);
					}
					if(match) {
						canRead = true;
						results.add(info);
						if(results.size() >= size) {
							return results;
						}
					}
				}
			}
			
			return results;
		}  finally {
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {					
				}
		}
	}
	
	/**
	 * Clear the entries
	 */
	public void clearEntries() {
		// Deletes the chunk files of every ID, then drops all IDs; suffixSerialNumber keeps its
		// value.
		if(replacedInfoMap == null) {
			return;
		}
		for(String id : replacedInfoMap.keySet()) {
			ReplacedInfoContainer container = replacedInfoMap.get(id);
			container.clearEntries();
		}
		replacedInfoMap.clear();
	}
	
	/**
	 * set the cache size
	 * @param cacheSize
	 */
	public void setCacheSize(int cacheSize) {
		// Zero or negative sizes fall back to the default of 2000.
		this.cacheSize = cacheSize;
		if(cacheSize <= 0) {
			// reset to the default size
			this.cacheSize = 2000;
		}
	}
	
	/**
	 * Get the cacheSize
	 * @return the cache size
	 */
	public int getCacheSize() {
		return this.cacheSize;
	}
}
