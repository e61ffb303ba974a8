package com.ibm.ftt.ui.projects.core.mapper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.mapping.ResourceMapping;
import org.eclipse.core.resources.mapping.ResourceMappingContext;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;
import com.ibm.ftt.ui.projects.core.model.LogicalProjectModelProvider;

/**
 * A z/OS project, its subproject and its data set adapt to the team resource mappings com.ibm.ftt.ui.projects.core
 * contributes, each under the model provider it names: the project's covers its workspace project; the
 * subproject's contains the data set's.
 */
public class LogicalMappingsIdeTest {

	@Test
	public void projectSubprojectAndDataSetHaveTheirMappings() throws Exception {
		// try-with-resources closes the project and its connection even when an assertion fails.
		try (ZOSProjectOnStandIn zos = new ZOSProjectOnStandIn()) {
			ResourceMapping project = Platform.getAdapterManager().getAdapter(zos.project, ResourceMapping.class);
			assertTrue(project instanceof LogicalProjectMapping, String.valueOf(project));
			assertTrue(project.getModelProvider() instanceof LogicalProjectModelProvider);
			assertEquals(LogicalProjectModelProvider.LOGICAL_PROJECT_MODEL_PROVIDER_ID, project.getModelProvider().getId());
			IProject workspaceProject = ((AbstractLogicalProject) zos.project).getPersistentProject();
			// The project's mapping covers exactly one project, the workspace project behind the
			// logical one.
			assertArrayEquals(new IProject[] { workspaceProject }, project.getProjects());
			ResourceTraversal[] traversals = project.getTraversals(ResourceMappingContext.LOCAL_CONTEXT, null);
			// Only the first traversal is checked, and it must hold just that workspace project.
			assertArrayEquals(new Object[] { workspaceProject }, traversals[0].getResources());

			ResourceMapping sub = Platform.getAdapterManager().getAdapter(zos.sub, ResourceMapping.class);
			ResourceMapping dataSet = Platform.getAdapterManager().getAdapter(zos.pds, ResourceMapping.class);
			assertTrue(sub instanceof LogicalSubprojectMapping && dataSet instanceof LogicalResourceMapping, sub + " " + dataSet);
			// The subproject's model provider is checked by its literal id.
			assertEquals("com.ibm.ftt.ui.projects.core.modelProvider", sub.getModelProvider().getId());
			// The subproject's mapping must contain the data set's mapping.
			assertTrue(sub.contains(dataSet));
		}
	}
}
