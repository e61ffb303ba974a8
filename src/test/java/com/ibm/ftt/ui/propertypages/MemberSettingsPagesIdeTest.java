package com.ibm.ftt.ui.propertypages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.language.asm.propertypages.PBASMSettingsPropertyPage;
import com.ibm.ftt.language.mfs.propertypages.PBMFSSettingsPropertyPage;
import com.ibm.ftt.language.pli.propertypages.PBMVSResourcePLIPropertyPage;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE, on a connection to a stand-in host: the assembler, MFS and PL/I settings pages open on
 * members that no property group covers, and OK on them saves.
 */
public class MemberSettingsPagesIdeTest {

	@Test
	public void settingsPagesOpenOnMembersWithoutAPropertyGroup() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-membersettings").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			// This password must match the one given to the connector below.
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			for (String member : new String[] { "IBMUSER.ASM/PGM1", "IBMUSER.MFS/FMT1", "IBMUSER.PLI/HELLO" }) {
				// Each data set is a folder and each member a file in it, so "IBMUSER.ASM/PGM1" is
				// member PGM1 of IBMUSER.ASM.
				Files.createDirectories(new File(hostFolder, "mvs/" + member).getParentFile().toPath());
				Files.writeString(new File(hostFolder, "mvs/" + member).toPath(), " \n");
			}
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "membersettings" + System.nanoTime(),
					"localhost", "IBMUSER");
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				MVSFileSubSystem mvs = null;
				for (ISubSystem subSystem : host.getSubSystems())
					if (subSystem instanceof MVSFileSubSystem)
						mvs = (MVSFileSubSystem) subSystem;
				MVSFileResource asm = mvs.getRemoteFileObject("IBMUSER.ASM(PGM1)");
				MVSFileResource mfs = mvs.getRemoteFileObject("IBMUSER.MFS(FMT1)");
				MVSFileResource pli = mvs.getRemoteFileObject("IBMUSER.PLI(HELLO)");
				// Precondition: no property group covers the members. Only the assembler member is
				// checked.
				assertNull(asm.getZOSResource().getCurrentPropertyGroup());
				List<String> failures = new ArrayList<String>();
				Display display = PlatformUI.getWorkbench().getDisplay();
				// The pages build SWT controls, so they must be created on the UI thread.
				display.syncExec(() -> {
					open(new PBASMSettingsPropertyPage(), asm, failures);
					open(new PBMFSSettingsPropertyPage(), mfs, failures);
					open(new PBMVSResourcePLIPropertyPage(), pli, failures);
				});
				// Comparing against an empty list prints every page's failure at once.
				assertEquals(List.of(), failures);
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
	 * Failures are collected instead of thrown, so all three pages are tried; the shell is
	 * disposed each time.
	 */
	private static void open(PropertyPage page, MVSFileResource member, List<String> failures) {
		Shell shell = new Shell(Display.getDefault());
		try {
			page.setElement(member);
			page.createControl(shell);
			if (!page.performOk())
				failures.add(page.getClass().getSimpleName() + ": OK refused");
		} catch (Throwable e) {
			// The full stack trace is kept so the message shows where the page failed, not only
			// the exception.
			StringBuilder trace = new StringBuilder(page.getClass().getSimpleName() + ": " + e);
			for (StackTraceElement element : e.getStackTrace())
				trace.append("\n  at ").append(element);
			failures.add(trace.toString());
		} finally {
			shell.dispose();
		}
	}
}
