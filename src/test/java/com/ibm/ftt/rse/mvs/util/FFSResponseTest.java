package com.ibm.ftt.rse.mvs.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.dstore.core.model.DataElement;
import org.junit.jupiter.api.Test;

class FFSResponseTest {

	@Test
	void statusWrittenByTheHostIsReadBackByTheClient() {
		DataElement status = new DataElement();
		// Constructor order is message number, opcode, return code, reason, then text. A 7.0
		// client gets the long form.
		new FFSResponse(0, 12, 0, 0, "VOLUME\nVOL001\nRECFM\nFB", null).fillStatus(status, new MVSClientVersion("7.0"));
		// Long form: all four numbers, then the text with each newline written as %n.
		assertEquals("0 12 0 0 VOLUME%nVOL001%nRECFM%nFB", status.getSource());

		FFSResponse response = FFSResponse.createFFSResponse(status);
		assertTrue(response.isSuccess());
		assertEquals(12, response.getOpcode());
		assertEquals(status, response.getStatus());
		DataSetAttributes attributes = new DataSetAttributes((String) response.getResults());
		assertEquals("VOL001", attributes.getVolserProperty());
		assertEquals("FB", attributes.getRecfmProperty());
	}

	@Test
	void olderClientsGetTheShortFormWhichIsStillRead() {
		DataElement status = new DataElement();
		new FFSResponse(2106, 37, 4, 2106, "in use", null).fillStatus(status, new MVSClientVersion("6.0"));
		// A 6.0 client gets only the message number, the reason and the text. The opcode is
		// therefore read back as 0, and the severity comes from the message number.
		assertEquals("2106 2106 in use", status.getSource());

		FFSResponse response = FFSResponse.createFFSResponse(status);
		assertFalse(response.isSuccess());
		assertEquals(8, response.getSeverity());
		assertEquals(2106, response.getReason());
		assertEquals(0, response.getOpcode());
		// The text may come back with blanks around it, so it is trimmed before comparing.
		assertEquals("in use", response.getMessage().trim());
	}

	@Test
	void lineBreaksAndPercentSignsSurviveTheOneLineForm() {
		FFSResponse sent = new FFSResponse(2005, 3, 8, 1, "50% done\r\nnext", null);
		// On the way out, % is doubled to %% and both \r\n and \n become %n. deserialize reverses
		// both.
		assertEquals("2005 3 8 1 50%% done%nnext", sent.serialize());
		FFSResponse read = FFSResponse.deserialize(sent.serialize());
		assertEquals("50% done\nnext", read.getMessage());
		assertEquals(8, read.getReturnCode());
		// %% becomes %, and a lone % at the end is dropped.
		assertEquals("a%b", FFSResponse.restoreNewLine("a%%b%"));
	}

	@Test
	void quotedRepliesAndTheirErrorBranches() {
		// With the flag set, message 5 with return code 8 is read as 2005. The quoted text becomes
		// the message, and whatever follows the closing quote, leading blank included, becomes the
		// results.
		FFSResponse adjusted = FFSResponse.createFFSResponse("5 37 8 12 \"data set not found\" rest", true);
		assertTrue(adjusted.toString().contains("msgNo=2005"));
		assertEquals(8, adjusted.getSeverity());
		assertEquals("data set not found", adjusted.getMessage());
		assertEquals(" rest", adjusted.getResults());
		// An empty quoted text still parses as a success.
		assertTrue(FFSResponse.createFFSResponse("1 37 0 0 \"\"", true).isSuccess());

		// replies that cannot be read become message 2202
		assertTrue(FFSResponse.createFFSResponse("abc").toString().contains("msgNo=2202"));
		// Fewer than four leading numbers makes a reply unreadable, just as non-numeric text or
		// null does.
		assertTrue(FFSResponse.createFFSResponse("0 1").toString().contains("msgNo=2202"));
		assertTrue(FFSResponse.createFFSResponse((String) null).toString().contains("msgNo=2202"));
		assertTrue(FFSResponse.deserialize("garbage").toString().contains("msgNo=2202"));

		// a number outside 0-3999 is kept as the message of 3004
		FFSResponse unknown = new FFSResponse(5000, 1);
		// An unknown number is given severity 12.
		assertEquals(12, unknown.getSeverity());
		assertEquals("5000", unknown.getMessage());
		// 2201 and 3010 count as exceptions. 2202, the unreadable-reply message, does not.
		assertTrue(new FFSResponse(2201, 0).isException());
		assertTrue(new FFSResponse(3010, 0).isException());
		assertFalse(new FFSResponse(2202, 0).isException());
	}

	@Test
	void messageTypeFollowsTheSeverity() {
		// The type follows the message number: 0 gives 0, 5 gives 1, 1000 gives 2, and 2000 and
		// 3000 give 3.
		assertEquals(0, new FFSResponse(0, 0).getMessageType());
		assertEquals(1, new FFSResponse(5, 0).getMessageType());
		assertEquals(2, new FFSResponse(1000, 0).getMessageType());
		assertEquals(3, new FFSResponse(2000, 0).getMessageType());
		assertEquals(3, new FFSResponse(3000, 0).getMessageType());
	}

	@Test
	void messageStringsComeFromTheMessageTexts() {
		// The constructor's text becomes the insert in the 2104 message.
		assertEquals("FFS2104E The host code page IBM-1234 is not supported by the host server.",
				new FFSResponse(2104, 0, "IBM-1234", null).getMessageString());
		assertEquals("FFS2106E The resource is in use by another user or job and cannot be locked.",
				FFSMessageUtil.getMessage(2106, 37, 4, 0, " "));
		assertEquals("FFS3004S The host returned the unknown message number 5000.",
				new FFSResponse(5000, 1).getMessageString());
		// a number without a text of its own gets the generic text, numbers not grouped
		assertEquals("FFS2999E Host operation 12 ended with return code 8, reason code 1234. CRRZI0279E denied",
				FFSMessageUtil.getMessage(2999, 12, 8, 1234, "CRRZI0279E denied"));
		assertEquals("FFS0007I Host operation 1 ended with return code 0, reason code 0.",
				FFSMessageUtil.getMessage(7, 1, 0, 0, null));
		assertEquals("FFS1001W", FFSMessageUtil.getMessage(1001, 0, 0, 0, "").substring(0, 8));
	}
}
