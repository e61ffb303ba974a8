/*
 * Holds the four COBOL settings pages (compile, CICS, DB2, IMS) in a tab folder and relays each
 * property call to them in tab order. The pages are built only in createControl, so it must run
 * before fillProperties, updateValues, setProperties or updatePropertyPageValues, whose page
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

public class PBSystemCOBOLBlocksCreator {

	/**
	 * Assigned only in createControl; the relay methods below use all four page fields without
	 * null checks.
	 */
	protected NewSystemCOBOLCompileWorkbookPage fCompileWorkbookPage;
	protected NewSystemCOBOLCICSWorkbookPage fCICSWorkbookPage;
	protected NewSystemCOBOLDB2WorkbookPage fDB2WorkbookPage;
	
	protected NewSystemCOBOLIMSWorkbookPage fIMSWorkbookPage;
	
	/**
	 * Null before createControl, then the initially shown page, then the page tabChanged reads
	 * from each selected tab.
	 */
	protected NewSystemBaseWorkbookPage fCurrPage = null;
	protected NewSystemBaseWorkbookPage fBasePage;
	/**
	 * Read only in createControl, so it must be set before that call: true opens on the compile
	 * tab (index 0), false on the IMS tab (index 3).
	 */
	protected boolean fShowCompileFolderPage = true;
	/**
	 * Set by updateValues and updatePropertyPageValues respectively.
	 */
	protected NewSystemCOBOLSettingsBlock wizardPage;
	protected SystemCOBOLSettingsPropertyPage page1;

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

		// Selection events hand the chosen TabItem to tabChanged.
		tabFolder.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				tabChanged(e.item);
			}
		});

		fCompileWorkbookPage = new NewSystemCOBOLCompileWorkbookPage();
		TabItem item = new TabItem(tabFolder, SWT.NONE);
		item
				.setText(PBSystemPlugin
						.getResource("%PBSystemCOBOLBlocksCreator.tab.compile"));

		// The page is stored as item data so tabChanged can find it from the TabItem; getControl
		// receives the folder as parent because setControl needs a control whose parent is the
		// folder.
		item.setData(fCompileWorkbookPage);
		item.setControl(fCompileWorkbookPage.getControl(tabFolder));
		
		
		fCICSWorkbookPage = new NewSystemCOBOLCICSWorkbookPage();
		item = new TabItem(tabFolder, SWT.NONE);
		item
				.setText(PBSystemPlugin
						.getResource("%PBSystemCOBOLBlocksCreator.tab.cics"));

		item.setData(fCICSWorkbookPage);
		item.setControl(fCICSWorkbookPage.getControl(tabFolder));
		
		
		fDB2WorkbookPage = new NewSystemCOBOLDB2WorkbookPage();
		item = new TabItem(tabFolder, SWT.NONE);
		item
				.setText(PBSystemPlugin
						.getResource("%PBSystemCOBOLBlocksCreator.tab.db2"));

		item.setData(fDB2WorkbookPage);
		item.setControl(fDB2WorkbookPage.getControl(tabFolder));
		
		

		fIMSWorkbookPage = new NewSystemCOBOLIMSWorkbookPage();
		item = new TabItem(tabFolder, SWT.NONE);
		item
				.setText(PBSystemPlugin
						.getResource("%PBSystemCOBOLBlocksCreator.tab.ims"));

		// The IMS tab is created last, which gives it index 3, the index selected below when the
		// compile tab is not shown first.
		item.setData(fIMSWorkbookPage);
		item.setControl(fIMSWorkbookPage.getControl(tabFolder));

		
		
		
		// fCurrPage is assigned together with the selection so it names the tab that is open at
		// start.
		if (fShowCompileFolderPage) {
			tabFolder.setSelection(0);
			fCurrPage = fCompileWorkbookPage;
		} else {
			tabFolder.setSelection(3);	
			fCurrPage = fIMSWorkbookPage;
		}
		return composite;
	}

	/**
	 * Non-TabItem widgets leave fCurrPage unchanged; item data that is not a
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

		// Chained in tab order, each page taking the previous page's vector; the vector returned
		// by the IMS page is the result.
		pageProps = fCompileWorkbookPage.fillPageProperties(props);
		pageProps = fCICSWorkbookPage.fillPageProperties(pageProps);
		pageProps = fDB2WorkbookPage.fillPageProperties(pageProps);
		pageProps = fIMSWorkbookPage.fillPageProperties(pageProps);

		return pageProps;
	}

	protected void updateValues(Properties properties,
			NewSystemCOBOLSettingsBlock wizardPage) {

		// Kept in the field, then the same properties and block are passed to each of the four
		// pages in tab order.
		this.wizardPage = wizardPage;
		
		fCompileWorkbookPage.updateValues(properties, wizardPage);
		fCICSWorkbookPage.updateValues(properties, wizardPage); 
		fDB2WorkbookPage.updateValues(properties, wizardPage);
		fIMSWorkbookPage.updateValues(properties, wizardPage);
		}

	
	protected Properties setProperties(Properties properties) 
	{

		// Each page receives the Properties returned by the one before, starting from the caller's
		// object.
		Properties properties1 = fCompileWorkbookPage.setProperties(properties);
		Properties properties2 = fCICSWorkbookPage.setProperties(properties1);
		Properties properties3 = fDB2WorkbookPage.setProperties(properties2);	
		// The IMS page is given properties3 from the DB2 page, so anything the DB2 page adds to a
		// returned copy is kept in the returned properties.
		Properties properties4 = fIMSWorkbookPage.setProperties(properties3);
		
		return properties4;
	}
	
	protected void updatePropertyPageValues(Properties properties,	SystemCOBOLSettingsPropertyPage page1) {

		// Mirrors updateValues, with the property page in place of the wizard settings block.
		this.page1 = page1;

		fCompileWorkbookPage.updatePropertyPageValues(properties, page1);
		fCICSWorkbookPage.updatePropertyPageValues(properties, page1);
		fDB2WorkbookPage.updatePropertyPageValues(properties, page1);
		fIMSWorkbookPage.updatePropertyPageValues(properties, page1);

		}
}
