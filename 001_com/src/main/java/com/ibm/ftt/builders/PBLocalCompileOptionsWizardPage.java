/*
 * Builds the wizard page where a user enters local compile, SYSLIB, link, preprocessor and
 * environment-variable settings, plus a CICS checkbox that controls the preprocessor field.
 * createControl creates the widgets and then calls initializePage to fill in defaults. After that,
 * every text edit or checkbox toggle reaches handleEvent, which revalidates the page and updates
 * its completion state. Values can be loaded from a Properties object with updateValues and read
 * back in a fixed order with getPageProperties. The public text and button fields stay null until
 * createControl has run, so every getter, setter and loader except the null-guarded ones depends
 * on that call having happened first.
 */
package com.ibm.ftt.builders;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.model.WorkbenchContentProvider;

/**
 *  The "Compile" section on the project wizard.
 *
 */
public class PBLocalCompileOptionsWizardPage 
                              extends WizardPage 
                              implements Listener, ILabelProvider { 

	private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$ 
	
    //UI elements
    protected PBWorkspace fPBWorkspace;
    /**
     * The public Text and Button fields are filled by createControl and are read directly by the
     * getters and by the setter methods, which act on any instance passed to them.
     */
    public Text compileOptionsTextField = null;
    public Text compileSYSLIBTextField = null;
    public Text linkOptionsTextField = null;
    /**
     * createControl never creates this field or pbSQLCheckbox, so the methods that touch them
     * check for null and return "" or false, or do nothing.
     */
    public Text compileCoprocessorOptionsTextField = null;
    public Text compilePreprocessorOptionsTextField = null;
    public Text compileEnvironmentVariablesTextField = null;
    public Button pbSQLCheckbox;
    public Button pbCICSCheckbox;
    /**
     * Rebuilt on every getPageProperties call, so it only holds the latest snapshot.
     */
    protected Vector pageProps;     // Page properties vector

    protected static final String COMPILE_CHOICES_TITLE = PBPlugin.getResource("%NewPBProjectCBLCompileWizardPage.title");	//$NON-NLS-1$    
    protected static final int COMPILE_CHOICES_LIST_MULTIPLIER = 15;

    String langPrefix = null;
    
	/**
	 * Construct a new page with the default settings.
	 */
	public PBLocalCompileOptionsWizardPage(String pageName) {
		super(pageName);
	}
	
    /**
     * Stores ext in langPrefix; otherwise the same as the single-argument constructor.
     */
    public PBLocalCompileOptionsWizardPage( String pageName, String ext) {
        super( pageName);
     	langPrefix = ext;
    } 
  
	/** Do nothing
	 * 
	 */
	public void addListener(ILabelProviderListener listener) {
		
	}
	
	/**
     * Construct and format a checkbox
     */
    private Button createCheckbox(Composite parent, String text) {
        Button button = new Button(parent, SWT.CHECK);
        button.setText(text);
        // Registers this page as an untyped Listener, so toggling any checkbox made here runs
        // handleEvent and revalidates the page.
        button.addListener(SWT.Selection, this);
        GridData data = new GridData();
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        button.setLayoutData(data);
        return button;
    }
	
	/**
	 * The user has just toggled the CICS checkbox.
	 * @param e
	 */
	public void handleCICSChecked( SelectionEvent e ) {

		    // Unchecking clears the preprocessor options, and checking fills them with the
		    // localized default CICS options, replacing whatever the user had typed.
		    if ( !pbCICSCheckbox.getSelection() ) 
		        compilePreprocessorOptionsTextField.setText("");  //$NON-NLS-1$
		    else 
		    	compilePreprocessorOptionsTextField.setText(PBPlugin.getResource("%localCICSOptions"));  //$NON-NLS-1$
		    // Enables or disables the preprocessor field to match the new checkbox state.
		    doCheckboxShadingLogic(); 

	}
	
	/**
     * Construct and format an empty filler label
     */
    private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
        Label label = new Label(parent, SWT.LEFT);
        GridData data = new GridData();
        data.horizontalAlignment = GridData.FILL;
        data.horizontalSpan = horizontalSpan;
        label.setLayoutData(data);     
        return label;
    }
	
	/**
     * Construct and format a label
     */
    private Label createLabel(Composite parent, String text) {
        Label label = new Label(parent, SWT.LEFT);
        label.setText(text);
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);    
        label.setLayoutData(data);
        return label;
    }
	
	/**
	 * Construct and format a text field
	 */
	private Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		// Every edit fires a Modify event into handleEvent, so page completion is recomputed on
		// each keystroke.
		text.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		return text;
	}	
	
	/**
	 * Construct and format a text edit field
	 */
	private Text createTextEditField(Composite parent) {
		Text text = new Text(parent, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		text.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		// These hints are set after setLayoutData, but they still apply because the layout keeps
		// the same GridData object; the field asks for about 100 by 100 pixels.
		data.widthHint = 100;
		data.heightHint = 100;
		return text;
	}
	
	/**
	 * Builds a one-column stack in which each label is followed by its field and then an empty
	 * filler row. The widgets must all exist before initializePage runs, because it sets text on
	 * each of them and reads the CICS checkbox.
	 */
	public void createControl(Composite parent) {
		// Do some initialization
		initializeValues();
		// The following is the container of the compile choices.
		Composite localCompileChoicesGroup = new Composite(parent, SWT.NULL);
		// Single-column layout for the labels and fields
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		localCompileChoicesGroup.setLayout(layout);
		localCompileChoicesGroup.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));

		// add the help context id
		
		WorkbenchHelp.
			setHelp(localCompileChoicesGroup, "com.ibm.ftt.ui.views.navigator.prwp0003"); //$NON-NLS-1$

		createLabel(localCompileChoicesGroup, PBPlugin.getResource("%PBLocalCompilePreferencePage.CompileOptions")); //$NON-NLS-1$
		compileOptionsTextField = createTextField(localCompileChoicesGroup);   
		createHorizontalFiller(localCompileChoicesGroup, 1);

		createLabel(localCompileChoicesGroup, PBPlugin.getResource("%PBLocalCompilePreferencePage.CompileSYSLIB")); //$NON-NLS-1$
		compileSYSLIBTextField = createTextField(localCompileChoicesGroup);   
		createHorizontalFiller(localCompileChoicesGroup, 1);

		createLabel(localCompileChoicesGroup, PBPlugin.getResource("%PBLocalCompilePreferencePage.LinkOptions")); //$NON-NLS-1$
		linkOptionsTextField = createTextField(localCompileChoicesGroup);  
		createHorizontalFiller(localCompileChoicesGroup, 1);
		    
	    // This checkbox gets two listeners: handleEvent from createCheckbox, which revalidates,
	    // and the SelectionAdapter below, which refills and shades the preprocessor field.
	    pbCICSCheckbox = createCheckbox(localCompileChoicesGroup, PBPlugin.getResource("%PBLocalCompilePreferencePage.preprocess")); //$NON-NLS-1$
	    pbCICSCheckbox.addSelectionListener(new SelectionAdapter() {
	      public void widgetSelected(SelectionEvent e) {
	    	    handleCICSChecked(e);
	      }
	    });

   	    createLabel(localCompileChoicesGroup, PBPlugin.getResource("%PBLocalCompilePreferencePage.PreprocessOptions")); //$NON-NLS-1$
    	compilePreprocessorOptionsTextField = createTextField(localCompileChoicesGroup);  
   	    createHorizontalFiller(localCompileChoicesGroup, 1);
   	    
   	    createLabel(localCompileChoicesGroup, PBPlugin.getResource("%PBLocalCompilePreferencePage.EnvironmentVariables")); //$NON-NLS-1$
   	    compileEnvironmentVariablesTextField = createTextEditField(localCompileChoicesGroup);  
   	    createHorizontalFiller(localCompileChoicesGroup, 1);
   	    
		// Registers the group as this page's control. It must come before initializePage, whose
		// setText calls fire Modify events that reach validatePage.
		setControl(localCompileChoicesGroup);
		// set the initial value of the completed field
		initializePage();

    }
	
	public boolean getCICSCheckbox() {
	return pbCICSCheckbox.getSelection();
}
	
	public String getCompilePreprocessorOptionsTextField() {
		return compilePreprocessorOptionsTextField.getText();
	}
	
    /**
     * The content provider ignores the element it is given and always returns the same two
     * localized runtime names. getText in this class labels them by returning each String
     * unchanged.
     */
    protected IStructuredContentProvider getContentProvider() {
        return new WorkbenchContentProvider() {
            public Object[] getChildren(Object element) {
    			String[] words =
    				{ PBPlugin.getResource("%NewPBProjectCBLCompileWizardPage.runtimeFIRST"), 	//$NON-NLS-1$  
    				  PBPlugin.getResource("%NewPBProjectCBLCompileWizardPage.runtimeSECOND") };  //$NON-NLS-1$
    			Object[] profiles = new Object[words.length];
    			// Copies the String array into an Object array so the return matches the
    			// provider's Object[] type.
    			System.arraycopy(words, 0, profiles, 0, words.length);
    			return profiles;
            }
        };
    }

	public String getCoprocessorOptionsTextField() {
		if (compileCoprocessorOptionsTextField == null)
			return ""; //$NON-NLS-1$
		return compileCoprocessorOptionsTextField.getText();
	}
	
	/*
     * Helper method for computing a desired font height for a particular control.
     */
    private static int getDefaultFontHeight(Control control, int lines) {
        FontData[] viewerFontData = control.getFont().getFontData();
        int fontHeight = 10;
        if (viewerFontData.length > 0) {
            fontHeight = viewerFontData[0].getHeight();
        }
        return lines * fontHeight;
    }
    
	public Image getImage(Object element) {
		/* Do nothing */
        return null;
	}
	
	public String getLocalCompileOptionsTextField() {
		return compileOptionsTextField.getText();
	}
	public String getLocalCompileSYSLIBTextField() {
		return compileSYSLIBTextField.getText();
	}
	public String getLocalLinkOptionsTextField() {
		return linkOptionsTextField.getText();
	}
	public boolean getSQLCheckbox() {
		// Returns false when the SQL checkbox was never created.
		return pbSQLCheckbox != null && pbSQLCheckbox.getSelection();
	}
	public String getLocalCompileEnvironmentVariables() {
		return compileEnvironmentVariablesTextField.getText();
	}
	
	/**
	 * Acts as the label provider: a String element is shown as itself, and anything else,
	 * including null, is shown as an empty label.
	 */
	public String getText(Object element) {
		if (element instanceof String) {
			return (String) element;
		}
	
		return ""; //$NON-NLS-1$
	}
	
	public void handleEvent(Event ev) {
		// Shared by every text field and checkbox made through the create helpers. The page is
		// complete only while validatePage returns true.
		setPageComplete(validatePage());		
	}

	/**
	 * Set the values that are initially displayed when the 
	 * Compile Options page is first displayed.
	 *
	 */
	public void initializePage()   {
 			// These defaults come from localized resources. Whether the page starts out complete
 			// depends on whether the compile options resource text is empty.
 			compileOptionsTextField.setText(PBPlugin.getResource("%localCOBOLCompileOptions")); //$NON-NLS-1$
 			linkOptionsTextField.setText(PBPlugin.getResource("%localCOBOLLinkOptions")); //$NON-NLS-1$

 			compileSYSLIBTextField.setText(""); //$NON-NLS-1$
 			
		    // SWT's setSelection does not send selection events, so handleCICSChecked is not
		    // triggered here. That is why the preprocessor text is cleared separately and the
		    // shading is applied explicitly below.
		    pbCICSCheckbox.setSelection(false);
		    compilePreprocessorOptionsTextField.setText(""); //$NON-NLS-1$
		    compileEnvironmentVariablesTextField.setText(""); //$NON-NLS-1$
		    
	    doCheckboxShadingLogic(); 

	}
		
	/**
	 * Key off various checkboxes to decide which fields are to be active 
	 * and which are to be displayed in a glass pattern.
	 *
	 */
	public void doCheckboxShadingLogic( ) {
 		
		// The preprocessor field is editable only while CICS is checked.
		if ( pbCICSCheckbox.getSelection() )
			compilePreprocessorOptionsTextField.setEnabled(true);
		else
			compilePreprocessorOptionsTextField.setEnabled(false);

	}
	
	/** These initialize values used throughout the class
	   * 
	   */
	protected void initializeValues() {
	}
	/** Return <code>true</code> to indicate that this property should update when a label provider
	 * notifies a change.  For example, if a title were changed to a *, the page containing that label
	 * provider would be updated.
	 */
	public boolean isLabelProperty(Object element, String property) {
		// Reports every property as affecting labels, so any label change causes the viewer to
		// update.
		return true;
	}
	
	/** Do nothing
	 * 
	 */
	public void removeListener(ILabelProviderListener listener) {
		
	}

	/**
	 * Each of these setters changes the instance passed as inst, not this page, and expects that
	 * instance's createControl to have already run.
	 */
	public void setCICSCheckbox(
		PBLocalCompileOptionsWizardPage inst,
		boolean val) {
			inst.pbCICSCheckbox.setSelection(val); 
	
	}    
	
	public void setCompileCoprocessorTextField(
		PBLocalCompileOptionsWizardPage inst,
		String val) {
		// Does nothing on a page where the coprocessor field was never created.
		if (inst.compileCoprocessorOptionsTextField != null)
			inst.compileCoprocessorOptionsTextField.setText(val); 
	
	}

	public void setLocalCompileOptionsTextField(
		PBLocalCompileOptionsWizardPage inst,
		String val) {
		inst.compileOptionsTextField.setText(val); 
	}

	public void setLocalCompileSYSLIBTextField(
		PBLocalCompileOptionsWizardPage inst,
		String val) {
		inst.compileSYSLIBTextField.setText(val); 
	}

	public void setLocalLinkOptionsTextField(
		PBLocalCompileOptionsWizardPage inst,
		String val) {
		inst.linkOptionsTextField.setText(val); 
	}

	public void setPreprocessorOptionsTextField(
		PBLocalCompileOptionsWizardPage inst,
		String val) {
		inst.compilePreprocessorOptionsTextField.setText(val);
	
	}    

	public void setSQLCheckbox(
		PBLocalCompileOptionsWizardPage inst,
		boolean val) {
			if (inst.pbSQLCheckbox != null)
				inst.pbSQLCheckbox.setSelection(val); 
	
	}    

	public void setLocalCompileEnvironmentVariablesTextField(
		PBLocalCompileOptionsWizardPage inst,
		String val) {
		inst.compileEnvironmentVariablesTextField.setText(val); 
	}
	
	/**
	 * Only the compile options field is checked. For example, if it is cleared, the Modify event
	 * leads here, the check fails, the empty-field message is shown and the page becomes
	 * incomplete.
	 */
	protected boolean validatePage() {
		
      boolean result = true;
      // Clears any earlier message first, so a message stays only if this run finds a problem.
      setErrorMessage(null);
      
      result &= validateTextField(compileOptionsTextField, "", true, true, false, false); //$NON-NLS-1$

      if (result)
		setErrorMessage(null);

	  return result;
    }
	
	protected boolean validateTextField(Text textField, String valid, boolean alpha, boolean numeric, boolean whiteSpace, boolean mvsFileName) {
       boolean result1 = true;

       String curTextStr = textField.getText();
 
       // Text is judged only by being non-empty. A single space counts as valid input.
       result1 = curTextStr != null && curTextStr.length() > 0;
       if ( !result1) setErrorMessage(PBPlugin.getResource("%WizardPage.emptyField")); //$NON-NLS-1$
       if (!result1) return false;
       else return true;
    }
	
	/**
	 * Returns a new Vector of six Strings in a fixed order: compile options, SYSLIB, link options,
	 * "TRUE" or "FALSE" for CICS, preprocessor options, and environment variables. Callers read
	 * the values by position.
	 */
	public Vector getPageProperties() {
			String useCICS = "FALSE"; //$NON-NLS-1$
    		pageProps = new Vector(); 
    		
    	/** 
    	 * Capture and return the property (data) vector   
    	 */	
    	       	
       	    pageProps.addElement(compileOptionsTextField.getText()); 
       	    pageProps.addElement(compileSYSLIBTextField.getText());
       	    pageProps.addElement(linkOptionsTextField.getText());

       	    // Stays "FALSE" unless the CICS box is checked.
       	    if ( pbCICSCheckbox.getSelection() ) useCICS ="TRUE";
       	    pageProps.addElement(useCICS); 
    	    
       	   	pageProps.addElement(compilePreprocessorOptionsTextField.getText());   

       	   	pageProps.addElement(compileEnvironmentVariablesTextField.getText());    
       
    		return pageProps;
    }

	/**
	 * Each page picks up what it prefers thru properties and then modifies values within 
	 * itself
	 */
	public void updateValues(Properties properties) {
			
			String useCICSBoolean = null;
			
			// Loads each field from its own property key, overwriting whatever is currently shown.
			compileOptionsTextField.setText(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"));
			compileSYSLIBTextField.setText(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"));
			linkOptionsTextField.setText(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS"));
 			
			useCICSBoolean = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS");
 			// The comparison ignores case, so "true" or "True" also selects CICS; any other value
 			// clears the checkbox.
 			if ( useCICSBoolean.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
 				pbCICSCheckbox.setSelection(true);
 			else
 				pbCICSCheckbox.setSelection(false);
 			
			// The preprocessor text is set after the checkbox, and because setSelection fires no
			// event, handleCICSChecked does not overwrite it. The shading call that follows brings
			// the field's enabled state in line with the loaded checkbox.
			compilePreprocessorOptionsTextField.setText(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC"));
			compileEnvironmentVariablesTextField.setText(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES"));

			// Fix check box decoration/shading logic ...
			doCheckboxShadingLogic();
			 
	}


}
