package com.ibm.ftt.ui.properties.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.language.manager.impl.actions.PBJCLGenAction;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.properties.editor.PropertyGroupEditorInput;

/**
 * In the running IDE: Generate JCL on member INVOICE, which no property group covers, shows the Missing Property
 * Group dialog; its link "Create a new property group and associate it" creates a group of the connection, associates
 * it with the member and opens it in the property group editor.
 */
public class PropertyGroupMessageDialogWithLinkIdeTest {

	@Test
	public void createLinkAssociatesTheNewGroupAndOpensItsEditor() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-creategroup").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		String name = "creategroup" + System.nanoTime();
		IHost host = null;
		IPropertyGroupContainer container = null;
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/BILLUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/BILLUSER.SOURCE").toPath());
			// The data set BILLUSER.SOURCE is a folder and member INVOICE is a file in it; the
			// file only needs to exist.
			Files.writeString(new File(hostFolder, "mvs/BILLUSER.SOURCE/INVOICE.cbl").toPath(), "       PROGRAM-ID. INVOICE.\n");
			host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "BILLUSER");
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("BILLUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				MVSFileSubSystem mvs = null;
				// The last MVSFileSubSystem of the host is used; the first subsystem is taken only
				// for its connector service.
				for (ISubSystem subSystem : host.getSubSystems())
					if (subSystem instanceof MVSFileSubSystem)
						mvs = (MVSFileSubSystem) subSystem;
				MVSFileResource invoice = mvs.getRemoteFileObject("BILLUSER.SOURCE(INVOICE)");
				container = ZOSPropertyGroupManager.getZOSPropertyGroupManager().getPropertyGroupContainer(name);

				Display display = PlatformUI.getWorkbench().getDisplay();
				boolean[] clicked = { false };
				IEditorPart[] editor = new IEditorPart[1];
				// The action runs on the UI thread and the dialog is modal, so the timer fires
				// inside the dialog's own event loop while run() is still waiting.
				display.syncExec(() -> {
					// the dialog's link "Create a new property group and associate it" is clicked once it shows
					display.timerExec(200, new Runnable() {
						public void run() {
							for (Shell shell : display.getShells())
								if (shell.getData() instanceof PropertyGroupMessageDialogWithLink && !clicked[0]) {
									Link create = firstLink(shell);
									clicked[0] = true;
									// A Selection event sent directly to the Link stands in for
									// the user's click.
									create.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
								}
							if (!clicked[0])
								display.timerExec(200, this);
						}
					});
					new PBJCLGenAction(1, "Compile", "Generate JCL to compile", new StructuredSelection(invoice)).run();
					// This is read only after run() has returned, which is after the dialog has
					// closed and the group editor has opened.
					editor[0] = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
				});
				assertTrue(clicked[0], "the Missing Property Group dialog showed");
				assertEquals(1, container.getPropertyGroups().size(), "one group was created");
				IPropertyGroup created = container.getPropertyGroups().get(0);
				assertEquals(created, invoice.getZOSResource().getCurrentPropertyGroup(), "the new group is the member's");
				assertNotNull(editor[0], "the group editor opened");
				assertTrue(editor[0].getEditorInput() instanceof PropertyGroupEditorInput);
				assertEquals(created.getName(), editor[0].getEditorInput().getName());
				display.syncExec(() -> {
					IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
					page.closeEditor(editor[0], false);
				});
			} finally {
				// The groups are copied first because deleting a group changes the container's
				// list.
				if (container != null)
					for (IPropertyGroup group : new java.util.ArrayList<>(container.getPropertyGroups()))
						container.deletePropertyGroup(group);
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			if (host != null)
				RSECorePlugin.getTheSystemRegistry().deleteHost(host);
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	/**
	 * Searches depth-first and returns the first Link found, or null if there is none; a child
	 * composite that holds a link is searched twice, once to test it and once to return the link.
	 */
	private static Link firstLink(Composite composite) {
		for (Control child : composite.getChildren()) {
			if (child instanceof Link)
				return (Link) child;
			if (child instanceof Composite && firstLink((Composite) child) != null)
				return firstLink((Composite) child);
		}
		return null;
	}
}
