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
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IPath;

/**
 * Keeps replace infos for each replace operation in temp files under the edit cache directory;
 * each operation owns an ordered list of entries, and each entry owns one file of at most about
 * cacheSize lines.
 */
public class ReplacedInfoManager {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final String REPLACED_CACHE_PREFIX = "_replaced_cache_";
    
    private class ReplacedInfoContainer {
        private static final int INITIAL_INFO_LENGTH = 0;
        
        /**
         * Set once by createReplaceID, then copied into every entry this container creates.
         */
        private String replaceID; //replaceID is REPLACED_CACHE_PREFIX + resourceName_serialNo
        
        private int length = INITIAL_INFO_LENGTH;
        
        private List<ReplaceCacheEntry> entries;

        public void setReplaceID(String replaceID) {
            this.replaceID = replaceID;
        }

        public void updateLength(int diff) {
            length += diff;
        }

        public List<ReplaceCacheEntry> getEntries() {
            return entries;
        }
        
        /**
         * On a container with no entries yet this creates and appends the first entry, so it never
         * returns null.
         */
        public ReplaceCacheEntry getLastEntry() {
            if (entries == null) {
                return createEntry(true);
            }
            return entries.get(entries.size() - 1);
        }
        
        /*
         * Create the new entry and add it to the end of the entry list, or to the beginning if
         * addLast is false
         */
        public ReplaceCacheEntry createEntry(boolean addLast) {
            if (entries == null) {
                entries = new LinkedList<ReplaceCacheEntry>();
            }
            ReplaceCacheEntry entry = new ReplaceCacheEntry();
            entry.setReplaceID(replaceID);
            if (addLast) {
                entries.add(entry);
            }
            else {
                entries.add(0, entry);
            }

            return entry;
        }
        
        /**
         * Deletes every entry's file before emptying the list, so no temp file outlives its entry.
         */
        public void clearEntries() {
            if (entries == null) {
                return;
            }
            
            for (ReplaceCacheEntry entry : entries) {
                if (entry.getCache() != null) {
                    entry.getCache().delete();
                }
            }
            
            entries.clear();
        }
        
        /*Find the entry which contains the specified record# and includeRecNo indicates
         *if the specified record# is included in the result.
         */
        public ReplaceCacheEntry findEntry(String includeRecNum, boolean includeRecNo) {
            for (ReplaceCacheEntry entry : entries) {
                String startNo = entry.getStartRecNo();
                String endNo = entry.getEndRecNo();
                
                if (startNo == null || endNo == null) {
                    continue;
                }
                
                int toStart = CacheRecordUtils.getRecordNumberDirection(includeRecNum, startNo);
                int toEnd = CacheRecordUtils.getRecordNumberDirection(includeRecNum, endNo);
                
                //find the entry which contains the specified record number or after the specified record number.
                if (includeRecNo) {
                    // The entry matches when the record lies between startNo and endNo, both ends
                    // included.
                    if (toStart >=0 && toEnd <= 0) {
                        return entry;
                    }
                }
                else {
                    if (toStart >= -1 && toEnd < 0) {
                        return entry;
                    }
                }
            }
            
            return null;
        }

        /**
         * Compares by identity. Returns null for the last entry or for an entry not in the list.
         */
        public ReplaceCacheEntry getNextEntry(ReplaceCacheEntry nowEntry) {
            if (entries.get(entries.size() - 1) == nowEntry) {
                return null;
            }
            boolean found = false;
            for (ReplaceCacheEntry entry : entries) {
                if (found) {
                    return entry;
                }
                
                found = entry == nowEntry;
            }
            
            return null;
        }
    }
    
    /*
     * Max length of replace info persisted in one file.
     */
    private int cacheSize = 2000;

    private int suffixSerialNumber = 0;

    private IPath replacedCacheTempFilePath;

    private String cacheNamePrefix;

    /*
     * Replace info containers keyed by replace ID
     */
    private Map<String, ReplacedInfoContainer> replacedInfoMap;

    /**
     * Constructor
     * 
     * @param resourceName - resource name
     */
    public ReplacedInfoManager(String resourceName) {
        // When the cache path is a file, init falls back to its parent folder.
        IPath editCacheDir = CacheRecordUtils.getEditCacheDirectory();
        init(editCacheDir, resourceName);
    }

