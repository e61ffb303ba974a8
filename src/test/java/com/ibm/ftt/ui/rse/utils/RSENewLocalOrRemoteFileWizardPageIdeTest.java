package com.ibm.ftt.ui.rse.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.view.SystemView;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE, against the z/OS host's stand-in: the new local-or-remote file page of a wizard, with
 * IBMUSER.COBOL selected, refuses the name of a member that exists and takes a new one (typed in lower case), with
 * the page's extension.
 */
public class RSENewLocalOrRemoteFileWizardPageIdeTest {

	@Test
	public void newMemberNameInAPartitionedDataSet() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-newfile").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			File pds = new File(hostFolder, "mvs/IBMUSER.COBOL");
			pds.mkdirs();
			// An existing member named HELLO makes the name HELLO refused below.
			Files.writeString(new File(pds, "HELLO.cbl").toPath(), "       DISPLAY 'HELLO'.\n");

			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "newfile" + System.nanoTime(),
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
				AtomicReference<Object[]> result = new AtomicReference<>();
				Display.getDefault().syncExec(() -> {
					// The last argument is the extension added to the typed name.
					RSENewLocalOrRemoteFileWizardPage page = new RSENewLocalOrRemoteFileWizardPage(StructuredSelection.EMPTY, "newFile",
							"New File", "A new file", new RSEContainerSelectionValidator(null), false, "cbl");
					// A minimal wizard only hosts the page. performFinish is never reached,
					// because the dialog is closed, not finished.
					Wizard wizard = new Wizard() {
						public void addPages() {
							addPage(page);
						}

						public boolean performFinish() {
							return true;
						}
					};
					WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
					// create builds the controls without open, so no modal loop runs and the page
					// can be driven synchronously.
					dialog.create();
					try {
						SystemView tree = (SystemView) page.getRseForm().getSystemTree();
						tree.expandToLevel(subSystem, 2);
						Object cobol = null;
						for (TreeItem root : tree.getTree().getItems())
							if (root.getData() == subSystem)
								for (TreeItem filter : root.getItems())
									for (TreeItem item : filter.getItems())
										if (item.getData() instanceof MVSFileResource
												&& "IBMUSER.COBOL".equals(((MVSFileResource) item.getData()).getName()))
											cobol = item.getData();
						tree.setSelection(new StructuredSelection(cobol));
						// HELLO clashes with HELLO.cbl. Completeness and message are read before
						// the name changes, since the page recomputes them on each edit.
						page.getFileNameText().setText("HELLO");
						boolean takenComplete = page.isPageComplete();
						String takenMessage = page.getMessage();
						int takenType = page.getMessageType();
						page.getFileNameText().setText("NEWPGM");
						// Values are gathered on the UI thread and asserted after syncExec. cobol
						// is included to compare identity with the container.
						result.set(new Object[] { takenComplete, takenMessage, takenType, page.isPageComplete(), page.getFileName(),
								page.getLocalOrRemoteFileContainerObject(), cobol });
					} finally {
						dialog.close();
					}
				});
				assertFalse((Boolean) result.get()[0], "the name of a member that exists is refused");
				assertEquals(RSEUtilsResources.RSEUtil_error_specified_new_file_name_exists, result.get()[1]);
				assertEquals(IMessageProvider.ERROR, result.get()[2]);
				assertTrue((Boolean) result.get()[3]);
				// NEWPGM plus the page's extension cbl gives newpgm.cbl.
				assertEquals("newpgm.cbl", result.get()[4], "a member name is typed in lower case, with the extension");
				assertSame(result.get()[6], result.get()[5], "the selected data set is the container");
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
}
