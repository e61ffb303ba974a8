/*
 * A property page that hosts local COBOL settings tabs and binds them to a category instance or to
 * its defaults. Callers must set the instance, defaults, override flag and listener through the
 * setters before createContents runs. createContents reads them to decide whether to install a
 * PropertyPageHelper, whether to hide the Default and Apply buttons, and which category to load
 * into the tabs. performOk writes tab values back only into the instance, never into the defaults.
 */
package com.ibm.ftt.language.cobol.propertypages;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.ICategoryOverrideListener;
import com.ibm.ftt.properties.IPropertiesPropertyPage;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.dialogs.PropertyPage;

public class PBLocalCOBOLSettingsPropertyPage extends PropertyPage implements
		Listener, SelectionListener, IPropertiesPropertyPage {
  
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Samplesoft, " +
                                          "5724-T07, Copyright Samplesoft Ltd. 2001, 2005 All rights reserved. " +
                                          " US Government Users Restricted Rights - Use, duplication or " +
                                          "disclosure restricted by GSA ADP Schedule Contract with Samplesoft Ltd."; //$NON-NLS-1$

  /**
   * Created through getTabCreator when the page is constructed, which lets subclasses supply a
   * different creator.
   */
  protected PBLocalCobolTabCreator fTabCreator = getTabCreator();
  
  protected String dirName;
  protected ICategoryInstance instance;
  protected ICategoryInstance defaults;
  protected boolean override;
  protected ICategoryOverrideListener listener;
  
  protected PBLocalCobolTabCreator getTabCreator()
  {
    return new PBLocalCobolTabCreator();
  }

  protected Control createContents(Composite parent) 
  {
	// The helper is only created when override is set, and it is installed before createControl so
	// the tabs are built with it.
	if (override)
	{
	  PropertyPageHelper helper = new PropertyPageHelper(override,defaults,listener);
	  fTabCreator.setHelper(helper);
	}

    Control control = fTabCreator.createControl(parent);
    
    // The Default and Apply buttons are hidden whenever either category is set.
    if (instance != null || defaults != null)
    	noDefaultAndApplyButton();
    
    initializeValues();
    
    return control;
  }
  
  protected void initializeValues()
  {
    // The instance takes precedence over the defaults; with neither set, the tabs keep their
    // initial values.
    if (instance != null)
		fTabCreator.initializePropertyPages(instance,this);
	else if (defaults != null)
		fTabCreator.initializePropertyPages(defaults,this);	
  }
  
  @Override
  public boolean performOk() 
  {
    // Always returns true; with no instance, nothing is saved.
    if (instance != null)
    	fTabCreator.updateInstance(instance);
	return true;
  }

  public boolean okToLeave()
  {
	  // Returns the page's current validity. handleEvent and widgetSelected call this method but
	  // discard the result.
	  return isValid();
  }
  
  public void handleEvent(Event event) 
  {
	  okToLeave();
  }
  
  public void widgetDefaultSelected(SelectionEvent e) {}

  public void widgetSelected(SelectionEvent e) 
  {
	  okToLeave();
  }

  public void setCategoryInstance(ICategoryInstance instance)
  {
  	this.instance = instance;
  }
    
  public void setDefaultCategoryInstance(ICategoryInstance defaults)
  {
  	this.defaults = defaults;
  }
  
  public void setOverride(boolean value)
  {
    override = value;
  }

  public void setCategoryOverrideListener(ICategoryOverrideListener listener)
  {
  	this.listener = listener;
  }
}
