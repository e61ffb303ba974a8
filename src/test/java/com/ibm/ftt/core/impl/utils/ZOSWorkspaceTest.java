package com.ibm.ftt.core.impl.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The workspace version that migration compares with the one kept in the version file (ZOSWorkspace.read and save
 * need the plug-in state location, so they run only in the IDE).
 */
class ZOSWorkspaceTest {

	@Test
	void migrationComparesVersionsSegmentBySegment() {
		ZOSWorkspace workspace = ZOSWorkspace.getActiveWorkspace();
		assertEquals(ZOSWorkspace.CURRENT_VERSION, workspace.getVersion(), "a new workspace is current");

		VersionIdentifier current = ZOSWorkspace.CURRENT_VERSION;
		assertTrue(current.isGreaterThan("7.1.0.0"));
		// Segments compare as numbers: 5 < 10, so 7.5 is not greater than 7.10, although "7.5"
		// sorts after "7.10" as a string.
		assertFalse(current.isGreaterThan("7.10"), "segments compare as numbers");
		assertFalse(current.isGreaterThan(current));
		assertTrue(new VersionIdentifier("6.0.1").isGreaterThan("6.0"), "a longer version is greater");
		assertFalse(new VersionIdentifier("6.0").isGreaterThan("6.0.1"));

		assertTrue(current.equals("7.5.0.0"));
		// The segments "01" and "1" both read as the number 1.
		assertTrue(new VersionIdentifier("6.01").isEqual("6.1"));
		assertFalse(new VersionIdentifier("6.0").isEqual("6.0.0"), "trailing segments count");

		// Setting the default version makes the workspace look older than current. The last line
		// sets it back.
		workspace.setVersion(ZOSWorkspace.DEFAULT_VERSION.toString());
		assertTrue(current.isGreaterThan(workspace.getVersion()), "an older workspace is migrated");
		workspace.setVersion(current);
	}
}
