package com.ibm.ftt.projects.core.logical;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;

import testsupport.TestRegistry;

/**
 * The parent a listener refreshes on a logical change: the logical parent, else the project registry.
 */
public class LogicalEventTest {

	/**
	 * Any call but getLogicalParent throws, so the test fails if LogicalEvent asks the resource
	 * for anything else.
	 */
	static ILogicalResource resource(ILogicalContainer parent) {
		return (ILogicalResource) Proxy.newProxyInstance(LogicalEventTest.class.getClassLoader(),
				new Class<?>[] { ILogicalContainer.class }, (p, m, a) -> {
					if (m.getName().equals("getLogicalParent")) return parent;
					throw new UnsupportedOperationException(m.getName());
				});
	}

	@Test
	void parentIsTheLogicalParentElseTheRegistry() throws Exception {
		// Only this bundle is in the registry, so nothing contributes a project registry.
		TestRegistry.with("com.ibm.ftt.resources.core");
		ILogicalContainer project = (ILogicalContainer) resource(null);
		// A resource with a logical parent reports that parent.
		assertSame(project, new LogicalEvent(LogicalEvent.ADD, resource(project)).getParent());
		// no registry contributed at com.ibm.ftt.resources.core.projectregistry: none to refresh
		assertNull(LogicalProjectRegistryFactory.getSingleton());
		// The project's logical parent is null, so the event falls back to the registry singleton,
		// which is null here.
		assertNull(new LogicalEvent(LogicalEvent.REMOVE, project).getParent());
	}
}
