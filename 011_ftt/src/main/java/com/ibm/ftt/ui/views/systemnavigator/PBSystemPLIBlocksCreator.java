/*
 * Builds the PL/I settings folder as four tab pages, compile, CICS, DB2 and IMS, and drives them
 * as a group. Each tab item keeps its page in its data slot, and tabChanged reads it back, through
 * PBSystemPLIBlocksCreatorTabListener, to track the selected page in fCurrPage. fillProperties and
 * setProperties pass each page's result to the next page in a fixed order, while the two update
 * methods give all four pages the same input. All four of these methods need createControl to have
 * run first, because that is where the page fields are set.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.compare.internal.TabFolderLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Widget;

/**
 * PBSystemPLIBlocksCreator corresponds to the Workbook page for the 
 * Configuration folder for the PL/I project type.
 * It creates 4 pages within a Tabbed folder.  Each of the pages handles related properties.
 */
public class PBSystemPLIBlocksCreator {
	
	protected NewSystemPLICompileWorkbookPage fCompileWorkbookPage;
	protected NewSystemPLICICSWorkbookPage fCICSWorkbookPage;
	protected NewSystemPLIDB2WorkbookPage fDB2WorkbookPage;
	protected NewSystemPLIIMSWorkbookPage fIMSWorkbookPage;

	/**
	 * Page of the selected tab; set in createControl and in tabChanged.
	 */
	protected NewSystemBaseWorkbookPage fCurrPage = null;

	/**
	 * When true, createControl selects the first tab (compile); otherwise it selects the fourth
	 * (IMS).
	 */
	protected boolean fShowCompileFolderPage = true;

	/**
	 * Kept from the last updateValues call.
	 */
	protected NewSystemPLISettingsBlock wizardPage;
	/**
	 * Kept from the last updatePropertyPageValues call.
	 */
	protected SystemPLISettingsPropertyPage page1;
	
/////////////////////////////////////////////////////////////////////////
// Methods
/////////////////////////////////////////////////////////////////////////
	public Control createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.numColumns = 1;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		TabFolder folder = new TabFolder(composite, SWT.NONE);
		folder.setLayout(new TabFolderLayout());
		folder.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL | 
			GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL));
		// The listener passes the selected item to tabChanged, so fCurrPage follows the user's
		// choice.
		folder.addSelectionListener(new PBSystemPLIBlocksCreatorTabListener(this));

		// Compile folder:
		fCompileWorkbookPage = new NewSystemPLICompileWorkbookPage();
		TabItem item = new TabItem(folder, SWT.NONE);
		item.setText(PBSystemPlugin.getResource("%PBSystemPLIBlocksCreator.tab.compile"));		
		// The page is stored as item data so that tabChanged can map the selected tab back to its
		// page.
		item.setData(fCompileWorkbookPage);
		item.setControl(fCompileWorkbookPage.getControl(folder));		
		
		// CICS folder:
		fCICSWorkbookPage = new NewSystemPLICICSWorkbookPage();
		item = new TabItem(folder, SWT.NONE);
		item.setText(PBSystemPlugin.getResource("%PBSystemPLIBlocksCreator.tab.cics"));		
		item.setData(fCICSWorkbookPage);
		item.setControl(fCICSWorkbookPage.getControl(folder));		
		
		// Database folder:
		fDB2WorkbookPage = new NewSystemPLIDB2WorkbookPage();
		item = new TabItem(folder, SWT.NONE);
		item.setText(PBSystemPlugin.getResource("%PBSystemPLIBlocksCreator.tab.db2"));		
		item.setData(fDB2WorkbookPage);
		item.setControl(fDB2WorkbookPage.getControl(folder));		
		
		// IMS folder: 
		fIMSWorkbookPage = new NewSystemPLIIMSWorkbookPage();
		item = new TabItem(folder, SWT.NONE);
		item.setText(PBSystemPlugin.getResource("%PBSystemPLIBlocksCreator.tab.ims"));		
		item.setData(fIMSWorkbookPage);
		item.setControl(fIMSWorkbookPage.getControl(folder));		

		// The index must match the order in which tabs were added: 0 is compile and 3 is IMS.
		// fCurrPage is set here by hand, because a selection made in code does not notify the
		// selection listener.
		if (fShowCompileFolderPage) {
			folder.setSelection(0);
			fCurrPage = fCompileWorkbookPage;
		}
		else {
			folder.setSelection(3);
			fCurrPage = fIMSWorkbookPage;
		}
		
		return composite;
	}

	final void tabChanged(Widget widget) {
		
		if (widget instanceof TabItem) {
			// Every item added in createControl carries one of the four pages as its data, so this
			// cast holds for them.
			NewSystemBaseWorkbookPage newPage = (NewSystemBaseWorkbookPage) ((TabItem)widget).getData();
			fCurrPage = newPage;
		}	
	}

	public Vector fillProperties(Vector props) {
		// Each page receives the vector returned by the previous page, in the order compile, CICS,
		// DB2, IMS, and the last page's result is returned.
		Vector pageProps = fCompileWorkbookPage.fillPageProperties(props);
		pageProps = fCICSWorkbookPage.fillPageProperties(pageProps);
		pageProps = fDB2WorkbookPage.fillPageProperties(pageProps);
		pageProps = fIMSWorkbookPage.fillPageProperties(pageProps);
		return pageProps;
	}

	protected void updateValues(Properties properties, NewSystemPLISettingsBlock wizardPage) {

		this.wizardPage = wizardPage;
		
		// All four pages get the same properties and wizard page.
		fCompileWorkbookPage.updateValues(properties, wizardPage);
		fCICSWorkbookPage.updateValues(properties, wizardPage);
		fDB2WorkbookPage.updateValues(properties, wizardPage);
		fIMSWorkbookPage.updateValues(properties, wizardPage);

	}

	protected Properties setProperties(Properties properties) {
		// The properties are chained in the same page order as fillProperties, each page working
		// on the previous page's result.
		Properties result1 = fCompileWorkbookPage.setProperties(properties);
		Properties result2 = fCICSWorkbookPage.setProperties(result1);
		Properties result3 = fDB2WorkbookPage.setProperties(result2);
		Properties result4 = fIMSWorkbookPage.setProperties(result3);
		return (result4);
	}

	protected void updatePropertyPageValues(Properties properties, SystemPLISettingsPropertyPage page1) {

		this.page1 = page1;
		
		fCompileWorkbookPage.updatePropertyPageValues(properties, page1);
		fCICSWorkbookPage.updatePropertyPageValues(properties, page1);
		fDB2WorkbookPage.updatePropertyPageValues(properties, page1);
		fIMSWorkbookPage.updatePropertyPageValues(properties, page1);
	}

}
