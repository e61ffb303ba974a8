/*
 * Keeps a sliding window of display lines from a remote dataset in the model and moves it by
 * stepping one block at a time or by jumping to a target record. Records that leave the window are
 * summarised by placeholders in two lists, one for blocks above the window and one for blocks
 * below. Later moves restore those blocks from their placeholders. Each move removes lines through
 * removeRecordsDown or removeRecordsUp and pulls new lines through pullRecords, which steps the
 * remote cursor and parses the returned data. All of these share the local and remote index fields
 * and the tracked remote cursor position, which the search methods also reposition before jumping.
 */
package com.ibm.ftt.dataeditor.model;

import com.ibm.ftt.dataeditor.client.ClientDisconnectedException;
import com.ibm.ftt.dataeditor.client.ClientException;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.FileUtilities;
import com.ibm.ftt.dataeditor.client.SearchResult;
import com.ibm.ftt.dataeditor.model.displayline.BlindPlaceholder;
import com.ibm.ftt.dataeditor.model.displayline.DisplayLine;
import com.ibm.ftt.dataeditor.model.displayline.Placeholder;
import com.ibm.ftt.dataeditor.model.displayline.record.Record;
import com.ibm.ftt.dataeditor.model.displayline.record.RecordComparator;
import com.ibm.ftt.dataeditor.model.displayline.record.header.RecordHeader;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.DEParseException;
import com.ibm.ftt.dataeditor.model.exception.ModelException;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Callers must keep the index fields consistent with the model's display lines, because every step
 * and jump reads them and then adjusts them by represented record counts.
 */
public class WindowManager {
	/**
	 * Outcome of removeDisplayLine for one line: the updated placeholder, and whether the whole
	 * line must leave the view. It also holds how many of the requested records count as removed,
	 * and the headers of the split-off part, which stay null when the line was taken whole.
	 */
	private class RemoveDisplayLineResults
	{
		Placeholder placeholder;
		boolean removeLine;
		int numRecordsRemoved;
		RecordHeader topSplitHeader = null;
		RecordHeader bottomSplitHeader = null;
	}
	
	/**
	 * Lines that a step removal takes out of the view, together with the placeholder that stands
	 * for them. The caller hands the lines to the model and files the placeholder above or below
	 * the window.
	 */
	private class StepRemoveResults
	{
		List<DisplayLine> removeLines;
		Placeholder placeholder;
	}
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	/**
	 * Marks totalRemoteRecords as not yet known, and stepDown skips its end-of-dataset clamp while
	 * this value is held.
	 */
	public static final int UNKNOWN_NUM_RECORDS = -82;
	
	/**
	 * Ordered from farthest to nearest, so index 0 is the topmost block and the last element sits
	 * directly above the window.
	 */
	private List<Placeholder> placeholdersAbove;
	/**
	 * Also ordered so the last element is the block directly adjacent to the window, here the one
	 * just below it.
	 */
	private List<Placeholder> placeholdersBelow;

	/**
	 * Remote cursor position as tracked here; each pull sets it to one past the last parsed remote
	 * index, and the searches move it by relative repositions.
	 */
	private int remoteDatasetPosition;
	private boolean connectedToFM;
	/**
	 * topLocalIndex..bottomLocalIndex is an inclusive range, and an empty window has the bottom
	 * one below the top.
	 */
	private int topLocalIndex;
	private int bottomLocalIndex;
	private int topRemoteIndex;
	private int bottomRemoteIndex;
	private int numShadowLines;
	/**
	 * Starts as UNKNOWN_NUM_RECORDS and afterwards changes only through the setter and
	 * updateTotalRemoteRecords deltas.
	 */
	private int totalRemoteRecords;
	
	private TemplattedData model;
	
	private RecordHeader previousHeader;
	
	/**
	 * Starts with an empty window at the given local and remote tops, no placeholders and an
	 * unknown remote record count.
	 */
	public WindowManager(TemplattedData model, int localTopIndex, int remoteTopIndex)
	{
		initializeIndexes(localTopIndex, remoteTopIndex);
		
		this.model = model;
		
		previousHeader = new RecordHeader();
		totalRemoteRecords = UNKNOWN_NUM_RECORDS;
		numShadowLines = 0;
		remoteDatasetPosition = 0;
		placeholdersAbove = new ArrayList<Placeholder>();
		placeholdersBelow = new ArrayList<Placeholder>();
	}
	
	/**
	 * Sets each bottom one below its top so the window starts empty; for example top 1 gives
	 * bottom 0, and numRecords then returns 0 - 1 + 1 = 0.
	 */
	private void initializeIndexes(int localTopIndex, int remoteTopIndex)
	{
		topLocalIndex = localTopIndex;
		bottomLocalIndex = (localTopIndex - 1);
		topRemoteIndex = remoteTopIndex;
		bottomRemoteIndex = (remoteTopIndex - 1);
	}
	
	/**
	 * Drops every placeholder and the previous header by replacing the lists, while the index
	 * fields are left as they are.
	 */
	private void resetPlaceholders()
	{
		previousHeader = new RecordHeader();
		placeholdersAbove = new ArrayList<Placeholder>();
		placeholdersBelow = new ArrayList<Placeholder>();
	}
	
	public void setConnectedToFM(boolean connected)
	{
		connectedToFM = connected;
	}
	
	public boolean haveConnectionToFM()
	{
		return connectedToFM;
	}
	
	public int getBottomLocalIndex()
	{
		return bottomLocalIndex;
	}
	
	/**
	 * A bottom of 0 also forces the top to 0, which makes numRecords report an empty window.
	 */
	public void setBottomLocalIndex(int localBottomIndex)
	{
		bottomLocalIndex = localBottomIndex;
		if (bottomLocalIndex == 0) topLocalIndex = 0;
	}
	
	public int getTopLocalIndex()
	{
		return topLocalIndex;
	}
	
	public void setTopLocalIndex(int localTopIndex)
	{
		topLocalIndex = localTopIndex;
	}
	
	public int getBottomRemoteIndex()
	{
		return bottomRemoteIndex;
	}
	
	public void setBottomRemoteIndex(int remoteBottomIndex)
	{
		bottomRemoteIndex = remoteBottomIndex;
	}
	
	public int getTopRemoteIndex()
	{
		return topRemoteIndex;
	}
	
	public void setTopRemoteIndex(int remoteTopIndex)
	{
		topRemoteIndex = remoteTopIndex;
	}
	
	public RecordHeader getPreviousRecordHeader()
	{		
		return previousHeader;
	}

