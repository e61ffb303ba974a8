/*
 * Builds a three-tab SWT folder with compile, CICS and DB2 pages for assembler settings, then
 * sends each settings operation to those three pages in that order. createControl must run before
 * any other method, because it creates the pages; until then the page fields are null. The
 * selection listener keeps fCurrPage pointing at the page of the chosen tab. The same pages serve
 * the new-project wizard, through setBaseProps and fillProperties, and a resource property page,
 * through initializePropertyPages, setProps and getDefaults.
 */
package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.compare.internal.TabFolderLayout;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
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
import org.eclipse.ui.dialogs1.WizardNewProjectCreationPage;

public class PBASMTabCreator {
	private PBASMCompileWorkbookPage 	fASMCompileTab;
	private PBASMCICSWorkbookPage 		fASMCICSOptionsTab;
	private PBASMDB2WorkbookPage 		fASMDB2OptionsTab;		
	
	/**
	 * Page of the currently selected tab; createControl replaces whatever a constructor stored
	 * here.
	 */
	private PBBaseTabPage fCurrPage;

	/**
	 * Picks the tab that createControl opens on: true selects compile, false selects DB2.
	 */
	protected boolean fShowCompileFolderPage;	 	
	
	protected WizardNewProjectCreationPage mainPage;
	protected Properties                          fProperties;
	protected PBGenericAsmSettingsPage page;
	protected PBBaseTabPage fBasePage;

/**
 * Constructor for PBASMTabCreator that initially shows the compile tab
 */

	public PBASMTabCreator() {
		fShowCompileFolderPage = true;
	}

/**
 * Constructor for PBASMTabCreator with the given properties
 */

	public PBASMTabCreator(Properties properties) {
		// fShowCompileFolderPage keeps its default of false here, so createControl later opens on
		// the DB2 tab (index 2) and overwrites this page.
		fCurrPage = new PBBaseTabPage(properties);
	}

/**
 * Creates the tab folder with the compile, CICS and DB2 tabs
 *
 */

