package com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs;

import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.EditSessionProperties;
import com.ibm.ftt.dataeditor.client.EditorInput;
import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITFactory;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.model.formatted.util.ModelChangeNotifier;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.dataeditor.ui.handlers.IFormattedEditorDataHandler;
import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.CacheRecordUtils;
import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.EditCacheManager;
import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.LocalCacheManager;
import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.LocalChunkRange;
import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.ReplacedInfoManager;
import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.container.EditCacheEntry;
import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.container.RecTypeWrapper;
import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.container.ReplacedInfo;
import com.ibm.ftt.dataeditor.ui.util.ReplaceCharResult;
import com.ibm.ftt.dataeditor.ui.util.SearchCharParams;
import com.ibm.ftt.dataeditor.ui.util.SearchCharResult;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.util.MVSFileUpdate;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PartInitException;

/**
 * Data handler for MVS Dataset and PDS
 *
 */
public class MVSFormattedDataHandler implements IFormattedEditorDataHandler{
	
	/**
	 * Sentinel in findBackwardCharInRec for a start index not yet taken from the range end or the
	 * from column; while it is still set, the search starts at the end of the searched text.
	 */
	private static final int NOT_SET_FROM_INDEX = -99;
	/**
	 * Filler appended pair by pair when createReplacedInfo pads a fixed-length record held as hex
	 * text, where each byte takes two characters.
	 */
	private static final String RECORD_FILLER_SPACE_HEX = "40";
	/**
	 * Single-character filler for the same padding when the record text is not in hex form.
	 */
	private static final String RECORD_FILLER_SPACE_ASCII = " ";
	
	/**
	 * Editor whose active model holds the shown window; set by setFormattedDataEditor and read by
	 * most methods, so it must be set before they are called.
	 */
	private FormattedDataEditor editor;
	/**
	 * Set only when the editor input is an EditorInput; checkEditSession reads its session
	 * properties.
	 */
	private EditorInput editorInput;
	/**
	 * Resource taken from the editor input; its name keys the edit and replace managers and the
	 * replace IDs, and save casts it to ZOSResourceImpl to reach the MVS resource.
	 */
	private IZOSResource zosResource;
	/**
	 * Holds edit cache entries for records pushed out of the window and the registry that links
	 * new records to their dotted numbers.
	 */
	private EditCacheManager editManager;
	/**
	 * Local copy of the dataset's unchanged records; it also supplies the record count, which is
	 * -1 while not yet known.
	 */
	private LocalCacheManager cacheManager;
	/**
	 * Stores the before and after hex strings of each record touched by a replace-all, keyed by
	 * replace ID, for restoreReplacedCharAll.
	 */
	private ReplacedInfoManager replacedManager;
	/**
	 * Forced-binary mapping chosen in open; null for datasets that are already binary. It is
	 * passed to the local cache manager when that is created and to putFile on save.
	 */
	private IMVSFileMapping binaryDownloadMapping;
	
	/**
	 * Creates no managers; they are created only when setFormattedDataEditor runs.
	 */
	public MVSFormattedDataHandler() {
		super();
	}
	
	/**
	 * Explicit template association has not supported
	 */
	public EditType associateTemplate(String associatedTemplateName)
			throws Exception {
		// Returns null without reading the name, in line with canAssociateTemplate returning
		// false.
		return null;
	}

	/**
	 * False when the session was opened for browsing, because open stores the browse flag as
	 * noUpdate.
	 */
	public boolean checkEditSession() {
		return !editorInput.getEditSessionProperties().noUpdate();
	}

	/**
	 * Drops pending edit cache entries and stored replace records; the local cache manager keeps
	 * its state.
	 */
	public void close() {
		editManager.clearEditCaches();
		this.replacedManager.clearEntries();
	}

	public String getTemplateName() {
		return null;
	}

	/**
	 * Builds a fresh model of one window of local-cache records starting at pos, with any pos of 1
	 * or less treated as 1; pos 0 with a window of 100 reads records 1 to 100, or fewer if the
	 * dataset is shorter. Edit cache entries are not consulted and the editor is not updated.
	 */
	public EditType load(int pos) throws Exception {
		
		int windowSize = ClientUtilities.getWindowSize();
		int startPos = pos;
		
		if(pos <= 1) {
			startPos = 1; //start from the first record if pos was 0 or less
		}
		
		EditType edit = doLoadFromChunk(startPos, windowSize);
		return edit;
	}
	
	/**
	 * Collects size records after recNumber, or before it when moveUp is set, and replaces the
	 * shown window only when refreshEditor is set, first handing the current window to the edit
	 * manager; the active model is returned in both cases, unchanged if no refresh happened.
	 */
	public EditType load(String recNumber, int size, boolean moveUp, boolean refreshEditor)
			throws Exception {
		List<RecType> loadedRecs = loadNextRecords(recNumber, size, moveUp);
		if(refreshEditor) {
			updateEditorModel(loadedRecs, true);
		}
		return this.editor.getActiveModel();
	}
	
	/**
	 * Starts from the record before startRecNumber so the start itself is included, then loads
	 * step-size batches until endRecNumber is reached or nothing more loads.
	 */
	public EditType load(String startRecNumber, String endRecNumber, boolean refreshEditor) throws Exception {
		int size = ClientUtilities.getStepSize();
		String prevEnd = loadPrevRecordNumber(startRecNumber);
		List<RecType> loadedRecs = null;
		List<RecType> nextRecords = new ArrayList<RecType>();
		// Ends once a batch finishes exactly on endRecNumber, since prevEnd then equals it; for
		// example start 11, end 30 and step 10 load 11 to 20, then 21 to 30, and stop.
		while(!prevEnd.equals(endRecNumber)) {
			loadedRecs = loadNextRecords(prevEnd, size, false);
			if(loadedRecs.isEmpty()) {
				break;
			} else {
				RecType lastRec = loadedRecs.get(loadedRecs.size() - 1);
				String lastRecNo = resolveRecNumber(lastRec);
				// The batch ran past the end number, so only its records up to and including
				// endRecNumber are kept and loading stops.
				if(CacheRecordUtils.getRecordNumberDirection(endRecNumber, lastRecNo) < 0) {
					for(RecType rec : loadedRecs) {
						nextRecords.add(rec);
						String recNo = resolveRecNumber(rec);
						if(recNo.equals(endRecNumber)) {
							break;
						}
					}
					break;
				} else {
					nextRecords.addAll(loadedRecs);
					prevEnd = lastRecNo;
				}
			}
		}
		
		if(refreshEditor) {
			updateEditorModel(nextRecords, true);
		}
		return this.editor.getActiveModel();
	}
	
	/**
	 * @param recNo
	 * @return record number preceding the given record number
	 * @throws Exception
	 */
	private String loadPrevRecordNumber(String recNo) throws Exception {
		// Runs a one-record move-up plan from recNo: a planned local range starts at the preceding
		// unchanged record, otherwise the first collected edit cache record precedes it, and with
		// neither "0" is returned so later loads begin at record 1. For recNo "10" with no edit
		// entries the range is 9 to 9 and "9" is returned; for "1" the range would end at 0, is
		// not added, and "0" comes back.
		List<LocalChunkRange> localCacheRanges = new ArrayList<LocalChunkRange>();
		List<RecTypeWrapper> modifiedRecords = new ArrayList<RecTypeWrapper>();
		loadMoveUpRecords(recNo, 1, localCacheRanges, modifiedRecords);
		if(!localCacheRanges.isEmpty()) {
			return Integer.toString(localCacheRanges.get(0).getStart());
		} else if(!modifiedRecords.isEmpty()) {
			return modifiedRecords.get(0).getRecNumber();
		}
		return Integer.toString(0);
	}

	/**
	 * Extends the shown window downward by size records after its last record, or from "0" (the
	 * start of the data) when the window is empty; false means there was no model or nothing left
	 * to load.
	 */
	public boolean loadAppend(int size) throws Exception {
		
		List<RecType> shownRecords = getShownRecords();
		if(shownRecords == null) {
			return false;
		}
		
		String tailRec = "";
		if(shownRecords.isEmpty()) {
			tailRec = "0";
		} else {
			tailRec = resolveRecNumber(shownRecords.get(shownRecords.size() - 1));
		}
				
		List<RecType> loadedRecs = loadNextRecords(tailRec, size, false);
		if(loadedRecs.isEmpty()) {
			return false;
		}
		
		// The bulk add happens with model listening stopped; listening resumes before the refresh
		// redraws the window.
		this.editor.stopListeningToModel();
		this.editor.getActiveModel().getRec().addAll(loadedRecs);
		this.editor.startListeningToModel();
		this.editor.refresh();
		return true;
	}
	
	/**
	 * Reads startPos to startPos+readLength-1 from the local cache only, lowering the end to the
	 * record count; start 95 with length 10 and 100 records gives 95 to 100. The new model gets a
	 * ModelChangeNotifier adapter and has no template until updateEditorModel sets one.
	 */
	private EditType doLoadFromChunk(int startPos, int readLength) throws Exception { //NOPMD
		
		List<LocalChunkRange> ranges = new ArrayList<LocalChunkRange>();
		LocalChunkRange range = new LocalChunkRange();
		range.setStart(startPos);
		int end = startPos+readLength-1;
		if(end > cacheManager.getRecordCount()) {
			end =  cacheManager.getRecordCount();
		}
		range.setEnd(end);
		ranges.add(range);
		
		List<RecType> loadedRecs = cacheManager.loadLocalCache(ranges);

		FMNXEDITFactory editFactory = FMNXEDITFactory.eINSTANCE;
		EditType edit = editFactory.createEditType();
		edit.getRec().addAll(loadedRecs);
		edit.eAdapters().add(new ModelChangeNotifier());
		return edit;
	}

	/**
	 * Hands the shown records to the edit manager and returns null.
	 */
	public EditType putCurrentChanges() throws Exception {
		this.editManager.doPutCurrentChanges(getShownRecords());
		return null;
	}
	
