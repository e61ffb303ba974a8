package com.ibm.ftt.cdz.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;

import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.menumanager.PhysicalValidResource;
import com.ibm.tpf.menumanager.extensionpoint.api.IMenuCreator;

/**
 * In the running IDE: a user action whose valid data sets name IBMUSER.C shows on the menu of a member of IBMUSER.C
 * and not on one of IBMUSER.COBOL (the data set filter manager contributed by com.ibm.ftt.cdz.core decides).
 */
public class DatasetFilterManagerIdeTest {

	private static int itemsFor(String partId, String fullPath) {
		// The proxy answers only getFullPath; every other method returns null.
		IPhysicalResource member = (IPhysicalResource) Proxy.newProxyInstance(DatasetFilterManagerIdeTest.class.getClassLoader(),
				new Class<?>[] { IPhysicalResource.class }, (proxy, method, args) -> method.getName().equals("getFullPath") ? new Path(fullPath) : null);
		ISelection selection = new StructuredSelection(new PhysicalValidResource(member, null));
		ISelectionProvider provider = new ISelectionProvider() {
			public void addSelectionChangedListener(ISelectionChangedListener listener) {
			}

			public ISelection getSelection() {
				return selection;
			}

			public void removeSelectionChangedListener(ISelectionChangedListener listener) {
			}

			public void setSelection(ISelection selection) {
			}
		};
		IMenuCreator creator = new IMenuCreator(null, provider) {
			protected String getGroup() {
				return null;
			}

			protected String getPartId() {
				return partId;
			}
		};
		MenuManager menu = new MenuManager();
		creator.menuAboutToShow(menu);
		// Each action shown adds one item, so the size counts the actions that passed the data set
		// filter.
		return menu.getSize();
	}

	@Test
	public void anActionShowsOnlyForItsValidDataSets() {
		// A unique part id keeps definitions and preferences left by other runs from adding items.
		String partId = "test.datasets." + System.nanoTime();
		IMenuCreator.addDefinition(partId, new IMenuCreator.Definition("Compile C", "org.eclipse.jface.action.Action", false, "CC $name"));
		// The preference key is "datasets.<part id>.<action name>"; the pattern has a leading
		// slash the member's path lacks and still matches.
		InstanceScope.INSTANCE.getNode(IMenuCreator.PREFERENCE_NODE).put("datasets." + partId + ".Compile C", "/sysa/IBMUSER\\.C/.*");
		try {
			assertEquals(1, itemsFor(partId, "sysa/IBMUSER.C/HELLO.c"));
			assertEquals(0, itemsFor(partId, "sysa/IBMUSER.COBOL/HELLO.cbl"));
		} finally {
			// Removes both preference entries this test caused, the action definition and the data
			// set pattern, so the instance scope keeps nothing of this run.
			InstanceScope.INSTANCE.getNode(IMenuCreator.PREFERENCE_NODE).remove("actions." + partId);
			InstanceScope.INSTANCE.getNode(IMenuCreator.PREFERENCE_NODE).remove("datasets." + partId + ".Compile C");
		}
	}
}
