package com.ibm.ftt.ui.propertypages.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testsupport.TestRegistry;

import com.ibm.ftt.common.team.integration.IResourcePropertiesManager;
import com.ibm.ftt.common.tracing.TestTrace;
import com.ibm.ftt.resources.core.impl.PhysicalResourcePropertiesManagerFactory;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

/**
 * Build properties (compile, link, run, job card) of subprojects, projects, systems and files saved
 * as XML mementos and loaded back, and the rules the loaders apply.
 */
class PBProjectPropertiesUtilTest {

	@TempDir
	java.nio.file.Path dir;

	@BeforeAll
	static void registry() throws Exception {
		// language-specific sections come from the export/import actions contributed there
		TestRegistry.with("com.ibm.ftt.properties.extensionpoints");
		TestTrace.open();
	}

	/** Build properties as the property pages hand them over: every property has a value, empty by default. */
	private static Properties subproject() {
		// A key that was never set reads as an empty string rather than null, as the property
		// pages hand them over; the round-trip comparison below relies on this.
		Properties p = new Properties() {
			@Override
			public String getProperty(String key) {
				String value = super.getProperty(key);
				return value == null ? "" : value;
			}
		};
		p.setProperty("RESOURCE.NAME", "PAYROLL");
		p.setProperty("SYSTEM.SHORTNAME", "SYSA");
		p.setProperty("HLQ", "USER1");
		p.setProperty("BUILD.SERVER", "host.example");
		p.setProperty("JOBCARD", "//USER1A JOB ,\n// MSGCLASS=H");
		p.setProperty("LINK.PROCNAME", "ELAXFLNK");
		p.setProperty("LINK.OPTIONS", "MAP,LIST");
		p.setProperty("RUNTIME.PROCNAME", "ELAXFGO");
		p.setProperty("RUNTIME.INBATCH", "TRUE");
		p.setProperty("COBOL.STEP.OPTIONS", "ELAXFCOC:COB:X");
		p.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", "TEST,ADATA");
		return p;
	}

	private IPath file(String name) {
		return new Path(dir.resolve(name).toString());
	}

	/**
	 * Sets the XML file path and returns the same object, so a call can follow on one line.
	 */
	private static <T extends PBObjectProperties> T at(T util, IPath path) {
		util.setStateFilePath(path);
		return util;
	}

	@Test
	void subprojectPropertiesAreSavedAsXmlAndLoadedBack() {
		IPath xml = file("PAYROLL.xml");
		// With null properties-resource, the values come from the Properties object.
		at(new PBProjectPropertiesUtil(subproject(), null), xml).storeIntoXML();

		Properties loaded = new Properties();
		PBProjectPropertiesUtil util = at(new PBProjectPropertiesUtil(loaded, null), xml);
		util.load(null);

		assertNull(util.getInvalidZOSXMLException());
		Properties saved = subproject();
		for (String key : saved.stringPropertyNames()) {
			assertEquals(saved.getProperty(key), loaded.getProperty(key), key);
		}
		// The version and the project type are written by store itself, whatever the input holds.
		assertEquals("7.5.0.0", loaded.getProperty("WSED.VERSION"));
		assertEquals("MVS", loaded.getProperty("PROJECT.TYPE"));
		// a section element present without text comes back as an empty value
		assertEquals("", loaded.getProperty("LINK.LIBRARIES"));
		assertEquals("", loaded.getProperty("RUNTIME.DEBUG"));
	}

