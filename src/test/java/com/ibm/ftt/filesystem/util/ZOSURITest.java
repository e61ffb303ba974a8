package com.ibm.ftt.filesystem.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.filesystem.internal.IPathUtils;
import com.ibm.ftt.filesystem.internal.ZOSFileSystem;

/**
 * A z/OS URI (ftt.zos:/project/subproject/data set/member) is built from its parts and parsed back; the file
 * system's stores walk it (child, parent) and name the host resource.
 */
public class ZOSURITest {

	@Test
	public void uriIsBuiltAndParsed() {
		// The trailing separator of the data set path carries over to the URI and marks a
		// partitioned data set.
		URI pdsUri = new ZOSURI("Proj", "Sub", new Path("IBMUSER.COBOL/")).toURI();
		assertEquals("ftt.zos:/Proj/Sub/IBMUSER.COBOL/", pdsUri.toString());

		ZOSURI pds = ZOSURI.fromURI(pdsUri);
		assertEquals("Proj", pds.getProjectName());
		assertEquals("Sub", pds.getSubprojectName());
		assertTrue(pds.isPartitionedDataSet(), "a trailing separator marks a partitioned data set");

		ZOSURI member = ZOSURI.fromURI(URI.create("ftt.zos:/Proj/Sub/IBMUSER.COBOL/helloworld"));
		assertFalse(member.isPartitionedDataSet());
		// Example: member helloworld of IBMUSER.COBOL becomes IBMUSER.COBOL(HELLOWOR) in host
		// form.
		assertEquals("IBMUSER.COBOL(HELLOWOR)", IPathUtils.toHostString(member.getResourcePath()),
				"the member name is cut to 8 characters and upper-cased");
		// Three segments are more than data set and member, so there is no host form.
		assertNull(IPathUtils.toHostString(new Path("A/B/C")), "more than a data set and a member");

		// Two segments are too few for project, subproject and data set, so no project name is
		// taken from them.
		ZOSURI partial = ZOSURI.fromURI(URI.create("ftt.zos:/Proj/Sub"));
		assertEquals("", partial.getProjectName(), "a partial URI keeps its whole path as the resource path");
		assertEquals(new Path("/Proj/Sub"), partial.getResourcePath());
	}

	@Test
	public void storesWalkTheUri() {
		// A ZOSFileSystem made directly, without EFS, is enough to walk stores.
		IFileStore pds = new ZOSFileSystem().getStore(URI.create("ftt.zos:/Proj/Sub/IBMUSER.COBOL/"));
		IFileStore member = pds.getChild("HELLO");
		assertEquals("HELLO", member.getName());
		assertEquals(URI.create("ftt.zos:/Proj/Sub/IBMUSER.COBOL/HELLO"), member.toURI());
		assertEquals("IBMUSER.COBOL", member.getParent().getName());
		// Walking up from a member stops at the data set.
		assertNull(pds.getParent(), "a data set has no parent in the file system");
	}
}
