/*
 * Keeps the edited records of a large resource in temporary files, one cached record string per
 * line. Each file holds at most cacheSize records and is tracked by an EditCacheEntry in
 * cacheEntries, which stays ordered by start record number. doPutCurrentChanges drives the write
 * path: getModifiedRecordsChunkList splits the edits into runs, findEditCacheEntry picks the
 * overlapping files, loadEditCache reads them back, mergeCache lets the new edits win, and
 * writeEditCache rewrites the result in slices. Inserted records have no record number of their
 * own, so they get dotted numbers such as "12.1", kept in newRecordNumberMap. The comparator, the
 * loader and the writer all share that map.
 */
package com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache;

import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITFactory;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.container.EditCacheEntry;
import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.container.EditCacheEntryWrapper;
import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.container.RecTypeWrapper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IPath;

public class EditCacheManager {

	// file writing setting
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
	// file name setting
	private static final String EDIT_CACHE_PREFIX = "_edit_cache_";
	// file comparator
	private RecTypeWrapperComparator cacheComparator = new RecTypeWrapperComparator();

	// managing list
	private List<EditCacheEntry> cacheEntries = new LinkedList<EditCacheEntry>();
	/**
	 * Entries whose temp file could not be deleted are collected here; nothing in this class
	 * removes them again.
	 */
	private Set<EditCacheEntry> deleteFailureEntrySet = new HashSet<EditCacheEntry>();

	// add record mapping list
	private Map<RecType, String> newRecordNumberMap = new HashMap<RecType, String>();

	// temporary file setting
	private IPath editCacheTempFilePath = null;
	private String cacheNamePrefix = null;
	
	/**
	 * Created lazily by getRecordsComparator, which returns the same instance on every call.
	 */
	private RecordsComparator recordsComparator = null;

	//cache size will be per 2,000 records.
	private int cacheSize = 2000;

	public EditCacheManager(IPath tempFileRootPath, String resourceName) {
		init(tempFileRootPath, resourceName);
	}

	/**
	 * Puts the cache files in the directory given by CacheRecordUtils.getEditCacheDirectory.
	 */
	public EditCacheManager(String resourceName) {
		IPath editCacheDir = CacheRecordUtils.getEditCacheDirectory();
		init(editCacheDir, resourceName);
	}

	/**
	 * If the root path names an existing file, its parent directory is used instead, so
	 * "/tmp/x/data.txt" becomes "/tmp/x". A resource name "A.B" gives the file prefix
	 * "A.B_edit_cache_", and a null name gives just "_edit_cache_".
	 */
	private void init(IPath tempFileRootPath, String resourceName) {
		if (tempFileRootPath != null && tempFileRootPath.toFile().isFile()) {
			editCacheTempFilePath = tempFileRootPath.removeLastSegments(1);
		} else {
			editCacheTempFilePath = tempFileRootPath;
		}
		if (resourceName != null) {
			cacheNamePrefix = resourceName + EDIT_CACHE_PREFIX;
		} else {
			cacheNamePrefix = EDIT_CACHE_PREFIX;
		}
	}

	public RecordsComparator getRecordsComparator(){
		if(recordsComparator == null){
			recordsComparator = new RecordsComparator();
		}
		return recordsComparator;
	}

	/**
	 * A record with recno 0 is a new record. It is compared by the dotted number registered for it
	 * in newRecordNumberMap; all other records are compared by their recno as a string. Both sides
	 * go through the same getRecordNumberDirection ordering used for cache entries.
	 */
	public class RecordsComparator implements Comparator<RecType> {
		private RecordsComparator() {
		}

		public int compare(RecType recordA, RecType recordB) {
			int recNumA = recordA.getRecno();
			int recNumB = recordB.getRecno();
			String recA = "";
			String recB = "";
			if (recNumA == 0) {
				recA = newRecordNumberMap.get(recordA);
			} else {
				recA = Integer.toString(recNumA);
			}
			if (recNumB == 0) {
				recB = newRecordNumberMap.get(recordB);
			} else {
				recB = Integer.toString(recNumB);
			}
			return CacheRecordUtils.getRecordNumberDirection(recA, recB);
		}
	}
	