	/**
	 * Inclusive count, where a top of 0 means nothing is loaded; for example top 5 and bottom 14
	 * give 14 - 5 + 1 = 10.
	 */
	public int numRecords()
	{
		if (topLocalIndex == 0) return 0;
		return (bottomLocalIndex - topLocalIndex + 1);
	}
	
	public void setNumShadowLines(int numShadowLines)
	{
		this.numShadowLines = numShadowLines;
	}
	
	public void setNumRemoteRecords(int remoteRecords)
	{
		totalRemoteRecords = remoteRecords;
	}
	
	public int numShadowLines()
	{
		return numShadowLines;
	}
	
	/**
	 * Returns the block directly below the window, or null when there is none.
	 */
	Placeholder getBelowPlaceholder()
	{
		if (placeholdersBelow == null || placeholdersBelow.size() == 0)
			return null;
		return placeholdersBelow.get(placeholdersBelow.size()-1);
	}
	
	/**
	 * Counts back from the nearest block, so 0 is adjacent to the window and 1 is the one above
	 * that. A position at or beyond the list size fails in ArrayList.get.
	 */
	Placeholder getAbovePlaceholder(int position)
	{
		if (placeholdersAbove == null || placeholdersAbove.size() == 0)
			return null;
		return placeholdersAbove.get(placeholdersAbove.size() - 1 - position);
	}
	
	Placeholder getAbovePlaceholder()
	{
		return getAbovePlaceholder(0);
	}
	
	/*
	 * Jump from lower in the dataset to higher than the current get windowed records.
	 * Deletes the current get windowed records.
	 */
	boolean jumpUp(IProgressMonitor progressMonitor, Object zOSResource, String datasetName, int targetRemoteIndex) throws ModelException, DEParseException, ConversionException
	{
		int numPrePlaceholderRecs = 0;
		int topRestorePlaceholderIndex = -1;
		int bottomRestorePlaceholderIndex = -1;
		// Starts at a full window and is reduced by each record source chosen for the new window:
		// records above all placeholders first, then restored placeholders.
		int numWindowRecsRemaining = ClientUtilities.getWindowSize();
		boolean topFound = false;
		//Top remote index of the first placeholder above, or of the window when there are no placeholders above
		int firstVisitedRecord = placeholdersAbove == null || placeholdersAbove.isEmpty() ? this.getTopWindowRemoteIndex() : (int) placeholdersAbove.get(0).getTopRemoteIndex();
		// Rounds the target down to a step boundary; with a step of 100, a target of 257 becomes
		// 200.
		int adjustedTargetIndex = targetRemoteIndex - (targetRemoteIndex % ClientUtilities.getStepSize());		
		
		if ((placeholdersAbove == null || placeholdersAbove.isEmpty() || (targetRemoteIndex < placeholdersAbove.get(0).getTopRemoteIndex()))) //Target lies above the first placeholder above
		{
			numPrePlaceholderRecs = (int) (firstVisitedRecord - adjustedTargetIndex); //Number of records between the target and the start of the placeholders above
			
			// For example, with a window of 500, the first visited record at 1200 and an adjusted
			// target of 200, the gap of 1000 is capped to 500. Nothing is then left for the
			// placeholder scan below.
			if (numPrePlaceholderRecs >= ClientUtilities.getWindowSize())  //Cap at the window size
				numPrePlaceholderRecs = ClientUtilities.getWindowSize();
			
			numWindowRecsRemaining -= numPrePlaceholderRecs;
			topFound = true;
		}
		
		// Scans from the farthest placeholder. The first one containing the target opens the
		// restore range, and later ones are added until the window is filled; if the target lay
		// above all placeholders, the range opens at index 0 and topRestorePlaceholderIndex stays
		// -1.
		if (placeholdersAbove != null && numWindowRecsRemaining > 0) // Targeting record in a placeholder above
		{		
			for (int i = 0; i < placeholdersAbove.size(); i++)
			{
				Placeholder curPlaceholder = placeholdersAbove.get(i);
				if ((!topFound) && curPlaceholder.getTopRemoteIndex() <= targetRemoteIndex && curPlaceholder.getBottomRemoteIndex() >= targetRemoteIndex)
				{
					topFound = true;
					topRestorePlaceholderIndex = i;
					numWindowRecsRemaining -= curPlaceholder.getNumRecordsRepresented();
				}
				else if (topFound)
				{
					numWindowRecsRemaining -= curPlaceholder.getNumRecordsRepresented();
					if (numWindowRecsRemaining <= 0)
					{
						bottomRestorePlaceholderIndex = i;
						break;
					}
				}
			}
			// When the window never filled, the range runs through the nearest placeholder.
			if (topFound && bottomRestorePlaceholderIndex == -1)
				bottomRestorePlaceholderIndex = placeholdersAbove.size() -1;
		}
		
		//Move records from the bottom of the window into placeholders below
		List<DisplayLine> newRecords = new ArrayList<DisplayLine>();
		// Records of the current window that must leave so the restored ones fit; for example, a
		// window holding 500 records with 200 still needed removes 300.
		int numWindowRecsRemove = calcNumRecordsRepresented(model.getDisplayLines()) - numWindowRecsRemaining;
		
		while (numWindowRecsRemove > 0)
		{
			StepRemoveResults step = new StepRemoveResults();
			step.placeholder = null;
			step.removeLines = new ArrayList<DisplayLine>();
			
			// Each pass removes at most one step, so a removal of 250 with a step of 100 proceeds
			// as 100, 100 and then 50.
			int curNumRemove = ClientUtilities.getStepSize() < numWindowRecsRemove ? ClientUtilities.getStepSize() : numWindowRecsRemove;
			step = removeRecordsUp(curNumRemove);
			// Blocks are taken from the window bottom upward and appended, so the last block
			// appended is the one adjacent to what remains of the window.
			placeholdersBelow.add(step.placeholder);
			model.addRemoveDisplayLinesFromView(0, null, step.removeLines, false);
			
			// Uses the represented count of the removed lines rather than curNumRemove, because a
			// display line that cannot be split may be removed whole and represent more records
			// than were asked for. Split-off records were already subtracted by removeDisplayLine.
			bottomLocalIndex = (int) (bottomLocalIndex - calcNumRecordsRepresented(step.removeLines));
			numWindowRecsRemove -= curNumRemove;
		}
		
		if (placeholdersAbove != null)
		{
			//Move placeholders below top window over to below
			for (int i = placeholdersAbove.size() - 1; i > bottomRestorePlaceholderIndex; i--)
			{
				// Taken from the end, so remove(i) shifts nothing and the placeholder nearest the
				// old window goes below first.
				Placeholder cur = placeholdersAbove.remove(i);
				// Both local indexes drop by the moved block's count, which keeps them in step
				// with the records represented above the window.
				topLocalIndex -= cur.getNumRecordsRepresented();
				bottomLocalIndex -= cur.getNumRecordsRepresented();
				placeholdersBelow.add(cur);
			}
			
			/*
			 * Pull data for new window from the placeholders above
			 */
			while (!placeholdersAbove.isEmpty() && placeholdersAbove.size() > topRestorePlaceholderIndex)
			{
				Placeholder nextPlaceholderAbove = getAbovePlaceholder();
				int cursorPosition = (int) nextPlaceholderAbove.getTopRemoteIndex();
				// Pulls the placeholder's restore count starting at its top remote index, and
				// passes the placeholder on so the parser can use its recorded details.
				newRecords.addAll(pullRecords(cursorPosition, (int) nextPlaceholderAbove.numRemoteRecordsForRestore(),  
					(int) nextPlaceholderAbove.getTopRemoteIndex(), 
					progressMonitor, 
					zOSResource, 
					datasetName, 
					nextPlaceholderAbove));
				// The window grows upward by the restored block, so only the top local index
				// moves.
				topLocalIndex -= nextPlaceholderAbove.getNumRecordsRepresented();
				placeholdersAbove.remove(nextPlaceholderAbove);
			}
		}
		
		// Runs when the window is left empty, and fills the gap between the nearest placeholder
		// below and the target with blind placeholders of one step each.
		if (placeholdersAbove == null || (placeholdersAbove.size() == 0 && model.getDisplayLines() == null) || model.getDisplayLines().size() == 0) //Add blind placeholders below until within a window of the target
		{
			// Assumes a placeholder below exists at this point; getBelowPlaceholder returns null
			// otherwise.
			int topRec = (int) getBelowPlaceholder().getTopRemoteIndex();
			
			// For example, with a below top of 2000, a window of 500, a step of 100 and an
			// adjusted target of 1200, placeholders are added at 1900, 1800 and 1700. The loop
			// then stops because 1700 - 500 is not above 1200.
			while (topRec - ClientUtilities.getWindowSize() > adjustedTargetIndex)
			{
				int newPlaceholderTopRemoteIndex = topRec - ClientUtilities.getStepSize();
				BlindPlaceholder newPlaceholder = new BlindPlaceholder(ClientUtilities.getStepSize(), newPlaceholderTopRemoteIndex);
				topLocalIndex -= newPlaceholder.getNumRecordsRepresented();
				bottomLocalIndex -= newPlaceholder.getNumRecordsRepresented();
				placeholdersBelow.add(newPlaceholder);
				topRec = newPlaceholderTopRemoteIndex;
			}
		}
		
		// Only non-zero when the target lay above every placeholder above, so records must be
		// pulled from the step-aligned target downward.
		if (numPrePlaceholderRecs > 0) //Needs data from before the placeholders above
		{
			/*
			 * Add remaining data to the window needed to bring the window to full size from the stepped up location
			 */			
			
			newRecords.addAll(pullRecords(adjustedTargetIndex, 
								ClientUtilities.getWindowSize() - newRecords.size(), 
								adjustedTargetIndex, 
								progressMonitor, 
								zOSResource,
								datasetName, null));			
						
			// Moves the top local index up by the records pulled here. It uses represented counts
			// because a display line can stand for several records.
			topLocalIndex -= calcNumRecordsRepresented(newRecords);
		}
		
		// Both bounds are recomputed from the model, and the top also considers deleted modified
		// records.
		topRemoteIndex = getTopWindowRemoteIndex();
		bottomRemoteIndex = getBottomWindowRemoteIndex();
		return true;
	}
	