	@Test
	void localAndRemoteLayoutsRejectEachOthersFiles() {
		IPath local = file("LOCAL.xml");
		// The third argument selects the local layout.
		at(new PBProjectPropertiesUtil(subproject(), null, true), local).storeIntoXML();
		IPath remote = file("REMOTE.xml");
		at(new PBProjectPropertiesUtil(subproject(), null), remote).storeIntoXML();

		Properties loaded = new Properties();
		PBProjectPropertiesUtil util = at(new PBProjectPropertiesUtil(loaded, null, true), local);
		util.loadFromXML();
		assertNull(util.getInvalidZOSXMLException());
		assertEquals("TEST,ADATA", loaded.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"));
		assertNull(loaded.getProperty("JOBCARD"), "the local layout holds no job section");

		util = at(new PBProjectPropertiesUtil(new Properties(), null), local);
		util.loadFromXML();
		IStatus status = util.getInvalidZOSXMLException().getStatus();
		// Each mismatch has its own status code: a local file read as remote gives 268435469, a
		// remote file read as local gives 268435470, and a subproject file read as a system file
		// gives 268435468.
		assertEquals(268435469, status.getCode());
		assertEquals("The file " + local.toFile().getAbsolutePath()
				+ " does not hold the properties of an MVS project or subproject.", status.getMessage());

		util = at(new PBProjectPropertiesUtil(new Properties(), null, true), remote);
		util.loadFromXML();
		assertEquals(268435470, util.getInvalidZOSXMLException().getStatus().getCode());

		// a subproject file is no system file
		PBPropertiesUtil system = at(new PBPropertiesUtil(new Properties()), remote);
		system.loadFromXML();
		assertEquals(268435468, system.getInvalidZOSXMLException().getStatus().getCode());
	}

	@Test
	void unreadableFilesAreRecordedNotThrown() throws Exception {
		IPath broken = file("BROKEN.xml");
		// A root element that is never closed makes the file malformed XML.
		Files.writeString(dir.resolve("BROKEN.xml"), "<REMOTE-SYSTEMS>");
		PBPropertiesUtil util = at(new PBPropertiesUtil(new Properties()), broken);
		util.loadFromXML();
		IStatus status = util.getInvalidZOSXMLException().getStatus();
		assertEquals(268435471, status.getCode());
		assertEquals("The properties could not be loaded from " + broken.toFile().getAbsolutePath() + ".",
				status.getMessage());
		// The parse failure is kept as the status's exception.
		assertTrue(status.getException() != null);

		// A file that does not exist gives the same code, 268435471, as a malformed one.
		PBProjectStructureUtil structure = at(new PBProjectStructureUtil(new Properties(), null), file("MISSING.xml"));
		structure.loadFromXML();
		assertEquals(268435471, structure.getInvalidZOSXMLException().getStatus().getCode());
	}

	@Test
	void systemFileKeepsBuildSettingsButNotHostSettings() {
		Properties system = subproject();
		system.setProperty("SYSTEM.HOSTNAME", "host.example");
		IPath xml = file("SYSA.xml");
		at(new PBPropertiesUtil(system), xml).storeIntoXML();

		Properties loaded = new Properties();
		PBPropertiesUtil util = at(new PBPropertiesUtil(loaded), xml);
		util.load(null);
		assertNull(util.getInvalidZOSXMLException());
		assertEquals(system.getProperty("JOBCARD"), loaded.getProperty("JOBCARD"));
		assertEquals("MAP,LIST", loaded.getProperty("LINK.OPTIONS"));
		assertEquals("ELAXFGO", loaded.getProperty("RUNTIME.PROCNAME"));
		// SYSTEM.HOSTNAME is set in the input but comes back empty, while the build settings
		// survive.
		assertEquals("", loaded.getProperty("SYSTEM.HOSTNAME"), "host settings are loaded but not saved");
	}

	@Test
	void addedStepsOfVersion6AreSplitPerStepAndNewerStepsWin() throws Exception {
		// In 6.x files one STEP-OPTIONS element holds the COBOL, link and run step options,
		// separated by semicolons.
		String steps = "<ADDED-STEPS><STEP-OPTIONS>ELAXFCOC:COB:X;ELAXFLNK:LNK;ELAXFGO:GO:P</STEP-OPTIONS>"
				+ "<RUN-STEP-OPTIONS>PARM(NEW)</RUN-STEP-OPTIONS></ADDED-STEPS>";
		Properties old = loadSystem("OLD.xml", "6.0.1", steps);
		assertEquals("ELAXFCOC:COB:X", old.getProperty("COBOL.STEP.OPTIONS"));
		assertEquals("ELAXFLNK:LNK", old.getProperty("LINK.STEP.OPTIONS"));
		// The per-step run element is read after the split, so its value replaces the GO part of
		// the combined form.
		assertEquals("PARM(NEW)", old.getProperty("RUN.STEP.OPTIONS"), "per-step element read after the split");
		// A language with no part in the combined form gets an empty value.
		assertEquals("", old.getProperty("PLI.STEP.OPTIONS"));

		Properties current = loadSystem("NEW.xml", "7.5.0.0", steps);
		assertNull(current.getProperty("COBOL.STEP.OPTIONS"), "the combined form is read only from 6.x files");
		assertEquals("PARM(NEW)", current.getProperty("RUN.STEP.OPTIONS"));

		Properties none = loadSystem("NONE.xml", "7.5.0.0", "");
		assertEquals("", none.getProperty("LINK.STEP.OPTIONS"));
		assertNull(none.getProperty("COBOL.STEP.OPTIONS"));
	}

	/**
	 * Writes a minimal system file with an empty job section and the given version and added
	 * steps, then loads it; the loader must report no error.
	 */
	private Properties loadSystem(String name, String version, String addedSteps) throws Exception {
		Files.writeString(dir.resolve(name), "<REMOTE-SYSTEMS><WSED-VERSION>" + version
				+ "</WSED-VERSION><SYSTEM><JOB/>" + addedSteps + "</SYSTEM></REMOTE-SYSTEMS>");
		Properties loaded = new Properties();
		PBPropertiesUtil util = at(new PBPropertiesUtil(loaded), file(name));
		util.loadFromXML();
		assertNull(util.getInvalidZOSXMLException());
		return loaded;
	}

	/** A physical file whose persistent properties live in a map, reached as the program does. */
	private static IPhysicalResource resource(String name, Map<String, String> persistent) {
		// Only the methods the program is expected to call are answered; any other call throws, so
		// an unexpected use fails the test. hashCode and equals go by identity.
		return (IPhysicalResource) Proxy.newProxyInstance(PBProjectPropertiesUtilTest.class.getClassLoader(),
				new Class<?>[] { IPhysicalResource.class }, (proxy, method, args) -> switch (method.getName()) {
				case "getName" -> name;
				case "getAdapter" -> args[0] == IResourcePropertiesManager.class
						? new PhysicalResourcePropertiesManagerFactory().getAdapter(proxy, IResourcePropertiesManager.class)
						: null;
				// A property that was never set reads as an empty string, as on a real resource.
				case "getPersistentProperty" -> persistent.getOrDefault(args[0], "");
				case "setPersistentProperty" -> persistent.put((String) args[0], (String) args[1]);
				case "hashCode" -> System.identityHashCode(proxy);
				case "equals" -> proxy == args[0];
				default -> throw new UnsupportedOperationException(method.getName());
				});
	}

	@Test
	void fileResourcePropertiesAreSavedAndLoadedOntoAnotherFile() {
		Map<String, String> source = new HashMap<>();
		source.put("host", "SYSA");
		source.put("id", "USER1");
		source.put("JOBCARD", "//USER1B JOB ,");
		source.put("BUILD.SERVER", "host.example");
		source.put("LINK.OPTIONS", "MAP");
		IPath xml = file("PROG1.xml");
		at(new PBProjectPropertiesUtil(null, resource("PROG1.cbl", source)), xml).storeIntoXML();

		Map<String, String> target = new HashMap<>();
		PBProjectPropertiesUtil util = at(new PBProjectPropertiesUtil(null, resource("PROG2.cbl", target)), xml);
		util.loadFromXML();
		assertNull(util.getInvalidZOSXMLException());
		// The loaded file keeps the name of the file it was saved from, not the name of the file
		// it is loaded onto.
		assertEquals("PROG1.cbl", target.get("RESOURCE.NAME"));
		// The resource's "host" and "id" properties are stored as SYSTEM.SHORTNAME and HLQ.
		assertEquals("SYSA", target.get("SYSTEM.SHORTNAME"));
		assertEquals("USER1", target.get("HLQ"));
		assertEquals("//USER1B JOB ,", target.get("JOBCARD"));
		assertEquals("host.example", target.get("BUILD.SERVER"));
		assertEquals("MAP", target.get("LINK.OPTIONS"));
	}

	@Test
	void structureFileGivesFoldersAndFilesTheirParentAndOwnSettings() throws Exception {
		String job = "<JOB><JOB-CARD>//%s JOB</JOB-CARD></JOB>";
		Files.writeString(dir.resolve("P_structure.xml"), "<PROJECT-STRUCTURE><WSED-VERSION>5.1.2</WSED-VERSION>"
				+ "<PROJECT-NAME>P</PROJECT-NAME><PROJECT-IS-OFFLINE>yes</PROJECT-IS-OFFLINE>"
				+ "<FOLDER-LIST><FOLDER><FOLDER-NAME>COBOL</FOLDER-NAME>" + String.format(job, "FOLDER")
				+ "<FILE-LIST><FILE><FILE-NAME>A.cbl</FILE-NAME>" + String.format(job, "FILEA") + "</FILE></FILE-LIST>"
				+ "</FOLDER></FOLDER-LIST>"
				+ "<FILE-LIST><FILE><FILE-NAME>B.jcl</FILE-NAME>" + String.format(job, "FILEB") + "</FILE></FILE-LIST>"
				+ "</PROJECT-STRUCTURE>");
		Properties project = new Properties();
		PBProjectStructureUtil util = at(new PBProjectStructureUtil(project, null), file("P_structure.xml"));
		util.load(null);

		assertNull(util.getInvalidZOSXMLException());
		assertEquals("P", project.getProperty("RESOURCE.NAME"));
		assertEquals("FALSE", project.getProperty("PROJECT.IS.OFFLINE"));
		Properties[] folders = util.getFolders();
		assertEquals(1, folders.length);
		assertEquals("//FOLDER JOB", folders[0].getProperty("JOBCARD"));
		// Each file is printed as parent/name jobcard; a file directly under the project gets the
		// project's name as its parent.
		List<String> files = Stream.of(util.getFiles()).map(f -> f.getProperty("PARENT.NAME") + "/"
				+ f.getProperty("RESOURCE.NAME") + " " + f.getProperty("JOBCARD")).toList();
		assertEquals(List.of("COBOL/A.cbl //FILEA JOB", "P/B.jcl //FILEB JOB"), files);
		assertFalse(project.containsKey("JOBCARD"), "the project's own settings are not taken from its members");
	}
}
