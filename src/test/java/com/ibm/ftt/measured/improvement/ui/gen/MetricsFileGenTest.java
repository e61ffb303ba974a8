package com.ibm.ftt.measured.improvement.ui.gen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ibm.ftt.measured.improvement.ui.Messages;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The roll-over count and the preference page texts of the metrics file (the write itself is
 * MetricsFileGenIdeTest's).
 */
class MetricsFileGenTest {

	@TempDir
	Path dir;

	/** Roll-over names the backup after the count of rdz_metrics*.xml files, the live one included. */
	@Test
	void rollOverCountsOnlyMetricsXmlFiles() throws Exception {
		// Only rdz_metrics.xml and rdz_metrics_bak_1.xml both start with rdz_metrics and end in
		// xml. The .tmp file, .trace and other.xml are not counted.
		for (String name : new String[] { "rdz_metrics.xml", "rdz_metrics_bak_1.xml", "rdz_metrics.xml.tmp", ".trace", "other.xml" })
			Files.writeString(dir.resolve(name), "x");
		File[] metricsFiles = dir.toFile().listFiles(new FileListFilter("rdz_metrics", "xml"));
		assertEquals(2, metricsFiles.length);
	}

	@Test
	void preferencePageTextsAreBound() {
		// Eclipse NLS fills an unbound message field with "NLS missing message" text.
		for (String text : new String[] { Messages.METRICS_COLLECTION_DESCRIPTION, Messages.ENABLE_METRICS_COLLECTION, Messages.MAX_METRICS_FILE_SIZE })
			assertFalse(text == null || text.startsWith("NLS missing message"), text);
	}
}
