package com.ibm.ftt.resources.core.impl;

/**
 * The name of a system, shared by everything that refers to the system: SystemNameManager hands
 * out one object per name and renames it in place, or sets its name to null when the system is
 * deleted, so every holder sees the change.
 */
public class SystemName {

	private String name;

	public SystemName(String name) {
		this.name = name;
	}

	/**
	 * @return the current name, or null once the system was deleted
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		// Null marks the system as deleted, and every holder sees it, so holders must test getName
		// before using the name.
		this.name = name;
	}
}