	/*
	 * Places the current window in placeholdersAbove and pulls data starting with the targetRemoteIndex
	 * up to the window size.
	 */
	boolean jumpDown(IProgressMonitor progressMonitor, Object zOSResource, String datasetName, int targetRemoteIndex) throws ModelException, DEParseException, ConversionException
	{
		int numWindowRecords = 0;
		
		//Place records into placeholder above

		while (model.getDisplayLines() != null && model.getDisplayLines().size() != 0)
		{		
			StepRemoveResults step = new StepRemoveResults();
			step.placeholder = null;
			step.removeLines = new ArrayList<DisplayLine>();
			
			step = removeRecordsDown(ClientUtilities.getStepSize());
			placeholdersAbove.add(step.placeholder);
			model.addRemoveDisplayLinesFromView(0, null, step.removeLines, false);
		}

		// With the window empty, top is set one past bottom so the local range is empty.
		topLocalIndex = bottomLocalIndex + 1;
		Placeholder nextPlaceholderBelow = getBelowPlaceholder();
		
		//Move placeholders below to above until reaching the one that holds the target
		while(nextPlaceholderBelow != null && nextPlaceholderBelow.getBottomRemoteIndex() < targetRemoteIndex)
		{			
			placeholdersAbove.add(nextPlaceholderBelow);
			placeholdersBelow.remove(nextPlaceholderBelow);
			topLocalIndex += nextPlaceholderBelow.getNumRecordsRepresented();
			bottomLocalIndex += nextPlaceholderBelow.getNumRecordsRepresented();
			nextPlaceholderBelow = getBelowPlaceholder();
		}
		
		// No placeholder below is left, so the target lies beyond everything visited. Blind
		// step-sized placeholders are appended above until the target is within one step of the
		// nearest one; for example, with an above bottom of 999, a step of 100 and a target of
		// 1250, the first blind placeholder starts at 1000.
		if (nextPlaceholderBelow == null)
		{
			// Assumes placeholdersAbove is non-empty here, because getAbovePlaceholder returns
			// null when it is empty.
			while (targetRemoteIndex - getAbovePlaceholder().getBottomRemoteIndex() > ClientUtilities.getStepSize())
			{
				int newPlaceholderTopRemoteIndex = (int) (getAbovePlaceholder().getBottomRemoteIndex() + 1);
				BlindPlaceholder newPlaceholder = new BlindPlaceholder(ClientUtilities.getStepSize(), newPlaceholderTopRemoteIndex);
				placeholdersAbove.add(newPlaceholder);
				topLocalIndex += ClientUtilities.getStepSize();
				bottomLocalIndex += ClientUtilities.getStepSize();
			}
		}

		/*
		 * We are now in the range we want to be window values for
		 * First pull data into the window from placeholders
		 */		

		nextPlaceholderBelow = getBelowPlaceholder();
		List<DisplayLine> newRecords = new ArrayList<DisplayLine>(ClientUtilities.getWindowSize());
		// Set to -1 when there is nothing to restore, and filled in from the first pulled line
		// further down.
		topRemoteIndex = nextPlaceholderBelow == null ? -1 : nextPlaceholderBelow.getTopRemoteIndex();
		// Restores below placeholders nearest-first, pulling each one's restore count, and
		// bottomRemoteIndex follows the last placeholder restored.
		while (nextPlaceholderBelow != null && numWindowRecords < ClientUtilities.getWindowSize())
		{		
			int cursorPosition = (int) nextPlaceholderBelow.getTopRemoteIndex();
			newRecords.addAll(pullRecords(cursorPosition, 
							  (int) nextPlaceholderBelow.numRemoteRecordsForRestore(),  
							  (int) nextPlaceholderBelow.getTopRemoteIndex(), 
							  progressMonitor, 
							  zOSResource, 
							  datasetName,
							  nextPlaceholderBelow));	
			
			placeholdersBelow.remove(nextPlaceholderBelow);
			
			bottomRemoteIndex = (int) nextPlaceholderBelow.getBottomRemoteIndex();
			nextPlaceholderBelow = getBelowPlaceholder();
		}
		
		// The window is measured by represented records, so one line standing for many records can
		// count as full.
		if (calcNumRecordsRepresented(newRecords) < ClientUtilities.getWindowSize()) //Window not full yet, pull the remaining records
		{
			// Keeps the value -44 unless nothing was restored, in which case the cursor is sent to
			// the step-aligned target; for example, a step of 100 and a target of 1250 give 1200.
			int cursorPosition = -44;
			
			//If no placeholders to pull from below, go to adjusted position
			if (newRecords.size() == 0)
			{
				cursorPosition = targetRemoteIndex - (targetRemoteIndex % ClientUtilities.getStepSize());
			}
			
			// Parsing continues one past the last restored line. With nothing restored, it starts
			// at the nearest above placeholder's bottom index instead.
			int pullTopRemoteIndex = (newRecords.size() != 0 ? newRecords.get(newRecords.size() - 1).getHighRemoteRecordIndex() + 1 : getAbovePlaceholder().getBottomRemoteIndex()); 
			
			newRecords.addAll(pullRecords(cursorPosition, ClientUtilities.getWindowSize() - newRecords.size(), 
								pullTopRemoteIndex, 
								progressMonitor, 
								zOSResource,
								datasetName, null));
			
			if (topRemoteIndex == -1) topRemoteIndex = newRecords.get(0).getLowRemoteRecordIndex();
			bottomLocalIndex += calcNumRecordsRepresented(newRecords);
			bottomRemoteIndex = newRecords.get(newRecords.size() - 1).getHighRemoteRecordIndex();
		}
		
		// The view is empty at this point, so every new line goes in from index 0.
		model.addRemoveDisplayLinesFromView(0, newRecords, null, false);
		
		return true;
	}
	
