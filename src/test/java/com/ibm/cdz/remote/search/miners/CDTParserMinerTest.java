package com.ibm.cdz.remote.search.miners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

/** The C/C++ parser miner in the in-process DataStore over a folder of C sources. */
class CDTParserMinerTest {

	/**
	 * A new folder for each test, so indexes and logs do not carry over.
	 */
	@TempDir
	Path tmp;

	private static final String HELLO = "#include \"helper.h\"\n#include <sys.h>\nint main() {\n  return helper(1);\n}\n";

	private Path sources() throws Exception {
		// Sources and system headers are in separate folders, so resolved includes show which path
		// each came from.
		Path src = Files.createDirectories(tmp.resolve("uss/u/ibmuser/src"));
		Files.writeString(src.resolve("hello.c"), HELLO);
		Files.writeString(src.resolve("helper.h"), "#define TWICE(x) ((x)*2)\nint helper(int x);\n");
		Files.writeString(Files.createDirectories(tmp.resolve("sysinc")).resolve("sys.h"), "typedef int sysint;\n");
		return src;
	}

	private DataStore dataStore() {
		DataStore store = new DataStore();
		Client client = new Client("IBMUSER");
		// The server log goes into the temp folder.
		client.setLogger(new ServerLogger(tmp.toString()));
		store.setClient(client);
		// Without activation the miner's commands have no descriptors to find.
		assertEquals("done", store.activateMiner(CDTParserMiner.class.getName()).getValue());
		return store;
	}

	private DataElement run(DataStore store, String command, DataElement subject, DataElement... args) throws Exception {
		// The command descriptor is looked up at depth 5 below the descriptor root.
		DataElement status = store.command(store.find(store.getDescriptorRoot(), DE.A_VALUE, command, 5), new ArrayList<DataElement>(List.of(args)), subject, true);
		// Polls up to 300 × 100 ms, i.e. 30 s, then fails naming the command.
		for (int i = 0; i < 300 && !"done".equals(status.getName()); i++)
			Thread.sleep(100);
		assertEquals("done", status.getName(), command);
		return status;
	}

	/** The system include path, then the user include path, as the client sends them. */
	private DataElement environment(DataStore store, String filter) {
		DataElement env = store.createObject(null, "universal.FilterObject", filter);
		// Attribute 4 holds the system path, then the user path, joined by "<<>>".
		env.setAttribute(4, tmp.resolve("sysinc") + "<<>>" + tmp.resolve("uss/u/ibmuser/src"));
		return env;
	}

	@Test
	void parseFoldersThenOpenDeclarationOfHelper() throws Exception {
		Path src = sources();
		DataStore store = dataStore();
		DataElement folder = store.createObject(null, "Type.Folder", src.toString());
		DataElement parsed = run(store, CDTParserMiner.C_PARSE_FOLDERS, folder, environment(store, "*.c,*.h"));
		List<String> found = new ArrayList<String>();
		// Files without nested data are skipped. Attribute 5 is the declaration's line.
		for (Object file : parsed.getNestedData())
			if (((DataElement) file).getNestedData() != null)
				for (Object name : ((DataElement) file).getNestedData())
					found.add(((DataElement) file).getName() + ":" + ((DataElement) name).getType() + ":" + ((DataElement) name).getName() + ":" + ((DataElement) name).getAttribute(5));
		assertTrue(found.contains("hello.c:Ctype_Function:main:3"), found.toString());
		assertTrue(found.contains("helper.h:Ctype_Function:helper:2"), found.toString());

		DataElement file = store.createObject(null, "Type.File", "hello.c");
		file.setAttribute(3, src.toString());
		DataElement at = store.createObject(null, "universal.FilterObject", "helper");
		// The cursor is given as "offset<<>>length" of the reference to helper(1): the offset of
		// "helper(1)" and a length of 6.
		at.setAttribute(4, HELLO.indexOf("helper(1)") + "<<>>" + "helper".length());
		DataElement declaration = run(store, CDTParserMiner.C_OPEN_DECLARATION, file, environment(store, "*"), at);
		DataElement location = declaration.get(0);
		assertNotNull(location, "no declaration found");
		assertEquals(src.resolve("helper.h").toString(), location.getName());
		int offset = Integer.parseInt(location.getAttribute(4).split("<<>>")[0]);
		String header = Files.readString(src.resolve("helper.h"));
		assertEquals(2, header.substring(0, offset).split("\n", -1).length, "line of the declaration");
		assertTrue(header.startsWith("helper", offset));
	}

