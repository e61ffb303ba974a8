package com.ibm.ftt.common.language.pl1.outline;

/**
 * A list of static variables that describe the type of a variable on an outline view.
 *
 * @generated
**/

public interface IPL1ElementType {

	/**
	 * Invisible ancestor node on the outline view.
	**/
	static public final int TYPE_ROOT = 13;

	/**
	 * Root Element
	 */
	public static final int TYPE_PACKAGE = 1;

	/**
	 * Function Elements
	 * 
	 */
	public static final int TYPE_PROCEDURE = 2;

	/**
	 * Variable Elements
	 */
	public static final int TYPE_DATAITEM = 3;

	/**
	 * PL1 Labels
	 */
	public static final int TYPE_LABEL = 4;


	/**
	 * PL1 on units and on unit blocks
	 */
	public static final int TYPE_ON = 5;

	/**
	 * PL1 includes
	 */
	public static final int TYPE_INCLUDE = 6;

	/**
	 * Begin blocks
	 */
	public static final int TYPE_BEGIN = 7;

	/**
	 * End blocks
	 */
	public static final int TYPE_END = 8;

	/**
	 * Revert Statement
	 */
	public static final int TYPE_REVERT = 9;
}
