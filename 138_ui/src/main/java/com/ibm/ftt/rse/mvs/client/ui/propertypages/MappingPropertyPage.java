package com.ibm.ftt.rse.mvs.client.ui.propertypages;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.etools.wdz.bidi.BidiOptionsLoader;
import com.ibm.etools.wdz.bidi.BidiOptionsSpec;
import com.ibm.etools.wdz.bidi.WDzBidiResources;
import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.Member;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.util.BidiSettingsGroup;
import com.ibm.ftt.rse.mvs.client.ui.util.InheritCodePagesGroup;
import com.ibm.ftt.rse.mvs.client.ui.util.InheritMappingInfo;
import com.ibm.ftt.rse.mvs.client.ui.util.MappingUIContentValidator;
import com.ibm.ftt.rse.mvs.client.ui.util.MappingUIUtil;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.core.runtime.IPath;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.rse.ui.propertypages.SystemBasePropertyPage;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * 
 * Overrides the adaptation properties of a remote MVS file.
 *
 */
public class MappingPropertyPage extends SystemBasePropertyPage 
	implements MappingUIContentValidator, SelectionListener, IMVSConstants {
  
  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 " +
    "All rights reserved.  US Government Users Restricted Rights - Use, " +
    "duplication or disclosure restricted by GSA ADP Schedule Contract with " +
    "IBM Corp.";

  // Label for values inherited from the MVS files defaults
  private static final String INHERIT_SOURCE_MVSFILES = MVSClientUIResources.MappingViewEditDialog_4;

  // Label for values inherited from the system mapping
  private static final String INHERIT_SOURCE_SYSMAPPING = 
  	MVSClientUIResources.MappingPropertyPage_26;

  // Label for values inherited from the container
  private static final String INHERIT_SOURCE_CONTAINER = 
  	MVSClientUIResources.MappingPropertyPage_27;

  // Pattern for the inherit button labels
  private static final String PATTERN_INHERIT_LABEL_WITH_CP =  	
  	MVSClientUIResources.MappingPropertyPage_1; 
  
  // Shown when no inherited value is defined
  private static final String UNDEFINED_LABEL = MVSClientUIResources.InheritChangeGroup_3;
  
  // Extension group
  private Button extDefaultButton;
  private Button extOtherButton;
  private Text   extText; 
  private String fInheritExt;
  
  private Button tranDefaultButton;
  private Button tranOtherButton;
  private Combo  tranCombo;
  
  // Host/local code page group
  private InheritCodePagesGroup fCodePagesGroup;
  
  // PLI not symbol group
  private Control fNotSymbolArea;
  private Group fNotSymbolGroup;
  private Button fNotSymbolInheritButton;
  private Button fNotSymbolOtherButton;
  private Text   fNotSymbolText; 

  private Composite composite;
  private Composite genComposite;

  private BidiSettingsGroup fBidiGroup;

  /**
   * Constructor 
   */
  public MappingPropertyPage() {
    super();
  }

  // Create page contents
  protected Control createContentArea(Composite parent) {
	boolean isBidi = CommonBidiTools.isBidiEnabled();	  
	  
    // Create main control
    genComposite = SystemWidgetHelpers.createComposite(parent, 2, 2, false, null, 0, 0);
	PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.etools.zoside.infopop.mapp0001"); //$NON-NLS-1$

    // If BIDI, we create the left pane with these controls but leave the right pane for the 
    // BIDI group.  If BIDI is disabled, this composite uses both columns.
    composite = SystemWidgetHelpers.createComposite(genComposite, isBidi ? 1:2, 1, false, null, 0, 0);
    
    if (isBidi) {
    	// Create the right pane for the BIDI settings
	    fBidiGroup = new BidiSettingsGroup(genComposite);
    }

    // Create extension group    
    createExtensionArea(composite);
        
    createTransferArea(composite);

    // Create host/local code pages group
    createCodePagesGroup(composite);

    // Create the PLI not symbol area
    fNotSymbolArea = createNotSymbolArea(composite);

    // Add a modify listener to enable/disable the not symbol group
    // when the file extension is modified
    extText.addModifyListener(new ModifyListener() {
      public void modifyText(ModifyEvent e) {
        enablePLINotSymbolArea();
      }
    });
    
    // Add a modified listener for the not symbol group so the validate()
    // is called automatically when the text is modified.  This is so the
    // dialog can be enabled/disabled nicely
    fNotSymbolText.addModifyListener(new ModifyListener() {
      public void modifyText(ModifyEvent e) {
        validate();
      }
    });
    
    // Verify that the not symbol area is set properly given the options
    enablePLINotSymbolArea();

    // Create BIDI settings after not symbol so the latter is already initialized
    if (isBidi) {
    	fBidiGroup.createContent();
    	fBidiGroup.setContentValidator(this);

    	fBidiGroup.setExtensionText(extText);
    	
        MVSFileResource fileRsc = (MVSFileResource) getElement();
        InheritMappingInfo bctInheritInfo = resolveInheritanceOfBCTFile(fileRsc);
        InheritMappingInfo langInheritInfo = resolveInheritanceOfLanguage(fileRsc);
        // The BIDI group is initialised with the code-page group, so this must come after
        // createCodePagesGroup.
        fBidiGroup.initializeValues(bctInheritInfo, langInheritInfo, fCodePagesGroup);
    }
    
    // Ensure that the OK button is set properly
    validate();   
    
    // Fix some layout for BIDI
    resetLayouts(isBidi);
    
    return genComposite;
  }
  
  // Handle radio button events (unselect)
  public void widgetSelected(SelectionEvent e) {
    Object source = e.getSource();

    // Extension controls
    if (source == extDefaultButton) {
      // Selecting inherit copies the inherited value back into the field. When nothing is
      // inherited this is the UNDEFINED_LABEL text.
      extText.setEnabled(false);
      extText.setText(fInheritExt);
      enablePLINotSymbolArea();
    } else if (source == extOtherButton) {
      extText.setEnabled(true);
      // Enablement depends on the actual value of the text
      enablePLINotSymbolArea();
    }
    
    // Transfer mode controls
    else if (source == tranDefaultButton) {
        tranCombo.setEnabled(false);
      } else if (source == tranOtherButton) {
        tranCombo.setEnabled(true);
      }
    
    //PLI not symbol controls
    else if (source == fNotSymbolInheritButton) {
      fNotSymbolText.setEnabled(false);
    } else if (source == fNotSymbolOtherButton) {
      fNotSymbolText.setEnabled(true);
    }
    
    // Verify that the OK button is set properly
    validate();
  }

  /**
   * Method declared on SelectionListener.  
   * Does nothing 
   */
  public void widgetDefaultSelected(SelectionEvent e) {
  }
  
  // Extension group
  private void createExtensionArea(Composite composite) {
    // ----------------------------------------------------------
    // Group for file extension
    // -----------------------------------------------------------
    Group group = SystemWidgetHelpers.createGroupComposite(composite, 2, MVSClientUIResources.MappingPropertyPage_3);  //$NON-NLS-1$

    // Create the radio button for "default".
    extDefaultButton = 
    	SystemWidgetHelpers.createRadioButton(group, "", null);     //$NON-NLS-1$

    GridData data = new GridData();
    data.horizontalSpan = 2;
    extDefaultButton.setLayoutData(data);
    extDefaultButton.addSelectionListener(this);

    // Create the radio button for "Other". 
    extOtherButton = SystemWidgetHelpers.createRadioButton(group, MVSClientUIResources.MappingPropertyPage_5, null);     //$NON-NLS-1$

    data = new GridData();
    extOtherButton.setLayoutData(data);
    extOtherButton.addSelectionListener(this);

    // Create its associated edit field for "Other".    
    extText = SystemWidgetHelpers.createTextField(group, null);

    data = new GridData();
    data.horizontalAlignment = GridData.FILL;
    data.grabExcessHorizontalSpace = true;
    extText.setLayoutData(data);

    MVSFileResource fileRsc = (MVSFileResource)getElement();
    MVSResource rsc = getMvsResource(fileRsc);
    extText.setText(rsc.getExtension());
    
    MVSFileMapping generic = rsc.getGenericMapping();

    String inheritSource = MVSClientUIResources.MappingPropertyPage_6;
    String inheritValue = "";  //$NON-NLS-1$
    if ((rsc instanceof Member) ||
       ((rsc instanceof DataSet) && (((DataSet)rsc).isGds()))) {
      //
      // For generation data set we retrieve the extension from the
      // parent generation data set or partitioned data set
      // For member we retrieve the extension from the
      // parent partitioned data set.
      //
      MVSFileMapping pSpecific = getParentSpecificMapping(rsc);      
      if (((pSpecific == null) || (pSpecific.getLocalFileExtension() == null)) && 
    		(rsc instanceof Member)) {
      	// For a member, this call passes the partitioned data set, so the lookup reaches that data
      	// set's generation data group. The chain is member, partitioned data set, generation data
      	// group, then the generic mapping.
      	pSpecific = getParentSpecificMapping(((Member)rsc).getPartitionedDataSet());
      }
      if (pSpecific != null && pSpecific.getLocalFileExtension() != null    ) {
        inheritSource = MVSClientUIResources.MappingPropertyPage_10; //$NON-NLS-1$
        inheritValue = pSpecific.getLocalFileExtension();
      } else {
        inheritSource = MVSClientUIResources.MappingPropertyPage_8; //$NON-NLS-1$
        // A parent extension is accepted even when empty. A generic extension must be non-empty,
        // otherwise UNDEFINED_LABEL is used.
        if (generic.getLocalFileExtension() != null && generic.getLocalFileExtension().length() != 0)
          inheritValue = generic.getLocalFileExtension();
        else
          inheritValue = UNDEFINED_LABEL;
      }
    } else {
      inheritSource = MVSClientUIResources.MappingPropertyPage_11; //$NON-NLS-1$
      if (generic.getLocalFileExtension() != null && generic.getLocalFileExtension().length() != 0)
        inheritValue = generic.getLocalFileExtension();
      else
        inheritValue = UNDEFINED_LABEL;
    }

    fInheritExt = inheritValue;

    // fInheritExt is empty only when a parent mapping holds an empty extension. The label then
    // shows UNDEFINED_LABEL while the field receives the empty string.
    String dispValue = (inheritValue != null && inheritValue.length() != 0) ? inheritValue : UNDEFINED_LABEL;
    extDefaultButton.setText(NLS.bind(PATTERN_INHERIT_LABEL_WITH_CP, 
    	inheritSource, dispValue));
    
    MVSFileMapping specific = rsc.getSpecificMapping();
    // Other starts selected only when this file's own mapping sets an extension.
    if (specific != null && specific.getLocalFileExtension() != null) {
      extDefaultButton.setSelection(false);
      extOtherButton.setSelection(true);
      extText.setEnabled(true);
    } else {
      extDefaultButton.setSelection(true);
      extOtherButton.setSelection(false);
      extText.setEnabled(false);
    }
  }
  
  /**
   * Precondition: any argument that is not a Member must be a DataSet, or the cast fails. A member
   * maps to its partitioned data set and a data set to its generation data group; a null parent
   * gives a null mapping.
   */
  private static MVSFileMapping getParentSpecificMapping(MVSResource parent) {
    MVSResource parentRsc = null;
    if (parent instanceof Member) {
    	parentRsc = ((Member)parent).getPartitionedDataSet();
    } else {
    	parentRsc = ((DataSet)parent).getGenerationDataGroup();
    }
    return parentRsc != null ? parentRsc.getSpecificMapping() : null;
  }

  private void createTransferArea(Composite composite) {
	    // ----------------------------------------------------------
	    // Group for transfer mode
	    // -----------------------------------------------------------

	    Group group = SystemWidgetHelpers.createGroupComposite(composite, 2, MVSClientUIResources.MappingPropertyPage_13);  //$NON-NLS-1$

	    // Create the radio button for "default".
	    tranDefaultButton = 
	    	SystemWidgetHelpers.createRadioButton(group, "", null);     //$NON-NLS-1$

	    GridData data = new GridData();
	    data.horizontalSpan = 2;
	    tranDefaultButton.setLayoutData(data);
	    tranDefaultButton.addSelectionListener(this);

	    // Create the radio button for "Other". 
	    tranOtherButton = SystemWidgetHelpers.createRadioButton(group, MVSClientUIResources.MappingPropertyPage_15, null);     //$NON-NLS-1$

	    data = new GridData();
	    tranOtherButton.setLayoutData(data);
	    tranOtherButton.addSelectionListener(this);

	    // Create its associated edit field for "Other".
	    tranCombo = SystemWidgetHelpers.createReadonlyCombo(group, null);

	    data = new GridData();
	    data.horizontalAlignment = GridData.FILL;
	    data.grabExcessHorizontalSpace = true;
	    tranCombo.setLayoutData(data);
	    
	    // Add the transfer mode items
	    String[] tranTypes = FFS_TRANSPORTS;
	    // The combo is read-only, so its text is always one of FFS_TRANSPORTS or the value set
	    // from the resource; performOk turns it back into a TransferMode with fromString.
	    tranCombo.setItems(tranTypes);

	    MVSFileResource fileRsc = (MVSFileResource) getElement();
	    MVSResource rsc = getMvsResource(fileRsc);
	    
	    tranCombo.setText(rsc.getTransfer());
	    
	    MVSFileMapping generic = rsc.getGenericMapping();
	    
	    String inheritSource = MVSClientUIResources.MappingPropertyPage_16;
	    String inheritValue = ""; //$NON-NLS-1$
	    if ((rsc instanceof Member) ||
	       ((rsc instanceof DataSet) && (((DataSet)rsc).isGds()))) {
	        //
	        // For generation data set we retrieve the transfer type from the
	        // parent generation data set or partitioned data set
	        // For member we retrieve the transfer type from the
	        // parent partitioned data set.
	        //
	        MVSFileMapping pSpecific = getParentSpecificMapping(rsc);      
	        if (((pSpecific == null) || (pSpecific.getTransferMode() == null)) && 
	      		(rsc instanceof Member)) {
	        	pSpecific = getParentSpecificMapping(((Member)rsc).getPartitionedDataSet());
	        }
	        // The transfer label uses the mode string as returned, with no UNDEFINED_LABEL
	        // fallback.
	        if (pSpecific != null && pSpecific.getTransferMode() != null    ) {
	          inheritSource = MVSClientUIResources.MappingPropertyPage_19; //$NON-NLS-1$
	          inheritValue = MappingUIUtil.getTransferModeString(pSpecific);
	        } else {
		        inheritSource = MVSClientUIResources.MappingPropertyPage_18; //$NON-NLS-1$
		        inheritValue = MappingUIUtil.getTransferModeString(generic);
	        }
	     } else {
	       inheritSource = MVSClientUIResources.MappingPropertyPage_20; //$NON-NLS-1$
	       inheritValue = MappingUIUtil.getTransferModeString(generic);
	    }
	    
	    tranDefaultButton.setText(NLS.bind(PATTERN_INHERIT_LABEL_WITH_CP, 
	    	inheritSource, inheritValue));
	    
	    MVSFileMapping specific = rsc.getSpecificMapping();
	    if (specific != null && specific.getTransferMode() != null) {
	      tranDefaultButton.setSelection(false);
	      tranOtherButton.setSelection(true);
	      tranCombo.setEnabled(true);
	    } else {
	      tranDefaultButton.setSelection(true);
	      tranOtherButton.setSelection(false);
	      tranCombo.setEnabled(false);
	    }
	  }
  
  /**
   * This method puts up a group that shows inherit/other radio buttons for the code pages.
   * 
   * @param parent The parent composite
   */
  private void createCodePagesGroup(Composite parent) {
    MVSFileResource fileRsc = (MVSFileResource)getElement();
    ZOSResource zosRsc = fileRsc.getZOSResource();
    MVSResource mvsRsc = ((ZOSResourceImpl)zosRsc).getMvsResource();
    String version = mvsRsc.getMinerVersion();
    
    fCodePagesGroup = new InheritCodePagesGroup(parent, version);
    fCodePagesGroup.setContentValidator(this);
    
    InheritMappingInfo hcpInheritInfo = resolveInheritanceOfHostCodePage(fileRsc);
    InheritMappingInfo lcpInheritInfo = resolveInheritanceOfLocalCodePage(fileRsc);
    fCodePagesGroup.initializeValues(hcpInheritInfo, lcpInheritInfo);
  }
  
  /**
   * This method puts up a group with controls for specifying PLI "not" symbol.
   * 
   * @param composite The parent composite
   * @return Control The created control
   */
  private Control createNotSymbolArea(Composite composite) {
    String groupText = 
      MappingUIUtil.getNotSymbolGroupText(fCodePagesGroup.getResolvedHostCodePage());

    fNotSymbolGroup = SystemWidgetHelpers.createGroupComposite(composite, 2, groupText);
    
    // Create the radio button for "default".
    fNotSymbolInheritButton = 
    	SystemWidgetHelpers.createRadioButton(fNotSymbolGroup, "", null);
    
    GridData data = new GridData();
    data.horizontalSpan = 2;
    fNotSymbolInheritButton.setLayoutData(data);
    fNotSymbolInheritButton.addSelectionListener(this);
    
    // Create the radio button for "Other". 
    fNotSymbolOtherButton = 
    	SystemWidgetHelpers.createRadioButton(fNotSymbolGroup, MVSClientUIResources.MappingPropertyPage_5, null);
    
    data = new GridData();
    fNotSymbolOtherButton.setLayoutData(data);
    fNotSymbolOtherButton.addSelectionListener(this);
    
    // Create its associated edit field for "Other".    
    fNotSymbolText = SystemWidgetHelpers.createTextField(fNotSymbolGroup, null);
    // The PLI not symbol is a single character.
    fNotSymbolText.setTextLimit(1);
    data = new GridData();
    data.horizontalAlignment = GridData.FILL;
    data.grabExcessHorizontalSpace = true;
    fNotSymbolText.setLayoutData(data);

   
    MVSFileResource fileRsc = (MVSFileResource) getElement();
    MVSResource rsc = getMvsResource(fileRsc);
    fNotSymbolText.setText(rsc.getNotSymbol());
    
    MVSFileMapping generic = rsc.getGenericMapping();
    
    String inheritSource = MVSClientUIResources.MappingPropertyPage_6;
    String inheritValue = "";  //$NON-NLS-1$
    if ((rsc instanceof Member) ||
       ((rsc instanceof DataSet) && (((DataSet)rsc).isGds()))) {
      //
      // For generation data set we retrieve the PLI "not" symbol from the
      // parent generation data set or partitioned data set
      // For member we retrieve the PLI "not" symbol from the
      // parent partitioned data set.
      //
      MVSFileMapping pSpecific = getParentSpecificMapping(rsc);      
      if (((pSpecific == null) || (pSpecific.getPLILogicalNotSymbol() == null)) && 
      		(rsc instanceof Member)) {
      	pSpecific = getParentSpecificMapping(((Member)rsc).getPartitionedDataSet());
      }
      if (pSpecific != null && pSpecific.getPLILogicalNotSymbol() != null    ) {
        inheritSource = MVSClientUIResources.MappingPropertyPage_10; //$NON-NLS-1$
        inheritValue = pSpecific.getPLILogicalNotSymbol();
      } else {
        inheritSource = MVSClientUIResources.MappingPropertyPage_8; //$NON-NLS-1$
        if (generic.getPLILogicalNotSymbol() != null && generic.getPLILogicalNotSymbol().length() != 0)
          inheritValue = generic.getPLILogicalNotSymbol();
        else
          inheritValue = UNDEFINED_LABEL;
      }
    } else {
      inheritSource = MVSClientUIResources.MappingPropertyPage_11; //$NON-NLS-1$
      if (generic.getPLILogicalNotSymbol() != null && generic.getPLILogicalNotSymbol().length() != 0)
        inheritValue = generic.getPLILogicalNotSymbol();
      else
        inheritValue = UNDEFINED_LABEL;
    }
    
    String dispValue = (inheritValue != null && inheritValue.length() != 0) ? inheritValue : UNDEFINED_LABEL;
    fNotSymbolInheritButton.setText(NLS.bind(PATTERN_INHERIT_LABEL_WITH_CP,
    	inheritSource, dispValue));
    
    MVSFileMapping specific = rsc.getSpecificMapping();
    if (specific != null && specific.getPLILogicalNotSymbol() != null) {
      fNotSymbolInheritButton.setSelection(false);
      fNotSymbolOtherButton.setSelection(true);
      fNotSymbolText.setEnabled(true);
    } else {
      fNotSymbolInheritButton.setSelection(true);
      fNotSymbolOtherButton.setSelection(false);
      fNotSymbolText.setEnabled(false);
    }
    
    // A listener for the host code page change
    fCodePagesGroup.setHostCodePageChangeListener(new InheritCodePagesGroup.CodePageChangeListener() {
      
      public void codePageChanged(String newCodePage) {
        String text = MappingUIUtil.getNotSymbolGroupText(newCodePage);
        fNotSymbolGroup.setText(text);
      }
      
    });
    
    return fNotSymbolGroup;
  }
  
	/**
     * This is called by the contents to update the page validity.
     */
    public void validate() {
	    boolean isBidi = CommonBidiTools.isBidiEnabled();
	    // validatePLINotSymbol() sets its own error message. Because of short-circuiting it is not
	    // run at all when the code-page group is already invalid.
	    boolean b = fCodePagesGroup.isValid() && validatePLINotSymbol();
	    
	    if (isBidi && !fBidiGroup.isValid()) {
	    	String s = fBidiGroup.getErrorMessage();
	    	if (s != null) {
	    		setErrorMessage(s);
	    	}
	    	b = false;
	    }
    	// The message is cleared only when every part is valid. A BIDI error without a message
    	// leaves any earlier message in place.
    	if (b) setErrorMessage(null);
	    setValid(b);
    }
	  
	// Validate the PLI not symbol control	
	private boolean validatePLINotSymbol() {
		// fNotSymbolText is still null while the code-page group is set up, and that group already
		// has this page as its validator.
		if (fNotSymbolText == null) return true;
		// A disabled field (non-PLI extension or inherit selected) and a blank entry are both
		// accepted. Only a non-blank entry must pass the PLI not-symbol check.
		if (!fNotSymbolText.isEnabled()) return true;
		String symbol = fNotSymbolText.getText().trim();
		if (symbol.length() == 0) return true;
		if (MVSFileMappingImpl.isPLILogicalNotSymbol(symbol))
		  return true;
		setErrorMessage(PropertyPagesResources.WizardPage_invalidField);
		return false;		
	}
  
  /**
   * Saves the updated mapping if the override checkbox is checked. 
   */
  public boolean performOk() {
    String hcpOverride = null;
    String lcpOverride = null;
    
    BidiOptions bidiOptions = null;
    
    boolean isBidi = CommonBidiTools.isBidiEnabled();
    
    // If the BCT file cannot be read, OK fails before super.performOk() runs. Nothing is saved,
    // the page is marked invalid, and the file name is put in the message.
    String bctName = isBidi ? fBidiGroup.getBidiOptionsGroup().getBCTName() : null;
    if (bctName != null && bctName.length() != 0) {
    	bidiOptions = BidiOptionsLoader.load(bctName);
		if (bidiOptions == null) {
		  	setValid(false);
		  	setErrorMessage(NLS.bind(WDzBidiResources.bidiLoader_readError, bctName));
		  	return false;
		}
    }
    
    // The BIDI spec is applied after the BCT file. When both are present, the options built from
    // the spec replace those loaded from the file.
    String bctSpec = isBidi ? fBidiGroup.getBidiOptionsGroup().getBidiSpec() : null;
    if (bctSpec != null) {
    	bidiOptions = BidiOptionsSpec.createOptionsFromSpec(bctSpec);
    }
    
    String defLang = isBidi ? fBidiGroup.getLanguage() : null;

    hcpOverride = fCodePagesGroup.getHostCodePageOverride();
    lcpOverride = fCodePagesGroup.getLocalCodePageOverride();
    
    boolean result = super.performOk();  // OK button processing
    
    MVSFileResource fileRsc = (MVSFileResource) getElement();
  	ZOSResource rsc = fileRsc.getZOSResource();

  	// Update the specific mapping for this file.
  	MVSFileMapping specific = rsc.getMVSFileMappingOverride();
    // The override is removed only when no group is in override mode and an override already
    // exists. Any other case goes to the store branch, which writes every field, so groups that
    // are no longer overridden are set back to null.
    if (!extOtherButton.getSelection() && !tranOtherButton.getSelection() && hcpOverride == null && 
    		lcpOverride == null && bidiOptions == null && defLang == null &&
          !fNotSymbolOtherButton.getSelection() && specific != null) {
      // Neither group is in override mode and there is an existing override...we should no 
      // longer have an override for this file.  Remove the override.
       
      if (specific != null) {
    	  setUseCache(fileRsc);
    	  // Without an override, every value is again taken from the inheritance chain.
    	  rsc.setMVSFileMappingOverride(null);
    	}
    }
    else {
      // Store the current settings in the override mapping, creating it if needed.
    	
    	if (specific == null) {
    		// A new override is keyed by the resource name as its criterion.
    		specific = MappingFactory.eINSTANCE.createMapping();
        	((MVSFileMappingImpl)specific).setCriterion(rsc.getName());
    	}
    	
      if (extOtherButton.getSelection()) {
    	  specific.setLocalFileExtension(extText.getText());
      } else {
    	  specific.setLocalFileExtension(null);
      }
      if (tranOtherButton.getSelection()) {
    	  specific.setTransferMode(MVSFileMapping.TransferMode.fromString(tranCombo.getText()));
      } else {
    	  specific.setTransferMode((MVSFileMapping.TransferMode) null);
      }
      
      ((MVSFileMappingImpl)specific).setBidiOptions(bidiOptions);
      specific.setHostCodePage(hcpOverride);
      specific.setLocalCodePage(lcpOverride);
      
      // The not symbol is saved whenever its text field is enabled, which needs a PLI extension
      // and the Other button. A blank entry is stored as an empty string, not null, because
      // validation accepts blanks.
      if (fNotSymbolText.isEnabled()) {
      	specific.setPLILogicalNotSymbol(fNotSymbolText.getText().trim());
      } else {
      	specific.setPLILogicalNotSymbol(null);
      }
      
      specific.setLanguageForExtension(defLang);
      
      // In both branches the cache flag is set on the scrollable before the override is replaced.
      setUseCache(fileRsc);
      ((ZOSResourceImpl)rsc).setMVSFileMappingOverride(specific);
    }
    
    return result;
  }
  
  private void setUseCache(MVSFileResource fileRsc) {
  	IScrollable scrollable = null;
  	if (fileRsc.isDirectory()) {
  		scrollable = fileRsc;
  	} else {
  		scrollable = fileRsc.getScrollable();
  	}
  	// Only a scrollable that is itself an MVSFileResource gets the flag. For a directory the
  	// resource itself is used.
  	if (scrollable instanceof MVSFileResource) {
  	  scrollable.setUseCache(true);
  	}
  }
  
  // Get the MVS resource behind the given file resource.
  private static MVSResource getMvsResource(MVSFileResource fileResource) {
    MVSResource mvsResource = null;
    ZOSResource resource = fileResource.getZOSResource();
    mvsResource = ((ZOSResourceImpl)resource).getMvsResource();
    return mvsResource;
  }
  
  /**
   * Enables or disables the PLI "not" symbol group.
   */
  void enablePLINotSymbolArea() {
    // With inherit selected, the inherited extension decides; it may be the UNDEFINED_LABEL text.
    // Otherwise the typed extension is used, trimmed.
    String ext = extDefaultButton.getSelection() ? fInheritExt : extText.getText().trim();

    boolean isPLI = MVSFileMappingImpl.isLogicalNotSymbolConversionTarget(ext);
    fNotSymbolInheritButton.setEnabled(isPLI);
    fNotSymbolOtherButton.setEnabled(isPLI);
    // The text is editable only for a PLI extension with Other selected. Switching to a non-PLI
    // extension therefore also disables an entered override, and it is then not saved.
    fNotSymbolText.setEnabled(isPLI && fNotSymbolOtherButton.getSelection());
    fNotSymbolArea.setEnabled(isPLI);
  }
  
  // Attempt to looks in the various mappings to see what value we inherit the value from.
  private static InheritMappingInfo resolveInheritanceOfHostCodePage(MVSFileResource fileRsc) {
    InheritMappingInfo info = new InheritMappingInfo();

    MVSResource rsc = getMvsResource(fileRsc);
  	MVSFileMapping rscMapping = rsc.getSpecificMapping();
  	if (rscMapping != null) info.setOverrideValue(rscMapping.getHostCodePage());
  	
    String inheritValue = null;
    String inheritSource = null;
    // Order: the container's specific mapping, for a member also the generation data group of its
    // partitioned data set, then the generic (system) mapping, then the mapping root's default. A
    // level is skipped only when its value is null; an empty string stops the search.
    if ((rsc instanceof Member) || 
    	   ((rsc instanceof DataSet) && (((DataSet)rsc).isGds()))) {
      //
      // For generation data set we retrieve the host code page from the
      // parent generation data set or partitioned data set
      // For member we retrieve the host code page from the
      // parent partitioned data set.
      //
      MVSFileMapping pSpecific = getParentSpecificMapping(rsc);
      if (pSpecific != null) {
        inheritSource = INHERIT_SOURCE_CONTAINER;
        inheritValue = pSpecific.getHostCodePage();
      }
    }
    
    if (inheritValue == null) {
      if (rsc instanceof Member) {
        MVSFileMapping pSpecific = getParentSpecificMapping(((Member)rsc).getPartitionedDataSet());
        if (pSpecific != null ) {
          inheritSource = INHERIT_SOURCE_CONTAINER;
          inheritValue = pSpecific.getHostCodePage();
        }
      }
    }
    
    if (inheritValue == null) {
      // Try design map
      MVSFileMapping sysMapping = rsc.getGenericMapping();
      if (sysMapping != null) {
        inheritSource = INHERIT_SOURCE_SYSMAPPING;
        inheritValue = sysMapping.getHostCodePage();
      }
    }

    if (inheritValue == null) {
      MVSFileMappingRoot root = rsc.getMVSFileSystem().getMappingRoot();
      if (root != null) {
        inheritValue = root.getDefaultHostCodePage();
        inheritSource = INHERIT_SOURCE_MVSFILES;
      }
    }
    
    // When nothing resolves, the source is cleared as well, so a source is never reported without
    // a value.
    if (inheritValue == null) inheritSource = null;
       
    info.setInheritSource(inheritSource);
    info.setInheritValue(inheritValue);
    
    return info;
  }
  
  // Attempt to looks in the various mappings to see what value we inherit the value from.
  private static InheritMappingInfo resolveInheritanceOfLocalCodePage(MVSFileResource fileRsc) {
    InheritMappingInfo info = new InheritMappingInfo();

    MVSResource rsc = getMvsResource(fileRsc);
    MVSFileMapping rscMapping = rsc.getSpecificMapping();
    if (rscMapping != null) info.setOverrideValue(rscMapping.getLocalCodePage());

    String inheritValue = null;
    String inheritSource = null;
    if ((rsc instanceof Member) ||
       ((rsc instanceof DataSet) && (((DataSet)rsc).isGds()))) {
      //
      // For generation data set we retrieve the local code page from the
      // parent generation data set or partitioned data set
      // For member we retrieve the local code page from the
      // parent partitioned data set.
      //
      MVSFileMapping pSpecific = getParentSpecificMapping(rsc);
      if (pSpecific != null) {
        inheritSource = INHERIT_SOURCE_CONTAINER;
        inheritValue = pSpecific.getLocalCodePage();
      }
    }
    
    if (inheritValue == null) {
      if (rsc instanceof Member) {
      MVSFileMapping pSpecific = getParentSpecificMapping(((Member)rsc).getPartitionedDataSet());
        if (pSpecific != null ) {
          inheritSource = INHERIT_SOURCE_CONTAINER;
          inheritValue = pSpecific.getLocalCodePage();
        }
      }
    }
    
    if (inheritValue == null) {
      // Try design map
      MVSFileMapping sysMapping = rsc.getGenericMapping();
      if (sysMapping != null) {
        inheritSource = INHERIT_SOURCE_SYSMAPPING;
        inheritValue = sysMapping.getLocalCodePage();
      }
    }

    if (inheritValue == null) {
      // Try the mapping root defaults
      MVSFileMappingRoot root = rsc.getMVSFileSystem().getMappingRoot();
      if (root != null) {
        inheritValue = root.getDefaultLocalCodePage();
        inheritSource = INHERIT_SOURCE_MVSFILES;
      }
    }
    
    if (inheritValue == null) inheritSource = null;
       
    info.setInheritSource(inheritSource);
    info.setInheritValue(inheritValue);
    
    return info;
  }  
  
  private static InheritMappingInfo resolveInheritanceOfBCTFile(MVSFileResource fileRsc) {
    InheritMappingInfo info = new InheritMappingInfo();

    String inheritValue = null;
    String inheritSource = null;
    IPath bctPath = null;
    String bidiSpec = null;

    MVSResource rsc = getMvsResource(fileRsc);
    MVSFileMapping rscMapping = rsc.getSpecificMapping();
    // A BCT file path takes precedence over a BIDI spec. A spec is marked with the "SPEC:" prefix
    // so both kinds share one string; for example, spec "abc" becomes "SPEC:abc".
    if (rscMapping != null) {
    	bctPath = rscMapping.getBCTFilePath();
     	if (bctPath != null) {
    	  	info.setOverrideValue(bctPath.toString());
     	} else {
         	bidiSpec = rscMapping.getBidiOptionsSpec();
         	if (bidiSpec != null) {
          	  	info.setOverrideValue("SPEC:" + bidiSpec); //$NON-NLS-1$
        	}
     	}
    }

    if ((rsc instanceof Member) ||
       ((rsc instanceof DataSet) && (((DataSet)rsc).isGds()))) {
      //
      // For generation data set we retrieve the BIDI from the
      // parent generation data set or partitioned data set
      // For member we retrieve the BIDI from the
      // parent partitioned data set.
      //
      MVSFileMapping pSpecific = getParentSpecificMapping(rsc);
      if (pSpecific != null) {
        inheritSource = INHERIT_SOURCE_CONTAINER;
        
    	bctPath = pSpecific.getBCTFilePath();
    	bidiSpec = null;
     	if (bctPath != null) {
    	  	inheritValue = bctPath.toString();
     	} else {
         	bidiSpec = pSpecific.getBidiOptionsSpec();
         	if (bidiSpec != null) {
          	  	inheritValue = "SPEC:" + bidiSpec; //$NON-NLS-1$
        	} else {
        		inheritValue = null;
        	}
     	}
     	// Each level returns as soon as it yields a path or a spec, so the first level with either
     	// one wins.
     	if (inheritValue != null) {
        	info.setInheritSource(inheritSource);
        	info.setInheritValue(inheritValue);

        	return info;
        }
      }
    }
    
    if ((rsc instanceof Member)) {
      MVSFileMapping pSpecific = getParentSpecificMapping(((Member)rsc).getPartitionedDataSet());
      if (pSpecific != null ) {
    	  inheritSource = INHERIT_SOURCE_CONTAINER;
      	bctPath = pSpecific.getBCTFilePath();
        bidiSpec = null;
        if (bctPath != null) {
        	inheritValue = bctPath.toString();
        } else {
        	bidiSpec = pSpecific.getBidiOptionsSpec();
        	if (bidiSpec != null) {
         	  	inheritValue = "SPEC:" + bidiSpec; //$NON-NLS-1$
        	} else {
        		inheritValue = null;
        	}
        }
        if (inheritValue != null) {
        	info.setInheritSource(inheritSource);
        	info.setInheritValue(inheritValue);

        	return info;
        }
      }
    }
    
    // Try design map
    MVSFileMapping sysMapping = rsc.getGenericMapping();
    if (sysMapping != null) {
        inheritSource = INHERIT_SOURCE_SYSMAPPING;
      	bctPath = sysMapping.getBCTFilePath();
        bidiSpec = null;
        if (bctPath != null) {
        	inheritValue = bctPath.toString();
        } else {
        	bidiSpec = sysMapping.getBidiOptionsSpec();
        	if (bidiSpec != null) {
         	  	inheritValue = "SPEC:" + bidiSpec; //$NON-NLS-1$
        	} else {
        		inheritValue = null;
        	}
        }
        if (inheritValue != null) {
        	info.setInheritSource(inheritSource);
        	info.setInheritValue(inheritValue);

        	return info;
        }
    }

    // At this level the mapping root supplies the default BCT file path. When nothing is found,
    // the value stays null and the source is cleared.
    MVSFileMappingRoot root = rsc.getMVSFileSystem().getMappingRoot();
    if (root != null) {
    	bctPath = root.getDefaultBCTFilePath();
        bidiSpec = null;
        if (bctPath != null) {
        	inheritValue = bctPath.toString();
        } else {
        	bidiSpec = (sysMapping != null) ? sysMapping.getBidiOptionsSpec() : null;
        	if (bidiSpec != null) {
         	  	inheritValue = "SPEC:" + bidiSpec; //$NON-NLS-1$
        	} else {
        		inheritValue = null;
        	}
        }
        inheritSource = (inheritValue == null) ? null : INHERIT_SOURCE_MVSFILES;
    }

    info.setInheritSource(inheritSource);
    info.setInheritValue(inheritValue);
    
    return info;
  }
  
  /**
   * Verifies that the page is ok.
   */
  protected boolean verifyPageContents() {
    return true;
  }

  /**
   * Margins are set after all controls exist. With BIDI the left margin is narrower and both panes
   * get equal column widths.
   */
  private void resetLayouts(boolean isBidi) {
	  GridLayout layout = (GridLayout) genComposite.getLayout();
	  layout.marginHeight = 10;		// pixels
	  layout.marginLeft = isBidi?5:10;	// pixels
	  layout.marginRight = 10;		// pixels
	  if (isBidi) {
		  layout.makeColumnsEqualWidth = true;
		  layout.horizontalSpacing = 10;	// pixels
	  }
	  genComposite.setLayout(layout);
	  
	  if (isBidi) {
		  layout = (GridLayout) composite.getLayout();
		  layout.marginHeight = 0;
		  layout.marginWidth = 5;
		  composite.setLayout(layout);
		  
		  layout = (GridLayout) fBidiGroup.getComposite().getLayout();
		  layout.marginHeight = 0;
		  layout.marginWidth = 5;
		  fBidiGroup.getComposite().setLayout(layout);
	  }
  }
  
  /**
   * Same order as the code-page lookups but without the mapping root level; the generic mapping is
   * the last source.
   */
  private static InheritMappingInfo resolveInheritanceOfLanguage(MVSFileResource fileRsc) {
	    InheritMappingInfo info = new InheritMappingInfo();

	    MVSResource rsc = getMvsResource(fileRsc);
	  	MVSFileMapping rscMapping = rsc.getSpecificMapping();
	  	if (rscMapping != null) info.setOverrideValue(rscMapping.getLanguageForExtension());
	  	
	    String inheritValue = null;
	    String inheritSource = null;
	    if ((rsc instanceof Member) || 
	    	   ((rsc instanceof DataSet) && (((DataSet)rsc).isGds()))) {
	      //
	      // For generation data set we retrieve the language from the
	      // parent generation data set or partitioned data set
	      // For member we retrieve the language from the
	      // parent partitioned data set.
	      //
	      MVSFileMapping pSpecific = getParentSpecificMapping(rsc);
	      if (pSpecific != null) {
	        inheritSource = INHERIT_SOURCE_CONTAINER;
	        inheritValue = pSpecific.getLanguageForExtension();
	      }
	    }
	    
	    if (inheritValue == null) {
	      if (rsc instanceof Member) {
	        MVSFileMapping pSpecific = getParentSpecificMapping(((Member)rsc).getPartitionedDataSet());
	        if (pSpecific != null ) {
	          inheritSource = INHERIT_SOURCE_CONTAINER;
	          inheritValue = pSpecific.getLanguageForExtension();
	        }
	      }
	    }
	    
	    if (inheritValue == null) {
	      // Try design map
	      MVSFileMapping sysMapping = rsc.getGenericMapping();
	      if (sysMapping != null) {
	        inheritSource = INHERIT_SOURCE_SYSMAPPING;
	        inheritValue = sysMapping.getLanguageForExtension();
	      }
	    }

	    if (inheritValue == null) inheritSource = null;
	       
	    info.setInheritSource(inheritSource);
	    info.setInheritValue(inheritValue);
	    
	    return info;
	  }
  
	}
