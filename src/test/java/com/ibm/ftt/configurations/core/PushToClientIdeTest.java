package com.ibm.ftt.configurations.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.configurations.cache.ConfigurationCacheManager;
import com.ibm.ftt.configurations.pushtoclient.dailog.PushtoclientConfirmationDialog;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.impl.PropertyGroupPersistence;
import com.ibm.ftt.properties.model.propertyset.PropertySet;
import com.ibm.ftt.properties.model.propertyset.PropertySets;
import com.ibm.ftt.properties.model.propertyset.PropertysetFactory;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE, connecting a z/OS connection to the stand-in host (a temporary folder) checks the host's
 * push-to-client configuration: uss/etc/configurations/pushtoclient.properties names the folder of the key mapping,
 * which names the host folder of each configuration file. Files whose updates the key mapping does not offer
 * (updateEnabled="false") are taken without asking; otherwise the user confirms the updates, and the listeners of
 * the accepted files apply them.
 */
public class PushToClientIdeTest {

	private File hostFolder;
	private String oldFolder;
	private String oldPrimary;
	private String oldTabWidth;
	private java.util.Set<java.nio.file.Path> cached;

	@BeforeEach
	public void setUp() throws Exception {
		hostFolder = Files.createTempDirectory("zos-ptc").toFile();
		// setProperty returns the previous value, which tearDown puts back.
		oldFolder = System.setProperty("zos.standin.dir", hostFolder.getPath());
		// The primary system and the tab width are saved because the host's files change both, and
		// tearDown restores them.
		oldPrimary = ConfigurationUtils.getPrimarySystemName();
		oldTabWidth = InstanceScope.INSTANCE.getNode("org.eclipse.ui.editors").get("tabWidth", null);
		// This snapshot lets tearDown delete only the cached files this test added.
		cached = cachedFiles();
		// The password matches the one connect gives the connector.
		write("users/IBMUSER.properties", "password=secret\n", "UTF-8");
		// The file is written in IBM-1047, as the host's USS file is read. config.folder=/var/ptc
		// resolves under uss/var/ptc. primary.system=true is why tearDown resets the primary
		// system.
		write("uss/etc/configurations/pushtoclient.properties", "config.enabled=true\nconfig.folder=/var/ptc\nprimary.system=true\n", "IBM-1047");
	}

	@AfterEach
	public void tearDown() throws Exception {
		if (oldFolder == null)
			System.clearProperty("zos.standin.dir");
		else
			System.setProperty("zos.standin.dir", oldFolder);
		// the host named itself the primary system (localhost, every stand-in connection's host name): no longer
		ConfigurationCacheManager.getProject().setPersistentProperty(new QualifiedName("com.ibm.ftt.configurations.core", "PrimarySystem:"), oldPrimary);
		// An unset preference is removed rather than stored as null.
		if (oldTabWidth == null)
			InstanceScope.INSTANCE.getNode("org.eclipse.ui.editors").remove("tabWidth");
		else
			InstanceScope.INSTANCE.getNode("org.eclipse.ui.editors").put("tabWidth", oldTabWidth);
		// the host's accepted files leave the local cache: they would be every later stand-in connection's
		for (java.nio.file.Path file : cachedFiles())
			if (!cached.contains(file))
				Files.delete(file);
	}

