package com.ibm.ftt.resources.core.physical.util;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Base of the fixed enumerations of the resource model (content types, record formats, space
 * units). Each member pairs an int value with a name; the name is also its literal, so the
 * members can stand as literals of an EMF enumeration.
 */
public abstract class AbstractEnum implements Enumerator {

	private final int value;

	private final String name;

	/**
	 * value and name are fixed at construction, and the final getters below cannot be overridden,
	 * so name, literal and toString always agree.
	 */
	protected AbstractEnum(int value, String name) {
		this.value = value;
		this.name = name;
	}

	/**
	 * @return the int value of this member
	 */
	public final int getValue() {
		return value;
	}

	/**
	 * @return the name of this member
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @return the literal of this member, which is its name
	 */
	public final String getLiteral() {
		return name;
	}

	/**
	 * @return the name of this member
	 */
	public final String toString() {
		return name;
	}
}