	public Control createControl(Composite parent) {
		Composite wbComp = new Composite(parent, SWT.NONE);
		
		GridLayout oneColumnGrid = new GridLayout();
		oneColumnGrid.marginWidth	= 0;		
		oneColumnGrid.numColumns 	= 1;
		
		wbComp.setLayout(oneColumnGrid);
		
		TabFolder folder = new TabFolder(wbComp,SWT.NONE);
		folder.setLayout(new TabFolderLayout());
		
		GridData layout1 = new GridData(GridData.FILL_BOTH);
		folder.setLayoutData(layout1);

		// listener for tab selection
		folder.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// For a TabFolder selection, e.item is the chosen TabItem, and its data holds that
				// tab's page.
				tabChanged(e.item);
			}
		});
	
		// compile tab item

		fASMCompileTab = new PBASMCompileWorkbookPage();
		TabItem tabItem = new TabItem(folder,SWT.NONE);
		tabItem.setText(PBPlugin.getResource("%PBASMTabCreator.asmTab"));
		tabItem.setData(fASMCompileTab);
		// getControl builds each page's widgets as children of the folder, which
		// TabItem.setControl requires.
		tabItem.setControl(fASMCompileTab.getControl(folder));	


		// CICS tab item

		fASMCICSOptionsTab = new PBASMCICSWorkbookPage();
		tabItem = new TabItem(folder,SWT.NONE);
		tabItem.setText(PBPlugin.getResource("%PBTabCreator.cicsTab"));
		tabItem.setData(fASMCICSOptionsTab);
		tabItem.setControl(fASMCICSOptionsTab.getControl(folder));	

		// DB2 tab item

		fASMDB2OptionsTab = new PBASMDB2WorkbookPage();
		tabItem = new TabItem(folder,SWT.NONE);
		tabItem.setText(PBPlugin.getResource("%PBTabCreator.db2Tab"));
		tabItem.setData(fASMDB2OptionsTab);
		tabItem.setControl(fASMDB2OptionsTab.getControl(folder));			

		// pick initial page
		if(fShowCompileFolderPage){
			// Indexes follow creation order: 0 is compile, 1 is CICS and 2 is DB2.
			folder.setSelection(0);
			fCurrPage = fASMCompileTab;
		} else {
			folder.setSelection(2);
			fCurrPage = fASMDB2OptionsTab;			
		}
	
		return wbComp;
	}



	final void tabChanged(Widget tab) {
		if (tab instanceof TabItem) {
			// Relies on each TabItem's data being a PBBaseTabPage, as set in createControl.
			PBBaseTabPage newPage = (PBBaseTabPage)((TabItem)tab).getData();
			fCurrPage = newPage;
		}
	}

	public Vector fillProperties(Vector pageValues) {
		// Each page receives the vector returned by the page before it, so entries build up in
		// compile, CICS, DB2 order.
		Vector working = pageValues;

		working = fASMCompileTab.fillPageProperties(working);
		working = fASMCICSOptionsTab.fillPageProperties(working);
		working = fASMDB2OptionsTab.fillPageProperties(working);

		return working ;
	}


	public void setBaseProps(Properties Props, String MyprojectName, PBGenericAsmSettingsPage apage)
	{

		fProperties = Props;

		// When Props is null, only the base page is recorded and the three tabs keep their current
		// state.
		fBasePage = new PBBaseTabPage(apage);
		
		if (fProperties != null) {
			fASMCompileTab.initializeWizardPage(fProperties, MyprojectName, apage);
			fASMCICSOptionsTab.initializeWizardPage(fProperties, MyprojectName, apage);
			fASMDB2OptionsTab.initializeWizardPage(fProperties, MyprojectName, apage);
		}
	}

	public void initializePropertyPages(IResource resource, PBASMSettingsPropertyPage page)
	{
		// initialize base class page with passed in property page
		fBasePage = new PBBaseTabPage(page);
		
		
		fASMCompileTab.initializePropertyTabValues(resource, page);
		fASMCICSOptionsTab.initializePropertyTabValues(resource, page);
		fASMDB2OptionsTab.initializePropertyTabValues(resource, page);
	}

	public void setProps(IResource resource)
	{
		fASMCompileTab.setPropertyValues(resource);
		fASMCICSOptionsTab.setPropertyValues(resource);
		fASMDB2OptionsTab.setPropertyValues(resource);
	}


	public void getDefaults(IResource resource, Properties props, String MyprojectName) {

		// Projects reload defaults from props, and folders and files take defaults from the
		// resource; any other resource type changes nothing.
		if (resource instanceof IProject) { 
			//  default  even if overridden from saved values
			fASMCompileTab.initializePage(props, MyprojectName);
			fASMCICSOptionsTab.initializePage(props, MyprojectName);
			fASMDB2OptionsTab.initializePage(props, MyprojectName);
		}
			
		// get defaults even if overridden from saved values
		if  ((resource instanceof IFolder) || (resource instanceof IFile)) {
			fASMCompileTab.getDefaultValues(resource);
			fASMCICSOptionsTab.getDefaultValues(resource);
			fASMDB2OptionsTab.getDefaultValues(resource);
		}
	}

	public void initializeLocalTabPages()  {
		((PBBaseTabPage)fASMCompileTab).initializeLocalPage();
		((PBBaseTabPage)fASMCICSOptionsTab).initializeLocalPage();
		((PBBaseTabPage)fASMDB2OptionsTab).initializeLocalPage();
	}



	public void updateValues(Properties propsChanged) {

		// Every page gets the same changed properties, with an empty string as the second
		// argument.
		fASMCompileTab.setProps(propsChanged, "");
		fASMCICSOptionsTab.setProps(propsChanged, "");
		fASMDB2OptionsTab.setProps(propsChanged, "");

	}


	public void restoreDefaults() {
		fASMCompileTab.restoreDefaults();
		fASMCICSOptionsTab.restoreDefaults();
		fASMDB2OptionsTab.restoreDefaults();
	}
}
