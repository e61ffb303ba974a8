/*
 * Eclipse property page for link settings that hands all widget building, loading and saving to a
 * PBLinkTabCreator. At run time it works on one of these sources: the z/OS resource behind a
 * selected MVS file resource, a selected logical resource, or, when the element is neither, a
 * category instance or its defaults injected through the IPropertiesPropertyPage setters. Those
 * setters must run before createContents, which reads override, defaults and listener to build the
 * helper, after which initializeValues picks the source. performDefaults works out system
 * properties and a directory qualifier before asking the tab creator for defaults. performOk
 * writes the tab values back to the same source that was loaded.
 */
package com.ibm.ftt.ui.propertypages.link;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.ICategoryOverrideListener;
import com.ibm.ftt.properties.IPropertiesPropertyPage;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.util.PBUICreateControlUtil;

import java.util.Properties;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Property page for link settings
 */

public class PBLinkSettingsPropertyPage extends PropertyPage implements
    Listener, SelectionListener, IPropertiesPropertyPage
{

  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public int PBTFWIDTH = 400;

  /**
   * When true, createContents gives the tab creator a PropertyPageHelper built from defaults and
   * listener.
   */
  private boolean override;

  /**
   * instance is the category being edited and defaults is its default category. If either is set,
   * the Restore Defaults and Apply buttons are removed.
   */
  private ICategoryInstance defaults, instance;

  private ICategoryOverrideListener listener;

  //--- link options page widgets
  private Text PBBldLinkOptionsTextField = null;

  private Button PBBldLinkUseUserLinkInstructionsCheckbox;

  private Text PBBldLinkUserSpecifiedLinkInstructionsTextField = null;

  private Text PBBldLinkLoadModuleLocationTextField = null;

  private Text PBBldLinkLinkLibrariesLocationTextField = null;

  protected Combo PBBldLinkEntryTypeCombo;

  //--- link instructions page widgets
  protected Text PBLinkProcNameTextField = null;

  protected Text PBLinkProcStepNameTextField = null;

  boolean selectFalse = false;

  boolean selectTrue = true;

  /**
   * System properties read from the MVS file subsystem in performDefaults and passed to the tab
   * creator's getDefaults.
   */
  protected Properties fProperties;

  /**
   * Qualifier worked out in performDefaults. Because it is a field, a value from an earlier call
   * survives when a later call finds nothing to assign.
   */
  protected java.lang.String dirName;

  //  Initialize util for textfield validation
  protected PBTextFieldValidationUtil validationUtil = new PBTextFieldValidationUtil();

  protected PBUICreateControlUtil uiCreationUtil = new PBUICreateControlUtil();

  //--- Tab creator
  protected PBLinkTabCreator fTabCreator = new PBLinkTabCreator(false);

  /**
   * Creates the link settings tabs and initializes their values
   */
  protected Control createContents(Composite parent)
  {

    // The helper must be set before createControl, because createControl passes it to the new link
    // options tab. Without override the tab gets no helper.
    if (override) {
      PropertyPageHelper helper = new PropertyPageHelper(override, defaults,
          listener);
      fTabCreator.setHelper(helper);
    }

    Control control = fTabCreator.createControl(parent);

    // noDefaultAndApplyButton has to be called here, before PropertyPage adds its buttons after
    // createContents returns.
    if ((instance != null) || (defaults != null)) {
      noDefaultAndApplyButton();
    }

    // Runs after createControl because the tabs it fills are created there.
    initializeValues();

    return control;

  }

  public void handleEvent(Event ev)
  {
    // Delegates to okToLeave, which just reports isValid().
    okToLeave();
  }

  /**
   * Method initializeValues.
   */
  protected void initializeValues()
  {
    // The element type wins. The category instance, and then its defaults, are used only when the
    // element is neither an MVS file nor a logical resource.
    if (getElement() instanceof MVSFileResource) {
      MVSFileResource fileResource = (MVSFileResource) getElement();
      ZOSResource resource = fileResource.getZOSResource();
      fTabCreator.initializePropertyPages(resource, this);
    } else if (getElement() instanceof ILogicalResource) {
      ILogicalResource resource = (ILogicalResource) getElement();
      fTabCreator.initializeResourcePropertyPages(resource, this);
    } else if (instance != null) {
      fTabCreator.initializePropertyPages(instance, this);
    } else if (defaults != null) {
      fTabCreator.initializePropertyPages(defaults, this);
    }
  }

  /**
   * Method performDefaults.
   */
  protected void performDefaults()
  {
    // Nothing is reset unless the user confirms the caution dialog.
    if (MessageDialog
        .openQuestion(
            null,
            PropertyPagesResources.RestoreDefaults_cautionTitle,
            PropertyPagesResources.RestoreDefaults_LinkCautionMsg)) {

      // Procedures and steps are cleared before any defaults are reloaded.
      fTabCreator.removeProcsAndSteps();
      if (getElement() instanceof MVSFileResource) {
        MVSFileResource fileResource = (MVSFileResource) getElement();
        ZOSResource resource = fileResource.getZOSResource();
        IContainer container = resource.getParent();

        if (container != null) {
          // dirName becomes the text before the first dot of the data set name; for example,
          // USER.COBOL.SRC gives USER. A name without a dot leaves dirName unchanged.
          int pos = resource.getName().indexOf('.');
          if (pos > -1) {
            dirName = resource.getName().substring(0, pos);
          }
        }

        // System properties are read only when the parent is a catalog on a z/OS system image.
        // Otherwise fProperties keeps its earlier value.
        if (container != null && container instanceof ZOSCatalogImpl) {
          IOSImage system = ((ZOSCatalogImpl) container).getSystem();
          if (system instanceof ZOSSystemImage) {
            MVSFileSubSystem ss = (MVSFileSubSystem) PBResourceUtils
                .getFileSubSystem(system);
            fProperties = ss.getSystemProperties();
          }
        }

        // An empty or missing qualifier falls back to the tabs' own defaults instead of the
        // system-based ones.
        if (dirName == null || dirName.equalsIgnoreCase("")) {
          fTabCreator.restoreDefaults();
        } else {
          // Drops everything up to and including the first dot. In this branch dirName only ever
          // receives text before a dot, so it passes through unchanged.
          int index = dirName.indexOf(".");
          if (index > -1) {
            dirName = dirName.substring(index + 1);
          }

          fTabCreator.getDefaults(resource, fProperties, dirName);
        }
      } else if (getElement() instanceof ILogicalResource) {
        IOSImage system;

        ILogicalResource resource = (ILogicalResource) getElement();

        if (resource instanceof ILogicalSubProject) {
          // Only the first system of the sub-project is used to look up system properties.
          IOSImage[] systems = ((ILogicalSubProject) resource).getSystems();

          if (systems != null) {
            system = systems[0];
          } else {
            LogUtil.log(IStatus.ERROR,
                "PBLinkSettingPropertyPage#performDefaults() -- system is null.",
                "com.ibm.ftt.ui.propertypages");
            system = null;
          }
          if (system != null && system instanceof ZOSSystemImage) {
            MVSFileSubSystem ss = (MVSFileSubSystem) PBResourceUtils
                .getFileSubSystem(system);
            fProperties = ss.getSystemProperties();
          }
          if (resource instanceof ILogicalSubProject) {
            IResourceProperties properties = ResourcePropertiesManager.INSTANCE
                .getResourceProperties(resource);
            // The sub-project's HLQ property becomes the qualifier.
            dirName = properties.getProperty("HLQ");
          }
        } else {
          // For other logical resources, walk up the parents to the nearest sub-project. If there
          // is none, dirName keeps its previous value.
          ILogicalContainer container = resource.getLogicalParent();

          ILogicalSubProject project = null;

          if (container instanceof ILogicalSubProject) {
            project = (ILogicalSubProject) container;
          } else {
            while (container != null
                && !(container instanceof ILogicalSubProject)) {
              container = container.getLogicalParent();
            }
          }
          if (container != null) {
            project = (ILogicalSubProject) container;

            if (project instanceof ILogicalSubProject) {
              IResourceProperties properties = ResourcePropertiesManager.INSTANCE
                  .getResourceProperties(project);
              dirName = properties.getProperty("HLQ");
            }
          }
        }

        if (dirName == null || dirName.equalsIgnoreCase("")) {
          fTabCreator.restoreDefaults();
        } else {
          // Only the first dot is removed; for example, HLQ USER.PROJ gives PROJ and A.B.C gives
          // B.C.
          int index = dirName.indexOf(".");
          if (index > -1) {
            dirName = dirName.substring(index + 1);
          }

          // The tab creator resets from system properties only when the resource is a sub-project.
          // Otherwise it loads the resource's own defaults.
          fTabCreator.getDefaults(resource, fProperties, dirName);
        }
      }
    }
  }

  /**
   * Method performOk.
   * 
   * @return boolean
   */
  public boolean performOk()
  {
    // Saves to the same kind of source that initializeValues loaded from. When only defaults are
    // set, nothing is written.
    if (getElement() instanceof MVSFileResource) {
      MVSFileResource fileResource = (MVSFileResource) getElement();
      ZOSResource resource = fileResource.getZOSResource();
      fTabCreator.setProps(resource);
    } else if (getElement() instanceof ILogicalResource) {
      ILogicalResource resource = (ILogicalResource) getElement();
      fTabCreator.setProps(resource);
    } else if (instance != null) {
      // The tab creator copies values only if it was initialized earlier with a category instance.
      fTabCreator.updateInstance(instance);
    }

    // Always returns true, so the page is accepted whatever was saved.
    return true;

  }

  public boolean okToLeave()
  {
    return isValid();
  }

  public void widgetDefaultSelected(SelectionEvent e)
  {

  }

  public void widgetSelected(SelectionEvent e)
  {
    okToLeave();
  }

  //methods for property page property override support

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.ftt.properties.IPropertiesPropertyPage#setCategoryInstance(com.ibm.ftt.properties.ICategoryInstance)
   */
  public void setCategoryInstance(ICategoryInstance instance)
  {
    // Together with the three setters below, this must be called before createContents, because
    // createContents and initializeValues read these fields.
    this.instance = instance;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.ftt.properties.IPropertiesPropertyPage#setDefaultCategoryInstance(com.ibm.ftt.properties.ICategoryInstance)
   */
  public void setDefaultCategoryInstance(ICategoryInstance defaults)
  {
    this.defaults = defaults;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.ftt.properties.IPropertiesPropertyPage#setOverride(boolean)
   */
  public void setOverride(boolean value)
  {
    this.override = value;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.ibm.ftt.properties.IPropertiesPropertyPage#setCategoryOverrideListener(com
   * .ibm.ftt.properties.ICategoryOverrideListener)
   */
  public void setCategoryOverrideListener(ICategoryOverrideListener listener)
  {
    this.listener = listener;
  }
}
