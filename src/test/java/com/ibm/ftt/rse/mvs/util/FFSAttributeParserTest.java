package com.ibm.ftt.rse.mvs.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class FFSAttributeParserTest {

	/**
	 * Eleven fields separated by %n, in a fixed order: creation date (its quotes are stripped),
	 * modified date with seconds, reference date, record format, sequence flag (D is true),
	 * revision, bad-hex flag (Y is true), lrecl, size, slot and timestamp.
	 */
	private static final String LISTING = "\"03/15/2004 10:30\"%n03/16/2004 11:45:30%n03/17/2004 08:00%nFB%nD%n01.02%nY%n80%n120%n3%n1079350200";

	@Test
	void memberAttributeListingFillsTheDirectoryElement() {
		FFSDirElement element = new FFSAttributeParser().parse(LISTING);
		assertEquals(new GregorianCalendar(2004, Calendar.MARCH, 15, 10, 30, 0), element.getCreationDate());
		assertEquals(new GregorianCalendar(2004, Calendar.MARCH, 16, 11, 45, 30), element.getModifiedDate());
		assertEquals(new GregorianCalendar(2004, Calendar.MARCH, 17, 8, 0, 0), element.getReferenceDate());
		assertEquals("FB", element.getRecfm());
		assertTrue(element.isSeqNo());
		assertEquals("01.02", element.getRevision());
		assertTrue(element.isBadHex());
		assertEquals(80, element.getLrecl());
		assertEquals(120, element.getFileSize());
		assertEquals(3, element.getSlot());
		assertEquals(1079350200, element.getTimeStamp());

		// The clone must not share calendars with the original: moving the copy's creation date
		// leaves the original's year alone.
		FFSDirElement copy = (FFSDirElement) element.clone();
		copy.getCreationDate().add(Calendar.YEAR, 1);
		assertEquals(2004, element.getCreationDate().get(Calendar.YEAR));
	}

	@Test
	void shortOrBadListings() {
		// With only two fields nothing is filled, not even the first date, and the numbers stay 0.
		FFSDirElement element = new FFSAttributeParser().parse("03/15/2004 10:30%nFB");
		assertNull(element.getCreationDate());
		assertEquals(0, element.getLrecl());
		assertFalse(new FFSAttributeParser().parse(LISTING.replace("%nD%n", "%nN%n")).isSeqNo());
		// A non-numeric lrecl is not caught, so parse throws NumberFormatException.
		assertThrows(NumberFormatException.class,
				() -> new FFSAttributeParser().parse(LISTING.replace("%n80%n", "%nVB%n")));
	}
}
