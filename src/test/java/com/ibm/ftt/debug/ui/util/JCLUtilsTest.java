package com.ibm.ftt.debug.ui.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

/**
 * The job steps of a JCL file offered for debugging: EXEC statements only, numbered in file order; the job card,
 * DD statements, continuations and comments are not steps, and the null statement ends the job.
 */
public class JCLUtilsTest {

	@Test
	public void stepsAreTheExecStatementsUpToTheNullStatement(@TempDir File dir) throws Exception {
		File jcl = new File(dir, "RUN.jcl");
		Files.writeString(jcl.toPath(), String.join("\n",
				"//IBMUSERA JOB (ACCT),'RUN',CLASS=A,",
				"//             MSGCLASS=X",
				"//* run the program",
				"//STEP1    EXEC PGM=PGM1,",
				"//             PARM='A'",
				"//STEPLIB  DD DISP=SHR,DSN=IBMUSER.LOAD",
				"//STEP2    EXEC PROC=CLG",
				"//",
				"//STEP3    EXEC PGM=LATE"));
		// This IFile answers only getLocationURI and getCharset and returns null for every other
		// call, so getSteps reads just the file's text as UTF-8.
		IFile file = (IFile) Proxy.newProxyInstance(IFile.class.getClassLoader(), new Class<?>[] { IFile.class },
				(proxy, method, args) -> method.getName().equals("getLocationURI") ? jcl.toURI()
						: method.getName().equals("getCharset") ? "UTF-8" : null);
		// Every call on this system image returns null.
		IZOSSystemImage system = (IZOSSystemImage) Proxy.newProxyInstance(IZOSSystemImage.class.getClassLoader(),
				new Class<?>[] { IZOSSystemImage.class }, (proxy, method, args) -> null);

		JCLUtils.Step[] steps = JCLUtils.getSteps(system, file);

		// STEP3 comes after the "//" null statement, so it is not counted. The JOB card, its
		// continuation, the comment, the PARM continuation and the DD statement give no steps.
		assertEquals(2, steps.length);
		assertEquals("STEP1", steps[0].getName());
		assertEquals("STEP2", steps[1].getName());
	}
}