	/**
	 * Plans a downward load of size counted records after recStart without reading local data yet:
	 * edit cache entries are visited in list order, gaps before them become local ranges, their
	 * records go into modifiedRecords, and prevRec tracks the last number covered. Whatever is
	 * still missing after the visited entries becomes one trailing range.
	 */
	private void loadMoveDownRecords(String recStart, int size, List<LocalChunkRange> localCacheRanges,
			List<RecTypeWrapper> modifiedRecords) throws Exception {
		String prevRec = recStart;
		int loadedLength = 0;
		for(EditCacheEntry cache : editManager.getCacheEntries()) {

			String cacheStart = cache.getStartRecNo();
			int recStartToCacheStart = CacheRecordUtils.getRecordNumberDirection(prevRec, cacheStart);
			if(recStartToCacheStart >= 0) {//rec start is on cache or smaller than cache start as part of new record range
				String cacheEnd = cache.getEndRecNo();
				// This test uses recStart rather than prevRec, so only an entry holding the
				// original start is loaded in part, bounded by recStart.
				int recStartToCacheEnd = CacheRecordUtils.getRecordNumberDirection(recStart, cacheEnd);

				if(recStartToCacheEnd < 0) {//rec start is on cache(part) so load the cache part
					List<RecTypeWrapper> loadedRecs = editManager.loadEditCache(cache.getCache(), recStart, null, false);
					prevRec = cache.getEndRecNo();
					for(RecTypeWrapper wrapper : loadedRecs) {
						if(loadedLength >= size) {
							break;
						}
						// Records that isShownRecord rejects are still collected but do not count
						// toward size.
						if(CacheRecordUtils.isShownRecord(wrapper)) {
							loadedLength++;
						}
						modifiedRecords.add(wrapper);
					}
					if(loadedLength >= size) {
						break;
					}
				}
				
			} else {
				// The entry lies beyond prevRec, so the numbers between them are unchanged
				// records. Example: prevRec "10", entry start "15", size 20: start is 11, range 11
				// to 14 is added and counts 4, then the entry is loaded whole if its length plus 4
				// stays under 20, else only its first 16 records.
				int cacheStartPos = CacheRecordUtils.getRecInteger(cacheStart);
				int start = CacheRecordUtils.getRecInteger(prevRec)+1;
				
				//if number of required records is smaller than the number of the range records, move to load on next if no load is done
				if((cacheStartPos-start+loadedLength) > size) {
					break;
				}
				
				int end = cacheStartPos;
				// A dotted start such as "14.1" is an inserted record after integer 14, so record
				// 14 itself stays in the gap; a plain start "15" is the entry's own first record
				// and is left out.
				if(cacheStart.indexOf(".") < 0) { //exclude itself if cache start is non new record
					end--;
				}
				if(end>=start) {
					LocalChunkRange range = new LocalChunkRange();
					range.setStart(start);
					range.setEnd(end);
					localCacheRanges.add(range);	
					loadedLength += (end - start + 1);
					
					if(loadedLength >= size) {
						break;
					}
				}
				// The entry's length is added whole here, unlike the per-record isShownRecord
				// count used for a partly loaded entry.
				if(cache.getLength()+loadedLength < size) {
					List<RecTypeWrapper> loadedRecs = editManager.loadEditCache(cache.getCache());
					modifiedRecords.addAll(loadedRecs);
					prevRec = cache.getEndRecNo();
					loadedLength += cache.getLength();
				} else {
					int loadSize = size - loadedLength;
					// Only the number of records still needed is taken from the entry, and the
					// plan is complete.
					List<RecTypeWrapper> loadedRecs = editManager.loadEditCache(cache.getCache(), loadSize);
					modifiedRecords.addAll(loadedRecs);
					loadedLength = size;
					break;
				}
			}
		}
		// Example: prevRec "50", size 20, 5 already counted: the range is 51 to 65, with the end
		// lowered to the record count when the range starts inside the data.
		if(loadedLength < size) {
			int lastPos = CacheRecordUtils.getRecInteger(prevRec);
			LocalChunkRange range = new LocalChunkRange();
			int start = lastPos + 1;
			int end = lastPos+size-loadedLength;
			
			//don't load after the bottom
			if(start <= cacheManager.getRecordCount() && end > cacheManager.getRecordCount()) {
				end = cacheManager.getRecordCount();
			}
			range.setStart(start);
			range.setEnd(end);
			localCacheRanges.add(range);
		}
	}
	
	/**
	 * Mirror of the downward plan for size records before recStart. Entries that end before
	 * recStart are stacked in list order so the nearest comes off first; the first entry reaching
	 * recStart ends the scan and, if recStart lies after that entry's start, its records before
	 * recStart are taken. Gaps become local ranges inserted at the front so the range list stays
	 * ascending.
	 */
	private void loadMoveUpRecords(String recStart, int size, List<LocalChunkRange> localCacheRanges,
			List<RecTypeWrapper> modifiedRecords) throws Exception {
		String prevRec = recStart;
		int loadedLength = 0;
		Stack<EditCacheEntry> cacheStack = new Stack<EditCacheEntry>();
		for(EditCacheEntry cache : editManager.getCacheEntries()) {
			String cacheEnd = cache.getEndRecNo();
			int recStartToCacheEnd = CacheRecordUtils.getRecordNumberDirection(prevRec, cacheEnd);
			
			if(recStartToCacheEnd > 0) { //rec start is after the cache
				cacheStack.push(cache);
				continue;			
			} else { //rec start is in cache
				String cacheStart = cache.getStartRecNo();
				int recStartToCacheStart = CacheRecordUtils.getRecordNumberDirection(prevRec, cacheStart);
				
				if(recStartToCacheStart > 0) { //rec start is in cache(part) so load the cache part
					List<RecTypeWrapper> loadedRecs = editManager.loadEditCache(
							cache.getCache(), null, prevRec, false);
					// Walking backwards takes the records closest to recStart first.
					for(int index=loadedRecs.size()-1; index>=0; index--) {
						if(loadedLength >= size) {
							break;
						}
						RecTypeWrapper wrapper = loadedRecs.get(index);
						if(CacheRecordUtils.isShownRecord(wrapper)) {
							loadedLength++;
						}
						modifiedRecords.add(wrapper);
					}
					// The entry's start becomes the new boundary, so gaps below are measured from
					// it.
					prevRec = cacheStart;
				} 
				// An entry that reaches recStart stops the scan; entries after it are not
				// examined.
				break;
			}
		}
		
		if(loadedLength >= size) {
			return;
		}
		
		do {
			if(cacheStack.isEmpty()) {
				break;
			}
			
			EditCacheEntry cache = cacheStack.pop();
			String cacheEnd = cache.getEndRecNo();
			// Example: prevRec "30" and a stacked entry ending at "20" with 5 records still
			// needed: 30-20+0 is 10, more than 5, so the loop ends and the leading range below
			// supplies the rest.
			int start = CacheRecordUtils.getRecInteger(prevRec);
			int cacheEndPos = CacheRecordUtils.getRecInteger(cacheEnd);
			
			//if number of required records is smaller than the number of the range records, move to load on next if no load is done
			if((start-cacheEndPos + loadedLength) > size) {
				break;
			}
			
			// A dotted prevRec such as "30.1" follows integer record 30, which then belongs to the
			// gap; a plain "30" is already covered and is left out.
			if(prevRec.indexOf(".") < 0) { //exclude itself if rec start is non new record
				start--;
			}
			// Example: prevRec "25", entry end "20": start becomes 24 and the range 21 to 24 adds
			// 4.
			if(start > cacheEndPos) {
				LocalChunkRange range = new LocalChunkRange();
				range.setStart(cacheEndPos+1);
				range.setEnd(start);
				localCacheRanges.add(0, range);
				loadedLength += (start - cacheEndPos);
			}
			List<RecTypeWrapper> loadedRecs = editManager.loadEditCache(cache.getCache());
			//if number of entire records in the cache is larger than the rest of number of required records
			if((cache.getLength()+loadedLength) > size) {
				// The entry holds more than is still needed, so records are taken from its end;
				// here each record whose type is not "D" is counted, and prevRec is not moved.
				for(int index=loadedRecs.size()-1; index>=0; index--) {
					if(loadedLength >= size) {
						break;
					}
					RecTypeWrapper wrapper = loadedRecs.get(index);
					if(!wrapper.getType().equals("D")) {
						loadedLength++;
					}
					modifiedRecords.add(wrapper);
				}
			} else {
				modifiedRecords.addAll(loadedRecs);
				prevRec = cache.getStartRecNo();
				loadedLength += cache.getLength();
			}
		} while(loadedLength<size);

		// Example: prevRec "30", size 10, 3 counted: lastPos 29, start 29-10+3+1 = 23, giving 23
		// to 29 for the 7 missing records. No range is added when the end falls to 0 or below, as
		// when prevRec is "1".
		if(loadedLength < size) {
			int lastPos = CacheRecordUtils.getRecInteger(prevRec);
			if(prevRec.indexOf(".") < 0) { //exclude itself if rec start is non new record
				lastPos--;
			}
			LocalChunkRange range = new LocalChunkRange();
			int start = lastPos-size+loadedLength+1;
			int end = lastPos;
			
			//don't load after the bottom
			if(start <= cacheManager.getRecordCount() && end > cacheManager.getRecordCount()) {
				end = cacheManager.getRecordCount();
			}
			if(end > 0) {
				range.setStart(start);
				range.setEnd(end);
				localCacheRanges.add(0, range);
			}
		}
	}
	
	private List<RecType> loadNextRecords(String recStart, int size, boolean moveUp) throws Exception {
		List<RecType> records = new LinkedList<RecType>();

		List<LocalChunkRange> localCacheRanges = new ArrayList<LocalChunkRange>();
		List<RecTypeWrapper> modifiedRecords = new ArrayList<RecTypeWrapper>();
		
		if(moveUp) { //move up
			loadMoveUpRecords(recStart, size, localCacheRanges, modifiedRecords);
		} else { //move down
			loadMoveDownRecords(recStart, size, localCacheRanges, modifiedRecords);
		}
			
		//load from local cache
		if(!localCacheRanges.isEmpty()) {
			records.addAll(cacheManager.loadLocalCache(localCacheRanges));
		}

		for(RecTypeWrapper wrapper : modifiedRecords) {
			String type = wrapper.getType();
			RecType rec = wrapper.getRec();
			try {
				int recNum = Integer.parseInt(wrapper.getRecNumber());
				rec.setRecno(recNum);
			} catch(NumberFormatException e) {
				editManager.registerNewRecord(rec, wrapper.getRecNumber());
			}
			if(type.equals("D")) {
				rec.setDel(true);
			} else if(type.equals("I")) {
				rec.setNew(true);
			} else if(type.equals("U")) {
				rec.setChg(true);
			}
			if(wrapper.isHidden()) {
				rec.setHidden(true);
			}
			records.add(rec);
		}
		
		Collections.sort(records, editManager.getRecordsComparator());
		return records;
	}

