package com.ibm.ftt.cdz.core.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.cdz.common.extnpt.api.IRemoteCompileObject;
import com.ibm.cdz.remote.core.extensionpoints.api.IIncludeHandler;
import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditor;
import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditorContext;
import com.ibm.ftt.cdz.core.EventFileMarkerResolver;
import com.ibm.ftt.cdz.core.editor.contentassist.MVSRemoteContentAssistProcessor;
import com.ibm.ftt.cdz.core.persistence.PersistenceUtil;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;

/**
 * In the running IDE, on a z/OS connection to a stand-in host in a temporary folder holding IBMUSER.C(HELLO) and
 * IBMUSER.H(HELPER): the C/C++ support's pieces of the remote editor (include locator, include content assist
 * through the contributed resource resolver), the events-file marker resolver and the compile objects.
 */
public class CdzMvsEditorIdeTest {

	static String oldFolder;
	static String name;
	static IConnectorService connector;
	static ZOSSystemImage image;
	static IHost host;

	@BeforeAll
	static void connect() throws Exception {
		// A new folder each run, so members from earlier runs never leak in.
		File hostFolder = Files.createTempDirectory("zos-cdz").toFile();
		// The previous value is kept and restored in disconnect.
		oldFolder = System.setProperty("zos.standin.dir", hostFolder.getPath());
		Files.createDirectories(new File(hostFolder, "users").toPath());
		Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
		new File(hostFolder, "mvs/IBMUSER.C").mkdirs();
		new File(hostFolder, "mvs/IBMUSER.H").mkdirs();
		Files.writeString(new File(hostFolder, "mvs/IBMUSER.C/HELLO.c").toPath(), "#include \"helper.h\"\nint main() { return helper(); }\n");
		Files.writeString(new File(hostFolder, "mvs/IBMUSER.H/HELPER.h").toPath(), "int helper(void);\n");
		// A unique host name so the new connection cannot clash with hosts already in the
		// workspace registry.
		name = "cdz" + System.nanoTime();
		host = RSECorePlugin.getTheSystemRegistry().createHost(
				RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
		// The physical system image is looked up by the host name just created.
		image = (ZOSSystemImage) PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
		connector = host.getSubSystems()[0].getConnectorService();
		connector.setPassword("IBMUSER", "secret");
		connector.connect(new NullProgressMonitor());
	}

	@AfterAll
	static void disconnect() throws Exception {
		connector.disconnect(new NullProgressMonitor());
		// Restores the property as it was, clearing it if it was unset.
		if (oldFolder == null)
			System.clearProperty("zos.standin.dir");
		else
			System.setProperty("zos.standin.dir", oldFolder);
	}

	@Test
	public void theIncludeLocatorFindsTheIncludedMember() throws Exception {
		MVSFileLocator locator = new MVSFileLocator();
		locator.setHostName(name);
		// The locator takes "data set/member" without extension and returns a local file with the
		// member's contents.
		File header = locator.locateFile("IBMUSER.H/HELPER");
		assertNotNull(header, "the included member is not found");
		assertEquals("int helper(void);\n", Files.readString(header.toPath()));
	}

	@Test
	public void includeContentAssistProposesTheMembersOfTheIncludePath() throws Exception {
		// the editor's include handler names IBMUSER.H on this connection (CDT's types load through the code bundle)
		ClassLoader code = MVSRemoteContentAssistProcessor.class.getClassLoader();
		// The include path entry "<host>/IBMUSER.H" names the data set on this connection.
		Object info = Class.forName("org.eclipse.cdt.core.parser.ExtendedScannerInfo", true, code)
				.getConstructor(Map.class, String[].class, String[].class, String[].class, String[].class)
				.newInstance(Collections.emptyMap(), new String[] { name + "/IBMUSER.H" }, null, null, new String[0]);
		// Each proxy answers every method with the next link of the chain: handler gives the
		// scanner info, context gives the handler.
		Object includes = Proxy.newProxyInstance(code, new Class<?>[] { IIncludeHandler.class }, (proxy, method, args) -> info);
		Object context = Proxy.newProxyInstance(code, new Class<?>[] { IRemoteEditorContext.class }, (proxy, method, args) -> includes);
		IEditorPart editor = (IEditorPart) Proxy.newProxyInstance(code, new Class<?>[] { IEditorPart.class, IRemoteEditor.class },
				(proxy, method, args) -> method.getName().equals("getEditorContext") ? context : null);
		// The cursor ends a partly typed include, so proposals complete "he" among the members of
		// IBMUSER.H.
		Document document = new Document("#include \"he");
		ITextViewer viewer = (ITextViewer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ITextViewer.class },
				(proxy, method, args) -> method.getName().equals("getDocument") ? document : null);
		List<ICompletionProposal> proposals = new ArrayList<>();
		// Content assist runs on the display thread, as it would in the editor.
		Display.getDefault().syncExec(() -> {
			MVSRemoteContentAssistProcessor processor = new MVSRemoteContentAssistProcessor();
			processor.setEditor(editor);
			proposals.addAll(List.of(processor.computeCompletionProposals(viewer, document.getLength())));
		});
		assertEquals(1, proposals.size(), proposals.toString());
		proposals.get(0).apply(document);
		// The one proposal replaces "he" with "helper", adding neither extension nor closing
		// quote.
		assertEquals("#include \"helper", document.get());
	}

