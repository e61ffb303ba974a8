/*
 * Builds the two-tab link settings UI, link options and user variables, that is shared by the link
 * property page and the link wizard page. It passes load, save and default requests on to one or
 * both tab objects. createControl must run first, because it creates the tab objects that the
 * other methods call into. Settings are loaded from a physical resource, a logical resource, a
 * category instance or a system Properties set. They are written back through setProps,
 * setSystemProperties, getLinkProperties or updateInstance.
 */
package com.ibm.ftt.ui.propertypages.link;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;
import java.util.Vector;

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
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * General class used to create the tabs common to the link property page and
 * the link settings wizard page
 */

public class PBLinkTabCreator
{

  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Set only by initializePropertyPages with a category instance. updateInstance does nothing
   * while this is null.
   */
  private ICategoryInstance instance;

  /**
   * Handed to the link options tab when createControl builds it, so setHelper must be called
   * first.
   */
  private PropertyPageHelper helper;

  /**
   * The tab currently shown. It is set in createControl and updated by tabChanged.
   */
  private PBBaseTab fCurrPage;

  private boolean fShowCompileFolderPage;

  /**
   * Chooses which tab createControl selects first: true selects link options, false selects user
   * variables.
   */
  private boolean fShowLinkFolderPage;

  protected PBNewLinkTab fLinkOptionsTab;

  protected PBLinkUserVariableTab fLinkUserVarTab;

  protected PBBaseTab fBasePage;

  protected Properties fProperties;

  protected PBGenericLinkSettingsPage page;

  protected boolean systemsView;

  /**
   * This constructor always opens on the link options tab. The flag is passed to that tab through
   * setCalledFromMVSFiles.
   */
  public PBLinkTabCreator(boolean system)
  {
    fShowLinkFolderPage = true;
    systemsView = system;
  }

  /**
   * Used to create and populate a composite available for a generic link
   * properties page
   */
  public PBLinkTabCreator(Properties props)
  {
    // Leaves fShowLinkFolderPage false, so a later createControl opens on the user variables tab
    // and replaces fCurrPage.
    fCurrPage = new PBBaseTab(props);
  }

  /**
   * Called from property pages to create the control
   */
  public Control createControl(Composite parent)
  {
    Composite composite = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout();
    layout.marginWidth = 0;
    layout.numColumns = 1;
    composite.setLayout(layout);

    TabFolder folder = new TabFolder(composite, SWT.NONE);
    folder.setLayoutData(new GridData(GridData.FILL_HORIZONTAL
        | GridData.FILL_VERTICAL));

    folder.addSelectionListener(new SelectionAdapter()
    {
      public void widgetSelected(SelectionEvent e)
      {
        tabChanged(e.item);
      }
    });

    TabItem item;

    // Procs tab
    fLinkOptionsTab = new PBNewLinkTab(helper);
    fLinkOptionsTab.setCalledFromMVSFiles(systemsView);
    item = new TabItem(folder, SWT.NONE);
    item.setText(PropertyPagesResources.PBTabCreator_procsTab);
    // Storing the tab object as the item's data lets tabChanged map the selected TabItem back to
    // its tab.
    item.setData(fLinkOptionsTab);
    item.setControl(fLinkOptionsTab.getControl(folder));

    // User Variables tab
    fLinkUserVarTab = new PBLinkUserVariableTab();
    item = new TabItem(folder, SWT.NONE);
    item.setText(PropertyPagesResources.PBTabCreator_userVarTab);
    item.setData(fLinkUserVarTab);
    item.setControl(fLinkUserVarTab.getControl(folder));

    if (fShowLinkFolderPage) {
      folder.setSelection(0);
      fCurrPage = fLinkOptionsTab;
    } else {
      folder.setSelection(1);
      fCurrPage = fLinkUserVarTab;
    }

    return composite;
  }

  private void tabChanged(Widget widget)
  {

    if (widget instanceof TabItem) {
      // The cast relies on each TabItem's data being a tab object set in createControl.
      PBBaseTab newPage = (PBBaseTab) ((TabItem) widget).getData();
      fCurrPage = newPage;
    }

  }

  public Vector fillProperties(Vector props)
  {

    // Returns the vector as given, without adding entries.
    return props;
  }

  public Properties getLinkProperties()
  {
    // The link options tab creates the Properties object, so it must run before the user variables
    // tab adds its entries.
    Properties props = fLinkOptionsTab.fillNewProperties();
    props = fLinkUserVarTab.fillPageProperties(props);
    return props;
  }

