/*
 * Builds an SWT group for bidi mapping options with an inherit choice and two override modes: a
 * conversion table file, or a spec edited by hand. A read-only BidiOptionsViewer shows the options
 * in effect, and its Edit and Save As buttons open NewBCTDialog and can write a .bct file from the
 * "bct.tpl" template. The widgets stay in sync through shared fields: isSpecUsed says whether the
 * current value is a spec or a table path, isDirty marks a table path that must be reloaded, and
 * cpGroup supplies the host and local code page combos. checkCodePages compares a loaded table's
 * code pages with those combos and updates the reset button, the label and the viewer title.
 * initializeValues must run before the inherit-back path of widgetSelected and before the reset
 * button works, because it stores boInfo, cpGroup and most listeners.
 */
package com.ibm.ftt.rse.mvs.client.ui.util;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.etools.wdz.bidi.BidiOptionsLoader;
import com.ibm.etools.wdz.bidi.BidiOptionsSpec;
import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
import com.ibm.etools.wdz.common.bidi.utils.BCTProperties;
import com.ibm.etools.wdz.common.bidi.utils.BCTTemplate;
import com.ibm.etools.wdz.common.bidi.utils.NewBCTDialog;
import com.ibm.etools.wdz.common.bidi.viewers.BidiOptionsViewer;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.dialogs.BCTFileDialog;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import org.eclipse.jface.window.Window;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Override state is read only from the inherited inherit button, because this group hides the
 * superclass override button and uses its own pair of radio buttons instead.
 */
public class InheritBidiOptionsGroup extends InheritChangeGroup implements IBidiOptionsGroup {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Corp., 5724-T07, Copyright Acme Corp. 2008, 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";  //$NON-NLS-1$

    /**
     * Resolved once, when the class loads, from the common bidi string table.
     */
    private final static String GROUP_LABEL = CommonBidiTools.getString("Bidi.Mapping.Options.Title");  //$NON-NLS-1$
    
    private Button fManualButton;
    
    private Button fUseBCTButton;
    private Composite fBCTGroup;
    
    private Group viewerGroup;
    private BidiOptionsViewer bidiViewer;
    private Button editButton;
    
    /**
     * May be null; validateContent then does nothing.
     */
    MappingUIContentValidator validator;
    
    Text fBCTText;
    Button fBrowseBCTButton;
    Button fResetCPButton;
    Button fSaveAsButton;
    Label fCPLabel;
    
    /**
     * Set by isValid when it fails; a later successful isValid does not clear it.
     */
    String errorMessage;
    /**
     * True when the value last parsed, from the override or else the inherited value, had the
     * "SPEC:" prefix; setInputControlEnabled uses it to choose the mode.
     */
    boolean isSpecUsed;
    /**
     * Set whenever the table path may have changed, and cleared only when isValid loads the table,
     * so the next validation reloads it.
     */
    boolean isDirty;
    
    /**
     * Stored only on the first initializeValues call; later calls keep the first group.
     */
    IBidiCodePagesGroup cpGroup;
    /**
     * Source of the inherited value that widgetSelected reloads when the user switches back to
     * inheriting.
     */
    InheritMappingInfo boInfo;

    public InheritBidiOptionsGroup(Composite parent, int style) {
        super(parent, style);
        // Must run after the superclass constructor has created fOverrideButton and before any
        // content is added, so the hidden button's space is collapsed first.
        changesForTwoOverrides();
        setGroupLabel(GROUP_LABEL);
        GridLayout layout = (GridLayout)getLayout();
        layout.marginRight = 0;
        setLayout(layout);
        createContents();
     }

    public InheritBidiOptionsGroup(Composite parent) {
        this(parent, SWT.NULL);
    }
   