	@Test
	public void anEventsFileMarkerNamesTheMemberToOpen() throws Exception {
		Map<String, Object> marker = new HashMap<>();
		// Quoted and followed by blanks, as an events file gives a data set member name.
		marker.put("sourceFileName", "'IBMUSER.H(HELPER)'  ");
		marker.put("hostName", name);
		IFile file = new EventFileMarkerResolver().getIFileFromMarkerAttributes(marker);
		assertNotNull(file, "no file for the marker's member");
		assertEquals("int helper(void);\n", new String(file.getContents().readAllBytes()));

		// the error list opens it: the events file names the compiled source, the marker's file becomes the header member,
		// which EditorOpener.gotoLine opens with the marker's characters selected
		marker.put("actionFileName", "IBMUSER.C/HELLO");
		marker.put("lineNumber", 1);
		marker.put("charStart", 1);
		marker.put("charEnd", 3);
		List<String> opened = new ArrayList<>();
		Display.getDefault().syncExec(() -> {
			new EventFileMarkerResolver().openFileForMarker(marker);
			org.eclipse.ui.IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			org.eclipse.ui.texteditor.ITextEditor text = page.getActiveEditor() == null ? null
					: page.getActiveEditor().getAdapter(org.eclipse.ui.texteditor.ITextEditor.class);
			if (text != null)
				opened.add(text.getEditorInput().getName() + " " + ((ITextSelection) text.getSelectionProvider().getSelection()).getText());
			// Closing all editors leaves later tests with none open.
			page.closeAllEditors(false);
		});
		// Opening rewrote the marker's source name into "data set/member" form.
		assertEquals("IBMUSER.H/HELPER", marker.get("sourceFileName"));
		// charStart 1 to charEnd 3 selects the second and third characters of "int helper", "nt".
		assertEquals(List.of("HELPER nt"), opened);
	}

	@Test
	public void theCompileOptionsOfAMemberAreKeptAndReset() throws Exception {
		Object hello = ((ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.C")).findMember("HELLO");
		IRemoteCompileObject options = PersistenceUtil.getRemoteCompileObject(hello);
		assertNotNull(options);
		options.getGeneralObject().setValue("CPP.COMPILE.OPTIONS", "SOURCE,XREF");
		assertEquals("SOURCE,XREF", PersistenceUtil.getRemoteCompileObject(hello).getGeneralObject().loadValue("CPP.COMPILE.OPTIONS", "NONE"));
		((com.ibm.ftt.cdz.core.persistence.WDzRemoteCompileObject) options).reset(true);
		options.getGeneralObject().setValue("CPP.COMPILE.OPTIONS", "ignored");
		// reset: the member's default is read, and the write removed the member's own value
		assertNotEquals("SOURCE,XREF", options.getGeneralObject().loadValue("CPP.COMPILE.OPTIONS", "NONE"));
		// A fresh compile object for the member also no longer reads the old value, so the removal
		// was kept.
		assertNotEquals("SOURCE,XREF", PersistenceUtil.getRemoteCompileObject(hello).getGeneralObject().loadValue("CPP.COMPILE.OPTIONS", "NONE"));
	}

	@Test
	public void theSystemMacrosOfAMembersCompilerAreFetchedFromTheHostAndKept() throws Exception {
		Object hello = ((ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.C")).findMember("HELLO");
		// The local copy of the member; the next line ties it back to the remote member so the
		// retriever can reach its host.
		IFile copy = ((com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl) hello).getMvsResource().getFile(null);
		new com.ibm.ftt.resources.zos.PBSystemIFileProperties(copy).setRemoteEditObject(hello);
		// the host's C/C++ parser miner, started with the connection, answers C_GET_SYSTEM_MACROS (its compiler, xlC,
		// is not on this machine)
		com.ibm.cdz.remote.core.extensionpoints.api.ISystemMacroRetriever retriever = com.ibm.cdz.remote.core.ExtensionPointManager
				.getInstance().getSystemMacroRetriever();
		java.util.concurrent.CountDownLatch updated = new java.util.concurrent.CountDownLatch(1);
		// The first call returns null at once and starts the fetch; the callback counts the latch
		// down when the macros arrive.
		assertNull(retriever.getSystemMacroDefinitions(copy, null, updated::countDown, false), "fetched at once");
		// Waits up to 30 seconds for the host's answer.
		assertTrue(updated.await(30, java.util.concurrent.TimeUnit.SECONDS), "the editor was not told the macros are there");
		// A second call, with no callback, returns the definitions kept from the first fetch.
		assertNotNull(retriever.getSystemMacroDefinitions(copy, null, null, false).getMacros(), "the macros are not kept");
	}
}
