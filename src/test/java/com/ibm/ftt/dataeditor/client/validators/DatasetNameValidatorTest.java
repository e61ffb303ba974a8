package com.ibm.ftt.dataeditor.client.validators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/** The data editor's data set name rule: qualifiers of at most 8, a member of 1 to 8 characters. */
class DatasetNameValidatorTest {

	@Test
	void memberNamesAreCheckedWithTheirDataSet() {
		DatasetNameValidator v = new DatasetNameValidator("SYS1");
		// A member of up to 8 characters passes. MEMBER123 has 9, and LONGQUALIF is a 10-character
		// qualifier; both refuse the whole name.
		assertNull(v.isValidDatasetOrMember("IBMUSER.DATA(MEM1)"));
		assertEquals("The data set name is not valid.", v.isValidDatasetOrMember("IBMUSER.DATA(MEMBER123)"));
		assertEquals("The data set name is not valid.", v.isValidDatasetOrMember("IBMUSER.LONGQUALIF(MEM1)"));
		assertEquals("The data set name is not valid.", v.isValid("A.B.C.D.E.F"));
	}
}
