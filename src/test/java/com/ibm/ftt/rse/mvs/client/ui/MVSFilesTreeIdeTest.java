package com.ibm.ftt.rse.mvs.client.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.view.SystemViewPart;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSFileSystemImpl;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE, against the z/OS host's stand-in: the Remote Systems view shows a connected z/OS connection's
 * MVS Files subsystem, its "My Data Sets" filter and under it data set IBMUSER.COBOL (through the adapters the
 * plug-in registers); member HELLO opened for edit and saved goes back to the host (the temp-file listener), so
 * mvs/IBMUSER.COBOL/HELLO.cbl holds the change. Listing the members of a data set deleted on the host fails and
 * leaves the file system no longer querying its child model.
 */
public class MVSFilesTreeIdeTest {

	@Test
	public void expandMyDataSetsThenEditAndSaveMember() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-tree").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			File hello = new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl");
			hello.getParentFile().mkdirs();
			Files.writeString(hello.toPath(), "       DISPLAY 'HELLO'.\n");

			String name = "tree" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			MVSFileSubSystem mvs = null;
			for (ISubSystem subSystem : host.getSubSystems())
				if (subSystem instanceof MVSFileSubSystem)
					mvs = (MVSFileSubSystem) subSystem;
			IConnectorService connector = mvs.getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				// The references carry the result and the path walked out of the lambda run on the
				// display thread.
				AtomicReference<Object> found = new AtomicReference<>();
				AtomicReference<String> path = new AtomicReference<>("");
				// View work must run on the display thread; syncExec blocks until it is done.
				Display.getDefault().syncExec(() -> {
					try {
						SystemViewPart view = (SystemViewPart) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
								.showView(SystemViewPart.ID);
						TreeViewer viewer = (TreeViewer) view.getSystemView();
						// Refreshed so the connection just created shows in the tree.
						viewer.refresh();
						ITreeContentProvider content = (ITreeContentProvider) viewer.getContentProvider();
						ILabelProvider labels = (ILabelProvider) viewer.getLabelProvider(0);
						// Walks connection > MVS Files > My Data Sets > IBMUSER.COBOL by label.
						// Expanding the filter queries the host.
						Object node = child(content, labels, content.getElements(viewer.getInput()), name, path);
						node = child(content, labels, content.getChildren(node), "MVS Files", path);
						node = child(content, labels, content.getChildren(node), "My Data Sets", path);
						node = child(content, labels, content.getChildren(node), "IBMUSER.COBOL", path);
						found.set(node);
					} catch (Throwable e) {
						path.set(path.get() + ": " + e);
					}
				});
				assertTrue(found.get() instanceof MVSFileResource, "the tree shows " + path.get());

				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((MVSFileResource) found.get()).getZOSResource();
				// Here the member is looked up by its name with the .cbl extension.
				ZOSDataSetMember member = (ZOSDataSetMember) pds.findMember("HELLO.cbl");
				assertNotNull(member, "HELLO is a member of IBMUSER.COBOL");
				MVSFileResource memberResource = new MVSFileResource(mvs);
				// The member is wrapped as a file resource of this subsystem so that it can be
				// opened for edit.
				memberResource.setZOSResource(member, true);
				memberResource.setName(member.getName());
				MVSSystemEditableRemoteFile editable = new MVSSystemEditableRemoteFile(memberResource);
				// Opening downloads the member to a local workspace file; this runs on the display
				// thread.
				Display.getDefault().syncExec(() -> editable.open(new NullProgressMonitor()));
				IFile local = editable.getLocalResource();
				assertTrue(local != null && local.exists(), "the member is downloaded");
				assertTrue(new String(local.getContents().readAllBytes(), StandardCharsets.UTF_8).contains("HELLO"));

				String changed = "       DISPLAY 'HELLO AGAIN'.\n";
				// Saving the local file is expected to upload it. That upload is asynchronous, so
				// the host file is polled for up to about 10 s.
				local.setContents(new ByteArrayInputStream(changed.getBytes(StandardCharsets.UTF_8)), true, true, new NullProgressMonitor());
				for (int i = 0; i < 100 && !Files.readString(hello.toPath()).contains("AGAIN"); i++)
					Thread.sleep(100);
				// Compared trimmed, so trailing line endings do not decide the result.
				assertEquals(changed.trim(), Files.readString(hello.toPath()).trim(), "the saved member is on the host");
				// false closes without saving; the change was already written through the file.
				Display.getDefault().syncExec(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false));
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

	@Test
	public void aFailedMemberQueryEndsTheChildModelQuery() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-tree").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			File cobol = new File(hostFolder, "mvs/IBMUSER.COBOL");
			// An empty folder is a partitioned data set with no members.
			Files.createDirectories(cobol.toPath());
			String name = "gone" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.COBOL");
				PartitionedDataSet dataSet = (PartitionedDataSet) ((ZOSResourceImpl) pds).getMvsResource();
				// the data set is deleted on the host before its members are listed
				Files.delete(cobol.toPath());
				assertThrows(RemoteFileException.class, () -> dataSet.queryMembers("*", new NullProgressMonitor()));
				MVSFileSystemImpl fileSystem = (MVSFileSystemImpl) dataSet.getMVSFileSystem();
				// the views may be querying the connection meanwhile
				for (int i = 0; i < 100 && fileSystem.isQueryingChildModel(); i++)
					Thread.sleep(100);
				assertFalse(fileSystem.isQueryingChildModel(),
						"the file system is not left querying, so new data sets still reach the views");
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

	/** The child of the label; the labels passed are added to the path. */
	private static Object child(ITreeContentProvider content, ILabelProvider labels, Object[] children, String label,
			AtomicReference<String> path) {
		// Collects every label seen, for the failure message.
		StringBuilder seen = new StringBuilder();
		for (Object child : children) {
			seen.append(labels.getText(child)).append(';');
			// Matched on displayed label text; the first match wins.
			if (label.equals(labels.getText(child))) {
				path.set(path.get() + " > " + label);
				return child;
			}
		}
		// The message names the path walked so far and the labels that were present.
		throw new AssertionError(path.get() + " has no " + label + " among " + seen);
	}
}
