/*
 * Stands for one or more consecutive remote records whose lines are not loaded, and keeps the
 * counts needed to rebuild them. It tracks how many remote records it covers, how many it
 * represents, and how many were deleted or added. The top and bottom headers give its boundary
 * remote indexes. Forced shadow line markers record which runs of records must come back as a
 * given shadow line class. The counts start at zero and are raised through the increment methods.
 */
package com.ibm.ftt.dataeditor.model.displayline;

import com.ibm.ftt.dataeditor.model.displayline.record.header.RecordHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for Placeholder objects that represents 1 or more consecutive remote records that represent subfile
 * records
 */

public class Placeholder 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
		
	/**
	 * Remote, represented, deleted and new record counts; the last three feed
	 * numRemoteRecordsForRestore.
	 */
	protected long numRemoteRecords, numRecordsRepresented, numDeletedRecords, numNewRecords;
	protected RecordHeader topHeader, bottomHeader;
	/**
	 * Markers added in order by addForcedShadowLine and read back by position.
	 */
	List<ForcedShadowLineMarker> forcedShadowLines;
	protected boolean noRemoteRecords; 

	/**
	 * Tells which positions shadow lines have and the shadow lines
	 * relative position in relation to remote records.
	 */
	public class ForcedShadowLineMarker
	{
		/**
		 * Each marker covers numRecords records starting at startRemoteIndex, with the sequence
		 * number of the first of them.
		 */
		private int startRemoteIndex, startSequenceNumber, numRecords;
		private Class shadowLineClass;
		
		ForcedShadowLineMarker(Class shadowLineClass,  int startRemoteIndex, int startSequenceNumber, int numRecords)
		{
		  this.startRemoteIndex = startRemoteIndex;
		  this.startSequenceNumber = startSequenceNumber;
	      this.numRecords = numRecords;
	      this.shadowLineClass = shadowLineClass;
		}
		public int getStartRemoteIndex()
		{
			return startRemoteIndex;
		}
		public int startSequenceNumber()
		{
			return startSequenceNumber;
		}
		public int numRecords()
		{
			return numRecords;
		}
		public Class shadowLineClass()
		{
			return shadowLineClass;
		}		
	}
	
	/**
	 * The remote and represented counts and the noRemoteRecords flag are left at their Java
	 * defaults of zero and false.
	 */
	public Placeholder()
	{	  
	    numDeletedRecords = 0;

	    numNewRecords = 0;
	    
	    forcedShadowLines = new ArrayList();
	}
	
	/**
	 * Marks whether this placeholder holds no remote records
	 * @param noRemoteRecords
	 */
	public void setNoRemoteRecords(boolean noRemoteRecords)
	{
		this.noRemoteRecords  = noRemoteRecords ; 
	}
	
	/**
	 * Tells if this placeholder has no remote records (e.g. is completely
	 * full of new records
	 */
	public boolean containsNoRemoteRecords()
	{
		return noRemoteRecords;
	}
	
	public void  incrementRemoteRecordCount()
	{
		numRemoteRecords++;
	}
	
	public void incrementRecordsRepresentedCount()
	{
		numRecordsRepresented++;
	}
	
	public void incrementRemoteRecordCount(long numRecords)
	{
		numRemoteRecords = numRemoteRecords + numRecords;
	}
	
	public void incrementRecordsRepresentedCount(long numRecords)
	{
		numRecordsRepresented = numRecordsRepresented + numRecords;
	}
	
	public void addForcedShadowLine(Class shadowLineClass,  int startRemoteIndex, int startSequenceNumber, int numRecords)
	{
	  forcedShadowLines.add( new ForcedShadowLineMarker( shadowLineClass, startRemoteIndex, startSequenceNumber, numRecords ) );
	}
	
	/**
	 * Returns a count of how many remote records to restore
	 * (not the same as the number of remote records required)
	 */
	public long numRemoteRecordsForRestore()
	{
		// Deleted records must still be fetched and new ones were never remote, so with 10 remote,
		// 2 deleted and 3 new records, 9 are restored.
		return (numRemoteRecords + numDeletedRecords - numNewRecords);
	}
	
	public long getNumRemoteRecords()
	{
		return numRemoteRecords;
	}
	
	public long getNumRecordsRepresented()
	{
		return numRecordsRepresented  ;
	}
	
	public long getNumDeletedRecords()
	{
		return numDeletedRecords;
	}

  /**
   * The int argument is widened into the long field.
   */
  public void setNumDeletedRecords(int numDeletedRecords)
  {
    this.numDeletedRecords = numDeletedRecords;
  }
	
	public void setTopRecordHeader( RecordHeader topHeader )
	{
	  this.topHeader = topHeader;
	}
	
	public void setBottomRecordHeader( RecordHeader bottomHeader)
	{
	  this.bottomHeader = bottomHeader;
	}

	public RecordHeader getTopRecordHeader()
	{
		return topHeader;
	}

	public RecordHeader getBottomRecordHeader()
	{
		return bottomHeader;
	}

	/**
	 * An index below zero or at or beyond the marker count yields null instead of an exception.
	 */
	public ForcedShadowLineMarker getForcedShadowLineMarker( int index )
	{
	  if( index >= 0 && forcedShadowLines != null && this.forcedShadowLines.size() > index )
	  {
	     return forcedShadowLines.get( index );
	  }
	  return null;
	}

  public long getNumNewRecords()
  {
  	return numNewRecords;
  }
  
  public void setNumNewRecords(long numNewRecords)
  {
     this.numNewRecords = numNewRecords;
  }
  
  /**
   * Requires the top header to have been set; the index comes from that header.
   */
  public int getTopRemoteIndex() 
  {
	  return topHeader.getRemoteIndex();
  }
  
  /**
   * Requires the bottom header to have been set, as for the top.
   */
  public int getBottomRemoteIndex() 
  {
	  return bottomHeader.getRemoteIndex();
  }
  
  public boolean topRecordIsNew()
  {
	  return topHeader.isNew();
  }
  
  /**
   * This class allows modifications; a subclass may return true.
   */
  public boolean noModificationsPossible()
  {
	return false;  
  }
}
