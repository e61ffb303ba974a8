package com.ibm.ftt.ui.common.project.navigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.internal.ui.dialogs.SystemDeleteDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionContext;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.navigator.CommonViewer;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.view.ui.delete.actions.PBSystemCommonDeleteAction;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;

/**
 * In the running IDE, with z/OS project P (subproject S holding IBMUSER.COBOL on the stand-in host) selected in the
 * z/OS Projects view: the view's context menu (MVSCommonActionProvider) has Delete; run and confirmed with the
 * default choice (remove, not delete contents), P leaves the view's projects and the member stays on the host;
 * Rename of S to T renames it; Refresh of the data set marks it stale, so its members are listed from the host again.
 */
public class MVSCommonActionProviderIdeTest {

	@Test
	public void deleteFromTheProjectsViewRemovesTheProject() throws Exception {
		try (ZOSProjectOnStandIn zos = new ZOSProjectOnStandIn()) {
			Object[] found = delete(zos, true);
			assertNotNull(found[0], "the view's menu has Delete");
			assertEquals(true, found[1]);
			assertNull(zos.registry.find(zos.projectName), "P is no longer a z/OS project");
			assertTrue(new File(zos.hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl").isFile(), "its member stays on the host");
		}
	}

	@Test
	public void deleteAnsweredWithCloseKeepsTheProject() throws Exception {
		try (ZOSProjectOnStandIn zos = new ZOSProjectOnStandIn()) {
			assertNotNull(delete(zos, false)[0], "the view's menu has Delete");
			assertNotNull(zos.registry.find(zos.projectName), "P stays a z/OS project");
		}
	}

	/** Runs Delete of the view's menu on P, its dialog confirmed or closed; the action and whether it was enabled. */
	private static Object[] delete(ZOSProjectOnStandIn zos, boolean confirm) throws Exception {
		{
			Display display = PlatformUI.getWorkbench().getDisplay();
			Object[] found = new Object[2];
			Exception[] failure = new Exception[1];
			display.syncExec(() -> {
				try {
					IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
					CommonNavigator view = (CommonNavigator) page.showView("com.ibm.ftt.customizations.systemz.projects.view"); //$NON-NLS-1$
					CommonViewer viewer = view.getCommonViewer();
					viewer.refresh();
					viewer.setSelection(new StructuredSelection(zos.project), true);
					MenuManager menu = new MenuManager();
					view.getNavigatorActionService().setContext(new ActionContext(viewer.getSelection()));
					view.getNavigatorActionService().fillContextMenu(menu);
					for (IContributionItem item : menu.getItems())
						if (item instanceof ActionContributionItem
								&& ((ActionContributionItem) item).getAction() instanceof PBSystemCommonDeleteAction)
							found[0] = ((ActionContributionItem) item).getAction();
					if (found[0] != null) {
						PBSystemCommonDeleteAction delete = (PBSystemCommonDeleteAction) found[0];
						found[1] = delete.isEnabled();
						boolean[] answered = pressDefaultButton(display, confirm);
						try {
							delete.run();
						} finally { // the dialog blocks until answered: the answerer not left to later tests
							answered[0] = true;
						}
					}
					page.hideView(view);
				} catch (Exception e) {
					failure[0] = e;
				}
			});
			if (failure[0] != null)
				throw failure[0];
			return found;
		}
	}

	@Test
	public void renameAndRefreshFromTheProjectsView() throws Exception {
		try (ZOSProjectOnStandIn zos = new ZOSProjectOnStandIn()) {
			Display display = PlatformUI.getWorkbench().getDisplay();
			Object[] result = new Object[3];
			Exception[] failure = new Exception[1];
			display.syncExec(() -> {
				try {
					IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
					CommonNavigator view = (CommonNavigator) page.showView("com.ibm.ftt.customizations.systemz.projects.view"); //$NON-NLS-1$
					CommonViewer viewer = view.getCommonViewer();
					viewer.refresh();
					viewer.expandToLevel(zos.project, 2);
					IAction rename = menuAction(view, zos.sub, "Rename"); //$NON-NLS-1$
					if (rename != null) {
						boolean[] answered = typeAndConfirm(display, "T"); //$NON-NLS-1$
						try {
							rename.run();
						} finally { // the dialog blocks until answered: the answerer not left to later tests
							answered[0] = true;
						}
					}
					result[0] = zos.sub.getName();
					viewer.expandToLevel(zos.pds, 1);
					IAction refresh = menuAction(view, zos.pds, "Refresh"); //$NON-NLS-1$
					result[1] = refresh;
					int before = zos.pds.getStalenessLevel();
					if (refresh != null)
						refresh.run();
					result[2] = before + " " + zos.pds.getStalenessLevel(); //$NON-NLS-1$
					page.hideView(view);
				} catch (Exception e) {
					failure[0] = e;
				}
			});
			if (failure[0] != null)
				throw failure[0];
			assertEquals("T", result[0], "S is renamed T"); //$NON-NLS-1$
			assertNotNull(result[1], "the data set's menu has Refresh");
			assertEquals("0 2", result[2], "Refresh marks the data set stale, so its members are listed from the host again"); //$NON-NLS-1$
		}
	}

	/** The action of the view's context menu for the element whose text starts with the label. */
	private static IAction menuAction(CommonNavigator view, Object element, String label) {
		view.getCommonViewer().setSelection(new StructuredSelection(element), true);
		MenuManager menu = new MenuManager();
		view.getNavigatorActionService().setContext(new ActionContext(view.getCommonViewer().getSelection()));
		view.getNavigatorActionService().fillContextMenu(menu);
		for (IContributionItem item : menu.getItems())
			if (item instanceof ActionContributionItem && ((ActionContributionItem) item).getAction().getText() != null
					&& ((ActionContributionItem) item).getAction().getText().startsWith(label))
				return ((ActionContributionItem) item).getAction();
		return null;
	}

	/** Until the returned flag is set: types the text in the dialog that opens and confirms it, then sets the flag. */
	private static boolean[] typeAndConfirm(Display display, String text) {
		boolean[] done = new boolean[1];
		display.timerExec(100, new Runnable() {
			public void run() {
				if (done[0])
					return;
				for (Shell shell : display.getShells()) {
					Text field = shell.getData() instanceof Dialog ? find(shell) : null;
					if (field != null && shell.getDefaultButton() != null) {
						field.setText(text);
						shell.getDefaultButton().notifyListeners(SWT.Selection, new Event());
						done[0] = true;
						return;
					}
				}
				display.timerExec(100, this);
			}
		});
		return done;
	}

	private static Text find(Composite composite) {
		for (Control child : composite.getChildren()) {
			if (child instanceof Text)
				return (Text) child;
			Text found = child instanceof Composite ? find((Composite) child) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Until the returned flag is set: confirms the delete dialog (not another dialog open then, e.g. an error shown) with its default button (OK), or closes it, then sets the flag. */
	private static boolean[] pressDefaultButton(Display display, boolean confirm) {
		boolean[] done = new boolean[1];
		display.timerExec(100, new Runnable() {
			public void run() {
				if (done[0])
					return;
				for (Shell shell : display.getShells()) {
					if (shell.getData() instanceof SystemDeleteDialog && shell.getDefaultButton() != null) {
						if (confirm)
							shell.getDefaultButton().notifyListeners(SWT.Selection, new Event());
						else
							shell.close();
						done[0] = true;
						return;
					}
				}
				display.timerExec(100, this);
			}
		});
		return done;
	}
}