	boolean stepDown(IProgressMonitor progressMonitor, Object zOSResource, String datasetName) throws ModelException, DEParseException, ConversionException
	{	
		// When the connection is down and cannot be re-established, no step is made.
		if (!checkConnected(progressMonitor))
			return false;
		
		int stepSize;
		
		Placeholder belowPlaceholder = getBelowPlaceholder();
		// Restores the nearest below placeholder's remote count when one exists, and otherwise
		// pulls one fresh step.
		stepSize = (belowPlaceholder == null ? ClientUtilities.getStepSize() : (int) belowPlaceholder.numRemoteRecordsForRestore());
		int newBottomRemoteIndex = (belowPlaceholder != null ? (int) (bottomRemoteIndex + belowPlaceholder.getNumRecordsRepresented()) : 
															   bottomRemoteIndex + stepSize);
		int firstRemoteIndex = (belowPlaceholder != null ? (int) belowPlaceholder.getTopRemoteIndex() : (int) bottomRemoteIndex + 1);

		// For example, with a total of 1000, a bottom of 949 and a step of 100, the new bottom
		// would be 1049; the step is therefore cut to 1000 - 950 = 50 and the new bottom set to
		// 999.
		if (totalRemoteRecords != UNKNOWN_NUM_RECORDS && newBottomRemoteIndex + 1 > totalRemoteRecords) //Step would pass the end of the dataset
		{
			stepSize = (int) (totalRemoteRecords - (bottomRemoteIndex + 1));
			newBottomRemoteIndex = totalRemoteRecords - 1;
		}
		
		// A negative size means the bottom is already past the end; a size of 0 is not rejected
		// here and is left to the pull returning no lines.
		if (stepSize < 0) //At end of dataset
			return false;
			
		StepRemoveResults stepResults = new StepRemoveResults();
		stepResults.placeholder = null;
		stepResults.removeLines = new ArrayList<DisplayLine>();
		

		//Only remove records if the window would exceed its size
		if (bottomLocalIndex - topLocalIndex + 1 + stepSize > ClientUtilities.getWindowSize())
			stepResults = removeRecordsDown(stepSize);
		
		Placeholder placeholder = stepResults.placeholder;
		
		//Check if we have exceeded the max number of records
		checkIfMaxRecordsExceeded(placeholder);
		
		// Sends -44 when the first wanted record is already at the tracked cursor, and the
		// explicit index otherwise.
		int cursorPosition = firstRemoteIndex == remoteDatasetPosition ? -44 : firstRemoteIndex;

		List<DisplayLine> newRecords = pullRecords(cursorPosition, stepSize,  firstRemoteIndex, 
								  progressMonitor, 
								  zOSResource,
								  datasetName, belowPlaceholder);
		// The below placeholder is dropped even when the pull returns no lines.
		if (belowPlaceholder != null) placeholdersBelow.remove(belowPlaceholder);
		
		if (newRecords != null && newRecords.size() != 0)
		{
			// New lines are appended at the end, and the trimmed top lines are removed in the same
			// model call.
			model.addRemoveDisplayLinesFromView(model.getDisplayLines().size(), newRecords, stepResults.removeLines);
			
			topRemoteIndex = (int) ((DisplayLine)model.getDisplayLines().get(0)).getLowRemoteRecordIndex();
			bottomRemoteIndex = (int) model.getDisplayLines().get(model.getDisplayLines().size() - 1).getHighRemoteRecordIndex();

			// The trimmed block is filed above only when the step brought in lines.
			if (placeholder != null)
				placeholdersAbove.add(placeholder);
		}
		else 
			return false;
		
		return true;
	}

