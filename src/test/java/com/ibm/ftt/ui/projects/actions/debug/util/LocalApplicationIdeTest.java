package com.ibm.ftt.ui.projects.actions.debug.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;

/**
 * In the running IDE: core's debug information resolver runs a locally built program as the local launch asks it,
 * by its own command line (cmd /C start, the command interpreter's stand-in on start.sh's PATH); the program runs
 * from its folder with the install folder's bin first on its PATH.
 */
public class LocalApplicationIdeTest {

	private IProject project;

	@AfterEach
	public void deleteProject() throws Exception {
		project.delete(true, null);
	}

	@Test
	public void aLocalProgramRunsWithTheInstallFoldersEnvironment() throws Exception {
		// The nanoTime suffix gives each run its own project, so a project left by an earlier
		// failed run cannot collide with this one.
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("LocalApplication" + System.nanoTime());
		project.create(null);
		project.open(null);
		// the program as the local build leaves it in the build output folder: it writes down its PATH
		Path output = Files.createDirectories(project.getLocation().toFile().toPath().resolve("BuildOutput"));
		// The file is a shell script under an .exe name. It writes its PATH to HELLO.out in its
		// working directory, so the output lands in BuildOutput only if the program runs from its
		// own folder.
		Path program = Files.writeString(output.resolve("HELLO.exe"), "#!/bin/sh\nprintf '%s\\n' \"$PATH\" > HELLO.out\n");
		// Without the executable bit the launcher cannot run the script.
		program.toFile().setExecutable(true);

		CorePlugin.getDebugInformationResolver().executeLocalProgram(project.getFile("BuildOutput/HELLO.exe").getLocation());

		File ran = output.resolve("HELLO.out").toFile();
		// The launch returns before the program ends. This waits at most 100 × 100 ms = 10 s and
		// stops as soon as HELLO.out has content.
		for (int i = 0; i < 100 && ran.length() == 0; i++)
			Thread.sleep(100);
		assertTrue(ran.exists(), "the program ran");
		String path = Files.readString(ran.toPath()).trim();
		String install = new CoreCompileUtils().stripQuotes(new CoreCompileUtils().getInstallDir());
		// The install folder's bin must be the first PATH entry, written with a backslash and
		// followed by a semicolon.
		assertTrue(path.startsWith(install + "\\bin;"), path);
	}
}