    /**
     * Initializes the persistent replaced info folder and the cache file name prefix.
     * 
     * @param tempFileRootPath
     * @param resourceName
     */
    private void init(IPath tempFileRootPath, String resourceName) {
        if (tempFileRootPath != null && tempFileRootPath.toFile().isFile()) {
            replacedCacheTempFilePath = tempFileRootPath.removeLastSegments(1);
        }
        else {
            replacedCacheTempFilePath = tempFileRootPath;
        }

        if (resourceName != null) {
            cacheNamePrefix = resourceName + REPLACED_CACHE_PREFIX;
        }
        else {
            cacheNamePrefix = REPLACED_CACHE_PREFIX;
        }
    }

    /**
     * Creates a new replace id.
     * 
     * @param resourceName - the resource name included in the id
     * 
     * @return REPLACED_CACHE_PREFIX + resourceName_serialNo
     */
    public String createReplaceID(String resourceName) {
        if (replacedInfoMap == null) {
            replacedInfoMap = new HashMap<String, ReplacedInfoContainer>();
        }

        // The serial number is never reset, so ids stay unique for this manager even after a
        // clearEntries. Example with resource "A": _replaced_cache_A_0, then _replaced_cache_A_1.
        String id = REPLACED_CACHE_PREFIX + resourceName + '_' + suffixSerialNumber;
        while (replacedInfoMap.containsKey(id)) {
            suffixSerialNumber++;
            id = REPLACED_CACHE_PREFIX + resourceName + '_' + suffixSerialNumber;
        }

        ReplacedInfoContainer container = new ReplacedInfoContainer();
        container.setReplaceID(id);

        replacedInfoMap.put(id, container);
        return id;
    }