	/**
	 * Blocks a step when the lines in view plus one step would pass the local maximum. Modified
	 * records inside the new placeholder's range are also counted when it holds remote records.
	 * For example, with a maximum of 10000, 9950 lines and a step of 100, it throws.
	 */
	private void checkIfMaxRecordsExceeded(Placeholder placeholder) throws ModelException {
		if (placeholder == null) return;
		
		int remainingInPlaceholder = 0;
		if (placeholder.getNumRemoteRecords() == 0)
		{
			if (model.getDisplayLines().size() + ClientUtilities.getStepSize() > ClientUtilities.getMaxNumLocalRecords())
				throw new ModelException(Messages.getString("WindowManager.Info.MustSave")); //$NON-NLS-1$
		}
		else
		{
			remainingInPlaceholder = getModifiedRecordsInRange(placeholder);
			if (model.getDisplayLines().size() + remainingInPlaceholder + ClientUtilities.getStepSize() > ClientUtilities.getMaxNumLocalRecords())
				throw new ModelException(Messages.getString("WindowManager.Info.MustSave")); //$NON-NLS-1$
		}
	}
	
	boolean stepUp(IProgressMonitor progressMonitor, Object zOSResource, String datasetName) throws ModelException, DEParseException, ConversionException
	{
		if (!checkConnected(progressMonitor))
			return false;
		
		// The window already starts at remote record 0.
		if (topRemoteIndex == 0)
			return false;
		
		int firstRemoteIndex; //The top remote index of the records we want to get from the filter manager
		int stepSize = ClientUtilities.getStepSize(); //The number of remote records we want to get from the filter manager
		Placeholder abovePlaceholder = placeholdersAbove == null || placeholdersAbove.size() == 0 ? null : placeholdersAbove.get(placeholdersAbove.size()-1);
		// Starts at the nearest above placeholder's top, or one step above the window when there
		// is none.
		firstRemoteIndex = abovePlaceholder != null ? (int) abovePlaceholder.getTopRemoteIndex() : (int) topRemoteIndex - stepSize;
		
		if (abovePlaceholder != null)
		{
			// Restores exactly the remote records the placeholder stood for.
			stepSize = (int) abovePlaceholder.getNumRemoteRecords();

			if (abovePlaceholder.topRecordIsNew()) firstRemoteIndex++;	//Skip the new top record
		}
		else if (stepSize > topRemoteIndex) 
		{
			stepSize = topRemoteIndex;
			firstRemoteIndex = 0;
		}
		
		// The pull count is the step size, plus the placeholder's deleted records, minus its new
		// records; for example, 100 remote records with 3 deleted and 2 new pull 101.
		int numDeletedInPlaceholder = abovePlaceholder != null ? (int) abovePlaceholder.getNumDeletedRecords() : 0;
		int numNewInPlaceholder = abovePlaceholder != null ? (int) abovePlaceholder.getNumNewRecords() : 0;
		
		if (stepSize < 0) //Nothing to pull
			return false;
			
		//Remove from the bottom
		StepRemoveResults stepResults = new StepRemoveResults();
		stepResults.placeholder = null;
		stepResults.removeLines = new ArrayList<DisplayLine>();
		
		// Same overflow rule as stepDown, but the whole step is trimmed from the window bottom.
		if (bottomLocalIndex - topLocalIndex + 1 + stepSize > ClientUtilities.getWindowSize())
			stepResults = removeRecordsUp(stepSize);
		
		Placeholder placeholder = stepResults.placeholder;
		checkIfMaxRecordsExceeded(placeholder);
		
		int cursorPosition = firstRemoteIndex == remoteDatasetPosition ? -44 : firstRemoteIndex;
		
		List<DisplayLine> newRecords = pullRecords(cursorPosition,
				  stepSize + numDeletedInPlaceholder - numNewInPlaceholder,
				  firstRemoteIndex, 
				  progressMonitor, 
				  zOSResource,
				  datasetName, abovePlaceholder);
		
		// The placeholder above is consumed whether or not lines come back.
		if (abovePlaceholder != null) placeholdersAbove.remove(abovePlaceholder);
		
		if (newRecords != null && newRecords.size() != 0)
		{
			// New lines are inserted at the top, and the trimmed bottom lines leave in the same
			// call.
			model.addRemoveDisplayLinesFromView(0, newRecords, stepResults.removeLines);
			
			bottomRemoteIndex = (int) model.getDisplayLines().get(model.getDisplayLines().size() - 1).getHighRemoteRecordIndex();
			topRemoteIndex = (int) model.getDisplayLines().get(0).getLowRemoteRecordIndex();

			// The trimmed bottom block is filed below only after a successful pull.
			if (placeholder != null)
				placeholdersBelow.add(placeholder);
		}
		else 
			return false;
		
		return true;
	}
	
	/*
	 * Tries to remove the given number of records starting from the top of the record set
	 */
	private StepRemoveResults removeRecordsDown(int numRecords) throws ModelException
	{
		// Walks lines from the top. Only the last line visited can be split, or be taken whole
		// while over quota, because either case uses up the remaining count and ends the loop. So
		// the lines to remove are always the first numRemoveDL lines of the view.
		StepRemoveResults stepResults = new StepRemoveResults();
		stepResults.placeholder = new Placeholder();
		RecordHeader topHeader;
		RecordHeader bottomHeader = null;
		
		List<DisplayLine> displayLines = model.getDisplayLines();
		int numRemoveDL = 0;
		boolean gotTopInformation = false;

		for(DisplayLine dl : displayLines)
		{			
			RemoveDisplayLineResults results = removeDisplayLine(dl, numRecords, stepResults.placeholder, true);
			stepResults.placeholder = results.placeholder;
							
			if (results.removeLine)
				numRemoveDL++;
				
			numRecords -= results.numRecordsRemoved;
			
				
			// The placeholder's top header comes from the first line visited, or from its
			// split-off part.
			if (!gotTopInformation) 
			{
				topHeader = results.topSplitHeader != null ? results.topSplitHeader : dl.getTopRecordHeader();
				stepResults.placeholder.setTopRecordHeader(topHeader);
				gotTopInformation = true;
			}
			
			// Overwritten on every pass, so the bottom header ends up as that of the last line
			// visited.
			bottomHeader = results.bottomSplitHeader != null ? results.bottomSplitHeader : dl.getBottomRecordHeader();
			stepResults.placeholder.setBottomRecordHeader(bottomHeader);
			
			if (numRecords <= 0)
				break;
		}
		
		// A split remnant stays in the model, so only whole lines are listed for removal.
		stepResults.removeLines = new ArrayList<DisplayLine>(numRemoveDL);
		for (int i = 0; i < numRemoveDL; i++)
			stepResults.removeLines.add((DisplayLine)model.getDisplayLines().get(i));
		
		if (stepResults.placeholder == null)
		{
			stepResults.placeholder = new Placeholder();
			stepResults.placeholder.setNoRemoteRecords(true);
		}
		
		// Adds the counts of new and deleted modified records in the block's header range.
		stepResults.placeholder = calcNumAddedDeletedInPlaceholder(stepResults.placeholder);
		
		return stepResults;
	}
	
