package com.ibm.ftt.dataeditor.model.displayline.record.header;

import com.ibm.ftt.dataeditor.model.ByteUtilities;

/**
 * <p>
 * Class used for the storage and maintenance of the header data of a record.
 * </p>
 * <p>
 * The 32 byte header is laid out as follows:
 * </p>
 * <ul>
 * <li>bytes 0-15: the record id</li>
 * <li>byte 16: status flags (new, deleted, modified)</li>
 * <li>byte 17: further flags (suppressed)</li>
 * <li>bytes 20-23: the layout number</li>
 * <li>bytes 24-27: the sequence number</li>
 * <li>bytes 28-31: the record length</li>
 * </ul>
 * 
 */


public class RecordHeader implements Comparable {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Byte array used to hold the header for this record.
	 * 
	 */
	
	private byte[] header;
	
	private int remoteIndex;
	
	private final static int NUMREC_OFFSET =24;
	
	private final static int LENGTH_OFFSET = 28;
	
	/**
	 * Creates a new empty RecordHeader object, and sets the header bytes
	 * to the appropriate defaults.
	 *
	 */
	
	public RecordHeader()
	{
		// 32 bytes: id in 0-15, flags in 16 and 17, layout in 20-23, sequence number in 24-27,
		// record length in 28-31.
		header = new byte[32];
		remoteIndex = -1; // Indicates this header isn't coming from a remote source yet
		
		// Set to all 0xFFs, since this header has no ID yet
		setIDDefault();
		
		// Clears flags, layout, sequence number and length; bytes 0-15 stay at the 0xFF id set
		// above.
		for(int i=16;i< header.length;i++)
		{
			header[i]= 0;
		}	
		
		// Set default sequence number
		
		setSequenceNumber(0);
			
	}
	
	public void setIDDefault( )
	{
		for(int i=0;i< 16;i++)
		{
			header[i] = (byte)0xFF;
		}
	}
	
	/**
	 * Creates a new RecordHeader object using the provided byte[] as input.
	 * 
	 * @param header The bytes used to construct the new RecordHeader
	 */
	
	public RecordHeader(byte[] header)
	{
		// Keeps the given array rather than copying it, so later changes through either reference
		// are visible to both.
		this.header = header;
	}
	
	/**
	 * Returns a copy of the RecordHeader.
	 */
	
	public RecordHeader copy()
	{
		// Only the bytes are copied; remoteIndex is left at its default of 0, not the -1 used by
		// the no-argument constructor.
		RecordHeader newHeader = new RecordHeader((byte[]) header.clone());
		return newHeader;
	}
	
	/**
	 * Returns the bytes that comprise the data for this RecordHeader;
	 * 
	 * @return the bytes that comprise the data for this RecordHeader; 
	 */
	
	public byte[] getBytes()
	{
		return header;
	}
	
	/**
	 * Flags this record as NOT suppressed.
	 */
	
	public void setNotSuppressed()
	{
		// Bit 0x40 of byte 17 is the suppressed flag; the other bits of the byte are kept.
		header[17] = (byte) (header[17] & ~0x40);
	}
	
	/**
	 * Flags this record as suppressed.
	 */
	
	public void setSuppressed()
	{
		header[17] = (byte) ( header[17] | 0x40); 
	}
	
	/**
	 * Returns a value indicating whether or not this resource has been modified.
	 * 
	 * @return A value indicating whether or not this resource has been modified.
	 */
	
