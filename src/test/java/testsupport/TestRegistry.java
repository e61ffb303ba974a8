package testsupport;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

/**
 * The one extension registry of a test run outside OSGi, filled from the descriptor bundles' plugin.xml files.
 */
public final class TestRegistry {

	private static IExtensionRegistry registry;
	private static final Set<String> added = new HashSet<>();

	private TestRegistry() {
	}

	/** The default registry, with plugins/<id>/plugin.xml of each id given added once. */
	public static synchronized IExtensionRegistry with(String... pluginIds) throws Exception {
		// Made once, because the platform refuses to set a second default registry provider.
		if (registry == null) {
			registry = RegistryFactory.createRegistry(null, null, null);
			RegistryFactory.setDefaultRegistryProvider(() -> registry);
		}
		for (String id : pluginIds) {
			// add gives false for an id already contributed, so repeated calls do not add a
			// plugin.xml twice.
			if (added.add(id)) {
				try (InputStream in = Files.newInputStream(Paths.get("plugins", id, "plugin.xml"))) {
					registry.addContribution(in, ContributorFactorySimple.createContributor(id), false, id, null, null);
				}
			}
		}
		return registry;
	}

	/** Adds a contribution written in plugin.xml form, as the plug-in named. */
	public static void contribute(String contributor, String pluginXml) throws Exception {
		// with() with no ids only makes sure the registry exists.
		with().addContribution(new ByteArrayInputStream(pluginXml.getBytes(StandardCharsets.UTF_8)),
				ContributorFactorySimple.createContributor(contributor), false, contributor, null, null);
	}
}
