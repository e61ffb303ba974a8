package com.ibm.ftt.rse.mvs.client.subsystems;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;

import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.filters.ISystemFilterPoolManager;
import org.eclipse.rse.core.filters.ISystemFilterPoolReference;
import org.eclipse.rse.core.filters.ISystemFilterPoolReferenceManager;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemContentsType;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.SubSystemConfiguration;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.junit.jupiter.api.Test;

/**
 * The MVS subsystem wraps its filter pool reference manager (MVSFileSubSystem.getSystemFilterPoolReferenceManager):
 * the filters of its pools come out as MVS filter references, one per filter.
 */
class MVSFilterPoolReferenceManagerTest {

	/**
	 * Contents are cached under this type's key, "contents_children".
	 */
	private static final ISystemContentsType CHILDREN = () -> "contents_children";

	/** The configuration's default pool holds "My Data Sets", as the MVS files configuration makes it. */
	public static class Config extends SubSystemConfiguration {
		/**
		 * Gives the default pool one filter, "My Data Sets", with filter string "<User ID>.*".
		 */
		protected ISystemFilterPool createDefaultFilterPool(ISystemFilterPoolManager mgr) {
			ISystemFilterPool pool = super.createDefaultFilterPool(mgr);
			pool.createSystemFilter("My Data Sets", new String[] { "<User ID>.*" });
			return pool;
		}

		public ISubSystem createSubSystemInternal(IHost host) {
			// No file service is given; these tests never connect.
			return new FileServiceSubSystem(host, null);
		}

		public IConnectorService getConnectorService(IHost host) {
			return null;
		}
	}

	private static FileServiceSubSystem subSystem(String alias) {
		// The profile proxy answers only getName ("profile"); every other call returns null.
		ISystemProfile profile = (ISystemProfile) Proxy.newProxyInstance(ISystemProfile.class.getClassLoader(),
				new Class<?>[] { ISystemProfile.class }, (p, m, a) -> m.getName().equals("getName") ? "profile" : null);
		// The host proxy answers only getAliasName and getSystemProfile.
		IHost host = (IHost) Proxy.newProxyInstance(IHost.class.getClassLoader(), new Class<?>[] { IHost.class },
				(p, m, a) -> m.getName().equals("getAliasName") ? alias : m.getName().equals("getSystemProfile") ? profile : null);
		Config config = new Config();
		// The id is set before the subsystem is created, because the pool's name is made from it.
		config.setId("ibm.mvs.files");
		FileServiceSubSystem ss = (FileServiceSubSystem) config.createSubSystem(host);
		ss.setSubSystemConfiguration(config);
		return ss;
	}

	@Test
	void filtersComeAsOneMVSReferenceEach() {
		FileServiceSubSystem ss = subSystem("SYS1");
		ISystemFilterPoolReferenceManager mgr = new MVSFilterPoolReferenceManager(ss.getSystemFilterPoolReferenceManager());

		ISystemFilterPoolReference[] pools = mgr.getSystemFilterPoolReferences();
		assertEquals(1, pools.length);
		assertTrue(pools[0] instanceof MVSFilterPoolReference);
		// The name is profile name, colon, configuration id: "profile:ibm.mvs.files".
		assertEquals("profile:ibm.mvs.files", pools[0].getName());
		// a fresh wrapper is still found by the manager it wraps
		assertEquals(0, mgr.getSystemFilterPoolReferencePosition(pools[0]));

		ISystemFilterReference[] refs = pools[0].getSystemFilterReferences(ss);
		assertEquals(1, refs.length);
		assertTrue(refs[0] instanceof MVSFilterReference);
		ISystemFilter filter = refs[0].getReferencedFilter();
		assertArrayEquals(new String[] { "<User ID>.*" }, filter.getFilterStrings());
		// The same wrapper object comes back on repeated calls and from the manager's lookup, so
		// wrappers are kept rather than rebuilt.
		assertSame(refs[0], pools[0].getSystemFilterReferences(ss)[0]);
		assertSame(refs[0], mgr.getSystemFilterReference(ss, filter));
		assertSame(ss, refs[0].getSubSystem());

		// the wrapper and the reference it wraps share one cache of contents
		Object[] contents = { "IBMUSER.COBOL" };
		// Contents set through the wrapper are seen through the plain reference, so both views
		// stay in step.
		refs[0].setContents(CHILDREN, contents);
		ISystemFilterReference plain = ss.getSystemFilterPoolReferenceManager().getSystemFilterReferences(ss)[0];
		assertFalse(plain instanceof MVSFilterReference);
		assertSame(contents, plain.getContents(CHILDREN));
		// Marking stale through the wrapper also drops the cached contents of the plain reference.
		refs[0].markStale(true);
		assertTrue(plain.isStale());
		assertFalse(plain.hasContents(CHILDREN));
	}

	@Test
	void filtersMadeForTheConnectionFollowTheDefaultOnes() throws Exception {
		FileServiceSubSystem ss = subSystem("SYS2");
		ISystemFilterPoolReferenceManager mgr = new MVSFilterPoolReferenceManager(ss.getSystemFilterPoolReferenceManager());
		// true creates the connection's own pool; later calls with false return that same pool.
		ISystemFilterPool own = ss.getUniqueOwningSystemFilterPool(true);
		assertSame(own, ss.getUniqueOwningSystemFilterPool(false));
		ISystemFilterPoolManager poolMgr = own.getSystemFilterPoolManager();
		ISystemFilter hlq = poolMgr.createSystemFilter(own, "HLQ.*", new String[] { "HLQ.*" });
		// A second filter of the same name in the same pool is refused.
		assertThrows(Exception.class, () -> poolMgr.createSystemFilter(own, "HLQ.*", new String[] { "HLQ.*" }));

		ISystemFilterReference[] refs = mgr.getSystemFilterReferences(ss);
		// The default pool's filter comes first, then the connection's own.
		assertEquals(2, refs.length);
		assertEquals("My Data Sets", refs[0].getName());
		assertSame(hlq, refs[1].getReferencedFilter());
		assertEquals(1, mgr.getSystemFilterReferencePosition(ss, hlq));

		// a deleted filter's reference is gone
		own.deleteSystemFilter(hlq);
		assertEquals(1, mgr.getSystemFilterReferences(ss).length);
	}
}