    private void createContents() {

        // Reuses the superclass composite and forces one column, so the two radio buttons and the
        // table row stack vertically.
        Composite composite = getComposite();
        GridLayout layout = (GridLayout)composite.getLayout();
        layout.numColumns = 1;
        layout.marginRight=0;
        composite.setLayout(layout);
        GridData gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = GridData.FILL;
        composite.setLayoutData(gd);
        
        Composite comp = new Composite(composite, SWT.NULL);
        gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = GridData.FILL;
        gd.verticalIndent = -7;
        comp.setLayoutData(gd);
        layout = new GridLayout();
        layout.numColumns = 1;
        layout.marginWidth = 0;
        layout.marginTop = 0;
        comp.setLayout(layout);
        
        fUseBCTButton = SystemWidgetHelpers.createRadioButton(comp, CommonBidiTools.getString("Bidi.Mapping.Use.BCT"), null); //$NON-NLS-1$
        fUseBCTButton.addSelectionListener(this);

        // Built between the two radio buttons, so the path field sits indented under the table
        // radio button.
        fBCTGroup = createConvTableGroup(comp);
        
        fManualButton = SystemWidgetHelpers.createRadioButton(comp, CommonBidiTools.getString("Bidi.Mapping.Use.Spec"), null); //$NON-NLS-1$
        fManualButton.addSelectionListener(this);

        layout = new GridLayout();
        layout.marginWidth = 0;
        layout.marginTop = 0;
        comp.setLayout(layout);

        // Parented on the group itself rather than on the inner composite, so the viewer area sits
        // below the inherit and override controls.
        viewerGroup = new Group(this, SWT.NONE);
        viewerGroup.setText(CommonBidiTools.getFormattedString("Bidi.Mapping.Options.CurrentSet","")); //$NON-NLS-1$ //$NON-NLS-2$
        gd = new GridData();
        gd.horizontalAlignment = GridData.FILL;
        gd.minimumWidth = 350;
        gd.widthHint = 350;
        viewerGroup.setLayoutData(gd);
        {
            // Two columns: the viewer on the left spans two rows, while Edit and Save As stack in
            // the right column.
            GridLayout vlayout = new GridLayout();
            vlayout.numColumns = 2;
            vlayout.marginLeft = 0;
            vlayout.marginRight = 0;
            vlayout.horizontalSpacing = 3;
            viewerGroup.setLayout(vlayout);           
        }
        
        // Starts with empty options and stays read-only; the user changes options only through the
        // Edit dialog.
        bidiViewer = new BidiOptionsViewer(viewerGroup, new BidiOptions(), false, 130);
        bidiViewer.setEditable(false);
        gd = new GridData();
        gd.horizontalAlignment = GridData.FILL;
        gd.grabExcessHorizontalSpace = true;
        gd.verticalSpan = 2;
        bidiViewer.setLayoutData(gd);
        
        editButton = new Button(viewerGroup, SWT.NONE);
        editButton.setText(CommonBidiTools.getString("Bidi.Mapping.Options.Edit")); //$NON-NLS-1$
        gd = new GridData();
        gd.widthHint = 60;
        editButton.setLayoutData(gd);
        editButton.addSelectionListener(new SelectionListener(){

            public void widgetDefaultSelected(SelectionEvent e) {}

            public void widgetSelected(SelectionEvent e) {
                // The dialog is seeded with the spec of whatever the viewer currently shows.
                String spec = BidiOptionsSpec.createSpecFromOptions(bidiViewer.getBidiOptions());
                String hostCp = ""; //$NON-NLS-1$
                String localCp = ""; //$NON-NLS-1$
                NewBCTDialog dialog = new NewBCTDialog(getShell(),spec);
                // Dialog type is chosen by state: 1 in table mode when the path loads, 0 in table
                // mode when it is empty or does not load, and 2 in manual mode.
                if (fUseBCTButton.getSelection()) {
                    if (fBCTText.getText() != null && BidiOptionsLoader.load(fBCTText.getText()) != null) {
                        dialog.setDialogType(1);                      
                    } else {
                        dialog.setDialogType(0);
                    }
                } else {
                    dialog.setDialogType(2);
                }
                File file = null;
                if (dialog.open() == Window.OK) {
                    // In manual mode the edited spec only replaces the viewer contents; no file is
                    // written.
                    if (!fUseBCTButton.getSelection()) {
                        String sp = dialog.getBidiOptionsSpec();
                        bidiViewer.setBidiOptions(BidiOptionsSpec.createOptionsFromSpec(sp));

                    } else { 
                        // In table mode the result is saved as a table file. The save dialog is
                        // prefilled with the current path, and the code pages are taken from the
                        // existing table.
                        FileDialog fileDialog = new FileDialog(getShell(), SWT.SAVE | SWT.SINGLE);
                        fileDialog.setFileName(fBCTText.getText());                 
                        BidiOptions opts = BidiOptionsLoader.load(fBCTText.getText());
                        hostCp = opts.getDestinationCodePage();
                        localCp = opts.getSourceCodePage();
                        fileDialog.setFilterExtensions(new String[] {"*.bct"}); //$NON-NLS-1$
                        if (fileDialog.open() != null) {
                            String fileName = fileDialog.getFileName();
                            file = new File(fileDialog.getFilterPath(),fileName);
                            try {
                                // An existing file is reused. If creating the file throws, file
                                // becomes null and nothing is saved, the same as cancelling the
                                // dialog.
                                if (!file.exists()) {
                                    file.createNewFile();
                                }
                            } catch (IOException e1) {
                                file = null;                    
                            }                   
                        }
                        if (file != null) {
                            BCTTemplate tmpl = new BCTTemplate("bct.tpl"); //$NON-NLS-1$
                            Properties bidiProps = new Properties();
                            BidiOptions options = dialog.getBidiOptions(); 
                            
                            options.setBidiConversionTableFile(file.getAbsolutePath());
                            // If the table gives no code page, both values fall back to the
                            // current combo texts of cpGroup.
                            if (hostCp == null || localCp == null) { 
                                hostCp = cpGroup.getHostCodePageCombo().getText(); 
                                localCp = cpGroup.getLocalCodePageCombo().getText();
                            }
                            options.setDestinationCodePage(hostCp);
                            options.setSourceCodePage(localCp);
                            // The file is written and the path field updated only when
                            // setProperties accepts the options. The field update, the code page
                            // check, the dirty mark and validation then run in that order.
                            if(BCTProperties.setProperties(bidiProps, options)) {
                                tmpl.save(bidiProps, file);
                                fBCTText.setText(file.getAbsolutePath());
                                checkCodePages();
                                isDirty = true;
                                validateContent();
                            }
                        }                   
                    }
                }
            }
        });

        fSaveAsButton = new Button(viewerGroup, SWT.NONE);
        fSaveAsButton.setText(CommonBidiTools.getString("Bidi.Mapping.Options.SaveAs.Small")); //$NON-NLS-1$
        gd = new GridData();
        gd.widthHint = 60;
        gd.verticalAlignment =  SWT.BOTTOM;
        fSaveAsButton.setLayoutData(gd);
        fSaveAsButton.addSelectionListener(new SelectionListener(){

            public void widgetDefaultSelected(SelectionEvent e) {
            }

            public void widgetSelected(SelectionEvent e) {
//              Save to BCT file
                NewBCTDialog dialog = new NewBCTDialog(getShell(),getBidiSpec());
                File file = null;
                if (dialog.open() == Window.OK) {
                    // Switches to table mode before the file dialog opens, and this clears the
                    // path field. If the file dialog is cancelled, the group stays in table mode
                    // with an empty path.
                    setUseBCT(true);
                    FileDialog fileDialog = new FileDialog(getShell(), SWT.SAVE | SWT.SINGLE);               
                    fileDialog.setFilterExtensions(new String[] {"*.bct"}); //$NON-NLS-1$
                    if (fileDialog.open() != null) {
                        String fileName = fileDialog.getFileName();
                        file = new File(fileDialog.getFilterPath(),fileName);
                        try {
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                        } catch (IOException e1) {
                            file = null;                    
                        }                   
                    }
                    if (file != null) {
                        BCTTemplate tmpl = new BCTTemplate("bct.tpl"); //$NON-NLS-1$
                        Properties bidiProps = new Properties();
                        BidiOptions options = dialog.getBidiOptions(); 
                        
                        options.setBidiConversionTableFile(file.getAbsolutePath());
                        // Unlike Edit, Save As always takes both code pages from the combos, never
                        // from an existing table.
                        options.setDestinationCodePage(cpGroup.getHostCodePageCombo().getText());
                        options.setSourceCodePage(cpGroup.getLocalCodePageCombo().getText());
                        if(BCTProperties.setProperties(bidiProps, options)) {
                            tmpl.save(bidiProps, file);
                            fBCTText.setText(file.getAbsolutePath());
                            checkCodePages();
                            isDirty = true;
                            validateContent();
                        }
                    }                   
                }
            }
        });
        // Starts disabled; selecting the manual radio or calling setInherit(false) enables it.
        fSaveAsButton.setEnabled(false);
    }

