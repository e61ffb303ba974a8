package com.ibm.ftt.ui.propertypages.link;

import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Generic Wizard page to get user preference on link options
 */
public class PBGenericLinkSettingsPage extends WizardPage implements Listener,
    ILabelProvider
{
  /**
   * Wizard page that hosts the link tabs through a PBLinkTabCreator; it also implements
   * ILabelProvider with no labels or images.
   */
  public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  //Tab creator class that creates the dialog
  private PBLinkTabCreator fTabCreator = new PBLinkTabCreator(false);

  protected java.util.Vector pageProps;

  protected String sysShortName;

  protected java.util.Properties fProperties;

  public PBGenericLinkSettingsPage(String pageName)
  {
    super(pageName);
  }

  /** 
   * Creates the property pages for link properties
   */
  public void createControl(Composite parent)
  {
    Control control = fTabCreator.createControl(parent);
    setControl(control);
  }

  public void handleEvent(Event event)
  {
    // Any event rechecks the page; an error message from the tabs marks it incomplete.
    setPageComplete(validatePage());
  }

  public Image getImage(Object elem)
  {
    return null;
  }

  public String getText(Object elem)
  {
    return null;
  }

  public void addListener(ILabelProviderListener listener)
  {
    // no need to implement listener code.
  }

  public boolean isLabelProperty(Object element, String property)
  {
    return false;
  }

  public void removeListener(ILabelProviderListener listener)
  {
    // no need to implement listener code.
  }

  protected boolean validatePage()
  {
    String errMsg = fTabCreator.validateTabPages();
    if (errMsg != null)
    {
      setErrorMessage(errMsg);
      return false;
    }

    return true;
  }

  /**
   * Returns the link driver settings as properties
   * @return pageProps A vector containing the properties
   */
  public java.util.Vector getPageProperties()
  {
    // A new Vector is made on each call, so earlier results are not shared with this call.
    this.pageProps = new java.util.Vector();
    pageProps = fTabCreator.fillProperties(pageProps);
    return pageProps;
  }

  public void setSysInfo(String name, String dirName)
  {
    sysShortName = name;

    // A null or empty short name skips loading, leaving fProperties and the tab base props unset.
    if (sysShortName != null && !sysShortName.equalsIgnoreCase(""))
    {
      // Looks up the system by short name and reads its file subsystem properties; the cast
      // assumes an MVS file subsystem.
      IOSImage system = PBResourceUtils.findSystem(sysShortName, 2);
      MVSFileSubSystem ss = (MVSFileSubSystem) PBResourceUtils
          .getFileSubSystem(system);
      fProperties = ss.getSystemProperties();
      // The tabs must already exist through createControl, since setBaseProps initializes them.
      fTabCreator.setBaseProps(fProperties, dirName, this);
    }
  }

  public void updateValues(java.util.Properties props)
  {
    fTabCreator.initializeSystemPropertyPage(props);
  }

  /**
   * Used to create page content.
   */
  public void initializePage()
  {
    // Content is already created in the control, no need to create.
  }

  /**
   * Returns the link properties
   */
  public java.util.Properties getLinkProperties()
  {
    return fTabCreator.getLinkProperties();
  }
}
