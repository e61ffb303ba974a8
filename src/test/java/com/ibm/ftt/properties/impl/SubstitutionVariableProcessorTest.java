package com.ibm.ftt.properties.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.common.tracing.TestTrace;

/**
 * Substitution of <HLQ>, <USERID> and <JOBNAME> in property values.
 */
class SubstitutionVariableProcessorTest {

	@BeforeAll
	static void trace() {
		TestTrace.open();
	}

	@Test
	void variablesAreReplacedWithTheUserId() {
		// Only a variable at the start of a blank-separated name is replaced, so "X.<HLQ>.Y" is
		// kept as it is.
		assertEquals("IBMUSER.COBOL SYS1.MACLIB IBMUSER.COPY X.<HLQ>.Y",
				SubstitutionVariableProcessor.replaceTempUserid("<HLQ>.COBOL \t SYS1.MACLIB\n<USERID>.COPY X.<HLQ>.Y", "IBMUSER"),
				"only a leading variable is replaced, whitespace collapses to single spaces");
		assertEquals("<HLQ>.COBOL", SubstitutionVariableProcessor.replaceTempUserid("<HLQ>.COBOL", ""), "no user id, no change");

		// The job name is the user id with "1" added: "IBMUSER" gives "IBMUSER1".
		assertEquals("//IBMUSER1 JOB (ACCT),'COMPILE'",
				SubstitutionVariableProcessor.replaceJobName("//<JOBNAME> JOB (ACCT),'COMPILE'", "IBMUSER"));
		// The variable is replaced only right after "//"; a blank in between leaves it.
		assertEquals("// <JOBNAME> JOB", SubstitutionVariableProcessor.replaceJobName("// <JOBNAME> JOB", "IBMUSER"));

		// Here every occurrence is replaced, wherever it stands in the value.
		assertEquals("DEV.PAY.LOAD(PAY1) DEV.PAY.OBJ(PAY1)", SubstitutionVariableProcessor.replaceMEMInPropString(
				SubstitutionVariableProcessor.replaceHLQInPropString("<HLQ>.PAY.LOAD(<MEM>) <HLQ>.PAY.OBJ(<MEM>)", "DEV"), "PAY1"),
				"every occurrence anywhere in the value");
		assertEquals("A.IBMUSER.B", SubstitutionVariableProcessor.replaceUseridInPropString("A.<USERID>.B", "IBMUSER"));
	}
}
