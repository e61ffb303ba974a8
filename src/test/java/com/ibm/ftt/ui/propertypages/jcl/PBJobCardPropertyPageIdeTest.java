package com.ibm.ftt.ui.propertypages.jcl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.services.core.Activator;
import com.ibm.ftt.services.substitutionvariables.SubstitutionVariableRegistry;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;

/**
 * In the running IDE, on subproject S1 of a z/OS project on the stand-in host: the job card entered on S1's JCL Job
 * Card page starts the JCL generated for its member HELLO; the substitution variables that
 * com.ibm.ftt.ui.propertypages contributes resolve HELLO's member and data set names.
 */
public class PBJobCardPropertyPageIdeTest {

	private ZOSProjectOnStandIn zos;
	private ILZOSDataSetMember hello;

	@BeforeEach
	public void subProject() throws Exception {
		zos = new ZOSProjectOnStandIn();
		// The folder of data set IBMUSER.JCL must exist on the host before generation writes a
		// member into it.
		new File(zos.hostFolder, "mvs/IBMUSER.JCL").mkdirs();
		hello = (ILZOSDataSetMember) zos.pds.members()[0];
		MVSResource member = ((ZOSResourceImpl) hello.getPhysicalResource()).getMvsResource();
		// UTF-8 as the local code page lets Files.readString, which reads UTF-8, compare the
		// generated text.
		member.setLocalCp("UTF-8");
	}

	@AfterEach
	public void close() throws Exception {
		zos.close();
	}

	@Test
	public void jobCardOfTheSubProjectStartsTheJclOfItsMember() throws Exception {
		Throwable[] failure = new Throwable[1];
		Display.getDefault().syncExec(() -> {
			Shell shell = new Shell(Display.getDefault());
			try {
				PBJobCardPropertyPage page = new PBJobCardPropertyPage();
				page.setElement(zos.sub);
				page.createControl(shell);
				Field jobCard = PBJobCardPropertyPage.class.getDeclaredField("PBBldJobCardTextField");
				jobCard.setAccessible(true);
				((Text) jobCard.get(page)).setText("//IBMUSERJ JOB ,\n// CLASS=A");
				// performOk stores the job card in S1's properties, which the JCL generation below
				// reads.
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
		assertTrue(generation.openJCLFileForGen(hello, null, "IBMUSER.JCL", "HELLO", ""));
		assertTrue(generation.writeJobCard(hello));
		assertTrue(generation.closeJCLStreamForGen(hello, null));
		// listFiles()[0] relies on the JCL folder holding just the one member written by this
		// test.
		String jcl = Files.readString(new File(zos.hostFolder, "mvs/IBMUSER.JCL").listFiles()[0].toPath());
		// The line feed typed in the job card is kept, and the card's last line is also ended by
		// one.
		assertTrue(jcl.startsWith("//IBMUSERJ JOB ,\n// CLASS=A\n"), jcl);
	}

	@Test
	public void aKeyInTheGeneratedJclFieldLeavesAnEmptyJobCardInvalid() throws Exception {
		Throwable[] failure = new Throwable[1];
		boolean[] valid = new boolean[1];
		Display.getDefault().syncExec(() -> {
			Shell shell = new Shell(Display.getDefault());
			try {
				PBJobCardPropertyPage page = new PBJobCardPropertyPage();
				page.setElement(zos.sub);
				page.createControl(shell);
				Field jobCard = PBJobCardPropertyPage.class.getDeclaredField("PBBldJobCardTextField");
				Field generated = PBJobCardPropertyPage.class.getDeclaredField("PBGenJCLTextField");
				jobCard.setAccessible(true);
				generated.setAccessible(true);
				((Text) jobCard.get(page)).setText("");
				((Text) generated.get(page)).setText("IBMUSER.JCL");
				((Text) generated.get(page)).notifyListeners(SWT.KeyUp, new Event());
				valid[0] = page.isValid();
			} catch (Throwable e) {
				failure[0] = e;
			} finally {
				shell.dispose();
			}
		});
		if (failure[0] != null)
			throw new AssertionError(failure[0]);
		assertFalse(valid[0], "an empty job card is not saved");
	}

	@Test
	public void memberAndDataSetVariablesAreResolved() throws Exception {
		SubstitutionVariableRegistry variables = SubstitutionVariableRegistry.getRegistry();
		assertEquals("HELLO", variables.getVariableResolverClass("MEM").getVariableValue(hello, "MEM"));
		// PDS is the member's data set, and HLQ is that data set's first qualifier.
		assertEquals("IBMUSER.COBOL", variables.getVariableResolverClass("PDS").getVariableValue(hello, "PDS"));
		assertEquals("IBMUSER", variables.getVariableResolverClass("HLQ").getVariableValue(hello, "HLQ"));
		// MSUBSTR(from,to) counts from 1 with both ends included. On HELLO, (2,4) gives "ELL" and
		// (5,5) gives the last letter, "O".
		assertEquals("ELL", variables.getVariableResolverClass("MSUBSTR").getVariableValue(hello, "MSUBSTR(2,4)"));
		assertEquals("O", variables.getVariableResolverClass("MSUBSTR").getVariableValue(hello, "MSUBSTR(5,5)"));
	}
}
