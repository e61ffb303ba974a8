package com.ibm.ftt.projects.local;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The environment a local application of a local project is launched with: the install folder (the launcher path,
 * quotes removed) put before PATH, LIB, NLSPATH and LOCPATH, LANG set only when it is empty.
 */
class LocalProjectsRuntimeEnvironmentTest {

	/**
	 * The launcher path and locale are saved so every test leaves them as it found them.
	 */
	private String launcherPath;
	private Locale locale;
	private final LocalProjectsRuntimeEnvironment env = new LocalProjectsRuntimeEnvironment();

	@BeforeEach
	void install() {
		launcherPath = System.getProperty("osgi.launcherPath");
		locale = Locale.getDefault();
		// The quotes are part of the value; they are removed, so the install folder is C:\ide.
		System.setProperty("osgi.launcherPath", "\"C:\\ide\"");
		// With the German locale, an empty LANG becomes de_DE.
		Locale.setDefault(Locale.GERMANY);
	}

	@AfterEach
	void restore() {
		// System.setProperty throws on a null value, so a property that was absent is cleared
		// instead.
		if (launcherPath == null) System.clearProperty("osgi.launcherPath");
		else System.setProperty("osgi.launcherPath", launcherPath);
		Locale.setDefault(locale);
	}

	@Test
	void launchEnvironmentPrefixesTheInstallFolders() {
		String[] names = env.getAffectedEnvVarNames();
		assertArrayEquals(new String[] { "PATH", "LIB", "LANG", "NLSPATH", "LOCPATH" }, names);
		// Each call returns a new array.
		assertNotSame(names, env.getAffectedEnvVarNames());
		assertEquals("Default", env.getDefaultEnvCategoryName());

		// The name matches regardless of case, and the install folders come before the old value,
		// joined by ';'.
		assertEquals("C:\\ide\\bin;C:\\ide\\wdz\\jdk\\bin;C:\\ide\\wdz\\jdk\\jre\\bin;C:\\ide\\wdz\\jdk\\jre\\bin\\classic;C:\\x",
				env.getEnvVarValue("path", "C:\\x"));
		// A null old value still leaves a trailing ';'.
		assertEquals("C:\\ide\\lib;C:\\ide\\wdz\\jdk\\lib;", env.getEnvVarValue("LIB", null));
		assertEquals("C:\\ide\\messages\\%L\\%N;C:\\old", env.getEnvVarValue("NLSPATH", "C:\\old"));
		// An empty old value leaves no separator at all: the result is the install folder alone.
		assertEquals("C:\\ide\\locale", env.getEnvVarValue("LOCPATH", ""));
	}

	@Test
	void langIsKeptWhenSetAndOtherVariablesPassThrough() {
		// LANG takes the default locale only when unset; a set value is kept.
		assertEquals("de_DE", env.getEnvVarValue("LANG", null));
		assertEquals("fr_FR", env.getEnvVarValue("LANG", "fr_FR"));
		// Variables outside the list pass through, with null becoming "".
		assertEquals("", env.getEnvVarValue("HOME", null));
		assertEquals("/home/u", env.getEnvVarValue("HOME", "/home/u"));
	}
}
