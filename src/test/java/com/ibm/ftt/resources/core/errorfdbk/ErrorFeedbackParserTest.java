package com.ibm.ftt.resources.core.errorfdbk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Compile errors from the host, read from error feedback XML into the messages markers are made
 * from (resource, line, severity, id and text).
 */
class ErrorFeedbackParserTest {

	/** A file of error feedback XML as callers pass it: anything with getContents(boolean). */
	public static class FeedbackFile {
		private final String resource;

		FeedbackFile(String resource) {
			this.resource = resource;
		}

		public InputStream getContents(boolean force) {
			// The name is relative, so the XML file sits in this test class's package on the class
			// path.
			return ErrorFeedbackParserTest.class.getResourceAsStream(resource);
		}
	}

	/**
	 * Wraps the body in the BUILD and PACKAGE elements the parser expects, encoded as UTF-8 to
	 * match the declaration's default.
	 */
	private static InputStream xml(String body) {
		return new ByteArrayInputStream(("<?xml version=\"1.0\"?><BUILD><PACKAGE>" + body + "</PACKAGE></BUILD>")
				.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void compileErrorsOfAFeedbackFileBecomeMessagesOnTheirSourceLines() throws Exception {
		List<Object> files = new ArrayList<Object>();
		files.add(new FeedbackFile("compile-feedback.xml"));
		List<IMessage> messages = new ArrayList<IMessage>(
				new ErrorFeedbackParser().processFiles(files, Collections.emptyList()));

		// The messages come back in the order they appear in the file.
		assertEquals(3, messages.size());
		IMessage error = messages.get(0);
		assertEquals("//'USER.COBOL(PROG1)'", error.getResourceIdentifier());
		assertEquals(40, error.getLineNumber());
		assertEquals("IGYPS2121-S", error.getId());
		// Severity 2 is an error, 1 a warning and 0 informational, as the three messages below
		// show.
		assertEquals(2, error.getSeverity());
		assertEquals("\"WS-TOTAL\" was not defined as a data-name.", error.getMessage());

		IMessage warning = messages.get(1);
		assertEquals("//'USER.COPYLIB(RECDEF)'", warning.getResourceIdentifier(), "the included copy member");
		assertEquals(3, warning.getLineNumber());
		assertEquals(1, warning.getSeverity());

		IMessage info = messages.get(2);
		assertEquals(0, info.getSeverity());
		assertEquals(1, info.getLineNumber(), "no MSGLINE: line 1");
		assertEquals("//'USER.COBOL(PROG1)'", info.getResourceIdentifier(), "no MSGFILE: file 1");
	}

	@Test
	void withoutFileOneAMessageGoesToTheSmallestPositiveFileNumber() throws Exception {
		// The table holds files 0, 5 and 3 but no file 1. A message without MSGFILE therefore goes
		// to file 3, because 0 is not positive. File 9 is not in the table, so that message has no
		// resource.
		List<IMessage> messages = new ArrayList<IMessage>(new ErrorFeedbackParser().parseXML(List.of(xml(
				"<FILEREFERENCETABLE><FILE><FILENUMBER>0</FILENUMBER><FILENAME>zero</FILENAME></FILE>"
				+ "<FILE><FILENUMBER>5</FILENUMBER><FILENAME>five</FILENAME></FILE>"
				+ "<FILE><FILENUMBER>3</FILENUMBER><FILENAME>three</FILENAME></FILE></FILEREFERENCETABLE>"
				+ "<MESSAGE><MSGNUMBER>X</MSGNUMBER><MSGTEXT>one-letter id</MSGTEXT></MESSAGE>"
				+ "<MESSAGE><MSGNUMBER>IBM1234w</MSGNUMBER><MSGFILE>9</MSGFILE><MSGTEXT>unknown file</MSGTEXT></MESSAGE>"))));

		assertEquals("three", messages.get(0).getResourceIdentifier());
		assertEquals(2, messages.get(0).getSeverity(), "a one-character id is an error");
		assertNull(messages.get(1).getResourceIdentifier(), "a file number not in the table");
		// The id ends in a lower-case "w", which is not read as a warning, so the message counts
		// as an error.
		assertEquals(2, messages.get(1).getSeverity(), "severity letters are upper case only");
	}

	@Test
	void messagesOnPreprocessedLinesAreMovedBackToTheOriginalSource() throws Exception {
		// the mapping comes in a second stream after the messages: it still applies
		InputStream messagesStream = xml("<FILEREFERENCETABLE><FILE><FILENUMBER>1</FILENUMBER>"
				+ "<FILENAME>/tmp/prog.expanded</FILENAME></FILE></FILEREFERENCETABLE>"
				+ "<MESSAGE><MSGNUMBER>IBM1295I</MSGNUMBER><MSGLINE>120</MSGLINE><MSGTEXT>moved</MSGTEXT></MESSAGE>"
				+ "<MESSAGE><MSGNUMBER>IBM1296I</MSGNUMBER><MSGLINE>121</MSGLINE><MSGTEXT>kept</MSGTEXT></MESSAGE>");
		InputStream mappingStream = xml("<SOURCE-EXPANSION-INFO>"
				+ "<ORIGINAL-SOURCE-FILE-NAME>//'USER.PLI(PROG)'</ORIGINAL-SOURCE-FILE-NAME>"
				+ "<PREPROCESSED-FILE-NAME>/tmp/prog.expanded</PREPROCESSED-FILE-NAME>"
				+ "<SOURCE-GENERATION-INFO><SOURCE-LINE-NUMBER>17</SOURCE-LINE-NUMBER>"
				+ "<SOURCE-LINE-NUMBER-GENERATED>120</SOURCE-LINE-NUMBER-GENERATED></SOURCE-GENERATION-INFO>"
				+ "</SOURCE-EXPANSION-INFO>");

		List<IMessage> messages = new ArrayList<IMessage>(
				new ErrorFeedbackParser().parseXML(List.of(messagesStream, mappingStream)));

		assertEquals("//'USER.PLI(PROG)'", messages.get(0).getResourceIdentifier());
		assertEquals(17, messages.get(0).getLineNumber());
		assertEquals("/tmp/prog.expanded", messages.get(1).getResourceIdentifier(), "a line with no mapping");
		assertEquals(121, messages.get(1).getLineNumber());
	}

	@Test
	void eachSourceExpansionBlockMapsItsOwnPreprocessedFile() throws Exception {
		InputStream feedback = xml("<FILEREFERENCETABLE><FILE><FILENUMBER>1</FILENUMBER>"
				+ "<FILENAME>/tmp/b.expanded</FILENAME></FILE></FILEREFERENCETABLE>"
				+ "<MESSAGE><MSGNUMBER>IBM1295I</MSGNUMBER><MSGLINE>30</MSGLINE><MSGTEXT>moved</MSGTEXT></MESSAGE>"
				+ "<SOURCE-EXPANSION-INFO><ORIGINAL-SOURCE-FILE-NAME>//'USER.PLI(A)'</ORIGINAL-SOURCE-FILE-NAME>"
				+ "<PREPROCESSED-FILE-NAME>/tmp/a.expanded</PREPROCESSED-FILE-NAME></SOURCE-EXPANSION-INFO>"
				+ "<SOURCE-EXPANSION-INFO><ORIGINAL-SOURCE-FILE-NAME>//'USER.PLI(B)'</ORIGINAL-SOURCE-FILE-NAME>"
				+ "<PREPROCESSED-FILE-NAME>/tmp/b.expanded</PREPROCESSED-FILE-NAME>"
				+ "<SOURCE-GENERATION-INFO><SOURCE-LINE-NUMBER>5</SOURCE-LINE-NUMBER>"
				+ "<SOURCE-LINE-NUMBER-GENERATED>30</SOURCE-LINE-NUMBER-GENERATED></SOURCE-GENERATION-INFO>"
				+ "</SOURCE-EXPANSION-INFO>");

		IMessage message = new ErrorFeedbackParser().parseXML(List.of(feedback)).iterator().next();

		assertEquals("//'USER.PLI(B)'", message.getResourceIdentifier());
		assertEquals(5, message.getLineNumber());
	}
}