    public void widgetDefaultSelected(SelectionEvent e) {
    }

    /**
     * Handles this group's two radio buttons directly. Any other source, such as the inherit
     * button, goes to the superclass first and is then synced here.
     */
    public void widgetSelected(SelectionEvent e) {

        Object source = e.getSource();

        if (source == this.fManualButton) {
            OverrideButtonSelected();
            setUseBCT(false);
            editButton.setEnabled(true);
            fSaveAsButton.setEnabled(true);
        } else if (source == this.fUseBCTButton) {
            OverrideButtonSelected();
            setUseBCT(true);
            fSaveAsButton.setEnabled(false);
        } else {         
            // The superclass updates the inherit and override state first, so isOverride below
            // already reflects the new choice.
            super.widgetSelected(e);
            if (isOverride()) {
                setUseBCT(false);
            } else {
                // Going back to inheriting discards the override inputs and rebuilds the viewer
                // from the inherited value held in boInfo.
                fBCTText.setText(""); //$NON-NLS-1$
                fCPLabel.setText(""); //$NON-NLS-1$
                fUseBCTButton.setSelection(false);
                fManualButton.setSelection(false);
                editButton.setEnabled(false);
                fSaveAsButton.setEnabled(false);
                fResetCPButton.setEnabled(false);
                String boInheritValue = boInfo.getInheritValue();
                if (boInheritValue != null) {
                    // A "SPEC:" prefix of five characters marks a spec: "SPEC:abc" leaves "abc" to
                    // parse as a spec. Any other value is a table path.
                    if (boInheritValue.startsWith("SPEC:")) { //$NON-NLS-1$
                        boInheritValue = boInheritValue.substring(5);
                        isSpecUsed = true;
                    } else {
                        isSpecUsed = false;
                    }
                    if (!isSpecUsed) {
                        File f = new File(boInheritValue);
                        try {
                            // If canonicalization fails, only the bare file name is kept.
                            // initializeValues instead keeps the raw value in that case.
                            boInheritValue = f.getCanonicalPath();
                        } catch (IOException e1) {
                            boInheritValue = f.getName();
                        }
                    }
                    BidiOptions bo = null;
                    if (!isSpecUsed) {
                        bo = BidiOptionsLoader.load(boInheritValue);
                        String fName = new File(boInheritValue).getName();
                        viewerGroup.setText(CommonBidiTools.getFormattedString("Bidi.Mapping.Options.InheritedSet","("+fName+")")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    } else {
                        bo = BidiOptionsSpec.createOptionsFromSpec(boInheritValue);
                        viewerGroup.setText(CommonBidiTools.getFormattedString("Bidi.Mapping.Options.InheritedSet","")); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    // A table that fails to load yields null, so an empty options object keeps the
                    // viewer from receiving null.
                    if (bo == null) {
                        bo = new BidiOptions();
                    }
                    bidiViewer.setBidiOptions(bo);
                    checkCodePages();
                    validateContent();
                }
            }
            
        }
    }

    // Common method to switch between the BCT file and manual fields
    public void setUseBCT(boolean useBCT) {
        // Keeps the two radio buttons mutually exclusive.
        fManualButton.setSelection(!useBCT);
        fUseBCTButton.setSelection(useBCT);
        // Leaving table mode discards the path and the code page label. Edit is re-enabled only
        // while overriding.
        if (!useBCT) {
            fBCTText.setText(""); //$NON-NLS-1$
            fCPLabel.setText(""); //$NON-NLS-1$
            fResetCPButton.setEnabled(false);
            if (isOverride()) {
                editButton.setEnabled(true);
            }
        }
        // The text field must be enabled or disabled before checkCodePages runs, since that method
        // treats a disabled field as having no table.
        fBCTText.setEnabled(useBCT);
        fBrowseBCTButton.setEnabled(useBCT);
        checkCodePages();
        validateContent();
    }
    
    /**
     * This overload ignores its arguments; the group's state comes only from the
     * InheritMappingInfo overload.
     */
    public void initializeValues(String bctName, String bidiSpec,
            String bidiProcessor, IBidiCodePagesGroup cpGroup) {
    }
    
    public void initializeValues(InheritMappingInfo boInfo, InheritMappingInfo langInfo, IBidiCodePagesGroup cpGroup) {
        // keep reference to the initial code page group and bidi options info
        if (this.cpGroup == null) {
            this.cpGroup = cpGroup;
            addListeners();
        }
        this.boInfo = boInfo;
        String bctName = null;
        String boSpec = null;
        String sourceLabel = null;
        String boInheritValue = null;
        // Defaults to spec mode, so with no inherited value and no override value the viewer is
        // built from a null spec.
        isSpecUsed = true;
       
            boInheritValue = boInfo.getInheritValue();
            setInherit(boInfo.isInherit());
            if (boInheritValue != null) {
                if (boInheritValue.startsWith("SPEC:")) { //$NON-NLS-1$
                    boInheritValue = boInheritValue.substring(5);
                    isSpecUsed = true;
                } else {
                    isSpecUsed = false;
                }
                if (!isSpecUsed) {
                    File f = new File(boInheritValue);
                    try {
                        // The popup shows the canonical path when it can be resolved, and
                        // otherwise the raw value; bctName then reads back whichever was stored.
                        setInheritValuePopup(f.getCanonicalPath());                 
                    } catch (IOException e) {
                        setInheritValuePopup(boInheritValue);
                    }
                    // The inherit source label shows only the file name, not the full path.
                    boInheritValue = sourceLabel = f.getName();
                    bctName = getInheritValuePopup();
                } else {
                    boSpec = boInheritValue;
                    sourceLabel = CommonBidiTools.getString("Bidi.Mapping.Manual.Label"); //$NON-NLS-1$
                    setInheritValuePopup(sourceLabel);
                }
            } 
            setInheritSource(boInfo.getInheritSource(),sourceLabel);
            
            // An override value, when present, decides the mode and replaces bctName or boSpec. A
            // null override value means inherit.
            String boOverrideValue = boInfo.getOverrideValue();
            if (boOverrideValue == null) {
                setInherit(true);
            } else {
                if (boOverrideValue.startsWith("SPEC:")) { //$NON-NLS-1$
                    boOverrideValue = boOverrideValue.substring(5);
                    isSpecUsed = true;
                } else {
                    isSpecUsed = false;
                }
                if (!isSpecUsed) {
                    // Setting the field fires its modify listener, which marks the table dirty and
                    // runs the code page check.
                    fBCTText.setText(boOverrideValue);
                    bctName = boOverrideValue;
                } else {
                    boSpec = boOverrideValue;
                }
                setOverride(true);
            }

        // populate the viewer from the override value or the inherited value
        BidiOptions bo = null;
        // At this point isSpecUsed reflects the override value if there is one, and otherwise the
        // inherited value.
        if (!isSpecUsed) {
            bo = BidiOptionsLoader.load(bctName);
            if (!isOverride()) {
                String fName = new File(bctName).getName();
                viewerGroup.setText(CommonBidiTools.getFormattedString("Bidi.Mapping.Options.InheritedSet","("+fName+")")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            } else {
                // setUseBCT(true) keeps the path just put in the field; setUseBCT(false) would
                // clear it.
                setUseBCT(true);
            }
        } else {
            bo = BidiOptionsSpec.createOptionsFromSpec(boSpec);			
            if (!isOverride()) {
                viewerGroup.setText(CommonBidiTools.getFormattedString("Bidi.Mapping.Options.InheritedSet"," ")); //$NON-NLS-1$ //$NON-NLS-2$
            } else {
                setUseBCT(false);
            }
        }

        if (bo == null) {
            bo = new BidiOptions();
        }
        
        bidiViewer.setBidiOptions(bo);
       
        checkCodePages();
        validateContent();
        
    }
    
    /**
     * Returns the path only when overriding in table mode, as typed and untrimmed; otherwise null.
     */
    public String getBCTName() {
        if (!isOverride()) return null;
        if (fManualButton.getSelection()) return null;
    	return fBCTText.getText();
    }

    /**
     * Returns the viewer's options as a spec only when overriding in manual mode; otherwise null.
     */
    public String getBidiSpec() {
        if (!isOverride()) return null;
        if (!fManualButton.getSelection()) return null;
        return BidiOptionsSpec.createSpecFromOptions(bidiViewer.getBidiOptions());
    }

    public String getBidiProcessor() {
    	return null;
    }
    
    /**
     * Checks only table mode. An empty path fails at once, and a dirty path is loaded; on success
     * the viewer shows the loaded options.
     */
    public boolean isValid() {
        if (fUseBCTButton.getSelection()) {
            if (fBCTText.getText().trim().length() == 0) {
                setErrorMessage(CommonBidiTools.getString("Bidi.Mapping.ErrMessage.BCT.Empty")); //$NON-NLS-1$
                return false;
            } else if (isDirty) {
                // The dirty flag is cleared only after a load succeeds, so a failed load is
                // reported again until a table loads.
                BidiOptions bo = BidiOptionsLoader.load(fBCTText.getText().trim());
				if (bo == null) {
		            setErrorMessage(CommonBidiTools.getString("Bidi.Mapping.ErrMessage.BCT.Load")); //$NON-NLS-1$
		            return false;
				} else {
					isDirty = false;
					bidiViewer.setBidiOptions(bo);
				}
            }        
        }
        return true;
    }

    public void setContentValidator(MappingUIContentValidator validator) {
        this.validator = validator;
    }

    void validateContent() {
        if (validator != null) {
            validator.validate();
        }
    }

    public void setErrorMessage(String msg) {
        errorMessage = msg;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Two-column row indented 20 pixels: the path field and Browse on the first line, the table's
     * code page label and Reset on the second.
     */
    private Composite createConvTableGroup(Composite parent) {
            
        Composite composite = new Composite(parent, SWT.NONE);
        GridData gd = new GridData();
        gd.horizontalAlignment = GridData.FILL;
        gd.horizontalIndent = 20;
        gd.grabExcessHorizontalSpace = true;
        composite.setLayoutData(gd);
        GridLayout layout = new GridLayout();
        layout.numColumns=2;
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        layout.horizontalSpacing = 4;
        composite.setLayout(layout);
        
        fBCTText = new Text(composite, SWT.BORDER | SWT.SINGLE);
        gd = new GridData();
        gd.horizontalAlignment = GridData.FILL;
        gd.grabExcessHorizontalSpace = true;
        fBCTText.setLayoutData(gd);
        // Any edit to the path re-checks code pages and marks the table dirty, so the next isValid
        // loads it again.
        fBCTText.addModifyListener(
            new ModifyListener() {
                public void modifyText(ModifyEvent e) {
                    checkCodePages();
                    isDirty = true;
                    validateContent();
                }
            }
        );

        
        fBrowseBCTButton = new Button(composite, SWT.PUSH);
        fBrowseBCTButton.setText(MVSClientUIResources.MappingViewEditDialog_18);
        gd = new GridData();
        gd.horizontalAlignment = SWT.END;
        gd.widthHint = 60;
        fBrowseBCTButton.setLayoutData(gd);
        fBrowseBCTButton.addSelectionListener(
            new SelectionListener() {
                public void widgetSelected(SelectionEvent event) {
                    // The dialog is prefilled with the current trimmed path. A cancel leaves the
                    // field unchanged but still re-checks and validates.
                    BCTFileDialog dialog = new BCTFileDialog(getShell(), SWT.OPEN);
                    String path = fBCTText.getText().trim();
                    if (path.length() > 0) {
                        dialog.setFilePath(path);
                    }

                    path = dialog.open();
                    if (path != null) {
                        fBCTText.setText(path);
                        isDirty = true;
                    }                   
                    checkCodePages();
                    validateContent();
                }
    
                public void widgetDefaultSelected(SelectionEvent event) {
                }
            }           
        );

        fCPLabel = new Label(composite, SWT.PUSH);
        gd = new GridData();
        gd.horizontalAlignment = GridData.FILL;
        gd.grabExcessHorizontalSpace = true;
        gd.verticalAlignment =  SWT.BOTTOM;
        fCPLabel.setLayoutData(gd);
    
        // Its selection listener is attached in addListeners, so Reset does nothing until
        // initializeValues supplies the code page group.
        fResetCPButton = new Button(composite, SWT.PUSH);
        fResetCPButton.setText(CommonBidiTools.getString("Bidi.Mapping.BCT.ResetCP.Small"));  //$NON-NLS-1$
        gd = new GridData();
        gd.horizontalAlignment = SWT.END;
        gd.widthHint = 60;
        fResetCPButton.setLayoutData(gd);

        return composite;
    }

    /**
     * The table controls are enabled only for a table value, never for a spec. When enabling, the
     * radio buttons follow isSpecUsed; an overriding spec, for example, selects manual mode.
     */
    protected void setInputControlEnabled(boolean enabled) {
        fBCTText.setEnabled(enabled && !isSpecUsed);
        fBrowseBCTButton.setEnabled(enabled && !isSpecUsed);
        fResetCPButton.setEnabled(enabled && !isSpecUsed);
        if (enabled) {
            setUseBCT(!isSpecUsed);
        }
    }
    
    private void addListeners() {
        // Editing either combo re-runs the comparison, so Reset turns on as soon as a combo
        // differs from the loaded table.
        ModifyListener mListener = new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                checkCodePages();
            }
        };
        
        if (cpGroup != null) {
            cpGroup.getHostCodePageCombo().addModifyListener(mListener);
            cpGroup.getLocalCodePageCombo().addModifyListener(mListener);
        }
        
        fResetCPButton.addSelectionListener(
                new SelectionListener(){
                    public void widgetDefaultSelected(SelectionEvent e) {}

                    public void widgetSelected(SelectionEvent e) {
                        // Uses the same guard as checkCodePages: no code page group, a disabled
                        // field or an empty path leaves nothing to reset.
                        if (cpGroup == null || !fBCTText.isEnabled() || fBCTText.getText() == null || fBCTText.getText().trim().length() == 0) {
                            fResetCPButton.setEnabled(false);
                            return;
                        }
                        BidiOptions bo = BidiOptionsLoader.load(fBCTText.getText());
                        if (bo == null) {
                            fResetCPButton.setEnabled(false);
                            return;
                        }
                        // The table's destination code page goes to the host combo and its source
                        // code page to the local combo, only when either one differs. Those edits
                        // fire the combo listeners, and the button is disabled afterwards.
                        if (!cpGroup.getHostCodePageCombo().getText().equals(bo.getDestinationCodePage()) ||
                                !cpGroup.getLocalCodePageCombo().getText().equals(bo.getSourceCodePage())) {
                            cpGroup.setOrAddItemToCombo(cpGroup.getHostCodePageCombo(), bo.getDestinationCodePage());
                            cpGroup.setOrAddItemToCombo(cpGroup.getLocalCodePageCombo(), bo.getSourceCodePage());
                        }
                        fResetCPButton.setEnabled(false);
                    }             
                }
        );
        
        // The override button is hidden, so the down arrow on the inherit button moves focus
        // straight to the table radio button.
        fInheritButton.addKeyListener(new KeyListener(){

            public void keyPressed(KeyEvent e) {
                if (e.keyCode == SWT.ARROW_DOWN) {
                    fUseBCTButton.setFocus();
                }
            }

            public void keyReleased(KeyEvent e) {
            }      
        }
                
        );
        
            
    }
    
    /**
     * Recomputes the table-dependent widgets from the path field. For example, a loadable
     * "/t/a.bct" whose destination page is A sets the title to "(a.bct)" and the label to its two
     * code pages. Reset is enabled only when overriding and when the host combo does not show A or
     * the local combo does not match.
     */
    void checkCodePages() {
        if (cpGroup == null || 
                !fBCTText.isEnabled() || 
                 fBCTText.getText() == null || 
                 fBCTText.getText().trim().length() == 0) {
            fResetCPButton.setEnabled(false);
            // Edit is disabled when inheriting, or in table mode with no usable path; in manual
            // override mode it stays enabled.
            if (!isOverride() || fUseBCTButton.getSelection()) {
                editButton.setEnabled(false);
            }
            fCPLabel.setText(""); //$NON-NLS-1$
            if (isOverride()) {
                viewerGroup.setText(CommonBidiTools.getFormattedString("Bidi.Mapping.Options.CurrentSet","")); //$NON-NLS-1$ //$NON-NLS-2$
            }
            return;
        }
        
        BidiOptions bo = BidiOptionsLoader.load(fBCTText.getText());
        // An unloadable path clears the label and disables Edit, but the viewer title is left as
        // it was.
        if (bo == null) {
            fResetCPButton.setEnabled(false);
            fCPLabel.setText(""); //$NON-NLS-1$
            editButton.setEnabled(false);
            return;
        }  else {
        	// Once a table loads, Save As is disabled.
        	fSaveAsButton.setEnabled(false);
            editButton.setEnabled(true);
        }
        // The title uses the trimmed path, while the load above used the untrimmed text.
        String fName = new File(fBCTText.getText().trim()).getName();
        String hostCP = bo.getDestinationCodePage();
        String localCP = bo.getSourceCodePage();
        viewerGroup.setText(CommonBidiTools.getFormattedString("Bidi.Mapping.Options.CurrentSet"," ("+fName+")"));     //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        fCPLabel.setText(CommonBidiTools.getFormattedString("Bidi.Mapping.Manual.CP.Label.Small",new String[]{hostCP,localCP})); //$NON-NLS-1$

        if (cpGroup.getHostCodePageCombo().getText().equals(bo.getDestinationCodePage()) &&
                cpGroup.getLocalCodePageCombo().getText().equals(bo.getSourceCodePage())) {
            fResetCPButton.setEnabled(false);
        } else {
            fResetCPButton.setEnabled(isOverride());           
        }
    }

    // The group shows two override choices of its own, so the inherited override button is hidden
    private void changesForTwoOverrides() {
        // Changes the layout data in place; the negative indent takes back the vertical space of
        // the now-invisible button.
        GridData gd = (GridData)fOverrideButton.getLayoutData();
        gd.verticalIndent = -30;
        fOverrideButton.setLayoutData(gd);
        fOverrideButton.setVisible(false);
    }
        
    /**
     * After the superclass handles the inherit choice, neither override mode stays selected.
     */
    protected void InheritButtonSelected() {
        super.InheritButtonSelected();
    	fUseBCTButton.setSelection(false);
    	fManualButton.setSelection(false);
    }

	public boolean isInherit() {
		return fInheritButton.getSelection();
	}

	public boolean isOverride() {
		// The exact negation of isInherit, since the hidden override button is never consulted.
		return !fInheritButton.getSelection();
	}
	
	public void setInherit(boolean inherit) {
		super.setInherit(inherit);
        // setInherit(false) selects the manual radio button. The table radio button is cleared
        // only when inheriting, and Save As is enabled exactly when overriding.
        fManualButton.setSelection(!inherit);
        if (inherit) fUseBCTButton.setSelection(!inherit);
        fSaveAsButton.setEnabled(!inherit);
	}

	public void setOverride(boolean override) {
		super.setOverride(override);
    	// setOverride(true) selects the manual radio button and leaves the table radio button as
    	// it was; initializeValues then calls setUseBCT to set the real mode.
    	fManualButton.setSelection(override);
    	if (!override) fUseBCTButton.setSelection(override);
	}
	
}
