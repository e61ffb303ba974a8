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
			assertNull(manager.getLanguage(project.getFile("README.txt")));
		} finally {
			project.delete(true, null);
		}
	}

	@Test
	public void anActionForALanguageThatIsNotRegisteredIsSkipped() throws Exception {
		LanguageManager manager = (LanguageManager) LanguageManagerFactory.getSingleton();
		assertTrue(manager.addAction("NOSUCHLANGUAGE", null, 1));
	}
}
