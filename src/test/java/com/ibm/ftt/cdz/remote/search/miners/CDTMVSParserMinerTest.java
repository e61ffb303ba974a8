package com.ibm.ftt.cdz.remote.search.miners;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.dstore.core.model.Client;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.dstore.core.server.ServerLogger;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.zos.HostFolder;

/** The MVS C/C++ parser miner in the in-process DataStore over data sets of the z/OS stand-in's mvs/ folder. */
class CDTMVSParserMinerTest {

	@TempDir
	Path tmp;

	private DataStore store;

	@BeforeEach
	void setUp() throws Exception {
		// Set before the miner is activated, so the miner reads data sets from tmp/mvs.
		System.setProperty(HostFolder.LOCATION_PROPERTY, tmp.toString());
		Files.writeString(Files.createDirectories(tmp.resolve("mvs/IBMUSER.C")).resolve("HELLO.c"), "#include \"helper.h\"\nint main() {\n  return helper(1);\n}\n");
		Files.writeString(Files.createDirectories(tmp.resolve("mvs/IBMUSER.H")).resolve("HELPER.h"), "int helper(int x);\n");
		store = new DataStore();
		Client client = new Client("IBMUSER");
		client.setLogger(new ServerLogger(tmp.toString()));
		store.setClient(client);
		// Activation reports "done" as the status value once the miner is loaded.
		assertEquals("done", store.activateMiner(CDTMVSParserMiner.class.getName()).getValue());
	}

	@AfterEach
	void tearDown() {
		System.clearProperty(HostFolder.LOCATION_PROPERTY);
	}

	private DataElement run(String command, DataElement subject, DataElement... args) throws Exception {
		// The command descriptor is found by its value, searching 5 levels deep; args are passed
		// as an ArrayList copy, because List.of is immutable.
		DataElement status = store.command(store.find(store.getDescriptorRoot(), DE.A_VALUE, command, 5), new ArrayList<DataElement>(List.of(args)), subject, true);
		// Polls at most 300 times at 100 ms, about 30 s, then fails with the command name as the
		// message.
		for (int i = 0; i < 300 && !"done".equals(status.getName()); i++)
			Thread.sleep(100);
		assertEquals("done", status.getName(), command);
		return status;
	}

	/** No system include path, IBMUSER.H as the user include path, as the search subsystem sends them. */
	private DataElement environment() {
		DataElement env = store.createObject(null, "type.environment", "*");
		env.setAttribute(4, "<<>>//IBMUSER.H,<<>>");
		return env;
	}

	/**
	 * One line per item nested under each file: "file type name attribute5".
	 */
	private static List<String> nested(DataElement status) {
		List<String> found = new ArrayList<String>();
		for (Object file : status.getNestedData())
			for (Object item : ((DataElement) file).getNestedData())
				found.add(((DataElement) file).getName() + " " + ((DataElement) item).getType() + " " + ((DataElement) item).getName() + " " + ((DataElement) item).getAttribute(5));
		return found;
	}

	@Test
	void includeHierarchyOfADataSetNamesTheIncludedMember() throws Exception {
		DataElement dataSet = store.createObject(null, "Type.MVS.Dataset", "IBMUSER.C");
		// The include item carries no attribute 5, hence the trailing null.
		assertEquals(List.of("IBMUSER.C(HELLO) Ctype_Include //IBMUSER.H(HELPER) null"), nested(run(CDTMVSParserMiner.C_MVS_INCLUDE_HIERARCHY, dataSet, environment())));
	}

	@Test
	void cIndexOfADataSetThenSearchFindsTheDeclaration() throws Exception {
		DataElement dataSet = store.createObject(null, "Type.MVS.Dataset", "IBMUSER.H");
		DataElement index = store.createObject(null, "universal.FolderObject", "INDEX");
		// The index is written to, and later searched in, the folder named by this element's
		// value.
		index.setAttribute(DE.A_VALUE, tmp.toString());
		run(CDTMVSParserMiner.C_MVS_LUCENE_CDT_INDEX, dataSet, environment(), index);
		DataElement status = run(CDTMVSParserMiner.C_MVS_LUCENE_CDT_FOLDERS_SEARCH, dataSet, store.createObject(null, "filter", "helper"),
				store.createObject(null, "patterns", ""), index);
		// The trailing 1 is attribute 5, the line of the declaration in HELPER.h.
		assertEquals(List.of("IBMUSER.H(HELPER) Ctype_CPP_Function helper 1"), nested(status));
	}

	/** A variable declared inside a namespace is indexed like one at the top level. */
	@Test
	void cIndexOfADataSetFindsAVariableInANamespace() throws Exception {
		Files.writeString(tmp.resolve("mvs/IBMUSER.H/UTIL.h"), "namespace util {\n  int counter;\n}\n");
		DataElement dataSet = store.createObject(null, "Type.MVS.Dataset", "IBMUSER.H");
		DataElement index = store.createObject(null, "universal.FolderObject", "INDEX");
		index.setAttribute(DE.A_VALUE, tmp.toString());
		run(CDTMVSParserMiner.C_MVS_LUCENE_CDT_INDEX, dataSet, environment(), index);
		DataElement status = run(CDTMVSParserMiner.C_MVS_LUCENE_CDT_FOLDERS_SEARCH, dataSet, store.createObject(null, "filter", "counter"),
				store.createObject(null, "patterns", ""), index);
		assertEquals(List.of("IBMUSER.H(UTIL) Ctype_Variable counter 2"), nested(status));
	}

	/** The HLASM model of a member, as the search subsystem asks for it: macros from the data sets of the search path. */
	@Test
	void hlasmModelOfAMemberFindsTheMacroAndItsDsectLabel() throws Exception {
		Files.writeString(Files.createDirectories(tmp.resolve("mvs/IBMUSER.MACLIB")).resolve("MYMAC.mac"),
				"         MACRO\n         MYMAC\nMYAREA   DSECT\nFIELD1   DS    F\nFIELD2   DS    CL8\n         MEND\n");
		DataElement member = store.createObject(null, "Type.MVS.Member", "PROG");
		member.setAttribute(3, "//IBMUSER.ASM");
		DataElement model = store.createObject(null, "type.hlasmModel", "IBMUSER.ASM/PROG");
		model.setAttribute(3, "MYMAC");
		// IBMUSER.NOLIB has no folder, so the macro can only come from IBMUSER.MACLIB, the second
		// data set of the path.
		model.setAttribute(4, "IBMUSER.NOLIB,IBMUSER.MACLIB");
		model.setAttribute(5, "");
		DataElement generate = store.localDescriptorQuery(member.getDescriptor(), "HLASM_GENERATE_MODEL");
		// Checked without polling: the model must be ready when command returns.
		assertEquals("done", store.command(generate, new ArrayList<DataElement>(List.of(model)), member, true).getName());
		DataElement search = store.createObject(null, "type.hlasmParameterSearch", "IBMUSER.ASM/PROG");
		search.setAttribute(3, "FIELD2");
		search.setAttribute(4, "MYAREA");
		DataElement label = run("HLASM_FIND_PARAMETER", member, search);
		assertEquals("//IBMUSER.MACLIB(MYMAC) 5", label.getValue() + " " + label.getSource());
	}
}
