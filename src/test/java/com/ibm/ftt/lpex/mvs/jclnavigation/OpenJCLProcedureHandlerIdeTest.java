package com.ibm.ftt.lpex.mvs.jclnavigation;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.jclgen.actions.OpenJCLProcedureActionIdeTest;
import com.ibm.ftt.language.manager.impl.actions.OpenIncludeMemberActionIdeTest;
import com.ibm.ftt.lpex.mvs.editor.MvsLpex;
import com.ibm.ftt.lpex.mvs.editor.MvsLpexIdeTest;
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
import com.ibm.lpex.core.LpexView;

/**
 * In the running IDE: member JOBS of a z/OS connection (the stand-in host) open in the System z LPEX editor (made
 * past its licence request, MvsLpexIdeTest.TestEditor); the editor's MVS contributor makes its Open Procedure
 * action, and on //S1 EXEC &PNAME, after // SET PNAME=CUSTPROC, the action opens CUSTPROC from the member's
 * procedure library.
 */
public class OpenJCLProcedureHandlerIdeTest {

	@Test
	public void openProcedureResolvesTheSetSymbol() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-jclsym").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.CNTL").toPath());
			String jcl = "//JOBS JOB\n// SET PNAME=CUSTPROC\n//S1 EXEC &PNAME\n";
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.CNTL/JOBS").toPath(), jcl);
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.PROCS").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.PROCS/CUSTPROC").toPath(), "//CUSTPROC PROC\n//P1 EXEC PGM=IEFBR14\n");
			String name = "jclsym" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.CNTL");
				ZOSDataSetMember jobs = (ZOSDataSetMember) pds.findMember("JOBS");
				// the user's mapping of the CNTL data sets to local .jcl files
				MVSResourceImpl jobsResource = (MVSResourceImpl) ((ZOSResourceImpl) jobs).getMvsResource();
				MVSFileMapping mapping = MappingFactory.eINSTANCE.createMapping();
				((MVSFileMappingImpl) mapping).setCriterion("**.CNTL");
				mapping.setLocalFileExtension("jcl");
				jobsResource.getMVSFileSystem().getMappingRoot().add(0, mapping);
				jobsResource.setMappingProperties(true);
				// the member's group names the procedure libraries
				IPropertyGroup group = ZOSPropertyGroupManager.getZOSPropertyGroupManager().getPropertyGroupContainer(name)
						.createPropertyGroup("JCLSYM", "");
				ICategoryInstance jclOptions = ZOSPropertyGroupManager.getZOSPropertyGroupManager().getCategory("JCL_OPTIONS").makeInstance();
				jclOptions.setValue("JCL_PROCEDURE_DATASETS", "IBMUSER.PROCS");
				group.addCategoryInstance(jclOptions);
				PropertyGroupUtilities.setPropertyGroup(jobs, group);
				IFile local = PBResourceUtils.copyFileToLocal(jobs, null);
				// the member's local copy knows its member, as when the member is opened for edit
				new PBSystemIFileProperties(local).setRemoteEditObject(jobs);

				String[] opened = new String[1];
				Exception[] failure = new Exception[1];
				Display.getDefault().syncExec(() -> {
					IWorkbenchPage page = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
					Runnable closer = OpenJCLProcedureActionIdeTest.closeDialogsLater();
					try {
						LpexView view = new LpexView(jcl);
						view.jump(3, 11); // on &PNAME
						MvsLpexIdeTest.TestEditor editor = MvsLpexIdeTest.editor(local, view);
						MvsLpex contributor = new MvsLpex();
						contributor.initializeEditor(editor);
						contributor.createPartControl(null);
						editor.getAction("openJclProcedure").run();
						opened[0] = OpenIncludeMemberActionIdeTest.activeEditorFile(page);
					} catch (Exception e) {
						failure[0] = e;
					} finally {
						Display.getDefault().timerExec(-1, closer); // not left to close a later test's dialogs
						page.closeAllEditors(false);
					}
				});
				if (failure[0] != null)
					throw failure[0];

				assertTrue(String.valueOf(opened[0]).contains("/IBMUSER.PROCS/CUSTPROC"), "the procedure is opened: " + opened[0]);
			} finally {
				connector.disconnect(new NullProgressMonitor());
				RSECorePlugin.getTheSystemRegistry().deleteHost(host);
			}
		} finally {
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}
}
