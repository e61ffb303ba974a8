package com.ibm.ftt.projects.view.job;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.core.resources.IProject;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProjectOnlineState;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;

/**
 * In the running IDE, against the z/OS host's stand-in: the Work Online wizard's job brings an offline z/OS project,
 * given by its workspace project, back online with its subproject.
 */
public class LogicalFSOnlineProjectJobIdeTest {

	@Test
	public void offlineProjectComesBackOnline() throws Exception {
		try (ZOSProjectOnStandIn zos = new ZOSProjectOnStandIn()) {
			zos.project.goOffline();
			assertFalse(zos.project.getState().isOnline());
			// The job is given workspace projects, not logical ones, so the offline project is
			// passed by its persistent project.
			IProject persistent = ((AbstractLogicalProject) zos.project).getPersistentProject();
			assertNotNull(persistent);

			LogicalFSOnlineProjectJob job = new LogicalFSOnlineProjectJob("online", new IProject[] { persistent });
			job.schedule();
			// join waits until the job has ended, so the result and the states read below are
			// final.
			job.join();

			assertTrue(job.getResult().isOK());
			assertTrue(zos.project.getState().isOnline());
			// The message shows the actual state if S is not online.
			assertTrue(zos.sub.getState() instanceof ILZOSSubProjectOnlineState, String.valueOf(zos.sub.getState()));
		}
	}
}
