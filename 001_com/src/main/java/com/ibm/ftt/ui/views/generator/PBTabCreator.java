/*
 * Builds a tabbed panel of COBOL build settings (local compile, COBOL compile, CICS, DB2 and IMS
 * tabs) and passes each lifecycle request on to every tab in turn, so callers can treat the tabs
 * as one unit. The tab fields are created only in createControl, so that method must run before
 * any of the fill, initialize, set, default, update or restore methods; otherwise those methods
 * reach null fields. The folder's selection listener keeps fCurrPage pointing at the page object
 * behind the chosen tab. The wizard path (setBaseProps) and the property-page path
 * (initializePropertyPages) drive the same set of tabs.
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

public class PBTabCreator
{
	 
	private PBCobolCompileTab  fCBLCompileTab;

	private PBCICSOptionsTab   fCICSOptionsTab;

	private PBDB2OptsTab       fDB2OptionsTab;

	private PBIMSOptsTab       fIMSOptionsTab;

	/**
	 * Page behind the tab selected last. It is replaced in createControl and on every tab
	 * selection, so the value set by the Properties constructor lasts only until then.
	 */
	private PBBaseTabPage          fCurrPage;
	
	/**
	 * Chooses which tab createControl selects first. Only the no-argument constructor sets it to
	 * true, so it stays false after the Properties constructor.
	 */
	private boolean fShowCompileFolderPage;
	
	protected WizardNewProjectCreationPage mainPage;
	
	protected Properties fProperties;
	
	protected PBGenericCobolSettingsPage page;
	
	/**
	 * The wizard's base page.
	 */
	protected PBBaseTabPage fBasePage;
	
	/**
	 * The local compile tab.
	 */
	protected PBLocalCobolCompileTab fLocalTab;


	public PBTabCreator() {
		super();
		fShowCompileFolderPage = true;
	}
	
	/**
	   * Creates a tab creator whose current page is built from the given properties.
	   */
	public PBTabCreator(Properties properties)
	{
		fCurrPage = new PBBaseTabPage(properties);
	}
	public Control createControl(Composite parent)
	{
		// A one-column grid with no side margin lets the tab folder, laid out with FILL_BOTH, take
		// the whole width and height of the composite.
		Composite      composite = new Composite(parent, SWT.NONE);
		GridLayout     layout    = new GridLayout();
		layout.marginWidth  = 0;
		layout.numColumns   = 1;
		composite.setLayout(layout);

		TabFolder folder = new TabFolder(composite, SWT.NONE);
		folder.setLayout(new TabFolderLayout());
		folder.setLayoutData(new GridData(GridData.FILL_BOTH));
    
        // Every selection change reaches tabChanged with the chosen TabItem, whose data is the tab
        // object stored with setData below.
        folder.addSelectionListener(new SelectionAdapter()
		      {
		         public void widgetSelected(SelectionEvent e)
		         {
		            tabChanged(e.item);
		         }
		      });

		// Tabs are added in a fixed order, which gives the indexes 0 local compile, 1 COBOL
		// compile, 2 CICS, 3 DB2 and 4 IMS; the setSelection indexes below refer to this order.
		fLocalTab        = new PBLocalCobolCompileTab();
		TabItem item1    = new TabItem(folder, SWT.NONE);
    
		item1.setText(PBPlugin.getResource("%PBTabCreator.localcompileTab"));
    
		item1.setData(fLocalTab);
		item1.setControl(fLocalTab.getControl(folder));

		fCBLCompileTab = new PBCobolCompileTab();
		TabItem item = new TabItem(folder, SWT.NONE);
    
		item.setText(PBPlugin.getResource("%PBTabCreator.compileTab"));
    
		item.setData(fCBLCompileTab);
		item.setControl(fCBLCompileTab.getControl(folder));

		fCICSOptionsTab = new PBCICSOptionsTab();
		item            = new TabItem(folder, SWT.NONE);    
		item.setText(PBPlugin.getResource("%PBTabCreator.cicsTab"));    
		item.setData(fCICSOptionsTab);
		item.setControl(fCICSOptionsTab.getControl(folder));    

		fDB2OptionsTab = new PBDB2OptsTab();
		item           = new TabItem(folder, SWT.NONE);
    
		item.setText(PBPlugin.getResource("%PBTabCreator.db2Tab"));
    
		item.setData(fDB2OptionsTab);
		item.setControl(fDB2OptionsTab.getControl(folder));
    
		fIMSOptionsTab = new PBIMSOptsTab();
		item           = new TabItem(folder, SWT.NONE);
    
		item.setText(PBPlugin.getResource("%PBTabCreator.imsTab"));
    
		item.setData(fIMSOptionsTab);
		item.setControl(fIMSOptionsTab.getControl(folder));
    
		// The starting selection and fCurrPage are set directly here rather than through the
		// listener, because SWT's setSelection does not fire a selection event.
		if (fShowCompileFolderPage)
		{
			folder.setSelection(0);
			fCurrPage = fCBLCompileTab;
		}
		else
		{
			folder.setSelection(3);

			fCurrPage = fIMSOptionsTab;
		}
    
		return composite;
	}

	/**
	 * Ignores any event item that is not a TabItem; otherwise it casts the data stored in
	 * createControl to PBBaseTabPage and makes it the current page.
	 */
	final void tabChanged(Widget widget)
	{
		if (widget instanceof TabItem)
		{
			PBBaseTabPage     newPage = (PBBaseTabPage) ((TabItem) widget).
					getData();
      
			fCurrPage = newPage;
		}
	}


	/**
	 * Threads one Vector through the tabs in the order COBOL, CICS, DB2, IMS, local. Each tab
	 * receives the vector the previous tab returned, and the last result goes back to the caller.
	 */
	public Vector fillProperties(Vector vector)
	{
		Vector pvector = fCBLCompileTab.fillPageProperties(vector);
    
		pvector = fCICSOptionsTab.fillPageProperties(pvector);
		pvector = fDB2OptionsTab.fillPageProperties(pvector);
		pvector = fIMSOptionsTab.fillPageProperties(pvector);
		pvector = fLocalTab.fillPageProperties(pvector);
		return pvector;
	}
	
	/**
	 * Wizard-side setup: keeps the properties and settings page for later use and wraps the page
	 * in a new fBasePage. With null properties the four host tabs are skipped, but the local tab
	 * is initialized in either case.
	 */
	public void setBaseProps(Properties properties, String projectName, PBGenericCobolSettingsPage settingsPage)
	{
		fProperties = properties;
		page = settingsPage;
		fBasePage = new PBBaseTabPage(page);
    
		if (fProperties != null)
		{
			fCBLCompileTab.initializeWizardPage(fProperties, projectName, page);
			fCICSOptionsTab.initializeWizardPage(fProperties, projectName, page);
			fDB2OptionsTab.initializeWizardPage(fProperties, projectName, page);
			fIMSOptionsTab.initializeWizardPage(fProperties, projectName, page);      }
		fLocalTab.initializeWizardPage();
	}
	
	/**
	 * Property-page counterpart of setBaseProps: each tab reads its values for the given resource
	 * through the property page.
	 */
	public void initializePropertyPages(IResource rsrc, PBCOBOLSettingsPropertyPage propertyPage)
	{
		fBasePage = new PBBaseTabPage(propertyPage);
    
		fCBLCompileTab.initializePropertyTabValues(rsrc, propertyPage);
		fCICSOptionsTab.initializePropertyTabValues(rsrc, propertyPage);
		fDB2OptionsTab.initializePropertyTabValues(rsrc, propertyPage);
		fIMSOptionsTab.initializePropertyTabValues(rsrc, propertyPage);
		fLocalTab.initializePropertyTabValues(rsrc, propertyPage);
	}
	
	/*
	 * properties should have been populated earlier
	 */
	public void setProps(IResource rsrc)
	{
		// Each tab, with the local one last, stores its current values against the resource.
		fCBLCompileTab.setPropertyValues(rsrc);
		fCICSOptionsTab.setPropertyValues(rsrc);
		fDB2OptionsTab.setPropertyValues(rsrc);
		fIMSOptionsTab.setPropertyValues(rsrc);
		fLocalTab.setPropertyValues(rsrc);
	}

	/**
	 * The defaults that load depend on the resource type. A project takes them from the given
	 * properties and project name, a folder or file takes them from the resource itself, and any
	 * other type loads nothing.
	 */
	public void getDefaults(IResource rsrc, Properties properties, String projectName)
	{
		if (rsrc instanceof IProject)
		{
			fCBLCompileTab.initializePage(properties,projectName);
			fCICSOptionsTab.initializePage(properties,projectName);
			fDB2OptionsTab.initializePage(properties,projectName);
			fIMSOptionsTab.initializePage(properties,projectName);
			fLocalTab.initializeWizardPage();
		}
    
		if ((rsrc instanceof IFolder) || (rsrc instanceof IFile))
		{
			fCBLCompileTab.getDefaultValues(rsrc);
			fCICSOptionsTab.getDefaultValues(rsrc);
			fDB2OptionsTab.getDefaultValues(rsrc);
			fIMSOptionsTab.getDefaultValues(rsrc);
			fLocalTab.getDefaultValues(rsrc);
		}
	}
	public String validateTabPages()
	{
		return null;
	}
	
	/**
	 * Only the four host tabs are reset here; the local tab is left as it is.
	 */
	public void initializeLocalTabPages()
	{
		fCBLCompileTab.initializeLocalPage();
		fCICSOptionsTab.initializeLocalPage();
		fDB2OptionsTab.initializeLocalPage();
		fIMSOptionsTab.initializeLocalPage();
	}
	
	/**
	 * The host tabs get an empty string as their second argument; the local tab takes the
	 * properties alone.
	 */
	public void updateValues(Properties properties)
	{
		fCBLCompileTab.setProps(properties,"");
		fCICSOptionsTab.setProps(properties,"");
		fDB2OptionsTab.setProps(properties,"");
		fIMSOptionsTab.setProps(properties,"");
		fLocalTab.setProps(properties);
	}
	
	/**
	 * The local tab is reset by re-running initializeWizardPage, the same call that setBaseProps
	 * and getDefaults use for it.
	 */
	public void restoreDefaults() {
		fCBLCompileTab.restoreDefaults();
		fCICSOptionsTab.restoreDefaults();
		fDB2OptionsTab.restoreDefaults();
		fIMSOptionsTab.restoreDefaults();
		fLocalTab.initializeWizardPage();
	}
	
}
