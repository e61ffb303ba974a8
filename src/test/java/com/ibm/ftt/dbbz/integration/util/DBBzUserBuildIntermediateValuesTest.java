package com.ibm.ftt.dbbz.integration.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;
import org.junit.jupiter.api.Test;

/**
 * The user build's configuration from the intermediate values: the first page's values with the attributes origin
 * the attributes page chose, and for a provided attributes file its path and whether it is on the host.
 */
public class DBBzUserBuildIntermediateValuesTest {

	/**
	 * The constructor's arguments are positional; remoteEncoding says whether the first page's
	 * attributes file is on the host.
	 */
	private static DBBzUserBuildConfig firstPage(boolean remoteEncoding) {
		return new DBBzUserBuildConfig("ZOS1", "/P/build/build.groovy", null, "/u/ibmuser/sb", null, "IBMUSER.DBB", "TEAM",
				"/P/encodings.txt", true, "/u/ibmuser/sb/work", remoteEncoding, "-v");
	}

	@Test
	public void theFirstPageValuesAndTheAttributesOrigin() {
		DBBzUserBuildIntermediateValues values = new DBBzUserBuildIntermediateValues();
		// Until setConfiguration is called, generateConfiguration returns null.
		assertNull(values.generateConfiguration(), "nothing to build from before the first page's values");

		values.setConfiguration(firstPage(false));
		// Choice 3 is carried through unchanged and keeps the first page's attributes file.
		values.setAttributesOriginChoice(3);
		DBBzUserBuildConfig config = values.generateConfiguration();
		assertEquals("ZOS1", config.remoteSystemName);
		assertEquals("/u/ibmuser/sb", config.buildSandboxPath);
		assertEquals("IBMUSER.DBB", config.pdsPrefix);
		assertEquals("TEAM", config.teamPrefix);
		assertEquals("/u/ibmuser/sb/work", config.defaultWorkText);
		assertEquals("-v", config.additionalParms);
		assertTrue(config.autoOverwrite);
		assertEquals(3, config.attributesChoice);
		assertEquals("/P/encodings.txt", config.encodingScriptPath, "not a provided file: the first page's stands");
		assertFalse(values.isRemoteBuildScript());
	}

	@Test
	public void aProvidedAttributesFileOnTheHostOrInTheWorkspace() {
		DBBzUserBuildIntermediateValues values = new DBBzUserBuildIntermediateValues();
		values.setConfiguration(firstPage(false));
		values.setAttributesOriginChoice(2);
		values.setAttributeScriptTextValue("/u/ibmuser/.gitattributes");
		// A browsed RemoteFile marks the path as on the host; the File argument does not need to
		// exist.
		values.setRemoteAttributeScriptTextData(new RemoteFile(null, "/u/ibmuser/.gitattributes", new File("/nonexistent")));
		DBBzUserBuildConfig config = values.generateConfiguration();
		assertEquals(2, config.attributesChoice);
		assertEquals("/u/ibmuser/.gitattributes", config.encodingScriptPath);
		assertTrue(config.isRemoteEncoding, "a host file");

		// a path typed without browsing: where it is comes from the remote flag
		values.setRemoteAttributeScriptTextData(null);
		// The surrounding spaces are trimmed from the path.
		values.setAttributeScriptTextValue(" /P/.gitattributes ");
		values.setRemoteEncoding(false);
		config = values.generateConfiguration();
		assertEquals("/P/.gitattributes", config.encodingScriptPath);
		assertFalse(config.isRemoteEncoding);

		// an empty provided path leaves the first page's file
		values.setAttributeScriptTextValue("");
		assertEquals("/P/encodings.txt", values.generateConfiguration().encodingScriptPath);
	}

	@Test
	public void theAttributesPageChoiceOfPlaceOutlivesTheFirstPageValues() {
		DBBzUserBuildIntermediateValues values = new DBBzUserBuildIntermediateValues();
		// The attributes page's values are set before the first page's, and setConfiguration must
		// not overwrite them.
		values.setAttributesOriginChoice(2);
		values.setAttributeScriptTextValue("/u/ibmuser/.gitattributes");
		values.setRemoteEncoding(true);
		values.setConfiguration(firstPage(false));
		assertTrue(values.isRemoteEncoding(), "chosen on the attributes page, not taken back by the first page's");
		assertTrue(values.generateConfiguration().isRemoteEncoding);
		// With choice 0, where the first page's file is decides the remote flag.
		values.setAttributesOriginChoice(0);
		assertFalse(values.generateConfiguration().isRemoteEncoding, "the first page's place of its file");
		values.setConfiguration(firstPage(true));
		assertTrue(values.generateConfiguration().isRemoteEncoding);
	}

	@Test
	public void anExplicitLogFileNameWithACommaIsReadBack() {
		// A comma in the explicit name must survive the round trip through the serialized string.
		String saved = new VariableLogFileName(VariableLogFileName.EXPLICIT, null, null, null, -1, "A,B.log").toSerializedString();
		VariableLogFileName read = VariableLogFileName.fromSerializedString(saved);
		assertTrue(read.isExplicit());
		assertEquals("A,B.log", read.getExplicitName());
	}
}
