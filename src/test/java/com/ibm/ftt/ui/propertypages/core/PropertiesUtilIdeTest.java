package com.ibm.ftt.ui.propertypages.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.ibm.ftt.properties.impl.DefaultValuePersistence;
import com.ibm.ftt.ui.properties.util.PropertiesUtilPlugin;

/**
 * In the running IDE: the default build values that com.ibm.ftt.ui.properties.util contributes (its sysdef.xml,
 * then the fixed values, in the host's shell syntax), and the lookup of a subproject's saved property in the
 * plug-in's state location.
 */
public class PropertiesUtilIdeTest {

	@Test
	public void defaultsComeFromTheBundlesSysdefAndTheFixedValues() {
		// loadOldDefaultValues merges the bundle's sysdef.xml with the fixed values, so one call
		// yields both kinds of key checked below.
		Properties defaults = DefaultValuePersistence.loadOldDefaultValues();
		assertEquals("ELAXFLNK", defaults.getProperty("LINK.PROCNAME"));
		assertTrue(defaults.getProperty("JOBCARD").startsWith("//<jobname> JOB"), defaults.getProperty("JOBCARD"));
		assertEquals("", defaults.getProperty("LINK.OPTIONS"), "a LINK section sets its missing values empty");
		assertEquals("FALSE", defaults.getProperty("PLI.COMPILE.OPTIONS.APPEND"));
		// The ${INSTDIR} variable is kept unresolved in the value, as a literal part of the
		// string.
		assertEquals("${INSTDIR}/bin/PPINCL01",
				defaults.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME"),
				"without the preprocessor bundle the install directory form stays");
	}

	@Test
	public void pliPreprocessorEnvironmentIsSetInTheShellOfThisLinuxHost() {
		// The expected "export" form is the shell syntax of a Linux host. On a host with another
		// shell the value differs, so this test holds only on Linux.
		assertEquals("export SYSLIB=${project_loc}/includes", DefaultValuePersistence.loadOldDefaultValues()
				.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"));
	}

	@Test
	public void subprojectPropertyIsFoundByPartOfItsKey() throws Exception {
		// Saved properties of project PAY, subproject BATCH live in <state
		// location>/wdz_proj_PAY_BATCH/BATCH.properties.
		File folder = PropertiesUtilPlugin.getDefault().getStateLocation().append("wdz_proj_PAY_BATCH").toFile();
		folder.mkdirs();
		File file = new File(folder, "BATCH.properties");
		Files.writeString(file.toPath(), "COBOL.COMPILE.OPTIONS=LIB,TEST\n");
		try {
			PBProjectPropertiesUtil util = new PBProjectPropertiesUtil();
			// "COMPILE.OPTIONS" is only part of the saved key "COBOL.COMPILE.OPTIONS", and it
			// still matches.
			assertEquals("LIB,TEST", util.getSubProjectProperty("PAY", "BATCH", "COMPILE.OPTIONS"));
			// No file exists for ONLINE, so the lookup yields null rather than an empty string.
			assertNull(new PBProjectPropertiesUtil().getSubProjectProperty("PAY", "ONLINE", "COMPILE.OPTIONS"));
		} finally {
			// The file goes before the folder, because File.delete removes only an empty
			// directory.
			file.delete();
			folder.delete();
		}
	}

	@Test
	public void anImportedProjectsFilesLandInTheStateLocation() throws Exception {
		File zip = File.createTempFile("export", ".zip");
		try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
			out.putNextEntry(new java.util.zip.ZipEntry("wdz_proj_IMP_SUB/SUB.properties"));
			out.write("LINK.OPTIONS=MAP\n".getBytes());
		}
		File folder = PropertiesUtilPlugin.getDefault().getStateLocation().append("wdz_proj_IMP_SUB").toFile();
		try {
			// unzipTheFile extracts into the state location, so the entry path turns into the
			// folder cleaned up below.
			new PBProjectPropertiesUtil().unzipTheFile(new org.eclipse.core.runtime.Path(zip.getPath()));
			assertEquals("MAP", new PBProjectPropertiesUtil().getSubProjectProperty("IMP", "SUB", "LINK.OPTIONS"));
		} finally {
			new File(folder, "SUB.properties").delete();
			folder.delete();
			zip.delete();
		}
	}
}
