package com.ibm.ftt.projects.view.ui.views;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.welcome.WelcomeEditor;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

/**
 * In the running IDE: the z/OS Projects perspective opens with the z/OS Projects view and Remote Systems, and turns
 * the UNIX and Linux system types off.
 */
public class ZOSProjectsPerspectiveIdeTest {

	@Test
	public void perspectiveShowsProjectsAndRemoteSystems() throws Exception {
		// The views found and any exception are carried out of the UI-thread runnable, which
		// cannot throw a checked exception itself.
		AtomicReference<IViewPart[]> views = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		Display.getDefault().syncExec(() -> {
			try {
				IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				IWorkbenchPage page = PlatformUI.getWorkbench().showPerspective(ZOSProjectsPerspective.SYSTEMZ_ID, window);
				views.set(new IViewPart[] { page.findView(ZOSProjectsPerspective.PROJECTS_VIEW_ID),
						page.findView("org.eclipse.rse.ui.view.systemView") });
				// the perspective's mapping view follows the registry's events on the UI thread only: closed for
				// the tests after, which make connections from their own threads
				IViewPart mappings = page.findView("com.ibm.ftt.rse.mvs.client.ui.views.mappingview");
				// findView gives null when the view is not open, so the view is hidden only if the
				// perspective opened it.
				if (mappings != null)
					page.hideView(mappings);
				// nor are its other views (the properties of each selection, the projects refreshed) left to them
				page.closePerspective(page.getPerspective(), false, false);
			} catch (Exception e) {
				failure.set(e);
			}
		});
		// Rethrown on the test thread so that a failure on the UI thread fails the test with its
		// own cause, not with a null views array.
		if (failure.get() != null)
			throw failure.get();
		assertNotNull(views.get()[0], "z/OS Projects view");
		assertNotNull(views.get()[1], "Remote Systems view");
		// The UNIX type is turned off by the perspective, so its state is checked after the
		// perspective has opened and closed.
		assertFalse(RSECorePlugin.getTheCoreRegistry().getSystemTypeById("org.eclipse.rse.systemtype.unix").isEnabled());
	}

	@Test
	public void welcomePageIsFoundInThePlugin() {
		// the plug-in's folder stays an absolute path, so the welcome editor finds its page
		assertTrue(new File(WelcomeEditor.getPluginDir(), "welcome/ZOSWelcome.html").exists(), WelcomeEditor.getPluginDir());
	}
}
