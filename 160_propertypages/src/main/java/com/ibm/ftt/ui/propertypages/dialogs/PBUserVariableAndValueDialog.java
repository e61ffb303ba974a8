/*
 * Lets the user add or edit one JCL user variable, a name and value pair held in a
 * JclUserVariableObject. The dialog loads the pair into two text fields and, on OK, writes both
 * back in uppercase. Each change to the name field reruns updateButtons, which checks the name
 * against the existing variables, the MVS qualifier rules, an 8-character limit and emptiness.
 * Only the first failure found is reported as the dialog status. The value field is not validated.
 */
package com.ibm.ftt.ui.propertypages.dialogs;

import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.core.JclUserVariableObject;
import com.ibm.ftt.ui.propertypages.core.PBStatusInfo;
import com.ibm.ftt.ui.propertypages.util.PBUICreateControlUtil;
import com.ibm.ftt.ui.utils.PBStatusDialog;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * This dialog is used when selecting a (ADD or EDIT) user variable name and its value. 
 */
public class PBUserVariableAndValueDialog extends PBStatusDialog {
   
   public static final String COPY_RIGHT = 
       "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2003, 2005 All rights reserved." +
       "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
       
   protected PBUICreateControlUtil uiUtil = new PBUICreateControlUtil();
   protected Text fUserVariableText;
   protected Text fVariableValueText;   
   protected JclUserVariableObject userVarObj;
   /**
    * Existing variables used for the duplicate check; each element is cast to
    * JclUserVariableObject.
    */
   protected Vector fUserVariableObjectVector;
   /**
    * When true, the name is never treated as a duplicate, so an edited variable may keep its own
    * name.
    */
   protected boolean edit;
   protected PBTextFieldValidationUtil validationUtil = new PBTextFieldValidationUtil();
   
   public PBUserVariableAndValueDialog(Shell parentShell) {
      super(parentShell, false);
      setShellStyle(getShellStyle() | SWT.RESIZE);
   }
   
   /**
    * This constructor is invoked when a user variable dialog is shown to add or edit a user variable name/value pair.
    * 
    * @param userVarObj -- The user variable name/value object that is shown and receives the changes
    * @param parentShell -- The parent shell
    * @param edit -- Whether we are editing or not
    * @param jclUserVarObjs -- A list of existing user (name) variables
    * 
    */
   
   public PBUserVariableAndValueDialog(JclUserVariableObject userVarObj, Shell parentShell, boolean edit, Vector jclUserVarObjs) {
      super(parentShell, false);
      this.userVarObj = userVarObj;
      this.edit = edit;
      this.fUserVariableObjectVector = jclUserVarObjs;

      // The title is chosen here from the edit flag, before the shell exists.
      if(edit)
         setTitle(PropertyPagesResources.PBUserVariableAndValueDialog_editDialogTitle);
      else
         setTitle(PropertyPagesResources.PBUserVariableAndValueDialog_addDialogTitle);
      
         setShellStyle(getShellStyle() | SWT.RESIZE);
   }

   /**
    * 
    * Called from input dialog's parent class to "fill in" the contents.
    */
   
   protected Control createDialogArea(Composite ancestor) {

      Composite composite = new Composite(ancestor, SWT.NONE);
      
      PlatformUI.getWorkbench().getHelpSystem().setHelp(composite,
               "com.ibm.etools.zoside.infopop.usrv0001");  //$NON-NLS-1$
      GridLayout gridLayout = new GridLayout();
      gridLayout.numColumns = 2;
      composite.setLayout(gridLayout);
      GridData gd = new GridData(GridData.FILL_HORIZONTAL);
      // Preferred width of the two-column area, fixed at 390 pixels rather than in dialog units.
      gd.widthHint = 390;
      composite.setLayoutData(gd);
      
      /* Handle key 'Esc' pressed event. */
      
      composite.addKeyListener( new KeyListener(){
            public void keyPressed(KeyEvent e){
               if( e.keyCode == SWT.ESC){
                  close();
               }
            }

            public void keyReleased(KeyEvent e){
            }
    });
      
      uiUtil.createLabel(composite, PropertyPagesResources.PBUserVariableAndValueDialog_userVarLabel);
      fUserVariableText = uiUtil.createTextField(composite);
      // Only the name field gets a modify listener, so editing the value never changes the status.
      fUserVariableText.addModifyListener(new ModifyListener() {
         public void modifyText(ModifyEvent event) {
            updateButtons();
         }
      });
      
      fUserVariableText.setFocus();
      
      uiUtil.createLabel(composite, PropertyPagesResources.PBUserVariableAndValueDialog_varValueLabel);
      fVariableValueText = uiUtil.createTextField(composite);
 
      // Load existing user variable information
      fUserVariableText.setText(userVarObj.getUserVariable());
      fVariableValueText.setText(userVarObj.getUserVariableValue());
      
      return composite;
   }

   protected void okPressed() {
   
      // Save user variable name/value pair changes
      userVarObj.setUserVariable(fUserVariableText.getText().toUpperCase());
      userVarObj.setUserVariableValue(fVariableValueText.getText().toUpperCase());
      
      super.okPressed();
   }

   
   protected void updateButtons() {
      PBStatusInfo status = new PBStatusInfo();
      // Every check uses the uppercased name, and the else-if chain below reports only the first
      // failure, in the order duplicate, invalid qualifier, too long, empty.
      boolean duplicateVal = validateForDuplicateParm(fUserVariableText.getText().toUpperCase(), edit);
      boolean validName = validationUtil.validateMvsQualifiers(fUserVariableText.getText().toUpperCase());
      boolean validLength;
      validLength = validateParmLength(fUserVariableText.getText().toUpperCase());   
      boolean isEmpty = false;
      // Uppercasing cannot change whether the text is empty, so this is true only for an empty
      // field; a name made of blanks does not count as empty here.
      if(fUserVariableText.getText().toUpperCase().equalsIgnoreCase(""))
         isEmpty = true;
       
      
      if(duplicateVal){
         status.setError(PropertyPagesResources.PBUserVariableAndValueDialog_error_duplicateparmname);    
      }else if(!validName){
          status.setError(PropertyPagesResources.PBUserVariableAndValueDialog_error_invalidparmname);    
      }else if (!validLength){
          status.setError(PropertyPagesResources.PBUserVariableAndValueDialog_error_invalidlength);
      }else if(isEmpty){
          status.setError(PropertyPagesResources.PBUserVariableAndValueDialog_error_emptyParm);  
      }
      updateStatus(status);
   }
   /**
    * The comparison ignores case, so in add mode an existing "HLQ" makes "hlq" a duplicate; with
    * edit true no element matches and the result is false.
    */
   protected boolean validateForDuplicateParm(String value, boolean edit){
      for(int i = 0; i < fUserVariableObjectVector.size(); i++){
         JclUserVariableObject varObj = (JclUserVariableObject)fUserVariableObjectVector.elementAt(i);
         if(varObj.getUserVariable().equalsIgnoreCase(value) && !edit){
            return true;
            }
         }
      return false;
   }

   /**
    * This method is to validate parmname length
    * @param value the parameter name
    * @return false if the name is longer than 8 characters
    */
   protected boolean validateParmLength(String value){
       boolean valid = true;
       // Null and empty names pass here because updateButtons reports emptiness separately;
       // "ABCDEFGHI", with 9 characters, fails.
       if(value!=null && !value.equalsIgnoreCase("")){
           if (value.length() > 8)
           {
           valid = false;
           }
       }
       return valid;
   }
 }
