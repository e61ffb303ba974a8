package com.ibm.ftt.resources.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Map;

import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

/**
 * Persistent resource properties, kept per system and remote path, inherited from the containers.
 */
class PhysicalPropertyManagerTest {

	/**
	 * The proxy answers each call from the map by method name, and null for any name not in it. A
	 * null answer to a method with a primitive return type throws a NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T resource(Class<T> type, Map<String, Object> answers) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> answers.get(method.getName()));
	}

	/**
	 * Properties are keyed by the system's name and the resource's full path, so these two answers
	 * decide where a value is stored.
	 */
	private final IOSImage system = resource(IOSImage.class, Map.of("getName", "PROPSYS"));
	private final IPhysicalContainer dataSet = resource(IPhysicalContainer.class,
			Map.of("getFullPath", new Path("/USER.COBOL"), "getSystem", system));
	/**
	 * getParent is what links the member to the data set. The inherited value is found through it.
	 */
	private final IPhysicalResource member = resource(IPhysicalResource.class,
			Map.of("getFullPath", new Path("/USER.COBOL/PROG1"), "getSystem", system, "getParent", dataSet));

	private final PhysicalPropertyManager manager = (PhysicalPropertyManager) PhysicalPropertyManager.getManager();

	@Test
	void aMemberInheritsTheDataSetPropertyUntilItOverridesIt() {
		manager.setPersistentProperty(dataSet, "encoding", "IBM-037");
		assertEquals("IBM-037", manager.getPropertyOrOverride(member, "encoding"));
		assertFalse(manager.isPropertyOverride(member, "encoding"));

		// This value differs from the inherited one only in case, so it is treated as the same
		// value and no override is stored.
		manager.setOverride(member, "encoding", "ibm-037");
		assertFalse(manager.isPropertyOverride(member, "encoding"), "the inherited value is not stored again");

		manager.setOverride(member, "encoding", "IBM-1047");
		assertTrue(manager.isPropertyOverride((Object) member, "encoding"));
		assertEquals("IBM-1047", manager.getPropertyOrOverride(member, "encoding"));
		assertEquals("IBM-037", manager.getPropertyOrOverride(dataSet, "encoding"));

		// Setting an override back to the inherited value removes it, rather than storing a copy.
		manager.setOverride(member, "encoding", "IBM-037");
		assertFalse(manager.isPropertyOverride(member, "encoding"), "back to the inherited value");
	}

	@Test
	void propertiesFollowTheirSystemWhenItIsRenamedAndGoWithIt() {
		QualifiedName lastBuild = new QualifiedName("test", "lastBuild");
		manager.setPersistentProperty(member, lastBuild, "RC=4");
		assertEquals("RC=4", manager.getPersistentProperty("PROPSYS", new Path("/USER.COBOL/PROG1"), lastBuild));

		// A rename moves the stored values to the new system name, and the old name then has none.
		manager.renameSystem("PROPSYS", "PROPSYS2");
		assertArrayEquals(new String[] { "RC=4" }, manager.getPersistentProperties("PROPSYS2", lastBuild));
		assertEquals(0, manager.getPersistentProperties("PROPSYS", lastBuild).length);

		// Deleting the system drops its stored properties.
		manager.deleteSystem("PROPSYS2");
		assertNull(manager.getPersistentProperty("PROPSYS2", new Path("/USER.COBOL/PROG1"), lastBuild));
	}
}
