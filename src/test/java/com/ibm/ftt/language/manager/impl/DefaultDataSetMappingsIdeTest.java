package com.ibm.ftt.language.manager.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.internal.ui.view.SystemViewPart;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resources.zos.model.MVSFileResource;

/**
 * In the running IDE, on a new connection to the z/OS host's stand-in: the members of new data sets
 * IBMUSER.COBOL and IBMUSER.CNTL, stored on the host without extension, show in the Remote Systems
 * view as PAYCALC.cbl and RUNPAY.jcl (the default mappings the language descriptors contribute), are COBOL and JCL,
 * and the COBOL member's popup menu (the language menu the data set adapter adds) offers Generate JCL.
 */
public class DefaultDataSetMappingsIdeTest {

	@Test
	public void membersOfCobolAndCntlDataSetsGetTheirLanguages() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-mappings").toFile();
		// setProperty returns the previous value, which the finally block restores so later tests
		// see the original folder.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		IHost host = null;
		IConnectorService connector = null;
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			// Members are files under mvs/<data set>/ with no extension, so the .cbl and .jcl
			// labels can come only from the mappings.
			for (String member : List.of("IBMUSER.COBOL/PAYCALC", "IBMUSER.CNTL/RUNPAY")) {
				File file = new File(hostFolder, "mvs/" + member);
				file.getParentFile().mkdirs();
				// Both members hold the same COBOL text, so the language must come from the data
				// set name and not from the content.
				Files.writeString(file.toPath(), "       IDENTIFICATION DIVISION.\n");
			}
			// nanoTime keeps the connection name unique when several runs share one workspace.
			String name = "mappings" + System.nanoTime();
			IHost[] created = new IHost[1];
			// The host is created on the display thread, and the one-element array carries the
			// result out of the lambda.
			Display.getDefault().syncExec(() -> created[0] = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER"));
			host = created[0];
			connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());

			List<String> found = new ArrayList<>();
			Display.getDefault().syncExec(() -> {
				try {
					TreeViewer viewer = (TreeViewer) ((SystemViewPart) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
							.showView(SystemViewPart.ID)).getSystemView();
					viewer.refresh();
					ITreeContentProvider content = (ITreeContentProvider) viewer.getContentProvider();
					ILabelProvider labels = (ILabelProvider) viewer.getLabelProvider(0);
					// This walks connection > MVS Files > My Data Sets > data set > member by
					// label; child fails and lists the labels it saw when a step is missing.
					Object data = child(labels, content.getElements(viewer.getInput()), name);
					for (String label : new String[] { "MVS Files", "My Data Sets" })
						data = child(labels, content.getChildren(data), label);
					for (String[] place : new String[][] { { "IBMUSER.COBOL", "PAYCALC.cbl" }, { "IBMUSER.CNTL", "RUNPAY.jcl" } }) {
						MVSFileResource member = (MVSFileResource) child(labels, content.getChildren(child(labels, content.getChildren(data), place[0])), place[1]);
						MenuManager menu = new MenuManager();
						// The popup menu is built as the view would build it, so any Generate JCL
						// entry comes from the language menu.
						LanguageManagerFactory.getSingleton().populateMenu(menu, new StructuredSelection(member), null);
						List<String> items = new ArrayList<>();
						for (IContributionItem item : menu.getItems())
							items.add(item instanceof MenuManager ? ((MenuManager) item).getMenuText()
									: item instanceof ActionContributionItem ? ((ActionContributionItem) item).getAction().getText() : item.getId());
						found.add(LanguageManagerFactory.getSingleton().getLanguage(member.getZOSResource()).getName() + " " + items);
					}
				} catch (Throwable e) {
					// Failures are recorded as text instead of thrown, so they show in the size
					// check's message below.
					found.add(String.valueOf(e));
				}
			});
			// Exactly two entries means both members were reached; any exception adds a different
			// entry.
			assertEquals(2, found.size(), found.toString());
			assertTrue(found.get(0).startsWith("COBOL [") && found.get(0).contains("Generate JCL"), found.get(0));
			assertTrue(found.get(1).startsWith("JCL ["), found.get(1));
		} finally {
			// Cleanup runs in this order: disconnect, delete the host, then restore the property.
			// Each step is skipped when the setup never got that far.
			if (connector != null)
				connector.disconnect(new NullProgressMonitor());
			if (host != null)
				RSECorePlugin.getTheSystemRegistry().deleteHost(host);
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	/**
	 * Returns the first child whose label equals the given one; otherwise the error lists every
	 * label seen, each followed by ';'.
	 */
	private static Object child(ILabelProvider labels, Object[] children, String label) {
		StringBuilder seen = new StringBuilder();
		for (Object child : children) {
			seen.append(labels.getText(child)).append(';');
			if (label.equals(labels.getText(child)))
				return child;
		}
		throw new AssertionError("no " + label + " among " + seen);
	}
}
