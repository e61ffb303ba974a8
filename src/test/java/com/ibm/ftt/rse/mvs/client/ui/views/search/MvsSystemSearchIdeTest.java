package com.ibm.ftt.rse.mvs.client.ui.views.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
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
import com.ibm.ftt.rse.mvs.client.ui.search.MvsSearchResultsChangeListener;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsSystemSearchResultSet;

/**
 * In the running IDE: a remote search (the search job of the search page) shown in the MVS search results view lists
 * the member HELLO, and under it the line that holds DISPLAY. Also: a remote search of the MVS files subsystem for DISPLAY in the data sets IBMUSER.* runs on the
 * host (the MVS miner stand-in searches the members under mvs/) and its results list the member HELLO with the line
 * that holds the text; a member without the text is not listed.
 */
public class MvsSystemSearchIdeTest {

	@Test
	public void resultsViewShowsTheMemberAndItsLine() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-searchview").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		// the Remote Systems adapter of data sets and members shows a found member's lines; where it is not there, a
		// plain one stands in for this test
		IAdapterFactory fallback = null;
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			File hello = new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl");
			hello.getParentFile().mkdirs();
			Files.writeString(hello.toPath(), "       PROCEDURE DIVISION.\n           DISPLAY 'HELLO'.\n");
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "view" + System.nanoTime(), "localhost", "IBMUSER");
			MVSFileSubSystem mvs = null;
			for (ISubSystem subSystem : host.getSubSystems())
				if (subSystem instanceof MVSFileSubSystem)
					mvs = (MVSFileSubSystem) subSystem;
			if (!Platform.getAdapterManager().hasAdapter(new MVSFileResource(mvs), ISystemViewElementAdapter.class.getName())) {
				fallback = new IAdapterFactory() {
					public <T> T getAdapter(Object adaptable, Class<T> type) {
						return type.cast(new ISystemViewElementAdapter() {
							public String getAbsoluteName(Object element) {
								return ((MVSFileResource) element).getAbsolutePath();
							}

							public String getText(Object element) {
								return ((MVSFileResource) element).getName();
							}

							public Object[] getChildren(Object element, org.eclipse.core.runtime.IProgressMonitor monitor) {
								return ((MVSFileResource) element).getContents(RemoteSearchResultsContentsType.getInstance(), "DISPLAY");
							}
						});
					}

					public Class<?>[] getAdapterList() {
						return new Class<?>[] { ISystemViewElementAdapter.class };
					}
				};
				Platform.getAdapterManager().registerAdapters(fallback, MVSFileResource.class);
			}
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
				Display display = PlatformUI.getWorkbench().getDisplay();
				MvsSystemSearchViewPart[] part = new MvsSystemSearchViewPart[1];
				display.syncExec(() -> {
					part[0] = MvsSystemSearchUI.getInstance().showSearchResultView();
					part[0].addSearchResult(resultSet, false);
				});
				MvsSystemSearchActionJob job = new MvsSystemSearchActionJob("search", mvs, config, false, 1000, 999, 10000, 1000,
						new ArrayList<String>(), new ArrayList<String>(List.of("IBMUSER")), new MvsToPhysicalConnectorFactory(), false);
				job.schedule();
				job.join();
				List<String> shown = new ArrayList<String>();
				long end = System.currentTimeMillis() + 10000;
				while (shown.isEmpty() && System.currentTimeMillis() < end) {
					Thread.sleep(200);
					display.syncExec(() -> {
						MvsSystemSearchTableView view = part[0].getCurrentView();
						view.expandAll();
						for (TreeItem item : view.getTree().getItems()) {
							shown.add(item.getText());
							for (TreeItem line : item.getItems())
								shown.add("  " + line.getText());
						}
					});
				}
				assertEquals(2, shown.size(), "the member and its line: " + shown);
				assertTrue(shown.get(0).startsWith("HELLO"), shown.get(0));
				assertEquals("  DISPLAY 'HELLO'.", shown.get(1));
			} finally {
				PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
					org.eclipse.ui.IViewPart view = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
							.findView(MvsSystemSearchUI.SEARCH_RESULT_VIEW_ID);
					if (view != null)
						view.getSite().getPage().hideView(view);
				});
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			if (fallback != null)
				Platform.getAdapterManager().unregisterAdapters(fallback);
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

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
				assertEquals(List.of("HELLO.cbl:2:           DISPLAY 'HELLO'."), found);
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

	@Test
	public void aResultWhoseValueHoldsASeparatorEndsTheSearch() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-searchvalue").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			new File(hostFolder, "mvs/IBMUSER.COBOL").mkdirs();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "value" + System.nanoTime(), "localhost", "IBMUSER");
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
				// the host's answer: the search is done and found HELLO, whose value is a path
				DataStore store = ((DStoreConnectorService) connector).getDataStore();
				DataElement status = store.createObject(null, "status", "done");
				store.createObject(status, "mvs.MemberObject", "HELLO", "").setAttribute(DE.A_VALUE, "IBMUSER.COBOL/HELLO");
				config.setStatusObject(status);
				new MvsSearchResultsChangeListener(null, config, mvs, false, false, false, 1000, 999, 10000, 1000, 999,
						new ArrayList<String>(), new ArrayList<String>(List.of("IBMUSER")), new MvsToPhysicalConnectorFactory(), new NullProgressMonitor(), 1000);
				assertEquals(1, config.getStatus(), "the search ended");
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
