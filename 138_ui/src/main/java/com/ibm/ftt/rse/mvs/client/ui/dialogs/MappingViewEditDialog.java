/*
 * Builds a dialog that edits one MVS file mapping: a member selection criterion, a local file
 * extension, a transfer mode, host and local code pages, a PL/I logical not symbol and, when bidi
 * support is enabled, BCT and language settings. Most settings sit in an inherit/override group
 * whose inherited value is resolved from the mapping, the parent mapping and the mapping root.
 * Callers set the title, mapping, parent and root before open(); the title must not be null, since
 * createDialogArea calls a method on it. createDialogArea builds the widgets and fills them
 * through update(), listeners call validate() on edits, and okPressed() writes the overrides back
 * into the same mapping object.
 */
package com.ibm.ftt.rse.mvs.client.ui.dialogs;

import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.util.BidiSettingsGroup;
import com.ibm.ftt.rse.mvs.client.ui.util.InheritChangeGroup;
import com.ibm.ftt.rse.mvs.client.ui.util.InheritCodePagesGroup;
import com.ibm.ftt.rse.mvs.client.ui.util.InheritMappingInfo;
import com.ibm.ftt.rse.mvs.client.ui.util.MappingUIContentValidator;
import com.ibm.ftt.rse.mvs.client.ui.util.MappingUIUtil;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * A dialog for entering parameters to add a new member or edit an existing member in a bundle.
 */
