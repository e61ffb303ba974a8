package com.ibm.ftt.ui.menumanager;

import java.util.ArrayList;

/**
 * A command string split at its interactive variables: the interactive elements in order, and the strings before,
 * between and after them (always one more string than elements).
 */
public class InteractiveCommandElements {

	private final ArrayList<InteractiveParmList> interactiveElements = new ArrayList<InteractiveParmList>();
	private final ArrayList<String> stringElements = new ArrayList<String>();

	public void addInteractiveElement(InteractiveParmList element) {
		interactiveElements.add(element);
	}

	public void addStringElement(String element) {
		stringElements.add(element);
	}

	/**
	 * The lists themselves are returned, not copies. A caller that adds to them changes this
	 * object and can break the rule of one more string than elements.
	 */
	public ArrayList<InteractiveParmList> getInteractiveElements() {
		return interactiveElements;
	}

	public ArrayList<String> getStringElements() {
		return stringElements;
	}
}
