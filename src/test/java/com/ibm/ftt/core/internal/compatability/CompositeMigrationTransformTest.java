package com.ibm.ftt.core.internal.compatability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.common.tracing.TestTrace;

class CompositeMigrationTransformTest {

	/**
	 * A step records its name when it runs. It reports failure through isMigrationSucceeded and
	 * getException instead of throwing.
	 */
	private static class Step extends AbstractWorkspaceMigrationTransform {
		private final List<String> log;
		private final String name;
		private final CoreException failure;

		Step(List<String> log, String name, CoreException failure) {
			this.log = log;
			this.name = name;
			this.failure = failure;
		}

		@Override
		protected void doTransform(IProgressMonitor monitor) throws CoreException {
			log.add(name);
		}

		@Override
		public boolean isMigrationSucceeded() {
			// a step that returns normally yet reports failure
			return failure == null;
		}

		@Override
		public CoreException getException() {
			return failure;
		}
	}

	@BeforeAll
	static void trace() {
		TestTrace.open();
	}

	@Test
	void stepsRunInOrderAndTheChainSucceeds() throws CoreException {
		List<String> log = new ArrayList<>();
		// Neither step uses the workspaces, so null is passed for both. The list order is the
		// order the steps run in.
		CompositeMigrationTransform composite = new CompositeMigrationTransform(null, null,
				List.of(new Step(log, "7.0->7.1", null), new Step(log, "7.1->7.5", null)));
		composite.transform(new NullProgressMonitor());
		assertEquals(List.of("7.0->7.1", "7.1->7.5"), log);
		assertTrue(composite.isMigrationSucceeded());
	}

	@Test
	void aStepReportingFailureStopsTheChain() throws CoreException {
		List<String> log = new ArrayList<>();
		WorkspaceMigrationException failure = new WorkspaceMigrationException(null, WorkspaceMigrationException.OFFLINE_MOVE_FAILED);
		CompositeMigrationTransform composite = new CompositeMigrationTransform(null, null,
				List.of(new Step(log, "first", failure), new Step(log, "second", null)));
		// doTransform, as transform would also log the failure, which needs the running platform
		assertSame(failure, assertThrows(CoreException.class, () -> composite.doTransform(new NullProgressMonitor())));
		// The chain stopped after the first step, so the second step never ran.
		assertEquals(List.of("first"), log);
	}

	@Test
	void errorTypesAreToldApartByCode() {
		WorkspaceMigrationException backup = new WorkspaceMigrationException(null, WorkspaceMigrationException.WORKSPACE_BACKUP_FAILED);
		assertTrue(backup.isType(WorkspaceMigrationException.WORKSPACE_BACKUP_FAILED));
		assertFalse(backup.isType(WorkspaceMigrationException.WORKSPACE_NULL_POINTER));
		// getCode returns the code given to the constructor, here the value of
		// WORKSPACE_BACKUP_FAILED.
		assertEquals(0x1000000A, backup.getCode());
	}
}
