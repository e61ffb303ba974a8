/*
 * A wizard page that hosts COBOL settings tabs built by a PBCobolTabCreator and hands their values
 * out as Properties or a Vector. setSysInfo looks up the named remote system, loads its system
 * properties and seeds the tab creator with them, dirName and this page. handleEvent re-runs the
 * tab creator's validation to set page completion. setProperties pushes the collected COBOL
 * properties to a subproject through the first CobolPropertiesAction found in the
 * properties-action registry.
 */
package com.ibm.ftt.language.cobol.propertypages;

import com.ibm.ftt.language.cobol.actions.CobolPropertiesAction;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.view.core.IRemoteWizardPage;
import com.ibm.ftt.properties.extensionpoints.IPropertiesAction;
import com.ibm.ftt.properties.extensionpoints.PropertiesActionClassRegistry;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.io.InvalidObjectException;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class PBGenericCobolSettingsPage extends WizardPage implements Listener,
		ILabelProvider, IRemoteWizardPage
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Samplesoft, " +
                                            "5724-T07, Copyright Samplesoft Ltd. 2001, 2005 All rights reserved. " +
                                            " US Government Users Restricted Rights - Use, duplication or " +
                                            "disclosure restricted by GSA ADP Schedule Contract with Samplesoft Ltd."; //$NON-NLS-1$

  /**
   * Created when the page is constructed, so it exists before createControl hands widget creation
   * to it.
   */
  private PBCobolTabCreator fTabCreator = new PBCobolTabCreator(false);
  
  /**
   * Replaced by a fresh Vector on each getPageProperties call.
   */
  public Vector pageProps;
  
  protected Text systemNameField;
  protected Text projectNameField;

  private static final int SIZING_TEXT_FIELD_WIDTH = 5;
  protected String sysShortName;
  
  /**
   * Starts empty and is replaced by the remote system's properties in setSysInfo when a non-empty
   * system name is given.
   */
  protected Properties fProperties = new Properties();
  
  protected Composite innerParent;
  /**
	 * Instantiate a new page with the name COBOL
	 */
	public PBGenericCobolSettingsPage() {
		super("COBOL"); //$NON-NLS-1$
	}
	
	/**
	 * Create the wizard page control
	 */
	public void createControl(Composite parent) {
		Control control = fTabCreator.createControl(parent); 
		setControl(control);
	}

	  /**
	   * handleEvent processes user events
	   */
	  public void handleEvent(Event event) {
	    // Completion follows validation: any error message from the tabs marks the page
	    // incomplete.
	    setPageComplete(validatePage());
	  }
	  
	  /**
	   * The label provider methods here return null or false and ignore listeners, so no text or
	   * image comes through this interface.
	   */
	  public Image getImage(Object element)
	  {
	    return null;
	  }

	  public String getText(Object element)
	  {
	    return null;
	  }
	
	  public void addListener(ILabelProviderListener listener)
	  {
	  }

	  public boolean isLabelProperty(Object element, String property)
	  {
	    return false;
	  }

	  public void removeListener(ILabelProviderListener listener)
	  {
	  }
	
	public Vector getPageProperties() {
		pageProps = new Vector();
		// The tab creator fills the new vector, and its return value replaces the field.
		pageProps = fTabCreator.fillProperties(pageProps);
		return pageProps;
	}
	
	/**
	* Return the Properties for this by tab
	*/
	public Properties getCobolProperties() {		
		return fTabCreator.getCobolProperties();
	}	
	
	/**
	 * Create the system specific information controls
	 * @param parent the parent composite
	 * @return composite parent sub-structure
	 */
	public Composite createSystemComposite(Composite parent) {
		Composite containerGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	
		//For Project Sub-Heading
		Label projectLabel = new Label(containerGroup, SWT.NONE);
		projectLabel.setText(PropertyPagesResources.NewProjectCreationWizard_projectLabel);
 		projectNameField = new Text(containerGroup, SWT.SINGLE | SWT.READ_ONLY);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// A width hint of 5 keeps the read-only field's preferred width small, so FILL_HORIZONTAL
		// sizes it to the column.
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		projectNameField.setLayoutData(data);
		
		Label systemNameLabel = new Label(containerGroup, SWT.NONE);
		systemNameLabel.setText(PropertyPagesResources.NewProjectCreationWizard_systemNameLabel);
 		systemNameField = new Text(containerGroup, SWT.SINGLE | SWT.READ_ONLY);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		systemNameField.setLayoutData(data);
		return containerGroup;
	}
	
	
	
	public void setSysInfo(String name, String dirName) {
		sysShortName = name;
		
		// A null or empty name skips the lookup, leaving fProperties and the tabs unchanged.
		if (sysShortName != null && !sysShortName.equalsIgnoreCase("")) { //$NON-NLS-1$
			IOSImage system = PBResourceUtils.findSystem(sysShortName, 2);
			// The double cast through Object turns the returned subsystem into an
			// MVSFileSubSystem; any other subsystem type throws ClassCastException.
			MVSFileSubSystem subSystem = (MVSFileSubSystem)(Object)PBResourceUtils.getFileSubSystem( system );
			fProperties = subSystem.getSystemProperties();
			// The tabs are seeded only here, after the system properties are loaded.
			fTabCreator.setBaseProps(fProperties, dirName, this);
		}	
		
	}
	
	protected boolean validatePage() {
		String errMsg = fTabCreator.validateTabPages();
		
		if (errMsg != null) {
			// The tabs' message is shown and the page is reported invalid.
			setErrorMessage(errMsg);
			return false;
		}
		
		return true;
	}
	
	public void initializePage() {
		fTabCreator.initializeLocalTabPages();
	}
	
	public void updateValues(Properties props) {
		fTabCreator.initializeSystemPropertyPage(props);
	}
	  
	public void setProperties(ILogicalSubProject subProject)
	  {
	    Properties cobolProps = getCobolProperties();	
	    PropertiesActionClassRegistry registry = PropertiesActionClassRegistry.getPropertiesActionClassRegistry();
	
	    // invoke the first COBOL properties action on the subproject
	    Vector actionClasses = registry.getLoadedClasses();
	    // Only the first CobolPropertiesAction in registry order is used; the break ends the
	    // search after it whether or not it threw.
	    for (int i = 0; i < actionClasses.size(); i++)
	    {
	      IPropertiesAction actionClass = (IPropertiesAction)actionClasses.elementAt(i);
	      if (actionClass instanceof CobolPropertiesAction)
	      {
	        try
	        {
	          actionClass.setLanguageSpecificSubProjectProperties(subProject, cobolProps);
	        }
	        catch (InvalidObjectException e)
	        {
	          // An InvalidObjectException is printed and not rethrown, so the caller sees no
	          // failure.
	          e.printStackTrace();
	        }
	        break;
	      }
	    }
	  }
	  
	public Properties getProperties()
	  {
	    // Gives the same result as getCobolProperties.
	    return getCobolProperties();
	  }
	
}
