package com.ibm.ftt.rse.mvs.client.subsystems;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.AbstractConnectorService;
import org.eclipse.rse.subsystems.shells.core.subsystems.ICandidateCommand;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCommandShell;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteOutput;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.rse.mvs.client.MVSClientResources;

/**
 * TSO shells started through the TSO command subsystem of a connection.
 */
class TSOCommandShellTest {

	private static TSOCmdSubSystem subSystem(String alias) {
		// Only the alias is answered; shell ids are built from it.
		IHost host = (IHost) Proxy.newProxyInstance(IHost.class.getClassLoader(), new Class<?>[] { IHost.class },
				(proxy, method, args) -> "getAliasName".equals(method.getName()) ? alias : null);
		// Connect and disconnect do nothing, so no host is reached.
		AbstractConnectorService service = new AbstractConnectorService(host) {
			@Override
			protected void internalConnect(IProgressMonitor monitor) {
			}

			@Override
			protected void internalDisconnect(IProgressMonitor monitor) {
			}
		};
		return new TSOCmdSubSystem(host, service);
	}

	@Test
	void shellStartsWithTheInitLineAndOffersTsoCommands() throws Exception {
		TSOCmdSubSystem ss = subSystem("sys1");
		IRemoteCommandShell shell = ss.runShell(null, null);

		assertTrue(shell.isActive());
		// A new shell holds exactly one output line, the init message, as stdout.
		assertEquals(1, shell.getSize());
		IRemoteOutput first = (IRemoteOutput) shell.getOutputAt(0);
		assertEquals("stdout", first.getType());
		assertEquals(MVSClientResources.TSOCmdSubSystem_initMsg, first.getText());
		assertArrayEquals(new IRemoteCommandShell[] { shell }, ss.getShells());

		ICandidateCommand[] candidates = shell.getCandidateCommands();
		// 53 candidate commands, from ASM (LANGUAGE_PROCESSING) at index 0 to TRANSMIT at index
		// 52. Later calls return the same array.
		assertEquals(53, candidates.length);
		assertEquals("ASM", candidates[0].getName());
		assertEquals("LANGUAGE_PROCESSING", candidates[0].getType());
		assertEquals("TRANSMIT", candidates[52].getName());
		assertSame(candidates, shell.getCandidateCommands());
	}

	@Test
	void shellIdsOfOneConnectionAreNumberedFromTwo() throws Exception {
		TSOCmdSubSystem ss = subSystem("sys1");
		IRemoteCommandShell a = ss.runShell(null, null);
		IRemoteCommandShell b = ss.runShell(null, null);
		IRemoteCommandShell c = ss.runShell(null, null);

		// The first shell's id has no number; from the second shell on, " 2", " 3" and so on are
		// appended.
		assertEquals("TSO-sys1", a.getId());
		assertEquals("TSO-sys1 2", b.getId());
		assertEquals("TSO-sys1 3", c.getId());
		// an id is kept once worked out, and another connection numbers its own shells
		assertEquals("TSO-sys1 2", b.getId());
		// Each subsystem numbers its own shells, so a new one starts again without a number,
		// whatever ran before.
		assertEquals("TSO-sys2", subSystem("sys2").runShell(null, null).getId());
	}
}
