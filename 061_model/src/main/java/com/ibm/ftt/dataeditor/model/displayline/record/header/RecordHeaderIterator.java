package com.ibm.ftt.dataeditor.model.displayline.record.header;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.displayline.DisplayLine;
import com.ibm.ftt.dataeditor.model.displayline.record.Record;
import com.ibm.ftt.dataeditor.model.displayline.shadowline.HiddenSet;
import com.ibm.ftt.dataeditor.model.displayline.shadowline.PlaceholderHiddenSet;
import com.ibm.ftt.dataeditor.model.event.ResourceIterator;
import com.ibm.ftt.dataeditor.model.exception.ModelException;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Iterates over all of the record headers (potentially) contained by the display lines within this
 * model.
 * 
 *
 */

public class RecordHeaderIterator implements Iterator<IRecordHeaderContainer>
{
	final public static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * The iterator over all display lines within the FMI model.  Only used if a given
	 * display line doesn't contain other record headers.
	 */
	public ListIterator<DisplayLine> displayLineIterator;
	/**
	 * The iterator that goes over all record headers contained by the last visited display line,
	 * if said display line contains other record headers
	 */
	public ResourceIterator<Record> recordIterator;
	
	/**
	 * Constructs a record header iterator that first iterates over the first record header contained
	 * by the given display line list
	 * 
	 * @param displayLines The display line list traversed by this iterator
	 * @throws ModelException If no record header can be found in the set of display lines.
	 */
	
	public RecordHeaderIterator( List<DisplayLine> displayLines) throws ModelException
	{
		displayLineIterator = displayLines.listIterator();
		recordIterator = null;
		// Throws if the list holds no Record, PlaceholderHiddenSet or HiddenSet.
		findFirstRecord(displayLines);
		
	}
	
	/**
	 * Constructor that constructs a record header iterator that starts at the given record,
	 * which should _also_ be contained in the given display line list
	 * 
	 * @param r A record that is believed to be contained by displayLines
	 * @param displayLines the list of display lines
	 * @throws ModelException If the given record is not contained within displayLines, or if the iterator
	 * 						  otherwise cannot be constructed.
	 */
	
	public RecordHeaderIterator( Record r, List<DisplayLine> displayLines) throws ModelException
	{
		displayLineIterator = displayLines.listIterator();
		recordIterator = null;
		findRecord(r, displayLines);
		
	}
	 /**
	  * Constructs an iterator that begins with the display line found at offset
	  * 
	  * @param offset A zero-based index indicating which display line will be the first returned by this iterator
	  * @param displayLines the list of display lines
	  */
	
	public RecordHeaderIterator(int offset, List<DisplayLine> displayLines)
	{
		displayLineIterator = displayLines.listIterator();
		recordIterator = null;
		// Positions before the display line at offset and does not check what kind of line it is;
		// an offset past the end leaves the iterator exhausted.
		findRecord(offset, displayLines);
		
	}
	
	
	 /**
	  * Advances the display line iterator past the first offset display lines.
	  * 
	  * @param offset A zero-based index indicating which display line will be the first returned by this iterator
	  * @param displayLines the list of display lines
	  */
	
	private void findRecord(int offset, List<DisplayLine> displayLines)
	{

		int curIndex =0;
		
		while(displayLineIterator.hasNext() && curIndex < offset )
		{
			displayLineIterator.next();
			curIndex++;
		}
	}
	
	private void findFirstRecord(List<DisplayLine> displayLines) throws ModelException
	{
		boolean lineFound = false;
		
		while(displayLineIterator.hasNext())
		{
			DisplayLine cur = displayLineIterator.next();
			// A Record or PlaceholderHiddenSet is returned as a header itself, so it is checked
			// before HiddenSet.
			if(cur instanceof Record || cur instanceof PlaceholderHiddenSet )
			{
				lineFound = true;
				break;
			}
			else if(cur instanceof HiddenSet)
			{


				// For a hidden set the display line cursor stays after the set and its own record
				// iterator supplies the next headers.
				recordIterator = ((HiddenSet)cur).getRecordIterator();
				lineFound = true;
				break;
			}
		}
		
		if(!lineFound)
		{
			throw new ModelException(Messages.getString("FMIRecordHeaderIterator.Error.RecNotFound")); //$NON-NLS-1$
		}
		
		// Step back so that the found display line is returned by the next call to next()
		if(recordIterator == null)
		{
			if(displayLineIterator.hasPrevious())
			{
				displayLineIterator.previous();
			}
			else
			{
				// Starting the list iterator again has the same effect as stepping back to its
				// first element.
				displayLineIterator = displayLines.listIterator();
			}
		}	
		
	}
	