  public void setBaseProps(Properties props, String dirName,
      PBGenericLinkSettingsPage page)
  {
    fProperties = props;
    this.page = page;
    fBasePage = new PBBaseTab(page);

    // Without system properties, neither tab is initialized for the wizard.
    if (fProperties != null) {
      fLinkOptionsTab.initializeWizardPage(fProperties, dirName, page);
      fLinkUserVarTab.initializeWizardPage(fProperties, dirName, page);
    }
  }

  public void initializePropertyPages(IPhysicalResource resource,
      PBLinkSettingsPropertyPage propertyPage)
  {
    fBasePage = new PBBaseTab(propertyPage);

    // Both tabs load from the same resource and report to the same property page.
    fLinkOptionsTab.initializePropertyTabValues(resource, propertyPage);
    fLinkUserVarTab.initializePropertyTabValues(resource, propertyPage);

  }

  public void initializePropertyPages(ICategoryInstance instance,
      PBLinkSettingsPropertyPage propertyPage)
  {
    this.instance = instance;
    fBasePage = new PBBaseTab(propertyPage);

    fLinkOptionsTab.initializePropertyTabValues(instance, propertyPage);
    fLinkUserVarTab.initializePropertyTabValues(instance, propertyPage);
  }

  public void setProps(IPhysicalResource resource)
  {
    fLinkOptionsTab.setPropertyValues(resource);
    fLinkUserVarTab.setPropertyValues(resource);
  }

  public void initializeResourcePropertyPages(ILogicalResource resource,
      PBLinkSettingsPropertyPage propertyPage)
  {
    fBasePage = new PBBaseTab(propertyPage);

    fLinkOptionsTab.initializePropertyTabValues(resource, propertyPage);
    fLinkUserVarTab.initializePropertyTabValues(resource, propertyPage);
  }

  public void setProps(ILogicalResource resource)
  {
    fLinkOptionsTab.setPropertyValues(resource);
    fLinkUserVarTab.setPropertyValues(resource);
  }

  public void getDefaults(ZOSResource resource, Properties fProperties,
      String dirName)
  {
    if (resource instanceof ZOSPartitionedDataSetImpl) {
      // A partitioned data set is reset from the system properties and qualifier. Any other
      // resource loads its own default values. Only the link options tab is touched.
      fLinkOptionsTab.initializeSystemPropertyPage(fProperties, dirName);
    } else {
      fLinkOptionsTab.getDefaultValues(resource);
    }
  }

  public void getDefaults(ILogicalResource resource, Properties fProperties,
      String dirName)
  {
    if (resource instanceof ILogicalSubProject) {
      // A sub-project is reset from system properties and qualifier. Other logical resources load
      // their own defaults.
      fLinkOptionsTab.initializeSystemPropertyPage(fProperties, dirName);
    } else {
      fLinkOptionsTab.getDefaultValues(resource);
    }
  }

  public String validateTabPages()
  {

    // Returns null, which callers take as no error.
    return null;
  }

  public void initializeLocalTabPages()
  {
    fLinkUserVarTab.initializeLocalPage();
    fLinkOptionsTab.initializeLocalPage();
  }

  public void initializeSystemPropertyPage(Properties props)
  {
    // Both tabs get an empty qualifier here.
    fLinkUserVarTab.setProps(props, "");
    fLinkOptionsTab.populatePageValues(props, "");
  }

  public void restoreDefaults()
  {
    fLinkUserVarTab.restoreDefaults();
    fLinkOptionsTab.restoreDefaults();
  }

  public Properties setSystemProperties(Properties properties)
  {
    // Link options values are applied first. The user variables tab then adds to that result.
    Properties result = fLinkOptionsTab.setMvsFilesProperties(properties);
    result = fLinkUserVarTab.setProperties(result);
    return result;
  }

  public void setUpSystemPropPageValidation(PropertyPage propPage)
  {
    // Validation is routed to the given system property page rather than to a link settings page.
    fBasePage = new PBBaseTab(propPage);
    fLinkOptionsTab.setSystemPropPage(propPage);
  }

  public void removeProcsAndSteps()
  {
    fLinkOptionsTab.removeProcsAndSteps();

  }

  /**
   * @param newInstance
   */
  public void updateInstance(ICategoryInstance newInstance)
  {
    // Nothing is copied unless initializePropertyPages stored a category instance.
    if (instance == null) {
      return;
    }

    fLinkOptionsTab.updateInstance();
    fLinkUserVarTab.updateInstance();

    // Copies each property of the stored instance into newInstance by name. A name that
    // newInstance rejects is printed and skipped, and the loop goes on.
    for (IProperty property : instance.getProperties()) {
      try {
        newInstance.setValue(property.getName(), property.getValue());
      } catch (UnregisteredPropertyException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * @param helper
   *          The helper to set.
   */
  public void setHelper(PropertyPageHelper helper)
  {
    // Only affects tabs created afterwards by createControl.
    this.helper = helper;
  }
}
