package com.ibm.ftt.cdz.remote.search.miners;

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

/** The MVS C/C++ parser miner in the in-process DataStore over the z/OS stand-in's data sets. */
class CDTMVSParserMinerTest {

	@TempDir
	Path tmp;

	@AfterEach
	void tearDown() {
		System.clearProperty(HostFolder.LOCATION_PROPERTY);
	}

	@Test
	void contentAssistAfterHelOffersHelperFromIncludedMember() throws Exception {
		System.setProperty(HostFolder.LOCATION_PROPERTY, tmp.toString());
		String hello = "#include \"helper.h\"\nint main() {\n  return hel\n}\n";
		Files.writeString(Files.createDirectories(tmp.resolve("mvs/IBMUSER.C")).resolve("HELLO.c"), hello);
		Files.writeString(Files.createDirectories(tmp.resolve("mvs/IBMUSER.H")).resolve("HELPER.h"), "int helper(int x);\nint other;\n");

		DataStore store = new DataStore();
		Client client = new Client("IBMUSER");
		client.setLogger(new ServerLogger(tmp.toString()));
		store.setClient(client);
		assertEquals("done", store.activateMiner(CDTMVSParserMiner.class.getName()).getValue());
		DataElement member = store.createObject(null, "Type.MVS.Member", "HELLO");
		member.setAttribute(DE.A_VALUE, "IBMUSER.C(HELLO)");
		member.setAttribute(3, "//IBMUSER.C");
		DataElement env = store.createObject(null, "universal.FilterObject", "*");
		env.setAttribute(4, "IBMUSER.H<<>>IBMUSER.H");
		DataElement at = store.createObject(null, "offset", "hel");
		at.setAttribute(DE.A_VALUE, String.valueOf(hello.indexOf("hel\n") + 3));

		DataElement status = store.command(store.find(store.getDescriptorRoot(), DE.A_VALUE, CDTMVSParserMiner.C_MVS_CONTENT_ASSIST, 5),
				new ArrayList<DataElement>(List.of(env, at)), member, true);
		assertEquals("done", status.getName());
		List<String> proposals = new ArrayList<String>();
		for (Object proposal : status.getNestedData())
			proposals.add(((DataElement) proposal).getType() + ":" + ((DataElement) proposal).getName() + "@" + ((DataElement) proposal).getAttribute(5));
		assertTrue(proposals.stream().anyMatch(p -> p.startsWith("Ctype_Function:helper") && p.contains("IBMUSER.H")), proposals.toString());
		assertTrue(proposals.stream().noneMatch(p -> p.contains(":other")), proposals.toString());
	}
}