	/**
	 * Does nothing when the window already shows the first or last record in the requested
	 * direction.
	 */
	public void moveWindow(boolean windowUp) throws Exception {
		if(windowUp) {
			if(isReachedToTop()) {
				return;
			}
		} else {
			if(isReachedToBottom()) {
				return;
			}
		}
		
		doMoveWindow(windowUp);
	}

	/**
	 * An empty or missing window counts as being at the top.
	 */
	public boolean isReachedToTop() {
		List<RecType> shownRecords = getShownRecords();
		if(shownRecords == null || shownRecords.isEmpty()) { //nothing is shown
			return true;
		}
		RecType topRecord = shownRecords.get(0);
		return isReachedToTop(topRecord);
	}

	/**
	 * The top is reached when the record's integer number is 1 or less and no edit cache entry
	 * starts before it, so records inserted ahead of record 1 still allow moving up.
	 */
	public boolean isReachedToTop(RecType topRecord) {
		String startRecNum = resolveRecNumber(topRecord);
		int start = CacheRecordUtils.getRecInteger(startRecNum);
		boolean reachTop = (start <= 1);
		
		if(reachTop && editManager.hasEditCacheEntries()) {
			EditCacheEntry firstEditCache = editManager.getCacheEntries().get(0);
			reachTop = (CacheRecordUtils.getRecordNumberDirection(startRecNum, firstEditCache.getStartRecNo()) <= 0);
		}
		
		return reachTop;
	}

	public boolean isReachedToBottom() {
		List<RecType> shownRecords = getShownRecords();
		if(shownRecords == null || shownRecords.isEmpty()) { //nothing is shown
			return true;
		}
		RecType bottomRecord = shownRecords.get(shownRecords.size()-1);
		return isReachedToBottom(bottomRecord);
	}

	/**
	 * With a known record count the bottom is that count; when the count is -1 the end of the
	 * downloaded chunk is used, and if that is also -1 the bottom is not reached yet. An edit
	 * cache entry ending after the record also keeps it from being the bottom.
	 */
	public boolean isReachedToBottom(RecType bottomRecord) {
		String endRecNum = resolveRecNumber(bottomRecord);
		int end = CacheRecordUtils.getRecInteger(endRecNum);
		
		boolean reachBottom = false;
		if(cacheManager.getRecordCount() != -1) {
			reachBottom = (end>=cacheManager.getRecordCount());
		} else {
			int chunkEnd = cacheManager.getDownloadedCacheRecEnd();
			if(chunkEnd == -1) {
				reachBottom = false; //wait for chunk downloading
			} else {
				reachBottom = (end >= chunkEnd);
			}
		}
		
		if(reachBottom && editManager.hasEditCacheEntries()) {
			List<EditCacheEntry> cacheEntries = editManager.getCacheEntries();
			EditCacheEntry lastEditCache = cacheEntries.get(cacheEntries.size()-1);
			reachBottom = (CacheRecordUtils.getRecordNumberDirection(endRecNum, lastEditCache.getEndRecNo()) >= 0);
		}
		
		return reachBottom;
	}
	
	/**
	 * Up: stepSize records before the top are prepended, then the window is trimmed back to
	 * windowSize shown records from the bottom, or topped up from below when short. Down: the
	 * first stepSize shown records and anything past the next windowSize shown ones are dropped,
	 * and the shortfall is loaded after the old bottom. Dropped records reach the edit manager
	 * before they leave the model.
	 */
	private void doMoveWindow(boolean windowUp) throws Exception {
		int windowSize = ClientUtilities.getWindowSize();
		int stepSize = ClientUtilities.getStepSize();
		
		List<RecType> loadedRecs = null;
		
		List<RecType> nextRecords = new LinkedList<RecType>(
				this.editor.getActiveModel().getRec());
		
		List<RecType> removeRecList = null;
		List<RecType> shownRecords = getShownRecords();
		String startRecNum = "0";
		String endRecNum = "0";
		// With nothing shown both boundaries stay "0".
		if(!shownRecords.isEmpty()) {
			startRecNum = resolveRecNumber(shownRecords.get(0));
			endRecNum = resolveRecNumber(shownRecords.get(shownRecords.size()-1));
		}
		
		if(windowUp) {//move to up
			loadedRecs = loadNextRecords(startRecNum, stepSize, true);
			if(!loadedRecs.isEmpty()) {
				nextRecords.addAll(0, loadedRecs);
			}

			int validRecordLength = 0;
			for(RecType rec : nextRecords) {
 				if(CacheRecordUtils.isShownRecord(rec)) {
					validRecordLength++;
				}
			}
			
			//size check
			int sizeOver = validRecordLength-windowSize; 
			if(sizeOver > 0) {
				int removeCount = 0;
				removeRecList = new LinkedList<RecType>();
				// Walks from the bottom until sizeOver shown records are collected; records in
				// between that are not shown go too. Example: window 100, 100 shown, 10 prepended:
				// sizeOver is 10 and the last 10 shown records are removed.
				for(int index=nextRecords.size()-1; index>=0 && removeCount<sizeOver; index--) {
					RecType rec = nextRecords.get(index);
					if(CacheRecordUtils.isShownRecord(rec)) {
						removeCount++;
					}
					removeRecList.add(0, rec);
				}
				editManager.doPutCurrentChanges(removeRecList);
			} else if(sizeOver < 0) { //this case comes up if the next record range is on the local cache
				loadedRecs = loadNextRecords(endRecNum, -sizeOver, false);
				if(!loadedRecs.isEmpty()) {
					nextRecords.addAll(loadedRecs);
				}
			}
		} else {//move to down
			List<RecType> removeFromTop = new ArrayList<RecType>(stepSize);
			List<RecType> removeFromBottom = new ArrayList<RecType>();
			int removeCount = 0;
			int validLength = 0;
		
			// Records fall into three bands: the first stepSize shown records, with any non-shown
			// ones met before that count is reached, to drop; the next windowSize shown ones to
			// keep; everything after that to drop.
			for(RecType rec : nextRecords) {
				if(removeCount < stepSize) {
					removeFromTop.add(rec);
					if(CacheRecordUtils.isShownRecord(rec)) {
						removeCount++;
					}
				} else if(validLength < windowSize) {
					if(CacheRecordUtils.isShownRecord(rec)) {
						validLength++;
					}
				} else {
					removeFromBottom.add(rec);
				}
			}
			
			//delete diff
			if(!removeFromTop.isEmpty()) {
				editManager.doPutCurrentChanges(removeFromTop);
				if(removeRecList == null) {
					removeRecList = new ArrayList<RecType>(removeFromTop);
				} 
			} 
			if(!removeFromBottom.isEmpty()) {
				editManager.doPutCurrentChanges(removeFromBottom);
				
				if(removeRecList == null) {
					removeRecList = new ArrayList<RecType>(removeFromBottom);
				} else {
					removeRecList.addAll(removeFromBottom);
				}
			}
			
			//load from SDS or local cache
			if(validLength < windowSize) {
				// Example: window 100, step 10, 100 shown: 10 dropped from the top and 90 kept, so
				// 10 are loaded after the old bottom.
				loadedRecs = loadNextRecords(endRecNum, windowSize-validLength, false);
				if(!loadedRecs.isEmpty()) {
					nextRecords.addAll(loadedRecs);
				}
			}
		}
		
 		// Removal happens only after the dropped records were handed to the edit manager in either
 		// direction.
 		if(removeRecList != null && !removeRecList.isEmpty()) {
			nextRecords.removeAll(removeRecList);
		}
		
		// An empty result leaves the model as it was.
		if(!nextRecords.isEmpty()) {
			updateEditorModel(nextRecords, false);
		}
	}
	

	/**
	 * Rejects undefined-format datasets and record lengths below 1 with PartInitException before
	 * any state changes, picks the binary mapping, and builds session properties: the fixed-length
	 * flag, the usable record length and browse as noUpdate. The returned input carries this
	 * handler.
	 */
	public EditorInput open(IZOSResource remoteFile, IMVSResource mvsResource, boolean browse) throws Exception {
		
		//check if the datasets is defined record or not
		if(mvsResource.isUndefinedRecord()){
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", //$NON-NLS-1$
			UiPlugin.getString("MVSFormattedDataHandler.error.undefiedRecord")); //$NON-NLS-1$

			throw new PartInitException(status);
		}
		int recordLength = mvsResource.getRecordLength();
		//check the record length
		if(recordLength < 1){
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", //$NON-NLS-1$
			UiPlugin.getString("MVSFormattedDataHandler.error.invalidRecordLength")); //$NON-NLS-1$

