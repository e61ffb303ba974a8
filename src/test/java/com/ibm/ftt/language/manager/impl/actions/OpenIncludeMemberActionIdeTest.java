package com.ibm.ftt.language.manager.impl.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ListResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.lpex.core.LpexView;

/**
 * In the running IDE: with the cursor on COPY CUSTREC in member HELLO of a z/OS connection (the stand-in host),
 * Open Copy Member finds CUSTREC in the library of the member's COBOL.COMPILE.COPYLIBRARIES property and opens it
 * in an editor (through the MVS editor opener).
 */
public class OpenIncludeMemberActionIdeTest {

	/** @return the workspace path of the file open in the page's active editor, or null */
	public static String activeEditorFile(IWorkbenchPage page) {
		IEditorPart editor = page.getActiveEditor();
		// A missing active editor, or an input with no IFile adapter, gives null.
		IFile file = editor == null ? null : editor.getEditorInput().getAdapter(IFile.class);
		return file == null ? null : file.getFullPath().toString();
	}

	/**
	 * This is like Runnable, but it may throw checked exceptions, which inUI rethrows.
	 */
	interface UIWork {
		void run() throws Exception;
	}

	/** Runs the work on the display thread. */
	static void inUI(UIWork work) throws Exception {
		// syncExec cannot pass a checked exception out, so it is stored here and rethrown on the
		// calling thread.
		Exception[] failure = new Exception[1];
		Display.getDefault().syncExec(() -> {
			try {
				work.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw failure[0];
	}

	@Test
	public void openCopyMemberFindsItInTheCopyLibraries() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-copy").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.COBOL").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl").toPath(),
					"       IDENTIFICATION DIVISION.\n       PROGRAM-ID. HELLO.\n       DATA DIVISION.\n"
							+ "       WORKING-STORAGE SECTION.\n       COPY CUSTREC.\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.COPYLIB").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.COPYLIB/CUSTREC").toPath(), "       01 CUSTREC PIC X(80).\n");
			String name = "copy" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			// The physical image is looked up by the new connection's name and used below to reach
			// its catalog.
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.COBOL");
				ZOSDataSetMember hello = (ZOSDataSetMember) pds.findMember("HELLO");
				// the member's copy libraries
				hello.setPersistentProperty("COBOL.COMPILE.COPYLIBRARIES", "IBMUSER.COPYLIB");
				// The member is copied to a local workspace file so that a plain text editor can
				// open it.
				IFile local = PBResourceUtils.copyFileToLocal(hello, null);
				String[] opened = new String[1];
				inUI(() -> {
					IWorkbenchPage page = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
					ITextEditor editor = (ITextEditor) IDE.openEditor(page, local, "org.eclipse.ui.DefaultTextEditor");
					// a problem dialog would wait for the user: it is closed, and the test fails
					Runnable closer = () -> {
						for (org.eclipse.swt.widgets.Shell shell : Display.getCurrent().getShells())
							if (shell != page.getWorkbenchWindow().getShell())
								shell.close();
					};
					try {
						// An empty bundle: the action is given no texts under the
						// "OpenCopyMember." prefix.
						OpenIncludeMemberAction action = new OpenIncludeMemberAction(new ListResourceBundle() {
							protected Object[][] getContents() {
								return new Object[0][];
							}
						}, "OpenCopyMember.", editor, OpenIncludeMemberAction.Mode.Open, null);
						// The include name is set directly instead of being read at the cursor.
						action.setIncludeText("CUSTREC", null, true);
						// Any dialog still open after 60000 ms (60 s) is closed, so a hang becomes
						// a failure instead of blocking the run.
						Display.getCurrent().timerExec(60000, closer);
						action.run();
						opened[0] = activeEditorFile(page);
					} finally {
						// not left to close a later test's dialogs
						Display.getCurrent().timerExec(-1, closer);
						// Editors are closed without saving, so no save prompt can block.
						page.closeAllEditors(false);
					}
				});

				// The opened file's path holds both the library and the member, so the lookup must
				// have used IBMUSER.COPYLIB.
				assertTrue(String.valueOf(opened[0]).contains("/IBMUSER.COPYLIB/CUSTREC"), "the copy member is opened: " + opened[0]);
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
	public void theLibraryNameLookupStopsAtTheEndOfTheDocument() throws Exception {
		OpenIncludeMemberAction action = new OpenIncludeMemberAction(new ListResourceBundle() {
			protected Object[][] getContents() {
				return new Object[0][];
			}
		}, "OpenCopyMember.", null, OpenIncludeMemberAction.Mode.Open, null);
		// addLibraryName is private, so it is reached by reflection.
		java.lang.reflect.Method addLibraryName = OpenIncludeMemberAction.class.getDeclaredMethod("addLibraryName", String.class, LpexView.class);
		addLibraryName.setAccessible(true);

		// With only blank lines after the name, or after IN, the scan must stop at the document
		// end and return the name unchanged.
		assertEquals("CUSTREC", addLibraryName.invoke(action, "CUSTREC", new LpexView("       COPY CUSTREC\n\n")),
				"only blank lines follow the highlighted text");
		assertEquals("CUSTREC", addLibraryName.invoke(action, "CUSTREC", new LpexView("       COPY CUSTREC IN\n\n")),
				"only blank lines follow IN");
	}
}
