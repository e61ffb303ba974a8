package com.ibm.etools.mvs.remote.search.miners;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.zos.HostFolder;

/** The MVS index and search miner in the in-process DataStore over a data set of the z/OS stand-in's mvs/ folder. */
class MVSLuceneMinerTest {

	@TempDir
	Path tmp;

	@AfterEach
	void tearDown() {
		// The property is set per test, so clearing it keeps later tests in the same JVM from
		// reading this test's temporary folder.
		System.clearProperty(HostFolder.LOCATION_PROPERTY);
	}

	private DataElement run(DataStore store, String command, DataElement subject, DataElement... args) throws Exception {
		DataElement status = store.command(store.find(store.getDescriptorRoot(), DE.A_VALUE, command, 5),
				new ArrayList<DataElement>(List.of(args)), subject, true);
		// Polls up to 300 times at 100 ms, so a command gets about 30 seconds before the assertion
		// below fails with the command name as its message.
		for (int i = 0; i < 300 && !"done".equals(status.getName()); i++)
			Thread.sleep(100);
		assertEquals("done", status.getName(), command);
		return status;
	}

	@Test
	void indexesDataSetMembersAndFindsLineInMember() throws Exception {
		// Set before the data set folder and the miner exist, so the miner resolves mvs/ under
		// this test's folder.
		System.setProperty(HostFolder.LOCATION_PROPERTY, tmp.toString());
		Path pds = Files.createDirectories(tmp.resolve("mvs/IBMUSER.COBOL"));
		Files.writeString(pds.resolve("HELLO.cbl"), "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. HELLO.\n\n       PROCEDURE DIVISION.\n           DISPLAY 'HELLO WORLD'.\n");
		Files.writeString(pds.resolve("BYE.cbl"), "       PROCEDURE DIVISION.\n           STOP RUN.\n");

		DataStore store = new DataStore();
		Client client = new Client("IBMUSER");
		client.setLogger(new ServerLogger(tmp.toString()));
		store.setClient(client);
		assertEquals("done", store.activateMiner(MVSLuceneMiner.class.getName()).getValue());
		DataElement dataSet = store.createObject(null, MVSLuceneMiner.T_MVS_DATASET_DESCRIPTOR, "IBMUSER.COBOL");
		DataElement index = store.createObject(null, "universal.FolderObject", "INDEX");
		index.setAttribute(DE.A_VALUE, tmp.toString());

		// The count comes back in the status's source; two members were written.
		assertEquals("2", run(store, MVSLuceneMiner.C_MVS_COUNT_FOLDER_RESOURCES, dataSet).getSource());
		run(store, MVSLuceneMiner.C_MVS_LUCENE_INDEX, dataSet, store.createObject(null, "filter", "*"), index);
		DataElement status = run(store, MVSLuceneMiner.C_MVS_LUCENE_SEARCH, dataSet, store.createObject(null, "filter", "DISPLAY"), index);

		List<String> hits = new ArrayList<String>();
		for (Object member : status.getNestedData())
			for (Object line : ((DataElement) member).getNestedData())
				hits.add(((DataElement) member).getName() + ":" + ((DataElement) line).getAttribute(5) + ":" + ((DataElement) line).getName());
		// The member shows without its file extension, the line number counts from 1 including the
		// blank line, the text keeps its leading blanks, and BYE has no match.
		assertEquals(List.of("IBMUSER.COBOL(HELLO):5:           DISPLAY 'HELLO WORLD'."), hits);
	}
}
