package com.ibm.ftt.projects.core.impl.sync;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.IProgressMonitor;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.core.sync.IStateMapEntry;
import com.ibm.ftt.projects.eclipse.eclipselogical.EclipseLogicalResourceUtility;
import com.ibm.ftt.projects.eclipse.eclipselogical.LFile;
import com.ibm.ftt.projects.eclipse.eclipselogical.LFolder;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

/**
 * The maps and comparator are exercised alone, with proxies standing in for the platform objects
 * they are given.
 */
class StateMapTest {

	/** A physical resource of the given name. */
	private static IPhysicalResource physical(String name) {
		// The system answers only isConnected, with false; every other call gives null, so a
		// method of a primitive return type other than boolean would throw on unboxing.
		IOSImage system = (IOSImage) Proxy.newProxyInstance(IOSImage.class.getClassLoader(), new Class<?>[] { IOSImage.class },
				(proxy, method, args) -> method.getName().equals("isConnected") ? Boolean.FALSE : null);
		return (IPhysicalResource) Proxy.newProxyInstance(IPhysicalResource.class.getClassLoader(), new Class<?>[] { IPhysicalResource.class },
				(proxy, method, args) -> switch (method.getName()) {
					case "getSystem" -> system;
					case "getName" -> name;
					// Identity hashCode and equals are needed because the default branch returns
					// null, which cannot be unboxed to int or boolean when the proxy is used as a
					// key or compared.
					case "hashCode" -> System.identityHashCode(proxy);
					case "equals" -> proxy == args[0];
					default -> null;
				});
	}

	@Test
	void entriesKeepTheirOtherPartsWhenOnePartIsReplaced() {
		StateMap map = new StateMap();
		LFolder folder = EclipseLogicalResourceUtility.createLFolder();
		LFolder otherFolder = EclipseLogicalResourceUtility.createLFolder();
		LFile file = EclipseLogicalResourceUtility.createLFile();
		IPhysicalResource online = physical("PAY.COBOL");

		// No entry exists yet, so put returns null.
		assertNull(map.put(file, folder, online, null));
		// putParent returns the parent it replaced.
		assertSame(folder, map.putParent(file, otherFolder));
		assertSame(otherFolder, map.getParent(file));
		assertSame(online, map.getOnlineResource(file), "the online resource stays when the parent is replaced");

		// A full put replaces the whole entry and returns the old one, which still holds the
		// online resource.
		IStateMapEntry previous = map.put(file, folder, null, null);
		assertSame(online, previous.getOnlineResource());
	}

	@Test
	void unknownResourceGivesADetachedEmptyEntry() {
		StateMap map = new StateMap();
		LFile file = EclipseLogicalResourceUtility.createLFile();

		// get on an unknown resource returns an entry the map does not hold, so setting its parent
		// leaves the map empty.
		IStateMapEntry entry = map.get(file);
		entry.setLogicalParent(EclipseLogicalResourceUtility.createLFolder());

		assertNull(map.getParent(file));
		assertTrue(map.isEmpty());
	}

	@Test
	void contentsThatDifferAfterABlankLineAreNotInSync() {
		// Both stamps are 7, so only the contents can tell the variants apart: the first lines
		// differ only in case, the last lines differ outright, after the blank line.
		LogicalProjectBaseResourceVariant base = new LogicalProjectBaseResourceVariant(null) {
			public boolean isContainer() { return false; }
			public long getRemoteModificationStamp() { return 7; }
			public IStorage getStorage(IProgressMonitor monitor) { return storage("A\n\nB\n"); }
		};
		LogicalProjectRemoteResourceVariant remote = new LogicalProjectRemoteResourceVariant(null) {
			public boolean isContainer() { return false; }
			public long getModificationStamp() { return 7; }
			public IStorage getStorage(IProgressMonitor monitor) { return storage("a\n\nC\n"); }
		};
		assertFalse(new LogicalProjectResouceVariantComparator().compare(base, remote));
	}

	/**
	 * Each getContents call returns a new stream, so the contents can be read more than once;
	 * every other method returns null.
	 */
	private static IStorage storage(String text) {
		return (IStorage) Proxy.newProxyInstance(IStorage.class.getClassLoader(), new Class<?>[] { IStorage.class },
				(proxy, method, args) -> method.getName().equals("getContents") ? new ByteArrayInputStream(text.getBytes()) : null);
	}
}
