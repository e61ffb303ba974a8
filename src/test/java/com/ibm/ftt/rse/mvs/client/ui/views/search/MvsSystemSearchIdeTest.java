package com.ibm.ftt.rse.mvs.client.ui.views.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.SystemSearchString;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteSearchResult;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteSearchResultsContentsType;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.search.IMvsSearchConstants;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsSearchResultConfigurationImpl;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsSystemSearchResultSet;

/**
 * In the running IDE: a remote search of the MVS files subsystem for DISPLAY in the data sets IBMUSER.* runs on the
 * host (the MVS miner stand-in searches the members under mvs/) and its results list the member HELLO with the line
 * that holds the text; a member without the text is not listed.
 */
public class MvsSystemSearchIdeTest {

	@Test
	public void searchListsTheMemberAndItsLine() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-search").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			File hello = new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl");
			hello.getParentFile().mkdirs();
			Files.writeString(hello.toPath(), "       PROCEDURE DIVISION.\n           DISPLAY 'HELLO'.\n           STOP RUN.\n");
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.COBOL/BYE.cbl").toPath(), "       STOP RUN.\n");

			String name = "search" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			MVSFileSubSystem mvs = null;
			for (ISubSystem subSystem : host.getSubSystems())
				if (subSystem instanceof MVSFileSubSystem)
					mvs = (MVSFileSubSystem) subSystem;
			IConnectorService connector = mvs.getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				MvsSystemSearchResultSet resultSet = new MvsSystemSearchResultSet();
				resultSet.setSearchMode(IMvsSearchConstants.SearchMode.CONTENT);
				Vector<Object> targets = new Vector<Object>();
				targets.add(mvs);
				SystemSearchString text = new SystemSearchString("DISPLAY", false, false, "IBMUSER.*", false, false, false);
				MvsSearchResultConfigurationImpl config = new MvsSearchResultConfigurationImpl(resultSet, targets, mvs, text);
				config.setSearchType(IMvsSearchConstants.SearchType.MEMBER);
				resultSet.addSearchConfiguration(config);
				mvs.search(config, false, false, 1000, 999, 10000, 1000, 999, new ArrayList<String>(), new ArrayList<String>(List.of("IBMUSER")),
						new MvsToPhysicalConnectorFactory(), false, new NullProgressMonitor(), 1000);

				List<String> found = new ArrayList<String>();
				for (Object result : config.getResults()) {
					MVSFileResource member = (MVSFileResource) result;
					for (Object line : member.getContents(RemoteSearchResultsContentsType.getInstance(), "DISPLAY"))
						found.add(member.getName() + ":" + ((IRemoteSearchResult) line).getLine() + ":" + ((IRemoteSearchResult) line).getText());
				}
				assertEquals(List.of("HELLO:2:           DISPLAY 'HELLO'."), found);
				assertTrue(config.getStatus() == 1, "the search ended");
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
}
