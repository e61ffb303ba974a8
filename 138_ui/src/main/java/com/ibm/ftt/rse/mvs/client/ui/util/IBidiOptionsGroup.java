package com.ibm.ftt.rse.mvs.client.ui.util;

/**
 * The bidi options of a mapping: a bidi conversion table (BCT) file or options given by hand, checked
 * against the code pages group, reporting changes to the page's content validator.
 */
public interface IBidiOptionsGroup {

	/**
	 * Chooses between a BCT file and options given by hand.
	 */
	public void setUseBCT(boolean useBCT);

	/**
	 * Fills the group from stored values. The options are checked against the code pages group
	 * given here.
	 */
	public void initializeValues(String bctName, String bidiSpec, String bidiProcessor, IBidiCodePagesGroup cpGroup);

	/** @return the BCT file chosen, or null */
	public String getBCTName();

	/** @return the options given by hand, or null */
	public String getBidiSpec();

	public String getBidiProcessor();

	public boolean isValid();

	public void setContentValidator(MappingUIContentValidator validator);

	public void setErrorMessage(String message);

	public String getErrorMessage();
}