	/**
	 * @param r A valid record that we want to find within this set of DisplayLine
	 * @throws ModelException If the given record doesn't appear in the given 
	 * 						  display line list
	 */
	
	private void findRecord(Record r, List<DisplayLine> displayLines) throws ModelException
	{
		boolean lineFound = false;

		
		while(displayLineIterator.hasNext())
		{
						
			
			DisplayLine cur = displayLineIterator.next();
			
			// Compares by identity, not equals.
			if( (cur instanceof Record && cur == r) ||
					(cur instanceof HiddenSet && findRecordInHiddenSet(r, (HiddenSet)cur)))
			{
	
				lineFound = true;
				break;
			}
		}
		
		if(!lineFound)
		{
			throw new ModelException(Messages.getString("FMIRecordHeaderIterator.Error.RecNotFound")); //$NON-NLS-1$
		}
		
		if(recordIterator == null)
		{
			if(displayLineIterator.hasPrevious())
			{
				displayLineIterator.previous();
			}
			else
			{
				displayLineIterator = displayLines.listIterator();
			}
		}
	}
	
	private boolean findRecordInHiddenSet(Record r, HiddenSet h)
	{
		
		recordIterator = h.getRecordIterator();
		
		while(recordIterator.hasNext())
		{
			Record curRecord = recordIterator.next();
			if(curRecord == r)
			{
				// Steps back once so the matching record is what next() returns.
				if(recordIterator.hasPrevious())
				{
					recordIterator.previous();
				}
				else
				{
					recordIterator = h.getRecordIterator();
				}
				
				return true;	
			}
		}
		
		// Cleared so that a set without a match does not leave a stale iterator behind.
		recordIterator = null;
		return false;
		
	}
	
	public boolean hasPrevious()
	{
		if( (recordIterator != null && recordIterator.hasPrevious() ) || 
			(displayLineIterator !=null && displayLineIterator.hasPrevious()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean hasNext() 
	{
		if( (recordIterator != null && recordIterator.hasNext() ) || 
			(displayLineIterator !=null && displayLineIterator.hasNext()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public IRecordHeaderContainer previous() 
	{
		IRecordHeaderContainer previous = null;
		// An exhausted record iterator is dropped so the display line cursor takes over.
		if(recordIterator !=null && ! recordIterator.hasPrevious())
		{
			recordIterator = null;
			// The display line cursor sits after the hidden set, so step back over it.
			if(displayLineIterator !=null && displayLineIterator.hasPrevious())
			{
				displayLineIterator.previous();
			}
		}
		if(recordIterator !=null && recordIterator.hasPrevious())
		{
			previous = recordIterator.previous();
		}
		else if(displayLineIterator !=null && displayLineIterator.hasPrevious())
		{
			DisplayLine prevDL = displayLineIterator.previous();
			if(prevDL instanceof Record || prevDL instanceof PlaceholderHiddenSet)
			{
				previous = (IRecordHeaderContainer) prevDL;
			}
			else if (prevDL instanceof HiddenSet)
			{
				
				// A new iterator starts at the first record, so it is run to the end before
				// stepping back.
				recordIterator = ((HiddenSet) prevDL).getRecordIterator();
				
				// Move to the end of the hidden set so its last record is returned
				while(recordIterator.hasNext())
				{
					recordIterator.next();
				}
				
				previous = recordIterator.previous();
				// Keep the display line cursor after the hidden set, as next() leaves it.
				displayLineIterator.next();
			}
		}
		
		return previous;
	}
	
	/**
	 * Returns the next record header over all of the DisplayLine objects contained
	 * by this iterator.
	 */
	
	public IRecordHeaderContainer next() 
	{
		IRecordHeaderContainer next = null;
		
		// Once the hidden set runs out, it is dropped and iteration continues with the next
		// display line.
		if(recordIterator !=null && ! recordIterator.hasNext())
		{
			recordIterator = null;
		}
		
		if(recordIterator !=null && recordIterator.hasNext())
		{
			next = recordIterator.next();
		}
		else if(displayLineIterator !=null && displayLineIterator.hasNext())
		{
			DisplayLine nextDL = displayLineIterator.next();
			// Display lines of other kinds give null without advancing further, so next() can
			// return null while hasNext() was true.
			if(nextDL instanceof Record || nextDL instanceof PlaceholderHiddenSet)
			{
				next = (IRecordHeaderContainer) nextDL;
			}
			else if (nextDL instanceof HiddenSet)
			{
				recordIterator = ((HiddenSet) nextDL).getRecordIterator();
				// Assumes the hidden set holds at least one record.
				next = recordIterator.next();
			}
		}
		
		return next;
	}

	public void remove() 
	{
		// No-op
	}

}
