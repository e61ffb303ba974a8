package com.ibm.ftt.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.logging.Level;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.ftt.common.tracing.TestTrace;
import com.ibm.ftt.resources.core.CoreResourcesPlugin;

class ExternalCommandTest {

	@TempDir
	Path folder;

	/** A command that writes many warnings to stderr before its stdout runs to its end. */
	@Test
	void manyWarningsBeforeAnyOutput() throws Exception {
		TestTrace.open();
		new CorePlugin();
		new CoreResourcesPlugin() {
			public Level getLoggingLevel() {
				return Level.OFF;
			}
		};
		Path script = Files.writeString(folder.resolve("compile.sh"),
				"i=0\nwhile [ $i -lt 5000 ]; do echo \"warning $i: a line of the compiler's listing\" >&2; i=$((i+1)); done\necho compiled\n");
		ExternalCommand command = ExternalCommand.getCommand(ExternalCommand.USE_DEFAULT_ENCODING);
		File dir = folder.toFile();

		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> command.run("sh " + script, null, dir));
		assertEquals("compiled\n", command.getStdout());
		assertEquals(5000, command.getStderr().split("\n").length);
		assertEquals(0, command.getReturnCode());
	}
}
