package testsupport;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.SubSystemConfiguration;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;

import com.ibm.ftt.common.tracing.TestTrace;
import com.ibm.ftt.configurations.cache.ConfigurationCacheManager;
import com.ibm.ftt.configurations.extensionpoints.Activator;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;

/**
 * The configuration plug-ins outside OSGi, joined as the IDE joins them: the descriptor bundles' contributions in
 * the test registry, the z/OS stand-in folder as the host, a connection to it through the in-process DataStore, and
 * the cache project (which needs a workspace) as a folder with its persistent properties in memory.
 */
public final class ConfigurationsTestHost {

	public static final String USER = "IBMUSER";

	public final File hostFolder;
	public final File projectFolder;
	public final FileServiceSubSystem subSystem;

	/**
	 * @param root an empty folder for the host and the cache project
	 * @param alias the connection name, a new one for each test
	 */
	public ConfigurationsTestHost(File root, String alias) throws Exception {
		TestTrace.open();
		hostFolder = new File(root, "host");
		projectFolder = new File(root, "RemoteConfigurationFiles");
		System.setProperty("zos.standin.dir", hostFolder.getPath());
		// The password here is the one set on the connector service below.
		write("users/" + USER + ".properties", "password=secret\n");
		new Activator();
		TestRegistry.with("com.ibm.ftt.configurations.extensionpoints", com.ibm.ftt.project.extensions.Activator.PLUGIN_ID,
				"org.eclipse.rse.core");
		// the configurations core's contributions, taken out again by close()
		contribute(new String(java.nio.file.Files.readAllBytes(Paths.get("plugins", "com.ibm.ftt.configurations.core", "plugin.xml")),
				StandardCharsets.UTF_8));
		setProject(projectFolder);
		// systemTypeIds ties this files configuration to SYSTEM_TYPE, so a host of that type gets
		// this subsystem. The cast of getSubSystems()[0] below expects it first.
		contribute("<?xml version=\"1.0\"?><plugin><extension point=\"org.eclipse.rse.core.subsystemConfigurations\">"
				+ "<configuration id=\"configurations.test.files\" class=\"" + Files.class.getName() + "\" systemTypeIds=\"" + SYSTEM_TYPE.getId() + "\"/>"
				+ "</extension></plugin>");
		IHost host = RSECorePlugin.getTheSystemRegistry().createHost(SYSTEM_TYPE, alias, "localhost", USER);
		subSystem = (FileServiceSubSystem) host.getSubSystems()[0];
		subSystem.getConnectorService().setPassword(USER, "secret");
		subSystem.getConnectorService().connect(null);
	}

	/**
	 * Adds a contribution (plugin.xml text) for this test only, and loads the configuration registry's extension
	 * maps again.
	 */
	public void contribute(String pluginXml) throws Exception {
		TestRegistry.contribute(CONTRIBUTOR, pluginXml);
		// The configuration registry loads its extension maps once per session, so without the
		// reset a new contribution goes unseen.
		resetRegistry();
	}

	/** Takes this test's contributions out of the test registry, and disconnects. */
	public void close() throws Exception {
		IExtensionRegistry registry = TestRegistry.with();
		// Only this contributor's extensions are removed; the descriptor bundles' contributions
		// stay for the whole run.
		for (IExtension extension : registry.getExtensions(ContributorFactorySimple.createContributor(CONTRIBUTOR)))
			registry.removeExtension(extension, null);
		resetRegistry();
		subSystem.getConnectorService().disconnect(null);
	}

	/**
	 * Every instance uses this one name, so close() removes the contributions made through any
	 * instance.
	 */
	private static final String CONTRIBUTOR = "configurations.core.test.contributions";

	/** A system type of these tests' connections only. */
	private static final IRSESystemType SYSTEM_TYPE = new IRSESystemType() {
		public String getId() {
			return "configurations.test.system";
		}

		public String getLabel() {
			return getId();
		}

		public boolean isEnabled() {
			return true;
		}

		public boolean isLocal() {
			return false;
		}
	};

	/** The files subsystem of a connection, reaching its host through DStore, as the IDE makes it. */
	public static class Files extends SubSystemConfiguration {
		public ISubSystem createSubSystemInternal(IHost host) {
			// Each call makes a new DStore connector service for the host.
			return new FileServiceSubSystem(host, getConnectorService(host));
		}

		public IConnectorService getConnectorService(IHost host) {
			return new DStoreConnectorService(host);
		}
	}

	/** Writes a file of the host folder, in UTF-8. */
	public File write(String path, String text) throws IOException {
		return write(path, text, "UTF-8");
	}

	/** Writes a file of the host folder in the encoding given. */
	public File write(String path, String text, String encoding) throws IOException {
		File file = new File(hostFolder, path);
		// Missing folders are created, and an existing file is overwritten.
		file.getParentFile().mkdirs();
		// An encoding name that Java does not know throws here.
		java.nio.file.Files.write(file.toPath(), text.getBytes(Charset.forName(encoding)));
		return file;
	}

	/** The extension maps and the instance cache of the configuration registry are loaded once per session. */
	public static void resetRegistry() throws Exception {
		for (String name : new String[] { "configurationFile", "configurationStore", "configurationExportWizard",
				"eclipsePreferencesPostprocess", "configurationAccessControl", "configurationListener" }) {
			Field f = ConfigurationClassRegistry.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
		Field f = ConfigurationClassRegistry.class.getDeclaredField("configurationFileSystem");
		f.setAccessible(true);
		((Map<?, ?>) f.get(null)).clear();
	}

	/** The cache project: a folder, with persistent properties kept in memory. */
	private static void setProject(File folder) throws Exception {
		folder.mkdirs();
		Map<QualifiedName, String> properties = new HashMap<>();
		// Any IProject method not listed throws UnsupportedOperationException, so code needing
		// more of the project fails loudly.
		IProject project = (IProject) Proxy.newProxyInstance(IProject.class.getClassLoader(), new Class<?>[] { IProject.class },
				(p, m, a) -> {
					switch (m.getName()) {
					case "exists": case "isOpen": return true;
					case "getName": return folder.getName();
					case "getLocation": return new Path(folder.getAbsolutePath());
					// Properties live in this map only and are lost when setProject is called
					// again.
					case "getPersistentProperty": return properties.get(a[0]);
					case "setPersistentProperty": properties.put((QualifiedName) a[0], (String) a[1]); return null;
					case "getWorkspace": return null;
					// Identity equals and hashCode let the proxy serve as a map or set key.
					case "hashCode": return System.identityHashCode(p);
					case "equals": return p == a[0];
					default: throw new UnsupportedOperationException(m.getName());
					}
				});
		Field f = ConfigurationCacheManager.class.getDeclaredField("project");
		f.setAccessible(true);
		// Replaces the cache manager's static project for everything that runs later in the same
		// JVM.
		f.set(null, project);
	}
}
