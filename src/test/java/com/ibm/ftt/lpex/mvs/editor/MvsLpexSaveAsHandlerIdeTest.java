package com.ibm.ftt.lpex.mvs.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.rse.utils.RSESaveAsSelectionObject;

/**
 * In the running IDE, against the z/OS host's stand-in: Save As from the editor to member HELLO2 of IBMUSER.COBOL
 * (the selection the Save As dialog returns) locks the new member, creates it in the data set's folder and answers
 * the workspace file the editor then saves into. The editor itself opens only past the product licence, so the
 * handler is given the editor part it asks (its site's shell).
 */
public class MvsLpexSaveAsHandlerIdeTest {

	@Test
	public void saveAsAnotherMemberCreatesItOnTheHost() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-lpexsaveas").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			File pds = new File(hostFolder, "mvs/IBMUSER.COBOL");
			pds.mkdirs();
			Files.writeString(new File(pds, "HELLO.cbl").toPath(), "       DISPLAY 'HELLO'.\n");

			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "lpexsaveas" + System.nanoTime(),
					"localhost", "IBMUSER");
			MVSFileSubSystem mvs = null;
			for (ISubSystem subSystem : host.getSubSystems())
				if (subSystem instanceof MVSFileSubSystem)
					mvs = (MVSFileSubSystem) subSystem;
			IConnectorService connector = mvs.getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				MVSFileResource dataSet = mvs.getRemoteFileObject("IBMUSER.COBOL");
				RSESaveAsSelectionObject selection = new RSESaveAsSelectionObject();
				selection.setLocalOrRemoteObject(dataSet.getZOSResource());
				selection.setContainerPath(dataSet.getZOSResource().getFullPath().toString());
				selection.setRemote(true);
				selection.setTargetFileName("HELLO2");

				AtomicReference<IFile> target = new AtomicReference<>();
				AtomicReference<IEditorPart> part = new AtomicReference<>();
				Display display = PlatformUI.getWorkbench().getDisplay();
				display.syncExec(() -> {
					IWorkbenchPartSite site = (IWorkbenchPartSite) Proxy.newProxyInstance(getClass().getClassLoader(),
							new Class<?>[] { IWorkbenchPartSite.class }, (proxy, method, args) -> "getShell".equals(method.getName())
									? PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell() : null);
					IEditorPart editor = (IEditorPart) Proxy.newProxyInstance(getClass().getClassLoader(),
							new Class<?>[] { IEditorPart.class }, (proxy, method, args) -> "getSite".equals(method.getName()) ? site
									: "hashCode".equals(method.getName()) ? System.identityHashCode(proxy)
									: "equals".equals(method.getName()) ? proxy == args[0] : null);
					part.set(editor);
					target.set(new MvsLpexSaveAsHandler().lockTargetFile(null, selection, editor));
				});
				// the host's enqueue of the new member is released, as the editor does on close: a later test may use the name
				LockManager.INSTANCE.unlock(part.get(), (IPhysicalResource) dataSet.getZOSResource(), "HELLO2");
				assertNotNull(target.get(), "the new member was locked and created");
				File[] files = pds.listFiles((dir, name) -> name.split("\\.")[0].equals("HELLO2"));
				assertEquals(1, files.length, "HELLO2 is a file of the data set's folder: " + String.join(",", pds.list()));
				assertEquals("HELLO2", target.get().getName().split("\\.")[0]);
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