	public boolean isModified()
	{
		
		// Bit 0x08 of byte 16 is the modified flag.
		if( (header[16] & 0x08)==0x08)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Sets this flag to reflect that this record has been
	 * changed, but not yet saved.
	 * 
	 * Note that a new record cannot be flagged as modified--
	 * if resource is new, this method is a no-op.
	 * 
	 */
	
	public void setModified()
	{
		// A new record stays unmodified, so the modified flag is never set while the new bit
		// (0x20) is set.
		if(!isNew())
		{
			header[16] = (byte) (header[16] | 0x08);
		}
	}
	
	/**
	 * Sets this record to show it has not been modified.
	 *
	 */
	
	public void setUnmodified()
	{
		header[16] = (byte) ( header[16] & ~0x08);
	}
	
	/**
	 * Flags this resource as being new, and sets the record's sequence number and 
	 * remote id  to the given values.  Note that calling this method automatically flags
	 * this record as unmodified.
	 * 
	 * @param id A 16 byte array which represents the records id.
	 * @param seqNumber The sequence number for this record
	 */
	
	public void setNew(byte[] id, int seqNumber)
	{
		// Bit 0x20 of byte 16 marks the record as new; the modified flag is cleared after the id
		// and sequence number are stored.
		header[16] =  (byte) (header[16] | 0x20);
		
		setID(id);
		
		setSequenceNumber(seqNumber);
		
		this.setUnmodified();
	}
	
	/**
	 * Flags this resource as being new, and clears the ID and 
	 * sequence number for this record.  Note that calling this method automatically flags
	 * this record as unmodified
	 */
	
	public void setNew()
	{
		
		header[16] =  (byte) (header[16] | 0x20);
		
		setIDDefault(); 
		
		setSequenceNumber(0);

		setUnmodified();
	}
	
	/**
	 * Sets this header to indicate that the record is no longer new.
	 *
	 */
	
	public void setNotNew()
	{
		header[16] =  (byte) (header[16] & ~0x20);
	}
	
	/**
	 * Returns a indication of whether this record has been
	 * flagged as "New".
	 * 
	 * @return A indication of whether this record has been
	 * 			flagged as "New".
	 */
	
	public boolean isNew()
	{
		if( (header[16] & 0x20)==0x20)
		{
			return true;
		}
		else
		{
			return false;
		}
		
	}
	
	/**
	 * Returns an indication of whether this record has been flagged
	 * as deleted.
	 * 
	 * @return An indication of whether this record has been flagged
	 * 			as deleted.
	 */
	
	public boolean isDeleted()
	{
		// Bit 0x10 of byte 16 is the deleted flag; no method in this class clears it.
		if( (header[16] & 0x10)==0x10)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Flags this record as being deleted.
	 *
	 */
	
	public void setDeleted()
	{
		header[16] =  (byte) (header[16] | 0x10);
	}
	
	/**
	 * Returns the sequence number of this record.
	 * 
	 * @return the sequence number of this record.
	 */
	
	public int getSequenceNumber()
	{
		return ByteUtilities.byteArrayToInt(header, NUMREC_OFFSET);
	}
	
	/**
	 * Sets the id for this record header.
	 * 
	 * @param id A byte array of length 16 that represents the id for this record.
	 */
	
	public void setID( byte[] id)
	{
		// Only the first 16 bytes of id are copied; a shorter array makes arraycopy throw.
		System.arraycopy(id, 0, header, 0, 16);
	}
	
	/**
	 * Returns the id set for this RecordHeader 
	 * @return the id set for this RecordHeader 
	 */
	
	public byte[] getID()
	{
		byte[] returnId = new byte[16];
		
		System.arraycopy(header, 0, returnId, 0, 16);
		
		return returnId;
	}
	
	/**
	 * Sets the value for layout index of this record.
	 * 
	 * @param layout The layout index for this record
	 */
	
	public void setLayout(int layout)
	{
		
		byte[] layoutBytes = ByteUtilities.intToByteArray(layout);
		
		setLayout(layoutBytes);
	}
	
	public void setLayout(byte[] layoutBytes)
	{
		// Copies the first 4 bytes into offsets 20-23.
		System.arraycopy(layoutBytes, 0, header, 20, 4);
	}
	
	/**
	 * Returns a integer representation of the layout number associated with this RecordHeader
	 * 
	 * @return A integer representation of the layout number associated with this RecordHeader
	 */
	
	public int getLayoutNumber()
	{
		byte[] layoutBytes = new byte[4];
		
		System.arraycopy(header, 20, layoutBytes, 0, 4);
		
		return ByteUtilities.byteArrayToInt(layoutBytes);
	}
	
	/**
	 * Returns a byte array representation associated layout numbers.
	 * 
	 * @return A byte array representation associated layout numbers.
	 */
	
	public byte[] getLayoutBytes()
	{
		byte[] layoutBytes = new byte[4];
		
		System.arraycopy(header, 20, layoutBytes, 0, 4);
		
		return layoutBytes;
	}
	
	/**
	 * Sets the sequence number for this recordHeader.
	 * 
	 * @param seqNo The sequence number for this record.  Overwrites any
	 * 			    previously set sequence number.
	 */
	
	public void setSequenceNumber(int seqNo)
	{		
		byte[] seqNoBytes = ByteUtilities.intToByteArray(seqNo);
		
		setSequenceNumber(seqNoBytes);
	}
	
	public void setSequenceNumber(byte[] seqNoBytes)
	{
		System.arraycopy(seqNoBytes, 0, header, NUMREC_OFFSET, 4);
	}
	
	/**
	 * Sets the record length associated with this RecordHeader.
	 * 
	 * @param length The value of the record length to set for this
	 * 				 RecordHeader.
	 */
	
	public void setRecordLength(int length)
	{
		byte[] lengthBytes = ByteUtilities.intToByteArray(length);
		
		setRecordLength(lengthBytes);
	}
	
	public void setRecordLength(byte[] lengthBytes)
	{
		System.arraycopy(lengthBytes, 0, header, LENGTH_OFFSET, 4);
	}
	
	/**
	 * Returns the record length stored at offset 28
	 * 
	 * @return the record length stored at offset 28
	 */
	
	public int getLength()
	{
		return ByteUtilities.byteArrayToInt(header, LENGTH_OFFSET);
	}
	
	/**
	 * Returns the number of records that offset 24 is supposed to represent;
	 * works by doing an UNSIGNED read.
	 * 
	 * @return the number of records that offset 24 is supposed to represent (unsigned)
	 */
	
	public long getNumRecords()
	{
		// Reads the same bytes as the sequence number but unsigned, so a stored -1 comes back as
		// 4294967295.
		return ByteUtilities.byteArrayToUnsignedInt(header, NUMREC_OFFSET);
	}
	
	/**
	 * Sets the value of the length field in the record header.
	 * 
	 * @param length The value of the length field in the record header.
	 */
	
	public void setLength(int length)
	{
		// Writes the same 4 bytes as setRecordLength.
		byte[] intBytes = ByteUtilities.intToByteArray(length);
		
		for( int i =0 ; i< 4 ; i++)
		{
			header[LENGTH_OFFSET +i] = intBytes[i];
		}
	}
	
	/**
	 * Returns the remote index number associated with this record header.
	 * 
	 * @return the remote index number associated with this record header.
	 */
	
	public int getRemoteIndex()
	{
		return remoteIndex;
	}
	
	/**
	 * Sets the remote index associated with this RecordHeader.
	 * 
	 * @param remoteIndex The value of the remote index associated
	 * 				  	  with this RecordHeader.
	 */
	
	public void setRemoteIndex(int remoteIndex)
	{
		this.remoteIndex = remoteIndex;
	}


	/**
	 * Orders by descending remoteIndex, then by descending sequence number; for example
	 * remoteIndex 5 sorts before 3.
	 */
	public int compareTo(Object o) 
	{
		RecordHeader otherHeader = (RecordHeader) o;
		if(otherHeader.remoteIndex >remoteIndex)
		{
			return 1;
		}
		else if( otherHeader.remoteIndex < remoteIndex)
		{
			return -1;
		}
		else
		{
			if( otherHeader.getSequenceNumber() >getSequenceNumber())
			{
				return 1;
			}
			else if(otherHeader.getSequenceNumber() < getSequenceNumber())
			{
				return -1;
			}
			else
			{
				return 0;
			}
		}
		
	}
	
	/**
	 * Consistent with compareTo: only remoteIndex and sequence number are compared. A
	 * non-RecordHeader argument throws ClassCastException instead of returning false, and hashCode
	 * is not overridden.
	 */
	public boolean equals(Object o)
	{
		RecordHeader otherHeader = (RecordHeader) o;
		if( otherHeader.remoteIndex == remoteIndex && otherHeader.getSequenceNumber() == getSequenceNumber() )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
