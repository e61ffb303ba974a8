package com.ibm.ftt.ui.wizards.allocate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.wizards.create.CreateMVSPDSMemberWizard;

/**
 * In the running IDE, against the z/OS host's stand-in: the allocate data set wizard of the MVS files subsystem's
 * menu refuses an invalid name with the name validator's message and, on Finish in its dialog, allocates partitioned
 * data set IBMUSER.NEW.COBOL FB 80 (a folder under mvs/ with its attributes); the new member wizard then creates
 * member X in it (a file in the folder); an alias of it is defined (a symbolic link to the folder). The allocate
 * sequential data set action, disabled on a partitioned data set, is enabled again on a sequential one.
 */
public class AllocateDataSetWizardIdeTest {

	@Test
	public void allocatePdsThenCreateMemberAndDefineAlias() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-allocate").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			new File(hostFolder, "mvs/IBMUSER.COBOL").mkdirs();

			String name = "alloc" + System.nanoTime();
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
				MVSFileSubSystem subSystem = mvs;
				AtomicReference<Object[]> result = new AtomicReference<>();
				Display.getDefault().syncExec(() -> {
					try {
						AllocateDataSetWizard wizard = new AllocateDataSetWizard();
						wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(subSystem));
						PBWizardDialog dialog = new PBWizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
						dialog.create();
						AllocateDataSetNameWizardPage page = wizard.getMainPage();
						((Combo) field(page, "hlqCombo")).setText("IBMUSER");
						Text dataSetName = (Text) field(page, "dataSetNameTextField");
						dataSetName.setText("NEW.1COBOL");
						String refused = page.getErrorMessage();
						boolean completeWhenRefused = page.isPageComplete();
						dataSetName.setText("NEW.COBOL");
						Object attributes = field(wizard, "fAllocatePDSWizardPage");
						((Combo) field(attributes, "recordFormatCombo")).setText("FB");
						((Text) field(attributes, "recordLengthField")).setText("80");
						Method finish = PBWizardDialog.class.getDeclaredMethod("finishPressed");
						finish.setAccessible(true);
						finish.invoke(dialog);
						result.set(new Object[] { refused, completeWhenRefused, dialog.getReturnCode() });
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				});
				String expected = PBMVSNameValidator.getSingleton().getErrorMessage(
						PBMVSNameValidator.getSingleton().validateDataSetName("IBMUSER.NEW.1COBOL", "", ""));
				assertNotNull(expected);
				assertEquals(expected, result.get()[0], "an invalid name is refused with the validator's message");
				assertFalse((Boolean) result.get()[1]);
				assertEquals(WizardDialog.OK, result.get()[2], "the wizard finished");

				File pds = new File(hostFolder, "mvs/IBMUSER.NEW.COBOL");
				assertTrue(pds.isDirectory(), "the partitioned data set is a folder");
				Properties kept = new Properties();
				try (var in = Files.newInputStream(new File(hostFolder, "mvs/.IBMUSER.NEW.COBOL.attributes").toPath())) {
					kept.load(in);
				}
				assertEquals("FB", kept.getProperty("RECFM"));
				assertEquals("80", kept.getProperty("LRECL"));
				assertEquals("PO", kept.getProperty("DSORG"));

				IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
				ZOSPartitionedDataSet created = (ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.NEW.COBOL");
				assertNotNull(created, "the catalog holds the new data set");
				AtomicReference<Boolean> memberCreated = new AtomicReference<>();
				Display.getDefault().syncExec(() -> {
					try {
						CreateMVSPDSMemberWizard wizard = new CreateMVSPDSMemberWizard();
						wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(created));
						WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
						dialog.create();
						((Text) field(wizard.getPages()[0], "memberNameTextField")).setText("X");
						memberCreated.set(wizard.performFinish() && wizard.isCreated());
						dialog.close();
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				});
				assertTrue(memberCreated.get());
				String[] members = pds.list();
				assertEquals(1, members.length);
				assertEquals("X", members[0].split("\\.")[0], "member X is a file of the folder");

				// define alias: the operation the define alias dialog runs
				ZOSDataSetImpl alias = (ZOSDataSetImpl) PBResourceMvsUtils.getDataSetHandle((ZOSSystemImage) image, "IBMUSER.MYCOBOL", created);
				alias.defineAlias(new NullProgressMonitor(), "IBMUSER.NEW.COBOL");
				File aliasFile = new File(hostFolder, "mvs/IBMUSER.MYCOBOL");
				assertTrue(Files.isSymbolicLink(aliasFile.toPath()) && aliasFile.isDirectory(), "the alias names the data set");
				assertEquals(pds.getCanonicalFile(), aliasFile.getCanonicalFile());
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
	public void allocateSeqEnabledAgainOnASequentialDataSetAfterAPartitionedOne() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-allocate-seq").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			new File(hostFolder, "mvs/IBMUSER.COBOL").mkdirs();
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.DATA").toPath(), "RECORD 1\n");

			String name = "allocseq" + System.nanoTime();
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
				ZOSCatalog catalog = (ZOSCatalog) PhysicalSystemRegistryFactory.getSingleton().find(name, 2).getRoot();
				MVSFileResource pds = new MVSFileResource(mvs);
				pds.setZOSResource((IPhysicalResource) catalog.findMember("IBMUSER.COBOL"), true);
				MVSFileResource seq = new MVSFileResource(mvs);
				seq.setZOSResource((IPhysicalResource) catalog.findMember("IBMUSER.DATA"), true);
				boolean[] enabled = new boolean[2];
				Object[] selected = new Object[1];
				Display.getDefault().syncExec(() -> {
					AllocateSeqAction allocate = new AllocateSeqAction();
					Action action = new Action() {
					};
					allocate.selectionChanged(action, new StructuredSelection(pds));
					enabled[0] = action.isEnabled();
					allocate.selectionChanged(action, new StructuredSelection(seq));
					enabled[1] = action.isEnabled();
					selected[0] = allocate.getSelection().getFirstElement();
				});
				assertFalse(enabled[0], "disabled on a partitioned data set");
				assertTrue(enabled[1], "enabled on a sequential data set");
				assertEquals(seq, selected[0]);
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
