package com.ibm.ftt.resources.zos.zosphysical.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.zos.filesystem.FilesystemFactory;
import com.ibm.ftt.resources.zos.filesystem.SequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalFactory;

/**
 * The characteristics of a data set read its space from the listed attributes of the data set.
 */
public class DataSetCharacteristicsImplTest {

	@Test
	public void aPrimarySpaceThatIsNoNumberReadsAsNotKnown() {
		SequentialDataSet dataSet = FilesystemFactory.eINSTANCE.createSequentialDataSet();
		dataSet.setPrimary("");
		DataSetCharacteristicsImpl chars = (DataSetCharacteristicsImpl) ZosphysicalFactory.eINSTANCE.createDataSetCharacteristics();
		chars.setParent(dataSet);
		assertEquals(0, chars.getPrimaryQuantity(), "an empty primary space, as a migrated data set lists it");
	}
}
