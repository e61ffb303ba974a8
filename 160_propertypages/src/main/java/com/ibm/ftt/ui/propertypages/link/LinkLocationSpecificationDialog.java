/*
 * Shows one text field holding the LINK.APPEND.LOCATION.VALUE entry of the Properties object
 * passed to the constructor, and on OK writes the entered text back under that key in the same
 * object. The caller reads the result through getChangedProperties after the dialog closes. Cancel
 * returns the object as it was.
 */
package com.ibm.ftt.ui.propertypages.link;

import com.ibm.ftt.ui.propertypages.GenericPropertiesDialog;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class LinkLocationSpecificationDialog extends GenericPropertiesDialog
{
  static final public String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Created in createDialogArea. okPressed and initializeValues read it, so they only work after
   * the dialog area exists.
   */
  private Text locationText = null;

  private String _fLocationText = "";

  /**
   * Properties object supplied by the caller. It seeds the field, receives the entered value on
   * OK, and is handed back by getChangedProperties.
   */
  private java.util.Properties _fProperties = null;

  /**
   * Constructor
   */
  public LinkLocationSpecificationDialog(Shell parentShell,
      java.util.Properties props)
  {
    super(parentShell, false);
    _fProperties = props;
    setTitle(PropertyPagesResources.LocationSpecificationDialog_title);
  }

  protected int getShellStyle()
  {
    // Adds SWT.RESIZE to the inherited shell style so the user can resize the dialog.
    return SWT.RESIZE | super.getShellStyle();
  }

  protected Control createDialogArea(Composite parent)
  {
    // create composite
    Composite composite = new Composite(parent, SWT.NONE);

    //set help
    PlatformUI.getWorkbench().getHelpSystem().setHelp(composite,
        "com.ibm.etools.zoside.infopop.lnkp0001");

    // set control layout
    GridLayout layout = new GridLayout();
    layout.numColumns = 1;
    composite.setLayout(layout);
    GridData data = new GridData(GridData.FILL_HORIZONTAL);
    // Preferred width of 350 pixels. FILL_HORIZONTAL still lets the composite grow with the shell.
    data.widthHint = 350;
    composite.setLayoutData(data);

    // create UI elements

    createLabel(composite, PropertyPagesResources.linkLocation_question);

    createHorizontalFiller(parent, 1);

    locationText = createTextField(composite);

    // Must follow createTextField, because initializeValues writes into locationText.
    initializeValues();

    return composite;
  }

  protected void cancelPressed()
  {

    // Re-stores the same reference, so after Cancel getChangedProperties returns the caller's
    // object with whatever it held before.
    setChangedProperties(_fProperties);

    super.cancelPressed();
  }

  protected void okPressed()
  {
    // This is the same object the caller passed in, not a copy, so setting the property below
    // changes the caller's Properties directly.
    java.util.Properties changedProps = _fProperties;

    String locationNumber = this.locationText.getText();

    //  Set property to the entered location (if not null)
    if (locationNumber != null)
    {
      changedProps.setProperty("LINK.APPEND.LOCATION.VALUE",
          locationNumber);
    }

    setChangedProperties(changedProps);

    super.okPressed();
  }

  private void setChangedProperties(java.util.Properties props)
  {
    _fProperties = props;
  }

  public java.util.Properties getChangedProperties()
  {
    return _fProperties;
  }

  private void initializeValues()
  {
    java.util.Properties props = _fProperties;
    String locationValue = props
        .getProperty("LINK.APPEND.LOCATION.VALUE");
    // When the key is missing, the field is set to empty text.
    if (locationValue != null)
    {
      locationText.setText(locationValue);
    }
    else
    {
      locationText.setText(""); //$NON-NLS-1$
    }
  }
}
