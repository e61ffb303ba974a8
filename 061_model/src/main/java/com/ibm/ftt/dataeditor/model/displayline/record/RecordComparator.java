/*
 * Orders records by remote index, using the header sequence number to break ties, and returns 1, 0
 * or -1 through named constants. The second overload compares a record against a bare header with
 * the same two keys. The third treats a display line as a range of remote indexes. A record inside
 * that range, ends included, compares EQUAL: against a range 10 to 20, remote index 15 is EQUAL,
 * 25 is A_GREATER and 5 is B_GREATER.
 */
package com.ibm.ftt.dataeditor.model.displayline.record;

import com.ibm.ftt.dataeditor.model.displayline.DisplayLine;
import com.ibm.ftt.dataeditor.model.displayline.record.header.RecordHeader;

import java.util.Comparator;

public class RecordComparator implements Comparator<Record> {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	public static final int  A_GREATER = 1;
	public static final int  EQUAL     = 0;
	public static final int  B_GREATER = -1;
	
	public RecordComparator() {
		super();
	}

	@Override
	public int compare(Record a, Record b) {
		if (a.getRemoteRecordIndex() > b.getRemoteRecordIndex()) return A_GREATER;
		if (a.getRemoteRecordIndex() < b.getRemoteRecordIndex()) return B_GREATER;
		if (a.getSequenceNumber() > b.getSequenceNumber()) return A_GREATER;
		if (a.getSequenceNumber() < b.getSequenceNumber()) return B_GREATER;
		return EQUAL;
	}
	
	public int compare(Record rec, RecordHeader recHeader) {
		if (rec.getRemoteRecordIndex() > recHeader.getRemoteIndex()) return A_GREATER;
		if (rec.getRemoteRecordIndex() < recHeader.getRemoteIndex()) return B_GREATER;

		if (rec.getSequenceNumber() > recHeader.getSequenceNumber()) return A_GREATER;
		if (rec.getSequenceNumber() < recHeader.getSequenceNumber()) return B_GREATER;

		return EQUAL;
	}
	
	public int compare(Record rec, DisplayLine disp) {
		// The sequence number is not used here, so different records inside the range all compare
		// equal.
		if (rec.getRemoteRecordIndex() > disp.getHighRemoteRecordIndex()) return A_GREATER;
		if (rec.getRemoteRecordIndex() < disp.getLowRemoteRecordIndex()) return B_GREATER;
		return EQUAL;
	}

}
