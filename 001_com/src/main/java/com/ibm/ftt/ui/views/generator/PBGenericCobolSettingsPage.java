package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.resource.ImageDescriptor;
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
import org.eclipse.ui.dialogs1.WizardNewProjectCreationPage;

/**  
  Expected tab page provided by project wizard.
  This is a generic class that is used for the majority of the settings.
  Create projects pages to extend this basic information.
*/

public class PBGenericCobolSettingsPage extends WizardPage 
	implements Listener, ILabelProvider {

	// The Objet used to build the cobol poperties pages
	private PBTabCreator fTabCreator = new PBTabCreator();

	// properties collected from the tab pages
	public Vector pageProps;

	// shared components
	protected Text systemNameField;
	protected Text projectNameField;

	// a constant used to size text fields
	private static final int SIZING_TEXT_FIELD_WIDTH = 100;

	// the main project creation page
	protected WizardNewProjectCreationPage mainPage;

	// need the SYS information to point to the base_props
	protected String sysShortName;

	// Save off the props for this system
	protected Properties fProperties;

	// the workspace used to look up systems
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	protected Composite innerParent;

	/**   
	 Creates a new instance
	 @param pageName
	 */
	public PBGenericCobolSettingsPage(String pageName) {
		super(pageName);
	}
	/**   
	 Creates a new instance
	 @param pageName
	 @param title
	 @param titleImage
	 */
	public PBGenericCobolSettingsPage(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);

	}

	/**   
	 Creates a new instance
	 @param pageName
	 @param page
	 */
	public PBGenericCobolSettingsPage(String pageName, WizardNewProjectCreationPage page) {
		this(pageName);
		mainPage = page;
	}

	/**   
	 Creates the page control
	 @param parent
	 */
	public void createControl(Composite parent) {
		// Create the top level control

		Control aControl = fTabCreator.createControl(parent);

		setControl(aControl);

	}

	/**   
	 Revalidates the page and updates its completion state.
	 @param e the event
	 */
	public void handleEvent(Event e) {
		// Page completion depends only on the tab creator's validation; when it returns no message
		// the previous error text stays on the page.
		setPageComplete(validatePage());
	}

	/**   
	 @see ILabelProvider
	 @param e the event
	 */
	public Image getImage(Object e) {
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
	public void addListener(ILabelProviderListener listener) {
		//Do nothing method required by the <code>ILabelProvider</code> interface
	}

	/**   
	 *  Does nothing because this class decides which elements should
	 get labels, not only selected types.
	 */
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	/**   
	 Do nothing method required by the <code>ILabelProvider</code> interface.
	 */
	public void removeListener(ILabelProviderListener listener) {
		// Do nothing method required by the <code>ILabelProvider</code> interface
	}
	/**
	 * Gets the page properties
	 * @return Vector
	 */
	public Vector getPageProperties() {
		// prepare to return the list of updated properties
		pageProps = new Vector();
		pageProps = fTabCreator.fillProperties(pageProps);

		return pageProps;
	}
	/**   
	 * create the project/system name fields
	 * @param parent
	 * @return Composite
	 */
	public Composite createSystemComposite(Composite parent) {
		Composite containerGroup = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Creating a text field that we need to track
		Label containerLabel1 = new Label(containerGroup, SWT.NULL);
		containerLabel1.setText(PBPlugin.getResource("%NewProjectCreationWizard.projectLabel")); //$NON-NLS-1$

		// Both name fields are read-only and are never filled by code in this class.
		projectNameField = new Text(containerGroup, SWT.SINGLE | SWT.READ_ONLY);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		projectNameField.setLayoutData(data);

		// Creating a text field that we need to track
		Label containerLabel = new Label(containerGroup, SWT.NULL);
		containerLabel.setText(PBPlugin.getResource("%NewProjectCreationWizard.systemNameLabel")); //$NON-NLS-1$

		systemNameField = new Text(containerGroup, SWT.SINGLE | SWT.READ_ONLY);

		// The GridData object from the project field is reused, so both fields share one layout
		// data instance and the same width hint.
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		systemNameField.setLayoutData(data);

		return containerGroup;
	}

	/**   
	 * Sets the sysname, sysInfo is needed to
	 * fill in the system fields
	 * @param sysName
	 * @param aSystem
	 */
	public void setSysInfo(String sysName, String aSystem) {
		sysShortName = sysName;

		// A null or empty system name leaves fProperties and the tab creator's base properties
		// unchanged.
		if (sysShortName != null && !sysShortName.equals("")) { //$NON-NLS-1$
			// locate this system in the PB work space
			PBSystem aPBSystem = fPBWorkspace.findSystem(sysShortName);
			// get the base props for this system
			fProperties = aPBSystem.getProperties();

			fTabCreator.setBaseProps(fProperties, aSystem, this);

		}
	}

	/**   
	 self-validate. Validate the page.
	 @return true if valid
	 */
	protected boolean validatePage() {

		// A null message means all tab pages are valid; any other value becomes the page error.
		String errMsg = fTabCreator.validateTabPages();

		if (errMsg != null) {
			setErrorMessage(errMsg);
			return false;
		}

		return true;
	}
	/**   
	 * update the page settings with the system info
	 */
	public void initializePage() {

		fTabCreator.initializeLocalTabPages();

	}

	public void updateValues(Properties p) {
		fTabCreator.updateValues(p);
	}

}
