package com.ibm.ftt.projects.view.ui.views;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.core.events.ISystemRemoteChangeEvent;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSLogicalResourceUtility;

/**
 * A remote change fired through the proxy carries the old name and subsystem of its own call.
 */
public class SystemRegistryProxyTest {

	@Test
	public void zosResourceEventCarriesItsOwnCallsDetails() {
		List<Object[]> fired = new ArrayList<>();
		ISystemRegistry registry = (ISystemRegistry) Proxy.newProxyInstance(ISystemRegistry.class.getClassLoader(),
				new Class<?>[] { ISystemRegistry.class }, (proxy, method, args) -> {
					if (method.getName().equals("fireEvent") && args[0] instanceof ISystemRemoteChangeEvent) {
						ISystemRemoteChangeEvent e = (ISystemRemoteChangeEvent) args[0];
						fired.add(new Object[] { e.getResource(), e.getOldNames(), e.getSubSystem() });
					}
					return null;
				});
		ISubSystem subsystem = (ISubSystem) Proxy.newProxyInstance(ISubSystem.class.getClassLoader(),
				new Class<?>[] { ISubSystem.class }, (proxy, method, args) -> null);
		SystemRegistryProxy proxy = new SystemRegistryProxy(registry);

		proxy.fireRemoteResourceChangeEvent(1, "FIRST", null, subsystem, "OLD1", null);
		Object member = ZOSLogicalResourceUtility.createLZOSDataSetMember();
		proxy.fireRemoteResourceChangeEvent(1, member, null, null, "OLD2", null);

		Object[] last = fired.get(fired.size() - 1);
		assertArrayEquals(new String[] { "OLD2" }, (String[]) last[1]);
		assertNull(last[2]);
	}
}
