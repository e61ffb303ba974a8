package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.dialogs1.WizardNewProjectCreationPage;

/**  
  Expected tab page provided by project wizard.
  This is a generic class that is used for the majority of the settings.
  Create projects pages to extend this basic information.
*/

public class PBGenericAsmSettingsPage extends WizardPage 
	implements Listener, ILabelProvider {

	// The Objet used to build the Asm poperties pages
	private PBASMTabCreator fTabCreator = new PBASMTabCreator();
	
	// properties collected from the tab pages
	public Vector pageProps;
  
	// the main project creation page
	protected WizardNewProjectCreationPage mainPage;

	// need the SYS information to point to the base_props
	protected String sysShortName;
	
	// Save off the props for this system
	protected Properties fProperties;
	
	// the workspace used to look up systems
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	 
  	
	/**   
	 Creates a new instance
	 @param pageName
	 */
	public PBGenericAsmSettingsPage(String pageName) {
		super(pageName);
	}
    /**   
     Creates a new instance
     @param pageName
     @param title
     @param titleImage
     */
    public PBGenericAsmSettingsPage(String pageName, String title, ImageDescriptor titleImage) {
        super(pageName, title, titleImage);
       
    }

	/**   
	 Creates a new instance
	 @param pageName
	 @param page
	 */
	public PBGenericAsmSettingsPage(String pageName, WizardNewProjectCreationPage page) {
		// The creation page argument is not stored, so mainPage stays null for pages built with
		// this constructor.
		this(pageName);
		
	}
	
	/**   
	 Creates the page control
	 @param parent
	 */
  public void createControl(Composite parent) {   
  // Create the top level control
	
  // set it as the page control
  Control aControl = fTabCreator.createControl(parent);
  // Every widget on this page comes from the ASM tab creator; this class adds no fields of its
  // own.
  setControl(aControl);
 
  }

  /**   
  Do nothing method required by the <code>Listener</code> interface.  
  @param e the event
  */
  public void handleEvent(Event e){
  	 
  }
  
  /**   
   @see ILabelProvider
   @param e the event
   */
   public Image getImage(Object e){
  	return null; 
   }
   
  /**   
  Returns the element's text label.  
  @param o the element for which to provide the label text
  @return a String that contains the text label to display for the specified object 
  */
  	public String getText(Object o) {
		return null; //No text for this filter
  	}

  /**   
  Do nothing method required by the <code>ILabelProvider</code> interface.  
  */
  	public void addListener(ILabelProviderListener listener){
  		//Do nothing method required by the <code>ILabelProvider</code> interface
  	}

  /**   
    *  Does nothing because this class decides which elements should
    get labels, not only selected types.
    */
  	public boolean isLabelProperty(
				Object element,
				String property) {
			// Returning false means a property change never forces a label refresh.
			return false;
		}

  /**   
  Do nothing method required by the <code>ILabelProvider</code> interface.  
  */
  	public void removeListener(ILabelProviderListener  listener){
  	// Do nothing method required by the <code>ILabelProvider</code> interface
  	}
   /**
	  * Gets the page properties
	  * @return Vector
	  */
	 public Vector getPageProperties()
	 {
	 // prepare to return the list of updated properties
	  pageProps = new Vector();
	  pageProps = fTabCreator.fillProperties(pageProps);
		
	   return pageProps;
	 }
  	 /**
    * Sets the sysname, sysInfo is needed to 
    * fill in the system fields
    * @param sysName
    * @param aSystem
    */
   	public void setSysInfo( String sysName , String aSystem){
		sysShortName = sysName;

		// A null or empty system name leaves fProperties and the tab creator's base properties as
		// they were.
		if (sysShortName != null && !sysShortName.equals("")) {
			// locate this system in the PB work space
			PBSystem aPBSystem = fPBWorkspace.findSystem(sysShortName);
			// get the base props for this system
			fProperties = aPBSystem.getProperties();
			
			
			fTabCreator.setBaseProps(fProperties,aSystem,this);
	
		}
   	}
  
  /**   
   * update the page settings with the system info
   */
  public void initializePage(){

	fTabCreator.initializeLocalTabPages();

	}
	
    public void updateValues(Properties p){
    	fTabCreator.updateValues(p);	
    }

}
