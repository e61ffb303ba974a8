package com.ibm.ftt.jclgen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.language.manager.impl.actions.OpenIncludeMemberActionIdeTest;
import com.ibm.ftt.lpex.mvs.editor.MvsLpex;
import com.ibm.ftt.lpex.mvs.editor.MvsLpexIdeTest;
import com.ibm.lpex.core.LpexView;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;

/**
 * In the running IDE: member RUN of a z/OS connection (the stand-in host) is JCL; with the cursor on
 * //S1 EXEC MYPROC, Open Procedure finds MYPROC in the procedure library of the member's
 * JCL_PROCEDURE_DATASETS property and opens it in an editor (through the MVS editor opener); a symbol
 * set by a SET statement is resolved first.
 */
public class OpenJCLProcedureActionIdeTest {

	/** A message dialog the action opens (a failure) is closed after a while, so the test ends; the returned closer is cancelled once the action returns. */
	static Runnable closeDialogsLater() {
		// The shell check runs on the default display, the one the timer is queued on.
		Display display = Display.getDefault();
		Runnable closer = () -> {
			// Only message dialogs are closed, so a progress dialog of a later test is not.
			for (Shell shell : display.getShells()) // message dialogs only: a later test's progress dialog stays
				if (shell.getData() instanceof org.eclipse.jface.dialogs.MessageDialog)
					shell.close();
		};
		// The closer fires once, after 30 seconds, unless the caller cancels it with timerExec(-1,
		// closer).
		display.timerExec(30000, closer);
		return closer;
	}

	/** What a test does on the display thread with the member's local copy; the page's editors are closed after it. */
	interface Open {
		/**
		 * Declared to throw Exception so lambdas can open editors and run actions without
		 * wrapping.
		 */
		void run(IFile local) throws Exception;
	}

	/**
	 * Member RUN of IBMUSER.JCL holds the JCL, a member of IBMUSER.PROCLIB the procedure, which the member's
	 * property group names as its procedure library; the open runs on the member's local copy (the member's editor
	 * input): the file of the editor then active.
	 */
	static String opened(String jcl, String procedure, Open open) throws Exception {
		// Each call gets its own host folder, so members from earlier calls never appear.
		File hostFolder = Files.createTempDirectory("zos-jcl").toFile();
		// The old value is restored in the outer finally.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.JCL").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.JCL/RUN.jcl").toPath(), jcl);
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.PROCLIB").toPath());
			// The procedure member holds a one-step PROC named like the member, for example
			// //MYPROC PROC.
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.PROCLIB/" + procedure).toPath(), "//" + procedure + " PROC\n//P1 EXEC PGM=IEFBR14\n");
			// The nanoTime suffix keeps connection names unique, since find looks the image up by
			// this name.
			String name = "jcl" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			// Connecting through the first subsystem's connector service brings the host up.
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.JCL");
				ZOSDataSetMember run = (ZOSDataSetMember) pds.findMember("RUN");
				// the member's group names the procedure libraries
				IPropertyGroup group = ZOSPropertyGroupManager.getZOSPropertyGroupManager().getPropertyGroupContainer(name)
						.createPropertyGroup("JCL", "");
				// JCL_PROCEDURE_DATASETS is where the action looks for procedures, so it must name
				// the library written above.
				ICategoryInstance jclOptions = ZOSPropertyGroupManager.getZOSPropertyGroupManager().getCategory("JCL_OPTIONS").makeInstance();
				jclOptions.setValue("JCL_PROCEDURE_DATASETS", "IBMUSER.PROCLIB");
				group.addCategoryInstance(jclOptions);
				// The group is attached to the member itself, not to its local copy.
				PropertyGroupUtilities.setPropertyGroup(run, group);
				IFile local = PBResourceUtils.copyFileToLocal(run, null);
				// the member's local copy knows its member, as when the member is opened for edit
				new PBSystemIFileProperties(local).setRemoteEditObject(run);
				// Fails early, before any editor opens, if the local copy is not taken for JCL.
				assertEquals("JCL", LanguageManagerFactory.getSingleton().getLanguage(local).getName());

				// Arrays carry the result and any failure out of the syncExec lambda to this
				// thread.
				String[] opened = new String[1];
				Exception[] failure = new Exception[1];
				Display.getDefault().syncExec(() -> {
					// The page is taken before the open so the finally closes editors on the same
					// page.
					IWorkbenchPage page = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
					Runnable closer = closeDialogsLater();
					try {
						open.run(local);
						opened[0] = OpenIncludeMemberActionIdeTest.activeEditorFile(page);
					} catch (Exception e) {
						failure[0] = e;
					} finally {
						Display.getDefault().timerExec(-1, closer); // not left to close a later test's dialogs
						// Editors are closed without saving, so no save prompt holds up the next
						// test.
						page.closeAllEditors(false);
					}
				});
				// An exception caught on the display thread is rethrown here, so the test fails
				// with it.
				if (failure[0] != null)
					throw failure[0];
				return opened[0];
			} finally {
				connector.disconnect(new NullProgressMonitor());
				// The host is deleted after the disconnect so connections do not pile up across
				// tests.
				RSECorePlugin.getTheSystemRegistry().deleteHost(host);
			}
		} finally {
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	@Test
	public void openProcedureFindsItInTheProcedureLibraries() throws Exception {
		String jcl = "//RUN JOB\n//S1 EXEC MYPROC\n";
		String opened = opened(jcl, "MYPROC", local -> {
			ITextEditor editor = (ITextEditor) IDE.openEditor(PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage(), local,
					"org.eclipse.ui.DefaultTextEditor");
			LpexView view = new LpexView(jcl);
			view.jump(2, 8);
			new OpenJCLProcedureAction(editor, view).run();
		});
		// String.valueOf turns a null result into readable text in the failure message.
		assertTrue(String.valueOf(opened).contains("/IBMUSER.PROCLIB/MYPROC"), "the procedure is opened: " + opened);
	}

	/**
	 * The member in the System z LPEX editor (made past its licence request, MvsLpexIdeTest.TestEditor): the
	 * editor's MVS contributor makes its Open Procedure action, which on //S1 EXEC &PNAME after
	 * // SET PNAME=CUSTPROC opens CUSTPROC.
	 */
	@Test
	public void openProcedureFromTheEditorResolvesTheSetSymbol() throws Exception {
		String jcl = "//RUN JOB\n// SET PNAME=CUSTPROC\n//S1 EXEC &PNAME\n";
		String opened = opened(jcl, "CUSTPROC", local -> {
			LpexView view = new LpexView(jcl);
			view.jump(3, 11); // on &PNAME
			MvsLpexIdeTest.TestEditor editor = MvsLpexIdeTest.editor(local, view);
			MvsLpex contributor = new MvsLpex();
			// The contributor is initialized on the editor before its part is created; the action
			// is then looked up by its id.
			contributor.initializeEditor(editor);
			contributor.createPartControl(null);
			editor.getAction("openJclProcedure").run();
		});
		assertTrue(String.valueOf(opened).contains("/IBMUSER.PROCLIB/CUSTPROC"), "the procedure is opened: " + opened);
	}
}
