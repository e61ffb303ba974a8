package com.ibm.ftt.dataeditor.model.displayline;

/**
 * A Placeholder for remote records where the content of the records is not
 * yet known
 */

public class BlindPlaceholder extends Placeholder
{	
  
	/**
	 * The remote range covered is topRemoteIndex (inclusive) to bottomRemoteIndex (exclusive), so
	 * 100 records from index 40 give 40 to 140.
	 */
	protected int topRemoteIndex;
	protected int  bottomRemoteIndex;
	
	/**
	 * All represented records are remote, with no deleted or new records, because the content of
	 * these records has not been read yet.
	 */
	public BlindPlaceholder( int numRecords,  int topRemoteIndex)
	{
		this.numRemoteRecords = numRecords;
		this.numRecordsRepresented = numRecords;
		this.numDeletedRecords = 0l;
		this.numNewRecords = 0l;
		// Shadow lines and headers are null here, so the inherited methods that use them must not
		// be called on this type.
		this.forcedShadowLines = null;
		this.topHeader = null;
		this.bottomHeader = null;
		this.topRemoteIndex = topRemoteIndex;
		bottomRemoteIndex = topRemoteIndex + numRecords;
	}
	
	public int getTopRemoteIndex() 
	{
		return topRemoteIndex;
	}
	
	public int getBottomRemoteIndex() 
	{
		return bottomRemoteIndex;
	}
	
	public boolean topRecordIsNew()
	{
		//This doesn't matter in this type of placeholder because no header is available in any case
		return false;
	}
	
	/**
	 * Nothing about these records is known, so they can never carry edits.
	 */
	public boolean noModificationsPossible()
	{
		return true;
	}
}
