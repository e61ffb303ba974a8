package com.ibm.ftt.rse.mvs.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class VSAMPropertiesParserTest {

	@Test
	void vsamReplyIsReadByPropertyKey() {
		// Results are comma-separated key=value pairs with numeric keys. Each value goes to the
		// position indexForKey gives its key, and the array has ATTR_LIST_SIZE entries whatever
		// the reply holds.
		FFSResponse response = FFSResponse.deserialize("0 40 0 0 1=USER.KSDS,8=VOL001,23=4096,79=KSDS,80=,99=X");
		String[] attributes = VSAMPropertiesParser.parseAttributes((String) response.getResults());
		assertEquals(VSAMPropertiesConstants.ATTR_LIST_SIZE, attributes.length);
		assertEquals("USER.KSDS", attributes[VSAMPropertiesConstants.PROP_DSNAME]);
		assertEquals("VOL001", attributes[VSAMPropertiesConstants.indexForKey(VSAMPropertiesConstants.RSE_KEY_VOLUME)]);
		assertEquals("4096", attributes[VSAMPropertiesConstants.indexForKey(VSAMPropertiesConstants.VSAM_KEY_CISIZE_ATTR)]);
		assertEquals("KSDS", attributes[VSAMPropertiesConstants.indexForKey(VSAMPropertiesConstants.VSAM_KEY_VSAMTYPE)]);
		// empty and absent values read as "", positions past the list are dropped
		assertEquals("", attributes[VSAMPropertiesConstants.indexForKey(VSAMPropertiesConstants.VSAM_KEY_DATA_CLASS)]);
		assertEquals("", attributes[VSAMPropertiesConstants.indexForKey(VSAMPropertiesConstants.VSAM_KEY_CISIZE_INDEX)]);
		// indexForKey returns -1 for a key that has no place in the list.
		assertEquals(-1, VSAMPropertiesConstants.indexForKey(VSAMPropertiesConstants.RSE_KEY_SIZE));
	}
}
