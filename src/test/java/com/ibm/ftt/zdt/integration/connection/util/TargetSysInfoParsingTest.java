package com.ibm.ftt.zdt.integration.connection.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.rse.core.model.Host;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.connectorservice.local.LocalConnectorService;
import org.eclipse.rse.services.shells.IHostOutput;
import org.eclipse.rse.services.shells.IHostShell;
import org.eclipse.rse.services.shells.IHostShellChangeEvent;
import org.eclipse.rse.services.shells.IHostShellOutputListener;
import org.eclipse.rse.services.shells.IShellService;
import org.eclipse.rse.subsystems.shells.dstore.UssShellServiceSubSystem;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.zdt.integration.common.json.WJsonObject;
import com.ibm.ftt.zdt.integration.model.TargetSystem;

import standin.ssh.SshFileSubSystem;

/**
 * A Linux target's processors and memory as read from the output of `nproc` and `cat /proc/meminfo|grep Mem` on its
 * SSH connection: the recommended processors leave one free up to three; memory
 * is given in bytes, the recommended memory one gigabyte below the total. The target's shell here is a terminal
 * that echoes each command and answers it with the given lines.
 */
public class TargetSysInfoParsingTest {

	private static WJsonObject sysInfo(String nproc, String... meminfo) {
		// Keys must equal the command text exactly. Terminal looks up the part between the first
		// two semicolons and answers any other command with no lines.
		Map<String, List<String>> answers = Map.of("nproc", List.of(nproc), "cat /proc/meminfo|grep Mem", List.of(meminfo));
		Host host = new Host("t", "t.example", null, "root") {
			private final ISubSystem[] subSystems = { new SshFileSubSystem(this, new LocalConnectorService(this)),
					new UssShellServiceSubSystem(this, new LocalConnectorService(this)) {
						public IShellService getShellService() {
							// Every shell opened gets a new Terminal over the same answers.
							return (folder, environment, monitor) -> new Terminal(answers);
						}
					} };

			public ISubSystem[] getSubSystems() {
				return subSystems;
			}
		};
		TargetSystem target = new TargetSystem("t", "t.example", 22, "root", "secret");
		target.setRSEHost(host);
		return ConnectionUtil.getTargetSysInfoUsingSSH(target);
	}

	@Test
	public void processorsAreRecommendedLeavingOneFreeUpToThree() {
		// Pairs of total and recommended: at most three, with one left free, but a single
		// processor is still recommended.
		int[][] totalAndRecommended = { { 1, 1 }, { 2, 1 }, { 4, 3 }, { 8, 3 } };
		for (int[] expected : totalAndRecommended) {
			WJsonObject info = sysInfo(String.valueOf(expected[0]), "MemTotal: 3 kB", "MemFree: 1 kB", "MemAvailable: 2 kB");
			assertEquals(expected[0], info.getNumber("totalCPU").intValue());
			assertEquals(expected[1], info.getNumber("recommendedCPU").intValue());
		}
	}

	@Test
	public void memoryIsReadInBytesAndOneGigabyteIsKeptFree() {
		// Values are in kB: 4194304 × 1024 = 4294967296 bytes total and 3145728 × 1024 =
		// 3221225472 available. MemFree enters no assertion.
		WJsonObject info = sysInfo("2", "MemTotal:        4194304 kB", "MemFree:          100000 kB", "MemAvailable:    3145728 kB");
		assertEquals(4294967296L, info.getNumber("totalMemory").longValue());
		assertEquals(3221225472L, info.getNumber("availableMemory").longValue());
		// The gigabyte kept free is 1073742000 bytes, not 2^30: 4294967296 - 1073742000 =
		// 3221225296.
		assertEquals(4294967296L - 1073742000L, info.getNumber("recommendedMemory").longValue());
	}

	/** A terminal that echoes each line and answers "echo RESULT=;cmd;echo END" with RESULT=, cmd's lines, END. */
	private static class Terminal implements IHostShell {
		private final Map<String, List<String>> answers;
		/**
		 * Copy-on-write, so a listener added while print() is delivering does not break the
		 * iteration.
		 */
		private final List<IHostShellOutputListener> listeners = new CopyOnWriteArrayList<>();
		private boolean active = true;

		Terminal(Map<String, List<String>> answers) {
			this.answers = answers;
		}

		/**
		 * The command is echoed first, as a terminal does. A command with no semicolon makes
		 * parts[1] throw.
		 */
		public void writeToShell(String command) {
			print(command);
			String[] parts = command.split(";");
			print("RESULT=");
			for (String line : answers.getOrDefault(parts[1], List.of()))
				print(line);
			print("END");
		}

		private void print(String line) {
			IHostShellChangeEvent event = new IHostShellChangeEvent() {
				public IHostShell getHostShell() {
					return Terminal.this;
				}

				public IHostOutput[] getLines() {
					return new IHostOutput[] { () -> line };
				}

				public boolean isError() {
					return false;
				}
			};
			for (IHostShellOutputListener listener : listeners)
				listener.shellOutputChanged(event);
		}

		public boolean isActive() {
			return active;
		}

		public void exit() {
			active = false;
		}

		public void addOutputListener(IHostShellOutputListener listener) {
			listeners.add(listener);
		}
	}
}
