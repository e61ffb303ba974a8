package com.ibm.ftt.language.manager.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;

/**
 * In the running IDE: the language manager contributed at com.ibm.ftt.language.manager.impl.languagemanager
 * answers a file's language from the languages contributed at com.ibm.ftt.language.manager.languages.
 */
public class LanguageManagerIdeTest {

	@Test
	public void languageOfAFileByExtension() throws Exception {
		ILanguageManager manager = LanguageManagerFactory.getSingleton();
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("languages" + System.nanoTime());
		project.create(null);
		project.open(null);
		try {
			IFile hello = project.getFile("HELLO.cbl");
			assertEquals("COBOL", manager.getLanguage(hello).getName());
			// A file whose extension no language claims has no language and yields null, not an
			// exception.
			assertNull(manager.getLanguage(project.getFile("README.txt")));
		} finally {
			project.delete(true, null);
		}
	}

	@Test
	public void aGlobInAnEnvironmentVariableSetsItToAllItsFolders() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("globs" + System.nanoTime());
		project.create(null);
		project.open(null);
		try {
			project.getFolder("copy").create(true, true, null);
			project.getFolder("copy/a").create(true, true, null);
			project.getFolder("copy/b").create(true, true, null);
			// The filesystem location is used, not the workspace path, because the glob is matched
			// against folders on disk.
			String copy = project.getLocation().append("copy").toString();

			// The expansion may produce several lines, and only the variable's last setting is
			// checked.
			String[] lines = PropertyGroupGlobExpander.expandEnvionmentVariableLibraries("export SYSLIB=" + copy + "/*", "export").split("\n");
			String last = lines[lines.length - 1];
			assertTrue(last.startsWith("export SYSLIB="), last);
			assertTrue(last.contains(copy + "/a") && last.contains(copy + "/b"), "the variable's last setting holds both folders: " + last);
		} finally {
			project.delete(true, null);
		}
	}

	@Test
	public void anActionForALanguageThatIsNotRegisteredIsSkipped() throws Exception {
		LanguageManager manager = (LanguageManager) LanguageManagerFactory.getSingleton();
		// addAction returns true for an unregistered language, even with a null action.
		assertTrue(manager.addAction("NOSUCHLANGUAGE", null, 1));
	}
}
