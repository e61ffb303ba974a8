package com.ibm.ftt.ui.wizards.allocate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVsamDataSet;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.wizards.WizardsPlugin;

/**
 * In the running IDE, against the z/OS host's stand-in: the allocate VSAM wizard of the MVS files subsystem's menu
 * allocates KSDS IBMUSER.TEST.KSDS (key length 8): the cluster is cataloged under mvs/ with its attributes, and the
 * catalog of the connection holds it as a VSAM data set of type K. ESDS kept in the dialog settings opens with ESDS panes.
 */
public class AllocateVSAMWizardIdeTest {

	@Test
	public void allocateKsds() throws Exception {
		// Each run gets its own empty folder, so no earlier cluster can satisfy the assertions.
		File hostFolder = Files.createTempDirectory("zos-vsam").toFile();
		// The previous value is restored, or the property cleared, in the outer finally.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			new File(hostFolder, "mvs/IBMUSER.COBOL").mkdirs();

			// The time suffix makes the host name unique; the image is looked up by it after the
			// wizard.
			String name = "vsam" + System.nanoTime();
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
				mvs.getFileSystem().addHLQ(new NullProgressMonitor(), "IBMUSER").queryDataSets("IBMUSER.**", new NullProgressMonitor());
				// Effectively final copy of mvs for the lambdas.
				MVSFileSubSystem subSystem = mvs;
				AtomicReference<Object[]> result = new AtomicReference<>();
				Display.getDefault().syncExec(() -> {
					try {
						// The selection is given both to the constructor and to init.
						AllocateVSAMWizard wizard = new AllocateVSAMWizard(new StructuredSelection(subSystem));
						wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(subSystem));
						PBWizardDialog dialog = new PBWizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
						dialog.create();
						AllocateDataSetNameWizardPage page = wizard.getMainPage();
						((Combo) field(page, "hlqCombo")).setText("IBMUSER");
						((Text) field(page, "dataSetNameTextField")).setText("TEST.KSDS");
						AllocateVSAMPage allocatePage = (AllocateVSAMPage) field(wizard, "allocatePage");
						// The pages are shown in the order a user would go through them, and the
						// key length is typed only once the third page is showing.
						dialog.showPage(wizard.getNextPage(page));
						dialog.showPage(wizard.getNextPage(wizard.getNextPage(page)));
						((Text) field(allocatePage, "keyLen")).setText("8");
						// Read before Finish so the failure messages below show what was sent to
						// the host.
						String syntax = allocatePage.getAllocSyntax();
						Method finish = PBWizardDialog.class.getDeclaredMethod("finishPressed");
						finish.setAccessible(true);
						finish.invoke(dialog);
						result.set(new Object[] { dialog.getReturnCode(), syntax });
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				});
				assertEquals(Window.OK, result.get()[0], "the wizard allocated the cluster: " + result.get()[1]);
				File cluster = new File(hostFolder, "mvs/IBMUSER.TEST.KSDS");
				// Unlike a partitioned data set, the cluster is a plain file, with its attributes
				// in the dot-prefixed file beside it.
				assertTrue(cluster.isFile(), "the cluster is cataloged");
				Properties kept = new Properties();
				try (var in = Files.newInputStream(new File(hostFolder, "mvs/.IBMUSER.TEST.KSDS.attributes").toPath())) {
					kept.load(in);
				}
				assertEquals("VS", kept.getProperty("DSORG"));
				assertEquals("KSDS", kept.getProperty("TYPE"));
				assertEquals("8", kept.getProperty("KEYLEN"), "sent: " + result.get()[1]);

				IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
				ZOSVsamDataSet vsam = (ZOSVsamDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.TEST.KSDS");
				assertNotNull(vsam, "the catalog holds the cluster");
				// Compared as a char, the type letter the catalog keeps for the cluster.
				assertEquals('K', vsam.getVsamType());

				// ESDS kept in the dialog settings from an earlier run: the page opens with ESDS panes
				WizardsPlugin.getInstance().getDialogSettings().getSection("AllocateVSAMPage").put("vsamType", "ESDS");
				// The ESDS setting is put in place before this wizard is created, so the page
				// reads it when it builds its panes; it stays in the plugin's dialog settings
				// afterwards.
				Display.getDefault().syncExec(() -> {
					try {
						AllocateVSAMWizard wizard = new AllocateVSAMWizard(new StructuredSelection(subSystem));
						wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(subSystem));
						PBWizardDialog dialog = new PBWizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
						dialog.create();
						AllocateDataSetNameWizardPage page = wizard.getMainPage();
						dialog.showPage(wizard.getNextPage(page));
						dialog.showPage(wizard.getNextPage(wizard.getNextPage(page)));
						Object allocatePage = field(wizard, "allocatePage");
						// Both the combo text and the index are read, so a combo showing ESDS over
						// panes built for another type still fails.
						result.set(new Object[] { ((Combo) field(allocatePage, "vsamType")).getText(), field(allocatePage, "vsamTypeIndex") });
						// The wizard is not finished here, so the dialog is closed by hand.
						dialog.close();
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				});
				assertEquals("ESDS", result.get()[0]);
				assertEquals(1, result.get()[1], "the panes are built for ESDS");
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
	 * Searches superclasses too, because getDeclaredField sees only one class; throws
	 * NoSuchFieldException when none declares the name.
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
