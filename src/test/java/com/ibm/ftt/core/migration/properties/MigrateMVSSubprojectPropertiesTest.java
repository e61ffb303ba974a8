package com.ibm.ftt.core.migration.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.common.tracing.TestTrace;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.eclipse.core.resources.IProject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MigrateMVSSubprojectPropertiesTest {

	@BeforeAll
	static void trace() {
		TestTrace.open();
	}

	/**
	 * JUnit makes a new test instance for each test method, so the fields read through field()
	 * start fresh in each test.
	 */
	private final MigrateMVSSubprojectProperties migration = new MigrateMVSSubprojectProperties();

	@Test
	void keysSplitIntoResourcePathAndOldPropertyName() {
		// A key is the resource path, then "+", then "MVS:", the system, ":" and the old property
		// name.
		String key = "/SUB1/USER.COBOL/PROG1+MVS:SYS1:COBOL.COMPILE.OPTIONS";
		assertEquals("/SUB1/USER.COBOL/PROG1", migration.getPath(key));
		assertEquals("COBOL.COMPILE.OPTIONS", migration.getProperty(key));
		// A key without "+" is returned whole as the property name.
		assertEquals("NAME", migration.getProperty("NAME"));
	}

	@Test
	void depthTellsProjectDataSetAndMember() {
		assertTrue(migration.isProject("/SUB1"));
		// Depth counts the segments after the subproject: /SUB1 is 0, a data set 1 and a member 2.
		assertEquals(1, migration.computeDepth("/SUB1/USER.COBOL"));
		assertEquals(2, migration.computeDepth("/SUB1/USER.COBOL/PROG1"));
		assertFalse(migration.isProject("/SUB1/USER.COBOL"));
	}

	@Test
	void oldNamesAreRenamedIntoTheirCategory() {
		assertEquals("COBOL_SETTINGS", migration.getMapper().getCategory("COBOL.COMPILE.OPTIONS"));
		assertEquals("HOST_COMPILE_OPTIONS", migration.getMapper().getProperty("COBOL.COMPILE.OPTIONS"));
		assertNull(migration.getMapper().getCategory("NO.SUCH.OLD.NAME"));
	}

	@Test
	void metadataFileNamesTheSubprojectAndItsSystem(@TempDir Path dir) throws Exception {
		File metadata = dir.resolve("sub.xml").toFile();
		Files.writeString(metadata.toPath(), "<ROOT><SUBPROJECT><SUBPROJECT-NAME>SUB1</SUBPROJECT-NAME>"
				+ "<SUBPROJECT-FULL-PATH>PROJ/SUB1</SUBPROJECT-FULL-PATH>"
				+ "<SYSTEM><SYSTEM-NAME>SYS1</SYSTEM-NAME></SYSTEM></SUBPROJECT></ROOT>");
		migration.readMetadataFile(metadata);
		assertEquals("SUB1", field("projectName"));
		assertEquals("PROJ/SUB1", field("projectFullPath"));
		assertEquals("SYS1", field("system"));
	}

	/**
	 * The second project's metadata is found through the project's location, a folder named SUB2,
	 * and that file names no system.
	 */
	@Test
	void aLaterProjectSkipsKeysWithoutAPlusAndKeepsNoEarlierSystem(@TempDir Path dir) throws Exception {
		File first = dir.resolve("first.xml").toFile();
		Files.writeString(first.toPath(), "<ROOT><SUBPROJECT><SUBPROJECT-NAME>SUB1</SUBPROJECT-NAME>"
				+ "<SYSTEM><SYSTEM-NAME>SYS1</SYSTEM-NAME></SYSTEM></SUBPROJECT></ROOT>");
		migration.readMetadataFile(first);
		Path second = Files.createDirectory(dir.resolve("SUB2"));
		Files.writeString(second.resolve("sub.xml"), "<ROOT><SUBPROJECT><SUBPROJECT-NAME>SUB2</SUBPROJECT-NAME></SUBPROJECT></ROOT>");
		IProject project = (IProject) Proxy.newProxyInstance(IProject.class.getClassLoader(), new Class<?>[] { IProject.class },
				(proxy, method, args) -> "getLocation".equals(method.getName()) ? org.eclipse.core.runtime.Path.fromOSString(second.toString()) : null);
		Properties properties = new Properties();
		// "encoding" has no "+", so it is skipped rather than split.
		properties.setProperty("encoding", "UTF-8");
		properties.setProperty("/SUB2+MVS:SYS2:NO.SUCH.OLD.NAME", "x");
		migration.processProperties(project, properties);
		assertEquals("SUB2", field("projectName"));
		// SYS1, read from the first file, is not carried over to the second project.
		assertNull(field("system"));
	}

	private Object field(String name) throws Exception {
		java.lang.reflect.Field f = MigrateMVSSubprojectProperties.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(migration);
	}
}
