package com.ibm.ftt.projects.zos.zosbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.services.core.Activator;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;

/**
 * In the running IDE, on subproject S of a z/OS project on a connection to the stand-in host, with a property group
 * naming the job card, the COBOL compile procedure and the link procedure: the services' logical generation
 * utility writes the JCL of member HELLO into a member of IBMUSER.JCL; building S writes one job with the compile and
 * link of HELLO and the feedback data sets the host's FEKFERRF allocates, submits it to JES, where it ends CC 0000,
 * and reads and deletes its feedback.
 */
public class ZOSSubProjectBuildIdeTest {

	public ZOSProjectOnStandIn zos;
	private IPropertyGroup group;
	public ILZOSDataSetMember hello;

	@BeforeEach
	public void subProjectWithAPropertyGroup() throws Exception {
		zos = new ZOSProjectOnStandIn();
		for (String pds : List.of("IBMUSER.JCL", "IBMUSER.OBJ", "IBMUSER.LOAD", "IBMUSER.LISTING"))
			new File(zos.hostFolder, "mvs/" + pds).mkdirs();
		ZOSPropertyGroupManager groups = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
		// The name is unique per run, so the group never clashes with one left in the image's
		// container; removeProject deletes it.
		group = groups.getPropertyGroupContainer(zos.image.getName()).createPropertyGroup("S" + System.nanoTime(), "");
		set(groups, "JCL_OPTIONS", "JOBCARD", "//IBMUSERB JOB ,\n// MSGCLASS=H");
		set(groups, "COBOL_SETTINGS", "COMPILE_JCL_PROCEDURE_NAME", "ELAXFCOC", "COMPILE_JOB_STEPS", "COBOL,20",
				"HOST_COMPILE_OPTIONS", "LIB", "OBJECT_DATASET", "IBMUSER.OBJ", "LISTING_DATASET", "IBMUSER.LISTING",
				"COMPILE_ERROR_FEEDBACK_ENABLED", "TRUE", "ERROR_FEEDBACK_FILE_PREFIX", "IBMUSER.ERRCOBOL",
				"HOST_USE_DB2", "FALSE", "HOST_USE_CICS", "FALSE", "HOST_USE_IMS", "FALSE");
		set(groups, "LINK_OPTIONS", "JCL_PROCEDURE_NAME", "ELAXFLNK", "JOB_STEPS", "LINK,20", "LOAD_MODULE", "IBMUSER.LOAD",
				"LIBRARIES", "CEE.SCEELKED", "HOST_LINK_OPTIONS", "MAP", "USER_SPECIFIED_INSTRUCTIONS_ENABLED", "FALSE");
		// The group is set on S, so HELLO and any member without a group of its own take these
		// settings.
		zos.sub.setCurrentPropertyGroup(group);
		hello = (ILZOSDataSetMember) zos.pds.members()[0];
		MVSResource member = ((ZOSResourceImpl) hello.getPhysicalResource()).getMvsResource();
		// HELLO.cbl was written with Files.writeString, which uses UTF-8, so the member's local
		// code page has to match.
		member.setLocalCp("UTF-8");
	}

	/**
	 * Values come as name and value pairs, so an odd count throws at values[i + 1].
	 */
	private void set(ZOSPropertyGroupManager groups, String category, String... values) throws Exception {
		ICategoryInstance instance = groups.getCategory(category).makeInstance();
		group.addCategoryInstance(instance);
		for (int i = 0; i < values.length; i += 2)
			instance.setValue(values[i], values[i + 1]);
	}

	@AfterEach
	public void removeProject() throws Exception {
		zos.close();
		// The group is deleted after close, so the project no longer refers to it.
		group.getPropertyGroupContainer().deletePropertyGroup(group);
	}

	@Test
	public void jclOfAMemberHasTheStepsOfItsSubProjectsPropertyGroup() throws Exception {
		ILogicalGenerationUtil generation = Activator.getLogicalGenerationUtil();
		// This checks that the services' activator hands out this package's utility, so the steps
		// below exercise ZOSLogicalGenerationUtil.
		assertTrue(generation instanceof ZOSLogicalGenerationUtil, String.valueOf(generation));
		Vector<IAbstractResource> members = new Vector<IAbstractResource>(List.of(hello));
		// as the JCL generation action does with the names its dialog gives
		assertTrue(generation.openJCLFileForGen(hello, null, "IBMUSER.JCL", "HELLO", "IBMUSERG"));
		generation.setAction(2);
		assertTrue(generation.writeJobCard(hello));
		assertTrue(generation.writeCompileStep(members, 3));
		assertTrue(generation.writeUOPTStep(hello, null));
		assertTrue(generation.writeLinkStep(members, hello, null));
		assertTrue(generation.writeDB2BindStep(hello));
		assertTrue(generation.closeJCLStreamForGen(hello, null));

		File[] jcl = new File(zos.hostFolder, "mvs/IBMUSER.JCL").listFiles();
		// All the steps go into one JCL member.
		assertEquals(1, jcl.length);
		String text = Files.readString(jcl[0].toPath());
		// The job name IBMUSERG passed to openJCLFileForGen replaces IBMUSERB from the job card,
		// and the rest of the card is kept.
		assertTrue(text.startsWith("//IBMUSERG JOB ,\n// MSGCLASS=H\n"), text);
		assertTrue(text.contains(" EXEC PROC=ELAXFCOC"), text);
		assertTrue(text.contains("DSN=IBMUSER.COBOL(HELLO)"), text);
		assertTrue(text.contains("//LKED EXEC PROC=ELAXFLNK"), text);
		assertTrue(text.contains("IBMUSER.LOAD(HELLO)"), text);
	}