    /*
     * Persist the replace info; once a cache file holds cacheSize or more replace infos, further
     * ones are stored into a new cache file.
     * 
     * @param replaceID - The replace operation ID, which is unique in current replace session
     * 
     * @param replacedList - The replaced infos, each of which indicates the location of one
     * replaced item in data set content.
     * 
     * @return boolean - TRUE if data is persisted in cache successfully.
     * 
     * @throws Exception
     */
    public boolean putReplacedInfos(String replaceID, List<ReplacedInfo> replacedList, boolean forward) throws Exception {
        // The id must come from createReplaceID. With assertions off, an unknown id fails with
        // NullPointerException. replacedList must not be empty, because element 0 is read.
        assert (replacedInfoMap.containsKey(replaceID));
        
        ReplacedInfoContainer container = replacedInfoMap.get(replaceID);
        ReplaceCacheEntry entry = null;
        // A backward put always opens a new entry at the front. A forward put appends to the last
        // entry until it is full.
        if (!forward) {
            entry = container.createEntry(forward);
        } 
        else {
            entry = container.getLastEntry();
        }

        // An entry that already holds cacheSize lines is closed. With 2000, a forward batch goes
        // into a new file once the current one reaches 2000, so a file may exceed 2000 by up to
        // one batch.
        if (entry.getLength() >= cacheSize) {
            entry = container.createEntry(forward);
        }

        File file = entry.getCache();
        if (file == null) {
            file = File.createTempFile(cacheNamePrefix, "", replacedCacheTempFilePath.toFile());
            entry.setCache(file);

            // Only a new file takes its range from this batch. An existing file keeps its start
            // and only its end is moved forward.
            ReplacedInfo first = replacedList.get(0);
            entry.setStartRecNo(first.getRecNumber());
            
            ReplacedInfo last = replacedList.get(replacedList.size() - 1);
            entry.setEndRecNo(last.getRecNumber());
        }
        
        if (!forward) {
            ReplacedInfo info = replacedList.get(0);
            entry.setStartRecNo(info.getRecNumber());
        }

        BufferedWriter writer = null;
        String lastRecNo = "";
        try {
            // Opened in append mode, so a later forward batch adds lines to the same file.
            writer = new BufferedWriter(new FileWriter(file, true));
            Iterator<ReplacedInfo> iterator = replacedList.iterator();
            while (iterator.hasNext()) {
                ReplacedInfo info = iterator.next();
                writer.write(info.getCacheString());
                writer.write(LINE_SEPARATOR);
                lastRecNo = info.getRecNumber();
            }
            writer.flush();
            
            if (forward){
                entry.setEndRecNo(lastRecNo);                
            }
            // Lengths are counted only after the whole batch is written. A write failure throws
            // before any count changes.
            int diff = replacedList.size();
            entry.updateLength(diff);
            container.updateLength(diff);
            
            return true;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                }
                catch (IOException e) {
                }
            }
        }
    }

    /*
     * Gets the first replace info's record number of current replace operation which identify
     * replaceID.
     * 
     * @param replaceID - The replace operation ID, which identify the replace operation
     * 
     * @return record number
     */
    public String getStartRecordNumber(String replaceID) {
        assert (replacedInfoMap.containsKey(replaceID));
        
        ReplacedInfoContainer container = replacedInfoMap.get(replaceID);
        
        // Fails if no put was made for this id yet, since the entry list is still null.
        return container.getEntries().get(0).getStartRecNo();
    }

    /*
     * Gets the last replace info's record number of current replace operation which identify
     * replaceID.
     * 
     * @param replaceID - The replace operation ID, which identify the replace operation
     * 
     * @return record number
     */
    public String getEndRecordNumber(String replaceID) {
        assert (replacedInfoMap.containsKey(replaceID));
        ReplacedInfoContainer container = replacedInfoMap.get(replaceID);
        // Unlike getStartRecordNumber, this creates an empty entry if none exist, and that entry's
        // end record is null.
        return container.getLastEntry().getEndRecNo();
    }
    
    /*
     * Retrieves specified number of replace infos stored in the cache files which start from the
     * specified record number.
     * 
     * @param replaceID - The replace operation ID, which identify the replace operation
     * 
     * @param fromRecNo - The start record number
     * 
     * @param size - The specified size which means how many replace infos need to be retrieved.
     * 
     * @return replace info list - The results for retrieving data stored in the cache files.
     * 
     * @throws Exception
     */
    public List<ReplacedInfo> loadReplacedInfo(String replaceID, String fromRecNo, int size, boolean includeStart) throws Exception {
        assert (replacedInfoMap.containsKey(replaceID));
        
        ReplacedInfoContainer container = replacedInfoMap.get(replaceID);
        
        ReplaceCacheEntry entry = null;
        if (fromRecNo != null) {
            entry = container.findEntry(fromRecNo, includeStart);
        }
        else {
            entry = container.getEntries().get(0);
        }
            
        if (entry == null) {
            return null;
        }
        
        List<ReplacedInfo> infos = new ArrayList<ReplacedInfo>();
        while (infos.size() < size) {
            List<ReplacedInfo> readInfos = readCacheFile(entry, fromRecNo, size - infos.size(), includeStart);
            if (readInfos == null || readInfos.isEmpty()) {
                break;
            }
            
            infos.addAll(readInfos);

            entry = container.getNextEntry(entry);
            // Later entries are read from their first line, because the start record has already
            // been passed.
            fromRecNo = null;
            if (entry == null) {
                break;
            }
        }

        return infos;
    }

    /*
     * Returns up to size replace infos from the entry's cache file, starting at fromRecNo, or at
     * the first one if fromRecNo is null.
     */
    private List<ReplacedInfo> readCacheFile(ReplaceCacheEntry entry, String fromRecNo, int size, boolean includeStart) throws Exception {
        BufferedReader reader = null;
        List<ReplacedInfo> results = new ArrayList<ReplacedInfo>();
        try {
            reader = new BufferedReader(new FileReader(entry.getCache()));
            String line = null;
            // When fromRecNo is null, lines are returned from the first one.
            boolean canRead = fromRecNo == null;
           
            while ((line = reader.readLine()) != null) {
                ReplacedInfo info = new ReplacedInfo();
                
                // Lines that do not parse are skipped and do not count toward size.
                if (!info.parseCacheString(line)) {
                    continue;
                }
               
                if (!canRead) {
                    int direction = CacheRecordUtils.getRecordNumberDirection(fromRecNo, info.getRecNumber());
                    
                    // Lines are skipped while they lie at or before fromRecNo, or strictly before
                    // it when includeStart is true. This depends on each file being written in
                    // record order.
                    if ((includeStart && direction > 0) || (!includeStart && direction >= 0)) {
                        continue;
                    }
                }
               
                //Once the start is reached, all following replaced infos are read
                canRead = true;

                results.add(info);
                if (results.size() >= size) {
                    break;
                }
            }

            return results;
        } 
        finally {
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException e) {
                }
            }
        }
    }

    public void clearEntries() {
        if (replacedInfoMap == null) {
            return;
        }
        
        // Deletes every operation's files, then forgets all ids. The serial number keeps counting.
        for (String id : replacedInfoMap.keySet()) {
            ReplacedInfoContainer container = replacedInfoMap.get(id);
            container.clearEntries();
        }
        replacedInfoMap.clear();
    }

    /**
     * @param cacheSize the cacheSize to set
     */
    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
        // Zero or a negative value restores the default of 2000.
        if (cacheSize <= 0) {
            this.cacheSize = 2000;
        }
    }

    /**
     * @return the cacheSize
     */
    public int getCacheSize() {
        return cacheSize;
    }
}
