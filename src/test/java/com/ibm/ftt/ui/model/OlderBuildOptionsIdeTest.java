package com.ibm.ftt.ui.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.jupiter.api.Test;

/**
 * In the running IDE, the older z/OS projects plug-in's build pieces: build options set on a project are inherited
 * by its files unless a file overrides them, and unset options fall back on the plug-in's preferences (what the
 * build-option pages and JCL generation read); a compiler's XML messages become message number, file, line and
 * text (what the build turns into task-list entries), for COBOL and for PL/I's file reference table; data set name
 * fields of the build-option pages are checked for characters, qualifiers and length.
 */
public class OlderBuildOptionsIdeTest {

	@Test
	public void projectOptionsAreInheritedOverriddenAndFallBackOnPreferences() throws Exception {
		// The project is created only if missing, so one left over from an earlier run is reused.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("OLDGENP");
		if (!project.exists()) project.create(null);
		project.open(null);
		IFile file = project.getFile("HELLO.cbl");
		// The file is created only if missing.
		if (!file.exists()) file.create(new ByteArrayInputStream("       ID DIVISION.\n".getBytes()), true, null);
		PBWorkspace ws = PBWorkspaceFactory.getWorkspace();

		ws.setProperty(project, "RUNTIME.OPTIONS", "NOTEST");
		assertEquals("NOTEST", ws.getPropertyOrOverride("RUNTIME.OPTIONS", file));
		ws.setOverride(file, "RUNTIME.OPTIONS", "TEST(ALL)");
		assertEquals("TEST(ALL)", ws.getPropertyOrOverride("RUNTIME.OPTIONS", file));
		// An override on the file leaves the project's own value unchanged.
		assertEquals("NOTEST", ws.getPropertyOrOverride("RUNTIME.OPTIONS", project));
		// an override equal to the inherited value is dropped, so the file follows the project again
		ws.setOverride(file, "RUNTIME.OPTIONS", "NOTEST");
		ws.setProperty(project, "RUNTIME.OPTIONS", "RPTOPTS(ON)");
		assertEquals("RPTOPTS(ON)", ws.getPropertyOrOverride("RUNTIME.OPTIONS", file));
		// and so is one set on a file without an override of its own
		ws.setOverride(file, "RUNTIME.OPTIONS", "RPTOPTS(ON)");
		ws.setProperty(project, "RUNTIME.OPTIONS", "NOTEST");
		assertEquals("NOTEST", ws.getPropertyOrOverride("RUNTIME.OPTIONS", file));

		// With no property on the project or the file, the preference store's value is used.
		ws.getPreferenceStore().setValue("com.ibm.ftt.ui.views.navigator.PBBLDLINKENTRYTYPE", "CEESTART");
		assertEquals("CEESTART", ws.getPreference("com.ibm.ftt.ui.views.navigator.PBBLDLINKENTRYTYPE", file));
		// A property set on the project wins over the preference.
		ws.setProperty(project, "com.ibm.ftt.ui.views.navigator.PBBLDLINKENTRYTYPE", "HELLO");
		assertEquals("HELLO", ws.getPreference("com.ibm.ftt.ui.views.navigator.PBBLDLINKENTRYTYPE", file));
		project.delete(true, null);
	}

