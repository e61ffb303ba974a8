package com.ibm.ftt.language.cobol.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;

import org.eclipse.ui.XMLMemento;
import org.junit.jupiter.api.Test;

/**
 * Export and import of COBOL properties: the copy libraries and the program lookup path, saved as two COPYLIBRARIES
 * children, load back each into its own key.
 */
class CobolPropertiesActionTest {

	@Test
	void copyLibrariesAndProgramLookupPathSurviveExportAndImport() throws Exception {
		Properties exported = new Properties();
		for (String key : ("COBOL.CICS.DATASETNAME COBOL.CICS.LEVEL COBOL.CICS.MAINMODULE COBOL.CICS.OPTIONS "
				+ "COBOL.CICS.SEPTRANSLATOR COBOL.CICS.SYSLIB COBOL.CICS.USECICS COBOL.COMPILE.ADDITIONALJCL "
				+ "COBOL.COMPILE.DATASETNAME COBOL.COMPILE.LISTINGOUTPUT COBOL.COMPILE.MAINMODULE COBOL.COMPILE.OBJECTDECK "
				+ "COBOL.COMPILE.OPTIONS COBOL.COMPILE.OPTIONS.APPEND COBOL.COMPILE.SYSDEBUG COBOL.COMPILE.XMLOUTPUT "
				+ "COBOL.DB2.DATASETNAME COBOL.DB2.DBRMLOCATION COBOL.DB2.MAINMODULE COBOL.DB2.OPTIONS COBOL.DB2.PRECOMPILER "
				+ "COBOL.DB2.SYSLIB COBOL.DB2.SYSTSIN COBOL.DB2.USEDB2 COBOL.GLOBALVAR.PROPERTY COBOL.IMS.LIBRARY "
				+ "COBOL.IMS.USEIMS COBOL.SUPPORT.ERRORFEEDBACK COBOL.USERVAR.PROPERTY").split(" "))
			exported.setProperty(key, "");
		exported.setProperty("COBOL.COMPILE.COPYLIBRARIES", "IBMUSER.COPYLIB");
		exported.setProperty("PROGRAM_LOOKUP_PATH_COBOL", "IBMUSER.LOADLIB");

		XMLMemento root = XMLMemento.createWriteRoot("properties");
		new CobolPropertiesAction().saveLanguageSpecificProperties(root, exported);
		StringWriter file = new StringWriter();
		root.save(file);

		Properties imported = new Properties();
		new CobolPropertiesAction().loadLanguageSpecificProperties(XMLMemento.createReadRoot(new StringReader(file.toString())), imported);
		assertEquals("IBMUSER.COPYLIB", imported.getProperty("COBOL.COMPILE.COPYLIBRARIES"));
		assertEquals("IBMUSER.LOADLIB", imported.getProperty("PROGRAM_LOOKUP_PATH_COBOL"));
	}
}
