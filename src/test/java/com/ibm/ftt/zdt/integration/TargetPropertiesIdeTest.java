package com.ibm.ftt.zdt.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.rse.core.RSECorePlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.zdt.integration.common.json.WJsonObject;
import com.ibm.ftt.zdt.integration.model.ApplicationImage;
import com.ibm.ftt.zdt.integration.model.TargetSystem;
import com.ibm.ftt.zdt.integration.model.ZDTInfo;
import com.ibm.ftt.zdt.integration.wizards.CreateTestEnvWizard;
import com.ibm.ftt.zdt.integration.wizards.CreateTestEnvWizardTargetSystemsPage;

import standin.zdt.TestEnvironmentServerStandIn;

/**
 * In the running IDE: the wizard's target page fetches a Linux target's processors and memory over its SSH
 * connection (the SSH stand-in runs `nproc` and reads /proc/meminfo on this machine), and the image is then deployed
 * on all enabled targets (the REST stand-in records the request).
 */
public class TargetPropertiesIdeTest {

	private TestEnvironmentServerStandIn server;
	private TargetSystem target;

	@AfterEach
	public void stop() {
		server.stop();
		// Removes the RSE host made for the target so it does not stay in the registry after the
		// test.
		if (target != null && target.getRSEHost() != null)
			RSECorePlugin.getTheSystemRegistry().deleteHost(target.getRSEHost());
	}

	@Test
	public void theTargetPageFetchesThisMachinesProcessorsAndMemoryAndTheImageIsDeployed() throws Exception {
		server = new TestEnvironmentServerStandIn(0, "ibmuser", "sys1", "14.0.0");
		server.addImage("{\"name\":\"ZDTIMG2\",\"image-list\":[{\"uuid\":\"img-2\",\"name\":\"ZDTIMG2\",\"description\":\"base\"}]}");
		CreateTestEnvWizard wizard = new CreateTestEnvWizard();
		ZDTInfo info = wizard.getZdtInfo();
		info.setConnInfo(server.getUrl(), "ibmuser", "sys1");
		info.load();
		// This machine's user name, so the SSH session runs as the user the test runs as.
		target = new TargetSystem("zdtssh1", "linux2.example", 22, System.getProperty("user.name"), "secret");
		info.createTarget(target);
		info.setSelectedDeployment(new ApplicationImage((WJsonObject) info.getDeploymentList().get("0"),
				info.getTargetHostToUUIDMappings(), info.getVersion()));

		CreateTestEnvWizardTargetSystemsPage page = new CreateTestEnvWizardTargetSystemsPage("targets", wizard);
		// the page's fetch job (package-private, and this test is in another bundle)
		java.lang.reflect.Constructor<?> fetch = Class.forName(CreateTestEnvWizardTargetSystemsPage.class.getName() + "$FetchPropertiesJob")
				.getDeclaredConstructor(CreateTestEnvWizardTargetSystemsPage.class, TargetSystem.class, boolean.class);
		fetch.setAccessible(true);
		Job job = (Job) fetch.newInstance(page, target, false);
		job.schedule();
		// join waits until the job has set the target's values and its result.
		job.join();
		assertEquals(IStatus.OK, job.getResult().getSeverity());

		// The expected values come from this machine, the same sources the job reads.
		Process nproc = new ProcessBuilder("nproc").start();
		int cpus = Integer.parseInt(new String(nproc.getInputStream().readAllBytes()).trim());
		long totalKB = 0;
		for (String line : Files.readAllLines(Paths.get("/proc/meminfo")))
			if (line.startsWith("MemTotal:"))
				totalKB = Long.parseLong(line.replaceAll("[^0-9]", ""));
		assertEquals(cpus, target.getCPUMAX());
		// One processor fewer than there are, at most 3 and at least 1: 8 give 3, 2 give 1, 1
		// gives 1.
		assertEquals(cpus <= 1 ? 1 : Math.min(3, cpus - 1), target.getCPU());
		// kB to gigabytes with one decimal: 8000000 kB × 1024 / 2^30 = 7.63, ×10 rounded is 76, so
		// 7.6.
		assertEquals(Math.round(totalKB * 1024 / 1073741824.0 * 10) / 10.0, target.getRAMMAX());
		assertEquals("linux2.example", target.getRSEHost().getHostName());

		target.setEnabled(true);
		info.getTargetSystems().add(target);
		info.requestDeployAll();
		// One enabled target, so exactly one provision request.
		assertEquals(1, server.getProvisionRequests().size());
		WJsonObject request = WJsonObject.parse(server.getProvisionRequests().get(0));
		assertEquals(target.getUUID(), request.getString("general.target-uuid"));
		// Checked on the raw request text, so the number must appear unquoted.
		assertTrue(server.getProvisionRequests().get(0).contains("\"cp\":" + target.getCPU()));
	}
}
