package com.ibm.ftt.subuilder.actions;

/**
 * model class representing a generic build stored procedure action
 */
abstract class LangAbstractBuildAction 
 extends LangSUBuilderAction
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, " +
	 "5724-T07, Copyright Example Vendor 2002 All rights "+
	 "reserved.  US Government Users Restricted Rights - "+
	 "Use, duplication or disclosure restricted by GSA "+
	 "ADP Schedule Contract with Example Vendor.";
	
	
	/**
	 * Holds the SQLJ translator settings shared by build actions; the subclass builds its own
	 * options from preferences instead.
	 */
	protected String sqljTranslatorPath;
	protected String sqljTranslatorClass;


	/**
	 * Constructor for LangAbstractBuildAction
	 * @param name Action label
	 * @param style Action style
	 */
	public LangAbstractBuildAction(String name, int style)
	{
		super(name, style);
	}

   
	/**
	 * @return The sqljTranslatorClass.
	 */
	public String getSqljTranslatorClass() {
		return sqljTranslatorClass;
	}

	/**
	 * @param sqljTranslatorClass The sqljTranslatorClass to set.
	 */
	public void setSqljTranslatorClass(String sqljTranslatorClass) {
		this.sqljTranslatorClass = sqljTranslatorClass;
	}

	/**
	 * @return The sqljTranslatorPath.
	 */
	public String getSqljTranslatorPath() {
		return sqljTranslatorPath;
	}

	/**
	 * @param sqljTranslatorPath The sqljTranslatorPath to set.
	 */
	public void setSqljTranslatorPath(String sqljTranslatorPath) {
		this.sqljTranslatorPath = sqljTranslatorPath;
	}

	
	
}
