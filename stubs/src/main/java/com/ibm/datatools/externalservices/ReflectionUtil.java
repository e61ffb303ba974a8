// Stand-in for the data tools' reflection helper (outside code): makes an instance through a constructor.
package com.ibm.datatools.externalservices;

public class ReflectionUtil {

	/** An instance of the class made with the constructor of the given parameter types (none if null); null on failure. */
	public static Object dynamicInstance(Class<?> cclass, Class<?>[] types, Object[] args) {
		try {
			return cclass.getDeclaredConstructor(types == null ? new Class<?>[0] : types)
					.newInstance(args == null ? new Object[0] : args);
		} catch (ReflectiveOperationException | RuntimeException e) {
			return null;
		}
	}
}