	/*
	 * Tries to remove the given number of records starting from the bottom of the record set.
	 * Returns a placeholder with value.  May be a placeholder that doesn't represent any records.
	 */
	private StepRemoveResults removeRecordsUp(int numRecords) throws ModelException
	{
		// Mirrors removeRecordsDown from the bottom. The top header is set only once the quota is
		// met, so when the lines run out first the placeholder keeps no top header.
		StepRemoveResults stepResults = new StepRemoveResults();
		stepResults.placeholder = new Placeholder();
		
		List<DisplayLine> displayLines = model.getDisplayLines();
		
		int numRemoveDL = 0;
		boolean gotBottomInformation = false;
		
		for(int i = displayLines.size() -1; i >= 0; i--)
		{
			DisplayLine dl = displayLines.get(i);
			RemoveDisplayLineResults results = removeDisplayLine(dl, numRecords, stepResults.placeholder, false);
			stepResults.placeholder = results.placeholder;
			
			if (results.removeLine)
				numRemoveDL++;
			
			numRecords -= results.numRecordsRemoved;

			if (!gotBottomInformation)
			{
				RecordHeader bottomHeader = results.bottomSplitHeader != null ? results.bottomSplitHeader : dl.getBottomRecordHeader();
				stepResults.placeholder.setBottomRecordHeader(bottomHeader);
				gotBottomInformation = true;
			}
			
			if (numRecords <= 0)
			{				
				RecordHeader topHeader = results.topSplitHeader != null ? results.topSplitHeader : dl.getTopRecordHeader();
				stepResults.placeholder.setTopRecordHeader(topHeader);
				
				break;
			}
		}
		
		if (stepResults.placeholder != null)
		{
			// Collected from the last line upward, so the list is in bottom-to-top order.
			stepResults.removeLines = new ArrayList<DisplayLine>(numRemoveDL);
			int lastIndex = model.getDisplayLines().size() - 1;
			for(int i = lastIndex; i > lastIndex - numRemoveDL; i--)
				stepResults.removeLines.add(model.getDisplayLines().get(i));
			
			stepResults.placeholder = calcNumAddedDeletedInPlaceholder(stepResults.placeholder);
			return stepResults;
		}
		else
		{
			stepResults.placeholder = new Placeholder();
			stepResults.placeholder.setNoRemoteRecords(true);
		}
		
		return stepResults;
	}
	
	/**
	 * Skips blocks with no remote records. Deleted records take priority over new ones, so each
	 * modified record in range adds to at most one count, and the counts add to any already set.
	 */
	private Placeholder calcNumAddedDeletedInPlaceholder(Placeholder placeholder)
	{
		if (placeholder.getNumRemoteRecords() == 0)
			return placeholder;
		
		List<Record> modifiedRecords = model.getModifiedRecordList();
		boolean inRange = false;
		RecordComparator recComparator = new RecordComparator();
		
		for (Record rec : modifiedRecords)
		{
			// The walk assumes the modified list is ascending by RecordComparator, since it stops
			// at the first record past the bottom header.
			if (recComparator.compare(rec, placeholder.getBottomRecordHeader()) > 0)
				break;
			
			if (!inRange && recComparator.compare(rec, placeholder.getTopRecordHeader()) >= 0)
				inRange = true;
			
			if (inRange && rec.getHeader().isDeleted())
				placeholder.setNumDeletedRecords((int) placeholder.getNumDeletedRecords() + 1);
			
			else if (inRange && rec.getHeader().isNew())
				placeholder.setNumNewRecords((int) placeholder.getNumNewRecords() + 1);
		}
		
		return placeholder;
	}
	
	/*
	 * Steps the remote file to newPosition and parses the returned records into display lines
	 */
	private List<DisplayLine> pullRecords(int newPosition, int numRecords, int firstRemoteIndex, IProgressMonitor monitor, Object editObject, String datasetName, Placeholder placeholder) throws ModelException, DEParseException
	{
		try
		{
			boolean forceLayout = false;
		
			if (!ClientUtilities.stepFile(monitor, model.getLayoutChangeSymbol(forceLayout), newPosition, numRecords, editObject, atBottomRemotePosition()))
			{
				throw new ModelException(Messages.getString("WindowManager.Error.Step")); //$NON-NLS-1$
			}
			
			//If the data has a new layout then update the layout
			if (model.getLayoutChangeSymbol(forceLayout) != null)
				model.setStartLayoutSymbol(model.getLayoutChangeSymbol(forceLayout));
			
			ParseRecordsResults results = RecordParser.parseRecords(
					model,
					FileUtilities.getRawContents(datasetName),
					model.getShadowLines(), 
					model.getLayouts(), 
					firstRemoteIndex, 
					placeholder);
			
			remoteDatasetPosition = results.lastRemoteIndex + 1;
			return results.displayLines;
		}
		catch (ClientException e)
		{
			throw new ModelException(Messages.getString("WindowManager.Error.Step")); //$NON-NLS-1$
		}
		catch (ClientDisconnectedException e) {
			setConnectedToFM(false);
			throw new ModelException(Messages.getString("WindowManager.Error.Step")); //$NON-NLS-1$
		}
		catch (ConversionException e) 
		{
			throw new ModelException(Messages.getString("WindowManager.Error.Step")); //$NON-NLS-1$
		}
	}
	