			throw new PartInitException(status);
		}
		
		// check if the dataset is text. If it is, force it to download as binary
		// so new records created on client are not translated to client codepage when uploaded.
		if(!mvsResource.isBinary())
		{
			binaryDownloadMapping = CacheRecordUtils.createForceBinaryFileMapping(mvsResource);
		}
		else
		{
			binaryDownloadMapping = null;
		}
		
		EditSessionProperties properties = new EditSessionProperties();
		properties.setFixedLen(mvsResource.isFixedRecord());
		int maxLength;
		if(mvsResource.isVariableRecord()) {
			// Example: a variable dataset with record length 84 allows 80 bytes of data.
			maxLength = recordLength - 4; //Can't use the first four positions of the record (for the RDW)
		} else {
			maxLength = recordLength;
		}
		properties.setMaxRECL(maxLength);
		properties.setNoUpdate(browse);

		return new EditorInput(mvsResource.getLocalResource(), properties, (ZOSResourceImpl)remoteFile, null, this);
	}
	
	/**
	 * Saves all pending changes, then reloads the window at the same top record, whose number is
	 * read first because the caches are reset afterwards. Above 10000 records the host file is
	 * patched with an MVSFileUpdate built from the edited records only; otherwise the local cache
	 * manager writes the modified records itself.
	 */
	public boolean save(IProgressMonitor monitor)
			throws Exception { //NOPMD - hold exception for debugger
		boolean result = false;
		
		String startRecNum = "0";
		List<RecType> shownRecords = getShownRecords();
		if(shownRecords != null && !shownRecords.isEmpty()) {
			startRecNum = resolveRecNumber(shownRecords.get(0));
		}
		
		//PUT file to Host
		if(cacheManager.getRecordCount() > 10000) {
			
			// Keyed by record number, so a window record added later replaces an edit cache
			// wrapper with the same number.
			Map<String, RecTypeWrapper> editedRecordsMap = new HashMap<String, RecTypeWrapper>();
		
			if(editManager.hasEditCacheEntries()) {
				for(EditCacheEntry entry : editManager.getCacheEntries()) {
					List<RecTypeWrapper> loadedCacheRecords = editManager.loadEditCache(entry.getCache());
					for(RecTypeWrapper wrapper : loadedCacheRecords) {
						// recno is set from getRecInteger of the wrapper's number;
						// addUpdatedRecord reads it for modify and delete positions.
						wrapper.getRec().setRecno(CacheRecordUtils.getRecInteger(wrapper.getRecNumber()));
						editedRecordsMap.put(wrapper.getRecNumber(), wrapper);

					}
				}
			}
		
			List<List<RecTypeWrapper>> chunkList = 
				editManager.getModifiedRecordsChunkList(getShownRecords());
			
			if(chunkList!=null && !chunkList.isEmpty()) {
				for(List<RecTypeWrapper> chunks : chunkList) {
						for(RecTypeWrapper wrapper : chunks) {
							wrapper.getRec().setRecno(CacheRecordUtils.getRecInteger(wrapper.getRecNumber()));
							editedRecordsMap.put(wrapper.getRecNumber(), wrapper);
						}
					}
				}
			
			
			List<RecTypeWrapper> updateRecords = new ArrayList<RecTypeWrapper>(editedRecordsMap.size());
			
			List<String> recNames = new ArrayList<String>(editedRecordsMap.keySet());
			// Sorting by record number makes the update runs follow file order.
			Collections.sort(recNames, CacheRecordUtils.getRecordNumberComparator());
			
			for(String recName : recNames) {
				RecTypeWrapper wrapper = editedRecordsMap.get(recName);
				// Unchanged wrappers are skipped, and so are deleted records the edit manager
				// reports as registered, the registration that registerNewRecord makes for dotted
				// numbers.
				if(wrapper.getType().equals("NC")) {
					continue;
				} else if(wrapper.getType().equals("D")) {
					if(this.editManager.isRegisteredRecord(wrapper.getRec())) {
						continue;
					}
				}
				updateRecords.add(wrapper);
			}
			
			boolean isVariableLength = !(cacheManager.isFixedLengthRecord());
			// A null updater means there is nothing to send, and the host is not contacted.
			MVSFileUpdate updater = createFileUpdateEntry(updateRecords, isVariableLength);
			if(updater != null) {
				IMVSResource mvsResource  = ((ZOSResourceImpl)this.zosResource).getMvsResource();
				// Sends the runs with the host and local code pages, the variable-length flag and
				// the forced-binary mapping chosen in open.
				mvsResource.putFile(mvsResource.getHostCp(), updater, mvsResource.getLocalCp(), isVariableLength, binaryDownloadMapping, null);
			}
			
			result = true;
		} else {
			// save performed by cache manager
			try {
				List<RecTypeWrapper> modifiedRecords = new LinkedList<RecTypeWrapper>();	
				
				if(editManager.hasEditCacheEntries()) {
					for(EditCacheEntry entry : editManager.getCacheEntries()) {
						List<RecTypeWrapper> loadedCacheRecords = editManager.loadEditCache(entry.getCache());
						modifiedRecords.addAll(loadedCacheRecords);
					}
				}
				
				List<List<RecTypeWrapper>> chunkList = 
					editManager.getModifiedRecordsChunkList(this.editor.getActiveModel().getRec());
				// Modified records in the window are added after those from the edit cache
				// entries.
				if(chunkList!=null && !chunkList.isEmpty()) {
					for(List<RecTypeWrapper> chunks : chunkList) {
						modifiedRecords.addAll(chunks);
					}
				}
				
				// The outcome of the local save decides whether the post-save reset runs.
				result = cacheManager.saveToLocalCache(monitor, modifiedRecords);
			} catch (Exception e) {
				throw e;
			}
		}
		
		// do post save activities, if had success
		if(result) {
			
			// Re-initialize cache
			this.cacheManager.initialize(null);
			// Caches are reset only after a successful save; the edit and replace records are
			// cleared so none of them carries over onto the reloaded data.
			this.editManager.clearEditCaches();
			this.replacedManager.clearEntries();
			
			try {
				// re-read with new cache, for the current screen position loaded on the screen
				int windowSize = ClientUtilities.getWindowSize();
				
				// Start "0", used when nothing was shown, becomes 1; the window is then read from
				// the reinitialized local cache and the model replaced without handing the old
				// records to the edit manager.
				int start = CacheRecordUtils.getRecInteger(startRecNum);
				if(start < 1) {
					start = 1;
				}

				// read parms calculated above in this method, to load from new cache file
				EditType newEdit = doLoadFromChunk(start, windowSize);
				
				//update models
				updateEditorModel(newEdit, false);
			} catch (Exception e1) {
				e1.printStackTrace();
				throw e1;
			}
			
		}
		
		return result;
	}
	
	/**
	 * Groups the sorted updates into runs of one type with consecutive integer numbers, each run
	 * becoming one operation. Example: U 5, U 6, U 8, I 8.1, I 8.2 give U 5-6, U 8 and one insert
	 * of 8.1 and 8.2, because both inserts share integer part 8. Returns null for an empty list.
	 */
	private MVSFileUpdate createFileUpdateEntry(List<RecTypeWrapper> updateRecords, boolean isVariableLength) throws Exception {
		
		if(updateRecords == null || updateRecords.isEmpty()) {
			return null;
		}

		MVSFileUpdate updater = new MVSFileUpdate();
		
		List<RecType> updateChunk = new ArrayList<RecType>();
		
		int prevRecNo = -1;
		String prevType = "NC";
		for(RecTypeWrapper wrapper : updateRecords) {
			int currentNumber = CacheRecordUtils.getRecInteger(wrapper.getRecNumber());
			String type = wrapper.getType();
			if(!type.equals(prevType)) {
				// The first record meets the starting "NC" type with an empty chunk, which
				// addUpdatedRecord ignores.
				addUpdatedRecord(updater, prevType, updateChunk, isVariableLength);
				updateChunk = new ArrayList<RecType>();				
			} else {
				if((currentNumber - prevRecNo) > 1) {
					addUpdatedRecord(updater, prevType, updateChunk, isVariableLength);
					updateChunk = new ArrayList<RecType>();	
				}
			}
			updateChunk.add(wrapper.getRec());
			prevRecNo = currentNumber;
			prevType = type;
		}
		if(!updateChunk.isEmpty()) {
			addUpdatedRecord(updater, prevType, updateChunk, isVariableLength);
		}
		return updater;
	}

	/**
	 * Host positions are zero-based, so recno 5 becomes 4; an insert uses the integer part of its
	 * first record's registered number minus 1, and a delete run spans its first to last record.
	 */
	private void addUpdatedRecord(MVSFileUpdate updater, String type, List<RecType> records, boolean isVariableLength) throws Exception {
		
		if(updater == null || type == null || records.isEmpty()) {
			return;
		}
		
		RecType startRec = records.get(0);
		RecType endRec = records.get(records.size()-1);
		
		if(type.equals("U")) {
			updater.addModify(startRec.getRecno()-1, createRecordByteString(records, isVariableLength));			
		} else if(type.equals("I")) {
			int after = CacheRecordUtils.getRecInteger(editManager.getNewRecordNumber(startRec))-1;
			updater.addInsert(after, createRecordByteString(records, isVariableLength));
		} else if(type.equals("D")) {
			if(records.size() == 1) {
				updater.addDelete(startRec.getRecno()-1);
			} else {
				updater.addDelete(startRec.getRecno()-1, endRec.getRecno()-1);
			}
		}
	}
	
	/**
	 * Concatenates records as bytes: for variable-length data each record is preceded by the
	 * length field from CacheRecordUtils, then the hex text is turned into bytes two digits at a
	 * time, so "0A0B" becomes 10 and 11, and a trailing odd digit is dropped.
	 */
	private byte[] createRecordByteString(List<RecType> records, boolean isVariableLength) throws Exception {
		
		ByteArrayOutputStream byteStream = null;
		
		try {
			byteStream = new ByteArrayOutputStream();
					
			for(RecType record : records) {
				
				if(isVariableLength) { //write RDW
					byte[] lengthFields = CacheRecordUtils.createRecordLengthByteArray(record);
					byteStream.write(lengthFields);
				}
				
				String hexStr = record.getHex();
				
				for(int index=0; (index+1)<hexStr.length(); index+=2) {
					String hex = hexStr.substring(index, index+2);
					int hexInt = Integer.parseInt(hex, 16);
					byteStream.write(hexInt);
				}
			}
			return byteStream.toByteArray();
		} finally {
			if(byteStream != null) {
				try {
					byteStream.close();
				} catch (IOException e) {
					//do nothing if close failed
				}
			}
		}
	}

	/**
	 * Replaces the window with the records of a loaded model.
	 */
	private void updateEditorModel(EditType newEdit, boolean putCurrent) throws Exception {
		updateEditorModel(newEdit, null, putCurrent);
	}

	/**
	 * Replaces the window with a list of records.
	 */
	private void updateEditorModel(List<RecType> newRecords, boolean putCurrent) throws Exception {
		updateEditorModel(null, newRecords, putCurrent);
	}

	/**
	 * When putCurrent is set the window is handed to the edit manager before the model is cleared,
	 * since clearing would discard it. The new records fill the model with listening stopped, then
	 * the window counters are recomputed from them.
	 */
	private void updateEditorModel(EditType newEdit, List<RecType> newRecords, boolean putCurrent) throws Exception {
		if(putCurrent) {
			this.editManager.doPutCurrentChanges(getShownRecords());
		}
		this.editor.stopListeningToModel();
		this.editor.getActiveModel().getRec().clear();
		if(newEdit != null) {
			newEdit.setTemplate(this.editor.getTemplate());
			this.editor.getActiveModel().getRec().addAll(newEdit.getRec());
		} else {
			this.editor.getActiveModel().getRec().addAll(newRecords);
		}
		this.editor.startListeningToModel();
		this.editor.refresh();
		// A loaded model is measured through the active model, a record list directly.
		List<RecType> searchList = (newRecords == null)? this.editor.getActiveModel().getRec() : newRecords;

		if(!searchList.isEmpty()) {
			int size = 0;
			boolean setFirst = false;
			RecType head = null;
			RecType tail = null;
			for(RecType rec : searchList) {
				if(CacheRecordUtils.isShownRecord(rec)) {
					size++;
				}
				// Only records with a positive recno or a registered number can mark the window's
				// head and tail.
				if(rec.getRecno() > 0 || this.editManager.isRegisteredRecord(rec)) {
					if(!setFirst) {
						setFirst = true;
						head = rec;
					} 
					tail = rec;
				} 
			}
			
			// The integer parts of the first and last numbered records become the window top and
			// bottom, and the editor scrolls to the head.
			int headNum = CacheRecordUtils.getRecInteger(resolveRecNumber(head));
			int tailNum = CacheRecordUtils.getRecInteger(resolveRecNumber(tail));
			this.editor.setNumberOfDownloadedRecords(size);	
			this.editor.setCurrentWindowPos(headNum);
			this.editor.setCurrentWindowBottomPos(tailNum);
			this.editor.moveToRecord(head);
		} else {
			// An empty window reports no records at position 1.
			this.editor.setNumberOfDownloadedRecords(0);	
			this.editor.setCurrentWindowPos(1);
			this.editor.setCurrentWindowBottomPos(1);
		}
	} 

	public boolean isSaveAsAllowed() {
		//Save As is not supported.
		return false;
	}

	public boolean saveAs(String dataSetName, String memberName) {
		//Save As is not supported.
		return false;
	}

	/**
	 * Returns without creating managers when the input is not an EditorInput; otherwise any
	 * missing manager is created, using the binary mapping set by open.
	 */
	public void setFormattedDataEditor(FormattedDataEditor editor) throws Exception {
		this.editor = editor;
		IEditorInput input = editor.getEditorInput();
		if(!(input instanceof EditorInput)) {
			return;
		}
		this.editorInput = (EditorInput)input;
		this.zosResource = editorInput.getResource();
		
		if(this.editManager == null || this.cacheManager == null || this.replacedManager == null) {
			initCacheManager(zosResource);
		}
	}

	/**
	 * Assigns and registers a number that sorts between the base record and its neighbour on the
	 * given side. The neighbour is the adjacent shown record, else a record from an edit cache
	 * entry, else the next integer. The shorter number is padded with ".0" layers and given ".1",
	 * or when the earlier number is deeper its last layer is incremented: after "5" with "6" next
	 * gives "5.1", after "5.1" gives "5.2", and after "5" with "5.1" next gives "5.0.1".
	 */
	public String getNewRecordName(RecType baseRecord, RecType newRecord, boolean isBefore) {
		
		List<RecType> shownRecords = getShownRecords();
		
		// With no base, an empty window yields "1"; otherwise the new record goes after the last
		// shown record.
		if(baseRecord == null) {
			if(shownRecords.isEmpty()) {
				String initialRecNumber = Integer.toString(1);
				editManager.registerNewRecord(newRecord, initialRecNumber);
				return initialRecNumber;
			} else {
				baseRecord = shownRecords.get(shownRecords.size() -1);
			}
		}
		
		RecType relatedRec = null;
		
		boolean additiveIteration = false;
		// Records are matched by identity; before the base the last seen record is kept, after it
		// the first following one is taken.
		for(RecType rec : shownRecords) {
			if(rec == baseRecord) {
				if(!isBefore) {
					additiveIteration = true;
				} else {
					break;
				}
			} else {
				if(isBefore) {
					relatedRec = rec;
				} else if(additiveIteration) {
					relatedRec = rec;
					break;
				}
			}
		}
		
		String baseRecordNumber = resolveRecNumber(baseRecord);
		
		String relatedRecordNumber = null;
		if(relatedRec == null) {
			//indicates a record is not-existing between the edit cache entries
			//or edit cache entry and the displayed records
			int basePos = CacheRecordUtils.getRecInteger(baseRecordNumber);
			// Example: base "5.1" inserted before: basePos becomes 6, so an entry ending at "5"
			// counts as directly adjacent.
			if(isBefore && baseRecordNumber.indexOf(".") >= 0) { //step past the integer part if base record is a new record
				basePos += 1;
			}
			for(EditCacheEntry entry : editManager.getCacheEntries()) {
				int baseToEntryStart = CacheRecordUtils.getRecordNumberDirection(baseRecordNumber, entry.getStartRecNo());
				int baseToEntryEnd = CacheRecordUtils.getRecordNumberDirection(baseRecordNumber, entry.getEndRecNo());
				
				// Only entries starting before the base matter: one containing the base supplies
				// its last record before the base, one ending just before the base supplies its
				// end, others are skipped, and the first entry not starting before the base ends
				// the search.
				if(isBefore) {
					if(baseToEntryStart > 0) {
						int entryEndPos = CacheRecordUtils.getRecInteger(entry.getEndRecNo());
						if(baseToEntryEnd <= 0) {
							try {
								List<RecTypeWrapper> loadedRecords = editManager.loadEditCache(entry.getCache(), null, baseRecordNumber, false);
								RecTypeWrapper wrapper = loadedRecords.get(loadedRecords.size()-1);
								relatedRecordNumber = wrapper.getRecNumber();
							} catch (Exception e) {
								throw new RuntimeException(e);
							}
						} else if(basePos-entryEndPos == 1) {
							relatedRecordNumber = entry.getEndRecNo();
						} else {
							continue;
						}
					}
					break;
				} else {
					// After the base, entries ending at or before it are skipped; one containing
					// it supplies its first record after the base; for a later entry, a start
					// whose integer part equals the base position is taken, while a gap of more
					// than one stops the search.
					if(baseToEntryEnd >= 0) {
						continue;
					} else if(baseToEntryStart >= 0) {
						try {
							List<RecTypeWrapper> loadedRecords = editManager.loadEditCache(entry.getCache(), baseRecordNumber , null, false);
							RecTypeWrapper wrapper = loadedRecords.get(0);
							relatedRecordNumber = wrapper.getRecNumber();
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
						break;
					} else {
						int entryStartPos = CacheRecordUtils.getRecInteger(entry.getStartRecNo());
						int diff = entryStartPos-basePos;
						if(diff == 0) {
							relatedRecordNumber = entry.getStartRecNo();
							break;
						} else if(diff > 1) {
							break;
						}
					}
				}
			}
			
			//indicates a free range (in such case, base record number will be the last number on the active file)
			if(relatedRecordNumber == null) {
				// No neighbour was found: before the base the previous integer is used, never
				// below 0, and after it the next integer; so inserting before "1" uses "0" and
				// yields "0.1".
				if(isBefore) {
					int relatedNumber = basePos-1;
					if(relatedNumber < 0) {
						relatedNumber = 0;
					}
					relatedRecordNumber = Integer.toString(relatedNumber);
				} else {
					relatedRecordNumber = Integer.toString(basePos + 1);
				}
			}
			
		} else {
			relatedRecordNumber = resolveRecNumber(relatedRec);
		}

		String newRecordNumber = "";
		
		String prevNumber = (isBefore) ? relatedRecordNumber : baseRecordNumber;
		String nextNumber = (isBefore) ? baseRecordNumber : relatedRecordNumber;
		
		int prevLenght = getRecNumberLayerCount(prevNumber);
		int nextLength = getRecNumberLayerCount(nextNumber);
		
		if(prevLenght <= nextLength) {
			StringBuilder sb = new StringBuilder(prevNumber);
			for(int count=0; count<(nextLength-prevLenght); count++) {
				sb.append(".");
				sb.append(0);
			}
			sb.append(".");
			sb.append(1);
			newRecordNumber = sb.toString();
			
		} else { //so, prevLength > nextLength
			// Example: prev "5.3" with next "6" gives "5.4". A prev number whose last dot is at
			// index 0 raises RuntimeException.
			int lastLayerIndex = prevNumber.lastIndexOf(".");
			if(lastLayerIndex <= 0) {
				throw new RuntimeException();
			} 
			String baseLayer = prevNumber.substring(0, lastLayerIndex+1);
			try {
				int layerValue = Integer.parseInt(prevNumber.substring(lastLayerIndex+1));
				layerValue++;
				newRecordNumber = baseLayer + layerValue;
			} catch(NumberFormatException e) {
				throw new RuntimeException(e);
			}
		}
		
		editManager.registerNewRecord(newRecord, newRecordNumber);
		
		return newRecordNumber;
	}
	
	/**
	 * Counts dot-separated layers: "5" has 1 and "5.0.1" has 3.
	 */
	private int getRecNumberLayerCount(String recordNumber) {
		int counter = 1;
		for(char ch : recordNumber.toCharArray()) {
			if(".".charAt(0) == ch) {
				counter++;
			}
		}
		return counter;
	}

	public String getRecordNumber(RecType record) {
		return resolveRecNumber(record);
	}
	
	/**
	 * Null when there is no editor or model; callers treat that apart from an empty window.
	 */
	private List<RecType> getShownRecords() {
		if(this.editor == null || this.editor.getActiveModel() == null) {
			return null;
		}
		return this.editor.getActiveModel().getRec();
	}
	
	/**
	 * A positive recno is the number; zero or below means a new record whose dotted number comes
	 * from the edit manager's registry.
	 */
	private String resolveRecNumber(RecType record) {
		if(record.getRecno() > 0) {
			return Integer.toString(record.getRecno());
		}
		return editManager.getNewRecordNumber(record);
	}

	
	/**
	 * Each manager is built only when absent, and the local cache is initialized right after
	 * creation; the edit and replace managers are keyed by the resource name.
	 */
	private void initCacheManager(IZOSResource zosResource) throws Exception {

		if(editManager == null) {
			this.editManager = new EditCacheManager(zosResource.getName());
		}
		if(this.cacheManager == null) {
			this.cacheManager = new LocalCacheManager(zosResource, binaryDownloadMapping);
			this.cacheManager.initialize(null);
		}
		if(replacedManager == null) {
			this.replacedManager = new ReplacedInfoManager(zosResource.getName());
		}
	}

	public boolean canAssociateTemplate() {
		return false;
	}

	/**
	 * -1 while the count is not yet known, as isReachedToBottom handles.
	 */
	public int getDataRecordCount() {
		return this.cacheManager.getRecordCount();
	}

	/**
	 * Start and end record limits apply only when non-null, non-empty and not "--".
	 */
	public SearchCharResult findChar(SearchCharParams params) throws Exception {
		
		boolean skipHeadLines = false;
		if(params.getStartRecNo() != null && !params.getStartRecNo().equals("") && !params.getStartRecNo().equals("--")) {
			skipHeadLines = true;
		}
		
		boolean skipTailLines = false;
		if(params.getEndRecNo() != null && !params.getEndRecNo().equals("") && !params.getEndRecNo().equals("--")) {
			skipTailLines = true;
		}

		
		if(params.isForward()) {
			return findForwardChar(params, skipHeadLines, skipTailLines);
		} else {
			return findBackwardChar(params, skipHeadLines, skipTailLines);
		}
	}
	
	/**
	 * Searches the shown window first, skipping up to the from column in its first searched
	 * record. With search-all and no hit, windows of windowSize records after the last one are
	 * loaded without being shown and searched until a hit or the bottom; a hit there gets a null
	 * record because its RecType is not in the model.
	 */
	private SearchCharResult findForwardChar(SearchCharParams params, boolean skipHeadLines, boolean skipTailLines) throws Exception {

		SearchCharResult result = null;

		List<RecType> searchRecords = getShownRecords();
		if(searchRecords != null) {

			List<SearchCharResult> results = findForwardCharInRecords(params, 
					searchRecords, skipHeadLines, skipTailLines, true, false);
			if(results != null) {
				if(!results.isEmpty()) {
					result = results.get(0);
				}
			}
		}

		if(params.isSearchAll()) { //when search target isn't found on current shown records
			if(result == null) {
				
				//prepare to load next cache records and input setting for search 
				RecType lastRec = (searchRecords == null || searchRecords.isEmpty()) ? null : searchRecords.get(searchRecords.size()-1);
				int loadSize = ClientUtilities.getWindowSize();
				while(lastRec != null && !isReachedToBottom(lastRec)) {
					String recStart = resolveRecNumber(lastRec);
					searchRecords = loadNextRecords(recStart, loadSize, false);
					List<SearchCharResult> results = findForwardCharInRecords(
							params, searchRecords, skipHeadLines, skipTailLines, false, false);
					if(results != null) {
						if(!results.isEmpty()) {
							result = results.get(0);
						}
					}
					
					//unregister meaningless new records
					for(RecType rec : searchRecords) {
						// loadNextRecords registered numbers for these new records; since they
						// never enter the model, the registrations are removed again.
						if(rec.isNew()) {
							editManager.unregisterNewRecord(rec);
						}
					}
					
					if(result != null) {
						result.setRecord(null);
						break;
					}
					lastRec = searchRecords.get(searchRecords.size()-1);
				}
			}
		} 
		
		return result;
	}
	
	/**
	 * Deleted and hidden records are skipped; records before the start number are passed over and
	 * the first one after the end number stops the scan, which relies on the list being in number
	 * order. The head-column skip applies only to the first record searched; without findAll the
	 * first record with a match ends the scan. Null means no match.
	 */
	private List<SearchCharResult> findForwardCharInRecords(SearchCharParams params, List<RecType> searchRecords,
			boolean skipHeadLines, boolean skipTailLines, boolean skipHeadColumn, boolean findAll) {
		
		List<SearchCharResult> results = null;
		
		for(RecType rec : searchRecords) {
			if(rec.isDel() || rec.isHidden()) {
				continue;
			}
			
			String recNo = getRecordNumber(rec);
			if(skipHeadLines) {
				int startDirection = 
					CacheRecordUtils.getRecordNumberDirection(recNo, params.getStartRecNo());
				if(startDirection < 0) {
					continue;
				}
			}
			
			if(skipTailLines) {
				int endDirection = 
					CacheRecordUtils.getRecordNumberDirection(recNo, params.getEndRecNo());
				if(endDirection > 0) {
					return results;
				}
			}
			
			List<SearchCharResult> result = findForwardCharInRec(rec, params, skipHeadColumn, findAll);
			skipHeadColumn = false;
			if(result == null) {
				continue;
			} else {
				if(results == null) {
					results = result;
				} else {
					results.addAll(result);
				}
				if(!findAll) {
					break;
				}
			}
		}
		
		return results;
	}
	
	/**
	 * Same as findForwardChar but moving upward, loading windows before the first record until the
	 * top.
	 */
	private SearchCharResult findBackwardChar(SearchCharParams params, boolean skipHeadLines, boolean skipTailLines) throws Exception {
		
		SearchCharResult result = null;
		
		List<RecType> searchRecords = getShownRecords();
		if(searchRecords != null) {

			List<SearchCharResult> results = findBackwardCharInRecords(params, 
					searchRecords, skipHeadLines, skipTailLines, true, false);
			if(results != null) {
				if(!results.isEmpty()) {
					result = results.get(0);
				}
			}
		}
		
		if(params.isSearchAll()) { //when search target isn't found on current shown records
			if(result == null) {
				
				//prepare to load next records 
				RecType firstRec = (searchRecords == null || searchRecords.isEmpty()) ? null : searchRecords.get(0);
				int loadSize = ClientUtilities.getWindowSize();
				while(firstRec != null && !isReachedToTop(firstRec)) {
					String recStart = resolveRecNumber(firstRec);
					searchRecords = loadNextRecords(recStart, loadSize, true);
					List<SearchCharResult> results = findBackwardCharInRecords(
							params, searchRecords, skipHeadLines, skipTailLines, false, false);
					if(results != null) {
						if(!results.isEmpty()) {
							result = results.get(0);
						}
					}
					
					//unregister meaningless new records
					for(RecType rec : searchRecords) {
						if(rec.isNew()) {
							editManager.unregisterNewRecord(rec);
						}
					}
					
					if(result != null) {
						result.setRecord(null);
						break;
					}
					firstRec = searchRecords.get(0);
				}
			}
		} 
		
		return result;
	}
	
	/**
	 * Walks from the last record up; records after the end number are passed over and the first
	 * one before the start number stops the scan. Each record's matches are put before those
	 * collected earlier, so the list stays in forward order.
	 */
	private List<SearchCharResult> findBackwardCharInRecords(SearchCharParams params, List<RecType> searchRecords,
			boolean skipHeadLines, boolean skipTailLines, boolean skipHeadColumn, boolean findAll) {
		
		List<SearchCharResult> results = null;
		
		if(searchRecords == null) {
			return results;
		}
		
		for(int recIndex=searchRecords.size()-1; recIndex>=0; recIndex--) {
			RecType rec = searchRecords.get(recIndex);
			if(rec.isDel() || rec.isHidden()) {
				continue;
			}
			
			String recNo = getRecordNumber(rec);
			if(skipHeadLines) {
				int startDirection = 
					CacheRecordUtils.getRecordNumberDirection(recNo, params.getStartRecNo());
				if(startDirection < 0) {
					break;
				}
			}
			
			if(skipTailLines) {
				int endDirection = 
					CacheRecordUtils.getRecordNumberDirection(recNo, params.getEndRecNo());
				if(endDirection > 0) {
					continue;
				}
			}
			
			List<SearchCharResult> result = findBackwardCharInRec(rec, params, skipHeadColumn, findAll);
			skipHeadColumn = false;
			if(result == null) {
				continue;
			} else {
				if(results == null) {
					results = result;
				} else {
					results.addAll(0, result);
				}
				if(!findAll) {
					break;
				}
			}
		}
		
		return results;
	}
	
	/**
	 * Finds matches left to right from the range start column, or from the from column when
	 * skipHead is set and it lies further right; range columns are 1-based while the from column
	 * is used as an index. In hex mode the record's hex text is searched, the word is upper-cased
	 * and indexes are doubled. End columns are inclusive; a hex match of "0A0B" at index 4 ends at
	 * 4+4-2 = 6, giving columns 2 to 3 after halving.
	 */
	private List<SearchCharResult> findForwardCharInRec(RecType record, SearchCharParams params, boolean skipHead, boolean findAll) {
		
		List<SearchCharResult> results = null;
		
		String searchTarget = "";
		String searchWord = params.getSearchWord();
		int fromIndex = 0;
		if(params.getRangeStartColumn() != SearchCharParams.COLUMN_NO_SPECIFIED) {
			fromIndex = params.getRangeStartColumn()-1; //array index of column
		}
		
		if(skipHead && params.getFromColumn() > fromIndex) {
			fromIndex = params.getFromColumn();
		}
		
		if(params.isHexStr()) {
			searchTarget = record.getHex();
			searchWord = searchWord.toUpperCase();
			fromIndex *= 2;
		} else {
			searchTarget = record.getRecordDataAsString();
			if(!params.isCaseSensitive()) {
				searchTarget = searchTarget.toLowerCase();
				searchWord = searchWord.toLowerCase();
			}
		}
		
		// A single find runs the loop body once.
		boolean needLoop = findAll; //don't continue loop for single find

		do {
			int foundIndex = searchTarget.indexOf(searchWord, fromIndex);

			// A match at an odd offset would start in the middle of a byte, so the search moves
			// on.
			if(params.isHexStr()) { //in hex case, ignore the string pair half in column
				while(foundIndex != -1 && foundIndex <= searchTarget.length() && foundIndex%2 != 0) {
					foundIndex = searchTarget.indexOf(searchWord, foundIndex+1);
				}
			}
			
			if(foundIndex >= 0) {
				int endIndex = foundIndex + params.getSearchWord().length();
				int endRange = params.getRangeEndColumn()-1;
				if(params.isHexStr()) {
					endIndex -= 2;
					endRange *= 2;
				} else {
					endIndex--;
				}

				if(params.getRangeEndColumn() != SearchCharParams.COLUMN_NO_SPECIFIED) {
					if(endIndex >= endRange) { //if found index reached to the specified range, end finding
						needLoop = false;
						// continue in a do-while goes to the condition, which is now false, so any
						// match reaching the range end column minus 1 ends the search.
						continue;
					}
				}
				
				// Searching resumes after the match, so matches never overlap.
				fromIndex = endIndex+1;

				if(params.isHexStr()) {
					foundIndex /= 2;
					endIndex /= 2;
				}
				
				SearchCharResult result = new SearchCharResult();
				result.setStartColumn(foundIndex); 
				result.setEndColumn(endIndex);
				result.setMatchWord(searchWord);
				result.setHexStr(params.isHexStr());
				result.setRecord(record);
				result.setRecNo(resolveRecNumber(record));
				if(results == null) {
					results = new ArrayList<SearchCharResult>();
				}
				results.add(result);
			} else { //-1 is returning by no search target available
				needLoop = false;
			}
		} while(needLoop);
		return results;
	}
	
	/**
	 * Finds matches right to left, starting at the range end column, or the from column when
	 * skipHead is set and it is smaller, else at the end of the text; positions double in hex
	 * mode. Example: text "abcabc", word "bc", no range: from 6 it finds 4 (columns 4 to 5), then
	 * from 3 it finds 1 (columns 1 to 2). Results are prepended, so they come out left to right.
	 */
	private List<SearchCharResult> findBackwardCharInRec(RecType record, SearchCharParams params, boolean skipHead, boolean findAll) {
		
		List<SearchCharResult> results = null;
		
		String searchTarget = "";
		String searchWord = params.getSearchWord();

		if(params.isHexStr()) {
			searchTarget = record.getHex();
			searchWord = searchWord.toUpperCase();
		} else {
			searchTarget = record.getRecordDataAsString();
			if(!params.isCaseSensitive()) {
				searchTarget = searchTarget.toLowerCase();
				searchWord = searchWord.toLowerCase();
			}
		}
		
		int fromIndex = NOT_SET_FROM_INDEX;
		int rangeEnd = -1;
		if(params.getRangeEndColumn() != SearchCharParams.COLUMN_NO_SPECIFIED) {
			fromIndex = params.getRangeEndColumn();
			rangeEnd = fromIndex-1;
		}
		
		if(skipHead) {
			if(fromIndex == NOT_SET_FROM_INDEX || params.getFromColumn() < fromIndex) {
				fromIndex = params.getFromColumn();
			}
		}
		
		if(fromIndex == NOT_SET_FROM_INDEX) {
			fromIndex = searchTarget.length();
		} else if(params.isHexStr()) {
			fromIndex *= 2;
			if(rangeEnd != -1) {
				rangeEnd *= 2;
			}
		}
		
		boolean needLoop = findAll; //don't continue loop for single find

		do {
			// A start below 0 ends the search, and so does 0 for a single find.
			if(fromIndex < 0 || (fromIndex == 0 && !findAll)) {
				break;
			}
			
			int foundIndex = searchTarget.lastIndexOf(searchWord, fromIndex);
			
			if(params.isHexStr()) { //in hex case, ignore the string pair half in column
				while(foundIndex != -1 && foundIndex%2 != 0) {
					foundIndex = searchTarget.lastIndexOf(searchWord, foundIndex-1);
				}
			}
			

			if(foundIndex >= 0) {
				int endIndex = foundIndex + params.getSearchWord().length();
				int startRange = params.getRangeStartColumn()-1;
				if(params.isHexStr()) {
					endIndex -= 2;
					startRange *= 2;
				} else {
					endIndex--;
				}

				// A match before the range start ends the search; one that reaches past the range
				// end is skipped and the search moves left, though a single find still ends after
				// this pass; anything else is recorded.
				if(params.getRangeStartColumn() != SearchCharParams.COLUMN_NO_SPECIFIED && foundIndex < startRange) { //if found index reached to the specified range, end finding
					needLoop = false;
				} else if(rangeEnd != -1 && endIndex >= rangeEnd) {
					fromIndex = foundIndex-1;
				} else if(params.getRangeStartColumn() == SearchCharParams.COLUMN_NO_SPECIFIED || foundIndex >= startRange) {
					fromIndex = foundIndex-1;
					if(params.isHexStr()) {
						foundIndex /= 2;
						endIndex /= 2;
					}
					if(results == null) {
						results = new LinkedList<SearchCharResult>();
					}
					SearchCharResult result = new SearchCharResult();
					result.setStartColumn(foundIndex); 
					result.setEndColumn(endIndex);
					result.setMatchWord(searchWord);
					result.setHexStr(params.isHexStr());
					result.setRecord(record);
					result.setRecNo(resolveRecNumber(record));
					results.add(0, result);
				}
			} else { //-1 is returning by no search target available
				needLoop = false;
			}
		} while(needLoop);
		return results;
	}
	
	/**
	 * Prepares a preview of replacing one match without changing the record: the match span is
	 * swapped for the replacement in the text, or in the hex text with columns doubled, so columns
	 * 2 to 3 cover characters 4 to 8. A text replacement of a different length is converted to hex
	 * through a scratch RecType and the result is switched to hex. The output is cut to the
	 * maximum record length, doubled for hex.
	 */
	public SearchCharResult replaceChar(SearchCharResult result, String replacement) {
		StringBuilder sb = new StringBuilder();
		RecType rec = result.getRecord();
		
		String base = "";
		int begin = result.getStartColumn();
		int end = result.getEndColumn()+1;
		int lrecl = this.editor.getSessionProperties().getMaxRECL();
		if(result.isHexStr()) {
			base = rec.getHex();
			begin *= 2;
			end *= 2;
			lrecl *= 2;
		} else {
			base = rec.getRecordDataAsString();
			if(result.getMatchWord().length() != replacement.length()) {
				FMNXEDITFactory editFactory = FMNXEDITFactory.eINSTANCE;
				RecType dummyRec = editFactory.createRecType();
				dummyRec.setHex("");
				dummyRec.setRecordAsString(replacement);
				replacement = dummyRec.getHex();
				result.setHexStr(true);
				
				base = rec.getHex();
				begin *= 2;
				end *= 2;
				lrecl *= 2;
			}
		}
		sb.append(base.substring(0, begin));
		sb.append(replacement);
		sb.append(base.substring(end));
		
		if(sb.length() > lrecl) {
			sb.setLength(lrecl);
		}
		result.setMatchedString(base);
		result.setReplacedString(sb.toString());
		result.setReplaceWord(replacement);
		return result;
	}
	
	/**
	 * Each call gets a new replace ID from the replace manager; the result carries the first and
	 * last record numbers stored under it, or is null when nothing was replaced.
	 */
	public ReplaceCharResult replaceCharAll(SearchCharParams params, String replacement) throws Exception {
		
		boolean skipHeadLines = false;
		if(params.getStartRecNo() != null && !params.getStartRecNo().equals("") && !params.getStartRecNo().equals("--")) {
			skipHeadLines = true;
		}
		
		boolean skipTailLines = false;
		if(params.getEndRecNo() != null && !params.getEndRecNo().equals("") && !params.getEndRecNo().equals("--")) {
			skipTailLines = true;
		}

		ReplaceCharResult result = new ReplaceCharResult();
		
		result.setReplaceID(replacedManager.createReplaceID(zosResource.getName()));
		
		boolean replaced = false;
		if(params.isForward()) {
			replaced = replaceAllForwardTargets(params, replacement, skipHeadLines, skipTailLines, result);
		} else {
			replaced = replaceAllBackwardTargets(params, replacement, skipHeadLines, skipTailLines, result); 
		}
		
		if(replaced) {
			result.setStartRec(this.replacedManager.getStartRecordNumber(result.getReplaceID()));
			result.setEndRec(this.replacedManager.getEndRecordNumber(result.getReplaceID()));
			result.setForward(params.isForward());
			return result;
		} else {
			return null;
		}
	}
	
	/**
	 * Matches in the shown window are replaced in the model directly. With search-all, batches of
	 * 2000 records after the last one are searched; a batch with replacements is handed to the
	 * edit manager so the changes persist, and the new-record registrations of each batch are
	 * removed afterwards.
	 */
	private boolean replaceAllForwardTargets(SearchCharParams params, String replacement, boolean skipHeadLines, 
			boolean skipTailLines, ReplaceCharResult resultContaier) throws Exception {

		List<RecType> searchRecords = getShownRecords();
		boolean found = false;
		if(searchRecords != null) {
			List<SearchCharResult> founds = findForwardCharInRecords(
					params, searchRecords, skipHeadLines, skipTailLines, true, true);
			if(founds != null) {
				if(!founds.isEmpty()) {
					replaceTargets(resultContaier, founds, replacement, true);
					found = true;
				}
			}
		}

		if(params.isSearchAll()) { //continue with the records after the shown ones
			
			//prepare to load next cache records and input setting for search 
			RecType lastRec = searchRecords.get(searchRecords.size()-1);
			int loadSize = 2000;
			while(!isReachedToBottom(lastRec)) {
				String recStart = resolveRecNumber(lastRec);
				searchRecords = loadNextRecords(recStart, loadSize, false);
				List<SearchCharResult> founds = findForwardCharInRecords(
						params, searchRecords, skipHeadLines, skipTailLines, false, true);
				if(founds != null) {
					if(!founds.isEmpty()) {
						replaceTargets(resultContaier, founds, replacement, true);
						editManager.doPutCurrentChanges(searchRecords);
						found = true;
					}
				}
				
				//unregister meaningless new records
				for(RecType rec : searchRecords) {
					if(rec.isNew()) {
						editManager.unregisterNewRecord(rec);
					}
				}
				lastRec = searchRecords.get(searchRecords.size()-1);
			}
		}
		
		return found;
	}
	
	/**
	 * Backward mirror, loading batches before the first record until the top.
	 */
	private boolean replaceAllBackwardTargets(SearchCharParams params, String replacement, boolean skipHeadLines, 
			boolean skipTailLines, ReplaceCharResult resultContaier) throws Exception {
		
		List<RecType> searchRecords = getShownRecords();
		boolean found = false;
		if(searchRecords != null) {

			List<SearchCharResult> founds = findBackwardCharInRecords(
					params, searchRecords, skipHeadLines, skipTailLines, true, true);
			if(founds != null) {
				if(!founds.isEmpty()) {
					replaceTargets(resultContaier, founds, replacement, false);
					found = true;
				}
			}
		}
		
		if(params.isSearchAll()) { //continue with the records before the shown ones
			
			//prepare to load next records 
			RecType firstRec = searchRecords.get(0);
			int loadSize = 2000;
			while(!isReachedToTop(firstRec)) {
				String recStart = resolveRecNumber(firstRec);
				searchRecords = loadNextRecords(recStart, loadSize, true);
				List<SearchCharResult> founds = findBackwardCharInRecords(
						params, searchRecords, skipHeadLines, skipTailLines, false, true);
				if(founds != null) {
					if(!founds.isEmpty()) {
						replaceTargets(resultContaier, founds, replacement, false);
						editManager.doPutCurrentChanges(searchRecords);
						found = true;
					}
				}
				
				//unregister meaningless new records
				for(RecType rec : searchRecords) {
					if(rec.isNew()) {
						editManager.unregisterNewRecord(rec);
					}
				}
				firstRec = searchRecords.get(0);
			}
		}
		
		return found;
	}
	
	/**
	 * Matches arrive grouped by record, so consecutive results with the same record number form
	 * one group and one ReplacedInfo; the list is stored under the replace ID together with the
	 * scan direction.
	 */
	private void replaceTargets(ReplaceCharResult replaceResult, List<SearchCharResult> founds, 
			String replacement, boolean forward) throws Exception {
		//make chunk list, a record has multiple word match
		List<SearchCharResult> chunk = new ArrayList<SearchCharResult>();
		List<ReplacedInfo> replacedList = new ArrayList<ReplacedInfo>();
		SearchCharResult prev = null;
		for(SearchCharResult found : founds) {
			if(prev != null) {
				if(!prev.getRecNo().equals(found.getRecNo())) {
					ReplacedInfo info = createReplacedInfo(chunk, replacement);
					if(info != null) {
						replacedList.add(info);
					}
					chunk.clear();
				}
			}
			chunk.add(found);
			prev = found;
		}
		if(!chunk.isEmpty()) {
			ReplacedInfo info = createReplacedInfo(chunk, replacement);
			if(info != null) {
				replacedList.add(info);
			}
		}

		if(!replacedList.isEmpty()) {
			replacedManager.putReplacedInfos(replaceResult.getReplaceID(), replacedList, forward);
		}
	}
	
	/**
	 * Applies every match of one record: a text replacement is turned into hex, each match span is
	 * spliced in with its columns doubled, and the result is cut to the maximum record length or,
	 * for fixed-length records, padded with filler. The record's original hex and changed flag are
	 * stored before the new hex is written, so undo can restore both.
	 */
	private ReplacedInfo createReplacedInfo(List<SearchCharResult> chunk, String replacement) {
		
		if(chunk.isEmpty()) {
			return null;
		}
		
		int lrecl = this.editor.getSessionProperties().getMaxRECL();
		
		ReplacedInfo info = new ReplacedInfo();
		SearchCharResult first = chunk.get(0);
		boolean isHex = first.isHexStr();
		
		if(!isHex) {
			FMNXEDITFactory editFactory = FMNXEDITFactory.eINSTANCE;
			RecType dummyRec = editFactory.createRecType();
			dummyRec.setHex("");
			dummyRec.setRecordAsString(replacement);
			replacement = dummyRec.getHex();
			isHex = true;
		} 
		
		RecType targetRecord = first.getRecord();
		String baseStr = "";
		info.setBaseHexString(targetRecord.getHex());
		info.setModifiedRecord(targetRecord.isChg());
		if(isHex) {
			baseStr = info.getBaseHexString();
			lrecl *= 2;
		} else {
			baseStr = targetRecord.getRecordDataAsString();
		}
		
		StringBuilder sb = new StringBuilder();

		int baseHead = 0;

		// Example: base hex "00112233", one match at column 1, replacement hex "AABB": characters
		// 2 to 4 are replaced, giving "00AABB2233", which a maximum length of 4 bytes cuts to
		// "00AABB22". The splice needs the matches ascending and not overlapping.
		for(SearchCharResult elem : chunk) {
			int repStart = elem.getStartColumn();
			int repEnd = elem.getEndColumn()+1; 
			if(isHex) {
				repStart *= 2;
				repEnd *= 2;
			}
			sb.append(baseStr.substring(baseHead, repStart));
			sb.append(replacement);
			
			baseHead = repEnd;
		}
		
		sb.append(baseStr.substring(baseHead));
		
		if(sb.length() > lrecl) {
			sb.setLength(lrecl);
		} else if(this.editor.getSessionProperties().isFixedLen() && sb.length() < lrecl) {
			String filler = "";
			if(isHex) {
				filler = RECORD_FILLER_SPACE_HEX;
			} else {
				filler = RECORD_FILLER_SPACE_ASCII;
			}
			while(sb.length() < lrecl) {
				sb.append(filler);
			}
		}
		
		if(isHex) {
			targetRecord.setHex(sb.toString());
		} else {
			targetRecord.setRecordAsString(sb.toString());
		}
		targetRecord.setChg(true);
		
		info.setReplacedHexString(targetRecord.getHex());
		info.setRecNumber(resolveRecNumber(targetRecord));
		
		return info;
	}

	/**
	 * Undoes or redoes one replace-all: ReplacedInfos are read in pages of the manager's cache
	 * size, and each is applied to the matching shown record or to a loaded batch starting just
	 * before its number. Redo writes the replaced hex and marks the record changed; undo writes
	 * the original hex, restores the saved changed flag and sets updated. Batches are handed to
	 * the edit manager when left behind and at the end, and true is returned on completion.
	 */
	public boolean restoreReplacedCharAll(ReplaceCharResult replaceResult, boolean redo) throws Exception {
		
		String replaceID = replaceResult.getReplaceID();
		
		String startRec = null;
		String endRec = replaceResult.getEndRec();
		int loadSize = this.replacedManager.getCacheSize();
		
		List<ReplacedInfo> infos = null;
		List<RecType> loadedRecords = null;
		String loadedEndRec = null;

		boolean skipShownRangeCheck = false;
		do {
			infos = this.replacedManager.loadReplacedInfo(replaceID, startRec, loadSize, false);
			List<RecType> shownRecords = getShownRecords();
			String shownStartRec = resolveRecNumber(shownRecords.get(0));
			String shownEndRec = resolveRecNumber(shownRecords.get(shownRecords.size()-1));
			for(ReplacedInfo info : infos) {
				RecType targetRecord = null;
				
				// Once an info lies past the window end the window check is dropped for the rest
				// of the run, and later infos are looked up in loaded batches.
				if(!skipShownRangeCheck) { //if it is already known this replacement info is out of the current editing range, don't check anymore.
					int toShownStart = CacheRecordUtils.getRecordNumberDirection(info.getRecNumber(), shownStartRec);
					int toShownEnd = CacheRecordUtils.getRecordNumberDirection(info.getRecNumber(), shownEndRec);
					if(toShownEnd > 0) {
						skipShownRangeCheck = true;
					} else if(toShownStart >= 0 && toShownEnd <= 0) {
						// A number equal to the last shown record resolves to it directly.
						if(toShownEnd == 0) {
							targetRecord = shownRecords.get(shownRecords.size()-1);
							skipShownRangeCheck = true;
						} else {
							for(RecType rec : shownRecords) {
								String recNo = resolveRecNumber(rec);
								if(recNo.equals(info.getRecNumber())) {
									targetRecord = rec;
									break;
								}
							}
						}
					}
				}
				
				if(targetRecord == null) {
					if(loadedRecords == null) {
						//load only one record before the base record, then load records includeing 
						//the base record, because the edit cache entries between the shown and 
						//loaded base record aren't confirmed.
						String prevRec = loadPrevRecordNumber(info.getRecNumber());
						loadedRecords = loadNextRecords(prevRec, loadSize, false);
						loadedEndRec = resolveRecNumber(loadedRecords.get(loadedRecords.size()-1));
					} else { //if the replacement record number is out of the existing loaded range...
						int toLoadedEnd = CacheRecordUtils.getRecordNumberDirection(info.getRecNumber(), loadedEndRec);
						// The number lies past the loaded batch: its records go to the edit
						// manager before a new batch is loaded around this number.
						if(toLoadedEnd > 0) {
							editManager.doPutCurrentChanges(loadedRecords);
							String prevRec = loadPrevRecordNumber(info.getRecNumber());
							loadedRecords = loadNextRecords(prevRec, loadSize, false);
							loadedEndRec = resolveRecNumber(loadedRecords.get(loadedRecords.size()-1));
						}
					}
					for(RecType rec : loadedRecords) {
						String recNo = resolveRecNumber(rec);
						if(recNo.equals(info.getRecNumber())) {
							targetRecord = rec;
							break;
						}
					}
				}
				
				if(targetRecord != null) {
					if(redo) {
						targetRecord.setHex(info.getReplacedHexString());
						targetRecord.setChg(true);
					} else {
						targetRecord.setHex(info.getBaseHexString());
						targetRecord.setChg(info.isModifiedRecord());
						targetRecord.setUpdated(true);
					}
				}
			}
			// The next page starts from the last number of this one; paging stops at the end
			// record or after a short page.
			startRec = infos.get(infos.size()-1).getRecNumber();
		} while(!startRec.equals(endRec) && infos.size() >= loadSize && (infos != null && !infos.isEmpty()));
		
		if(loadedRecords != null) {
			editManager.doPutCurrentChanges(loadedRecords);
		}
		return true;
	}
}
