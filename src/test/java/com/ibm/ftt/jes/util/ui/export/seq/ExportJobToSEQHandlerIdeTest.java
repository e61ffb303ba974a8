package com.ibm.ftt.jes.util.ui.export.seq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.expressions.EvaluationContext;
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
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISources;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.Test;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.model.JESJob;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE, against the z/OS host's stand-in: Export to Sequential Data Set on a job of the JES subsystem
 * (the handler of the job's menu) offers to allocate USERID.JOBID; with another name the sequential data set is
 * allocated and the job's spool written to it.
 */
public class ExportJobToSEQHandlerIdeTest {

	/** With a text editor active, the window's selection is a text selection: the export is not enabled. */
	@Test
	public void notEnabledWhileATextEditorIsActive() throws Exception {
		// A unique name, so that the project cannot clash with one left in the workspace.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("T" + System.nanoTime());
		project.create(null);
		project.open(null);
		IFile file = project.getFile("a.txt");
		file.create(new ByteArrayInputStream("text".getBytes()), true, null);
		AtomicReference<Object> enabled = new AtomicReference<>();
		try {
			// Workbench calls must run on the UI thread. Any Throwable is stored in the reference,
			// and the assertion below then fails showing it.
			Display.getDefault().syncExec(() -> {
				try {
					IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
					IEditorPart editor = IDE.openEditor(page, file, "org.eclipse.ui.DefaultTextEditor");
					try {
						enabled.set(new ExportJobToSEQHandler().isEnabled());
					} finally {
						page.closeEditor(editor, false);
					}
				} catch (Throwable e) {
					enabled.set(e);
				}
			});
		} finally {
			// Deleted even when opening the editor fails.
			project.delete(true, null);
		}
		assertEquals(Boolean.FALSE, enabled.get());
	}

	@Test
	public void exportsAJobsSpoolToANewSequentialDataSet() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-export").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			new File(hostFolder, "mvs/IBMUSER.COBOL").mkdirs();

			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "export" + System.nanoTime(),
					"localhost", "IBMUSER");
			MVSFileSubSystem mvs = null;
			JESSubSystem jes = null;
			for (ISubSystem subSystem : host.getSubSystems())
				if (subSystem instanceof MVSFileSubSystem)
					mvs = (MVSFileSubSystem) subSystem;
				else if (subSystem instanceof JESSubSystem)
					jes = (JESSubSystem) subSystem;
			// Connected through the MVS subsystem's connector. The JES subsystem is used below
			// without a connect of its own.
			IConnectorService connector = mvs.getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				String reply = jes.getJMConnection().submit("//COPY JOB CLASS=A\n//STEP1 EXEC PGM=IEBGENER\n//SYSPRINT DD SYSOUT=*\n"
						+ "//SYSUT2 DD SYSOUT=*\n//SYSUT1 DD *\nHELLO FROM THE SPOOL\n/*\n");
				JESJob job = jes.getJobs("*;*;*;*;*;" + reply.split(" ")[1])[0];

				MVSFileSubSystem subSystem = mvs;
				AtomicReference<Throwable> failure = new AtomicReference<>();
				AtomicReference<Object[]> offered = new AtomicReference<>();
				Display display = Display.getDefault();
				// execute opens the dialog and blocks until it closes. The asyncExec queued here
				// runs only once the dialog's event loop spins, so it finds the dialog open.
				display.syncExec(() -> {
					display.asyncExec(() -> {
						SystemSelectRemoteFileOrFolderDialog dialog = null;
						try {
							// The open dialog is found through the data of its shell.
							for (Shell shell : display.getShells())
								if (shell.getData() instanceof ExportJobToSEQDialog)
									dialog = (SystemSelectRemoteFileOrFolderDialog) shell.getData();
							Object form = field(dialog, "form");
							SystemView tree = (SystemView) form.getClass().getMethod("getSystemTree").invoke(form);
							tree.expandToLevel(subSystem, 2);
							// The subsystem itself is selected, not a data set: the new sequential
							// data set is named only by the text field.
							tree.setSelection(new StructuredSelection(subSystem));
							Text name = (Text) field(form, "fileNameText");
							Button ok = (Button) field(dialog, "okButton");
							// The offered name is read before the field is cleared to test OK with
							// no name.
							String initial = name.getText();
							name.setText("");
							boolean okWithoutName = ok.isEnabled();
							name.setText("IBMUSER.JOB.LOG");
							offered.set(new Object[] { initial, okWithoutName, ok.isEnabled() });
							// Firing Selection on OK behaves like pressing it.
							ok.notifyListeners(SWT.Selection, new Event());
						} catch (Throwable e) {
							failure.set(e);
						} finally {
							// Closed in a finally so that the handler's modal loop returns even
							// when a step fails; otherwise syncExec would never return.
							if (dialog != null && dialog.getShell() != null)
								dialog.close();
						}
					});
					try {
						EvaluationContext context = new EvaluationContext(null, new Object());
						context.addVariable(ISources.ACTIVE_CURRENT_SELECTION_NAME, new StructuredSelection(job));
						new ExportJobToSEQHandler().execute(new ExecutionEvent(null, Collections.emptyMap(), null, context));
					} catch (Exception e) {
						failure.set(e);
					}
				});
				// Failures caught on the UI thread are rethrown here, on the test thread.
				if (failure.get() != null)
					throw new AssertionError(failure.get());
				assertEquals("IBMUSER." + job.getJobID(), offered.get()[0], "USERID.JOBID is offered");
				assertFalse((Boolean) offered.get()[1], "a data set name is needed");
				assertTrue((Boolean) offered.get()[2]);

				File seq = new File(hostFolder, "mvs/IBMUSER.JOB.LOG");
				// The data set is allocated and written after the dialog closes, so it is polled
				// for up to 300 × 100 ms = 30 s.
				for (int i = 0; i < 300 && !(seq.isFile() && Files.readString(seq.toPath()).contains("HELLO FROM THE SPOOL")); i++)
					Thread.sleep(100);
				assertTrue(seq.isFile(), "the sequential data set is allocated");
				String spool = Files.readString(seq.toPath());
				assertTrue(spool.contains("COPY ENDED - CC 0000") && spool.contains("HELLO FROM THE SPOOL"), spool);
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
	 * Walks up the superclasses, because getDeclaredField sees only the fields a class declares
	 * itself.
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
