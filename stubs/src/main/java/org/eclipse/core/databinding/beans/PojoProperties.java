// Stand-in for data binding's PojoProperties of older Eclipse releases (4.26's beans bundle keeps it in the typed
// package): hands on to org.eclipse.core.databinding.beans.typed.PojoProperties.
package org.eclipse.core.databinding.beans;

public class PojoProperties {

	/** The property of the given name of a plain object, read and written through its getter and setter. */
	public static <S, T> IBeanValueProperty<S, T> value(String propertyName) {
		return org.eclipse.core.databinding.beans.typed.PojoProperties.value(propertyName);
	}
}
