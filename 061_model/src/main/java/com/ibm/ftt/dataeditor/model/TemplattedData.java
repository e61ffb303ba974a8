package com.ibm.ftt.dataeditor.model;

import com.ibm.ftt.dataeditor.client.ClientDisconnectedException;
import com.ibm.ftt.dataeditor.client.ClientException;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.EditSessionProperties;
import com.ibm.ftt.dataeditor.model.datatypeconverters.AlphaNumericDataTypeConverter;
import com.ibm.ftt.dataeditor.model.datatypeconverters.DBCSConverter;
import com.ibm.ftt.dataeditor.model.displayline.DisplayLine;
import com.ibm.ftt.dataeditor.model.displayline.DisplayLineRecordIterator;
import com.ibm.ftt.dataeditor.model.displayline.record.Record;
import com.ibm.ftt.dataeditor.model.displayline.record.RecordComparator;
import com.ibm.ftt.dataeditor.model.displayline.record.RecordLayout;
import com.ibm.ftt.dataeditor.model.displayline.record.header.IRecordHeaderContainer;
import com.ibm.ftt.dataeditor.model.displayline.record.header.RecordHeader;
import com.ibm.ftt.dataeditor.model.displayline.record.header.RecordHeaderIterator;
import com.ibm.ftt.dataeditor.model.displayline.shadowline.ExcludedSet;
import com.ibm.ftt.dataeditor.model.displayline.shadowline.HiddenSet;
import com.ibm.ftt.dataeditor.model.displayline.shadowline.ShadowLine;
import com.ibm.ftt.dataeditor.model.displayline.shadowline.SuppressedSet;
import com.ibm.ftt.dataeditor.model.displayline.shadowline.UnselectedSet;
import com.ibm.ftt.dataeditor.model.event.IModelListener;
import com.ibm.ftt.dataeditor.model.event.ModelDisplayLineChangeEvent;
import com.ibm.ftt.dataeditor.model.event.ModelFieldChangeEvent;
import com.ibm.ftt.dataeditor.model.event.ModelMultiDisplayLineChangeEvent;
import com.ibm.ftt.dataeditor.model.event.ModelWindowChangeEvent;
import com.ibm.ftt.dataeditor.model.event.Resource;
import com.ibm.ftt.dataeditor.model.event.ResourceIterator;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.DEParseException;
import com.ibm.ftt.dataeditor.model.exception.KeyException;
import com.ibm.ftt.dataeditor.model.exception.ModelException;
import com.ibm.ftt.dataeditor.model.key.KSDSKey;
import com.ibm.ftt.dataeditor.model.key.KSDSKeyIndex;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Shell;

