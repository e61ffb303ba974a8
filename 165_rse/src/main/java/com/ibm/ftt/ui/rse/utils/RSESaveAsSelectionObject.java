package com.ibm.ftt.ui.rse.utils;

/**
 * What the Save As local-or-remote dialog returns (RSEUtil.saveAsLocalAndRemote): the selected container and the
 * name of the file to save in it.
 */
public class RSESaveAsSelectionObject extends RSESelectionObject {

	/**
	 * The file name only; the container and its path are held in the inherited fields.
	 */
	private String targetFileName;

	public String getTargetFileName() {
		return targetFileName;
	}

	public void setTargetFileName(String targetFileName) {
		this.targetFileName = targetFileName;
	}
}
