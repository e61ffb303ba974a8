package com.ibm.ftt.contexts.enterprise.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionContext;
import org.eclipse.ui.navigator.CommonNavigator;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.tpf.core.ui.actions.ActionsResources;

/**
 * In the running IDE: the enterprise projects view's context menu has a New submenu with New z/OS Project
 * (PBSystemNewMVSProjectAction), enabled with nothing selected, and the TPF project action, disabled (no TPF
 * toolkit here).
 */
public class EnterpriseActionProviderIdeTest {

	@Test
	public void newSubmenuOfTheEnterpriseProjectsView() throws Exception {
		List<String> labels = new ArrayList<>();
		// All workbench calls run on the UI thread, and checked failures are rethrown unchecked,
		// since the lambda cannot throw them.
		Display.getDefault().syncExec(() -> {
			try {
				IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				CommonNavigator view = (CommonNavigator) page.showView("com.ibm.ftt.customizations.enterprise.projects.view"); //$NON-NLS-1$
				page.activate(view);
				MenuManager menu = new MenuManager();
				// The menu gets the group.new marker that the New submenu is added to.
				menu.add(new GroupMarker("group.new")); //$NON-NLS-1$
				// Both the viewer and the action context get the empty selection, the state in
				// which New z/OS Project is enabled.
				view.getCommonViewer().setSelection(StructuredSelection.EMPTY);
				view.getNavigatorActionService().setContext(new ActionContext(StructuredSelection.EMPTY));
				view.getNavigatorActionService().fillContextMenu(menu);
				IMenuManager newMenu = menu.findMenuUsingPath("menu.new"); //$NON-NLS-1$
				// Without the submenu, labels stays empty and the first assertion fails with its
				// message.
				if (newMenu != null)
					for (IContributionItem item : newMenu.getItems())
						if (item instanceof ActionContributionItem action)
							labels.add(action.getAction().getText() + (action.getAction().isEnabled() ? "" : " (disabled)"));
				// The view is hidden so later tests start without it.
				page.hideView(view);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertFalse(labels.isEmpty(), "a New submenu");
		assertTrue(labels.contains(ProjectViewResources.NewPBRemoteMvsProject_createNewProjectAction), labels.toString());
		assertTrue(labels.contains(ActionsResources.getString("NewProjectAction.newProject") + " (disabled)"), labels.toString());
	}
}
