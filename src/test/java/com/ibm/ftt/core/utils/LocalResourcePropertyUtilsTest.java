package com.ibm.ftt.core.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.QualifiedName;
import org.junit.jupiter.api.Test;

/**
 * Overrides of a resource's properties, in the utilities of 007 and their moved copy in 054.
 */
class LocalResourcePropertyUtilsTest {

	/** A resource that keeps its persistent properties in the given map. */
	private static IResource resource(Map<QualifiedName, String> properties) {
		return (IResource) Proxy.newProxyInstance(LocalResourcePropertyUtilsTest.class.getClassLoader(),
				new Class<?>[] { IResource.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "setPersistentProperty":
						if (args[1] == null)
							properties.remove(args[0]);
						else
							properties.put((QualifiedName) args[0], (String) args[1]);
						return null;
					case "getPersistentProperty":
						return properties.get(args[0]);
					default:
						return null;
					}
				});
	}

	@Test
	void aValueEqualToTheGivenInheritedValueRemovesTheOverride() {
		Map<QualifiedName, String> properties = new HashMap<>();
		IResource file = resource(properties);
		LocalResourcePropertyUtils.setProperty(file, "HLQ", "OLD");
		assertNull(LocalResourcePropertyUtils.setOverride(file, "HLQ", "IBMUSER", "IBMUSER", "DEFAULT"));
		assertFalse(properties.containsKey(new QualifiedName(LocalResourcePropertyUtils.GLOBAL_ID, "HLQ")),
				"the inherited value is not kept as the file's own");

		Map<QualifiedName, String> moved = new HashMap<>();
		IResource other = resource(moved);
		com.ibm.ftt.core.impl.utils.LocalResourcePropertyUtils.setProperty(other, "HLQ", "OLD");
		assertNull(com.ibm.ftt.core.impl.utils.LocalResourcePropertyUtils.setOverride(other, "HLQ", "IBMUSER", "IBMUSER", "DEFAULT"));
		assertFalse(moved.containsKey(new QualifiedName(com.ibm.ftt.core.impl.utils.LocalResourcePropertyUtils.GLOBAL_ID, "HLQ")),
				"the moved copy does the same");
	}
}
