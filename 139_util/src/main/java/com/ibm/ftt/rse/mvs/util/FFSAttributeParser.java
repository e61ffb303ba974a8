/*
 * Turns a newline-separated attribute response into an FFSDirElement, and provides the timestamp
 * parser that DataSetAttributes also uses. parse reads lines by position. With fewer than eleven
 * lines it returns an element with only default fields. Otherwise the first eleven lines fill the
 * core fields, and each further line fills one more optional field in a fixed order. Numeric lines
 * go through Integer.parseInt, so a non-numeric value throws NumberFormatException out of parse.
 */
package com.ibm.ftt.rse.mvs.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class FFSAttributeParser implements IMVSConstants {

	public static final String  COPY_RIGHT 	  = "  Licensed Materials - Property of Example Company. All rights reserved."; //$NON-NLS-1$

	public FFSDirElement parse(String source) {
		source = FFSResponse.restoreNewLine(source);
		// Eleven lines are expected, six more are optional; lines past them are ignored.
		String attrs[] = new String[17];
		StringTokenizer st = new StringTokenizer(source, "\n"); //$NON-NLS-1$
		int index = 0;
		// Stops after seventeen lines.
		while (st.hasMoreTokens() && index < attrs.length)
			attrs[index++] = st.nextToken();
		
		FFSDirElement dirElem = new FFSDirElement();
		// For example, ten lines produce an element whose dates are null and whose numbers are 0.
		if (index < 11)
			return dirElem;
		dirElem.setCreationDate(getCalendar(attrs[0]));
		dirElem.setModifiedDate(getCalendar(attrs[1]));
		dirElem.setReferenceDate(getCalendar(attrs[2]));
		dirElem.setRecfm(attrs[3]);
		// The sequence-number flag accepts "Y" or "D"; the bad-hex flag at the next step accepts
		// only "Y".
		dirElem.setSeqNo(isYesSeqno(attrs[4]));
		dirElem.setRevision(attrs[5]);
		dirElem.setBadHex(isYes(attrs[6]));
		dirElem.setLrecl(Integer.parseInt(attrs[7]));
		dirElem.setFileSize(Integer.parseInt(attrs[8]));
		dirElem.setSlot(Integer.parseInt(attrs[9]));
		dirElem.setTimeStamp(Integer.parseInt(attrs[10]));
		// Newer hosts add user id, lock owner, record count, bad hex characters and the resume
		// token and offset of a partial download, in this order.
		if (index > 11) dirElem.setUserId(attrs[11]);
		if (index > 12) dirElem.setLockOwnerProperty(attrs[12]);
		// Optional numeric lines are trimmed before parsing, but the core numbers above are not,
		// so surrounding spaces there throw.
		if (index > 13) dirElem.setRecordCount(Integer.parseInt(attrs[13].trim()));
		if (index > 14) dirElem.setBadHexChars(attrs[14]);
		if (index > 15) dirElem.setResumeToken(Integer.parseInt(attrs[15].trim()));
		if (index > 16) dirElem.setResumeOffset(Integer.parseInt(attrs[16].trim()));
		
		return dirElem;
	}

	public static Calendar getCalendar(String timeStamp) {
		// Splits on space, slash, colon and double quote, then reads month, day, year, hour,
		// minute and an optional second. For "1/2/3 4:5" the month is 0, because Calendar months
		// start at zero, and the second is 0. Missing any of the first five tokens throws
		// NoSuchElementException.
		StringTokenizer st = new StringTokenizer(timeStamp, " /:\""); //$NON-NLS-1$
		int month = Integer.parseInt(st.nextToken()) -1;
		int date  = Integer.parseInt(st.nextToken());
		int year  = Integer.parseInt(st.nextToken());
		int hour  = Integer.parseInt(st.nextToken());
		int minute= Integer.parseInt(st.nextToken());
		int second = 0;
		try {
			second = Integer.parseInt(st.nextToken());
		} catch(Exception e) {}
		
		// GregorianCalendar is lenient by default, so out-of-range parts roll over instead of
		// failing.
		return new GregorianCalendar(year, month, date, hour, minute, second);
	}

	private boolean isYes(String answer) {
		if (answer.equals("Y")) //$NON-NLS-1$
			return true;
		else
			return false;
	}

	private boolean isYesSeqno(String answer) {
		if (answer.equals("Y") || answer.equals("D")) //$NON-NLS-1$ //$NON-NLS-2$
			return true;
		else
			return false;
	}

}
