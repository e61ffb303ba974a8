package com.ibm.ftt.cdz.remote.search.contentassist;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.cdt.core.parser.ExtendedScannerInfo;
import org.eclipse.jface.text.Document;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.ui.IEditorPart;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.cdz.remote.core.extensionpoints.api.IIncludeHandler;
import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditor;
import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditorContext;
import com.ibm.cdz.remote.search.contentassist.RemoteContentAssistProposal;
import com.ibm.ftt.cdz.remote.search.subsystem.MVSCDTSearchSubSystem;
import com.ibm.ftt.cdz.remote.search.subsystem.MVSCDTSearchSubSystemConfiguration;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;

import standin.zos.HostFolder;
import testsupport.TestRegistry;

/**
 * Completion in a member open in the remote C/C++ editor: the MVS contributor asks the connection's hidden C/C++
 * search subsystem, whose host miner parses the member with the editor's include paths.
 */
class RemoteMVSCompletionContributorTest {

	/**
	 * This folder is the host folder; its users/ and mvs/ subfolders are the host's users and data
	 * sets.
	 */
	@TempDir
	Path tmp;

	@AfterEach
	void tearDown() {
		// Cleared so that later tests do not read this test's host folder.
		System.clearProperty(HostFolder.LOCATION_PROPERTY);
	}

	/**
	 * Only the id matters: both contributed subsystem configurations name it in systemTypeIds.
	 */
	private static final IRSESystemType TYPE = new IRSESystemType() {
		public String getId() {
			return "cdz.search.test.system";
		}

		public String getLabel() {
			return getId();
		}

		public boolean isEnabled() {
			return true;
		}

		public boolean isLocal() {
			return false;
		}
	};

	@Test
	void completionAfterHelInHelloOffersHelperFromIBMUSERH() throws Exception {
		System.setProperty(HostFolder.LOCATION_PROPERTY, tmp.toString());
		Files.writeString(Files.createDirectories(tmp.resolve("users")).resolve("IBMUSER.properties"), "password=secret\n");
		String hello = "#include \"helper.h\"\nint main() {\n  return hel\n}\n";
		Files.writeString(Files.createDirectories(tmp.resolve("mvs/IBMUSER.C")).resolve("HELLO.c"), hello);
		Files.writeString(Files.createDirectories(tmp.resolve("mvs/IBMUSER.H")).resolve("HELPER.h"), "int helper(int x);\n");
		TestRegistry.with("org.eclipse.rse.core");
		// Contributes a files subsystem and the MVS C/C++ search subsystem for this system type,
		// so createHost gives the connection both.
		TestRegistry.contribute("cdz.search.test", "<?xml version=\"1.0\"?><plugin><extension point=\"org.eclipse.rse.core.subsystemConfigurations\">"
				+ "<configuration id=\"cdz.test.files\" class=\"org.eclipse.rse.subsystems.files.dstore.DStoreFileSubSystemConfiguration\" systemTypeIds=\"" + TYPE.getId() + "\"/>"
				+ "<configuration id=\"cdz.test.search\" class=\"" + MVSCDTSearchSubSystemConfiguration.class.getName() + "\" systemTypeIds=\"" + TYPE.getId() + "\"/>"
				+ "</extension></plugin>");
		// The nanoTime suffix keeps the host name unique in the registry.
		IHost host = RSECorePlugin.getTheSystemRegistry().createHost(TYPE, "cdz-search-" + System.nanoTime(), "localhost", "IBMUSER");
		MVSCDTSearchSubSystem search = null;
		// If more than one search subsystem were present, the last one would be taken.
		for (ISubSystem subSystem : host.getSubSystems())
			if (subSystem instanceof MVSCDTSearchSubSystem)
				search = (MVSCDTSearchSubSystem) subSystem;
		assertNotNull(search, "no C/C++ search subsystem on the connection");
		search.getConnectorService().setPassword("IBMUSER", "secret");
		search.getConnectorService().connect(null);

		// the remote C/C++ editor of the member, whose include handler names IBMUSER.H
		IIncludeHandler includes = (file, context) -> new ExtendedScannerInfo(Collections.emptyMap(), new String[] { "IBMUSER.H" }, null, null, new String[0]);
		// Answers every call with the include handler.
		IRemoteEditorContext context = () -> includes;
		// The proxy answers getEditorContext with the context, and null to every other method.
		IEditorPart cEditor = (IEditorPart) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IEditorPart.class, IRemoteEditor.class },
				(proxy, method, args) -> method.getName().equals("getEditorContext") ? context : null);
		// Effectively final copy, so the anonymous class can capture it.
		MVSCDTSearchSubSystem subSystem = search;
		MVSSystemEditableRemoteFile member = new MVSSystemEditableRemoteFile() {
			public String getAbsolutePath() {
				return "IBMUSER.C/HELLO";
			}

			public ISubSystem getSubSystem() {
				return subSystem;
			}

			public IEditorPart getEditorPart() {
				return cEditor;
			}

			public org.eclipse.core.resources.IFile getLocalResource() {
				return null;
			}
		};

		// The offset is just after "hel" ("hel\n" found, plus 3), which is where the typed prefix
		// "hel" ends.
		Object[] proposals = new RemoteMVSCompletionContributor().computeCompletionProposals(member, new Document(hello), hello.indexOf("hel\n") + 3, "hel");
		List<String> found = new ArrayList<String>();
		for (Object proposal : proposals)
			found.add(((RemoteContentAssistProposal) proposal).getName() + "@" + ((RemoteContentAssistProposal) proposal).getLocation());
		// Each proposal is formatted as name@location; a helper( proposal located in IBMUSER.H
		// must be among them.
		assertTrue(found.stream().anyMatch(p -> p.startsWith("helper(") && p.contains("IBMUSER.H")), found.toString());
	}
}
