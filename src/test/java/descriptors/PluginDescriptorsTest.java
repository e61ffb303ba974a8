package descriptors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Manifest;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Every class that a descriptor bundle names (its activator, each class attribute of its plugin.xml) loads.
 */
class PluginDescriptorsTest {

	@Test
	void everyNamedClassLoads() throws Exception {
		List<String> failures = new ArrayList<>();
		// The path is relative to the working directory. Every entry of plugins must have a
		// META-INF/MANIFEST.MF, or the test stops with an exception.
		try (DirectoryStream<Path> plugins = Files.newDirectoryStream(Paths.get("plugins"))) {
			for (Path plugin : plugins) {
				List<String> names = new ArrayList<>();
				try (InputStream in = Files.newInputStream(plugin.resolve("META-INF/MANIFEST.MF"))) {
					String activator = new Manifest(in).getMainAttributes().getValue("Bundle-Activator");
					if (activator != null) names.add(activator.trim());
				}
				Path xml = plugin.resolve("plugin.xml");
				if (Files.exists(xml)) {
					NodeList all = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml.toFile())
							.getElementsByTagName("*");
					for (int i = 0; i < all.getLength(); i++) {
						String name = ((Element) all.item(i)).getAttribute("class");
						// The text after a colon is the extension's initialization data, not part
						// of the class name.
						if (!name.isEmpty()) names.add(name.split(":")[0].trim());
					}
				}
				for (String name : names) {
					try {
						// Not initialized, so static initializers do not run. LinkageError catches
						// classes whose dependencies fail to resolve.
						Class.forName(name, false, getClass().getClassLoader());
					} catch (ClassNotFoundException | LinkageError e) {
						failures.add(plugin.getFileName() + ": " + name + " (" + e + ")");
					}
				}
			}
		}
		assertEquals(List.of(), failures);
	}
}
