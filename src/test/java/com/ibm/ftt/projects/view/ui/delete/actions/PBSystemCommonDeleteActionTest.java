package com.ibm.ftt.projects.view.ui.delete.actions;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.core.logical.ILogicalProject;

/**
 * The z/OS Projects view's Delete: it applies to z/OS projects and to workspace resources, each kind alone or with
 * other resources, but not to z/OS projects and workspace projects selected together.
 */
public class PBSystemCommonDeleteActionTest {

	/**
	 * A dynamic proxy of type: equals means identity, and every other method returns null.
	 */
	private static <T> T element(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : null));
	}

	private static boolean enabledFor(Object... selected) {
		PBSystemCommonDeleteAction action = new PBSystemCommonDeleteAction(null);
		action.setSelection(new StructuredSelection(selected));
		return action.isEnabled();
	}

	@Test
	public void logicalAndWorkspaceProjectsTogetherAreNotDeleted() {
		ILogicalProject zosProject = element(ILogicalProject.class);
		IProject workspaceProject = element(IProject.class);
		// Each kind alone enables Delete; only the pair without another resource must disable it.
		assertTrue(enabledFor(zosProject));
		assertTrue(enabledFor(workspaceProject));
		assertFalse(enabledFor(zosProject, workspaceProject));
		assertTrue(enabledFor(zosProject, workspaceProject, element(IFile.class)), "with another resource the mix is allowed");
	}
}