	/** A delta that starts at the end of the working copy and replaces past it (text appended after a trailing change). */
	@Test
	void deltaAtTheEndOfTheWorkingCopyIsAppliedBeforeOpenDeclaration() throws Exception {
		Path src = sources();
		DataStore store = dataStore();
		DataElement file = store.createObject(null, "Type.File", "hello.c");
		file.setAttribute(3, src.toString());
		// 13 + 12 + 2 = 27 characters.
		String copy = "int main() {\n  return 0;\n}\n";
		run(store, CDTParserMiner.C_UPDATE_WORKING_COPY, file, store.createObject(null, "buffer", copy));
		String added = "int added(int y);\nint use() { return added(2); }\n";
		// The delta is "start,length,text": "27,1,…" starts at the end of the 27-character copy
		// and replaces one character past it.
		run(store, CDTParserMiner.C_DELTA_UPDATE_WORKING_COPY, file, store.createObject(null, "delta", copy.length() + ",1," + added));
		DataElement at = store.createObject(null, "universal.FilterObject", "added");
		// The use is at 27 + 37 = 64: the appended text's first line has 18 characters, then "int
		// use() { return " has 19.
		at.setAttribute(4, (copy.length() + added.indexOf("added(2)")) + "<<>>" + "added".length());
		DataElement location = run(store, CDTParserMiner.C_OPEN_DECLARATION, file, environment(store, "*"), at).get(0);
		assertNotNull(location, "the appended declaration was not found");
		assertEquals(src.resolve("hello.c").toString(), location.getName());
		// The declaration is at 27 + 4 = 31, after "int " on the first appended line.
		assertEquals(copy.length() + "int ".length(), Integer.parseInt(location.getAttribute(4).split("<<>>")[0]));
	}

	@Test
	void includeHierarchyListsTheResolvedIncludesOfEachFile() throws Exception {
		Path src = sources();
		DataStore store = dataStore();
		DataElement folder = store.createObject(null, "Type.Folder", src.toString());
		// The "*.c" filter leaves only hello.c to be listed.
		DataElement status = run(store, CDTParserMiner.C_INCLUDE_HIERARCHY, folder, environment(store, "*.c"));
		List<String> found = new ArrayList<String>();
		for (Object file : status.getNestedData())
			for (Object include : ((DataElement) file).getNestedData())
				found.add(((DataElement) file).getName() + " -> " + ((DataElement) include).getName());
		// The exact list and order: the quoted include, then the angle-bracket one, each resolved
		// to its full path.
		assertEquals(List.of("hello.c -> " + src.resolve("helper.h"), "hello.c -> " + tmp.resolve("sysinc/sys.h")), found);
	}

	@Test
	void cIndexOfAFolderThenSearchFindsTheDeclarations() throws Exception {
		Path src = sources();
		DataStore store = dataStore();
		DataElement folder = store.createObject(null, "Type.Folder", src.toString());
		DataElement index = store.createObject(null, "universal.FolderObject", "INDEX");
		// The index lives in the temp folder given as the value.
		index.setAttribute(DE.A_VALUE, tmp.toString());
		run(store, CDTParserMiner.C_LUCENE_CDT_INDEX, folder, environment(store, "*.c,*.h"), index);
		DataElement status = run(store, CDTParserMiner.C_LUCENE_CDT_FOLDERS_SEARCH, folder, store.createObject(null, "filter", "helper"),
				store.createObject(null, "patterns", "*.h"), index);
		List<String> found = new ArrayList<String>();
		for (Object file : status.getNestedData())
			for (Object declaration : ((DataElement) file).getNestedData())
				found.add(((DataElement) file).getName() + ":" + ((DataElement) declaration).getType() + ":" + ((DataElement) declaration).getName() + ":" + ((DataElement) declaration).getAttribute(5));
		// Only the header matches the "*.h" pattern, so the same declaration in hello.c's includes
		// is not listed twice.
		assertEquals(List.of("helper.h:Ctype_Function:helper:2"), found);
	}

	/** A search of a folder that has no index ends at once, with nothing found. */
	@Test
	void searchOfAFolderWithoutIndexIsDone() throws Exception {
		// No index command runs, so the search finds no index.
		DataStore store = dataStore();
		DataElement folder = store.createObject(null, "Type.Folder", sources().toString());
		DataElement index = store.createObject(null, "universal.FolderObject", "INDEX");
		index.setAttribute(DE.A_VALUE, tmp.toString());
		DataElement status = run(store, CDTParserMiner.C_LUCENE_CDT_FOLDERS_SEARCH, folder, store.createObject(null, "filter", "helper"),
				store.createObject(null, "patterns", "*.h"), index);
		// Done, with no nested results.
		assertEquals(0, status.getNestedSize());
	}

