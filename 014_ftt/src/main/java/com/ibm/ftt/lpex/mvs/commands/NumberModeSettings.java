package com.ibm.ftt.lpex.mvs.commands;

/**
 * Holds the sequence number mode and derives the columns of the number and mod level fields from
 * record length, offset, mod level and COBOL mode.
 */
public class NumberModeSettings
{
	public static final String COPY_RIGHT =
				"  Licensed Materials - Property of Example Corp, 5724-T07," +
				" Copyright Example Corp. 2005" +
				" All rights reserved." +
				"  US Government Users Restricted Rights - " +
				"Use, duplication or disclosure restricted by " +
				"GSA ADP Schedule Contract with Example Corp.";

	private boolean numberModeOn = false;
	private boolean isCobSeqnums = false;
	private String modLevel = "";
	private boolean variableLength = false;
	private int lrecl = 80;
	private int columnOffset = 0;
	
	private int seqStart = 73;
	private int seqLength = 6;
	private int modStart = 79;
	private int modLength = 2;
	
	/**
	 * @return Returns the lrecl.
	 */
	public int getLrecl() {
		return lrecl;
	}
	/**
	 * @param lrecl The lrecl to set.
	 */
	public void setLrecl(int lrecl) {
		// Zero record length falls back to 80.
		if (0 == lrecl) {
			this.lrecl = 80;
		} else {
			this.lrecl = lrecl;
		}
		
		computeFields();
	}
	
	/**
	 * @return Returns the columnOffset.
	 */
	public int getColumnOffset() {
		return columnOffset;
	}
	/**
	 * @param columnOffset The columnOffset to set.
	 */
	public void setColumnOffset(int columnOffset) {
		this.columnOffset = columnOffset;
		
		computeFields();
	}
	/**
	 * @return Returns the modLevel.
	 */
	public String getModLevel() {
		return modLevel;
	}
	/**
	 * @param modLevel The modLevel to set.
	 */
	public void setModLevel(String modLevel) {
		// The mod level is kept as exactly two characters or empty: "5" becomes "05", "1234"
		// becomes "34".
		String newModLevel;
		
		if (modLevel == null) {
			modLevel = "";
		}
		// Emptiness is tested before trimming, so a string of blanks trims to empty and is then
		// padded to "00".
		if (0 == modLevel.length()) {
			newModLevel = "";
		} else {
			modLevel = modLevel.trim();
			if (2 < modLevel.length()) {
				modLevel = modLevel.substring(modLevel.length() - 2);
			}
			for (; modLevel.length() < 2; modLevel = "0".concat(modLevel))
				;	// empty for
			newModLevel = modLevel;
		}
		
		this.modLevel = newModLevel;
		
		computeFields();
		return;
	}
	
	/**
	 * @return Returns the numberModeOn.
	 */
	public boolean isNumberModeOn() {
		return numberModeOn;
	}
	/**
	 * @param numberModeOn The numberModeOn to set.
	 */
	public void setNumberModeOn(boolean numberModeOn) {
		this.numberModeOn = numberModeOn;
		// Turning number mode off also ends COBOL mode.
		if (false == numberModeOn) {
			isCobSeqnums = false;
			computeFields();
		}

		return;
	}
	/**
	 * @return Returns the variableLength.
	 */
	public boolean isVariableLength() {
		return variableLength;
	}
	/**
	 * @param variableLength The variableLength to set.
	 */
	public void setVariableLength(boolean variableLength) {
		this.variableLength = variableLength;
		
		computeFields();
	}
	/**
	 * @return Returns the modStart.
	 */
	public int getModStart() {
		return modStart;
	}
	/**
	 * @return Returns the modLength.
	 */
	public int getModLength() {
		return modLength;
	}
	/**
	 * @return Returns the seqStart.
	 */
	public int getSeqStart() {
		return seqStart;
	}
	/**
	 * @return Returns the seqLength.
	 */
	public int getSeqLength() {
		return seqLength;
	}
	/**
	 * @return Returns the total length of the fields.
	 */
	public int getTotalLength()
	{
		return seqLength + modLength;
	}
	
	/**
	 * Every setter that changes an input calls this so the field columns never go stale.
	 */
	private void computeFields() {
		if (isCobSeqnums) {
			seqStart = 1;
			seqLength = 6;
			modStart = 0;
			modLength = 0;
			
			return;
		}
		
		if (false == variableLength) {
			if (0 == modLevel.length()) {
				// Fixed records put the numbers in the last eight columns: lrecl 80 with no offset
				// starts at 73.
				seqStart = lrecl - columnOffset - 7;
				seqLength = 8;
				modStart = 0;
				modLength = 0;
				
				return;
			}

			// With a mod level it takes the last two columns: lrecl 80 gives number 73 to 78 and
			// mod level 79 to 80.
			seqStart = lrecl - columnOffset - 7;
			seqLength = 6;
			modStart = lrecl - columnOffset - 1;
			modLength = 2;
			
			return;
		} // if (false == variableLength) {

		// Variable records put the numbers in the first columns instead.
		if (0 == modLevel.length()) {
			seqStart = 1;
			seqLength = 8;
			modStart = 0;
			modLength = 0;
			
			return;
		}

		seqStart = 1;
		seqLength = 6;
		modStart = 7;
		modLength = 2;
		
		return;

	}
	/**
	 * @param isCobSeqnums The isCobSeqnums to set.
	 */
	public void setCobSeqnums(boolean isCobSeqnums) {
		this.isCobSeqnums = isCobSeqnums;
		
		if (isCobSeqnums) {
			// COBOL mode implies number mode is on.
			this.numberModeOn = true;
		}
		
		computeFields();
	}
	/**
	 * @return Returns the isCobSeqnums.
	 */
	public boolean isCobSeqnums() {
		return isCobSeqnums;
	}
}
