package com.ibm.ftt.rse.mvs.client.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.view.SystemViewPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.dialogs.ManageFilterDialog;

/**
 * In the running IDE, against the z/OS host's stand-in: My Data Sets lists the migrated IBMUSER.OLD with
 * IBMUSER.COBOL, Show Archived Data Sets checked; unchecked, the filter lists IBMUSER.COBOL only; checked again, both.
 */
public class ShowArchivedDataSetsActionIdeTest {

	@Test
	public void archivedDataSetsHiddenAndShown() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-archived").toFile();
		// The earlier value is put back (or cleared) in the finally block, so other tests keep
		// their own setting.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.COBOL").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl").toPath(), "       ID DIVISION.\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.OLD").toPath());
			// This attribute file, beside the data set's folder, marks IBMUSER.OLD as migrated.
			Files.writeString(new File(hostFolder, "mvs/.IBMUSER.OLD.attributes").toPath(), "MIGRATED=YES\n");
			String name = "archived" + System.nanoTime();
			AtomicReference<IHost> created = new AtomicReference<>();
			Display.getDefault().syncExec(() -> created.set(RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER")));
			MVSFileSubSystem mvs = null;
			for (ISubSystem subSystem : created.get().getSubSystems())
				if (subSystem instanceof MVSFileSubSystem)
					mvs = (MVSFileSubSystem) subSystem;
			IConnectorService connector = mvs.getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				AtomicReference<String> result = new AtomicReference<>();
				Display.getDefault().syncExec(() -> {
					try {
						SystemViewPart view = (SystemViewPart) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
								.showView(SystemViewPart.ID);
						TreeViewer viewer = (TreeViewer) view.getSystemView();
						viewer.refresh();
						ITreeContentProvider content = (ITreeContentProvider) viewer.getContentProvider();
						ILabelProvider labels = (ILabelProvider) viewer.getLabelProvider(0);
						Object node = child(labels, content.getElements(viewer.getInput()), name);
						for (String label : new String[] { "MVS Files", "My Data Sets" })
							node = child(labels, content.getChildren(node), label);
						// The first listing is taken before any toggle; with archived data sets
						// shown, both are listed.
						StringBuilder lists = new StringBuilder(names(labels, content.getChildren(node)));
						// Unchecked first, then checked again. Each round uses a new delegate and
						// action, so the checked state it reads comes from the filter, not from
						// the round before.
						for (boolean show : new boolean[] { false, true }) {
							// as the filter's menu does: the toggle shows the property, is clicked, then run
							ShowArchivedDataSetsAction delegate = new ShowArchivedDataSetsAction();
							// AS_CHECK_BOX makes isChecked and setChecked carry the toggle's
							// state.
							Action action = new Action("", IAction.AS_CHECK_BOX) { //$NON-NLS-1$
							};
							delegate.selectionChanged(action, new StructuredSelection(node));
							// This records the state selectionChanged left before the click: "true
							// true" on the first round, "true false" once hiding is on.
							lists.append(" | ").append(action.isEnabled()).append(' ').append(action.isChecked());
							// This mirrors the click on the menu item, which flips the check
							// before run reads it.
							action.setChecked(show);
							delegate.run(action);
							lists.append(" | ").append(names(labels, content.getChildren(node)));
						}
						result.set(lists.toString());
					} catch (Throwable e) {
						result.set(e.toString());
					}
				});
				// The expected string reads as: both data sets; the toggle enabled and checked;
				// COBOL only; the toggle enabled and unchecked; both again.
				assertEquals("IBMUSER.COBOL IBMUSER.OLD | true true | IBMUSER.COBOL | true false | IBMUSER.COBOL IBMUSER.OLD",
						result.get());
			} finally {
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	/** Manage Filter on My Data Sets: with a limit of 0 typed, Select All leaves OK disabled. */
	@Test
	public void manageFilterKeepsOkOffForAZeroLimit() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-manage").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.COBOL").toPath());
			String name = "manage" + System.nanoTime();
			AtomicReference<IHost> created = new AtomicReference<>();
			Display.getDefault().syncExec(() -> created.set(RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER")));
			MVSFileSubSystem mvs = null;
			for (ISubSystem subSystem : created.get().getSubSystems())
				if (subSystem instanceof MVSFileSubSystem)
					mvs = (MVSFileSubSystem) subSystem;
			IConnectorService connector = mvs.getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				AtomicReference<String> result = new AtomicReference<>();
				Display.getDefault().syncExec(() -> {
					try {
						SystemViewPart view = (SystemViewPart) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
								.showView(SystemViewPart.ID);
						TreeViewer viewer = (TreeViewer) view.getSystemView();
						viewer.refresh();
						ITreeContentProvider content = (ITreeContentProvider) viewer.getContentProvider();
						ILabelProvider labels = (ILabelProvider) viewer.getLabelProvider(0);
						Object node = child(labels, content.getElements(viewer.getInput()), name);
						for (String label : new String[] { "MVS Files", "My Data Sets" })
							node = child(labels, content.getChildren(node), label);
						ManageFilterDialog dialog = new ManageFilterDialog(viewer.getControl().getShell(), new StructuredSelection(node), null);
						// Without blocking, open() returns, so the dialog can be driven from this
						// same UI thread.
						dialog.setBlockOnOpen(false);
						dialog.open();
						try {
							((Text) field(dialog, "filterLimitText")).setText("0");
							((Button) field(dialog, "selectAll")).notifyListeners(SWT.Selection, new Event());
							// getButton is protected on Dialog, so it is reached by reflection.
							Method getButton = Dialog.class.getDeclaredMethod("getButton", int.class);
							getButton.setAccessible(true);
							// A non-empty table shows that Select All had rows to select, so a
							// disabled OK comes from the zero limit, not from an empty list.
							boolean rows = ((CheckboxTableViewer) field(dialog, "viewer")).getTable().getItemCount() > 0;
							result.set("rows " + rows + ", OK enabled " + ((Button) getButton.invoke(dialog, IDialogConstants.OK_ID)).isEnabled());
						} finally {
							// Closing in finally keeps a failed step from leaving the dialog open
							// over the workbench.
							dialog.close();
						}
					} catch (Throwable e) {
						result.set(e.toString());
					}
				});
				assertEquals("rows true, OK enabled false", result.get());
			} finally {
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	private static Object field(Object dialog, String name) throws Exception {
		// Only fields declared on ManageFilterDialog itself are found; superclass fields are not
		// searched.
		Field field = ManageFilterDialog.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(dialog);
	}

	private static String names(ILabelProvider labels, Object[] children) {
		List<String> names = new ArrayList<>();
		for (Object child : children)
			names.add(labels.getText(child));
		// Labels are joined by single spaces, the form the expected strings use.
		return String.join(" ", names);
	}

	private static Object child(ILabelProvider labels, Object[] children, String label) {
		StringBuilder seen = new StringBuilder();
		for (Object child : children) {
			seen.append(labels.getText(child)).append(';');
			if (label.equals(labels.getText(child)))
				return child;
		}
		throw new AssertionError("no " + label + " among " + seen);
	}
}