	@Test
	public void compilerXmlMessagesBecomeNumberFileLineAndText() throws Exception {
		File cobol = File.createTempFile("cobol", ".xml");
		Files.write(cobol.toPath(), ("<BUILD><CBLRESOURCE>HELLO.cbl</CBLRESOURCE><CBLMESSAGE>"
				+ "<CBLFILENAME>HELLO.cbl</CBLFILENAME><CBLLINENUMBER>12</CBLLINENUMBER>"
				+ "<CBLCOLUMNNUMBER>8</CBLCOLUMNNUMBER><CBLMSGID>IGYPS2121-S</CBLMSGID>"
				+ "<CBLMSGTXT>X was not defined as a data-name.</CBLMSGTXT></CBLMESSAGE></BUILD>").getBytes(StandardCharsets.UTF_8));
		ErrorMsgs msgs = new ErrorMsgs();
		msgs.read(cobol.getPath());
		assertEquals(Arrays.asList("IGYPS2121-S"), msgs.getCmpMsgNumberVector());
		assertEquals(Arrays.asList("HELLO.cbl"), msgs.getCmpMsgFileVector());
		// Line and column numbers come back as integers, not text.
		assertEquals(Arrays.asList(12), msgs.getCmpMsgLineVector());
		assertEquals(Arrays.asList(8), msgs.getCmpMsgColumnVector());
		assertEquals(Arrays.asList("X was not defined as a data-name."), msgs.getCmpMsgTextVector());

		File pli = File.createTempFile("pli", ".xml");
		Files.write(pli.toPath(), ("<PACKAGE><FILEREFERENCETABLE><FILECOUNT>2</FILECOUNT>"
				+ "<FILE><FILENUMBER>1</FILENUMBER><FILENAME>HELLO.pli</FILENAME></FILE>"
				+ "<FILE><FILENUMBER>2</FILENUMBER><FILENAME>INCL.pli</FILENAME></FILE></FILEREFERENCETABLE>"
				+ "<MESSAGE><MSGNUMBER>IBM1295I</MSGNUMBER><MSGLINE>7</MSGLINE><MSGFILE>2</MSGFILE>"
				+ "<MSGTEXT>Sole bound is out of range.</MSGTEXT></MESSAGE>"
				+ "<MESSAGE><MSGNUMBER>IBM1038I</MSGNUMBER><MSGTEXT>No file.</MSGTEXT></MESSAGE></PACKAGE>")
				.getBytes(StandardCharsets.UTF_8));
		msgs = new ErrorMsgs();
		msgs.read(pli.getPath());
		// Messages keep the order they have in the XML.
		assertEquals(Arrays.asList("IBM1295I", "IBM1038I"), msgs.getCmpMsgNumberVector());
		// MSGFILE numbers the reference table; a message without one is put on the first file, line 1
		assertEquals(Arrays.asList("INCL.pli", "HELLO.pli"), msgs.getCmpMsgFileVector());
		assertEquals(Arrays.asList(7, 1), msgs.getCmpMsgLineVector());
		assertEquals(Arrays.asList("Sole bound is out of range.", "No file."), msgs.getCmpMsgTextVector());

		File bare = File.createTempFile("pli", ".xml");
		Files.write(bare.toPath(), ("<PACKAGE><MESSAGE><MSGNUMBER>IBM1038I</MSGNUMBER><MSGTEXT>No file.</MSGTEXT></MESSAGE>"
				+ "</PACKAGE>").getBytes(StandardCharsets.UTF_8));
		msgs = new ErrorMsgs();
		msgs.read(bare.getPath());
		// without a file reference table the message has no file
		assertEquals(Arrays.asList(""), msgs.getCmpMsgFileVector());
	}

	@Test
	public void utilityFolderIsCreatedInTheWorkspace() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("OLDGENU");
		project.create(null);
		project.open(null);
		// The LISTING folder is created inside project OLDGENU in the workspace.
		IFolder folder = PBWorkspaceFactory.getWorkspace().getUtilityFolder("OLDGENU", "LISTING");
		assertTrue(folder.exists());
		project.delete(true, null);
	}

	@Test
	public void dataSetNameFieldsAreCheckedForCharactersQualifiersThenLength() {
		PBWorkspace ws = PBWorkspaceFactory.getWorkspace();
		// Names are separated by blanks; 0 means every name passed.
		assertEquals(0, ws.validateEntryField("IBMUSER.COBOL CEE.SCEELKED", false));
		// A field of blanks only passes.
		assertEquals(0, ws.validateEntryField("  ", false));
		// Code 1 is a bad character, or a qualifier that starts with a digit.
		assertEquals(1, ws.validateEntryField("IBMUSER.CO;BOL", false));
		assertEquals(1, ws.validateEntryField("1BMUSER.COBOL", false));
		// Code 2 is a qualifier over 8 characters; COBOLLIBRARY has 12.
		assertEquals(2, ws.validateEntryField("IBMUSER.COBOLLIBRARY", false));
		// Code 3 is a name over 44 characters: five 8-character qualifiers, F and five dots make
		// 46.
		assertEquals(3, ws.validateEntryField("AAAAAAAA.BBBBBBBB.CCCCCCCC.DDDDDDDD.EEEEEEEE.F", false));
		// the last failing name of the field gives the code
		assertEquals(2, ws.validateEntryField("IBM;USER IBMUSER.COBOLLIBRARY", false));
	}
}
