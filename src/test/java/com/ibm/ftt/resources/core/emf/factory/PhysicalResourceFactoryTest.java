package com.ibm.ftt.resources.core.emf.factory;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactoryRegistry;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import testsupport.TestRegistry;

/**
 * The physical resource factory, which hands a request to the factory registered for the parent's class and the
 * requested type in its registry.
 */
class PhysicalResourceFactoryTest {

	private static <T> T proxy(Class<T> type, Object answer) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> answer));
	}

	@Test
	void aRequestGoesToTheFactoryRegisteredInTheRegistryOfTheFactory() throws Exception {
		TestRegistry.with("com.ibm.ftt.resources.core");
		IContainer dataSet = proxy(IContainer.class, null);
		IPhysicalResource member = proxy(IPhysicalResource.class, null);
		IPhysicalResourceFactory members = proxy(IPhysicalResourceFactory.class, member);

		PhysicalResourceFactory factory = FactoryFactory.eINSTANCE.createPhysicalResourceFactory();
		IPhysicalResourceFactoryRegistry registry = FactoryFactory.eINSTANCE.createPhysicalResourceFactoryRegistry();
		registry.register(dataSet.getClass(), IPhysicalResource.class, members);
		factory.setRegistry(registry);
		assertSame(member, factory.getPhysicalResource(dataSet, IPhysicalResource.class, "MEMBER"));

		PhysicalResourceFactoryRegistry.eINSTANCE.register(dataSet.getClass(), IPhysicalResource.class, members);
		try {
			assertSame(member, PhysicalResourceFactory.eINSTANCE.getPhysicalResource(dataSet, IPhysicalResource.class, "MEMBER"));
		} finally {
			PhysicalResourceFactoryRegistry.eINSTANCE.unregister(dataSet.getClass(), IPhysicalResource.class);
		}
	}
}
