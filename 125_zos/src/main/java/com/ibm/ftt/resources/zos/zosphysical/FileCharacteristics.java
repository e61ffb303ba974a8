package com.ibm.ftt.resources.zos.zosphysical;

/**
 * Per-file details about content, separate from the allocation attributes of the data set.
 */
public interface FileCharacteristics {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +
		"Copyright IBM Corp. 2005, 2011 " +
		"All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * @model
	 * @return <code>true</code> if the file contains nonprint characters
	 */
	public boolean hasBadHex();

	/**
	 * @model
	 * @param hasBadHex if the file contains nonprint characters
	 */
	public void setHasBadHex(boolean hasBadHex);

	/**
	 * @model
	 * @return a data structure that tells the qualifiers of what kind of nonprint hex characters are in the file
	 */
	public String getBadHexChars();

	/**
	 * @model
	 * @param badHexChars a data structure that tells the qualifiers of what kind of nonprint hex characters are in the file
	 */
	public void setBadHexChars(String badHexChars);

	/**
	 * @model
	 * @return if we know that the data really has sequence numbers at the end of each line
	 */
	public boolean hasSeqNos();

	/**
	 * @model
	 * @param hasSeqNos if we know that the data really has sequence numbers at the end of each line
	 */
	public void setHasSeqNos(boolean hasSeqNos);

	/**
	 * @model
	 * @return the modification or generation number of the member or PDS
	 */
	public String getModLevel();

	/**
	 * @model
	 * @param modLevel the modification or generation number of the member or PDS
	 */
	public void setModLevel(String modLevel);
}