	/**
	 * Orders wrappers by record number; mergeCache uses it to sort.
	 */
	private class RecTypeWrapperComparator implements Comparator<RecTypeWrapper> {
		public int compare(RecTypeWrapper wrapperA, RecTypeWrapper wrapperB) {
			return CacheRecordUtils.getRecordNumberDirection(wrapperA.getRecNumber(), wrapperB.getRecNumber());
		}
	}

	/**
	 * Walks the ordered entries and matches the chunk range against each entry's range. Entries
	 * wholly before the chunk are skipped, and the first entry wholly after it ends the scan. The
	 * first overlapping entry becomes a target, and later entries the chunk reaches are added to
	 * that wrapper as merge entries. Example: entries 1-100, 101-200 and 201-300 with chunk 50-250
	 * give one wrapper that targets 1-100 and merges the other two.
	 */
	private List<EditCacheEntryWrapper> findEditCacheEntry(String chunkStart, String chunkEnd) {
		List<EditCacheEntryWrapper> wrappers = new ArrayList<EditCacheEntryWrapper>();
		EditCacheEntryWrapper wrapper = null;
		for (EditCacheEntry cache : cacheEntries) {

			String cacheStart = cache.getStartRecNo();
			String cacheEnd = cache.getEndRecNo();
			int startToCacheStart = CacheRecordUtils.getRecordNumberDirection(chunkStart, cacheStart);
			int startToCacheEnd = CacheRecordUtils.getRecordNumberDirection(chunkStart, cacheEnd);
			int endToCacheStart = CacheRecordUtils.getRecordNumberDirection(chunkEnd, cacheStart);
			int endToCacheEnd = CacheRecordUtils.getRecordNumberDirection(chunkEnd, cacheEnd);

			if (startToCacheEnd > 0) {
				// start > cacheEntry.end
				continue;
			} else if (endToCacheStart < 0) {
				// end < cacheEntry.start
				break;
			} else if (startToCacheStart > 0 && startToCacheEnd <= 0 && endToCacheStart > 0 && endToCacheEnd > 0) {
				// cacheEntry.start < start <= cacheEntry.end
				// cacheEntry.end < end
				wrapper = new EditCacheEntryWrapper();
				wrapper.setTargetEntry(cache);
				wrappers.add(wrapper);
				continue;
			} else if (startToCacheStart <= 0 && endToCacheEnd >= 0) {
				// start <= cacheEntry.start
				// end >= cacheEntry.end
				if (wrapper == null) {
					wrapper = new EditCacheEntryWrapper();
					wrapper.setTargetEntry(cache);
					wrappers.add(wrapper);
				} else {
					wrapper.getMergeEntries().add(cache);
				}
				continue;
			} else if (startToCacheStart < 0 && startToCacheEnd < 0 && endToCacheStart >= 0 && endToCacheEnd < 0) {
				// start < cacheEntry.start
				// end < cacheEntry.end
				// cacheEntry.start <= end
				if (wrapper == null) {
					wrapper = new EditCacheEntryWrapper();
					wrapper.setTargetEntry(cache);
					wrappers.add(wrapper);
				} else {
					wrapper.getMergeEntries().add(cache);
				}
				break;
			} else if (startToCacheStart == 0 && endToCacheEnd < 0) {
				// cacheEntry.start == start
				// end < cacheEntry.end
				if (wrapper == null) {
					wrapper = new EditCacheEntryWrapper();
					wrapper.setTargetEntry(cache);
					wrappers.add(wrapper);
				} else {
					wrapper.getMergeEntries().add(cache);
				}
				continue;
			} else if (startToCacheStart > 0 && endToCacheEnd == 0) {
				// cacheEntry.start < start
				// cacheEntry.end == end
				if (wrapper == null) {
					wrapper = new EditCacheEntryWrapper();
					wrapper.setTargetEntry(cache);
					wrappers.add(wrapper);
				} else {
					wrapper.getMergeEntries().add(cache);
				}
				break;
			} else if (startToCacheStart > 0 && startToCacheEnd < 0 && endToCacheStart > 0 && endToCacheEnd < 0) {
				// cacheEntry.start < start
				// end < cacheEntry.end
				if (wrapper == null) {
					wrapper = new EditCacheEntryWrapper();
					wrapper.setTargetEntry(cache);
					wrappers.add(wrapper);
				} else {
					wrapper.getMergeEntries().add(cache);
				}
				continue;
			} else {
				continue;
			}
		}

		// When nothing overlaps, the target is a fresh entry with no file, and writeEditCache
		// later creates a temp file for it.
		if(wrappers.isEmpty()){
			EditCacheEntryWrapper newWrapper = new EditCacheEntryWrapper();
			EditCacheEntry newEntry = new EditCacheEntry();
			newWrapper.setTargetEntry(newEntry);
			wrappers.add(newWrapper);
		}
		
		return wrappers;
	}

