package com.ibm.ftt.resources.copy.preallocate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The preallocation of a copy's target: the attributes the host lists for the source data set (listdsi) become the
 * characteristics the new data set is allocated with.
 */
public class DataSetCharacteristicsRegistryTest {

	/**
	 * The arguments alternate key and value. An odd count makes pairs[i + 1] run past the end and
	 * throw.
	 */
	private static Hashtable<String, String> listed(String... pairs) {
		Hashtable<String, String> table = new Hashtable<String, String>();
		for (int i = 0; i < pairs.length; i += 2)
			table.put(pairs[i], pairs[i + 1]);
		return table;
	}

	@Test
	public void libraryAttributesGiveTheNewDataSetsCharacteristics() {
		// The false flag means a library target: the directory blocks and the LIBRARY(...) name
		// type below are kept only in that case.
		DataSetCharacteristics c = DataSetCharacteristicsRegistry.getRegistry().extractCharacteristics(listed("VOLUME", "VOL001",
				"TYPE", "TRACKS", "ADIRBLK", "NO_LIM", "SPACE", "15,5", "RECFM", "F,B", "LRECL", "80", "BLKSIZE", "27920",
				"EXPDT", ".", "DSSMS", "PDSE"), false);
		assertEquals("VOL001", c.getVolumeSerial());
		assertEquals("20", c.getDirectoryBlocks(), "a directory without limit gets 20 blocks");
		// SPACE "15,5" is split at the comma into the first extent, 15, and the secondary
		// quantity, 5.
		assertEquals("15", c.getFirstExtentBlocks());
		assertEquals("5", c.getSecondaryBlocks());
		assertEquals("FB", c.getRecordFormat(), "commas leave the record format");
		assertEquals("80", c.getRecordLength());
		assertEquals("27920", c.getBlockSize());
		assertEquals("", c.getExpirationDate(), "a period is no value");
		assertEquals("LIBRARY(PDSE)", c.getDataSetNameType());
	}

	@Test
	public void sequentialTargetWithPrimaryAndUnits() {
		// With the flag true the target is sequential, so ADIRBLK 10 gives "0" and DSSMS gives no
		// name type. UNITS CYLINDER becomes the type CYLINDERS.
		DataSetCharacteristics c = DataSetCharacteristicsRegistry.getRegistry().extractCharacteristics(listed("ADIRBLK", "10",
				"PRIMARY", "3", "UNITS", "CYLINDER", "DSORG", "PO", "RECFM", "V,B", "LRECL", "255", "DSSMS", "LIBRARY"), true);
		assertEquals("0", c.getDirectoryBlocks(), "a sequential data set has no directory");
		assertEquals("3", c.getFirstExtentBlocks());
		assertEquals("0", c.getSecondaryBlocks(), "no secondary quantity listed");
		assertEquals("CYLINDERS", c.getType());
		assertEquals("PO", c.getOrganization());
		assertEquals("VB", c.getRecordFormat());
		assertEquals("", c.getDataSetNameType(), "a sequential data set has no name type");
	}

	@Test
	public void primaryWithoutUnitsOrRecordFormatStillGivesCharacteristics() {
		DataSetCharacteristics c = DataSetCharacteristicsRegistry.getRegistry().extractCharacteristics(listed("TYPE", "TRACKS",
				"PRIMARY", "3", "LRECL", "80"), true);
		assertEquals("3", c.getFirstExtentBlocks());
		assertEquals("TRACKS", c.getType(), "no units listed keeps the type");
		assertNull(c.getRecordFormat(), "no record format listed");
	}

	@Test
	public void noSpaceListedGivesNothingToAllocate() {
		// With neither SPACE nor PRIMARY listed, extractCharacteristics returns null instead of
		// characteristics.
		assertNull(DataSetCharacteristicsRegistry.getRegistry().extractCharacteristics(listed("RECFM", "FB", "LRECL", "80"), true));
	}

	@Test
	public void equalLinesReadAcrossTwoBuffersStayFixed(@TempDir File temp) throws Exception {
		// Each line is 79 digits and a newline, 80 bytes. The 200 lines make 16,000 bytes in all,
		// which is the amount of text the test's name says is read across two buffers.
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 200; i++)
			text.append(String.format("%079d\n", i));
		// The info slots are indexed by the DataSetPreallocator constants FIXED and LINES. The
		// stream that retrieve returns is closed so the copy file is released.
		int[] info = new int[5];
		new DataSetPreallocator().retrieve(new ByteArrayInputStream(text.toString().getBytes()), info,
				new File(temp, "copy").getPath()).close();
		assertEquals(1, info[DataSetPreallocator.FIXED], "lines of one length are fixed");
		assertEquals(200, info[DataSetPreallocator.LINES]);
	}
}
