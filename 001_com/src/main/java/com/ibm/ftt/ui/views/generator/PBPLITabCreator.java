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

/**
 * Main "controlling" class that handles the creation and update of all
 * of the PL/I Settings pages. Handles the pages functioning as a wizard 
 * page or as a property page in the workbench.
 */
public class PBPLITabCreator {
	
	/**
	 * The tab fields are created only in createControl; every other method assumes it has already
	 * run.
	 */
	private PBPLICompileTab         fPLICompileTab;
	private PBPLICICSOptionsTab     fCICSOptionsTab;
	private PBPLIDB2OptsTab         fDB2OptionsTab;
   private PBPLIIMSOptsTab         fIMSOptionsTab;
   
   private PBBaseTabPage           fCurrPage;

	boolean fShowCompileFolderPage;
	protected WizardNewProjectCreationPage mainPage;
	protected Properties fProperties ;
	
	// wizard page
	protected PBGenericPLISettingsPage page ;
	
	// base tab page bound to the current wizard or property page
	protected PBBaseTabPage fBasePage;
	
	// local compile tab
	protected PBLocalPLICompileTab fLocalTab;
	
   public PBPLITabCreator() {
      fShowCompileFolderPage = true;
   }
   
   /**
    * This constructor leaves fShowCompileFolderPage false and the tab fields null.
    */
   public PBPLITabCreator(Properties props) {
      fCurrPage = new PBBaseTabPage(props);
   }
   
/**
 * Create the control object corresponding to the tabbed page.
 * @param  parent 				The parent composite object.
 * @return Control 				The SWT Control object representing the tabbed page.
 */
	public Control createControl(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.numColumns = 1;
		composite.setLayout(layout);
		
		TabFolder folder = new TabFolder(composite, SWT.NONE);
	 	folder.setLayout(new TabFolderLayout());
		folder.setLayoutData(new GridData(GridData.FILL_BOTH));
		folder.addSelectionListener(new SelectionAdapter() {
	 		public void widgetSelected(SelectionEvent e) {
				tabChanged(e.item);		 			
	 		}
		});	

		// Local compile tab
		fLocalTab = new PBLocalPLICompileTab();
		TabItem item0 = new TabItem(folder, SWT.NONE);
		item0.setText(PBPlugin.getResource("%PBTabCreator.localcompileTab"));
		item0.setData(fLocalTab);
		item0.setControl(fLocalTab.getControl(folder));
		
		// PL/I Compile Tab
		fPLICompileTab = new PBPLICompileTab();
		TabItem item1 = new TabItem(folder, SWT.NONE);
		item1.setText(PBPlugin.getResource("%PBTabCreator.compileTab"));
		item1.setData(fPLICompileTab);
		item1.setControl(fPLICompileTab.getControl(folder));
		
		// CICS Options Tab
		fCICSOptionsTab = new PBPLICICSOptionsTab();
		TabItem item2 = new TabItem(folder, SWT.NONE);
		item2.setText(PBPlugin.getResource("%PBTabCreator.cicsTab"));
		item2.setData(fCICSOptionsTab);
		item2.setControl(fCICSOptionsTab.getControl(folder));
		
		// DB2 Options Tab
		fDB2OptionsTab = new PBPLIDB2OptsTab();
		TabItem item3 = new TabItem(folder, SWT.NONE);
		item3.setText(PBPlugin.getResource("%PBTabCreator.db2Tab"));
		item3.setData(fDB2OptionsTab);
		item3.setControl(fDB2OptionsTab.getControl(folder));
      
		// IMS Options Tab
		fIMSOptionsTab = new PBPLIIMSOptsTab();
      TabItem item4 = new TabItem(folder, SWT.NONE);
      item4.setText(PBPlugin.getResource("%PBTabCreator.imsTab"));
      item4.setData(fIMSOptionsTab);
      item4.setControl(fIMSOptionsTab.getControl(folder));

		// select the currect tab
		if (fShowCompileFolderPage) {
			folder.setSelection(0);
         fCurrPage = fPLICompileTab;
      }
		else  {
			// Index 3 is the DB2 tab, because the local compile tab comes first at index 0.
			folder.setSelection(3);
         fCurrPage = fIMSOptionsTab;
      }
   
		return composite;

	}
/**
 * Extract the correct page class from the selected item.
 */
	final void tabChanged(Widget widget) {
		// getData returns whatever setData stored in createControl; each item holds its own tab
		// object.
		if (widget instanceof TabItem) {
         PBBaseTabPage newPage = (PBBaseTabPage)((TabItem)widget).getData();
         fCurrPage = newPage;
		}
	}

/**
 * fill properties using the field values for each page.
 * @param props 
 * @return  Vector props  new property list 
 */
 