	/**
	 * Takes records from one line for a placeholder, from its top or its bottom depending on
	 * fromTop.
	 */
	private RemoveDisplayLineResults removeDisplayLine(DisplayLine dl, int numRecords, Placeholder placeholder, boolean fromTop) throws ModelException
	{
		RemoveDisplayLineResults results = new RemoveDisplayLineResults();
		
		// For example, a line of 10 records with 4 wanted from the top splits off 4. topLocalIndex
		// then advances by 4, and the placeholder gains 4 represented and 4 remote records.
		if (dl.getNumRecordsRepresented() > numRecords && dl.canSplit()) //If we want to grab some records but not the entire display line
		{
			DisplayLine removeRecords = fromTop ? dl.splitOffBeginning(numRecords) : dl.splitOffEnd(numRecords);
			if (fromTop)
				topLocalIndex = (int) (topLocalIndex + removeRecords.getNumRecordsRepresented());
			else 
				bottomLocalIndex = (int) (bottomLocalIndex - removeRecords.getNumRecordsRepresented());
			results.topSplitHeader = removeRecords.getTopRecordHeader();
			results.bottomSplitHeader = removeRecords.getBottomRecordHeader();
			removeRecords = null;

			placeholder.incrementRecordsRepresentedCount(numRecords);
			placeholder.incrementRemoteRecordCount(numRecords);
			results.numRecordsRemoved = numRecords;
		}
		else 
		{
			// Takes the whole line, counting represented and contained records separately since
			// they can differ. Local indexes are not changed in this branch, so that is left to
			// the caller.
			placeholder.incrementRecordsRepresentedCount(dl.getNumRecordsRepresented());
			placeholder.incrementRemoteRecordCount(dl.getNumRecordsContained());
			results.removeLine = true;
			
			// The removed count is capped at the number wanted, so the caller's remaining count
			// reaches exactly 0. For example, wanting 4 from an unsplittable line of 10 reports 4,
			// while the placeholder gains 10.
			if (dl.getNumRecordsRepresented() > numRecords)
				results.numRecordsRemoved = numRecords;
			else
				results.numRecordsRemoved = (int) dl.getNumRecordsRepresented();
		}
		
		// Stores the line's class, the top record's remote index and sequence number, and the
		// contained count in the placeholder as a forced shadow line.
		if (dl.forceRestoreOnReload())
		{
			Record topRec = (Record) dl.getRecordIterator().getResource(0);
			placeholder.addForcedShadowLine(dl.getClass(), 
											topRec.getRemoteRecordIndex(), 
											topRec.getSequenceNumber(), 
											(int) dl.getNumRecordsContained());
		}
		results.placeholder = placeholder;
		

		return results;
	}
	
	public void setRemoteDatasetPosition(int remoteDatasetPosition) {
		this.remoteDatasetPosition = remoteDatasetPosition;
	}
	
	/*
	 * Get the number of modified records falling into the range of the given placeholder
	 */
	public int getModifiedRecordsInRange(Placeholder p)
	{
		// Returns 0 at once when the placeholder allows no modifications or no modified list
		// exists. Otherwise it counts records from the first one at or past the top header, and
		// like calcNumAddedDeletedInPlaceholder it depends on the list being ascending.
		if (p.noModificationsPossible())
			return 0;
			
		List<Record> modifiedRecords = model.getModifiedRecordList();
		if (modifiedRecords == null) return 0;
		boolean inRange = false;
		int numInRange = 0;
		RecordComparator comparator = new RecordComparator();
		
		for (Record r : modifiedRecords)
		{
			if (!inRange && comparator.compare(r, p.getTopRecordHeader()) >= 0)
				inRange = true;
			
			// Leaves the range once a record compares past the bottom header, matching the > test
			// in calcNumAddedDeletedInPlaceholder.
			if (inRange && comparator.compare(r,p.getBottomRecordHeader()) > 0) 
			{
				inRange = false;
				break;
			}
			
			if (inRange)
				numInRange++;
		}
		
		return numInRange;
	}
	
	
	/*
	 * If not connected to FM, call reconnectToFM to see whether we can reconnect
	 */
	public boolean checkConnected(IProgressMonitor monitor)
	{		
		// Reconnects from the window's top remote index, and the result is kept so later calls
		// skip the attempt while connected.
		if (!connectedToFM)
			connectedToFM = ClientUtilities.reconnectToFM(monitor, model.getZosResource(), topRemoteIndex, model.getEditSessionProperties());
		return connectedToFM;
	}
	
	/*
	 * Returns true if the remote position is at or past the total number of remote records.
	 */
	public boolean atBottomRemotePosition()
	{
		if (remoteDatasetPosition >= totalRemoteRecords)
			return true;
		return false;
	}
	
	/*
	 * Returns true if the window starts at the first remote record.
	 */
	public boolean atTopRemotePosition()
	{
		if (topRemoteIndex == 0)
			return true;
		return false;
	}
	
	public void updateTotalRemoteRecords(int change)
	{
		// Adjusts the count by a signed delta, such as -1 for each record removed remotely.
		totalRemoteRecords += change;
	}
	
	public int getTotalRemoteRecords()
	{
		return totalRemoteRecords;
	}
	
