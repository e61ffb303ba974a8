package com.ibm.ftt.core.impl.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

import com.ibm.ftt.common.tracing.TestTrace;
import com.ibm.ftt.core.CorePlugin;

/**
 * The code pages of plugins/com.ibm.ftt.core/encoding.xml, read through the core plug-in's bundle as in the IDE.
 */
class CodepageUtilTest {

	/** Starts the core plug-in over a bundle whose entries are the files of its descriptor folder. */
	@BeforeAll
	static void startCorePlugin() throws Exception {
		// The trace is opened before the plug-in starts, so anything the start traces is written
		// somewhere.
		TestTrace.open();
		// This path is relative to the working directory, so the tests must run from the folder
		// that holds plugins/.
		File root = new File("plugins", CorePlugin.CORE_PLUGIN_ID);
		Bundle bundle = (Bundle) Proxy.newProxyInstance(CodepageUtilTest.class.getClassLoader(),
				new Class<?>[] { Bundle.class }, (p, m, a) -> {
					// getEntry maps a bundle path to the file of that name under the descriptor
					// folder. A missing file gives null, as an absent bundle entry does.
					if (m.getName().equals("getEntry")) {
						File entry = new File(root, (String) a[0]);
						return entry.exists() ? entry.toURI().toURL() : null;
					}
					if (m.getName().equals("getSymbolicName")) return CorePlugin.CORE_PLUGIN_ID;
					// Every other method returns the default of its return type. A proxy handler
					// that returns null for a primitive return type makes the call throw
					// NullPointerException.
					return m.getReturnType() == long.class ? 0L : m.getReturnType() == int.class ? 0
							: m.getReturnType() == boolean.class ? false : null;
				});
		// The context answers only getBundle. Everything else it is asked returns null.
		BundleContext context = (BundleContext) Proxy.newProxyInstance(CodepageUtilTest.class.getClassLoader(),
				new Class<?>[] { BundleContext.class }, (p, m, a) -> m.getName().equals("getBundle") ? bundle : null);
		// The code pages checked below are read through this fake bundle, so the plug-in must be
		// started before any test runs.
		new CorePlugin().start(context);
	}

	@Test
	void hostAndLocalEncodingsComeFromTheDataFile() {
		List<String> host = Arrays.asList(CodepageUtil.getHostEncodings());
		// IBM-037 comes first only if the list keeps the order of the data file.
		assertEquals("IBM-037", host.get(0), "file order is kept");
		assertTrue(host.containsAll(List.of("IBM-1047", "IBM-939", "UTF-8")));

		List<String> sosi = Arrays.asList(CodepageUtil.getSOSIEncodings());
		assertTrue(sosi.contains("IBM-939"));
		assertFalse(sosi.contains("IBM-037"));
		List<String> ebcdic = Arrays.asList(CodepageUtil.getEBCDICEncodings());
		assertTrue(ebcdic.contains("IBM-939"), "a DBCS code page is EBCDIC too");
		assertFalse(ebcdic.contains("ISO8859-1"));

		assertTrue(CodepageUtil.isSOSIEncoding("IBM-930"));
		assertFalse(CodepageUtil.isSOSIEncoding("IBM-1047"));
		assertFalse(CodepageUtil.isEBCDICEncoding("UTF-8"));
		// An unknown name is neither SOSI nor EBCDIC rather than an error.
		assertFalse(CodepageUtil.isEBCDICEncoding("IBM-99999"), "unknown");
		assertFalse(CodepageUtil.isSOSIEncoding("ibm-930"), "names match case-sensitively");

		assertTrue(Arrays.asList(CodepageUtil.getLocalEncodings()).containsAll(List.of("UTF-8", "Cp1252")));
		assertEquals("Cp1252", CodepageUtil.getTextFileEncoding("Cp1252"));
		assertEquals("x-unknown", CodepageUtil.getTextFileEncoding("x-unknown"), "an unknown name maps to itself");
		assertEquals("ABC", CodepageUtil.convert("IBM-037", "ABC"), "no conversions declared");

		// the older copy of the package reads the same file
		assertArrayEquals(CodepageUtil.getHostEncodings(), com.ibm.ftt.core.utils.CodepageUtil.getHostEncodings());
	}

	@Test
	void everyHostCodePageIsValidAndNationalVariantsAreCollected() {
		for (String encoding : CodepageUtil.getHostEncodings()) {
			// Each host name is first mapped to its Java name, for example IBM-1047 to Cp1047, and
			// only then validated.
			assertTrue(CodepageValidator.isValidEncoding(CodepageValidator.getCodepage(encoding)), encoding);
		}
		assertEquals("Cp1047", CodepageValidator.getCodepage("IBM-1047"));
		assertFalse(CodepageValidator.isValidEncoding(CodepageValidator.getCodepage("IBM-99999")));

		// bytes 5B 7B 7C: $ # @ in IBM-037, Å Æ Ø in the Danish/Norwegian IBM-277
		String variants = CodepageValidator.computeAllCodeVariants();
		// Each of these six characters must appear somewhere in the collected variants.
		for (char c : "$#@\u00c5\u00c6\u00d8".toCharArray()) {
			assertTrue(variants.indexOf(c) >= 0, String.valueOf(c));
		}
	}
}
