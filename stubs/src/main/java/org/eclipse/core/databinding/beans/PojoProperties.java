// Stand-in for data binding's PojoProperties (the beans bundle, which the host lacks): a property of a plain object
// read and written through its getter and setter; a pojo tells no changes, so no listener is adapted.
package org.eclipse.core.databinding.beans;

import java.lang.reflect.Method;

import org.eclipse.core.databinding.property.INativePropertyListener;
import org.eclipse.core.databinding.property.ISimplePropertyListener;
import org.eclipse.core.databinding.property.value.IValueProperty;
import org.eclipse.core.databinding.property.value.SimpleValueProperty;

public class PojoProperties {

	public static <S, T> IValueProperty<S, T> value(final String propertyName) {
		return new SimpleValueProperty<S, T>() {
			public Object getValueType() {
				return null;
			}

			@SuppressWarnings("unchecked")
			protected T doGetValue(S source) {
				Method getter = accessor(source, "get", 0); //$NON-NLS-1$
				if (getter == null)
					getter = accessor(source, "is", 0); //$NON-NLS-1$
				try {
					return getter == null ? null : (T) getter.invoke(source);
				} catch (ReflectiveOperationException e) {
					return null;
				}
			}

			protected void doSetValue(S source, T value) {
				Method setter = accessor(source, "set", 1); //$NON-NLS-1$
				try {
					if (setter != null)
						setter.invoke(source, value);
				} catch (ReflectiveOperationException e) {
					// a property that cannot be written keeps its value
				}
			}

			public INativePropertyListener<S> adaptListener(ISimplePropertyListener<S, org.eclipse.core.databinding.observable.value.ValueDiff<? extends T>> listener) {
				return null;
			}

			private Method accessor(Object source, String prefix, int parameters) {
				if (source == null || propertyName == null || propertyName.isEmpty())
					return null;
				String name = prefix + Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
				for (Method m : source.getClass().getMethods())
					if (m.getName().equals(name) && m.getParameterCount() == parameters)
						return m;
				return null;
			}
		};
	}
}
