package com.ibm.ftt.resources.eclipse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvent;
import org.eclipse.rse.core.events.ISystemRemoteChangeListener;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.internal.ui.view.SystemViewPart;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The local file subsystem told of a workspace resource added or deleted, with its selection revealed in the
 * Remote Systems view when that view is the active part.
 */
public class PBResourceUtilsIdeTest {

	private final ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
	private IProject project;
	private IHost local;

	@BeforeEach
	public void createProjectAndLocalConnection() throws Exception {
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("PBResourceUtilsIde");
		project.create(null);
		project.open(null);
		// a local connection with a file subsystem (the stand-in's own Local connection has none): this machine's
		// files, as an SSH connection serves them
		IRSESystemType ssh = RSECorePlugin.getTheCoreRegistry().getSystemTypeById("org.eclipse.rse.systemtype.ssh");
		local = registry.createHost(new IRSESystemType() {
			public String getId() {
				return ssh.getId();
			}

			public String getLabel() {
				return "Local";
			}

			public boolean isEnabled() {
				return true;
			}

			public boolean isLocal() {
				return true;
			}
		}, "LocalFiles" + System.nanoTime(), "localhost", null);
	}

	@AfterEach
	public void deleteProjectAndLocalConnection() throws Exception {
		project.delete(true, null);
		registry.deleteHost(local);
	}

	@Test
	public void aDeletionRevealedFromAnotherPartStillReachesTheLocalFileSubsystem() throws Exception {
		IFile file = project.getFile("gone.txt");
		file.create(new ByteArrayInputStream("text\n".getBytes()), true, null);
		List<ISystemRemoteChangeEvent> events = new ArrayList<>();
		ISystemRemoteChangeListener listener = events::add;
		registry.addSystemRemoteChangeListener(listener);
		try {
			PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
				try {
					IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
					page.showView(IPageLayout.ID_PROBLEM_VIEW);
					assertFalse(page.getActivePart() instanceof SystemViewPart);
					PBResourceUtils.selectAndReveal(file, true, false);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} finally {
			registry.removeSystemRemoteChangeListener(listener);
		}
		assertEquals(1, events.size());
		assertEquals(2, events.get(0).getEventType());
		assertSame(file, events.get(0).getResource());
	}
}
