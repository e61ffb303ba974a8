/*
 * Walks a list of display lines and yields each Record in order, stepping into a HiddenSet to
 * yield the records it holds. The iterator always holds the following record in next ahead of
 * time: the constructor finds the first one, and each call to next returns it and then looks
 * ahead. Lines that are neither a Record nor a HiddenSet are skipped. For example, with [Record A,
 * HiddenSet{B, C}, other line, Record D], next yields A, B, C, D, and hasNext then returns false.
 */
package com.ibm.ftt.dataeditor.model.displayline;

import com.ibm.ftt.dataeditor.model.displayline.record.Record;
import com.ibm.ftt.dataeditor.model.displayline.shadowline.HiddenSet;
import com.ibm.ftt.dataeditor.model.event.ResourceIterator;
import com.ibm.ftt.dataeditor.model.exception.ModelException;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Iterates over records contained in a list of DisplayLines, including
 * the records held inside hidden sets.
 */

public class DisplayLineRecordIterator implements Iterator<Record> 
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
        
  /**
   * Position in the outer list; it only moves forward.
   */
  private ListIterator<DisplayLine> displayLineIterator;
  /**
   * Non-null only while records are being drawn from a hidden set.
   */
  private ResourceIterator<Record> recordIterator;
  
  /**
   * The record that next will return; null means iteration has ended.
   */
  private Record next;
  
  public DisplayLineRecordIterator( List<DisplayLine> displayLines ) throws ModelException
  {
    displayLineIterator = displayLines.listIterator();
    recordIterator = null;
    next = null;
    
    findFirstRecord( displayLines );
  }
  
  /**
   * Stops at the first Record, or at the first HiddenSet, whose first record is taken. If no such
   * line exists, next stays null and hasNext is false from the start.
   */
  private void findFirstRecord( List<DisplayLine> displayLines) throws ModelException
  {
    while( displayLineIterator.hasNext() )
    {
      DisplayLine cur = displayLineIterator.next();
      if( cur instanceof Record )
      {   
        next = (Record) cur;
        break;
      }
      else if( cur instanceof HiddenSet )
      {  
        HiddenSet hiddenSet = (HiddenSet) cur;
        this.recordIterator = hiddenSet.getRecordIterator();
        next = recordIterator.next(); 
        break;
      }
    }
  }
  
  public boolean hasNext()
  {
    if( next != null)
      return true;
    return false;
  }

  /**
   * Returns the record found ahead of time, then looks ahead for the one after it. An exhausted
   * hidden set iterator is dropped first, so that the outer list is resumed. In the example, after
   * C is returned the set's iterator is empty, so the other line is skipped and D becomes next.
   */
  public Record next()
  {
    Record toReturn = next;  
    next = null;
    
    //If there are no more records in the current hidden set, get rid of the iterator
    if( recordIterator != null && !recordIterator.hasNext() )
      recordIterator = null;
    
    //IF there are more records in the current hidden set iterator, return the next one from that
    if( recordIterator != null && recordIterator.hasNext() )
    {
      next = recordIterator.next();
    }
    else if( displayLineIterator != null && displayLineIterator.hasNext() )
    {
      DisplayLine nextDL = displayLineIterator.next();
      
      // Keeps advancing over lines that yield no record until one does or the list ends.
      while( next == null )
      {
        if( nextDL instanceof Record )
        {
          next = (Record) nextDL;
        }
        else if( nextDL instanceof HiddenSet )
        {
          HiddenSet toReturnHiddenSet = (HiddenSet) nextDL;
          recordIterator = toReturnHiddenSet.getRecordIterator();
          next = recordIterator.next();
        }
        if( next == null )
        {
          if( !displayLineIterator.hasNext() )
            break;
          nextDL = displayLineIterator.next();
        }
      }
    }
    
    return toReturn;
  }

  public void remove()
  {}  
}
