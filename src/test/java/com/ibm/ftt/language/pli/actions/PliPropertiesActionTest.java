package com.ibm.ftt.language.pli.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;

import org.eclipse.ui.XMLMemento;
import org.junit.jupiter.api.Test;

/**
 * Export and import of PL/I properties: the PLI.* settings saved into a memento, written out and read back, load
 * into another object unchanged.
 */
class PliPropertiesActionTest {

	@Test
	void pliPropertiesSurviveExportAndImport() throws Exception {
		Properties exported = new Properties();
		// an exported subproject holds every PL/I key (getLanguageSpecificSubProjectProperties)
		for (String key : ("COMPILE.MAINMODULE COMPILE.DATASETNAME COMPILE.OPTIONS COMPILE.LISTINGOUTPUT COMPILE.SYSDEBUG "
				+ "COMPILE.OBJECTDECK COMPILE.INCLIBRARIES SUPPORT.ERRORFEEDBACK COMPILE.XMLOUTPUT COMPILE.ADDITIONALJCL "
				+ "CICS.USECICS CICS.LEVEL CICS.SEPTRANSLATOR CICS.MAINMODULE CICS.DATASETNAME CICS.OPTIONS CICS.SYSLIB "
				+ "DB2.USEDB2 DB2.PRECOMPILER DB2.MAINMODULE DB2.DATASETNAME DB2.OPTIONS DB2.SYSLIB DB2.DBRMLOCATION DB2.SYSTSIN "
				+ "IMS.USEIMS IMS.LIBRARY USERVAR.PROPERTY GLOBALVAR.PROPERTY").split(" "))
			exported.setProperty("PLI." + key, "");
		exported.setProperty("PLI.COMPILE.MAINMODULE", "ELAXFPLI");
		exported.setProperty("PLI.COMPILE.OPTIONS", "XREF,MARGINS(2,72)");
		exported.setProperty("PLI.COMPILE.INCLIBRARIES", "IBMUSER.INCLUDE");
		exported.setProperty("PLI.CICS.LEVEL", "CTS41");
		exported.setProperty("PLI.DB2.DBRMLOCATION", "IBMUSER.DBRMLIB");
		exported.setProperty("PLI.GLOBALVAR.PROPERTY", "HLQ=IBMUSER;LOAD=IBMUSER.LOAD;");

		XMLMemento root = XMLMemento.createWriteRoot("properties");
		new PliPropertiesAction().saveLanguageSpecificProperties(root, exported);
		StringWriter file = new StringWriter();
		root.save(file);

		Properties imported = new Properties();
		new PliPropertiesAction().loadLanguageSpecificProperties(XMLMemento.createReadRoot(new StringReader(file.toString())), imported);
		for (String key : new String[] { "PLI.COMPILE.MAINMODULE", "PLI.COMPILE.OPTIONS", "PLI.COMPILE.INCLIBRARIES",
				"PLI.CICS.LEVEL", "PLI.DB2.DBRMLOCATION" })
			assertEquals(exported.getProperty(key), imported.getProperty(key), key);
		assertEquals("HLQ=IBMUSER;LOAD=IBMUSER.LOAD;", imported.getProperty("PLI.GLOBALVAR.PROPERTY"));
	}
}
