package com.ibm.ftt.rse.mvs.client.ui.views.search.ispf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.SystemSearchString;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteSearchResult;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteSearchResultsContentsType;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.search.IMvsSearchConstants;
import com.ibm.ftt.rse.mvs.client.ui.search.MVSSearchQueryData;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsSystemSearchResultSet;

/**
 * In the running IDE: the batch search of a data set by the host's compare utility (one ISRSUPC job on the JES
 * stand-in) for DISPLAY in IBMUSER.COBOL lists the member HELLO with the line that holds it, not BYE.
 */
public class ISPFSearchForJobIdeTest {

	@Test
	public void compareUtilityJobListsTheMemberAndItsLine() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-ispfsearch").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			File hello = new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl");
			hello.getParentFile().mkdirs();
			Files.writeString(hello.toPath(), "       PROCEDURE DIVISION.\n           DISPLAY 'HELLO'.\n");
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.COBOL/BYE.cbl").toPath(), "       STOP RUN.\n");
			String name = "ispf" + System.nanoTime();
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
				// The physical system is looked up by the same name the host was created with.
				IOSImage system = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
				// MVSSearchQueryData reads the data set and the detailed query from these keys.
				// The query searches for the same DISPLAY as the search string below.
				DialogSettings settings = new DialogSettings("ispf");
				settings.put("ISPFSearchDSNText", "IBMUSER.COBOL");
				settings.put("ISPFDetailedQuery", "SRCHFOR 'DISPLAY'");
				MVSSearchQueryData queryData = new MVSSearchQueryData(settings);
				queryData.setSubSystem(mvs);
				MvsSystemSearchResultSet resultSet = new MvsSystemSearchResultSet();
				resultSet.setSearchMode(IMvsSearchConstants.SearchMode.CONTENT);
				SystemSearchString text = new SystemSearchString("DISPLAY", false, false, "IBMUSER.COBOL", false, false, false);
				ISPFSearchForJob job = new ISPFSearchForJob("ispf", resultSet, text, queryData, system);
				// join returns only after the job has ended, so the result set can be read without
				// polling. No view is involved.
				job.schedule();
				job.join();

				List<String> found = new ArrayList<String>();
				// Each result is a member, and its matching lines are fetched with the same search
				// text.
				for (Object result : resultSet.getAllResults()) {
					MVSFileResource member = (MVSFileResource) result;
					for (Object line : member.getContents(RemoteSearchResultsContentsType.getInstance(), "DISPLAY"))
						found.add(member.getName() + ":" + ((IRemoteSearchResult) line).getLine() + ":" + ((IRemoteSearchResult) line).getText());
				}
				assertEquals(List.of("HELLO.cbl:2:           DISPLAY 'HELLO'."), found);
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