	/** The HLASM model of a source, as the remote HLASM editor asks for it: macros and copies from the search path. */
	@Test
	void hlasmModelFindsMacroDsectLabelAndCopy() throws Exception {
		Path maclib = Files.createDirectories(tmp.resolve("maclib"));
		Files.writeString(maclib.resolve("MYMAC.mac"), "         MACRO\n         MYMAC\nMYAREA   DSECT\nFIELD1   DS    F\nFIELD2   DS    CL8\n         MEND\n");
		Files.writeString(maclib.resolve("MYCPY.cpy"), "CPYAREA  DSECT\nCFLD     DS    F\n");
		DataStore store = dataStore();
		DataElement file = store.createObject(null, "Type.File", "prog.asm");
		file.setAttribute(3, tmp.toString());
		String path = tmp.resolve("prog.asm").toString();
		DataElement model = store.createObject(null, "type.hlasmModel", path);
		model.setAttribute(3, "MYMAC");
		// The search path is comma-separated. The nonexistent "nolib" comes first and must be
		// passed over.
		model.setAttribute(4, tmp.resolve("nolib") + "," + maclib);
		model.setAttribute(5, "MYCPY");
		DataElement generate = store.localDescriptorQuery(file.getDescriptor(), CDTParserMiner.HLASM_GENERATE_MODEL);
		assertNotNull(generate, "HLASM commands are registered on files");
		// Asserted done without polling, so generating the model must finish within the command
		// call.
		assertEquals("done", store.command(generate, new ArrayList<DataElement>(List.of(model)), file, true).getName());

		DataElement macro = run(store, CDTParserMiner.HLASM_FIND_MACRO, file, hlasmSearch(store, path, "MYMAC", null));
		assertEquals(maclib.resolve("MYMAC.mac").toString(), macro.getValue());
		DataElement dsect = run(store, CDTParserMiner.HLASM_FIND_USING_DROP, file, hlasmSearch(store, path, "MYAREA", null));
		// The source holds the line of the DSECT.
		assertEquals("3", dsect.getSource());
		// The domains are separated by ";". The unknown OTHER must not stop the lookup in MYAREA.
		DataElement label = run(store, CDTParserMiner.HLASM_FIND_PARAMETER, file, hlasmSearch(store, path, "FIELD2", "OTHER;MYAREA"));
		assertEquals(maclib.resolve("MYMAC.mac") + ":5", label.getValue() + ":" + label.getSource());
		assertEquals(maclib.resolve("MYCPY.cpy").toString(), run(store, CDTParserMiner.HLASM_FIND_COPY, file, hlasmSearch(store, path, "MYCPY", null)).getValue());
		// An unknown name still ends done, but with a null value.
		assertEquals(null, run(store, CDTParserMiner.HLASM_FIND_PARAMETER, file, hlasmSearch(store, path, "NOSUCH", "MYAREA")).getValue());
	}

	/** A macro that copies a copybook (COPY as the last text of its line) knows the copybook's DSECTs. */
	@Test
	void hlasmMacroFindsTheDsectOfItsCopy() throws Exception {
		Path maclib = Files.createDirectories(tmp.resolve("maclib"));
		// COPY INCPY is the last text of its line.
		Files.writeString(maclib.resolve("CPYMAC.mac"), "         MACRO\n         CPYMAC\n         COPY  INCPY\n         MEND\n");
		Files.writeString(maclib.resolve("INCPY.cpy"), "INAREA   DSECT\nIFLD     DS    F\n");
		DataStore store = dataStore();
		DataElement file = hlasmGenerate(store, "CPYMAC", maclib.toString(), "");
		String path = tmp.resolve("prog.asm").toString();
		assertEquals(maclib.resolve("INCPY.cpy").toString(), run(store, CDTParserMiner.HLASM_FIND_USING_DROP, file, hlasmSearch(store, path, "INAREA", null)).getValue());
	}

	/** A model generated again with another search path resolves the nested copies in the new path. */
	@Test
	void hlasmModelUpdatedWithANewSearchPathResolvesNestedCopiesThere() throws Exception {
		Path lib = Files.createDirectories(tmp.resolve("newlib"));
		Files.writeString(lib.resolve("OUTER.cpy"), "         COPY  INNER\n");
		Files.writeString(lib.resolve("INNER.cpy"), "INAREA   DSECT\nIFLD     DS    F\n");
		DataStore store = dataStore();
		// The first generation points at a folder that does not exist. The second must replace
		// that path, not add to it.
		hlasmGenerate(store, "", tmp.resolve("oldlib").toString(), "OUTER");
		DataElement file = hlasmGenerate(store, "", lib.toString(), "OUTER");
		String path = tmp.resolve("prog.asm").toString();
		assertEquals(lib.resolve("INNER.cpy").toString(), run(store, CDTParserMiner.HLASM_FIND_USING_DROP, file, hlasmSearch(store, path, "INAREA", null)).getValue());
	}

	/** Generates the HLASM model of prog.asm in tmp; returns the file element the HLASM commands run on. */
	private DataElement hlasmGenerate(DataStore store, String macros, String searchPath, String copies) {
		DataElement file = store.createObject(null, "Type.File", "prog.asm");
		file.setAttribute(3, tmp.toString());
		DataElement model = store.createObject(null, "type.hlasmModel", tmp.resolve("prog.asm").toString());
		model.setAttribute(3, macros);
		model.setAttribute(4, searchPath);
		model.setAttribute(5, copies);
		DataElement generate = store.localDescriptorQuery(file.getDescriptor(), CDTParserMiner.HLASM_GENERATE_MODEL);
		assertEquals("done", store.command(generate, new ArrayList<DataElement>(List.of(model)), file, true).getName());
		return file;
	}

	private DataElement hlasmSearch(DataStore store, String path, String name, String domains) {
		// Attribute 3 holds the name to find, and 4 the ";"-separated domains, or null for none.
		DataElement search = store.createObject(null, "type.hlasmParameterSearch", path);
		search.setAttribute(3, name);
		search.setAttribute(4, domains);
		return search;
	}
}
