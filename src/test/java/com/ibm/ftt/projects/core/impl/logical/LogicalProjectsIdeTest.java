package com.ibm.ftt.projects.core.impl.logical;

import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.eclipse.eclipselogical.EclipseLogicalResourceUtility;
import com.ibm.ftt.projects.eclipse.eclipselogical.LProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZProject;

/**
 * In the running IDE: the project registry that com.ibm.ftt.projects.core.impl contributes is the one
 * LogicalProjectRegistryFactory hands out; a workspace project, made a logical project over its physical
 * resource from the "eclipse" factory (as PBChangeManager does), is found there by name; reserved names and the
 * removal of an unregistered project are refused.
 */
public class LogicalProjectsIdeTest {

	@Test
	public void workspaceProjectRegisteredAsLogicalProjectIsFoundThroughTheRegistry() throws Exception {
		LogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
		assertTrue(registry instanceof com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry, String.valueOf(registry));

		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("LogicalIdeTest");
		project.create(null);
		project.open(null);
		try {
			EclipsePhysicalResourceFactory factory = (EclipsePhysicalResourceFactory) ResourcesCorePlugin.getPhysicalResourceFactory("eclipse");
			LProject lProject = EclipseLogicalResourceUtility.createLProject();
			lProject.setReferent((ZProject) factory.createPhysicalResource(project));

			registry.add(lProject);
			assertSame(lProject, registry.find("logicalidetest"));
			registry.remove(lProject);
			assertNull(registry.find("LogicalIdeTest"));
			assertThrows(OperationFailedException.class, () -> registry.remove(lProject));

			LProject reserved = EclipseLogicalResourceUtility.createLProject();
			IProject temp = ResourcesPlugin.getWorkspace().getRoot().getProject("RemoteSystemsTempFiles");
			reserved.setReferent((ZProject) factory.createPhysicalResource(temp));
			assertThrows(OperationFailedException.class, () -> registry.add(reserved));
		} finally {
			project.delete(true, null);
		}
	}
}