public class TemplattedData extends Resource implements IModelListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private List<RecordLayout> layouts;  						// List of RecordLayout objects
	private List<DisplayLine> displayLines;  					// List of DisplayLine objects 
	private KSDSKey key;  										// The key for the dataset 
	private KSDSKeyIndex keyIndex;  							// An index of the keys, mapping to a list of records/recordheaders
	private String datasetName;  								// Name on the mainframe of the file that this templatted data corresponds to
	private ArrayList<Record> modifiedRecordList;  				// List of modified Records (by header setModified())
	private int curLayout;  									// Current record layout (index of layouts array)
	private int startLayoutSymbol; 								// The symbol of the record layout that was present when this data was first loaded (may be changed by the user)
	private Object zosResource;  								// Corresponds to the file opened on zOS
	private EditSessionProperties sessionProperties;  			// Corresponds to the values in the session properties at time of session start
	private WindowManager windowManager;						// Manages all createWindow/stepWindow activity
	
	private boolean containsUnsupportedDatatype; 				// Indicates whether this templatted data contains an unsupported datatype
	
	
	public TemplattedData(String datasetName) {
		
		this.datasetName = datasetName;
		
		curLayout = 0;
		startLayoutSymbol = -1; //to start, there is no layout

		containsUnsupportedDatatype = false;
		
		layouts = null;
		displayLines = null;
		key = null;
		keyIndex = null;
		modifiedRecordList = new ArrayList<Record>();
		
		windowManager = new WindowManager(this, 1, 0);
	}
	
	/**
	 * Resets to an empty, unpopulated window. Only the top index is reset; the bottom index and
	 * shadow-line count are left as they were.
	 */
	public void setEmpty(){
	    windowManager.setTopLocalIndex(0);
        displayLines = new ArrayList<DisplayLine>(0);
	}
	
	/**
	 * Gets the name of the dataset this represents
	 * @return String name of the dataset
	 */
	public String getDatasetName() {
		return datasetName;
	}
	
	/**
	 * Sets the startLayoutSymbol for this file; used when saving to determine whether 
	 * the user has changed the layout at any point in order to handle conversion correctly
	 * @param startLayoutSymbol
	 */
	void setStartLayoutSymbol(int startLayoutSymbol){
		this.startLayoutSymbol = startLayoutSymbol;
	}
	
	/**
	 * Gets the displayLines list, creating an empty one if none exists yet
	 * @return the displayLines list
	 */
	List<DisplayLine> getDisplayLines(){
		
		if(displayLines == null)
			displayLines = new ArrayList<DisplayLine>();
		
		return displayLines;
	}
	
	/**
	 * Gets the layouts array
	 * @return layouts array
	 */
	List<RecordLayout> getLayouts(){
		return layouts;
	}
	
	/**
	 * Adds a generated record or shadow line into the model at the specified offset and fires events; if initializing,
	 * the records are not marked as new and the local window change event is not fired
	 * 
	 * DO NOT use this method to remove and re-add model objects to the model for the purpose of refreshing
	 * the view. Introducing cyclic dependencies in the model such as this will result in StackOverflow
	 * errors
	 *   
	 * @param index offset within the buffer
	 * @param displayLine object to add into the buffer for the EditData
	 * @param initializing are we initializing or not?
	 * @throws ConversionException
	 * @throws DEParseException
	 * @throws KeyException
	 * @throws ModelException
	 */
	public void addDisplayLine(int index, DisplayLine displayLine, boolean initializing) throws ConversionException, DEParseException, KeyException, ModelException {
		
		setupDisplayLines();
		
		if(!initializing){
			//check for key duplicates and add to modifiedRecordList
			ResourceIterator<Record> recordIterator = displayLine.getRecordIterator();
			while(recordIterator.hasNext()){
				Record curRecord = recordIterator.next();
				
				RecordHeader curHeader = curRecord.getHeader();
				
				//iterate back to find anchor/header
				RecordHeaderIterator recIter = new RecordHeaderIterator(index, displayLines);
				
				int seqIndex = 0;
				RecordHeader prevHeader = null;
				
				if(recIter.hasPrevious()){
					prevHeader = recIter.previous().getHeader();
					recIter.next();
				}
				else
					prevHeader = windowManager.getPreviousRecordHeader();
				
				// The new record goes directly after the previous header's group. It takes that
				// header's ID and the next sequence number, so with a previous sequence number of
				// 4 the new record gets 5.
				seqIndex = prevHeader.getSequenceNumber() + 1;
					
				curHeader.setNew(prevHeader.getID(), seqIndex++);	
				
				curHeader.setRemoteIndex(prevHeader.getRemoteIndex());
				
				//forward traversal of all records associated with the new record
				while(recIter.hasNext()){
					IRecordHeaderContainer next = recIter.next();
					if(!Arrays.equals(next.getHeader().getID(), curHeader.getID()))
						break;
					else
						next.getHeader().setSequenceNumber(seqIndex++);
				}
				
				//keyIndex checking for key
				if(key != null){
					keyIndex.handleKeyAddition(curRecord);
				}
						
				modifiedRecordList.add(curRecord);
				
				// The dirty event fires only when the list goes from empty to one record, so
				// listeners see a single notification per dirty period.
				if(modifiedRecordList.size() == 1)
					fireModelDirtyEvent();
				
			}
		}
			
		//make sure that we do not have consecutive shadow lines, before adding to model
		DisplayLine above = displayLines.size() > 0 && index > 0 ? displayLines.get(index-1) : null;
		// The line below is the element currently at the insertion point.
		DisplayLine below = displayLines.size() > 0 && index < displayLines.size() ? displayLines.get(index) : null;
		
		if((above == null || !(above.mergeBeginning(displayLine))) && (below == null || !(below.mergeEnd(displayLine))))				
			displayLines.add(index, displayLine);
		
		//need to add the listener after checking the merge above and below
		displayLine.addModelListener(this);
		displayLine.setParent(this);
		
		//fire
		fireModelDisplayLineChangeEvent(new ModelDisplayLineChangeEvent(displayLine, this, ModelDisplayLineChangeEvent.FMIDisplayLineOperation.ADD));
		
		//update model window indices
		
		if(displayLine instanceof ShadowLine)
			windowManager.setNumShadowLines(windowManager.numShadowLines() + 1);
		
		// A top local index of 0 means the window is empty, so the first added line sets it to 1.
		// Every add also extends the bottom index by one.
		if(windowManager.getTopLocalIndex() == 0)
			windowManager.setTopLocalIndex(1) ;
		windowManager.setBottomLocalIndex(windowManager.getBottomLocalIndex() + 1);
		fireModelWindowChangeEvent(new ModelWindowChangeEvent(this, windowManager.getTopRemoteIndex(), windowManager.getBottomRemoteIndex(), windowManager.numRecords()));
			
		// While initializing, only the remote-range window event fires. The local-range event is
		// left for windowInitialized.
		if(!initializing)
			fireModelWindowChangeEvent(new ModelWindowChangeEvent(this, windowManager.getTopLocalIndex(), windowManager.getBottomLocalIndex(), windowManager.numRecords()));
	
	}
	
	/**
	 * Adds a shadow line to the end of the file
	 * @param recordSet shadow line to add
	 * @throws ConversionException
	 * @throws DEParseException
	 * @throws ModelException
	 * @throws KeyException
	 */
	public void addDisplayLine(HiddenSet recordSet) throws ConversionException, DEParseException, ModelException, KeyException {
		setupDisplayLines();
		addDisplayLine(displayLines.size(), recordSet, false);
	}
	
	/**
	 * Adds an array of display lines into model at the specified offset, passing on the initializing flag to addDisplayLine(...)
	 * @param index the offset into the buffered area
	 * @param displayLines The array of display lines to be added to this file representation
	 * @param initializing are we initializing or not?
	 * @throws ConversionException
	 * @throws DEParseException
	 * @throws ModelException
	 * @throws KeyException
	 */
	public void addDisplayLines(int index, List<DisplayLine> displayLines, boolean initializing) throws ConversionException, DEParseException, ModelException, KeyException  {
		if(this.displayLines == null)
			this.displayLines = new ArrayList<DisplayLine>();
		
		for(DisplayLine dL : displayLines){
			addDisplayLine(index++, dL, initializing);
		}
	}
	
	/**
	 * Adds an array of display lines into model at the end of the buffered area, passing on the initializing flag to addDisplayLine(...) 
	 * @param displayLines The array of display lines to be added to this file representation
	 * @param initializing boolean initializing
	 * @throws ConversionException
	 * @throws DEParseException
	 * @throws ModelException
	 * @throws KeyException
	 */
	public void addDisplayLines(List<DisplayLine> displayLines, boolean initializing) throws ConversionException, DEParseException, ModelException, KeyException {
		setupDisplayLines();
		addDisplayLines(this.displayLines.size(), displayLines, initializing);
	}

	/**
	 * Prepares model for adding display lines
	 * Initializes the array of DisplayLines to an ArrayList<DisplayLine>() if it is null
	 */
	private void setupDisplayLines(){
		if(displayLines == null){
			displayLines = new ArrayList<DisplayLine>();
		}
	}
	
	/**
	 * Generates a new record with the current RecordLayout and array of definingObjects (for use in creating records with dependencies)
	 * and adds it to the model at the specified offset
	 * @param layout RecordLayout requested for the new record (the current layout is used)
	 * @param definingObjects int array of elements that the new record depends on
	 * @param recordOffset index in the buffered area where the record should be inserted 
	 * @throws ConversionException
	 * @throws DEParseException
	 * @throws ModelException
	 * @throws KeyException
	 */
	public void addRecord(RecordLayout layout, int[] definingObjects, int recordOffset) throws ConversionException, DEParseException, ModelException, KeyException {
		
		//generate a new record and build it based on defaults
		Record newRecord = new Record(layouts.get(curLayout), this);
		
		newRecord.buildDefaultRecord(definingObjects);
		addDisplayLine(recordOffset, newRecord, false);
	}
	
	/**
	 * Generates a new record at the specified offset in the buffered area
	 * @param layout the RecordLayout requested for the new Record
	 * @param recordOffset index in the buffered area where the record should be inserted 
	 * @throws ConversionException
	 * @throws DEParseException
	 * @throws ModelException
	 * @throws KeyException
	 */
	public void addRecord(RecordLayout layout, int recordOffset) throws ConversionException, DEParseException, ModelException, KeyException {
		addRecord(layout, null , recordOffset);
	}
	
	/**
	 * Gets the previous DisplayLine relative to the specified DisplayLine
	 * @param dl DisplayLine to query
	 * @return the previous DisplayLine
	 * @throws ModelException if the DisplayLine is not in the model
	 */
	private DisplayLine getPreviousDisplayLine(DisplayLine dl) throws ModelException{
		
		DisplayLine previousLine = null;
		boolean foundIt = false;
		for(DisplayLine d : displayLines){
			if(d == dl){
				foundIt = true;
				break;
			}else{
				previousLine = d;
			}
		}
		
		if(!foundIt){
			throw new ModelException(Messages.getString("TemplattedData.Error.SaveRecordNotFound")); //$NON-NLS-1$
		}
		return previousLine;
	}
	
	/**
	 * Removes a specific display line from the EditData model; handles shifting following records, updating
	 * headers and remote indices
	 * 
	 * @param displayLine displayLine object to remove from the model
	 * @throws ModelException for a variety of caught-and-rethrown exceptions
	 * @throws KeyException 
	 */
	public void removeDisplayLine(DisplayLine displayLine) throws ModelException, KeyException {
		
		if(this.displayLines == null)
			return;
		
		ResourceIterator<Record> iterator = displayLine.getRecordIterator();
		
		while(iterator.hasNext()){
			Record curRecord = iterator.next();
			
			//update modifiedRecords, etc...
			if(curRecord.getHeader().isNew()){ // because then it's not on the mainframe
				modifiedRecordList.remove(curRecord);
				if(modifiedRecordList.size() == 0)
					fireModelCleanEvent();
			}
			else if(curRecord.getHeader().isModified()) //was modified, change to unmodified, will be removed below
				curRecord.getHeader().setUnmodified();
			else if (curRecord.getHeader().isDeleted()) //error state - shouldn't possibly get to this
				throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_UNKNOWN_INTERNAL);
			else{ //neither of the above
				modifiedRecordList.add(curRecord);
				if(modifiedRecordList.size() == 1)
					fireModelDirtyEvent();
			}
				
			curRecord.getHeader().setDeleted(); //does everything necessary for the header
			
			//shift remaining records
			RecordHeaderIterator recIter = new RecordHeaderIterator(curRecord, displayLines);
		
			RecordHeader previousHeader = null;
		
			// A sequence number of 0 marks the anchor of an ID group; removing it changes how the
			// following members are renumbered.
			boolean wasAnchor = curRecord.getHeader().getSequenceNumber() == 0;
		
			if(!recIter.hasPrevious())
				previousHeader = windowManager.getPreviousRecordHeader();
			else{
				previousHeader = recIter.previous().getHeader();
				recIter.next(); //step back up
		    }
			
		    // This second next() moves past the record being deleted so the loop below starts at
		    // the first record after it.
		    recIter.next(); //position of the record we're deleting
			
			//previousHeader now is the *REAL* previous header, anchor to update
			int nextSequenceNumber = previousHeader.getSequenceNumber() + 1;
	
			// Followers sharing the deleted record's ID are moved onto the previous header's ID
			// and remote index. When a non-anchor is removed, each follower's sequence number
			// drops by one.
			while(recIter.hasNext()){
				IRecordHeaderContainer nextContainer = recIter.next();
				RecordHeader nextHeader = nextContainer.getHeader();
				if(Arrays.equals(nextHeader.getID(), curRecord.getHeader().getID())){
					
					nextHeader.setID(previousHeader.getID());
					nextHeader.setRemoteIndex(previousHeader.getRemoteIndex());
					int prevSeqNumber = previousHeader.getSequenceNumber();
					
					if(!wasAnchor){ //decrement id - simple case
						nextHeader.setSequenceNumber(nextHeader.getSequenceNumber() - 1);
					}else{			//could be removing an anchor and all subsequent records/lines
						// When an anchor is removed after a previous header whose sequence number
						// is above 0, followers continue that header's numbering. When that
						// sequence number is 0, they keep their own numbers.
						if(wasAnchor && prevSeqNumber > 0){ //promote the next to be anchor
							nextHeader.setSequenceNumber(nextSequenceNumber++);
						}
						//else do nothing
					}
				}
				else 
					break;
			}
		
			// setDeleted is called a second time, after the followers have been re-pointed.
			curRecord.getHeader().setDeleted(); 
		
			//update the local window, keyIndex checking for key
			windowManager.setBottomLocalIndex(windowManager.getBottomLocalIndex() - 1);
			fireModelWindowChangeEvent(new ModelWindowChangeEvent(this, windowManager.getTopRemoteIndex(), windowManager.getBottomRemoteIndex(), windowManager.numRecords()));
			
			if(key != null)
				keyIndex.handleKeyDeletion(curRecord);
		}
				
		displayLines.remove(displayLine);	
		displayLine.removeModelListener(this)	;
		displayLine.setParent(null);
		
		if(displayLine instanceof ShadowLine){
			windowManager.setNumShadowLines(windowManager.numShadowLines() - 1);
		}
		
		//fire the model event for Display Line removal
		try{
			fireModelDisplayLineChangeEvent(new ModelDisplayLineChangeEvent(displayLine, this, ModelDisplayLineChangeEvent.FMIDisplayLineOperation.REMOVE));
		}
		catch(KeyException ke){
			throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_UNKNOWN_INTERNAL);
		}
		
	}
	
	/**
	 * Removes the specified line from being displayed on the View.  This does not actually delete
	 * the record and should only be used with Shadow Lines.
	 * @param index to remove the display line from the display
	 * @throws ModelException
	 */
	public void removeDisplayLineFromView(int index) throws ModelException {
		
		//check bounds
		if(index < 0 || index >= this.displayLines.size()) return;
		
		DisplayLine displayLine = this.displayLines.get(index);
		
		displayLines.remove(index);
		displayLine.removeModelListener(this);
		
		//fire the model event for Display Line removal
		try{
			fireModelDisplayLineChangeEvent(new ModelDisplayLineChangeEvent(displayLine, this, ModelDisplayLineChangeEvent.FMIDisplayLineOperation.REMOVE_FROM_VIEW));
		}
		catch(KeyException ke){
			throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_UNKNOWN_INTERNAL);
		}
	}
	
	/**
	 * Adds the specified display lines to the view at the specified index.  This does not actually
	 * add a display line to the model and should be used for Shadow Lines only when expanding a 
	 * shadow line set on the View 
	 * @param index to add a DisplayLine
	 * @param newDisplayLines to add at the given index
	 * @throws ModelException
	 */
	public void addDisplayLinesToView(int index, Collection<DisplayLine> newDisplayLines) throws ModelException {
		
		//check bounds
		if(index < 0 || index > this.displayLines.size()) return;
		
		displayLines.addAll(index, newDisplayLines);
		
		DisplayLine[] dLArr = newDisplayLines.toArray(new DisplayLine[0]);
				
		//fire the model event for Display Line adding to view
		try{
			fireModelMultiDisplayLineChangeEvent(new ModelMultiDisplayLineChangeEvent(dLArr, null,
					null, null, this));
		}
		catch(KeyException ke){
			throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_UNKNOWN_INTERNAL);
		}
	}
	
	/**
	 * Simultaneously adds and removes the specified display lines to the View based on the given
	 * index to start adding.
	 * @param addIndex to add the DisplayLines to
	 * @param newLines to add to the view
	 * @param removeLines to remove to the view
	 * @throws ModelException
	 */
	public void addRemoveDisplayLinesFromView(int addIndex, List<DisplayLine> newLines, List<DisplayLine> removeLines)
		throws ModelException{
	
		addRemoveDisplayLinesFromView(addIndex, newLines, removeLines, true);
	}
	
	/**
	 * Simultaneously adds and removes the specified display lines to the View based on the given
	 * index to start adding.
	 * @param addIndex to add the DisplayLines to
	 * @param newLines to add to the view
	 * @param removeLines to remove to the view
	 * @param updateIndices whether the local window indices should be updated
	 * @throws ModelException
	 */
	public void addRemoveDisplayLinesFromView(int addIndex, List<DisplayLine> newLines, List<DisplayLine> removeLines,
			boolean updateIndices)
		throws ModelException {
		
		//check bounds
		if(addIndex < 0 || addIndex > this.displayLines.size()) return;
		
		DisplayLine[] addDLArr;
		DisplayLine[] removeDLArr;
		
		addDLArr = newLines != null ? newLines.toArray(new DisplayLine[0]) : null;
		removeDLArr = removeLines != null ? removeLines.toArray(new DisplayLine[0]) : null;
		
		List<DisplayLine> changedDL = new ArrayList<DisplayLine>();
		
		//for the scrollbar
		if(newLines != null && updateIndices)
			for(DisplayLine dl : newLines){
				if(addIndex == 0){
					windowManager.setTopLocalIndex(windowManager.getTopLocalIndex() - (int)dl.getNumRecordsRepresented());
				}else{
					windowManager.setBottomLocalIndex(windowManager.getBottomLocalIndex() + (int)dl.getNumRecordsRepresented());
				}
			}

		if(removeLines != null && updateIndices){
			for(DisplayLine dl : removeLines){
				if(addIndex == 0){
					windowManager.setBottomLocalIndex(windowManager.getBottomLocalIndex() - (int)dl.getNumRecordsRepresented());
				}else{
					windowManager.setTopLocalIndex(windowManager.getTopLocalIndex() + (int)dl.getNumRecordsRepresented());
				}
			}
		}
		
		//check if paging down - potential merge at the bottom
		if(newLines != null && addIndex != 0 && displayLines.size() != 0){
			
			DisplayLine topLine = newLines.get(0);
			DisplayLine bottomExisting = displayLines.get(displayLines.size() - 1);
			
			//the merge of the top-most line will first be removed to avoid conflict
			//with the following merge of the existing end of the deque. It will then 
			//be added just below
			if((removeLines == null || !removeLines.contains(bottomExisting))
					&& bottomExisting.mergeEnd(topLine)){
			
				newLines.remove(0);
				changedDL.add(displayLines.get(displayLines.size() - 1));
			}
		}
		//check if paging up - potential merge at the top
		else if(newLines != null && displayLines.size() != 0 && addIndex != displayLines.size()){
			
			DisplayLine bottomLine = newLines.get(newLines.size() - 1);
			DisplayLine topExisting = displayLines.get(addIndex);
			
			//the merge of the bottom-most line will first be removed to avoid conflict
			//with the following merge below it. It will then be added just above
			if((removeLines == null || !removeLines.contains(topExisting))	
					&& topExisting.mergeBeginning(bottomLine)){
			
				newLines.remove(newLines.size() - 1);
				changedDL.add(displayLines.get(addIndex));
			}
		}
		

		// When every new line was merged away, no ADD array is sent, so listeners get only changed
		// or removed lines.
		if(newLines != null && newLines.size() != 0)
			displayLines.addAll(addIndex, newLines);
		else
			addDLArr = null;
		
		if(removeLines != null)
			displayLines.removeAll(removeLines);
		
		DisplayLine[] changedArr = changedDL.size() != 0 ? changedDL.toArray(new DisplayLine[0]) : null;
		
		// An empty remove array is sent as null, the same as when nothing was passed.
		if(removeDLArr != null && removeDLArr.length == 0) removeDLArr = null;
		
		//fire the model event for Display Line removal
		try{
			fireModelMultiDisplayLineChangeEvent(new ModelMultiDisplayLineChangeEvent(addDLArr, removeDLArr, null, 
							changedArr, this));
		}
		catch(KeyException ke){
			throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_UNKNOWN_INTERNAL);
		}
	}
	
	/**
	 * Removes all display lines from the view.
	 * 
	 * @throws ModelException
	 */
	public void clearDisplayLines() throws ModelException {
		if (displayLines.size() == 0) {
			return;
		}
		
		// Listeners receive the REMOVE event while the lines are still in the list; the list is
		// cleared only after the event returns.
		DisplayLine[] removeLines = displayLines.toArray(new DisplayLine[0]);

		// fire the model event for Display Line removal
		try {
			fireModelMultiDisplayLineChangeEvent(new ModelMultiDisplayLineChangeEvent(null,
					removeLines, null, null, this));
		} catch (KeyException ke) {
			throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_UNKNOWN_INTERNAL);
		}
		
		displayLines.clear();
	}
	
	/**
	 * Adds the specified RecordLayout to the model (methods allows for one record layout or many)
	 * @param layout RecordLayout object to add
	 * @throws ModelException if the model cannot process the layout 
	 * @throws KeyException if the model cannot process the layout
	 */
	public void addRecordLayout(RecordLayout layout) throws ModelException, KeyException{
		
		if(layouts == null){
			layouts = new ArrayList<RecordLayout>();
		}
		layouts.add(layout);
	}
	
	/**
	 * Adds a Collection of RecordLayouts into the Data
	 * @param layouts RecordLayouts to add
	 * @throws ModelException if the model cannot process the layout 
	 * @throws KeyException if the model cannot process the layout
	 */
	public void addRecordLayout(List<RecordLayout> layouts) throws ModelException, KeyException{
	
		if(this.layouts == null){
			this.layouts = new ArrayList<RecordLayout>();
		}
		this.layouts.addAll(layouts);
	}
	
	/**
	 * Removes the specified RecordLayout from the EditData model
	 * @param layout RecordLayout object to remove from the model
	 * @throws ModelException
	 */
	public void removeRecordLayout(RecordLayout layout) throws ModelException{
		if(layouts != null)
			layouts.remove(layout);
	}
	
	/**
	 * @see com.ibm.ftt.dataeditor.model.event.IModelListener#handleFieldChangeEvent(ModelFieldChangeEvent)
	 */
	@Override
	public void handleFieldChangeEvent(ModelFieldChangeEvent event) throws ModelException{
		
		fireModelFieldChangeEvent(event);
	}

	/**
	 * This method passes the display line change event to all registered 
	 * listeners of the resource.
	 * This method should be called by a 
	 * DisplayLine (or subclass thereof) when appropriate.
	 * @param event The display line change event to send to registered listeners of the resource
	 * @throws ModelException if the event cannot be processed by the model
	 */
	@Override
	public void handleDisplayLineChangeEvent(ModelDisplayLineChangeEvent event) throws ModelException{
		fireModelDisplayLineChangeEvent( event);
	}

	/**
	 * This method passes the multi-display line change event to all registered 
	 * listeners of the resource.
	 * This method should be called by a 
	 * DisplayLine (or subclass thereof) when appropriate.
	 * @param event The display line change event to send to registered listeners of the resource
	 * @throws ModelException if the event cannot be processed by the model
	 */
	@Override
	public void handleMultiDisplayLineChangeEvent(ModelMultiDisplayLineChangeEvent event) throws ModelException {
		fireModelMultiDisplayLineChangeEvent( event);
	}
	

	/**
	 * Adds modifiedRecord to the modifiedRecordList if it's not there, and fires the model dirty event if necessary
	 * @param modifiedRecord Record that has been modified 
	 */
	public void setChildModified(Record modifiedRecord) {
		if(!modifiedRecordList.contains(modifiedRecord)){
			modifiedRecordList.add(modifiedRecord);
			if(modifiedRecordList.size() == 1)
				fireModelDirtyEvent();
		}
	}
	
	/**
	 * Gets the currently used record layout
	 * @return current record layout
	 */
	public RecordLayout getCurLayout() {
		return layouts.get(curLayout);
	}

	/**
	 * Attempts to merge the line above into the beginning of the line below; removes the line above if merged
	 * @param above
	 * @param below 
	 * @return true if the lines were merged
	 */
	private boolean attemptMergeBelow(DisplayLine above, DisplayLine below){
	
		//attempts to merge with the shadow line below
		if(below != null && below.mergeBeginning(above))
		{
			displayLines.remove(above); 	//no need to do the unsetting if merging
			return true;
		}
		
		return false;
	}

	/**
	 * Attempts to merge the line below into the end of the line above; removes the line below if merged
	 * @param above
	 * @param below 
	 * @return true if the lines were merged
	 */
	private boolean attemptMergeAbove(DisplayLine above, DisplayLine below){
		
		//attempts to merge with the shadow line above
		if(above != null && above.mergeEnd(below)){
			displayLines.remove(below); 	    //no need to do the unsetting if merging
			return true;
		}
		
		return false;
	}
	
	public int numDisplayLines(){
		if(displayLines == null)
			return 0;
		else
			return displayLines.size();
	}
	

	/**
	 * Assesses the position that the record is currently at, creates a HiddenSet object to hide the specified record
	 * and join with adjacent hidden sets if present.
	 * @param toHide
	 * @param hiddenSetType type of HiddenSet to create
	 * @throws ModelException
	 * @throws KeyException 
	 */
	public void hideRecord(Record toHide, Class<? extends HiddenSet> hiddenSetType) throws ModelException, KeyException{
		
		// calculate the insertion point in the windows display lines
		int index = displayLines.indexOf(toHide);
		if(index == -1){
			throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_INVALID_DISPLAY_LINE);
		}
		
		//generate hidden set to insert
		HiddenSet newHiddenSet = null;
		try {
			// The HiddenSet subtype must have an accessible no-argument constructor. Any
			// reflection failure is reported as an invalid shadow line.
			newHiddenSet = hiddenSetType.newInstance();
		}
		catch (Exception e) {
			throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_INVALID_SHADOW_LINE);
		}
		newHiddenSet.setParent(this);
		toHide.setParent(newHiddenSet);
		toHide.addModelListener(newHiddenSet);
		newHiddenSet.addRecord(toHide);
		
		//get adjacent shadow lines, if present (above and below in buffer)
		DisplayLine above = index >= 1 ? displayLines.get(index-1) : null;
		DisplayLine below = index < displayLines.size() - 1 ? displayLines.get(index+1) : null;
		
		toHide.removeModelListener(this);
		removeDisplayLineFromView(index);
		
		// If the set merges into the line above, the line below may then merge into it too. In
		// that case the line below, now at position index, is removed from the view as well.
		if(above != null && above.mergeEnd(newHiddenSet)){
			DisplayLine removed[] = null;
			DisplayLine changed[] = new DisplayLine[1];
			changed[0] = above;
			if(below != null && above.mergeEnd(below)){
				removed = new DisplayLine[2];
				removed[1] = below;
				removeDisplayLineFromView(index);
			}else{
				removed = new DisplayLine[1];
			}
			
			removed[0] = toHide;
			fireModelMultiDisplayLineChangeEvent(new ModelMultiDisplayLineChangeEvent(null, removed, null, changed, this));
		}
		else if(below != null && below.mergeBeginning(newHiddenSet)){
			fireModelDisplayLineChangeEvent(new ModelDisplayLineChangeEvent(below, this, ModelDisplayLineChangeEvent.FMIDisplayLineOperation.CHANGE));
		}
		else{
			DisplayLine removed[] = new DisplayLine[1];
			DisplayLine added[] = new DisplayLine[1];
			
			removed[0] = toHide;
			added[0] = newHiddenSet;
			
			displayLines.add(index, newHiddenSet);
			
			fireModelMultiDisplayLineChangeEvent(new ModelMultiDisplayLineChangeEvent(added, removed, null, null, this));
		}
		
	}
	
	/**
	 * Assesses the position that the record is currently at, removes the record from any existing shadow lines (splitting up these lines as necessary) and displays the record
	 * @param visible
	 * @throws ModelException
	 * @throws KeyException 
	 */
	public void makeRecordVisible(Record visible) throws ModelException, KeyException{
		
		if(!( visible.getParent() instanceof HiddenSet)){
			throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_INVALID_SHADOW_LINE);
		}
		
		HiddenSet containingSet = (HiddenSet)visible.getParent();
		
		// calculate the insertion point in the windows display lines
		int index = displayLines.indexOf(containingSet);
		if(index == -1){
			throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_INVALID_SHADOW_LINE);
		}
		
		// The containing set may split into several lines around the visible record. All of them
		// replace the set at its old position, each with this model as parent and listener.
		ArrayList<DisplayLine> newLines = containingSet.removeRecordandSplit(visible);
		
		for(DisplayLine line : newLines){
			line.setParent(this);
			line.addModelListener(this);
		}
		
		displayLines.remove(index);
		displayLines.addAll(index, newLines);
		
		fireModelMultiDisplayLineChangeEvent(new ModelMultiDisplayLineChangeEvent(newLines.toArray(new DisplayLine[0]), new DisplayLine[]{containingSet}, null, null, this));
	}
	
	/**
	 * Saves the displayLines to the specified file
	 * @param fileName name of the file to write
	 */
	public void saveToFile(String fileName) {
		try {
			OutputStream fout = new FileOutputStream(fileName);
			
			// Each line's full EBCDIC bytes are written back to back with no separators. I/O
			// errors are printed, not rethrown, and a failed write leaves the stream unclosed.
			for(DisplayLine d : displayLines){
			
				fout.write(d.getFullEbcdic());
			
			}
			
			fout.close();
			
		} catch (FileNotFoundException fe) {
			fe.printStackTrace();
		} catch (IOException ie) {
			ie.printStackTrace();
		}
	}
	
	/**
	 * Sums the full EBCDIC widths of the given records
	 * @param recordList records to measure, may be null
	 * @return total number of bytes
	 * @throws ModelException
	 */
	public int  getNumBytes(ArrayList<Record> recordList) throws ModelException{
		int byteWidth = 0;
		
		if(recordList != null){
			for(Record r : recordList){
				byteWidth += r.getFullEBCDICWidth();
			}
			
			return byteWidth;
		}
		
		return byteWidth;
	}
	
	/**
	 * Saves the modified records to the mainframe
	 * @param monitor used to track the save status on the mainframe
	 * @return true if the save succeeded
	 * @throws ModelException
	 * @throws ClientException 
	 */
	public boolean saveToFM(IProgressMonitor monitor) throws ModelException, ClientException {
		
		// This starts at 0 and goes up by 1 for each new record and down by 1 for each deleted
		// one. For example, 2 new and 1 deleted give +1, which is applied to the remote total once
		// the save succeeds.
		int datasetSizeChange = 0; //+1 per new record, -1 per deleted record
		
		//handle duplicate keys first
		if(keyIndex != null && keyIndex.containsDuplicates())
			throw new ModelException(Messages.getString("TemplattedData.Error.DupeKeys")); //$NON-NLS-1$
		
		//sort the modified records
		Collections.sort(modifiedRecordList, new RecordComparator());
		
		int byteWidth = 0;
		int numRecords = 0;
		
		int curWidth = getNumBytes(modifiedRecordList);
		
		if(curWidth != 0){
			byteWidth += curWidth;
			numRecords += modifiedRecordList.size();
		}
		
		// An empty modified list, or one whose records total zero bytes, aborts the save with an
		// error instead of sending an empty payload.
		if(byteWidth == 0)
			throw new ModelException(Messages.getString("TemplattedData.Error.NoSaveData")); //$NON-NLS-1$
		
		// The save payload is a 4-byte big-endian record count followed by each modified record's
		// full EBCDIC bytes in sorted order. For example, 3 records of 80 bytes give 244 bytes.
		byte[] saveBytes = new byte[byteWidth + 4]; //extra 4 bytes for the record count
		
		ByteBuffer buf = ByteBuffer.allocate(byteWidth + 4);
		
		//put the int for the record count, then header/data
		buf.putInt(numRecords);
		
		//assemble byte string to write
		if(modifiedRecordList != null){
			for(Record key : modifiedRecordList){
				if(key.getHeader().isNew()){
					datasetSizeChange++;
				}else if(key.getHeader().isDeleted())
					datasetSizeChange--;
				buf.put(key.getFullEbcdic());
			}
		}
			
		// flip() resets the position to 0 so get() copies the whole buffer, from the count through
		// the last record, into saveBytes.
		buf.flip();
		buf.get(saveBytes);
		
		// The returned symbol is discarded; only the call itself happens here, before any
		// connection attempt.
		getLayoutChangeSymbol(true);
				
		boolean saveWorked = false;
		
		try{
			
			if(!windowManager.haveConnectionToFM()){
				windowManager.setConnectedToFM(ClientUtilities.reconnectToFM(monitor, zosResource, windowManager.getTopRemoteIndex(), sessionProperties)); 
			}
			
			
			// Reconnection may fail without throwing; in that case the save reports false and
			// modifiedRecordList keeps every pending record.
			if(!windowManager.haveConnectionToFM()){
				return false;
			}
			
			saveWorked = ClientUtilities.saveToFM(monitor, zosResource, saveBytes);
		}catch(ClientDisconnectedException ce){
			windowManager.setConnectedToFM(false);
			throw new ModelException("DISC");
		}
		
		// The remote total and the pending list are only updated once the server confirms the
		// save, so a failed save can be retried with the same records.
		if(saveWorked){
			
			windowManager.updateTotalRemoteRecords(datasetSizeChange);
			
			modifiedRecordList.clear();
		}
		
		return saveWorked;
	}

	Integer getLayoutChangeSymbol(boolean force) {
		if(force)
			return new Integer(layouts.get(curLayout).getSymbol());
		// Returns null when the current layout still has the symbol recorded at load. Otherwise,
		// or whenever force is true, it returns the current symbol.
		return layouts.get(curLayout).getSymbol() == startLayoutSymbol ? null : new Integer(layouts.get(curLayout).getSymbol());
	}
	
	/**
	 * Gets the key for this file
	 * @return KSDSKey key
	 */
	public KSDSKey getKey(){
		return key;
	}
	
	/**
	 * Checks if the data has a key
	 * @return true if the data has a key
	 */
	public boolean hasKey(){
		if(key != null) return true;
		else return false;
	}
	
	/**
	 * Checks if the data type allows shifting records
	 * @return true if the data can support shifting
	 */
	public boolean canShiftRecords(){
		if(key == null) return true;
		else return false;
	}
	
	/**
	 * KSDSKeyIndex should only be accessed once for any key-related operations from here
	 * @return KSDSKeyIndex
	 */
	public KSDSKeyIndex getKeyIndex(){
		return keyIndex;
	}
	
	/**
	 * Switches the current layout and converts the display lines to it
	 * @param newLayout layout to change to, must already be known to the model
	 * @throws ModelException if the layout is unknown
	 */
	public void changeLayout(RecordLayout newLayout) throws ModelException{
		
		//check that the layout is known
		if(!layouts.contains(newLayout))
			throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_CANNOT_CHANGE_LAYOUT_UNKNOWN);
		
		//no need if not changing anything
		if(newLayout == getCurLayout())
			return;
		
		List<DisplayLine> newDisplayLines = new ArrayList<DisplayLine>();
		
		if(displayLines != null){
			
			for(DisplayLine dl : displayLines){
				List<DisplayLine> newLines = dl.changeLayout(newLayout);
				
				// A conversion that produces several lines is added as-is. A single resulting line
				// may merge into the previous line, and one producing no lines is dropped.
				if(newLines.size() > 1){
					//add as-is
					newDisplayLines.addAll(newLines);
				}
				else if(newLines.size() == 1){
					
					//need to check if we can merge
					if(newDisplayLines.size() > 0){
						
						DisplayLine above = newDisplayLines.get(newDisplayLines.size() - 1);
						DisplayLine curLine = newLines.get(0);
						
						
						if(!above.mergeEnd(curLine))
							newDisplayLines.add(curLine);
					}
					else{
						
						//only option is adding
						newDisplayLines.add(newLines.get(0));
					}
				}
				//else net size = 0 - do nothing
			}
			displayLines = newDisplayLines;
		}
		
		// curLayout is updated even when displayLines is null. Only the index changes and nothing
		// is converted.
		curLayout = layouts.indexOf(newLayout);
	}

	/**
	 * @see com.ibm.ftt.dataeditor.model.event.Resource#addModelListenerAllLevels(com.ibm.ftt.dataeditor.model.event.IModelListener)
	 */
	@Override
	public void addModelListenerAllLevels(IModelListener listener) {
		addModelListener(listener);
		for(DisplayLine d : displayLines){
			d.addModelListenerAllLevels(listener);
		}
	}

	/**
	 * @see com.ibm.ftt.dataeditor.model.event.Resource#removeModelListenerAllLevels(com.ibm.ftt.dataeditor.model.event.IModelListener)
	 */
	@Override
	public void removeModelListenerAllLevels(IModelListener listener) {
		removeModelListener(listener);
		for(DisplayLine d : displayLines){
			d.removeModelListenerAllLevels(listener);
		}
	}
	
	/**
	 * Gets a generic iterator of the EditData objects in the data-view mapping
	 * @return ResourceIterator<DisplayLine>
	 */
	public ResourceIterator<DisplayLine> getDisplayLineIterator(){
		
		return new ResourceIterator<DisplayLine>(displayLines);
	}
	
	
	/**
	 * Gets a generic iterator of the RecordLayout objects in the data-view mapping
	 * @return ResourceIterator<RecordLayout>
	 */
	public ResourceIterator<RecordLayout> getRecordLayoutIterator(){
		
		return new ResourceIterator<RecordLayout>(layouts);
	}
	
	
	/**
	 * Cleans up any left-over local files for an open templatted editor
	 */
	public void cleanUp(Shell activeShell){
		
		ClientUtilities.cleanUpLocalFiles(datasetName);
		
	}

	/**
	 * @param zosResource actual mainframe mechanism needed for talking to server
	 */
	void setZosResource(Object zosResource) {
		this.zosResource = zosResource;
		
		//find and use the codepage for this system
		String codepage = ClientUtilities.getCodepage(this.zosResource);
		
		//give the converter classes the codepage to use (shared by all editors)
		AlphaNumericDataTypeConverter.setCodepage(codepage);
		DBCSConverter.setCodepage(codepage);
	}
	
	/**
	 * @return the zosResource
	 */
	public Object getZosResource(){
		return zosResource;
	}
	
	/**
	 * Sets the session properties -- this is called to set the list of all
	 * session properties that are needed, as the client needs to know
	 * much of this information
	 * @param properties EditSessionProperties
	 */
	void setEditSessionProperties(EditSessionProperties properties){
		sessionProperties = properties;
		
		//set the keys - if defined
		if(sessionProperties.getKeyLen() > 0 && sessionProperties.getKeyOffset() >= 1){
			// KSDSKey takes a 0-based offset while the session's key offset is 1-based, so an
			// offset of 1 becomes 0 here. A key is only built when both the length and offset are
			// positive; otherwise key and keyIndex stay null and the data is treated as shiftable.
			key = new KSDSKey(sessionProperties.getKeyOffset() - 1, sessionProperties.getKeyLen()); //cobol will be 1-based
			keyIndex = new KSDSKeyIndex(key, this);
		}
		
		//set remote record count on the WindowManager
		int numRecords = sessionProperties.getNumRecords() >= 0 ?  sessionProperties.getNumRecords() : - 82;
		windowManager.setNumRemoteRecords(numRecords);
	}
	
	/**
	 * @return the session editing properties from server
	 */
	public EditSessionProperties getEditSessionProperties(){
		return sessionProperties;
	}
	
	/**
	 * Creates and returns a new DisplayLineRecordIterator for this data set
	 * @return DisplayLineRecordIterator for this data set
	 * @throws ModelException if there is any problem with the initialization of the iterator 
	 */
	public DisplayLineRecordIterator getDisplayLineRecordIterator() throws ModelException{
		return new DisplayLineRecordIterator(displayLines);
	}
	
	/**
	 * Find the max length of any record in this dataset
	 * @return maximum possible length of a record in this dataset
	 */
	public int getMaxLRECL(){
		return sessionProperties.getMaxRECL();
	}

	/**
	 * @see WindowManager#getTopLocalIndex()
	 */
	public int getTopLocalIndex() {
		return windowManager.getTopLocalIndex();
	}

	/**
	 * @see WindowManager#getBottomLocalIndex()
	 */
	public int getBottomLocalIndex() {
		return windowManager.getBottomLocalIndex();
	}

	@Override
	public void handleModelWindowChangeEvent(ModelWindowChangeEvent event)
			throws ModelException {
		// This model only sends window events; receiving one is treated as an internal error.
		throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_UNKNOWN_INTERNAL);
	}

	/**
	 * Called when the window is set, sets up basic/needed local and remote indices
	 * @throws ModelException
	 */
	public void windowInitialized() throws ModelException {
		
		fireModelWindowChangeEvent(new ModelWindowChangeEvent(this, windowManager.getTopLocalIndex(), 
				windowManager.getBottomLocalIndex(), windowManager.numRecords()));
		
		windowManager.setConnectedToFM(true);
		
		// The remote window's bottom is taken from the last local line's highest remote index, and
		// the next remote read starts just after it. With no lines, both remote indices are reset
		// to 0.
		if(displayLines != null && displayLines.size() != 0){
			windowManager.setBottomRemoteIndex(
					displayLines.get(displayLines.size() - 1).
						getHighRemoteRecordIndex());
			
			windowManager.setRemoteDatasetPosition(windowManager.getBottomRemoteIndex() + 1);
		}
		else{
			windowManager.setTopRemoteIndex(0);
			windowManager.setBottomRemoteIndex(0);
		}
	}

	/**
	 * Gets the number of records within the current local window
	 * @return number of records reported by the window manager
	 */
	public int numRecords() {
		return windowManager.numRecords();
	}

	/**
	 * Calls windowManager to step window up
	 * @param progressMonitor
	 * @param zOSResource
	 * @return true if paging up succeeded
	 */
	public boolean stepWindowUp(IProgressMonitor progressMonitor, Object zOSResource) throws ModelException, DEParseException, ConversionException{
		
		boolean result = windowManager.stepUp(progressMonitor, zOSResource, datasetName);
		
		if(result)
			fireModelWindowChangeEvent(new ModelWindowChangeEvent(this, windowManager.getTopLocalIndex(), windowManager.getBottomLocalIndex(), windowManager.numRecords()));
		
		return result;
	}

	/**
	 * @see WindowManager#stepDown(IProgressMonitor, Object, String)
	 */
	public boolean stepWindowDown(IProgressMonitor progressMonitor, Object zOSResource) throws ModelException, DEParseException, ConversionException {
	
		boolean result = windowManager.stepDown(progressMonitor, zOSResource, datasetName);
		
		if(result)
			fireModelWindowChangeEvent(new ModelWindowChangeEvent(this, windowManager.getTopLocalIndex(), windowManager.getBottomLocalIndex(), windowManager.numRecords()));
		
		return result;
	}
	
	/**
	 * Returns the current shadowlines that this data is set to do, will need to be updated when adding other shadowlines
	 * @return shadowlines this data implements
	 */
	public ShadowLine[] getShadowLines(){
		
		// Each call returns new instances, one of each supported shadow line type.
		ShadowLine[] shadowLines = {new SuppressedSet(),
									new UnselectedSet(),
									new ExcludedSet()};
		
		return shadowLines;
	}
	
	List<Record> getModifiedRecordList() {
		// The shared list is sorted in place and returned directly, not as a copy.
		Collections.sort(modifiedRecordList, new RecordComparator());
		return modifiedRecordList;
	}
	
	/**
	 * @return WindowManager for this data
	 */
	WindowManager getWindowManager(){
		return windowManager;
	}
	
	@Override
	public void handleModelCleanEvent()
	{
	    // nothing to do
	}
	
	@Override
	public void handleModelDirtyEvent()
	{
	    // nothing to do
	}
	
	/**
	 * Returns the total number of records, including pending new and deleted records
	 * @return int
	 */
	public int getTotalNumRecords(){
	
		int remoteRecords = windowManager.getTotalRemoteRecords();
		
		if(modifiedRecordList == null) {
			return remoteRecords;
		}
		
		int modified = 0;
		
		// Pending new records add to the remote total and pending deletions subtract from it.
		// Modified records leave it unchanged.
		for(Record r : modifiedRecordList){
			if(r.getHeader().isNew()){
				modified++;
			}else if(r.getHeader().isDeleted())
				modified--;
		}
			
		
		return remoteRecords + modified;
	}

	public boolean containsUnsupportedDatatype() {
		return containsUnsupportedDatatype;
	}

	public void setContainsUnsupportedDatatype(boolean containsUnsupportedDatatype) {
		this.containsUnsupportedDatatype = containsUnsupportedDatatype;
	}
	
	/**
	 * @return true if the window can be stepped down further
	 */
	public boolean canStepDown(){
		return !windowManager.atBottomRemotePosition();
	}
	
	/**
	 * @return true if the window can be stepped up further
	 */
	public boolean canStepUp(){
		return !windowManager.atTopRemotePosition();
	}
	
	public boolean searchNextMatch(String searchString, Shell parentShell) throws ModelException {
		boolean found = windowManager.findNextMatch(new NullProgressMonitor(), zosResource, datasetName, searchString, parentShell);
		//update viewer
		if (found) {
			fireModelWindowChangeEvent(new ModelWindowChangeEvent(this, windowManager.getTopLocalIndex(), windowManager.getBottomLocalIndex(), windowManager.numRecords()));
			return found;
		}
		return false;
	}

	public boolean searchPrevMatch(String searchString, Shell parentShell) throws ModelException {
		boolean found = windowManager.findPrevMatch(new NullProgressMonitor(), zosResource, datasetName, searchString, parentShell);
		//update viewer
		if (found) {
			fireModelWindowChangeEvent(new ModelWindowChangeEvent(this, windowManager.getTopLocalIndex(), windowManager.getBottomLocalIndex(), windowManager.numRecords()));
			return found;
		}
		return false;		
	}
}
