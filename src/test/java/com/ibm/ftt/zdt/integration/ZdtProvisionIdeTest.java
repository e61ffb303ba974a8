package com.ibm.ftt.zdt.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.zdt.integration.common.json.WJsonObject;
import com.ibm.ftt.zdt.integration.connection.job.CreateConnnectionJob;
import com.ibm.ftt.zdt.integration.connection.util.ConnectionUtil;
import com.ibm.ftt.zdt.integration.model.ApplicationImage;
import com.ibm.ftt.zdt.integration.model.TargetSystem;
import com.ibm.ftt.zdt.integration.model.ZDTInfo;
import com.ibm.ftt.zdt.integration.model.ZDTInfoManager;
import com.ibm.ftt.zdt.integration.wizards.ResumeTestEnvAction;

import standin.zdt.TestEnvironmentServerStandIn;

/**
 * In the running IDE: the provisioning steps of the wizard against the REST server's stand-in (version 14): the
 * server's images are read, a Linux target is defined on it, the image is provisioned there (the stand-in records
 * the request) and the z/OS connection named for the image is made. The target is given its properties here
 * (TargetPropertiesIdeTest fetches them over the target's SSH connection).
 */
public class ZdtProvisionIdeTest {

	private TestEnvironmentServerStandIn server;
	private IHost created;

	@AfterEach
	public void stop() {
		// stop() runs after each test. The connection a test made is deleted because the RSE
		// registry is shared by every IDE test of the run.
		server.stop();
		if (created != null)
			RSECorePlugin.getTheSystemRegistry().deleteHost(created);
	}

	@Test
	public void provisioningAnImageIsRecordedByTheServerAndMakesAZosConnectionNamedForIt() throws Exception {
		server = new TestEnvironmentServerStandIn(0, "ibmuser", "sys1", "14.0.0");
		server.addImage("{\"name\":\"ZDTIMG1\",\"image-list\":[{\"uuid\":\"img-1\",\"name\":\"ZDTIMG1\",\"description\":\"base\"}]}");
		ZDTInfo info = new ZDTInfo();
		info.setConnInfo(server.getUrl(), "ibmuser", "sys1");
		info.load();
		TargetSystem target = new TargetSystem("linux1", "linux1.example", 22, "root", "secret");
		info.createTarget(target);
		assertNotNull(target.getUUID());
		// Loaded again so that the target just created on the server is among the available
		// targets.
		info.load();
		assertEquals(1, info.getAvailableTargetEnvList().size());

		// With one image added, key "0" is that image.
		WJsonObject deployment = (WJsonObject) info.getDeploymentList().get("0");
		ApplicationImage image = new ApplicationImage(deployment, info.getTargetHostToUUIDMappings(), info.getVersion());
		info.setSelectedDeployment(image);
		target.setCPU(2);
		target.setRAM(4);
		target.setDeployDir("/home/ibmsys1");
		info.authenticateOnTarget(target);
		// The test sets no device address, so the a80 checked below is not taken from the target
		// here.
		info.requestDeploy14(target);

		List<String> requests = server.getProvisionRequests();
		assertEquals(1, requests.size());
		WJsonObject request = WJsonObject.parse(requests.get(0));
		assertEquals(target.getUUID(), request.getString("general.target-uuid"));
		assertEquals("img-1", request.getString("general.image-uuid"));
		assertEquals("a80", request.getString("ipl.device-address"));

		CreateConnnectionJob job = new CreateConnnectionJob(info.getSelectedAppImageName(), target.getHostName(), "4035", "provisioned");
		// The job runs on its own thread; join() waits for it so that the registry lookup below
		// sees the new connection.
		job.schedule();
		job.join();
		// The connection is found by its alias, the image name. It is kept in created before any
		// assertion, so stop() deletes it even when one fails.
		for (IHost host : RSECorePlugin.getTheSystemRegistry().getHosts())
			if ("ZDTIMG1".equals(host.getAliasName()))
				created = host;
		assertNotNull(created);
		assertEquals("linux1.example", created.getHostName());
		assertTrue(job.getResult().isOK());
	}

	@Test
	public void resumeOnAHostSelectedInTheViewRedeploysTheEnabledTargets() throws Exception {
		server = new TestEnvironmentServerStandIn(0, "ibmuser", "sys1", "14.0.0");
		server.addImage("{\"name\":\"ZDTIMG3\",\"image-list\":[{\"uuid\":\"img-3\",\"name\":\"ZDTIMG3\",\"description\":\"base\"}]}");
		// The shared ZDTInfo is reset first so that state left by other IDE tests does not carry
		// over; finally resets it again.
		ZDTInfo info = ZDTInfoManager.getZDTInfo();
		info.reset();
		info.setConnInfo(server.getUrl(), "ibmuser", "sys1");
		try {
			info.load();
			TargetSystem target = new TargetSystem("linux3", "linux3.example", 22, "root", "secret");
			info.createTarget(target);
			info.setSelectedDeployment(new ApplicationImage((WJsonObject) info.getDeploymentList().get("0"),
					info.getTargetHostToUUIDMappings(), info.getVersion()));
			target.setEnabled(true);
			// Kept in created so that stop() deletes this SSH connection.
			created = ConnectionUtil.findOrCreateHostFor(target, ConnectionUtil.SSHTYPE);
			info.getTargetSystems().add(target);

			ResumeTestEnvAction resume = new ResumeTestEnvAction();
			// The selection is the target's host connection, as if picked in the view.
			resume.selectionChanged(null, new StructuredSelection(created));
			resume.run(null);
			assertEquals(1, server.getProvisionRequests().size());
		} finally {
			info.reset();
			info.setConnInfo("", "", "");
		}
	}
}
