package com.ibm.ftt.core.impl.compilers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.QualifiedName;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.ftt.common.tracing.TestTrace;
import com.ibm.ftt.core.impl.ExternalCommand;
import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;

/**
 * A local COBOL compile as the local builder starts it: the command line built from the compile description and
 * run through ExternalCommand. The workstation compiler is absent here, so the install folder holds a stand-in
 * bin/cob2.exe that prints the arguments it gets and ends with the return code in its environment variable RC.
 */
class COBOLCompilerTest {

	@TempDir
	Path install;

	private String launcherPath;
	private final Map<QualifiedName, Object> sessionProperties = new HashMap<>();

	@BeforeEach
	void installStandInCompiler() throws IOException {
		TestTrace.open();
		Path cob2 = Files.createDirectories(install.resolve("bin")).resolve("cob2.exe");
		// The script prints each argument on its own line and exits with the value of RC.
		Files.writeString(cob2, "#!/bin/sh\nfor a in \"$@\"; do echo \"$a\"; done\nexit $RC\n");
		// Without the execute bit, the command cannot be started.
		cob2.toFile().setExecutable(true);
		launcherPath = System.getProperty("osgi.launcherPath");
		// The compiler is looked for under osgi.launcherPath. The old value is restored after each
		// test.
		System.setProperty("osgi.launcherPath", install.toString());
	}

	@AfterEach
	void restoreLauncherPath() {
		if (launcherPath == null) System.clearProperty("osgi.launcherPath");
		else System.setProperty("osgi.launcherPath", launcherPath);
	}

	private CompileDescription describe(String source, String options, String rc) throws IOException {
		// The compile result is reported through setSessionProperty, which this proxy records;
		// every other call returns null.
		IResource resource = (IResource) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IResource.class }, (p, m, a) -> {
					if (m.getName().equals("setSessionProperty")) sessionProperties.put((QualifiedName) a[0], a[1]);
					return null;
				});
		// The user variable RC overrides the system RC=0, which is how the script exits with 8 or
		// 4.
		Vector<String> userVariables = new Vector<>();
		userVariables.add("RC=" + rc);
		CompileDescription cd = new CompileDescription();
		cd.setLang("COBOL");
		cd.setCompileOptions(options);
		cd.setPreprocessorOptions("-PP");
		cd.setResourceToCompile(resource);
		cd.setResourceLocation(source);
		cd.setBuildLocation(Files.createDirectories(install.resolve("build")).toString());
		cd.setEnvironmentVariablesNames(userVariables);
		cd.setSystemEnvironmentVariables(new String[] { "RC=0", "LANG=C" });
		return cd;
	}

	private String[] result() {
		// The recorded result is stdout, stderr and the return code as text.
		return (String[]) sessionProperties.get(new QualifiedName("com.ibm.ftt.core.implRC", "RC"));
	}

	@Test
	void compilesWithTheOptionsOfTheFileAndReportsTheReturnCode() throws IOException {
		String source = install.resolve("src/PAYROLL.cbl").toString();

		Compile.getInstance().compileSetup(describe(source, "-qLIB,TEST", "8"));
		// cob2 -c -q"options" file: compile only, the options quoted once behind -q
		assertArrayEquals(new String[] { "-c -q\"LIB,TEST\"\n" + source + "\n", "", "8" }, result());
		// The raw code 8 is kept, because anything above 4 counts as a failure.
		assertEquals(8, Compile.fCompiler.getReturnCode(), "above 4 the compile fails");

		Compile.getInstance().compileSetup(describe(source, "", "4"));
		// With empty options, "-c " keeps its trailing space and no -q follows.
		assertEquals("-c \n" + source + "\n", result()[0], "no options");
		// A return code of 4 (warnings only) is reported as 0.
		assertEquals(0, Compile.fCompiler.getReturnCode(), "up to 4 (warnings) the compile succeeds");
		assertEquals("Success", Compile.fCompiler.getStdOut());
	}

	@Test
	void sqlPasswordIsHiddenInWhatIsLogged() {
		String masked = CoreCompileUtils.hideSQLPasswordInCOBOLOpts("-qSQL('DATABASE SAMPLE USER ME USING SECRET'),LIB");
		assertFalse(masked.contains("SECRET"), masked);
		assertTrue(masked.contains("USER ME USING ********"), masked);
		// Options without SQL log as an empty string, not as the options themselves.
		assertEquals("", CoreCompileUtils.hideSQLPasswordInCOBOLOpts("-qLIB"), "options without SQL log as empty");
	}

	@Test
	void withNoCompilerTheCommandFailsToStart() throws IOException {
		ExternalCommand command = ExternalCommand.getCommand(ExternalCommand.USE_DEFAULT_ENCODING);
		File build = install.toFile();
		// A program that does not exist makes run throw an IOException instead of returning a
		// code.
		assertThrows(IOException.class, () -> command.run(install.resolve("bin/igyccob2").toString() + " -c A.cbl", null, build));

		ExternalCommand shell = ExternalCommand.getCommand(ExternalCommand.USE_DEFAULT_ENCODING);
		// The array form runs the command unsplit. stdout and stderr are kept apart, and exit
		// status 3 is the return code.
		shell.run(new String[] { "/bin/sh", "-c", "echo out; echo err >&2; exit 3" }, null, build);
		assertEquals("out\n", shell.getStdout());
		assertEquals("err\n", shell.getStderr());
		assertEquals(3, shell.getReturnCode());
	}
}
