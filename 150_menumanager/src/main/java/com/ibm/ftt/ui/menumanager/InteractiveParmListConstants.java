package com.ibm.ftt.ui.menumanager;

/**
 * The kinds of interactive parameter: a text shown to the user, an input field, a list to choose from.
 */
public interface InteractiveParmListConstants {
	/**
	 * Callers compare these as plain ints, so the values must stay distinct.
	 */
	public static final int TEXT = 0;
	public static final int INPUT = 1;
	public static final int LIST = 2;
}