	public boolean findNextMatch(IProgressMonitor monitor, Object editObject, String datasetName, String searchString, Shell parentShell)
	{
		try {
			int positionChange = 0;
			// Saved so the cursor can be put back when the search leaves the window where it is.
			int originalPosition = remoteDatasetPosition;
			Placeholder nextPlaceholder = getBelowPlaceholder();		
			// Searching starts at the nearest unloaded block below, or just past whichever is
			// higher, the window bottom or the highest deleted record. For example, a window
			// bottom of 799 and a highest deleted record of 820 start at 821, which from position
			// 500 is a change of 321.
			if (nextPlaceholder != null)
				positionChange = (int) nextPlaceholder.getTopRemoteIndex() - remoteDatasetPosition;
			else
			{
				int highWindowIndex = this.getBottomWindowRemoteIndex();
				int highDeletedRecordIndex = this.getBottomDeletedRecordRemoteIndex();
				int nextRemoteIndex = highWindowIndex > highDeletedRecordIndex ? highWindowIndex + 1 : highDeletedRecordIndex + 1;
				positionChange = nextRemoteIndex - remoteDatasetPosition;
			}
			
			if (positionChange != 0)	//Position needs to be updated to get correct search results
			{
				ClientUtilities.reposition(new NullProgressMonitor(), positionChange, editObject);
				remoteDatasetPosition += positionChange;
			}
			
			SearchResult findResult = ClientUtilities.findNextMatch(editObject, null, searchString);
			if (findResult.matchFound()) //Match found and we need to update the remote position by how many records were searched
			{
				// The match lies numRecsSearched records past the start, and the window jumps down
				// to it.
				remoteDatasetPosition += findResult.numRecsSearched();
				jumpDown(monitor, editObject, datasetName, remoteDatasetPosition);
				return true;
			}
			else //No match found.  Ask the user if they want to search again from the top
			{
				if (MessageDialog.openQuestion(parentShell, Messages.getString("WindowManager.SearchStringNotFound"), Messages.getString("WindowManager.SearchFromTop"))) //$NON-NLS-1$ //$NON-NLS-2$
				{
					//Move to top
					ClientUtilities.moveCursorToTop(new NullProgressMonitor(), editObject);
					remoteDatasetPosition = 0;

					findResult = ClientUtilities.findNextMatch(editObject, null, searchString);	
					remoteDatasetPosition += findResult.numRecsSearched();

					if (findResult.matchFound())
					{
						//Determine if we have to jump up to the new position or if the found string is in the current window
						boolean windowMoveRequired = !(remoteDatasetPosition <= bottomRemoteIndex && remoteDatasetPosition >= topRemoteIndex);
						
						if (!windowMoveRequired)
						{
							ClientUtilities.reposition(new NullProgressMonitor(), originalPosition - remoteDatasetPosition, editObject);
							remoteDatasetPosition = originalPosition;
							return true;
						}
						else {
							jumpUp(monitor, editObject, datasetName, remoteDatasetPosition);
							return true;
						}
					}
				}
				else
				{
					//User declined, return to previous position
					ClientUtilities.reposition(new NullProgressMonitor(), originalPosition - remoteDatasetPosition, editObject);
					remoteDatasetPosition = originalPosition;
					return true;
				}
				//Return to previous position
				ClientUtilities.reposition(new NullProgressMonitor(), originalPosition - remoteDatasetPosition, editObject);
				remoteDatasetPosition = originalPosition;
				return false;
			}
		} catch (Exception e) {
			// Any failure in the search or the jumps ends with false.
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean findPrevMatch(IProgressMonitor monitor, Object editObject, String datasetName, String searchString, Shell parentShell)
	{
		try {		
			int originalPosition = remoteDatasetPosition;
			Placeholder abovePlaceholder = getAbovePlaceholder();
			int positionChange = abovePlaceholder == null ? this.getTopWindowRemoteIndex() - remoteDatasetPosition : (int) abovePlaceholder.getBottomRemoteIndex() - remoteDatasetPosition; //distance to the bottom of the placeholder above, or to the top of the window

			if (positionChange != 0) //Move to the position the search starts from
			{
				ClientUtilities.reposition(new NullProgressMonitor(), positionChange, editObject);
				remoteDatasetPosition += positionChange;
			}

			SearchResult findResult = ClientUtilities.findPrevMatch(editObject, null, searchString);
			
			if (findResult.matchFound()) //Match found, update remote position
			{
				// Backward search, so the match lies numRecsSearched records before the start.
				remoteDatasetPosition -= findResult.numRecsSearched();
				jumpUp(monitor, editObject, datasetName, remoteDatasetPosition);
				
				return true;
			}
			else //No match found.  Ask if user wants to search from the bottom
			{
				if (MessageDialog.openQuestion(parentShell, Messages.getString("WindowManager.SearchStringNotFound"), Messages.getString("WindowManager.SearchFromBottom"))) //$NON-NLS-1$ //$NON-NLS-2$
				{
					//Move to bottom
					ClientUtilities.moveCursorToBottom(new NullProgressMonitor(), editObject);
					// Wraps to the bottom, using the record count from the session properties as
					// the position.
					remoteDatasetPosition = model.getEditSessionProperties().getNumRecords();

					findResult = ClientUtilities.findPrevMatch(editObject, null, searchString);	
					remoteDatasetPosition -= findResult.numRecsSearched();

					if (findResult.matchFound())
					{
						//Determine if we have to jump down to the new position or if the found string is in the current window
						boolean windowMoveRequired = !(remoteDatasetPosition <= bottomRemoteIndex && remoteDatasetPosition >= topRemoteIndex);
						
						if (!windowMoveRequired)
						{
							ClientUtilities.reposition(new NullProgressMonitor(), originalPosition - remoteDatasetPosition, editObject);
							remoteDatasetPosition = originalPosition;
							return true;
						}
						else {
							jumpDown(monitor, editObject, datasetName, remoteDatasetPosition);
							return true;
						}
					}
				}
				else
				{
					//User declined, return to previous position
					ClientUtilities.reposition(new NullProgressMonitor(), originalPosition - remoteDatasetPosition, editObject);
					remoteDatasetPosition = originalPosition;
					return true;
				}
				//Return to previous position
				ClientUtilities.reposition(new NullProgressMonitor(), originalPosition - remoteDatasetPosition, editObject);
				remoteDatasetPosition = originalPosition;
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Finds the highest remote index among deleted modified records, or -1 when there is none,
	 * which lets findNextMatch start past deleted records as well.
	 */
	public int getBottomDeletedRecordRemoteIndex()
	{
		List<Record> modList = model.getModifiedRecordList();
		int greatestRemoteIndex = -1;
		
		for (Record rec : modList)
			if (rec.getHeader().isDeleted() && rec.getHeader().getRemoteIndex() > greatestRemoteIndex)
				greatestRemoteIndex = rec.getHeader().getRemoteIndex();
		
		return greatestRemoteIndex;
	}
	
	/**
	 * Gives the high remote index of the last display line, or -1 when the view is empty.
	 */
	public int getBottomWindowRemoteIndex()
	{
		List<DisplayLine> dLines = model.getDisplayLines();
		if (dLines != null && dLines.size() != 0)
		{
			DisplayLine topDL = dLines.get(dLines.size() - 1);
			return (int) topDL.getHighRemoteRecordIndex();
		}
		return -1;
	}
	
	/**
	 * Takes the lower of the lowest deleted record and the first line, ignoring -1. For example,
	 * deleted 90 and window 100 give 90, and no deleted records give 100.
	 */
	public int getTopWindowRemoteIndex()
	{
		int lowDeleted = getLowestDeletedRecordRemoteIndex();
		int lowWindow = getLowestWindowRemoteIndex();
		
		if (lowDeleted == -1)
			return lowWindow;
		if (lowWindow == -1)
			return lowDeleted;
		
		return lowDeleted < lowWindow ? lowDeleted : lowWindow;
	}
	
	/**
	 * Uses -1 both as the start value and as the result when no deleted record exists.
	 */
	public int getLowestDeletedRecordRemoteIndex()
	{
		List<Record> modList = model.getModifiedRecordList();
		int lowestRemoteIndex = -1;
		for (Record rec : modList)
			if (rec.getHeader().isDeleted() && (lowestRemoteIndex == -1 || rec.getHeader().getRemoteIndex() < lowestRemoteIndex))
				lowestRemoteIndex = rec.getHeader().getRemoteIndex();
		
		return lowestRemoteIndex;
	}
	
	/**
	 * Gives the low remote index of the first display line, or -1 when the view is empty.
	 */
	public int getLowestWindowRemoteIndex()
	{
		List<DisplayLine> dLines = model.getDisplayLines();
		if (dLines != null && dLines.size() != 0)
		{
			DisplayLine firstDL = (DisplayLine) dLines.get(0);
			return (int) firstDL.getLowRemoteRecordIndex();
		}
		return -1;
	}

	/**
	 * Sums the represented counts, since one display line can stand for several records; a null or
	 * empty list gives 0.
	 */
	public int calcNumRecordsRepresented(List<DisplayLine> dl)
	{
		int numRecsRepresented = 0;
		
		if (dl == null || dl.size() == 0)
			return numRecsRepresented;
		
		for (DisplayLine line : dl)
		{
			numRecsRepresented += line.getNumRecordsRepresented();
		}
	
		return numRecsRepresented;

	}
}
