/*
 * Holds the assembler settings pages in a tab folder and relays each property call to them in tab
 * order: assemble, then CICS, then DB2. The pages are built only in createControl, so it must run
 * before fillProperties, updateValues, updatePropertyPageValues or setProperties, whose page
 * fields are null until then. The fill and set methods pass each page's result on to the next
 * page. A tab selection listener keeps fCurrPage on the page of the selected tab.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.compare.internal.TabFolderLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Widget;

//
// Creates the tab folder with the assembler settings pages (assemble, CICS, DB2)

public class PBSystemASMBlocksCreator {

	/**
	 * Assigned only in createControl; every relay method below uses these fields without null
	 * checks.
	 */
	protected NewSystemASMCompileWorkbookPage fCompileWorkbookPage;
	protected NewSystemASMCICSWorkbookPage fCICSWorkbookPage;
	protected NewSystemASMDB2WorkbookPage fDB2WorkbookPage;

	/**
	 * Null before createControl, then the initially shown page, then whatever page tabChanged
	 * reads from a selected tab.
	 */
	protected NewSystemBaseWorkbookPage fCurrPage = null;
	/**
	 * Read only in createControl, so it must be set before that call: true opens on the assemble
	 * tab (index 0), false on the DB2 tab (index 2).
	 */
	protected boolean fShowCompileFolderPage = true;

	/**
	 * Set by updateValues and updatePropertyPageValues respectively.
	 */
	protected NewSystemASMSettingsBlock wizardPage;
	protected SystemASMSettingsPropertyPage page1;

	public Control createControl(Composite parent) {
		

		// create main composite
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.numColumns = 1; // maximized fills all columns
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		TabFolder tabFolder = new TabFolder(composite, SWT.NONE);
		tabFolder.setLayout(new TabFolderLayout());
		tabFolder.setLayoutData(new GridData(GridData.FILL_BOTH
				| GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL));

		// Each selection event hands the chosen TabItem to tabChanged.
		tabFolder.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				tabChanged(e.item);
			}
		});

		fCompileWorkbookPage = new NewSystemASMCompileWorkbookPage();
		TabItem item = new TabItem(tabFolder, SWT.NONE);
		item
				.setText(PBSystemPlugin
						.getResource("%PBSystemASMBlocksCreator.tab.assemble"));

		// Storing the page as item data lets tabChanged map a TabItem back to its page; getControl
		// receives the folder as parent because SWT's setControl needs a control whose parent is
		// the folder.
		item.setData(fCompileWorkbookPage);
		item.setControl(fCompileWorkbookPage.getControl(tabFolder));
		
		
		fCICSWorkbookPage = new NewSystemASMCICSWorkbookPage();
		item = new TabItem(tabFolder, SWT.NONE);
		item
				.setText(PBSystemPlugin
						.getResource("%PBSystemASMBlocksCreator.tab.cics"));

		item.setData(fCICSWorkbookPage);
		item.setControl(fCICSWorkbookPage.getControl(tabFolder));

		
		fDB2WorkbookPage = new NewSystemASMDB2WorkbookPage();
		item = new TabItem(tabFolder, SWT.NONE);
		item
				.setText(PBSystemPlugin
						.getResource("%PBSystemASMBlocksCreator.tab.db2"));

		item.setData(fDB2WorkbookPage);
		item.setControl(fDB2WorkbookPage.getControl(tabFolder));

		

		
		// Tab indices follow creation order (0 assemble, 1 CICS, 2 DB2); fCurrPage is assigned
		// here so it names the tab open at start.
		if (fShowCompileFolderPage) {
			tabFolder.setSelection(0);
			fCurrPage = fCompileWorkbookPage;
		}

		else {
			tabFolder.setSelection(2);	
			fCurrPage = fDB2WorkbookPage;
		}
		return composite;
	}

	
	
	/**
	 * Widgets that are not TabItems leave fCurrPage unchanged; item data that is not a
	 * NewSystemBaseWorkbookPage would throw ClassCastException.
	 */
	final void tabChanged(Widget widget) {
		if (widget instanceof TabItem) {
			NewSystemBaseWorkbookPage newPage = (NewSystemBaseWorkbookPage) ((TabItem) widget).getData();
			fCurrPage = newPage;
		}
	}

	/**
	 * Populate the properties vector.
	 */
	public Vector fillProperties(Vector props) {
		Vector pageProps;

		// Each page receives the vector returned by the page before it, and the DB2 page's return
		// value is the result.
		pageProps = fCompileWorkbookPage.fillPageProperties(props);
		pageProps = fCICSWorkbookPage.fillPageProperties(pageProps);
		pageProps = fDB2WorkbookPage.fillPageProperties(pageProps);
		return pageProps;
	}

	protected void updateValues(Properties properties,
			NewSystemASMSettingsBlock wizardPage) {

		// Remembers the settings block, then each page reads its values from the same properties.
		this.wizardPage = wizardPage;
		
		fCompileWorkbookPage.updateValues(properties, wizardPage);
		fCICSWorkbookPage.updateValues(properties, wizardPage);
		fDB2WorkbookPage.updateValues(properties, wizardPage);
		
		}

	protected void updatePropertyPageValues(Properties properties,	SystemASMSettingsPropertyPage page1) {

		// Same fan-out as updateValues, with the property page in place of the wizard settings
		// block.
		this.page1 = page1;

		fCompileWorkbookPage.updatePropertyPageValues(properties, page1);
		fCICSWorkbookPage.updatePropertyPageValues(properties, page1);
		fDB2WorkbookPage.updatePropertyPageValues(properties, page1);
		
		}

	protected Properties setProperties(Properties properties) {

		// Starting from the caller's object, each page gets the Properties returned by the
		// previous page; the DB2 page's return value is the result.
		Properties properties1 = fCompileWorkbookPage.setProperties(properties);
		Properties properties2 = fCICSWorkbookPage.setProperties(properties1);
		Properties properties4 = fDB2WorkbookPage.setProperties(properties2);
		
		return properties4;
	}
}
