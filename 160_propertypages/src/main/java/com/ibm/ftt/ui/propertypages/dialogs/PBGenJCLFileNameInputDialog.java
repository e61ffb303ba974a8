/*
 * Prompts for a job name, a data set name and a member name for generated JCL, and keeps the
 * accepted values for the caller to read after the dialog closes. Text typed into any of the three
 * fields passes through one shared verify listener that trims it, uppercases it and converts it
 * for the resource. Every edit then reruns validateFieldValues through updateButtons, which
 * reports the result as the dialog status. Errors stay hidden behind an empty message until the
 * first user edit clears fSuppressError. okPressed copies the three fields into the public fields,
 * while cancelPressed clears fileName and sets cancelFlag.
 */
package com.ibm.ftt.ui.propertypages.dialogs;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.core.PBStatusInfo;
import com.ibm.ftt.ui.utils.PBStatusDialog;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Besides being the dialog, the class serves as an ILabelProvider: a String element's text is the
 * string itself, any other element's text is empty, and the image is always null.
 */
public class PBGenJCLFileNameInputDialog extends PBStatusDialog implements ILabelProvider {

   public static final String COPY_RIGHT = 
       "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved." +
       "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
       
   /**
    * Sets no resource, file name or job name, so the data set field will start from the empty
    * dataSetProperty.
    */
   public PBGenJCLFileNameInputDialog(Shell parentShell) {
      super(parentShell, false);
      setShellStyle(getShellStyle() | SWT.RESIZE);
   }
   
   /**
    * Used by all three text fields, so job, data set and member names are normalised the same way
    * while typing.
    */
   protected class PBGenJCLFileNameInputDialogVerifyListener implements VerifyListener {
   
      public void verifyText(VerifyEvent e) {
		   // e.text holds only the inserted or pasted piece, not the whole field, so trimming
		   // strips blanks around that piece; typing a single space yields an empty insertion and
		   // the key has no effect.
		   final String copy = e.text.trim();
    	  String content = copy.toUpperCase();
    	  // Example: pasting " abc " becomes "abc" after the trim and "ABC" here, before the
    	  // resource-specific conversion below.
    	  if (!content.equals(copy)) {
    		  e.text = content;
    	  }
    	  // The conversion gets the dialog's resource and runs after the uppercase step, and its
    	  // result is what the field finally receives.
    	  e.text = PBTextFieldValidationUtil.getInstance().convert(resource, e.text);
      }
   
   }
   protected Text fileNameField;
   protected Text pdsNameField;
   protected Text jobNameField; 
   public String fileName;
   public String pdsName;
   public String jobName;
   /**
    * Set only by cancelPressed and read through isCanceled.
    */
   public boolean cancelFlag = false;
   protected IPhysicalResource resource;
   /**
    * True until the first edit in any field; while true, each failing check records an empty error
    * and validateFieldValues still returns true, so untouched fields show no messages.
    */
   protected boolean fSuppressError = true;
   /**
    * Set only in okPressed, which lets callers tell an OK close from any other close.
    */
   protected boolean okayPressedInDialog = false;
   protected PBTextFieldValidationUtil validationUtil = new PBTextFieldValidationUtil();
   /**
    * Stays null until setHostCodePage is called, and is passed to the MVS name validator as the
    * code page.
    */
   protected String fHostCodePage;
   /**
    * Initial text of the data set field; it starts empty and is replaced by whichever constructor
    * supplies a data set.
    */
   protected String dataSetProperty = "";

   
   /**
    * The data set field starts from the resource's "GENERATEDJCL" property. The job name is never
    * set here, so the job name field starts empty unless the field was assigned first.
    */
   public PBGenJCLFileNameInputDialog(Shell parentShell, IPhysicalResource resource, String fileName) {
      super(parentShell, false);
      this.resource = resource;
      this.fileName = fileName;
      IResourceProperties props = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
      dataSetProperty = props.getProperty("GENERATEDJCL"); //$NON-NLS-1$
      setShellStyle(getShellStyle() | SWT.RESIZE);         
   }

   /**
    * Unlike the resource-property constructor, this one takes the data set and job name directly,
    * so the job name field starts filled.
    */
   public PBGenJCLFileNameInputDialog(Shell parentShell, String datasetName, IPhysicalResource resource, String jcl, String jobName) {
      super(parentShell, false);
      this.resource = resource;
      this.fileName = jcl;
      this.dataSetProperty = datasetName;
      this.jobName = jobName;
      setShellStyle(getShellStyle() | SWT.RESIZE);         
   }
   