	@Test
	public void linkStepIncludesEachMembersOwnObjectDeck() throws Exception {
		// PAYROLL has the same source as HELLO; the refresh makes the logical data set list it.
		Files.writeString(new File(zos.hostFolder, "mvs/IBMUSER.COBOL/PAYROLL.cbl").toPath(), ZOSProjectOnStandIn.HELLO_TEXT);
		zos.pds.refresh(IResource.DEPTH_INFINITE, null);
		ILZOSDataSetMember payroll = null;
		for (IAdaptable member : zos.pds.members())
			if (((ILZOSDataSetMember) member).getName().startsWith("PAYROLL"))
				payroll = (ILZOSDataSetMember) member;
		// PAYROLL's own group, a copy of S's, keeps its object decks in IBMUSER.OBJ2
		IPropertyGroup own = group.copy("P" + System.nanoTime());
		// The copied group is deleted in finally, so a failed assertion does not leave it in the
		// container.
		try {
			for (ICategoryInstance instance : own.getCategoryInstances())
				if (instance.getCategory().getName().equals("COBOL_SETTINGS"))
					instance.setValue("OBJECT_DATASET", "IBMUSER.OBJ2");
			payroll.setCurrentPropertyGroup(own);
			Vector<IAbstractResource> members = new Vector<IAbstractResource>(List.of(hello, payroll));
			ILogicalGenerationUtil generation = Activator.getLogicalGenerationUtil();
			assertTrue(generation.openJCLFileForGen(hello, null, "IBMUSER.JCL", "HELLO", "IBMUSERG"));
			generation.setAction(2);
			assertTrue(generation.writeJobCard(hello) && generation.writeCompileStep(members, 3)
					&& generation.writeLinkStep(members, hello, null) && generation.closeJCLStreamForGen(hello, null));
			String text = Files.readString(new File(zos.hostFolder, "mvs/IBMUSER.JCL").listFiles()[0].toPath());
			// Only the text from the link step on is searched, so object decks named in the
			// compile step cannot satisfy the check.
			String link = text.substring(text.indexOf("//LKED EXEC"));
			assertTrue(link.contains("DSN=IBMUSER.OBJ(HELLO)") && link.contains("DSN=IBMUSER.OBJ2(PAYROLL)"), text);
		} finally {
			own.getPropertyGroupContainer().deletePropertyGroup(own);
		}
	}

	@Test
	public void buildOfTheSubProjectSubmitsOneJobThatEndsNormally() throws Exception {
		// as a build of the project does: no load module name dialog
		ResourcePropertiesManager.INSTANCE.getResourceProperties(zos.sub)
				.setProperty("com.ibm.ftt.ui.views.navigator.INVOKED_FROM_PROJECTBUILD", "TRUE");
		ZOSSubProjectBuilderJob job = new ZOSSubProjectBuilderJob("build", new StructuredSelection(zos.sub));
		job.schedule();
		// The join waits for the job, so its result and the spool are final when they are read.
		job.join();
		assertEquals(IStatus.OK, job.getResult().getSeverity(), String.valueOf(job.getResult()));

		// Each job submitted gets its own folder under spool/, so one folder means the build of S
		// submitted exactly one job.
		File[] jobs = new File(zos.hostFolder, "spool").listFiles();
		assertEquals(1, jobs.length);
		Properties ended = new Properties();
		ended.load(Files.newInputStream(new File(jobs[0], "job.properties").toPath()));
		assertEquals("CC 0000", ended.getProperty("retcode"), ended.toString());
		File[] jcl = jobs[0].listFiles((dir, name) -> name.endsWith(".JESJCL"));
		String text = Files.readString(jcl[0].toPath());
		assertTrue(text.contains("//COBOL.SYSXMLSD DD DSN=IBMUSER.ERRCOBOL.HELLO.F"), "the feedback data set FEKFERRF allocated: " + text);
		assertTrue(text.contains("DSN=IBMUSER.COBOL(HELLO)") && text.contains("//LKED EXEC PROC=ELAXFLNK"), text);
		// No IBMUSER.ERRCOBOL data set is left: the feedback data sets allocated for the job were
		// read and then deleted.
		assertEquals(List.of("IBMUSER.COBOL", "IBMUSER.JCL", "IBMUSER.LISTING", "IBMUSER.LOAD", "IBMUSER.OBJ"),
				List.of(new File(zos.hostFolder, "mvs").list()).stream().sorted().toList(), "the feedback data sets are read and deleted");
	}
}
