package com.ibm.ftt.ui.projects.core.adapter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;

import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.core.resources.mapping.ResourceMapping;
import org.eclipse.core.runtime.IAdapterManager;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.ui.projects.core.mapper.LogicalResourceMapping;

/** A logical adapter factory registered with an adapter manager gives the logical artifacts their resource mappings. */
class LogicalAdapterFactoriesTest {

	@Test
	void aRegisteredFactoryGivesALogicalResourceItsMapping() {
		ILZOSResource resource = (ILZOSResource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ILZOSResource.class },
				(proxy, method, args) -> method.getName().equals("hashCode") ? System.identityHashCode(proxy) : null);
		LogicalResourceAdapterFactory factory = new LogicalResourceAdapterFactory();
		IAdapterManager manager = AdapterManager.getDefault(); // the platform's adapter manager, outside a running platform
		factory.registerWithManager(manager);
		try {
			ResourceMapping mapping = manager.getAdapter(resource, ResourceMapping.class);
			assertTrue(mapping instanceof LogicalResourceMapping && mapping.getModelObject() == resource, String.valueOf(mapping));
		} finally {
			manager.unregisterAdapters(factory);
		}
	}
}
