package com.ibm.ftt.ui.menumanager;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.rse.mvs.client.ui.search.MvsSystemSearchResultSet;
import com.ibm.ftt.rse.mvs.client.ui.views.search.MvsSystemSearchUI;
import com.ibm.ftt.rse.mvs.client.ui.views.search.MvsSystemSearchViewPart;
import com.ibm.ftt.ui.menumanager.actions.TSOCommandAction;
import com.ibm.tpf.menumanager.extensionpoint.api.IMenuCreator;

/**
 * In the running IDE: a TSO action defined for the MVS search results view's menu shows on the context menu of a page of
 * that view (the menu manager's contribution to the view's popup menu).
 */
public class RemotezOSSearchViewMenuManagerContributionItemIdeTest {

	@Test
	public void aUserActionOfTheSearchViewMenuIsOnAPagesMenu() throws Exception {
		String partId = "com.ibm.ftt.rse.mvs.client.ui.views.search.MvsSystemSearchView.mvs";
		IMenuCreator.addDefinition(partId, new IMenuCreator.Definition("List Data Set", TSOCommandAction.class.getName(), false, "LISTDS '$datasetname'"));
		List<String> labels = new ArrayList<>();
		try {
			Display.getDefault().syncExec(() -> {
				MvsSystemSearchViewPart part = MvsSystemSearchUI.getInstance().showSearchResultView();
				// Adding a result set creates a page, and with it the current viewer whose tree
				// carries the menu.
				part.addSearchResult(new MvsSystemSearchResultSet(), false);
				try {
					Menu menu = part.getCurrentViewer().getTree().getMenu();
					// Sending Show lets the menu's listeners fill it, as on a real popup. Hide
					// then closes that round.
					menu.notifyListeners(SWT.Show, new Event());
					for (MenuItem item : menu.getItems())
						labels.add(item.getText());
					menu.notifyListeners(SWT.Hide, new Event());
				} finally {
					// Pages are deleted even when reading the menu fails.
					part.deleteAllPages();
				}
			});
			assertTrue(labels.contains("List Data Set"), labels.toString());
		} finally {
			// Removes the definition from the instance preferences so later runs start without it.
			InstanceScope.INSTANCE.getNode(IMenuCreator.PREFERENCE_NODE).remove("actions." + partId);
		}
	}
}