	public Vector fillProperties(Vector props) {
	   
	   // The order of the tabs decides where each value sits in the vector, and readers depend on
	   // those positions.
	   Vector pageProps = fPLICompileTab.fillPageProperties(props);
	   pageProps = fCICSOptionsTab.fillPageProperties(pageProps);
	   pageProps = fDB2OptionsTab.fillPageProperties(pageProps);
      pageProps = fIMSOptionsTab.fillPageProperties(pageProps);
      pageProps = fLocalTab.fillPageProperties(pageProps);
      
		return pageProps;
		
	}
	
/**
 * Set base structures for page entry fields
 */
	public void setBaseProps(Properties aProps, String theDirName, PBGenericPLISettingsPage page) {

		this.fProperties = aProps;
		this.page = page;
		fBasePage = new PBBaseTabPage(page);
		
		
		// With null properties only the local tab is set up, and the other tabs keep their current
		// widget values.
		if (fProperties != null) {
			fPLICompileTab.initializeWizardPage(fProperties, theDirName, page);
			fCICSOptionsTab.initializeWizardPage(fProperties, theDirName, page);	
			fDB2OptionsTab.initializeWizardPage(fProperties, theDirName, page);
         fIMSOptionsTab.initializeWizardPage(fProperties, theDirName, page);
  	}
	fLocalTab.initializeWizardPage();		
	}
	
/**
 * Initialize property pages from provided resource object
 */
	public void initializePropertyPages(IResource aResource, PBPLISettingsPropertyPage page) {
		fBasePage = new PBBaseTabPage(page);
		fPLICompileTab.initializePropertyTabValues(aResource, page);
		fCICSOptionsTab.initializePropertyTabValues(aResource, page);
		fDB2OptionsTab.initializePropertyTabValues(aResource, page);
      fIMSOptionsTab.initializePropertyTabValues(aResource, page);
      fLocalTab.initializePropertyTabValues(aResource, page);
	}

/**
 * Set property values from values in page fields
 */
	public void setProps(IResource resource) {
		fPLICompileTab.setPropertyValues(resource);
		fCICSOptionsTab.setPropertyValues(resource);
		fDB2OptionsTab.setPropertyValues(resource);
      fIMSOptionsTab.setPropertyValues(resource);
      fLocalTab.setPropertyValues(resource);
		}

/**
 * Get current default values for each page to be set as page text
 */
	public void getDefaults(IResource aResource, Properties fProperties, String dirName) {

		// Projects are loaded from the system's properties; folders and files are loaded from
		// resetAndOverrideProperty on the resource itself.
		if (aResource instanceof IProject) {
			// Need to set the system and directory values
			// and use that to determine how to load the default page
			// values of each page.

			fPLICompileTab.initializePage(fProperties,dirName);
			fCICSOptionsTab.initializePage(fProperties, dirName);
			fDB2OptionsTab.initializePage(fProperties, dirName);
			fIMSOptionsTab.initializePage(fProperties, dirName);
			// The local tab takes no system properties, so it is reset to its wizard defaults.
			fLocalTab.initializeWizardPage();

			}
		if ((aResource instanceof IFolder) || (aResource instanceof IFile)) {
			// Need to set the system and directory values
			// and use that to determine how to load the default page
			// values of each page.

			fPLICompileTab.getDefaultValues(aResource);
			fCICSOptionsTab.getDefaultValues(aResource);
			fDB2OptionsTab.getDefaultValues(aResource);
			fIMSOptionsTab.getDefaultValues(aResource);
			fLocalTab.getDefaultValues(aResource);
			
		}
	}
	
	public void initializeLocalTabPages() {

			fPLICompileTab.initializeLocalPage();
			fCICSOptionsTab.initializeLocalPage();
			fDB2OptionsTab.initializeLocalPage();
			fIMSOptionsTab.initializeLocalPage();
	}
	
	public void updateValues(Properties aProps) {
		// An empty directory name skips replacing the placeholder, so library values beginning
		// with "<" are shown as they are stored.
		fPLICompileTab.setProps(aProps, "");
		fCICSOptionsTab.setProps(aProps, "");
		fDB2OptionsTab.setProps(aProps, "");
		fIMSOptionsTab.setProps(aProps, "");
		fLocalTab.setProps(aProps);
	}

	public void restoreDefaults() {
		fPLICompileTab.restoreDefaults();
		fCICSOptionsTab.restoreDefaults();
		fDB2OptionsTab.restoreDefaults();
		fIMSOptionsTab.restoreDefaults();
		fLocalTab.initializeWizardPage();
	}
	
}
