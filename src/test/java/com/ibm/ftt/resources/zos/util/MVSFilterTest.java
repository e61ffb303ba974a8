package com.ibm.ftt.resources.zos.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.core.filters.SystemFilter;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.zos.filesystem.MVSResource;

/** The "my data sets" filter of a subsystem whose host is not a z/OS system: nothing to resolve. */
class MVSFilterTest {

	/**
	 * A subsystem proxy that answers only getHost; every other method returns null.
	 */
	private static ISubSystem subSystemOf(IHost host) {
		return (ISubSystem) Proxy.newProxyInstance(ISubSystem.class.getClassLoader(), new Class<?>[] { ISubSystem.class },
				(p, m, a) -> m.getName().equals("getHost") ? host : null);
	}

	@Test
	void stringsPassThroughWithoutAZosHost() {
		// A host whose every method returns null, so it is not a z/OS host and no user id can be
		// resolved.
		IHost host = (IHost) Proxy.newProxyInstance(IHost.class.getClassLoader(), new Class<?>[] { IHost.class }, (p, m, a) -> null);
		ISubSystem ss = subSystemOf(host);
		ISystemFilter stored = new SystemFilter("My Data Sets", null, null, new String[] { MVSFilter.FILTER_STRING_MYDATASETS, "SYS1.*" });
		MVSFilter filter = new MVSFilter(ss, stored);

		// Without a z/OS host, the my-data-sets string shows as the literal "<User ID>.*"; other
		// strings pass through unchanged.
		assertArrayEquals(new String[] { "<User ID>.*", "SYS1.*" }, filter.getFilterStrings());
		assertTrue(MVSFilter.isDynamicFilter(filter));
		assertSame(ss, filter.getSubSystem());
		assertEquals("My Data Sets", filter.toString());
		// strings set through the wrapper land in the wrapped filter
		filter.setFilterStrings(new String[] { "USER.*" });
		assertArrayEquals(new String[] { "USER.*" }, stored.getFilterStrings());
		// Dynamic only while the my-data-sets string is among the strings; replacing them, even
		// with none, ends that.
		assertFalse(MVSFilter.isDynamicFilter(filter));
		filter.setFilterStrings(new String[0]);
		assertFalse(MVSFilter.isDynamicFilter(filter));
	}

	/** Property commands whose status is done at once (an in-process DataStore): each lets the scheduler take the next. */
	@Test
	void commandsDoneAtOnceLeaveTheSchedulerFree() throws Exception {
		// An in-process DataStore, so the status object is made locally and is already done.
		DataStore dataStore = new DataStore();
		CountDownLatch issued = new CountDownLatch(2);
		MVSResource member = (MVSResource) Proxy.newProxyInstance(MVSResource.class.getClassLoader(), new Class<?>[] { MVSResource.class },
				(p, m, a) -> {
					if (!m.getName().equals("issueScheduledCommand"))
						return null;
					issued.countDown();
					// A status of "done" at once: the listener must free the scheduler without any
					// reply from a host.
					return dataStore.createObject(null, "status", "done");
				});
		IConnectorService service = (IConnectorService) Proxy.newProxyInstance(IConnectorService.class.getClassLoader(),
				new Class<?>[] { IConnectorService.class }, (p, m, a) -> null);
		// Two puts and a latch of two: the second command is issued only if the first one released
		// the scheduler.
		CommandScheduler scheduler = new CommandScheduler(new MVSPropertyStatusListener(service, dataStore, "C_GET_MEMBER_ATTRIBUTE"));
		// Daemon so that a stuck scheduler cannot keep the JVM alive; cancel in finally stops it
		// either way.
		scheduler.setDaemon(true);
		scheduler.start();
		scheduler.put(member, "C_GET_MEMBER_ATTRIBUTE", null, null);
		scheduler.put(member, "C_GET_MEMBER_ATTRIBUTE", null, null);
		try {
			assertTrue(issued.await(5, TimeUnit.SECONDS), "the second command is issued");
		} finally {
			scheduler.cancel();
		}
	}
}
