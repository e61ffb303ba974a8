package com.ibm.ftt.debug.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The TEST run-time parameter of a debug launch: the workstation's TCP/IP address and port a user gave, the
 * preference file, the host code page, NOTEST in place of TEST.
 */
public class DebugLaunchUtilsTest {

	@Test
	public void testParameterNamesTheWorkstationAndItsPreferenceFile() {
		// An empty code page leaves the second operand empty; with no preference file the address
		// ends in ":*".
		assertEquals("TEST(ALL,,PROMPT,TCPIP&10.1.2.3%8001:*)",
				DebugLaunchUtils.getTestParm(false, null, false, "", "ALL", "PROMPT", "TCPIP&10.1.2.3%8001", null, null));
		// Code page 1140 gives '-1140'. With a preference file, the connection part is quoted and
		// ends in ":-" plus that file's name.
		assertEquals("NOTEST(ERROR,'-1140',NOPROMPT,'TCPIP&10.1.2.3%8001:-IBMUSER.DBGTOOL.PREFS')",
				DebugLaunchUtils.getTestParm(false, null, false, "1140", "ERROR", "NOPROMPT", "TCPIP&10.1.2.3%8001",
						"IBMUSER.DBGTOOL.PREFS", "NOTEST"));
	}

	@Test
	public void withNoSystemTheDebugManagerConnectionHasNoUserId() {
		// With no system, the debug manager connection is plain DBMDT, with no user id.
		assertEquals("TEST(ALL,,PROMPT,DBMDT:*)", DebugLaunchUtils.getTestParm(true, null, true, "", "ALL", "PROMPT", null, null, null));
	}
}