   protected Control createDialogArea(Composite parent) {

      Composite dialogArea = new Composite(parent,SWT.NONE);
      GridLayout layout = new GridLayout();
      // Each row has three columns: a label, a text field and the empty filler label that each
      // create method adds.
      layout.numColumns = 3;
      dialogArea.setLayout(layout);
      dialogArea.setLayoutData(new GridData(GridData.FILL_BOTH));
      
      PlatformUI.getWorkbench().getHelpSystem().setHelp(dialogArea,"com.ibm.etools.zoside.infopop.jcld0001");
      
      // Empty wrapping label that spans all three columns, placed above the field rows.
      Label mnemonicLabel = new Label(dialogArea, SWT.WRAP );
      GridData gd1 = new GridData(GridData.FILL_HORIZONTAL);
      gd1.horizontalSpan = 3;
      mnemonicLabel.setLayoutData(gd1);

      // The call order fixes the row order: job name, then data set, then member name.
      createJobNameField(dialogArea);
      createPDSNameField(dialogArea);
      createFileNameField(dialogArea);
         
      return dialogArea;
   }

   private void createJobNameField(Composite parent) {
       
    // label
        (new Label(parent, SWT.NONE)).setText(PropertyPagesResources.JCLGenDialog_jobNameText);

    
        // name
        jobNameField = new Text(parent, SWT.BORDER);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        // The width is given in dialog units so it scales with the dialog font; only the job field
        // also gets a fixed height hint.
        gd.widthHint = convertHorizontalDLUsToPixels(200);
        gd.heightHint = convertVerticalDLUsToPixels(7);
        
        jobNameField.setLayoutData(gd);
        // A null job name, as left by the resource-property constructor, shows as an empty field.
        jobNameField.setText(jobName == null ? "" : jobName); //$NON-NLS-1$
        // Listeners are attached after the initial setText, so the preset value is neither
        // converted by the verify listener nor counted as a user edit that would clear
        // fSuppressError.
        jobNameField.addVerifyListener(new PBGenJCLFileNameInputDialogVerifyListener());
        jobNameField.addModifyListener(new ModifyListener() { 
            public void modifyText(ModifyEvent event) { 
                // fSuppressError is shared, so the first edit in any of the three fields switches
                // error reporting on for all of them.
                if (fSuppressError) fSuppressError = false;                     
                updateButtons(); 
            } 
        } ); 
        
        // Fills the third grid column so that the next label starts a new row.
        new Label(parent, SWT.NONE); /* empty cell */

}
   protected void createFileNameField(Composite parent) {
      
      // label
      (new Label(parent, SWT.NONE)).setText(PropertyPagesResources.JCLGenDialog_fileText);

      // name
      fileNameField = new Text(parent, SWT.BORDER);
      GridData gd = new GridData(GridData.FILL_HORIZONTAL);
      gd.widthHint = convertHorizontalDLUsToPixels(200);
      fileNameField.setLayoutData(gd);
      fileNameField.setText(fileName);
      fileNameField.addVerifyListener(new PBGenJCLFileNameInputDialogVerifyListener());
      fileNameField.addModifyListener(new ModifyListener() { 
         public void modifyText(ModifyEvent event) { 
            if (fSuppressError) fSuppressError = false;                     
            updateButtons(); 
         } 
      } ); 
      
      new Label(parent, SWT.NONE); /* empty cell */
      
   }
   
   protected void createPDSNameField(Composite parent) {
      
      // label
      (new Label(parent, SWT.NONE)).setText(PropertyPagesResources.JCLGenDialog_pdsText);
      
      // name
      pdsNameField = new Text(parent, SWT.BORDER);
      GridData gd = new GridData(GridData.FILL_HORIZONTAL);
      gd.widthHint = convertHorizontalDLUsToPixels(200);
      pdsNameField.setLayoutData(gd);
      pdsNameField.setText(dataSetProperty);
      pdsNameField.addVerifyListener(new PBGenJCLFileNameInputDialogVerifyListener());
      pdsNameField.addModifyListener(new ModifyListener() { 
         public void modifyText(ModifyEvent event) { 
            if (fSuppressError) fSuppressError = false;                     
            updateButtons(); 
         } 
      } ); 
      
      new Label(parent, SWT.NONE); /* empty cell */
      
   }

   /**
    * The field texts are copied into the public fields before super.okPressed, so getPDSName,
    * getFileName and getJobName still return them once the dialog has closed.
    */
   protected void okPressed() {
      okayPressedInDialog = true;
      pdsName = pdsNameField.getText();
      fileName = fileNameField.getText();
      jobName = jobNameField.getText();
      super.okPressed();
   }
   
