package com.ibm.ftt.dbbz.integration.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;

/**
 * In the running IDE: the user build's attribute file of a file is found on the walk from the file's folder up to
 * the repository root (the folder holding .git).
 */
public class DBBzUserBuildUtilIdeTest {

	@Test
	public void attributeFileInASubfolderOfTheRepositoryIsFound() throws Exception {
		File repository = Files.createTempDirectory("dbbz-attributes").toFile();
		Files.createDirectories(new File(repository, ".git").toPath());
		File attributes = new File(repository, "cobol/.gitattributes");
		File member = new File(repository, "cobol/src/HELLO.cbl");
		Files.createDirectories(member.getParentFile().toPath());
		Files.writeString(attributes.toPath(), "*.cbl zos-working-tree-encoding=ibm-1047\n");
		Files.writeString(member.toPath(), "       IDENTIFICATION DIVISION.\n");
		IResource resource = (IResource) Proxy.newProxyInstance(IResource.class.getClassLoader(), new Class<?>[] { IResource.class },
				(proxy, method, args) -> method.getName().equals("getLocation") ? new Path(member.getPath()) : null);
		IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();
		String old = store.getString("com.ibm.ftt.dbbz.integration.ENCODING_ATTRIBUTE_FILE");
		store.setValue("com.ibm.ftt.dbbz.integration.ENCODING_ATTRIBUTE_FILE", ".gitattributes");
		try {
			assertEquals(new Path(attributes.getPath()).toOSString(), DBBzUserBuildUtil.findAttributesFile(resource));
		} finally {
			store.setValue("com.ibm.ftt.dbbz.integration.ENCODING_ATTRIBUTE_FILE", old);
		}
	}
}
