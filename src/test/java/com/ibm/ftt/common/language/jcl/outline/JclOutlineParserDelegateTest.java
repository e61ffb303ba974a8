package com.ibm.ftt.common.language.jcl.outline;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class JclOutlineParserDelegateTest {

	/**
	 * The trailing numbers are the lines as getLine counts them, from 1.
	 */
	private static final String JCL =
			"//MYJOB    JOB (ACCT),'NAME',CLASS=A\n" //1
			+ "//STEP1    EXEC PGM=IEFBR14\n" //2
			+ "//DD1      DD DSN=A.B.C,DISP=SHR\n" //3
			+ "//SYSIN    DD *\n" //4
			+ "  COPY EXEC DD JOB\n" //5
			+ "/*\n" //6
			+ "//* EXEC IN A COMMENT\n" //7
			+ "//STEP2    EXEC PGM=SORT\n" //8
			+ "//SORTOUT  DD SYSOUT=*\n"; //9

	@Test
	void parsesJobStepsAndDdsIntoNodes() {
		JclParseNode[] top = new JclOutlineParserDelegate().parse(JCL);

		assertEquals(1, top.length);
		JclParseNode job = top[0];
		// The label is the statement line without its leading "//".
		assertNode(job, IJCLElementType.TYPE_JOB, "MYJOB    JOB (ACCT),'NAME',CLASS=A", 1, null);

		// every statement follows the one before it; in-stream data and comments add none
		JclParseNode step1 = job.getNext();
		assertNode(step1, IJCLElementType.TYPE_EXEC, "STEP1    EXEC PGM=IEFBR14", 2, job);
		JclParseNode dd1 = step1.getNext();
		assertNode(dd1, IJCLElementType.TYPE_DD, "DD1      DD DSN=A.B.C,DISP=SHR", 3, step1);
		JclParseNode sysin = dd1.getNext();
		assertNode(sysin, IJCLElementType.TYPE_DD, "SYSIN    DD *", 4, step1);
		JclParseNode step2 = sysin.getNext();
		assertNode(step2, IJCLElementType.TYPE_EXEC, "STEP2    EXEC PGM=SORT", 8, job);
		JclParseNode sortout = step2.getNext();
		assertNode(sortout, IJCLElementType.TYPE_DD, "SORTOUT  DD SYSOUT=*", 9, step2);
		assertNull(sortout.getNext());

		// a step ends before the next one, leaving out the comment lines in between
		assertEquals(6, step1.getEndLine());
		assertEquals(6, sysin.getEndLine());
		// the line count runs up to the next statement, comments included
		assertEquals(4, sysin.getNumberOfLines());
	}

	@Test
	void stepsWithoutJobChainFromTheFirstAndLastLineNeedsNoNewLine() {
		// The lines end in CRLF and the last one has no line break.
		JclParseNode[] top = new JclOutlineParserDelegate().parse("//S1 EXEC PGM=A\r\n//S2 EXEC PROC=P\r\n//OUT DD DUMMY");

		// only the head of the chain is top level
		assertEquals(1, top.length);
		assertNode(top[0], IJCLElementType.TYPE_EXEC, "S1 EXEC PGM=A", 1, null);
		// PROC after EXEC is a parameter, not a procedure statement
		JclParseNode s2 = top[0].getNext();
		// Without a JOB statement a step has no parent.
		assertNode(s2, IJCLElementType.TYPE_EXEC, "S2 EXEC PROC=P", 2, null);
		assertNode(s2.getNext(), IJCLElementType.TYPE_DD, "OUT DD DUMMY", 3, s2);
	}

	@Test
	void aStepWithoutDdsEndsBeforeTheNextStepOfItsJob() {
		JclParseNode[] top = new JclOutlineParserDelegate().parse("//J JOB A\n//S1 EXEC PGM=A\n//S2 EXEC PGM=B\n//OUT DD DUMMY\n");

		JclParseNode s1 = top[0].getNext();
		assertEquals(2, s1.getEndLine());
		assertEquals(4, s1.getNext().getEndLine());
	}

	private static void assertNode(JclParseNode node, int type, String label, int line, JclParseNode parent) {
		assertNotNull(node);
		assertEquals(type, node.getStatementType());
		assertEquals(label, node.getLabel());
		assertEquals(line, node.getLine());
		// The parent is compared by identity, not by equality.
		assertSame(parent, node.getParent());
	}
}
