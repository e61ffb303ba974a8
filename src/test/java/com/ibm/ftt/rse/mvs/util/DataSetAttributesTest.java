package com.ibm.ftt.rse.mvs.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DataSetAttributesTest {

	@Test
	void listingPairsGiveTheAttributesAndUnknownValuesReadAsUnavailable() {
		// The listing alternates names and values separated by the two literal characters %n, not
		// a real line break. The unpaired name at the end must not disturb the pairs before it.
		DataSetAttributes attributes = new DataSetAttributes("VOLUME%nVOL001%nRECFM%nFB%nLRECL%n80%nDSORG%nPO%n"
				+ "BLKSIZE%n27920%nPRIMARY%n10%nSECONDS%n5%nUNITS%nTRACK%nEXTENTS%n  %nDSSMS%n??%nTRAILING");
		assertEquals("VOL001", attributes.getVolserProperty());
		assertEquals("80", attributes.getLreclProperty());
		assertEquals("PO", attributes.getDsorgProperty());
		assertEquals("27920", attributes.getBlockSizeProperty());
		assertEquals("10", attributes.getPrimaryProperty());
		assertEquals("5", attributes.getSecondaryProperty());
		assertEquals("TRACK", attributes.getSpaceUnitsProperty());
		// blank, "?" and missing values
		assertEquals("Not available", attributes.getExtentsProperty());
		assertEquals("Not available", attributes.getDsnTypeProperty());
		// An empty listing gives "Not available" rather than throwing.
		assertEquals("Not available", new DataSetAttributes("").getRecfmProperty());
	}
}