	public List<RecTypeWrapper> loadEditCache(File file, String ignoreBefore, String ignoreAfter,
			boolean includeIgnoreTarget) throws Exception{
		// A size of -1 means no limit on the number of records read.
		return loadEditCache(file, ignoreBefore, ignoreAfter, includeIgnoreTarget, -1);
	}
	
	public List<RecTypeWrapper> loadEditCache(File file) throws Exception {
		return loadEditCache(file, null, null, false, -1);
	}

	public List<RecTypeWrapper> loadEditCache(File file, int size) throws Exception {
		return loadEditCache(file, null, null, false, size);
	}

	/**
	 * Each line is parsed with parseCacheString, and lines it rejects are skipped. Records at or
	 * before ignoreBefore are dropped. With includeIgnoreTarget set, the last shown record up to
	 * the ignoreBefore record is added once that record itself is reached. Reading stops at
	 * ignoreAfter. With includeIgnoreTarget set, deleted records at or past ignoreAfter are still
	 * kept, and reading stops after the first non-deleted one is added. A null file gives an empty
	 * list.
	 */
	private List<RecTypeWrapper> loadEditCache(File file, String ignoreBefore, String ignoreAfter,
			boolean includeIgnoreTarget, int size) throws Exception {
		List<RecTypeWrapper> recList = null;

		if (file != null) {

			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(file));
				recList = new ArrayList<RecTypeWrapper>();
				String line = null;
				RecTypeWrapper prevValidWrapper = null;
				int readSize = 0;
				FMNXEDITFactory editFactory = FMNXEDITFactory.eINSTANCE;
				while ((line = reader.readLine()) != null) {
					RecType rec = editFactory.createRecType();
					rec.setToken("0000");
					RecTypeWrapper wrapper = new RecTypeWrapper();

					if (wrapper.parseCacheString(rec, line)) {
						// A "." after the first character marks an inserted record's number, such
						// as "12.1". It is registered again so that RecordsComparator can order
						// the record.
						if (wrapper.getRecNumber().indexOf(".") > 0) {
							newRecordNumberMap.put(wrapper.getRec(), wrapper.getRecNumber());
						}
						if (ignoreBefore != null && CacheRecordUtils.getRecordNumberDirection(wrapper.getRecNumber(), ignoreBefore) <= 0) {
							if (includeIgnoreTarget) {
								if (CacheRecordUtils.isShownRecord(wrapper)) {
									prevValidWrapper = wrapper;
								}
								if (wrapper.getRecNumber().equals(ignoreBefore)) {
									if (prevValidWrapper != null) {
										recList.add(prevValidWrapper);
									}
								}
							}
							continue;
						} else if (ignoreAfter != null && CacheRecordUtils.getRecordNumberDirection(ignoreAfter, wrapper.getRecNumber()) <= 0) {
							// Delete records need to be added until this condition.
							// Otherwise deleted records which belong to
							// the ignore-after range can't be removed.
							if (!includeIgnoreTarget) {
								break;
							} else if (!wrapper.getType().equals("D")) {
								recList.add(wrapper);
								break;
							}
						}

						recList.add(wrapper);
						// Only visible, non-deleted records count toward size. With size 3, a
						// deleted record and a hidden record ahead of three shown ones give five
						// entries. Short-circuiting means readSize is only incremented for counted
						// records.
						if (size > 0 && !wrapper.getType().equals("D") && !wrapper.isHidden() && ++readSize >= size) {
							break;
						}
					}
				}
			} finally {
				// Errors on close are ignored, but errors from reading still propagate.
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException ex) {
					}
				}
			}
		} else {
			recList = new ArrayList<RecTypeWrapper>();
		}

		return recList;
	}

	/**
	 * Splits the records into runs of consecutive deleted, new, changed, hidden or updated
	 * records, and any plain record closes the current run. Null or empty input gives null.
	 * Unregistered new records are numbered from the last real recno. For example, plain 12, new,
	 * new and changed 13 give one run: "12.1" I, "12.2" I, 13 U. A registered new record becomes
	 * the new base, so an unregistered one after "12.1" becomes "12.1.1".
	 */
	public List<List<RecTypeWrapper>> getModifiedRecordsChunkList(List<RecType> records){
		if (records != null && !records.isEmpty()) {
			List<List<RecTypeWrapper>> recordChunkList = new ArrayList<List<RecTypeWrapper>>();
			String prevRecordNumber = "";
			List<RecTypeWrapper> recordChunk = new ArrayList<RecTypeWrapper>();
			int subIndex = 1;
			for (RecType record : records) {
				if (record.getRecno() > 0) {
					prevRecordNumber = Integer.toString(record.getRecno());
					subIndex = 1;
				}
				if (record.isDel()) {
					RecTypeWrapper wrapper = new RecTypeWrapper();
					wrapper.setRec(record);
					if (record.isHidden()) {
						wrapper.setHidden(true);
					}
					// A deleted new record uses its registered number, or else the same dotted
					// scheme as an insert.
					if (record.getRecno() == 0) {
						String recStr = newRecordNumberMap.get(record);
						if (recStr == null) {
							recStr = prevRecordNumber + "." + subIndex;
							subIndex++;
						}
						wrapper.setRecNumber(recStr);
					} else {
						wrapper.setRecNumber(record.getRecno());
					}
					wrapper.setType("D");
					recordChunk.add(wrapper);
				} else if (record.isNew()) {

					String newRecordNumber = prevRecordNumber;
					if (newRecordNumberMap.containsKey(record)) {
						newRecordNumber = newRecordNumberMap.get(record);
						prevRecordNumber = newRecordNumber;
						subIndex = 1;
					} else {
						newRecordNumber = newRecordNumber + "." + subIndex;
						subIndex++;
					}
					RecTypeWrapper wrapper = new RecTypeWrapper();
					wrapper.setRec(record);
					if (record.isHidden()) {
						wrapper.setHidden(true);
					}
					wrapper.setRecNumber(newRecordNumber);
					wrapper.setType("I");
					recordChunk.add(wrapper);
				} else if (record.isChg()) {
					RecTypeWrapper wrapper = new RecTypeWrapper();
					wrapper.setRec(record);
					if (record.isHidden()) {
						wrapper.setHidden(true);
					}
					wrapper.setRecNumber(record.getRecno());
					wrapper.setType("U");
					recordChunk.add(wrapper);
				} else if (record.isHidden() || record.isUpdated()) {
					RecTypeWrapper wrapper = new RecTypeWrapper();
					wrapper.setRec(record);
					wrapper.setHidden(record.isHidden());
					wrapper.setRecNumber(record.getRecno());
					wrapper.setType("NC");
					recordChunk.add(wrapper);
				} else {
					if (!recordChunk.isEmpty()) {
						recordChunkList.add(recordChunk);
						recordChunk = new ArrayList<RecTypeWrapper>();
					}
				}
			}

			if (!recordChunk.isEmpty()) {
				recordChunkList.add(recordChunk);
			}
			return recordChunkList;
		}
		
		return null;
	}
	
	/**
	 * For each run, every target wrapper's file is loaded, plus its merge entries, within the
	 * wrapper's ignore bounds. That list is merged with the run and written back in slices of
	 * cacheSize. The first slice overwrites the target's file, and each later slice gets a new
	 * entry. With cacheSize 2000 and 4500 merged records, the slices are 0-2000, 2000-4000 and
	 * 4000-4500. Merge entries are then removed, because their records now live in the rewritten
	 * files.
	 */
	public void doPutCurrentChanges(List<RecType> records) throws Exception {

		if (records != null && !records.isEmpty()) {
			
			List<List<RecTypeWrapper>> recordChunkList = getModifiedRecordsChunkList(records);

			if (recordChunkList == null) {
				return;
			}
			
			for (List<RecTypeWrapper> chunk : recordChunkList) {
				List<EditCacheEntryWrapper> modifyTargets = findEditCacheEntry(chunk.get(0).getRecNumber(), chunk.get(chunk.size() - 1).getRecNumber());
				if (modifyTargets != null && !modifyTargets.isEmpty()) {
					for (EditCacheEntryWrapper wrapper : modifyTargets) {
						EditCacheEntry cacheTarget = wrapper.getTargetEntry();
						List<RecTypeWrapper> cacheList = loadEditCache(cacheTarget.getCache(), wrapper.getIgnoreBefore(),
								wrapper.getIgnoreAfter(), false);
						for (EditCacheEntry entry : wrapper.getMergeEntries()) {
							File cache = entry.getCache();
							List<RecTypeWrapper> cachedRec = loadEditCache(cache, wrapper.getIgnoreBefore(),
									wrapper.getIgnoreAfter(), false);
							cacheList.addAll(cachedRec);
						}
						cacheList = mergeCache(cacheList, chunk);
						
						int putCount = 0;
						int nextIndex = putCount + this.cacheSize;
						// This local shadows the field: it holds the merged list's length, while
						// this.cacheSize is the slice length.
						int cacheSize = cacheList.size();
						while(nextIndex < cacheSize){
							writeEditCache(cacheTarget, cacheList.subList(putCount, nextIndex));
							cacheTarget = new EditCacheEntry();
							putCount = nextIndex;
							nextIndex = putCount + this.cacheSize;
						}
						if(putCount < cacheSize){
							writeEditCache(cacheTarget, cacheList.subList(putCount, cacheSize));
						}
						
						for (EditCacheEntry meregedEntry : wrapper.getMergeEntries()) {
							if (!meregedEntry.equals(cacheTarget)) {
								removeEditCache(meregedEntry);
							}
						}
						
					}
				}
			}
		}

	}

	/**
	 * Drops the entry from the list and deletes its file; a failed delete is recorded in
	 * deleteFailureEntrySet.
	 */
	private void removeEditCache(EditCacheEntry entry) {
		if (cacheEntries.contains(entry)) {
			cacheEntries.remove(entry);
		}
		if (!entry.getCache().delete()) {
			deleteFailureEntrySet.add(entry);
		}
	}

	public boolean isRegisteredRecord(RecType rec) {
		return newRecordNumberMap.containsKey(rec);
	}

	public String getNewRecordNumber(RecType rec) {
		if (isRegisteredRecord(rec)) {
			return newRecordNumberMap.get(rec);
		} else {
			return null;
		}
	}

	/**
	 * Any number already registered for the same record is replaced.
	 */
	public void registerNewRecord(RecType rec, String recNumber) {
		newRecordNumberMap.put(rec, recNumber);
	}

	public void unregisterNewRecord(RecType rec) {
		if (newRecordNumberMap.containsKey(rec)) {
			newRecordNumberMap.remove(rec);
		}
	}

	/**
	 * Deletes every tracked file, then empties both the entry list and the number map.
	 * deleteFailureEntrySet is left as it is.
	 */
	public void clearEditCaches() {
		for (EditCacheEntry entry : cacheEntries) {
			if (!entry.getCache().delete()) {
				deleteFailureEntrySet.add(entry);
			}
		}
		cacheEntries.clear();
		newRecordNumberMap.clear();
	}

	/**
	 * An entry without a file gets a new temp file in the cache directory and is inserted into
	 * cacheEntries. An entry that already has a file has that file rewritten from the start.
	 * cacheList must not be empty, because its first and last numbers become the entry's range.
	 * The stored length counts shown records only.
	 */
	private void writeEditCache(EditCacheEntry entry,
			List<RecTypeWrapper> cacheList) throws Exception {
		File file = entry.getCache();
		boolean needToRegister = false;
		if (file == null) {
			file = File.createTempFile(cacheNamePrefix, "",
					editCacheTempFilePath.toFile());
			entry.setCache(file);
			needToRegister = true;
		}
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(file));
			int length = 0;
			for (RecTypeWrapper cache : cacheList) {
				if (CacheRecordUtils.isShownRecord(cache)) {
					length++;
				}
				// A written record's dotted number now lives in the file, so it leaves the map
				// until loadEditCache registers it again.
				if (newRecordNumberMap.containsKey(cache.getRec())) {
					newRecordNumberMap.remove(cache.getRec());
				}
				writer.write(cache.getCacheString());
				writer.write(LINE_SEPARATOR);
			}
			writer.flush();
			entry.setStartRecNo(cacheList.get(0).getRecNumber());
			entry.setEndRecNo(cacheList.get(cacheList.size() - 1)
					.getRecNumber());
			entry.setLength(length);

			// The position is the count of entries whose start is not after this entry's start,
			// which keeps the list ordered. Example: with starts 1 and 2001, a new entry starting
			// at 4001 goes to position 2.
			int location = 0;
			for (EditCacheEntry cache : cacheEntries) {
				if (CacheRecordUtils.getRecordNumberDirection(
						entry.getStartRecNo(), cache.getStartRecNo()) < 0) {
					break;
				}
				location++;
			}
			if (needToRegister) {
				cacheEntries.add(location, entry);
			}
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException ex) {

				}
			}
		}
	}

	/**
	 * Base records come before new ones, and Collections.sort is stable. So when record numbers
	 * are equal, ignoring case, the chunk's record sorts last, and only the last of each equal run
	 * is kept. A cached 13 U with an edited 13 D leaves only the D.
	 */
	private List<RecTypeWrapper> mergeCache(List<RecTypeWrapper> baseCaches,
			List<RecTypeWrapper> newCaches) {
		List<RecTypeWrapper> mergedList = new ArrayList<RecTypeWrapper>(
				baseCaches);
		mergedList.addAll(newCaches);
		Collections.sort(mergedList, cacheComparator);
		List<RecTypeWrapper> removeRecs = new ArrayList<RecTypeWrapper>();
		RecTypeWrapper prevRec = null;
		for (RecTypeWrapper cache : mergedList) {
			if (prevRec != null
					&& cache.getRecNumber().equalsIgnoreCase(
							prevRec.getRecNumber())) {
				removeRecs.add(prevRec);
			}
			prevRec = cache;
		}

		if (!removeRecs.isEmpty()) {
			mergedList.removeAll(removeRecs);
		}

		return mergedList;
	}

	public List<EditCacheEntry> getCacheEntries() {
		// Returns the internal list itself rather than a copy.
		return cacheEntries;
	}

	public boolean hasEditCacheEntries() {
		return !cacheEntries.isEmpty();
	}

	public int getCacheSize() {
		return cacheSize;
	}

	public void setCacheSize(int cacheSize) {
		this.cacheSize = cacheSize;
		
		// Zero or negative sizes fall back to the default of 2000.
		if (cacheSize <= 0) {
			this.cacheSize = 2000;
		}
	}
}
