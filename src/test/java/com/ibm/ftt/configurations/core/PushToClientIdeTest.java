package com.ibm.ftt.configurations.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE: connecting a z/OS connection to the stand-in host (a temporary folder) checks the host's
 * push-to-client configuration (uss/etc/configurations/pushtoclient.properties names the folder of the key mapping)
 * and downloads the host's system file mappings, which the MVS file system then loads. The host's key mapping
 * does not offer the update to the user (updateEnabled="false"), so no confirmation dialog is asked.
 */
public class PushToClientIdeTest {

	@Test
	public void theHostsSystemMappingIsDownloadedOnConnect() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-ptc").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			write(hostFolder, "users/IBMUSER.properties", "password=secret\n", "UTF-8");
			write(hostFolder, "uss/etc/configurations/pushtoclient.properties", "config.enabled=true\nconfig.folder=/var/ptc\n", "IBM-1047");
			write(hostFolder, "uss/var/ptc/keymapping.xml", "<keymapping><file configurationFileId=\"com.ibm.ftt.resources.zos.mapping.genericmapping\""
					+ " StoreId=\"com.ibm.ftt.configurations.USS\" containerPath=\"mappings\" fileMask=\"zossys.xml\" updateEnabled=\"false\"/></keymapping>", "UTF-8");
			write(hostFolder, "uss/var/ptc/mappings/zossys.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ffs-system>\n  <system>\n"
					+ "    <default-host-codepage>IBM-1141</default-host-codepage>\n    <default-local-codepage>UTF-8</default-local-codepage>\n"
					+ "  </system>\n</ffs-system>\n", "UTF-8");

			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "ptc" + System.nanoTime(), "localhost", "IBMUSER");
			MVSFileSubSystem mvs = null;
			for (ISubSystem subSystem : host.getSubSystems())
				if (subSystem instanceof MVSFileSubSystem)
					mvs = (MVSFileSubSystem) subSystem;
			assertNotNull(mvs);
			IConnectorService connector = mvs.getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				assertEquals("IBM-1141", mvs.getFileSystem().getMappingRoot().getDefaultHostCodePage(), "the host's system mapping is loaded");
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

	private static File write(File root, String path, String text, String encoding) throws Exception {
		File file = new File(root, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(Charset.forName(encoding)));
		return file;
	}
}
