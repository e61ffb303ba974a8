package com.ibm.ftt.ui.propertypages.link;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.services.core.Activator;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;

/**
 * In the running IDE, on subproject S1 of a z/OS project on the stand-in host: the link procedure, options and load module data set entered on S1's Link Options page make the link
 * step of the JCL generated for its member HELLO.
 */
public class PBLinkSettingsPropertyPageIdeTest {

	private ZOSProjectOnStandIn zos;
	private ILZOSDataSetMember hello;

	@BeforeEach
	public void subProject() throws Exception {
		zos = new ZOSProjectOnStandIn();
		new File(zos.hostFolder, "mvs/IBMUSER.JCL").mkdirs();
		hello = (ILZOSDataSetMember) zos.pds.members()[0];
		MVSResource member = ((ZOSResourceImpl) hello.getPhysicalResource()).getMvsResource();
		member.setLocalCp("UTF-8");
		// as S1's COBOL settings say: the compile, no IMS, CICS or DB2
		IResourceProperties cobol = ResourcePropertiesManager.INSTANCE.getResourceProperties(zos.sub);
		for (String runtime : List.of("COBOL.IMS.USEIMS", "COBOL.CICS.USECICS", "COBOL.DB2.USEDB2"))
			cobol.setProperty(runtime, "FALSE");
		cobol.setProperty("COBOL.COMPILE.MAINMODULE", "ELAXFCOC");
		cobol.setProperty("COBOL.COMPILE.DATASETNAME", "COBOL,20");
		cobol.setProperty("COBOL.COMPILE.OPTIONS", "LIB");
		cobol.setProperty("COBOL.COMPILE.OBJECTDECK", "IBMUSER.OBJ");
	}

	@AfterEach
	public void close() throws Exception {
		zos.close();
	}

	@Test
	public void linkSettingsOfTheSubProjectMakeTheLinkStepOfItsMember() throws Exception {
		Throwable[] failure = new Throwable[1];
		Display.getDefault().syncExec(() -> {
			Shell shell = new Shell(Display.getDefault());
			try {
				PBLinkSettingsPropertyPage page = new PBLinkSettingsPropertyPage();
				page.setElement(zos.sub);
				page.createControl(shell);
				Field tab = PBLinkTabCreator.class.getDeclaredField("fLinkOptionsTab");
				tab.setAccessible(true);
				Field fields = PBNewLinkTab.class.getDeclaredField("fields");
				fields.setAccessible(true);
				Field creator = PBLinkSettingsPropertyPage.class.getDeclaredField("fTabCreator");
				creator.setAccessible(true);
				// The text fields sit three private fields deep: page, then fTabCreator, then
				// fLinkOptionsTab, then fields. The indices follow the order of fields in that
				// tab.
				Text[] text = (Text[]) fields.get(tab.get(creator.get(page)));
				text[0].setText("ELAXFLNK");
				text[1].setText("LINK");
				text[2].setText("MAP");
				text[3].setText("CEE.SCEELKED");
				text[4].setText("IBMUSER.LOAD");
				// performOk saves the link settings to S1, where writeLinkStep reads them.
				page.performOk();
			} catch (Throwable e) {
				failure[0] = e;
			} finally {
				shell.dispose();
			}
		});
		if (failure[0] != null)
			throw new AssertionError(failure[0]);

		ILogicalGenerationUtil generation = Activator.getLogicalGenerationUtil();
		Vector<IAbstractResource> members = new Vector<IAbstractResource>(List.of(hello));
		assertTrue(generation.openJCLFileForGen(hello, null, "IBMUSER.JCL", "HELLO", "IBMUSERG"));
		generation.setAction(2);
		generation.writeJobCard(hello);
		// The compile step must be written before the link step that follows it in the job.
		assertTrue(generation.writeCompileStep(members, 3));
		assertTrue(generation.writeLinkStep(members, hello, null));
		assertTrue(generation.closeJCLStreamForGen(hello, null));
		// listFiles()[0] relies on the JCL folder holding only the member generated here.
		String jcl = Files.readString(new File(zos.hostFolder, "mvs/IBMUSER.JCL").listFiles()[0].toPath());
		assertTrue(jcl.contains("//LKED EXEC PROC=ELAXFLNK"), jcl);
		// The load module goes into the data set that was entered, as a member named after HELLO.
		assertTrue(jcl.contains("IBMUSER.LOAD(HELLO)"), jcl);
	}
}
