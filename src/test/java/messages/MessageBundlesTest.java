package messages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.osgi.util.NLS;
import org.junit.jupiter.api.Test;

/**
 * Every built message bundle class (one that hands itself to NLS.initializeMessages) finds a text for each of
 * its message fields; NLS fills a field that has no text with a "NLS missing message" marker.
 */
class MessageBundlesTest {

	@Test
	void everyMessageFieldHasText() throws Exception {
		Path classes = Paths.get("target/classes");
		List<String> bundles = new ArrayList<>();
		try (Stream<Path> files = Files.walk(classes)) {
			for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
				// ISO-8859-1 maps every byte to one char, so class names in the constant pool can
				// be searched as text.
				String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
				if (bytes.contains("org/eclipse/osgi/util/NLS") && bytes.contains("initializeMessages")) {
					String name = classes.relativize(file).toString();
					// Drops ".class" (six chars). Both separators are replaced so this works on
					// Windows and Unix.
					bundles.add(name.substring(0, name.length() - 6).replace('/', '.').replace('\\', '.'));
				}
			}
		}
		// An empty list means the scan found nothing, which would otherwise pass.
		assertFalse(bundles.isEmpty());
		List<String> missing = new ArrayList<>();
		for (String name : bundles) {
			// Initialized, so the static initializer calls NLS.initializeMessages and fills the
			// fields.
			Class<?> bundle = Class.forName(name, true, getClass().getClassLoader());
			for (Field field : bundle.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (field.getType() == String.class && Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers)
						&& !Modifier.isFinal(modifiers)) {
					Object text = field.get(null);
					if (text == null || ((String) text).startsWith("NLS missing message"))
						missing.add(name + "." + field.getName());
				}
			}
		}
		assertEquals(List.of(), missing);
	}
}
