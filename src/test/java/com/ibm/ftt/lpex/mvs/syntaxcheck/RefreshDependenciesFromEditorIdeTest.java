package com.ibm.ftt.lpex.mvs.syntaxcheck;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.lpex.mvs.editor.MvsLpexIdeTest;
import com.ibm.ftt.projects.zos.zosbuilder.ZOSSubProjectBuildIdeTest;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.lpex.alef.LpexPlugin;
import com.ibm.lpex.core.LpexView;

/**
 * In the running IDE, on member HELLO of subproject S of a z/OS project with a property group on the host's stand-in
 * (ZOSSubProjectBuildIdeTest's): Refresh Dependencies in the System z LPEX editor on the member's local copy runs the
 * member's compile and keeps its dependencies, with the time of the refresh, in the member's properties. The editor
 * opens only past the product licence, so its object is made past it (MvsLpexIdeTest.TestEditor).
 */
public class RefreshDependenciesFromEditorIdeTest {

	final ZOSSubProjectBuildIdeTest project = new ZOSSubProjectBuildIdeTest();

	@BeforeEach
	void subProject() throws Exception {
		project.subProjectWithAPropertyGroup();
	}

	@AfterEach
	void remove() throws Exception {
		project.removeProject();
	}

	@Test
	public void refreshDependenciesKeepsTheCompilesDependenciesOfTheMember() throws Exception {
		IFile copy = PBResourceUtils.copyFileToLocal((IPhysicalFile) project.hello.getPhysicalResource(), null);
		new PBSystemIFileProperties(copy).setRemoteEditObject(project.hello); // opened from the project
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			try {
				new RefreshDependenciesFromEditorAction(LpexPlugin.getResourceBundle(), "", //$NON-NLS-1$
						MvsLpexIdeTest.editor(copy, new LpexView("       IDENTIFICATION DIVISION."))).run();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertNotNull(ResourcePropertiesManager.INSTANCE.getResourceProperties(project.hello).getProperty("COBOL_COMPILE_DEPENDENCIES"));
		assertNotNull(ResourcePropertiesManager.INSTANCE.getResourceProperties(project.hello)
				.getProperty("COBOL_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME"), "the refresh ended without a failure");
	}
}