public class MappingViewEditDialog extends TrayDialog 
   implements MappingUIContentValidator, IMVSConstants
{
    
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor. All rights reserved.";
    
    /**
     * Mapping being edited; supplied by setMapping or created in open(), and modified in place
     * only by okPressed.
     */
    private MVSFileMapping fMapping;
    /**
     * The parent mapping and the root are only passed to the MappingUIUtil resolve calls in
     * update() to work out inherited values.
     */
    private MVSFileMapping fParentMapping;
    private MVSFileMappingRoot fMappingRoot;
    private String fTitle;
    private Text fCriterionText;
    private ExtensionGroup fExtensionGroup;
    /**
     * Package-visible so the inner ExtensionGroup can read it through the outer instance;
     * okPressed also reads it.
     */
    Text fExtensionText;
    private InheritChangeGroup fTransferGroup;
    private Combo fTransferCombo; 
    private InheritCodePagesGroup fCodePagesGroup;
    private PLINotSymbolGroup fNotSymbolGroup;
    private Text fNotSymbolText;
    /**
     * Message area widgets; the colors and image are fetched lazily the first time an error is
     * shown.
     */
    private Label   fMessageImageLabel;
    private Text    fMessageText;
    private Color   fErrorMessageBackgroundColor;
    private Color   fErrorMessageTextColor;
    private Image   fErrorMessageImage;
    /**
     * Holds the main settings column first and is then reassigned to the message-area composite at
     * the end of createDialogArea, so resetLayouts must run before that reassignment.
     */
    private Composite composite;
    private Composite genComposite;
    private BidiSettingsGroup fBidiGroup;

    /**
     * Switching between inherit and override changes the resolved extension, so each switch
     * re-evaluates whether the PL/I not-symbol group is enabled.
     */
    private class ExtensionGroup extends InheritChangeGroup{
      private ExtensionGroup(Composite parent){
        super(parent);
      }
      
      protected void InheritButtonSelected(){
        super.InheritButtonSelected();
        MappingViewEditDialog.this.enablePLINotSymbolArea();
      }
      
      protected void OverrideButtonSelected(){
        super.OverrideButtonSelected();
        MappingViewEditDialog.this.enablePLINotSymbolArea();
      }
      
      /**
       * Inheriting gives the resolved inherited value, otherwise the typed text trimmed; for
       * example an override of " pli " gives "pli".
       */
      public String getResolvedValue()
      {
          return isInherit() ? getInheritValue() :
              MappingViewEditDialog.this.fExtensionText.getText().trim();
      }
    }
    
    /**
     * Switching modes changes whether the not-symbol text counts, so each switch reruns
     * validation.
     */
    private class PLINotSymbolGroup extends InheritChangeGroup{
      private PLINotSymbolGroup(Composite parent){
        super(parent);
      }
      
      protected void InheritButtonSelected(){
        super.InheritButtonSelected();
        MappingViewEditDialog.this.validate();
      }
      
      protected void OverrideButtonSelected(){
        super.OverrideButtonSelected();
        MappingViewEditDialog.this.validate();
      }
    }
    
    /** 
     * Constructor
     */
    public MappingViewEditDialog(Shell parentShell)
    {
        super(parentShell);
    }
    
    /**
     * @see org.eclipse.jface.window.Window#getShellStyle()
     */
    protected int getShellStyle()
    { 
      // Adds resizing to the default dialog shell style.
      return SWT.RESIZE | super.getShellStyle(); 
    }

    /**
     * Creates the dlg area.
     * @param parent the parent composite
     * @return the dialog area
     */
    protected Control createDialogArea(Composite parent)
    {
      Shell shell = getShell();
      if (shell != null)
        shell.setText(fTitle);

      // With bidi enabled the settings column gets one grid column and the bidi group fills the
      // second column of genComposite; without it the settings column uses two columns for label
      // and field.
      boolean isBidi = CommonBidiTools.isBidiEnabled();
      
      // Two-column outer composite that is returned as the dialog area.
      genComposite = SystemWidgetHelpers.createComposite(parent, 2, 2, false, null, 0, 0);

      // Main part
      composite = SystemWidgetHelpers.createComposite(genComposite, isBidi ? 1 : 2, 2, false, null, 0, 0);

      if (isBidi) {
        // Created before resetLayouts, which reads this group's composite layout.
        fBidiGroup = new BidiSettingsGroup(genComposite, "", false);
      }

      // Set context-sensitive help
      if (fTitle.equalsIgnoreCase(MVSClientUIResources.MappingViewAddMemberAction_2))
      {
        // The help context depends on the title: a title equal to the add-member action text,
        // ignoring case, gets the add help id, and any other title gets the edit help id.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(
            genComposite, "com.ibm.etools.zoside.infopop.emed0002");
      }
      else
      {
        PlatformUI.getWorkbench().getHelpSystem().setHelp(
            genComposite, "com.ibm.etools.zoside.infopop.emed0001");
      }

      // Must follow creation of genComposite, composite and the bidi group, because it casts and
      // edits their GridLayouts.
      resetLayouts(isBidi);

      // Create a text related to the member selection criterion
      fCriterionText = createLabeledText(composite, MVSClientUIResources.MappingViewEditDialog_7);
      // Upper-cases and trims each inserted fragment, so typing "abc" inserts "ABC" and pasting "
      // x " inserts "X"; text already present is not touched.
      fCriterionText.addVerifyListener(new VerifyListener() {
        public void verifyText(VerifyEvent e) {
          String text = e.text.trim();
          String textToUpperCase = text.toUpperCase();
          if (!textToUpperCase.equals(text))
          {
              e.text = textToUpperCase;
          }
        }
      });
      
      // Each edit revalidates, so a blank criterion disables OK.
      fCriterionText.addModifyListener(new ModifyListener()
      {
        public void modifyText(ModifyEvent e)
        {
          validate(); 
        }
      });
        
      // Create a group for the local file extension
      fExtensionGroup = new ExtensionGroup(composite);
      fExtensionGroup.setGroupLabel(MVSClientUIResources.MappingViewEditDialog_8);
      // The group's layout data is assumed to be GridData; it is widened to span both columns and
      // fill horizontally.
      GridData gd = (GridData)fExtensionGroup.getLayoutData();
      gd.horizontalSpan = 2;
      gd.horizontalAlignment = GridData.FILL;
      gd.grabExcessHorizontalSpace = true;
      fExtensionGroup.setLayoutData(gd);
      fExtensionText = SystemWidgetHelpers.createTextField(fExtensionGroup.getComposite(), null);
      // Editing the extension changes the resolved extension, which decides whether the not-symbol
      // group is enabled.
      fExtensionText.addModifyListener(new ModifyListener()
      {
        public void modifyText(ModifyEvent e)
        {
          enablePLINotSymbolArea();
        }
      });
      fExtensionGroup.setInputControl(fExtensionText);
      
      if (isBidi) {
        // The bidi group is given the extension field so it can read it.
        fBidiGroup.setExtensionText(fExtensionText); 
      }
     
      // Create a group for the transfer mode
      fTransferGroup = new InheritChangeGroup(composite);
      fTransferGroup.setGroupLabel(MVSClientUIResources.MappingViewEditDialog_9);
      gd = (GridData)fTransferGroup.getLayoutData();
      gd.horizontalSpan = 2;
      gd.horizontalAlignment = GridData.FILL;
      gd.grabExcessHorizontalSpace = true;
      fTransferGroup.setLayoutData(gd);     
      // Read-only combo, so the user can only pick one of the FFS_TRANSPORTS entries.
      fTransferCombo = SystemWidgetHelpers.createReadonlyCombo(fTransferGroup.getComposite(), null);
      fTransferCombo.setItems(FFS_TRANSPORTS);
      fTransferGroup.setInputControl(fTransferCombo);

      // Create a group for the host & local codepage
      fCodePagesGroup = new InheritCodePagesGroup(composite);
      gd = (GridData)fCodePagesGroup.getLayoutData();
      gd.horizontalSpan = 2;
      gd.horizontalAlignment = GridData.FILL;
      gd.grabExcessHorizontalSpace = true;
      fCodePagesGroup.setLayoutData(gd);
      // The code-pages group reports changes back through this dialog's validate().
      fCodePagesGroup.setContentValidator(this);
      
      fNotSymbolGroup = new PLINotSymbolGroup(composite);
      // The not-symbol group label depends on the resolved host code page; it is set here, again
      // in update(), and whenever the host code page changes.
      String groupText = MappingUIUtil.getNotSymbolGroupText(
          fCodePagesGroup.getResolvedHostCodePage());
      fNotSymbolGroup.setGroupLabel(groupText);
      gd = (GridData)fNotSymbolGroup.getLayoutData();
      gd.horizontalSpan = 2;
      gd.horizontalAlignment = GridData.FILL;
      gd.grabExcessHorizontalSpace = true;
      fNotSymbolGroup.setLayoutData(gd);
      // Lets this group be left with no value, unlike the other groups.
      fNotSymbolGroup.setUndefineAllowed(true);
      fNotSymbolText = SystemWidgetHelpers.createTextField(fNotSymbolGroup.getComposite(), null);
      // The not symbol is a single character, so input is limited to one.
      fNotSymbolText.setTextLimit(1);
      fNotSymbolText.addModifyListener(new ModifyListener()
      {
        public void modifyText(ModifyEvent e)
        {
          validate();
        }
      });
      fNotSymbolGroup.setInputControl(fNotSymbolText);
      
      // Relabels the not-symbol group when the host code page changes.
      fCodePagesGroup.setHostCodePageChangeListener(
          new InheritCodePagesGroup.CodePageChangeListener() {
        public void codePageChanged(String newCodePage) {          
          String text = MappingUIUtil.getNotSymbolGroupText(newCodePage);
          fNotSymbolGroup.setGroupLabel(text);
        }
      });

      // BIDI related group layouting
      if (isBidi) {
        // Bidi content is built only after the code-pages group exists and, like that group,
        // validates through this dialog.
        fBidiGroup.createContent();
        fBidiGroup.setContentValidator(this);
      }

      // message area
      composite = SystemWidgetHelpers.createComposite(parent, 2);
      gd = (GridData)composite.getLayoutData();
      gd.horizontalSpan = 2;
      composite.setLayoutData(gd);
      createMessageArea(composite);

      // Set the dialog with values
      update();
        
      // Returns genComposite rather than the message-area composite.
      return genComposite;
    }
    
    /**
     * @see org.eclipse.jface.dialogs.Dialog#createContents(org.eclipse.swt.widgets.Composite)
     */
    protected Control createContents(Composite parent)
    {
      // Validation waits until super.createContents has built the button bar; calls made earlier
      // from listeners during update() find no OK button, and setOKButtonEnabled ignores them.
      Control control = super.createContents(parent);
      validate();
      return control;
    }
    
    /**
     * Places a label and a text field in consecutive cells of the given composite's grid.
     */
    private static Text createLabeledText(Composite composite, String labelText) 
    {
      SystemWidgetHelpers.createLabel(composite, labelText);

      Text text = SystemWidgetHelpers.createTextField(composite, null);

      return text;
    }
    
    /**
     * Returns the file mapping instance this dialog is editing or has created.
     * 
     * @return a selected or created file mapping instance this dialog uses currently.
     * 
     * @see #setMapping(MVSFileMapping)
     */
    public MVSFileMapping getMapping()
    {
       // After open() this is never null, because open() creates a mapping when none was set.
       return fMapping;
    }
    
   /**
    * Sets the parent file mapping for resolving the inheritance
     */
    public void setParentMapping(MVSFileMapping parentMapping)
    {
        this.fParentMapping = parentMapping;
    }
    
    /**
     * Sets the file mapping this dialog will use to edit.
     * If this dialog will be used to create a new file mapping,
     * <code>null</code> will suffice.
     * 
     * @param mapping a file mapping instance to edit, or null to create a new instance
     */
    public void setMapping(MVSFileMapping mapping)
    {
        this.fMapping = mapping;
    } 
    
    /**
     * Sets the file mapping root, which will affect the inheritance resolution.
     * 
     * @param mappingRoot a file mapping root instance
     */
    public void setMappingRoot(MVSFileMappingRoot mappingRoot)
    {
      this.fMappingRoot = mappingRoot;
    }
    
    /**
     * Sets the dialog title.
     * 
     * @param title the title of this dialog
     */
    public void setTitle(String title) {
      this.fTitle = title;
    }

    /**
     * @see org.eclipse.jface.window.Window#open()
     */
    public int open()
    {
      if (fMapping == null)
      {
         // A new mapping from the factory is used when the caller set none, so the dialog always
         // edits a concrete object.
         fMapping = MappingFactory.eINSTANCE.createMapping();
      }
      return super.open();
    }
    
    /**
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    protected void okPressed()
    {
      //Get values of the BCT and Bidi settings
      
      // Get BCT File setting
      boolean isBidi = CommonBidiTools.isBidiEnabled();
      // Reads the BCT name only when bidi is enabled; a null or empty name becomes a null path.
      String bctName = isBidi ? fBidiGroup.getBidiOptionsGroup().getBCTName() : null;
      IPath bctPath = bctName != null && bctName.length() != 0 ? new Path(bctName)
         : null;
      // The BCT path is written first, so when it fails the message is shown and the dialog stays
      // open with no other setting written yet.
      try
      {
         fMapping.setBCTFilePath(bctPath);
      }
      catch (OperationFailedException e)
      {
         setErrorMessage(e.getMessage());
         return;
      }
      // Get Bidi properties in the return string
      String bctSpec = isBidi ? fBidiGroup.getBidiOptionsGroup().getBidiSpec() : null;
      fMapping.setBidiOptionsSpec(bctSpec);
      // Get the default language for the Bidi mapping settings
      String defLanguage = isBidi ? fBidiGroup.getLanguage() : null;
      fMapping.setLanguageForExtension(defLanguage);
      
      // Stores the code-page overrides as returned by the code-pages group.
      fMapping.setHostCodePage(fCodePagesGroup.getHostCodePageOverride());
      fMapping.setLocalCodePage(fCodePagesGroup.getLocalCodePageOverride());
      ((MVSFileMappingImpl)fMapping).setCriterion(fCriterionText.getText());
      
      // An inherited extension is stored as null so it resolves from the parent or root; an
      // override stores the trimmed text.
      if(fExtensionGroup.isInherit()){
        fMapping.setLocalFileExtension(null);
      }else{
        fMapping.setLocalFileExtension(fExtensionText.getText().trim());
      }
      
      if(fTransferGroup.isInherit()){
        // The null is cast to TransferMode so the call binds to the TransferMode overload.
        fMapping.setTransferMode((MVSFileMapping.TransferMode) null);
      }else{
        fMapping.setTransferMode(MVSFileMapping.TransferMode.fromString(fTransferCombo.getText()));
      }
      
      // The symbol is stored only when the field is enabled and non-blank; a disabled or blank
      // field stores null.
      if(fNotSymbolText.isEnabled()){
        String notSymbol = fNotSymbolText.getText().trim();
        if(notSymbol.length() > 0){
          fMapping.setPLILogicalNotSymbol(notSymbol);
        } else {
          fMapping.setPLILogicalNotSymbol(null);
        }
      } else {
        fMapping.setPLILogicalNotSymbol(null);
      }
      
      // Closes the dialog with the OK return code after all values are written.
      super.okPressed();
    }
    
    /**
     * Copies the mapping's own values into the fields first, then resolves inheritance for each
     * group so each group can show its own or its inherited value.
     */
    private void update(){
        String value = ((MVSFileMappingImpl)fMapping).getCriterion();
        if(value != null){
            fCriterionText.setText(value);
        }
      value = fMapping.getLocalFileExtension();
      if (value != null) {
        fExtensionText.setText(value);
      }
      InheritMappingInfo inheritInfo = 
          MappingUIUtil.resolveInheritanceOfExtensions(
              fMapping, fParentMapping, fMappingRoot);
      fExtensionGroup.initializeValues(inheritInfo);
      inheritInfo = 
          MappingUIUtil.resolveInheritanceOfTransferMode(
              fMapping, fParentMapping, fMappingRoot);
      fTransferGroup.initializeValues(inheritInfo);
      // The combo shows the resolved transfer mode whether it is inherited or overridden.
      fTransferCombo.setText(inheritInfo.getResolvedValue());
      InheritMappingInfo hcpInheritInfo = 
        MappingUIUtil.resolveInheritanceOfHostCodePage(
            fMapping, fParentMapping, fMappingRoot);
      InheritMappingInfo lcpInheritInfo = 
        MappingUIUtil.resolveInheritanceOfLocalCodePage(
            fMapping, fParentMapping, fMappingRoot);
      fCodePagesGroup.initializeValues(hcpInheritInfo, lcpInheritInfo);

      // Get the Bidi settings Initialization
      boolean isBidi = CommonBidiTools.isBidiEnabled();
      if (isBidi) {
        InheritMappingInfo bctInheritInfo = 
          MappingUIUtil.resolveInheritanceOfBCTFile(
              fMapping, fParentMapping, fMappingRoot);
        InheritMappingInfo langInheritInfo = 
          MappingUIUtil.resolveInheritanceOfLanguage(
              fMapping, fParentMapping, fMappingRoot);

        // The bidi group also receives the code-pages group.
        fBidiGroup.initializeValues(bctInheritInfo, langInheritInfo, fCodePagesGroup);
      }
      
      // notSymbolGroup
      String groupText = MappingUIUtil.getNotSymbolGroupText(
          fCodePagesGroup.getResolvedHostCodePage());
      fNotSymbolGroup.setGroupLabel(groupText);
      value = fMapping.getPLILogicalNotSymbol();
      if(value != null){
        fNotSymbolText.setText(value);
      }

      inheritInfo = 
          MappingUIUtil.resolveInheritanceOfNotSymbol(
              fMapping, fParentMapping, fMappingRoot);
      fNotSymbolGroup.initializeValues(inheritInfo);

      // Runs last, once the extension group knows its inherit state and resolved value.
      enablePLINotSymbolArea();
    }

    /**
     * OK is enabled only when the criterion is non-blank, the code pages are valid, the not symbol
     * passes, and, with bidi on, the bidi group is valid; a bidi error message overwrites an
     * earlier one, and the message is cleared only when every check passes.
     */
    public void validate(){
      boolean isBidi = CommonBidiTools.isBidiEnabled();
      boolean b = fCriterionText.getText().trim().length() != 0 &&
                  fCodePagesGroup.isValid() && 
                  validatePLINotSymbol();
      if (isBidi) {
        if (!fBidiGroup.isValid()) {
          String s = fBidiGroup.getErrorMessage();
          if (s != null)
            setErrorMessage(s);
          b = false;
        }
      }
      if (b)
        setErrorMessage(null);
      setOKButtonEnabled(b);
    }
    
    /**
     * Returns true when the field does not exist yet (the code-pages group may trigger validation
     * before it is created), is disabled, or is blank; otherwise the symbol must be one
     * MVSFileMappingImpl accepts.
     */
    private boolean validatePLINotSymbol(){
      if(fNotSymbolText == null){
        return true;
      }
      if(!fNotSymbolText.isEnabled()){
        return true;
      }
      String symbol = fNotSymbolText.getText().trim();
      if(symbol.length() == 0){
        return true;
      }
      if(MVSFileMappingImpl.isPLILogicalNotSymbol(symbol)){
        return true;
      }
      // A rejected symbol shows the generic invalid-field message.
      setErrorMessage(PropertyPagesResources.WizardPage_invalidField);
      return false;
    }
    
    //Sets the enablement of the OK button
    protected void setOKButtonEnabled(boolean b)
    {
       // The button is null until the button bar is created, so early calls do nothing.
       Button okButton = getButton(IDialogConstants.OK_ID);
       if (okButton != null)
       {
          okButton.setEnabled(b);
       }
    }
    
    /**
     * The not-symbol group is enabled only when the resolved extension, inherited or typed, is a
     * logical not-symbol conversion target.
     */
    void enablePLINotSymbolArea(){
      String ext = fExtensionGroup.getResolvedValue();
      fNotSymbolGroup.setEnabled(
          MVSFileMappingImpl.isLogicalNotSymbolConversionTarget(ext));
    }
    
    /**
     * Adds an image label and a wrapping read-only text as the two cells of the message row, both
     * shown only through setErrorMessage.
     */
    private void createMessageArea(Composite parent)
    {
      // create the image label
      fMessageImageLabel = new Label(parent, SWT.CENTER);

      // create the read-only message text field
      fMessageText = new Text(parent, SWT.READ_ONLY | SWT.WRAP);
      fMessageText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    }
    
    public void setErrorMessage(String newErrorMessage)
    {
      // Null or empty input hides the image and the text and clears the text.
      if (newErrorMessage == null || newErrorMessage.length() == 0)
      {
        fMessageImageLabel.setVisible(false);
        fMessageText.setVisible(false);
        fMessageText.setText("");
      }
      else
      {
        // Error colors and image are looked up once and reused on later calls.
        if (fErrorMessageBackgroundColor == null) // only the first time...
        {
          Display disp = fMessageImageLabel.getDisplay();
          fErrorMessageBackgroundColor = JFaceColors.getErrorBackground(disp);
          fErrorMessageTextColor = JFaceColors.getErrorText(disp);
          fErrorMessageImage = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR);
        }
        
        fMessageImageLabel.setImage(fErrorMessageImage);
        
        JFaceColors.setColors(fMessageText, fErrorMessageTextColor, fErrorMessageBackgroundColor);
        fMessageText.setText(newErrorMessage);
        // Relays the parent out so the wrapped message is sized before it becomes visible.
        fMessageImageLabel.getParent().layout();
        fMessageImageLabel.setVisible(true);
        fMessageText.setVisible(true);
      }
    }
    
    /**
     * Gives genComposite 10-pixel top and bottom margins and a 10-pixel right margin; the left
     * margin is 5 with bidi and 10 without, and with bidi the two columns get equal widths and
     * 10-pixel spacing.
     */
    private void resetLayouts(boolean isBidi) {
      GridLayout layout = (GridLayout)genComposite.getLayout();
      layout.marginHeight = 10;
      layout.marginLeft = isBidi ? 5 : 10;
      layout.marginRight = 10;
      if (isBidi) {
        layout.makeColumnsEqualWidth = true;
        layout.horizontalSpacing = 10;
      }
      genComposite.setLayout(layout);

      if (isBidi) {
        // With bidi, the settings column and the bidi composite drop their own margins so only the
        // outer margins apply.
        layout = (GridLayout)composite.getLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        composite.setLayout(layout);

        layout = (GridLayout)fBidiGroup.getComposite().getLayout();
        layout.marginHeight = 0;
        layout.marginLeft = 0;
        fBidiGroup.getComposite().setLayout(layout);
      }
    }
}
