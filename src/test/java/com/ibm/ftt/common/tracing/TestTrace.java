package com.ibm.ftt.common.tracing;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * Tracing outside OSGi: the trace file lives beside the platform log, which there is none of, so tests that run
 * code which traces give Trace a writer first (nothing is traced unless a test turns a trace id on).
 */
public final class TestTrace {

	private TestTrace() {
	}

	/**
	 * Synchronized and repeatable: a writer that is already set is kept, and otherwise trace
	 * output is discarded.
	 */
	public static synchronized void open() {
		if (Trace.traceWriter == null) {
			Trace.traceWriter = new PrintWriter(Writer.nullWriter());
		}
	}
}
