package com.ibm.ftt.core;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.internal.registry.RegistryProviderFactory;
import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

/**
 * An extension registry outside OSGi, made the default one (so Platform.getExtensionRegistry() returns it),
 * holding the descriptors of the plug-ins under plugins/ that a test loads and the contributions it adds.
 */
public class TestExtensionRegistry implements AutoCloseable {

	private final Object token = new Object();
	private final IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);

	public TestExtensionRegistry() throws Exception {
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
	}

	/** Loads plugins/<id>/plugin.xml as the contribution of plug-in id. */
	public TestExtensionRegistry descriptor(String id) throws Exception {
		try (InputStream in = new FileInputStream("plugins/" + id + "/plugin.xml")) {
			add(id, in);
		}
		return this;
	}

	/** Adds the extensions of a test plug-in, given as the inside of its plugin.xml. */
	public TestExtensionRegistry contribution(String id, String extensions) {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><plugin>" + extensions + "</plugin>";
		add(id, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		return this;
	}

	private void add(String id, InputStream in) {
		if (!registry.addContribution(in, ContributorFactorySimple.createContributor(id), false, id, null, token)) {
			throw new IllegalStateException("contribution of " + id + " not added");
		}
	}

	@Override
	public void close() {
		RegistryProviderFactory.releaseDefault();
		registry.stop(token);
	}
}
