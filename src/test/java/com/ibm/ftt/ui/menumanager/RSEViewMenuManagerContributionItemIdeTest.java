package com.ibm.ftt.ui.menumanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.rse.internal.ui.view.SystemViewPart;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.ui.menumanager.actions.TSOCommandAction;
import com.ibm.tpf.menumanager.extensionpoint.api.IMenuCreator;

/**
 * In the running IDE: a TSO action defined for the Remote Systems view's MVS menu is an item of the menu manager's
 * contribution to that view's popup menu, in its group.
 */
public class RSEViewMenuManagerContributionItemIdeTest {

	@Test
	public void aUserActionOfTheMvsMenuIsContributed() throws Exception {
		// The definition is stored under this id, and the finally removes it as "actions." plus
		// the id.
		String partId = "org.eclipse.rse.ui.view.systemView.mvs";
		// The definition goes into the instance preferences, so it would outlast the test if it
		// were not removed.
		IMenuCreator.addDefinition(partId, new IMenuCreator.Definition("List Data Set", TSOCommandAction.class.getName(), false, "LISTDS '$datasetname'"));
		try {
			List<String> labels = new ArrayList<>();
			Display.getDefault().syncExec(() -> {
				try {
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(SystemViewPart.ID);
					RSEViewMenuManagerContributionItem item = new RSEViewMenuManagerContributionItem();
					// getContributionItems is not public, so it is called by reflection.
					Method items = RSEViewMenuManagerContributionItem.class.getDeclaredMethod("getContributionItems");
					items.setAccessible(true);
					for (IContributionItem contribution : (IContributionItem[]) items.invoke(item))
						labels.add(contribution instanceof ActionContributionItem ? ((ActionContributionItem) contribution).getAction().getText() : contribution.getId());
				} catch (Exception e) {
					// Checked exceptions cannot leave the Runnable, so they are wrapped.
					throw new RuntimeException(e);
				}
			});
			// Two items: the group's id first, then the defined action.
			assertEquals(2, labels.size(), labels.toString());
			assertEquals("mvs_rseview_menumanager_group", labels.get(0));
			assertTrue(labels.contains("List Data Set"), labels.toString());
		} finally {
			InstanceScope.INSTANCE.getNode(IMenuCreator.PREFERENCE_NODE).remove("actions." + partId);
		}
	}
}
