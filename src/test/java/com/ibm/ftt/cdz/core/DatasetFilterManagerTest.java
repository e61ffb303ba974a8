package com.ibm.ftt.cdz.core;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;

import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.menumanager.PhysicalValidResource;

/** A user action's valid data sets against the full path of the selected resource. */
class DatasetFilterManagerTest {

	@Test
	void aResourceIsValidWhenItsFullPathMatchesOneOfThePatterns() {
		// The proxy answers only getFullPath; the manager needs nothing else of the member.
		IPhysicalResource member = (IPhysicalResource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IPhysicalResource.class },
				(proxy, method, args) -> method.getName().equals("getFullPath") ? new Path("sysa/IBMUSER.C/HELLO.c") : null);
		PhysicalValidResource selected = new PhysicalValidResource(member, null);
		DatasetFilterManager filter = new DatasetFilterManager();
		// One matching pattern among several is enough, and the leading slash still matches a path
		// without one.
		assertTrue(filter.isValidDataset(selected, new String[] { ".*\\.COBOL/.*", "/sysa/IBMUSER\\.C/.*" }));
		assertFalse(filter.isValidDataset(selected, new String[] { ".*\\.COBOL/.*", "IBMUSER\\.C" }), "a pattern matches the whole path");
		assertTrue(filter.isValidDataset(selected, new String[0]), "no patterns, no restriction");
	}
}
