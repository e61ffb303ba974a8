package com.ibm.ftt.ui.rse.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.files.ui.dialogs.SystemSelectRemoteFileOrFolderDialog;
import org.eclipse.rse.internal.ui.view.SystemView;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE, against the z/OS host's stand-in: Save As local or remote (RSEUtil.saveAsLocalAndRemote)
 * lists the connection's data sets under My Data Sets; with IBMUSER.COBOL selected, the name of an existing member
 * is refused until Replace is chosen, NEWMEM is taken, and the member created from the returned selection
 * (RSEUtil.createRemoteObject) is a file of the data set's folder (named by the member, as the stand-in names new members).
 */
public class RSESaveAsIdeTest {

	@Test
	public void saveAsNewMemberOfAPartitionedDataSet() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-saveas").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			File pds = new File(hostFolder, "mvs/IBMUSER.COBOL");
			pds.mkdirs();
			// The member HELLO exists, so the name HELLO must be refused while Replace is not
			// chosen.
			Files.writeString(new File(pds, "HELLO.cbl").toPath(), "       DISPLAY 'HELLO'.\n");

			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "saveas" + System.nanoTime(),
					"localhost", "IBMUSER");
			MVSFileSubSystem mvs = null;
			for (ISubSystem subSystem : host.getSubSystems())
				if (subSystem instanceof MVSFileSubSystem)
					mvs = (MVSFileSubSystem) subSystem;
			IConnectorService connector = mvs.getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				MVSFileSubSystem subSystem = mvs;
				AtomicReference<Object> result = new AtomicReference<>();
				AtomicReference<boolean[]> okEnabled = new AtomicReference<>();
				AtomicReference<Throwable> failure = new AtomicReference<>();
				Display display = Display.getDefault();
				display.syncExec(() -> {
					// Save As is modal and blocks saveAsLocalAndRemote until it closes. So the
					// driving code is queued first and runs from the dialog's event loop.
					display.asyncExec(() -> {
						SystemSelectRemoteFileOrFolderDialog dialog = null;
						try {
							// dialog stays null if the shell is not open yet. field then throws,
							// and the throwable is caught into failure.
							for (Shell shell : display.getShells())
								if (shell.getData() instanceof SystemSelectRemoteFileOrFolderDialog)
									dialog = (SystemSelectRemoteFileOrFolderDialog) shell.getData();
							Object form = field(dialog, "form");
							SystemView tree = (SystemView) form.getClass().getMethod("getSystemTree").invoke(form);
							// Two levels create the filter and data-set items that the loops read.
							tree.expandToLevel(subSystem, 2);
							Object dataSet = null;
							for (TreeItem root : tree.getTree().getItems())
								if (root.getData() == subSystem)
									for (TreeItem filter : root.getItems())
										for (TreeItem item : filter.getItems())
											if (item.getData() instanceof MVSFileResource
													&& "IBMUSER.COBOL".equals(((MVSFileResource) item.getData()).getName()))
												dataSet = item.getData();
							tree.setSelection(new StructuredSelection(dataSet));
							// The name field belongs to the form and the OK button to the dialog,
							// and both are reached by reflection.
							Text name = (Text) field(form, "fileNameText");
							Button ok = (Button) field(dialog, "okButton");
							// OK's state is read after each name: first for the taken HELLO, then
							// for the free NEWMEM.
							name.setText("HELLO");
							boolean takenName = ok.isEnabled();
							name.setText("NEWMEM");
							okEnabled.set(new boolean[] { takenName, ok.isEnabled() });
							// Pressing OK closes the dialog and makes saveAsLocalAndRemote return
							// the selection.
							ok.notifyListeners(SWT.Selection, new Event());
						} catch (Throwable e) {
							failure.set(e);
						} finally {
							// Closing here, even after a failure, keeps a modal dialog from
							// blocking the outer syncExec.
							if (dialog != null && dialog.getShell() != null)
								dialog.close();
						}
					});
					result.set(RSEUtil.saveAsLocalAndRemote(false, true, false, false,
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell()));
				});
				// Throwables from the UI thread are rethrown on the test thread.
				if (failure.get() != null)
					throw new AssertionError(failure.get());
				assertFalse(okEnabled.get()[0], "the name of an existing member is refused until Replace is chosen");
				assertTrue(okEnabled.get()[1]);
				RSESaveAsSelectionObject selection = (RSESaveAsSelectionObject) result.get();
				assertNotNull(selection, "the dialog returns the selected data set");
				assertEquals("NEWMEM", selection.getTargetFileName());
				assertTrue(selection.getContainerPath().endsWith("IBMUSER.COBOL"), selection.getContainerPath());

				// The member is written through the returned data-set object and target name, so
				// the test checks what the selection can really be used for.
				Object member = RSEUtil.createRemoteObject(selection.getLocalOrRemoteObject(), selection.getTargetFileName(),
						new ByteArrayInputStream("       DISPLAY 'NEW'.\n".getBytes()), null);
				assertNotNull(member);
				// Only the part before the first dot is compared, so the file may carry an
				// extension. For example, NEWMEM.cbl gives NEWMEM.
				File[] files = pds.listFiles((dir, file) -> file.split("\\.")[0].equals("NEWMEM"));
				// Exactly one match is expected. The folder's listing is put in the message to
				// show what was created instead.
				assertEquals(1, files.length, "the member is a file of the data set's folder: " + String.join(",", pds.list()));
				File created = files[0];
				assertTrue(Files.readString(created.toPath()).contains("DISPLAY 'NEW'"));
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

	/**
	 * getDeclaredField sees only a class's own fields, so superclasses are searched in turn.
	 * NoSuchFieldException is thrown once Object has been passed.
	 */
	private static Object field(Object object, String name) throws ReflectiveOperationException {
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass())
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				// declared higher up
			}
		throw new NoSuchFieldException(name);
	}
}
