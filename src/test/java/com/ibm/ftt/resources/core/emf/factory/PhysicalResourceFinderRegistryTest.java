package com.ibm.ftt.resources.core.emf.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Proxy;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinderRegistry;
import com.ibm.ftt.resources.core.factory.IResourceFilter;
import com.ibm.ftt.resources.core.factory.PathFilter;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import testsupport.TestRegistry;

/**
 * The finder registry, filled from the physicalfinder extension point and by registration, and the
 * finder that dispatches a search to the finder registered for the container and filter classes.
 */
class PhysicalResourceFinderRegistryTest {

	/** Finds one resource for any filter. */
	static class OneResourceFinder implements IPhysicalResourceFinder {
		final IPhysicalResource found;

		OneResourceFinder(IPhysicalResource found) {
			this.found = found;
		}

		/**
		 * The raw List return type is what the interface declares.
		 */
		public List findPhysicalResource(IContainer parent, IResourceFilter filter) {
			return List.of(found);
		}

		public IPhysicalResource findPhysicalResource(IResource io) {
			return null;
		}

		public IPhysicalResource findPhysicalResource(IResourceFilter filter) {
			return found;
		}
	}

	/**
	 * Every call on the proxy returns null. Its runtime proxy class is the key that finders are
	 * registered under.
	 */
	private static <T> T proxy(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> null));
	}

	@Test
	void aSearchGoesToTheFinderRegisteredForTheContainerAndFilterClasses() throws Exception {
		// The registry is filled from this plug-in's physicalfinder extension point, so the
		// contributions are loaded before eINSTANCE is used.
		TestRegistry.with("com.ibm.ftt.resources.core");
		IPhysicalResourceFinderRegistry registry = PhysicalResourceFinderRegistry.eINSTANCE;
		IContainer dataSets = proxy(IContainer.class);
		IPhysicalResource member = proxy(IPhysicalResource.class);
		OneResourceFinder finder = new OneResourceFinder(member);
		PathFilter filter = new PathFilter();

		registry.register(dataSets.getClass(), PathFilter.class, finder);
		assertSame(finder, registry.getFinder(dataSets.getClass(), PathFilter.class));
		assertEquals(List.of(member), PhysicalResourceFinder.eINSTANCE.findPhysicalResource(dataSets, filter));
		assertSame(member, PhysicalResourceFinder.eINSTANCE.findPhysicalResource((IResourceFilter) filter));
		// Finders match the exact filter class, so a supertype of PathFilter finds nothing.
		assertNull(registry.getFinder(dataSets.getClass(), IResourceFilter.class), "filters match by exact class");

		registry.unregister(dataSets.getClass(), finder);
		assertNull(registry.getFinder(dataSets.getClass(), PathFilter.class));
		// With no finder registered, the dispatching finder returns null rather than an empty
		// list.
		assertNull(PhysicalResourceFinder.eINSTANCE.findPhysicalResource(dataSets, filter));
	}
}
