package com.ibm.ftt.common.tracing;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;

import testsupport.TestRegistry;

/**
 * Outside OSGi: the test run's extension registry holds the tracing descriptor's plugin.xml
 * and a contribution; the workspace preference store, which needs the platform's preference
 * service, is an in-memory store.
 */
class TraceTest {

	private static TracePlugin plugin;

	private static BundleContext context;

	@BeforeAll
	static void startPlugin() throws Exception {
		TestRegistry.with(TracePlugin.PLUGIN_ID);
		// One tracer declares lower-case finer, one is overridden by a stored preference, and one
		// has a level that Trace does not know.
		String contribution = "<plugin><extension point=\"com.ibm.ftt.common.tracing.preference\">"
				+ "<tracer id=\"test.finer\" level=\"finer\"/><tracer id=\"test.stored\" level=\"FINE\"/>"
				+ "<tracer id=\"test.loud\" level=\"LOUD\"/></extension></plugin>";
		TestRegistry.contribute("test.contributor", contribution);

		PreferenceStore store = new PreferenceStore();
		// a level the user stored earlier wins over the declared one
		store.setValue("test.stored", "FINEST");
		plugin = new TracePlugin() {
			@Override
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
		// A proxy whose methods all return null suffices as the context for start and stop.
		context = (BundleContext) Proxy.newProxyInstance(TraceTest.class.getClassLoader(), new Class<?>[] { BundleContext.class },
				(p, m, a) -> null);
		plugin.start(context);
		assertSame(plugin, TracePlugin.getDefault());
	}

	@AfterAll
	static void stopPlugin() throws Exception {
		plugin.stop(context);
		// Static state is cleared so that later test classes see no tracers and no open writer.
		TracePlugin.tracingData.clear();
		TracePlugin.defaultTracingData.clear();
		Trace.tracerMap.clear();
		if (Trace.traceWriter != null) {
			Trace.traceWriter.close();
			Trace.traceWriter = null;
		}
	}

	@Test
	void setLevelTraceAndReadTheFile(@TempDir Path dir) throws Exception {
		// Declared levels match ignoring case, so finer reads as FINER.
		assertEquals(Trace.FINER, Trace.getTraceLevel("test.finer"));

		// Trace.init fills the tracer map from the plug-in's data and opens .trace beside the
		// platform log, which outside OSGi has no location: the test does both here.
		for (TracerData data : TracePlugin.tracingData) {
			// Tracers at NONE stay out of the map, so their traces are dropped like those of
			// undeclared tracers.
			if (!TracePlugin.NONE.equalsIgnoreCase(data.getLoggerLevel()))
				Trace.tracerMap.put(data.getLoggerName(), Trace.getTraceLevelInt(data.getLoggerLevel()));
		}
		File file = dir.resolve(".trace").toFile();
		// Writes to a temporary file, and stopPlugin closes this writer.
		Trace.traceWriter = new PrintWriter(new FileOutputStream(file));

		Trace.trace(this, "test.finer", Trace.FINE, "first");
		Trace.trace(TraceTest.class, "test.finer", Trace.FINER, "second", new IllegalStateException("boom"));
		Trace.trace(this, "test.finer", Trace.FINEST, "too fine");
		Trace.trace(this, "test.loud", Trace.FINE, "not traced");
		Trace.trace(this, "test.unknown", Trace.FINE, "not declared");

		List<String> lines = Files.readAllLines(file.toPath());
		// Each line is a bracketed stamp, a number, the class name, the tracer id, the level in
		// parentheses, then the message. The class name is the same whether the caller passes this
		// or the class.
		String prefix = "\\[.+\\] \\d+ " + TraceTest.class.getName().replace(".", "\\.") + " test\\.finer";
		assertTrue(lines.get(0).matches(prefix + "\\(FINE\\): first"), lines.get(0));
		assertTrue(lines.get(1).matches(prefix + "\\(FINER\\): second"), lines.get(1));
		// A throwable follows its message on a line of its own, as its toString.
		assertEquals("java.lang.IllegalStateException: boom", lines.get(2));
		String all = String.join("\n", lines);
		// Dropped are a level finer than the tracer's, a tracer at NONE and a tracer never
		// declared.
		assertFalse(all.contains("too fine") || all.contains("not traced") || all.contains("not declared"), all);
	}

	@Test
	void levelsComeFromThePreferencesWithTheDeclaredLevelAsDefault() {
		assertEquals(Trace.FINEST, Trace.getTraceLevel("test.stored"));
		// an unknown declared level is NONE, and so is a tracer nobody declared
		assertEquals(Trace.NONE, Trace.getTraceLevel("test.loud"));
		assertEquals(Trace.NONE, Trace.getTraceLevel("test.unknown"));
		// The unknown level is written back to the store as NONE.
		assertEquals("NONE", plugin.getPreferenceStore().getString("test.loud"));

		TracerData stored = TracePlugin.tracingData.stream().filter(d -> "test.stored".equals(d.getLoggerName())).findFirst().get();
		TracerData declared = TracePlugin.defaultTracingData.stream().filter(d -> "test.stored".equals(d.getLoggerName())).findFirst().get();
		assertEquals("FINEST", stored.getLoggerLevel());
		assertEquals("FINE", declared.getLoggerLevel());
		// tracingData holds the effective levels and defaultTracingData the declared ones, and all
		// three contributed tracers are listed, LOUD included.
		assertEquals(3, TracePlugin.tracingData.size());
	}

	@Test
	void backupTraceFilesAreFoundWithOrWithoutTheDot() {
		// Both filters take only names that start with .bak_ and end in .trace. A suffix given
		// without its dot still needs the dot, as .bak_0trace shows.
		for (FileListFilter filter : new FileListFilter[] { new FileListFilter(".bak_", ".trace"), new FileListFilter(".bak_", "trace") }) {
			assertTrue(filter.accept(null, ".bak_0.trace"));
			assertFalse(filter.accept(null, ".trace"));
			assertFalse(filter.accept(null, ".bak_0.log"));
			assertFalse(filter.accept(null, ".bak_0trace"));
		}
	}
}
