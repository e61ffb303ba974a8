package com.ibm.ftt.resources.zos.zosphysical;

/**
 * Allocation attributes of a data set as the allocate wizards fill them: the attributes of
 * {@link DataSetCharacteristics} and the maximum number of generations of a PDSE version 2.
 */
public interface IDataSetCharacteristics extends DataSetCharacteristics {

	/**
	 * @return the maximum number of generations kept for each member, 0 for none
	 */
	public int getMaxgens();

	/**
	 * @param maxgens the maximum number of generations kept for each member, 0 for none
	 */
	public void setMaxgens(int maxgens);
}