	/** The host files in the local cache of configuration files (not the connections' client copies). */
	private static java.util.Set<java.nio.file.Path> cachedFiles() throws Exception {
		try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(ConfigurationCacheManager.getProject().getLocation().toFile().toPath())) {
			// Paths containing /client/ (the connections' copies) and hidden entries such as
			// /.project are left out.
			return files.filter(file -> Files.isRegularFile(file) && !file.toString().contains("/client/") && !file.toString().contains("/."))
					.collect(java.util.stream.Collectors.toSet());
		}
	}

	@Test
	public void theHostsSystemMappingIsDownloadedOnConnect() throws Exception {
		keyMapping("<file configurationFileId=\"com.ibm.ftt.resources.zos.mapping.genericmapping\" StoreId=\"com.ibm.ftt.configurations.USS\""
				+ " containerPath=\"mappings\" fileMask=\"zossys.xml\" updateEnabled=\"false\"/>");
		write("uss/var/ptc/mappings/zossys.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ffs-system>\n  <system>\n"
				+ "    <default-host-codepage>IBM-1141</default-host-codepage>\n    <default-local-codepage>UTF-8</default-local-codepage>\n"
				+ "  </system>\n</ffs-system>\n", "UTF-8");
		MVSFileSubSystem mvs = connect(false);
		try {
			assertEquals("IBM-1141", mvs.getFileSystem().getMappingRoot().getDefaultHostCodePage(), "the host's system mapping is loaded");
		} finally {
			mvs.getConnectorService().disconnect(new NullProgressMonitor());
		}
	}

	@Test
	public void acceptedPropertyGroupsOfTheHostBecomeTheConnectionsGroups() throws Exception {
		keyMapping("<file configurationFileId=\"com.ibm.ftt.properties.propertygroups\" StoreId=\"com.ibm.ftt.configurations.USS\""
				+ " containerPath=\"groups\" fileMask=\"propertygroups.xml\"/>");
		PropertySets sets = PropertysetFactory.eINSTANCE.createPropertySets();
		PropertySet set = PropertysetFactory.eINSTANCE.createPropertySet();
		set.setName("HOSTGROUP");
		sets.getPropertySets().add(set);
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		PropertyGroupPersistence.savePropertyGroups(sets, xml);
		write("uss/var/ptc/groups/propertygroups.xml", xml.toString("UTF-8"), "UTF-8");

		MVSFileSubSystem mvs = connect(true);
		try {
			List<String> groups = new ArrayList<String>();
			for (IPropertyGroup group : ZOSPropertyGroupManager.getZOSPropertyGroupManager().getPropertyGroupContainer(mvs.getHostAliasName())
					.getPropertyGroups())
				groups.add(group.getName());
			assertTrue(groups.contains("HOSTGROUP"), "the connection's property groups: " + groups);
		} finally {
			mvs.getConnectorService().disconnect(new NullProgressMonitor());
		}
	}

	@Test
	public void anAcceptedPreferenceFileChangesThePreference() throws Exception {
		keyMapping("<file configurationFileId=\"com.ibm.ftt.configurations.EclipsePreferences\" StoreId=\"com.ibm.ftt.configurations.USS\""
				+ " containerPath=\"prefs\" fileMask=\"*.pref\"/>");
		// Preference files are read in the host encoding, like pushtoclient.properties.
		write("uss/var/ptc/prefs/org.eclipse.ui.editors.pref", "tabWidth=7\n", "IBM-1047");

		MVSFileSubSystem mvs = connect(true);
		try {
			assertEquals("7", InstanceScope.INSTANCE.getNode("org.eclipse.ui.editors").get("tabWidth", null));
		} finally {
			mvs.getConnectorService().disconnect(new NullProgressMonitor());
		}
	}

	@Test
	public void anAcceptedDatabaseProfilesFileCreatesTheProfileItNames() throws Exception {
		keyMapping("<file configurationFileId=\"com.ibm.ftt.database.configurations.databaseconfigurationfile\""
				+ " StoreId=\"com.ibm.ftt.configurations.USS\" containerPath=\"db\" fileMask=\"dbprofiles.xml\"/>");
		// A unique profile name, deleted after the check, keeps repeated runs from finding an
		// older profile.
		String name = "PG" + System.nanoTime();
		write("uss/var/ptc/db/dbprofiles.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<ZIDEDBPROFILES VERSION=\"1.0\"><PROFILELIST>"
				+ "<PROFILE><PROFILENAME>" + name + "</PROFILENAME><URL>jdbc:postgresql://localhost:5433/zosdb</URL>"
				+ "<DRIVERCLASS>org.postgresql.Driver</DRIVERCLASS><USERNAME>IBMUSER</USERNAME><VENDOR>DB2 UDB zSeries</VENDOR>"
				+ "</PROFILE></PROFILELIST></ZIDEDBPROFILES>\n", "UTF-8");
		MVSFileSubSystem mvs = connect(true);
		try {
			org.eclipse.datatools.connectivity.IConnectionProfile profile = org.eclipse.datatools.connectivity.ProfileManager.getInstance()
					.getProfileByName(name);
			assertNotNull(profile, "the profile the host's file names");
			assertEquals("jdbc:postgresql://localhost:5433/zosdb", profile.getBaseProperties().getProperty("org.eclipse.datatools.connectivity.db.URL"));
			org.eclipse.datatools.connectivity.ProfileManager.getInstance().deleteProfile(profile);
		} finally {
			mvs.getConnectorService().disconnect(new NullProgressMonitor());
		}
	}

	/** Connects a new z/OS connection to the host, accepting the offered updates when asked to. */
	private MVSFileSubSystem connect(boolean accept) throws Exception {
		// Each call creates a new connection with a unique name. The host name stays localhost,
		// which is what the host answers for.
		IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
				RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "ptc" + System.nanoTime(), "localhost", "IBMUSER");
		MVSFileSubSystem mvs = null;
		for (ISubSystem subSystem : host.getSubSystems())
			if (subSystem instanceof MVSFileSubSystem)
				mvs = (MVSFileSubSystem) subSystem;
		assertNotNull(mvs);
		IConnectorService connector = mvs.getConnectorService();
		connector.setPassword("IBMUSER", "secret");
		Exception[] failure = new Exception[1];
		// connect blocks until the dialogs it opens are closed. It runs on its own thread while
		// this thread presses their buttons through the UI thread.
		Thread connecting = new Thread(() -> {
			try {
				connector.connect(new NullProgressMonitor());
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		connecting.start();
		Display display = PlatformUI.getWorkbench().getDisplay();
		boolean[] asked = new boolean[1];
		while (connecting.isAlive()) {
			// The 100 ms bound makes each pass look for newly opened dialogs at least that often.
			connecting.join(100);
			display.syncExec(() -> {
				// the confirmation of the updates, then the notice that they were downloaded
				for (Shell shell : display.getShells())
					if (shell.getData() != null && shell.getData().getClass().getPackage() == PushtoclientConfirmationDialog.class.getPackage()) {
						// The |= keeps "asked" true once the confirmation has been seen in any
						// pass.
						asked[0] |= shell.getData() instanceof PushtoclientConfirmationDialog;
						press(shell, IDialogConstants.OK_ID);
					}
			});
		}
		// A failure on the connecting thread is rethrown here so the test fails with it.
		if (failure[0] != null)
			throw failure[0];
		// accept only states whether a confirmation is expected. OK is pressed either way.
		assertEquals(accept, asked[0], "the user is asked to accept the updates");
		return mvs;
	}

	private static boolean press(Control control, int id) {
		// JFace dialog buttons carry their button id as data. The search is depth-first and stops
		// at the first match.
		if (control instanceof Button && Integer.valueOf(id).equals(control.getData())) {
			control.notifyListeners(SWT.Selection, new Event());
			return true;
		}
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				if (press(child, id))
					return true;
		return false;
	}

	private void keyMapping(String files) throws Exception {
		write("uss/var/ptc/keymapping.xml", "<keymapping>" + files + "</keymapping>", "UTF-8");
	}

	private File write(String path, String text, String encoding) throws Exception {
		File file = new File(hostFolder, path);
		file.getParentFile().mkdirs();
		// Each file is written in the encoding the host reads it with.
		Files.write(file.toPath(), text.getBytes(Charset.forName(encoding)));
		return file;
	}
}