   protected void cancelPressed() {
      // Clearing fileName makes getFileName return null after a cancel, while pdsName and jobName
      // keep whatever values they had.
      fileName = null;
      cancelFlag = true;
      super.cancelPressed();
   }

   public String getFileName() {
      return fileName;
   }

   public String getPDSName() {
       return pdsName;
   }
   
   public String getJobName() {
       return jobName;
   }
   
   public boolean isCanceled() {
      return cancelFlag;
   }
   
   /*
    * @see Window#configureShell(Shell)
    */
   protected void configureShell(Shell shell) {
      super.configureShell(shell);
      shell.setText(PropertyPagesResources.JCLNameDialog_specifyFileName);
   }

   /**
    * Works only after createDialogArea has built fileNameField; by then the listeners are
    * attached, so the text passes through the verify conversion and the edit clears
    * fSuppressError.
    */
   public void setFileName(String fileName) {
      this.fileNameField.setText(fileName);
   }
   
   public void dispose() { }

   public void addListener(ILabelProviderListener listener) { }

   public Image getImage(Object object) {
      return null;
   }

   public String getText(Object object) {
      if (object instanceof String) {
         return (String)object;
      }
      else {
         return ""; //$NON-NLS-1$
      }
   }

   public void removeListener(ILabelProviderListener listener) { }

   /**
    * Returning true reports that any property change may affect the label text.
    */
   public boolean isLabelProperty(Object object, String property) {
      return true;
   }

   protected void updateButtons() {
      validateFieldValues();
   }
   
   /**
    * Runs six independent checks in turn, and each failing check sets an error on the same status
    * object. isValid turns false only when errors are not suppressed, and the status is pushed to
    * the dialog once, at the end.
    */
   public boolean validateFieldValues() {
      boolean isValid = true;
      PBStatusInfo status = new PBStatusInfo();
      String codePageString = getHostCodePage();
      
      // A nonzero code from the validator means the data set name is rejected, and the same code
      // selects the error message.
      int validCompHLQ = IMVSNameValidator.singleton.validateDataSetName(pdsNameField.getText(), codePageString);
      if( validCompHLQ != 0){
          if( fSuppressError ){
              status.setError(""); //$NON-NLS-1$
          }else{
              status.setError(IMVSNameValidator.singleton.getErrorMessage(validCompHLQ));
              isValid = false;
          }
      }
      
      int validMember = IMVSNameValidator.singleton.validateMemberName(fileNameField.getText(), codePageString);
      if( validMember != 0){
          if( fSuppressError ){
              status.setError(""); //$NON-NLS-1$
          }else{
              status.setError(IMVSNameValidator.singleton.getErrorMessage(validMember));
              isValid = false;
          }
      }
      
        
      // The check fails if any one of the three fields is blank after trimming.
      if(fileNameField.getText().trim().equals("") || pdsNameField.getText().trim().equals("") || jobNameField.getText().trim().equals("")){                                  //$NON-NLS-1$ //$NON-NLS-2$
         if( fSuppressError ){
            status.setError("");                                                                  //$NON-NLS-1$
         }else{
            status.setError(PropertyPagesResources.WizardPage_emptyField);
            isValid = false;
         }
      }
      // Check for valid job name
      if(jobNameField.getText().length() > 8){
          if( fSuppressError ){
              status.setError("");  //$NON-NLS-1$
          }else{
              status.setError(PropertyPagesResources.WizardPage_invalidJobName);
              isValid = false;
          }
        
      }
      // file names must not contain a period
      if(fileNameField.getText().indexOf(".") > -1){
          if( fSuppressError ){
              status.setError("");                                                  //$NON-NLS-1$
          }else{
              status.setError(PropertyPagesResources.PBGenJCLFileNameInputDialog_periodMessage);
              isValid = false;
          }
      }
      
      if(fileNameField.getText().indexOf(" ") > -1){
          if( fSuppressError ){
              status.setError("");                                                  //$NON-NLS-1$
          }else{
              status.setError(PropertyPagesResources.PBGenJCLFileNameInputDialog_spaceMessage);
              isValid = false;
          }
      }
      
      updateStatus(status);
      return isValid;
   }

   /**
    * @return   Returns the fHostCodePage.
    */
   public String getHostCodePage() {
       return fHostCodePage;
   }
   /**
    * @param hostCodePage The fHostCodePage to set.
    */
   public void setHostCodePage(String hostCodePage) {
       fHostCodePage = hostCodePage;
   }

/**
 * This is to check if OK is pressed inside the dialog
 * @return whether OK was pressed
 */
public boolean isOkayPressedInDialog() {
	return okayPressedInDialog;
}
   
}
