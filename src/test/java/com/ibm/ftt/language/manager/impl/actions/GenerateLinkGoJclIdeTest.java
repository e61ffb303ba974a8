package com.ibm.ftt.language.manager.impl.actions;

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
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.zos.ZOSDefaultPropertyValues;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.actions.NominateEntryPointAction;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;

/**
 * In the running IDE: Generate JCL > For Compile Link Go on COBOL member PAYCALC (reached by its name, as the Remote
 * Systems view resolves an object by absolute name), a member never nominated as an entry point, writes the compile,
 * link and go steps to the member PAYCALC of the data set that its property group names.
 */
public class GenerateLinkGoJclIdeTest {

	@Test
	public void compileLinkGoJclIsWrittenForAMemberNeverNominated() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-linkgo").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		String name = "linkgo" + System.nanoTime();
		IHost host = null;
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/PAYUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/PAYUSER.COBOL").toPath());
			// Unlike the generated member checked below, this source member's file keeps its .cbl
			// extension.
			Files.writeString(new File(hostFolder, "mvs/PAYUSER.COBOL/PAYCALC.cbl").toPath(),
					"       IDENTIFICATION DIVISION.\n       PROGRAM-ID. PAYCALC.\n");
			// The target data set starts empty, so a PAYCALC member found there afterwards was
			// written by the action.
			Files.createDirectories(new File(hostFolder, "mvs/PAYUSER.JCL").toPath());
			host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "PAYUSER");
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("PAYUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				MVSFileSubSystem mvs = null;
				for (ISubSystem subSystem : host.getSubSystems())
					if (subSystem instanceof MVSFileSubSystem)
						mvs = (MVSFileSubSystem) subSystem;
				// The member is resolved by its absolute "DATASET(MEMBER)" name, not through the
				// view tree.
				MVSFileResource paycalc = mvs.getRemoteFileObject("PAYUSER.COBOL(PAYCALC)");
				// a group with every category and its defaults, as the property group editor makes one
				IPropertyGroup group = ZOSPropertyGroupManager.getZOSPropertyGroupManager().getPropertyGroupContainer(name)
						.createPropertyGroup("PAYGROUP", "payroll");
				// Every category first gets its defaults; only JCL_OPTIONS is then given the
				// output data set and a two-line job card.
				for (ICategory category : ZOSPropertyGroupManager.getZOSPropertyGroupManager().getCategories()) {
					ICategoryInstance instance = category.makeInstance();
					new ZOSDefaultPropertyValues().setDefaultValues(instance, name);
					if (category.getName().equals("JCL_OPTIONS")) {
						instance.setValue("GENERATED_JCL_DATASET", "PAYUSER.JCL");
						instance.setValue("JOBCARD", "//PAYUSERA JOB ,\n// MSGCLASS=H");
					}
					group.addCategoryInstance(instance);
				}
				// The group is set on the member before the action runs, and the action takes the
				// output data set from it.
				PropertyGroupUtilities.setPropertyGroup(paycalc, group);

				Display display = PlatformUI.getWorkbench().getDisplay();
				// stop is set in finally, so the dialog-answering helper ends even if the action
				// throws.
				boolean[] stop = { false };
				try { // the load module and JCL name dialogs are answered with their defaults
					display.syncExec(() -> {
						Shell workbench = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell();
						PBJCLGenActionIdeTest.pressDefaultButtons(display, workbench, stop);
						new PBJCLGenAction(3, "Compile Link Go", "Generate JCL to compile, link and go", new StructuredSelection(paycalc)).run();
					});
				} finally {
					stop[0] = true;
				}

				// The generated member is named after the program, with no extension.
				File jcl = new File(hostFolder, "mvs/PAYUSER.JCL/PAYCALC");
				assertTrue(jcl.isFile(), "the generated JCL is member PAYCALC of PAYUSER.JCL");
				String text = Files.readString(jcl.toPath());
				// These check the compile input, the link procedure and the go step that runs
				// PAYCALC. The go step's EXEC has extra blanks, so the exact spacing matters.
				assertTrue(text.contains("DSN=PAYUSER.COBOL(PAYCALC)") && text.contains("EXEC PROC=ELAXFLNK")
						&& text.contains("EXEC   PROC=ELAXFGO,GO=PAYCALC"), text);
			} finally {
				// Disconnection comes before the host is deleted in the outer finally block.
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

	/** Nominate as Entry Point, which the menu offers on any remote data set, on a sequential data set ends normally. */
	@Test
	public void nominatingASequentialDataSetEndsNormally() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-nominate").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		IHost host = null;
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/PAYUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs").toPath());
			// A sequential data set is a plain file directly under mvs/, with no member folder.
			Files.writeString(new File(hostFolder, "mvs/PAYUSER.PAYMAIN").toPath(), "       IDENTIFICATION DIVISION.\n");
			host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "nominate" + System.nanoTime(), "localhost", "PAYUSER");
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("PAYUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				MVSFileResource seq = null;
				for (ISubSystem subSystem : host.getSubSystems())
					if (subSystem instanceof MVSFileSubSystem)
						seq = ((MVSFileSubSystem) subSystem).getRemoteFileObject("PAYUSER.PAYMAIN");
				assertNotNull(seq, "the sequential data set");
				ILanguage cobol = LanguageManagerFactory.getSingleton().getLanguage("COBOL");
				assertNotNull(cobol, "the COBOL language");
				NominateEntryPointAction action = new NominateEntryPointAction("Nominate as Entry Point", cobol, new StructuredSelection(seq));
				Throwable[] thrown = new Throwable[1];
				// The action runs on the display thread, and anything it throws is kept so the
				// assertion can report it here.
				PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
					try {
						action.run();
					} catch (Throwable t) {
						thrown[0] = t;
					}
				});
				// "Ends normally" means only that nothing was thrown; the action's result is not
				// checked.
				assertTrue(thrown[0] == null, String.valueOf(thrown[0]));
			} finally {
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
}
