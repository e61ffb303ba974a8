package com.ibm.ftt.git.integration.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Git attributes file of a file outside the workspace: the walk from the file's folder up to the repository
 * root (the folder holding .git) finds it.
 */
public class GitIntegrationFileUtilTest {

	@Test
	public void attributesFileInASubfolderOfTheRepositoryIsFound(@TempDir File repository) throws Exception {
		Files.createDirectories(new File(repository, ".git").toPath());
		File attributes = new File(repository, "cobol/.gitattributes");
		File member = new File(repository, "cobol/src/HELLO.cbl");
		Files.createDirectories(member.getParentFile().toPath());
		Files.writeString(attributes.toPath(), "*.cbl zos-working-tree-encoding=ibm-1047\n");
		Files.writeString(member.toPath(), "       IDENTIFICATION DIVISION.\n");
		IResource resource = (IResource) Proxy.newProxyInstance(IResource.class.getClassLoader(), new Class<?>[] { IResource.class },
				(proxy, method, args) -> method.getName().equals("getLocation") ? new Path(member.getPath()) : null);

		assertEquals(new Path(attributes.getPath()).toOSString(), GitIntegrationFileUtil.findAttributesFile(resource, ".gitattributes"));
	}
}
