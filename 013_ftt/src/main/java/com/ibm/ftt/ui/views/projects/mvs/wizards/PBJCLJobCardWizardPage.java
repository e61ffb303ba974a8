/*
 * Holds a project's JCL job card and the data set location for generated JCL in two text fields.
 * Verify listeners upper-case typed or pasted text. Modify events in either field, and widget
 * selections, re-run validatePage to set whether the page is complete; only the job card is
 * checked, and only for being non-empty. setSysInfo prefills both fields from the named system's
 * "JOBCARD" property and a default location, putting the directory name into a leading <...>
 * placeholder, while updateValues overwrites them from "JOBCARD"/"GENERATEDJCL" properties.
 * getPageProperties returns the two values in a fixed order, and createControl must run before any
 * of these, since each of them touches the text fields.
 */
package com.ibm.ftt.ui.views.projects.mvs.wizards;

import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class PBJCLJobCardWizardPage extends WizardPage implements Listener, ILabelProvider, SelectionListener {
    
    public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    
    public Text PBBldJobCardTextField;
    private Text PBGenJCLTextField = null;
    protected Vector pageProps;
    protected Properties fProperties;
    protected String sysShortName;


    public PBJCLJobCardWizardPage(String pageName) {
        super(pageName);
    }
    
    public PBJCLJobCardWizardPage(String pageName, String title, ImageDescriptor image) {
        super(pageName, title, image);
    }
    
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.DialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */    
	public void createControl(Composite parent) {
	    Composite composite = new Composite(parent, SWT.NULL);
		// set F1 help 
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.jobp0002"); //$NON-NLS-1$
	
	    // Two columns: labels span both of them, while the text fields and fillers take one column
	    // each.
	    GridLayout layout = new GridLayout();
	    layout.numColumns = 2;
	    composite.setLayout(layout);
	    GridData data = new GridData();
	    data.verticalAlignment = GridData.FILL;
	    data.horizontalAlignment = GridData.FILL;
	    composite.setLayoutData(data);
	
		createLabel (composite, NavigatorResources.PBJCLJobCardWizardPage_jobCardTitle);
		PBBldJobCardTextField = createTextEditField(composite);
		PBBldJobCardTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				// The inserted text is replaced only when upper-casing changes it: " abc " becomes
				// "ABC", but a newline or " ABC " stays as it was typed, because the trimmed text
				// already equals its upper-case form.
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text)){
					e.text = textToUpperCase;
				}
			}
		});


	    // The first filler fills the second column beside the job card field, and the next two
	    // make an empty row, so the next label starts in column one.
	    createHorizontalFiller(composite, 1);
	    createHorizontalFiller(composite, 1);
	    createHorizontalFiller(composite, 1);
		
		createLabel(composite, NavigatorResources.PBJCLJobCardWizardPage_generatedJCL);
		PBGenJCLTextField = createTextField(composite);
		PBGenJCLTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text)){
					e.text = textToUpperCase;
				}
			}
		});

		// Spanning two columns, this label cannot fit beside the generated JCL field and wraps to
		// a row of its own.
		createLabel(composite, NavigatorResources.PBJCLJobCardWizardPage_generatedJCLTip);
	
		setControl(composite);
	}
	
	
	private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
	    Label label = new Label(parent, SWT.LEFT);
	    GridData gd = new GridData();
	    gd.horizontalAlignment = GridData.FILL;
	    gd.horizontalSpan = horizontalSpan;
	    label.setLayoutData(gd);
	    return label;
	}
	
	public void handleEvent(Event event) {
		setPageComplete(validatePage());
	}
	
	/**
	 * The label provider methods supply no image or text and keep no listeners.
	 */
	public Image getImage(Object element) {
		return null;
	}
	
	public String getText(Object element) {
		return null;
	}
	
	public void addListener(ILabelProviderListener listener) {
	}
	
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}
	
	public void removeListener(ILabelProviderListener listener) {
	}
	
	private Label createLabel(Composite parent, String text) {
	    Label label = new Label(parent, SWT.LEFT);
	    label.setText(text);
	    GridData data = new GridData();
	    data.horizontalSpan = 2;
	    data.horizontalAlignment = GridData.FILL;
	    label.setLayoutData(data);
	    return label;
	}
	
	private Text createTextField(Composite parent) {
	    Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
	    // Each modify event goes to handleEvent, so the page's complete state follows every edit.
	    text.addListener(SWT.Modify, this);
	    GridData data = new GridData();
	    data.horizontalAlignment = GridData.FILL;
	    data.grabExcessHorizontalSpace = true;
	    data.verticalAlignment = GridData.CENTER;
	    data.grabExcessVerticalSpace = false;
	    text.setLayoutData(data);
	    return text;
	}

	private Text createTextEditField(Composite parent) {
		Text text = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		text.addListener(SWT.Modify, this);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(gd);
		// The hints are set after setLayoutData, on the same GridData object, which the layout
		// reads when it lays out the field: about 150 by 100 pixels.
		gd.widthHint = 150;
		gd.heightHint = 100;
		return text;
	}


	public Vector getPageProperties(){
			// A new Vector is built on each call: element 0 is the job card and element 1 is the
			// generated JCL location, and callers rely on that order.
			pageProps = new Vector(); 
			pageProps.addElement(PBBldJobCardTextField.getText());
			pageProps.addElement(PBGenJCLTextField.getText());
			return pageProps;
	}
	
	public void initializePage(){
	 
	}
	
	public void setSysInfo(String name, String dirName ) {
		 sysShortName = name;
		 // A null or empty system name leaves both fields as they are.
		 if (sysShortName != null && ! sysShortName.equalsIgnoreCase("")) {        //$NON-NLS-1$
             
             // The system is looked up by its short name and the resulting file subsystem is cast
             // to MVSFileSubSystem, whose properties hold the default job card.
             IOSImage system = PBResourceUtils.findSystem(sysShortName, 2);

			MVSFileSubSystem ss = (MVSFileSubSystem)PBResourceUtils.getFileSubSystem(system);
			fProperties = ss.getSystemProperties();
			String jobCard = fProperties.getProperty("JOBCARD"); //$NON-NLS-1$
			// If the job card starts with a <...> placeholder, replace it with the directory name followed by 1
			if (jobCard.startsWith("//<")) { //$NON-NLS-1$
				// startsWith guarantees that firstIndex is 2; if there is no ">" the job card is
				// left as it is. Example: "//<NAME> JOB A" with dirName "PROJ" becomes "//PROJ1
				// JOB A".
				int firstIndex = jobCard.indexOf("<"); //$NON-NLS-1$
				int lastIndex = jobCard.indexOf(">"); //$NON-NLS-1$
				String first, last;
				first = last ="";//$NON-NLS-1$ //$NON-NLS-2$
				if (firstIndex > -1 && lastIndex > -1) {
					first = jobCard.substring(0, firstIndex);
					last = jobCard.substring(lastIndex + 1);
					jobCard = first + dirName + "1" + last;//$NON-NLS-1$
				}
			}
			PBBldJobCardTextField.setText(jobCard);
	            
	            // Default DS location for generated JCL; a leading placeholder is replaced using the directory name.
	            String jclDSLocation = NavigatorResources.PBJCLJobCardWizardPage_generatedJCLDefault; 
	            // Only a default beginning with "<" is passed, together with dirName, to
	            // PBPropertiesUtil.replaceTempHLQ; any other default is used as it is.
	            if (jclDSLocation.startsWith("<")) //$NON-NLS-1$
	            	jclDSLocation = PBPropertiesUtil.replaceTempHLQ(jclDSLocation, dirName);      
	            PBGenJCLTextField.setText(jclDSLocation);    

		 }
  }


	//validate the Job Card page
	protected boolean validatePage() {
		boolean result = true;
	
		// clear any pre-existing error messages
		setErrorMessage(null);
	
		// the job card must not be empty
		result &= validateTextField(PBBldJobCardTextField, "", true, true, false, false);
		if (result) {
		  setErrorMessage(null);
		}
	
		return result;
	}
	
	 protected boolean validateTextField (Text textField, String valids, boolean alpha, boolean numeric, boolean whiteSpace, boolean mvsFileName) {
	  		
	 	boolean result = true;
	  	// check for null
	  	if (textField != null) {
	  		
	  		// get the text value
	  		String curTextStr = textField.getText();
	  		// The valids, alpha, numeric, whiteSpace and mvsFileName arguments are not read; the
	  		// only test is that the text is non-empty, and a null field counts as valid.
	  		result = (curTextStr != null && curTextStr.length() > 0);
	  		if (!result) {
	  			setErrorMessage(NavigatorResources.WizardPage_emptyField);
	  		}
	  	}
	 	return result;
	  }
	 
	public void widgetDefaultSelected(SelectionEvent e) {
	}
	
	public void widgetSelected(SelectionEvent e) {
		// Same as handleEvent: completeness is recomputed from the fields.
		setPageComplete(validatePage());
	}

	public void updateValues(Properties properties) {
		String value;
		if(properties != null) {
			value = properties.getProperty("JOBCARD"); //$NON-NLS-1$
			// Only properties that are present overwrite a field; a missing key leaves the current
			// text in place.
			if(value!=null){
				PBBldJobCardTextField.setText(value);	
			}
			value = properties.getProperty("GENERATEDJCL"); //$NON-NLS-1$
			if(value!=null){
				PBGenJCLTextField.setText(value);	
			}
		}
	}
	
  }
