package com.ibm.ftt.cdz.remote.search.subsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Collections;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.ui.IEditorPart;
import org.junit.jupiter.api.Test;

import com.ibm.cdz.remote.core.extensionpoints.api.IIncludeHandler;
import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditor;
import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditorContext;
import com.ibm.cdz.remote.search.model.CDTLocationSearchNode;
import com.ibm.etools.remote.search.model.AbstractSearchNode;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;

/**
 * In the running IDE: each z/OS connection holds the hidden MVS C/C++ search subsystem (contributed by
 * com.ibm.ftt.cdz.core); on connect it activates the host's MVS index and C/C++ parser miners, whose CDT core and
 * Lucene ride in the code bundle; Open Declaration of helper in IBMUSER.C(HELLO) finds it in IBMUSER.H(HELPER).
 */
public class MVSCDTSearchSubSystemIdeTest {

	@Test
	public void openDeclarationOfHelperRunsOnTheHost() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-cdt").toFile();
		// Previous value, restored or cleared in the outer finally.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			String hello = "#include \"helper.h\"\nint main() {\n  return helper(1);\n}\n";
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.C").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.C/HELLO.c").toPath(), hello);
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.H").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.H/HELPER.h").toPath(), "/* helper */\nint helper(int x);\n");
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "cdt" + System.nanoTime(), "localhost", "IBMUSER");
			MVSCDTSearchSubSystem search = null;
			for (ISubSystem subSystem : host.getSubSystems())
				if (subSystem instanceof MVSCDTSearchSubSystem)
					search = (MVSCDTSearchSubSystem) subSystem;
			assertNotNull(search, "no C/C++ search subsystem on the z/OS connection");
			// The subsystem is expected to stay hidden, not be shown as its own node under the
			// connection.
			assertTrue(search.isHidden());
			search.getConnectorService().setPassword("IBMUSER", "secret");
			search.getConnectorService().connect(new NullProgressMonitor());
			try {
				DataStore store = ((DStoreConnectorService) search.getConnectorService()).getDataStore();
				// Both miners must already be present after connect, before any search is asked
				// for.
				assertNotNull(store.findMinerInformation("com.ibm.etools.mvs.remote.search.miners.MVSLuceneMiner"), "MVS index miner");
				assertNotNull(store.findMinerInformation("com.ibm.ftt.cdz.remote.search.miners.CDTMVSParserMiner"), "MVS C/C++ parser miner");

				// the member open in the remote C/C++ editor, whose include handler names IBMUSER.H (CDT's types load
				// through the code bundle, which holds CDT core; the test bundle does not see them)
				ClassLoader code = MVSCDTSearchSubSystem.class.getClassLoader();
				// Equivalent to new ExtendedScannerInfo(emptyMap, {"IBMUSER.H"}, null, null, {}),
				// with IBMUSER.H as the only include path.
				Object info = Class.forName("org.eclipse.cdt.core.parser.ExtendedScannerInfo", true, code)
						.getConstructor(java.util.Map.class, String[].class, String[].class, String[].class, String[].class)
						.newInstance(Collections.emptyMap(), new String[] { "IBMUSER.H" }, null, null, new String[0]);
				// The handler returns the same scanner info for every call.
				Object includes = Proxy.newProxyInstance(code, new Class<?>[] { IIncludeHandler.class }, (proxy, method, args) -> info);
				Object context = Proxy.newProxyInstance(code, new Class<?>[] { IRemoteEditorContext.class }, (proxy, method, args) -> includes);
				// Answers getEditorContext with the context, and null to every other method.
				IEditorPart cEditor = (IEditorPart) Proxy.newProxyInstance(code, new Class<?>[] { IEditorPart.class, IRemoteEditor.class },
						(proxy, method, args) -> method.getName().equals("getEditorContext") ? context : null);
				// Effectively final copy for capture by the anonymous class.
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
				// The selection is the helper in helper(1): its offset in hello, with length 6.
				CDTLocationSearchNode declaration = search.findDeclaration(member, new NullProgressMonitor(), "helper", hello.indexOf("helper(1)"), "helper".length());
				assertNotNull(declaration, "no declaration of helper found");
				// The location element is read by reflection from AbstractSearchNode's field
				// "element".
				Field element = AbstractSearchNode.class.getDeclaredField("element");
				element.setAccessible(true);
				DataElement location = (DataElement) element.get(declaration);
				assertTrue(location.getName().contains("IBMUSER.H") && location.getName().contains("HELPER"), location.getName());
				assertEquals("/* helper */\nint ".length(), Integer.parseInt(location.getAttribute(4).split("<<>>")[0]), location.getAttribute(4));
			} finally {
				// Disconnect runs even when an assertion fails, before the property is restored.
				search.getConnectorService().disconnect(new NullProgressMonitor());
			}
		} finally {
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}
}
