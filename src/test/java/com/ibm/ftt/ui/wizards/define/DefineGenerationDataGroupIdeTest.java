package com.ibm.ftt.ui.wizards.define;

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
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.wizards.WizardsResources;
import com.ibm.ftt.ui.wizards.allocate.AllocateGDSWizard;
import com.ibm.ftt.ui.wizards.allocate.PBWizardDialog;
import com.ibm.ftt.ui.wizards.container.PBDataSetCopyCharsContentProvider;
import com.ibm.ftt.ui.wizards.container.PBProjectAPIProviderImpl;

/**
 * In the running IDE, against the z/OS host's stand-in: the define GDG dialog of the MVS files subsystem defines
 * IBMUSER.TEST.GDG with limit 5 (a catalog entry with its attributes under mvs/); the allocate GDS wizard on it then
 * allocates generation G0001V00 and, once the generations are queried, G0002V00, both listed in the group and in the
 * browse for a like data set; on a selection that is no group, whose generations cannot be read, it refuses a
 * relative generation.
 */
public class DefineGenerationDataGroupIdeTest {

	@Test
	public void defineGdgThenAllocateGenerations() throws Exception {
		// Each run gets its own empty folder, so no group or generation from an earlier run is
		// found.
		File hostFolder = Files.createTempDirectory("zos-gdg").toFile();
		// The previous value is restored, or the property cleared, in the outer finally.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			new File(hostFolder, "mvs/IBMUSER.COBOL").mkdirs();

			// The time suffix makes the host name unique; the image is found by it below.
			String name = "gdg" + System.nanoTime();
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
				AtomicReference<Object[]> defined = new AtomicReference<>();
				Display.getDefault().syncExec(() -> {
					try {
						DefineGenerationDataGroupDialog dialog = new DefineGenerationDataGroupDialog(
								PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), new StructuredSelection(subSystem));
						// Without this, open() would block until the dialog closed and the fields
						// could not be filled from this runnable.
						dialog.setBlockOnOpen(false);
						dialog.open();
						((Combo) field(dialog, "directoryCombo")).setText("IBMUSER");
						((Text) field(dialog, "gdgText")).setText("TEST.GDG");
						((Text) field(dialog, "limitText")).setText("5");
						// okPressed must be declared by the dialog class itself for
						// getDeclaredMethod to find it.
						Method ok = DefineGenerationDataGroupDialog.class.getDeclaredMethod("okPressed");
						ok.setAccessible(true);
						ok.invoke(dialog);
						defined.set(new Object[] { dialog.getReturnCode(), field(dialog, "_errorMessage") });
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				});
				// The error is checked before the return code so a failure shows the host's
				// message.
				assertEquals(null, defined.get()[1], "the host defined the group");
				assertEquals(Window.OK, defined.get()[0]);
				Properties kept = new Properties();
				try (var in = Files.newInputStream(new File(hostFolder, "mvs/.IBMUSER.TEST.GDG.attributes").toPath())) {
					kept.load(in);
				}
				assertEquals("GDG", kept.getProperty("DSORG"));
				assertEquals("5", kept.getProperty("LIMIT"));

				IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
				ZOSGenerationDataGroup gdg = (ZOSGenerationDataGroup) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.TEST.GDG");
				assertNotNull(gdg, "the catalog holds the group");

				// The array order is the order the generations are expected to appear: the first
				// pass must produce G0001V00, the second G0002V00.
				for (String generation : new String[] { "G0001V00", "G0002V00" }) {
					// A fresh resource each pass, naming the group, serves as the tree selection.
					MVSFileResource selected = new MVSFileResource(subSystem);
					selected.setName(gdg.getName());
					selected.setZOSResource(gdg, true);
					AtomicReference<Integer> finished = new AtomicReference<>();
					Display.getDefault().syncExec(() -> {
						try {
							AllocateGDSWizard wizard = new AllocateGDSWizard();
							wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(selected));
							PBWizardDialog dialog = new PBWizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
							dialog.create();
							Object attributes = field(wizard, "fAllocatePDSWizardPage");
							((Combo) field(attributes, "recordFormatCombo")).setText("FB");
							((Text) field(attributes, "recordLengthField")).setText("80");
							Method finish = PBWizardDialog.class.getDeclaredMethod("finishPressed");
							finish.setAccessible(true);
							finish.invoke(dialog);
							finished.set(dialog.getReturnCode());
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					});
					assertEquals(Window.OK, finished.get(), "the wizard allocated " + generation);
					// Each generation is checked right after its own pass, so a second pass that
					// reuses the first name fails.
					assertTrue(new File(hostFolder, "mvs/IBMUSER.TEST.GDG." + generation).exists(), generation + " is allocated");
				}
				// The group's members were listed before the allocations, so it is refreshed
				// before the new generation is looked up.
				gdg.refresh(1, new NullProgressMonitor());
				assertNotNull(gdg.findMember("IBMUSER.TEST.GDG.G0002V00"), "the group lists its new generation");
				// Two children, one for each generation allocated above.
				assertEquals(2, new PBDataSetCopyCharsContentProvider(false, true).getChildren(new PBProjectAPIProviderImpl(false, image, gdg)).length,
						"browsing for a like data set in the group lists its generations");

				// a selection that is no group: its generations cannot be read, so a relative generation is refused
				MVSFileResource generation = new MVSFileResource(subSystem);
				// Here the selection is the generation itself, not its group.
				generation.setZOSResource((IPhysicalResource) gdg.findMember("IBMUSER.TEST.GDG.G0002V00"), true);
				AtomicReference<Object[]> refused = new AtomicReference<>();
				Display.getDefault().syncExec(() -> {
					try {
						AllocateGDSWizard wizard = new AllocateGDSWizard();
						wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(generation));
						PBWizardDialog dialog = new PBWizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
						dialog.create();
						((Text) field(wizard.getMainPage(), "systemText")).setText(name);
						((Text) field(wizard.getMainPage(), "gdgText")).setText("IBMUSER.TEST.GDG");
						Method finish = PBWizardDialog.class.getDeclaredMethod("finishPressed");
						finish.setAccessible(true);
						finish.invoke(dialog);
						// A shell still present after finishPressed means the dialog did not
						// close, so the finish was refused.
						refused.set(new Object[] { dialog.getShell() != null, wizard.getMainPage().getErrorMessage() });
						// The refused wizard leaves the dialog open, so it is closed here.
						dialog.close();
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				});
				assertEquals(true, refused.get()[0], "the wizard stays open");
				assertEquals(WizardsResources.AllocateGDSSystemSelectionWizardPage_invalid_value_relative, refused.get()[1]);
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
