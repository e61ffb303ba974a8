/*
 * Mutable holder for one copybook in the advanced template style; the advanced page creates one
 * per preselected copybook and sets only its copybook field.
 */
package com.ibm.ftt.dataeditor.ui.wizards.template;

import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

public class AdvancedCopybookEntry {
	/** The copybook that was selected for this entry. */
	public IZOSResource copybook;
	public boolean insert01;
	public String insert01FieldName;
	public boolean redefinesSetOffset,redefinesCOBOLLevelChange;
	public int redefinesLevel,rangeFromStatement,rangeToStatement;
	public String redefinesFieldName,rangeFromString,rangeToString;
	public String contents;
}
