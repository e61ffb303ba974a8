package com.ibm.ftt.ui.views.systemnavigator;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * This class, which extends WizardPage, is used to edit the Job Card information associated
 * with a system
 */
public class NewSystemJobCardWizardPage extends WizardPage implements Listener { 	
	private final static String COPY_RIGHT =
		"  Licensed Materials - Property of Acme Systems, 5724-B67, (C) Copyright Acme Systems 2001, 2002 All rights reserved.  " +// $NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +// $NON-NLS-1$
		"by GSA ADP Schedule Contract with Acme Systems."; //$NON-NLS-1$
		
	/**
	 * Controls
	 */
	// Constants
	private final static int SIZING_TEXT_FIELD_WIDTH = 25;
	protected Text PBBldJobCardTextField;
	protected PBSystemNavigator		fSystemNavigator;
	protected NewSystemCreationWizard fNewSystemCreationWizard; 
	protected Text systemNameField;
	protected Text userIDField;
	protected String fUserID;
	protected Vector pageProps;
	/** 
	 * Constructor for NewSystemJobCardWizardPage
	 * @param pageName The name of the page
	 * @param view The system navigator
	 * @param newSysCreationWizard The wizard owning this page
	 */
	public NewSystemJobCardWizardPage( String pageName, PBSystemNavigator view, NewSystemCreationWizard newSysCreationWizard )
	{
		super( pageName);
		fSystemNavigator = view;
		fNewSystemCreationWizard = newSysCreationWizard;
		setTitle(PBSystemPlugin.getResource("%NewSystemJobCardWizardPage.title"));
		setDescription(PBSystemPlugin.getResource("%NewSystemJobCardWizardPage.description"));
	}
	
  
	/**
	 * Create the controls for the page.
	 * @param parent The parent composite
	 */
	public void createControl( Composite parent)
	  {
	
	    // create outer-most composite, set layout
	    Composite composite = new Composite( parent, SWT.NULL);
	    GridLayout layout = new GridLayout();
	    layout.numColumns = 1;
	    layout.marginHeight = 0;
	    layout.marginWidth = 0;
	    composite.setLayout( layout );

		//  Create the New System Layout
		createSystemComposite(composite);
		      
	    // Create the field that shows the job card
		PBBldJobCardTextField = createTextEditField(composite);
		// The job card is loaded from the wizard's initial properties while the page is built, so
		// it is never empty of a starting value from those properties.
		updateValues( fNewSystemCreationWizard.getInitialProperties() );
		
	
		PBBldJobCardTextField.setFocus();
	    setControl( composite );
	    
	  }

	  /**
	   * Return the vector containing the job card text as its single element.
	   */
	  public Vector getPageProperties() 
	  { 
	  	pageProps = new Vector();
		// The page's result is always a one-element vector holding the whole multi-line job card
		// text, even when that text is empty.
		pageProps.addElement( PBBldJobCardTextField.getText() );
		return pageProps;
	  }
  private Text createTextEditField(Composite parent)
  {
  	Text text = new Text(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
  	GridData data = new GridData( GridData.FILL_HORIZONTAL);
  	text.setLayoutData(data);
  	// The hints are set after setLayoutData, which is fine because GridData is read at layout
  	// time; they size the text box to about 150 by 100 pixels.
  	data.widthHint = 150;
  	data.heightHint = 100;
  	
  	return text;
  }
	public String getText(Object element) {
	if (element instanceof String) {
		return (String) element;
	  }
	  return ""; //$NON-NLS-1$
	}
	
	/**
	 * Any event only revalidates the page; this page sets no completion rule, so it is always
	 * complete.
	 */
	public void handleEvent(Event e) {
	    setPageComplete( validatePage() );
	}

	/**
	 * Ensures the page is complete.
	 * @return boolean True if the page is complete
	 */
	protected boolean validatePage()
	{
		boolean result = true;
		
		setErrorMessage(null);
		
		if (result == true)
		{
			setErrorMessage(null);
			
		}
		
		
		return result;
	}
	public Composite createSystemComposite(Composite parent) {
	//  	Create Top-Level Group
	    Composite containerGroup = new Composite(parent,SWT.NULL);
	    GridLayout layout = new GridLayout();
		layout.numColumns = 2;
	    containerGroup.setLayout(layout);
	    containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	    
	  
	    Label containerLabel = new Label(containerGroup,SWT.NULL);
	    containerLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizard.systemNameLabel"));
		
		systemNameField = new Text(containerGroup,SWT.SINGLE | SWT.READ_ONLY);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		systemNameField.setLayoutData(data);
		
		Label containerLabel1 = new Label(containerGroup,SWT.NULL);
	    containerLabel1.setText(PBSystemPlugin.getResource("%NewSystemCreationWizard.userIdLabel"));
		
		userIDField = new Text(containerGroup,SWT.SINGLE | SWT.READ_ONLY);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		userIDField.setLayoutData(data);

		
		return containerGroup;
		
	}

	public void setSystemNameField(String fSystemNameDisplay) {

		if ( systemNameField != null )
			systemNameField.setText(fSystemNameDisplay);
	}

	/**
	 * Unlike the DS name level page, this page does not keep the user ID in fUserID; it only shows
	 * it.
	 */
	public void setUserIDField(String fUserIDDisplay) {

		if ( userIDField != null )
			userIDField.setText(fUserIDDisplay);
		
	}
	/**
	 * Loads data from the properties to the page
	 */
	protected void updateValues(Properties properties)
	{
		// The JOBCARD property replaces whatever text is in the field, so each call discards
		// earlier edits.
		PBBldJobCardTextField.setText(properties.getProperty("JOBCARD")); //$NON-NLS-1$
	}
  
}
