package com.ibm.etools.remote.search.miners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.dstore.core.model.Client;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.dstore.core.server.ServerLogger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.etools.remote.search.miners.indexers.RunIndexer;

/** The index and search miner in the in-process DataStore, and RunIndexer, over a folder of C files. */
class LuceneMinerTest {

	@TempDir
	Path tmp;

	private Path sources() throws Exception {
		Path src = Files.createDirectories(tmp.resolve("uss/u/ibmuser/src"));
		Files.writeString(src.resolve("hello.c"), "#include \"help.h\"\nint main() {\n  hello();\n  return helper(1);\n}\n");
		Files.writeString(src.resolve("help.h"), "int helper(int x);\nvoid hello(void);\n");
		Files.writeString(src.resolve("notes.txt"), "hello from the notes\n");
		return src;
	}

	private DataStore dataStore() {
		DataStore store = new DataStore();
		Client client = new Client("IBMUSER");
		client.setLogger(new ServerLogger(tmp.toString()));
		store.setClient(client);
		assertEquals("done", store.activateMiner(LuceneMiner.class.getName()).getValue());
		return store;
	}

	/** Runs a command of the miner and waits for its worker thread to set the status done. */
	private DataElement run(DataStore store, String command, DataElement subject, DataElement... args) throws Exception {
		List<DataElement> arguments = new ArrayList<DataElement>(List.of(args));
		DataElement status = store.command(store.find(store.getDescriptorRoot(), DE.A_VALUE, command, 5), arguments, subject, true);
		for (int i = 0; i < 300 && !"done".equals(status.getName()); i++)
			Thread.sleep(100);
		assertEquals("done", status.getName(), command);
		return status;
	}

	private List<String> hits(DataElement status) {
		List<String> hits = new ArrayList<String>();
		for (Object file : status.getNestedData())
			for (Object line : ((DataElement) file).getNestedData())
				hits.add(((DataElement) file).getName() + ":" + ((DataElement) line).getAttribute(5) + ":" + ((DataElement) line).getName());
		return hits;
	}

	private DataElement search(DataStore store, Path src, Path indexDir, String key) throws Exception {
		DataElement folder = store.createObject(null, LuceneMiner.T_FOLDER_DESCRIPTOR, src.toString());
		DataElement filter = store.createObject(null, "universal.FilterObject", key);
		DataElement index = store.createObject(null, "universal.FilterObject", "index");
		index.setAttribute(DE.A_VALUE, indexDir.toString());
		return run(store, LuceneMiner.C_GENERIC_LUCENE_SEARCH, folder, filter, index);
	}

	@Test
	void minerIndexesFolderAndFindsHelloWithItsLine() throws Exception {
		Path src = sources();
		Path indexDir = tmp.resolve("INDEX");
		DataStore store = dataStore();
		DataElement folder = store.createObject(null, LuceneMiner.T_FOLDER_DESCRIPTOR, src.toString());
		DataElement patterns = store.createObject(null, "universal.FilterObject", "*.c,*.h");
		DataElement index = store.createObject(null, "universal.FilterObject", "index");
		index.setAttribute(DE.A_VALUE, indexDir.toString());
		run(store, LuceneMiner.C_GENERIC_LUCENE_INDEX, folder, patterns, index);

		DataElement has = store.createObject(null, "index.type", IndexerConstants.INDEX_TYPE_GENERIC);
		assertEquals("yes", run(store, LuceneMiner.C_GENERIC_LUCENE_HAS_INDEX, folder, has, index).getSource());

		List<String> hits = hits(search(store, src, indexDir, "hello"));
		assertTrue(hits.contains("hello.c:3:hello();"), hits.toString());
		assertTrue(hits.contains("help.h:2:void hello(void);"), hits.toString());
		// notes.txt is not among the indexed patterns
		assertTrue(hits.stream().noneMatch(h -> h.startsWith("notes.txt")), hits.toString());
	}

	@Test
	void compactIndexFindsWildcardKeyInEveryFile() throws Exception {
		Path src = sources();
		Path indexDir = tmp.resolve("INDEX");
		DataStore store = dataStore();
		DataElement folder = store.createObject(null, LuceneMiner.T_FOLDER_DESCRIPTOR, src.toString());
		DataElement patterns = store.createObject(null, "universal.FilterObject", "*.c,*.h");
		DataElement index = store.createObject(null, "universal.FilterObject", "index");
		index.setAttribute(DE.A_VALUE, indexDir.toString());
		run(store, LuceneMiner.C_GENERIC_LUCENE_INDEX_COMPACT, folder, patterns, index);

		List<String> hits = hits(search(store, src, indexDir, "hello*"));
		assertTrue(hits.stream().anyMatch(h -> h.startsWith("hello.c:")), hits.toString());
		assertTrue(hits.stream().anyMatch(h -> h.startsWith("help.h:")), hits.toString());
	}

	@Test
	void runIndexerBuildsIndexTheMinerSearches() throws Exception {
		Path src = sources();
		Path target = tmp.resolve("idx");
		RunIndexer.main(new String[] { src.toString(), target.toString(), "*.c,*.h" });
		File date = new File(LuceneMiner.getIndexFor(src.toString(), target.toString(), IndexerConstants.INDEX_TYPE_GENERIC), "INDEX_DATE");
		for (int i = 0; i < 300 && !date.exists(); i++)
			Thread.sleep(100);
		assertTrue(date.exists(), date.toString());
		Thread.sleep(200);

		List<String> hits = hits(search(dataStore(), src, target, "helper"));
		assertTrue(hits.contains("hello.c:4:return helper(1);"), hits.toString());
		assertTrue(hits.contains("help.h:1:int helper(int x);"), hits.toString());
	}
}
