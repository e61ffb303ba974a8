/*
 * Builds an SWT composite in which the user picks either a Bidi conversion table file or manually
 * set Bidi options, shows the options in effect in a BidiOptionsViewer, and can write options to a
 * new table built from a template. The two radio buttons go through setUseBCT, which enables the
 * widgets of the chosen mode and then runs checkCodePages and validateContent. initializeValues
 * fills the widgets and, the first time it gets a code page group, attaches listeners that compare
 * the table's code pages with that group's host and local combos. The shared isDirty flag decides
 * when isValid reloads the table and records an error message for getErrorMessage. getBCTName and
 * getBidiSpec each return a value only for their own mode.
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
 * The SimpleBidiOptionsGroup class provides a composite that 
 * allows the user to select between the use of a Bidi Conversion
 * Table and/or custom Bidi options to control the system-embedded 
 * Bidi processing. This group includes a file browser that allows 
 * the user to select an existing Bidi Conversion Table (.bct)
 * or create a new Bidi conversion table.
 */

public class SimpleBidiOptionsGroup extends Composite implements SelectionListener, IBidiOptionsGroup
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2008, 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    private static final String GROUP_LABEL = CommonBidiTools.getString("Bidi.Mapping.Options.Title"); //$NON-NLS-1$
    
    /**
     * Outer group holding both radio buttons and, between them, the table path row.
     */
    private Group          fGroup;
    private Button         fManualButton;
    private Button         fUseBCTButton;
    /**
     * Two-column composite for the path field with its browse button and the code page label with
     * its reset button; it is indented under the table radio button.
     */
    private Composite      fBCTGroup;
    
    /**
     * Titled group around the options viewer and the Edit and Save As buttons; checkCodePages adds
     * the table file name to its title when a table loads.
     */
    private Group		   viewerGroup;
    private BidiOptionsViewer  bidiViewer;
    private Button         fEditButton;
    private Button         fSaveAsButton;
    
    private Text           fBCTText;
    Label                  fBCTLabel;
    Label                  fCPLabel;
    Button                 fBrowseBCTButton;
    Button                 fResetCPButton;

    /**
     * Optional validator run by validateContent after every change; while null, changes are not
     * validated.
     */
    MappingUIContentValidator validator;
    /**
     * Set whenever the table path changes or a new table is written, and cleared by isValid only
     * after the table at the current path loads.
     */
    boolean       isDirty;
    /**
     * Written only by setErrorMessage, which isValid calls when table mode has a blank or
     * unloadable path.
     */
    String        errorMessage;
    /**
     * Supplies the host and local code page combos; assigned once by initializeValues, and
     * checkCodePages does nothing but reset the row while it is null.
     */
    IBidiCodePagesGroup cpGroup;
   
	/**
	 * Create a new instance of this viewer.
	 * @param parent the parent of this viewer
	 * @param style the SWT style of this composite
	 */
	public SimpleBidiOptionsGroup(Composite parent, int style) {
		super(parent, style);
		createContent();
	}
    
	public SimpleBidiOptionsGroup(Composite parent) {
		this(parent, SWT.NONE);
	}

	private void createContent()
    {
        // This is the vertical (single column) composite for the entire dialog contents.
        GridLayout layout = new GridLayout();
		layout.numColumns = 1;
        layout.marginHeight = 1;
        layout.marginWidth = 1;
        layout.horizontalSpacing = 1;
        layout.verticalSpacing = 1;
        this.setLayout(layout);
        GridData gd = new GridData();
        gd.horizontalSpan = 1;
        gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
        gd.verticalAlignment = GridData.FILL;
        gd.grabExcessVerticalSpace = false;
        this.setLayoutData(gd);
        
		// The group is created with an empty title and retitled below once its layout margins are
		// set.
		fGroup = SystemWidgetHelpers.createGroupComposite(this, 1, ""); //$NON-NLS-1$
        layout = (GridLayout)fGroup.getLayout();
		layout.marginHeight = 4;
        layout.marginWidth = 8;
        layout.horizontalSpacing = 2;
        layout.verticalSpacing = 2;
        fGroup.setLayout(layout);
        fGroup.setText(GROUP_LABEL);

        fUseBCTButton = SystemWidgetHelpers.createRadioButton(fGroup, CommonBidiTools.getString("Bidi.Mapping.Use.BCT"), null); //$NON-NLS-1$
        fUseBCTButton.addSelectionListener(this);
		
        // The span of 2 lets this row stretch across the group, and the indent of 15 places it
        // under the table radio button.
        fBCTGroup = new Composite(fGroup, SWT.NONE);
        gd = new GridData();
        gd.horizontalSpan = 2;
        gd.horizontalIndent = 15;
        gd.horizontalAlignment = GridData.FILL;
        fBCTGroup.setLayoutData(gd);
        layout = new GridLayout();
        layout.numColumns = 2;
        fBCTGroup.setLayout(layout);
        createBidiConvTableField(fBCTGroup);
		
        fManualButton = SystemWidgetHelpers.createRadioButton(fGroup, CommonBidiTools.getString("Bidi.Mapping.Use.Spec"), null); //$NON-NLS-1$
        fManualButton.addSelectionListener(this);
        
        viewerGroup = new Group(this, SWT.NONE);
        viewerGroup.setText(CommonBidiTools.getFormattedString
                        ("Bidi.Mapping.Options.CurrentSet", "")); //$NON-NLS-1$ //$NON-NLS-2$
        
        gd = new GridData();
        gd.horizontalSpan = 2;
        gd.horizontalAlignment = GridData.FILL;
        viewerGroup.setLayoutData(gd);
        
        GridLayout vlayout = new GridLayout();
        vlayout.numColumns = 2;
        vlayout.marginWidth = 5;
        viewerGroup.setLayout(vlayout);
        
        // The viewer starts with default options and read-only; initializeValues later gives it
        // the real options and editability.
        bidiViewer = new BidiOptionsViewer(viewerGroup, new BidiOptions(), false);
        gd = new GridData();
        gd.horizontalAlignment = GridData.FILL;
        gd.grabExcessHorizontalSpace = true;
        bidiViewer.setLayoutData(gd);
        
        Composite bComp = new Composite(viewerGroup, SWT.NONE);
        gd = new GridData();
        gd.horizontalAlignment = SWT.END;
        gd.verticalAlignment = SWT.TOP;
        bComp.setLayoutData(gd);
        
        vlayout = new GridLayout();
        vlayout.numColumns = 1;
        vlayout.marginRight = 0;
        bComp.setLayout(vlayout);

        fEditButton = new Button(bComp, SWT.NONE);
        fEditButton.setText(CommonBidiTools.getString("Bidi.Mapping.Options.Edit")); //$NON-NLS-1$
        gd = new GridData();
        gd.widthHint = 95;
        fEditButton.setLayoutData(gd);
        fEditButton.addSelectionListener(new SelectionListener(){
            public void widgetDefaultSelected(SelectionEvent e){	
            }
            public void widgetSelected(SelectionEvent e){	
                // The dialog is seeded with the options shown in the viewer, whichever mode is
                // selected.
                String spec = BidiOptionsSpec.createSpecFromOptions(bidiViewer.getBidiOptions());
                String hostCp = "";
                String localCp = "";
				NewBCTDialog dialog = new NewBCTDialog(getShell(), spec);
				// Three cases choose the dialog type: table mode with a path that loads gives 1,
				// table mode whose path is empty or unloadable gives 0, and manual mode gives 2.
				if(fUseBCTButton.getSelection()){
					if(fBCTText.getText() != null && BidiOptionsLoader.load(fBCTText.getText()) != null)
						dialog.setDialogType(1);
					else
						dialog.setDialogType(0);
				}
				else
					dialog.setDialogType(2);
				File file = null;
			    if(dialog.open() == Window.OK){
					// In manual mode the edited options go only into the viewer and no file is
					// written.
					if(!fUseBCTButton.getSelection()){
						String sp = dialog.getBidiOptionsSpec();
						bidiViewer.setBidiOptions(BidiOptionsSpec.createOptionsFromSpec(sp));						
						return;
					}
				    // In table mode the save dialog starts from the current table path, so by
				    // default the edited options overwrite that table.
				    FileDialog fileDialog = new FileDialog(getShell(), SWT.SAVE | SWT.SINGLE);
				    fileDialog.setFileName(fBCTText.getText().trim());
				    fileDialog.setFilterPath(fBCTText.getText().trim());
				    BidiOptions opts = BidiOptionsLoader.load(fBCTText.getText());
				    // an unloadable table falls back to the selected code pages below
				    hostCp = opts != null ? opts.getDestinationCodePage() : null;
				    localCp = opts != null ? opts.getSourceCodePage() : null;
				    fileDialog.setFilterExtensions(new String[]{"*.bct"}); //$NON-NLS-1$
				    if(fileDialog.open() != null){
				        String fileName = fileDialog.getFileName();
				        file = new File(fileDialog.getFilterPath(), fileName);
				        try{
				            // A missing file is created first; if creation throws, file becomes
				            // null and nothing is saved.
				            if(!file.exists())
				                file.createNewFile();
				        }
				        catch(IOException e1){
				            file = null;
				        }
				    }
					if(file != null){
						BCTTemplate tmpl = new BCTTemplate("bct.tpl"); //$NON-NLS-1$
						Properties bidiProps = new Properties();
						BidiOptions options = dialog.getBidiOptions();
			            // The options written out name their own file and carry the host code page
			            // as destination and the local one as source.
			            options.setBidiConversionTableFile(file.getAbsolutePath());
						if(hostCp == null || localCp == null){
							hostCp = cpGroup.getHostCodePageCombo().getText();
							localCp = cpGroup.getLocalCodePageCombo().getText();
						}
						options.setDestinationCodePage(hostCp);
						options.setSourceCodePage(localCp);
			            // Only when the options convert to properties is the template saved and
			            // the path field updated; setting the text also fires the path modify
			            // listener.
			            if(BCTProperties.setProperties(bidiProps, options)){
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
                
        fSaveAsButton = new Button(bComp, SWT.NONE);
        fSaveAsButton.setText(CommonBidiTools.getString("Bidi.Mapping.Options.SaveAs")); //$NON-NLS-1$
        gd = new GridData();
        gd.widthHint = 95;
        fSaveAsButton.setLayoutData(gd);
        fSaveAsButton.addSelectionListener(new SelectionListener(){
            public void widgetDefaultSelected(SelectionEvent e){	
            }
            public void widgetSelected(SelectionEvent e){	
                // The spec must be read before setUseBCT(true), because once manual mode is
                // deselected getBidiSpec returns null.
                String spec = getBidiSpec();
                // The group switches to table mode before the dialog opens, so it stays in table
                // mode even when the dialog is cancelled.
                setUseBCT(true);
                
				NewBCTDialog dialog = new NewBCTDialog(getShell(), spec);
				File file = null;
			    if(dialog.open() == Window.OK){
					// get file to save to
				    FileDialog fileDialog = new FileDialog(getShell(), SWT.SAVE | SWT.SINGLE);
				    fileDialog.setFilterExtensions(new String[]{"*.bct"}); //$NON-NLS-1$
				    if(fileDialog.open() != null){
				        String fileName = fileDialog.getFileName();
				        file = new File(fileDialog.getFilterPath(), fileName);
				        try{
				            if(!file.exists())
				                file.createNewFile();
				        }
				        catch(IOException e1){
				            file = null;
				        }
				    }
					if(file != null){
						BCTTemplate tmpl = new BCTTemplate("bct.tpl"); //$NON-NLS-1$
						Properties bidiProps = new Properties();
						BidiOptions options = dialog.getBidiOptions();
			            options.setBidiConversionTableFile(file.getAbsolutePath());
						// A new table always takes its code pages from the combos, since no table
						// is loaded to supply them.
						options.setDestinationCodePage(cpGroup.getHostCodePageCombo().getText());
						options.setSourceCodePage(cpGroup.getLocalCodePageCombo().getText());
			            if(BCTProperties.setProperties(bidiProps, options)){
			                tmpl.save(bidiProps, file);
			                // Putting the new path into the field reloads the code page row and
			                // marks the group dirty for the next isValid.
			                fBCTText.setText(file.getAbsolutePath());
			                checkCodePages();
			                isDirty = true;
			                validateContent();
			            }
					}
				    
			    }
            }
        });
    }

    public void widgetDefaultSelected(SelectionEvent e)
    {
    }


    /**
     * SWT notifies both radio buttons when the selection moves, so each source maps to the same
     * target mode: the manual button deselected means table mode, the table button selected means
     * table mode.
     */
    public void widgetSelected(SelectionEvent e)
    {
        Object source = e.getSource();
        if (source == fManualButton)
            setUseBCT(!fManualButton.getSelection());
        else if (source == fUseBCTButton)
            setUseBCT(fUseBCTButton.getSelection());
    }
    
    /**
     * Keeps the two radio buttons exclusive and enables the path field and browse button only in
     * table mode and Save As only in manual mode.
     */
    public void setUseBCT(boolean b)
    {
        fManualButton.setSelection(!b);
        fUseBCTButton.setSelection(b);
        // Clearing the path fires the field's modify listener, which sets isDirty and validates
        // once more.
        if (!b)
            fBCTText.setText(""); //$NON-NLS-1$
        fBCTText.setEnabled(b);
        fBrowseBCTButton.setEnabled(b);
        fSaveAsButton.setEnabled(!b);
        // Both modes leave the viewer read-only here; initializeValues makes it editable again
        // afterwards for manual mode.
        bidiViewer.setEditable(false);
        // checkCodePages runs after the path field is enabled or disabled, because it uses that
        // state to decide whether to show the table's code pages.
        checkCodePages();
        validateContent();
    }
        

	private void createBidiConvTableField(Composite composite){
	    fBCTText = new Text(composite, SWT.SINGLE | SWT.BORDER);
	    GridData gd = new GridData();
	    gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
	    fBCTText.setLayoutData(gd);
	    fBCTText.addModifyListener(new ModifyListener() {
	        public void modifyText(ModifyEvent e){
	            if(fBCTText.getText() != null ||
	               fBCTText.getText().trim().length() == 0)
	                checkCodePages();
	            // Any text change marks the path dirty, so the next isValid loads the table again.
	            isDirty = true;
	            validateContent();
	        }
	    });
	    fBrowseBCTButton = new Button(composite, SWT.PUSH);
	    fBrowseBCTButton.setText(MVSClientUIResources.MappingViewEditDialog_18);
	    gd = new GridData();
	    gd.widthHint = 95;
	    fBrowseBCTButton.setLayoutData(gd);
	    fBrowseBCTButton.addSelectionListener(new SelectionListener(){
	        public void widgetSelected(SelectionEvent event){
	            // Pick a Bidi Conversion Table file
	        	BCTFileDialog dialog = new BCTFileDialog(getShell(), SWT.OPEN);
	        	String path = fBCTText.getText().trim();
	        	// The file dialog starts at the current path only when one is typed.
	        	if(path.length() > 0)
	        		dialog.setFilePath(path);
	            path = dialog.open();
	            // A cancelled dialog leaves the path unchanged, but validation still runs.
	            if (path != null) {
	                fBCTText.setText(path);
	                checkCodePages();
	                isDirty = true;
	            }
	            validateContent();
	        }
	        public void widgetDefaultSelected(SelectionEvent event) {
	        }
	    });
	    
	    // code page display row
	    fCPLabel = new Label(composite, SWT.NONE);
	    gd = new GridData();
	    gd.verticalAlignment = SWT.TOP;
	    gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
	    fCPLabel.setLayoutData(gd);
	    
	    fResetCPButton = new Button(composite, SWT.PUSH);
	    fResetCPButton.setText(CommonBidiTools.getString("Bidi.Mapping.BCT.ResetCP")); //$NON-NLS-1$
	    gd = new GridData();
	    gd.widthHint = 95;
	    gd.horizontalSpan = 1;
	    gd.horizontalAlignment = SWT.END;
	    fResetCPButton.setLayoutData(gd);
	    // Starts disabled; checkCodePages enables it only when the table's code pages differ from
	    // the combos.
	    fResetCPButton.setEnabled(false);
	}
	
    public void initializeValues(String bctName, String bidiSpec, String bidiProcessor, IBidiCodePagesGroup cpGroup)
    {
    	// Listeners are attached only on the first call that brings a non-null group, so calling
    	// again does not register them twice.
    	if(this.cpGroup == null && cpGroup != null){
    		this.cpGroup = cpGroup;
    		addListeners();
    	}
    	BidiOptions bo = new BidiOptions();
        if (bctName != null)
        {
            fUseBCTButton.setSelection(true);
            fManualButton.setSelection(false);
            fBCTText.setText(bctName);
            // If the table cannot be loaded, bo is null and that null is handed to the viewer.
            bo = BidiOptionsLoader.load(bctName);
            setUseBCT(true);
            checkCodePages();
            bidiViewer.setEditable(false);
        }
        else
        {
            // Without a spec the viewer shows default BidiOptions.
            if (bidiSpec != null)
                bo = BidiOptionsSpec.createOptionsFromSpec(bidiSpec);
            fUseBCTButton.setSelection(false);
            fManualButton.setSelection(true);
            // setUseBCT(false) clears the path, and the later calls set the manual widgets again
            // along with an editable viewer.
            setUseBCT(false);
            bidiViewer.setEditable(true);
            fBCTText.setEnabled(false);
            fBrowseBCTButton.setEnabled(false);
            fCPLabel.setText(""); //$NON-NLS-1$
            fResetCPButton.setEnabled(false);
        }
        bidiViewer.setBidiOptions(bo);
    }
    

	public String getBCTName()
    {
        // The path is returned as typed, without trimming, and returns null in manual mode.
        if (fUseBCTButton.getSelection() == false)
            return null;
        return fBCTText.getText();
    }
	
	public String getBidiSpec()
    {
        if (fManualButton.getSelection() == false)
            return null;
        // Manual mode turns the viewer's options back into a spec string; table mode gives null.
        return BidiOptionsSpec.createSpecFromOptions(bidiViewer.getBidiOptions());
    }
	
    public String getBidiProcessor()
    {
        // No Bidi processor is reported, whatever the mode.
        return null;
    }
	
	/**
	 * A blank path is invalid in table mode. The table is loaded only when the path changed since
	 * the last successful check, and the flag is cleared only after a load succeeds, so a failed
	 * load is reported again until a table loads.
	 */
	public boolean isValid()
    {
        if (fUseBCTButton.getSelection() == true)
        {
            if (fBCTText.getText().trim().length() == 0)
            {
                setErrorMessage(CommonBidiTools.getString("Bidi.Mapping.ErrMessage.BCT.Empty")); //$NON-NLS-1$
                return false;
            }
            if (isDirty)
            {
                BidiOptions bo = BidiOptionsLoader.load(fBCTText.getText().trim());
                if (bo == null)
                {
                    setErrorMessage(CommonBidiTools.getString("Bidi.Mapping.ErrMessage.BCT.Load")); //$NON-NLS-1$
                    return false;
                }
                isDirty = false;
                // The viewer now shows the options of the table that was just loaded.
                bidiViewer.setBidiOptions(bo);
            }
        }
        return true;
    }
	
	public void setContentValidator(MappingUIContentValidator validator)
    {
        this.validator = validator;
    }
    
    void validateContent()
    {
		// check for validity
		if(validator != null)
		    validator.validate();
    }

	public void setErrorMessage(String msg)
    {
        this.errorMessage = msg;
    }
	
	public String getErrorMessage()
    {
        return errorMessage;
    }
    
    private void addListeners()
    {
    	// A change in either code page combo recomputes whether the reset button should be
    	// enabled.
    	ModifyListener mListener = new ModifyListener(){
        	public void modifyText(ModifyEvent e){
        		checkCodePages();
        	}
        };
        if(cpGroup != null){
        	cpGroup.getHostCodePageCombo().addModifyListener(mListener);
        	cpGroup.getLocalCodePageCombo().addModifyListener(mListener);
        }
    	
    	fResetCPButton.addSelectionListener(new SelectionListener(){
	        public void widgetDefaultSelected(SelectionEvent e){
	            
	        }
	        public void widgetSelected(SelectionEvent e){
	            // The same empty-path and manual-mode cases as checkCodePages only disable the
	            // button.
	            if(cpGroup == null || !fBCTText.isEnabled() 
	            	|| fBCTText.getText() == null 
	                || fBCTText.getText().trim().length() == 0){
	                fResetCPButton.setEnabled(false);
	            }
	            else{
	                BidiOptions bo = BidiOptionsLoader.load(fBCTText.getText());
	                if(bo == null)
	                    fResetCPButton.setEnabled(false);
	                else{
	                	// The table's destination code page goes to the host combo and its source
	                	// code page to the local combo, and the combos are set only when at least
	                	// one differs.
	                	if(!cpGroup.getHostCodePageCombo().getText().equals(bo.getDestinationCodePage()) ||
	                			!cpGroup.getLocalCodePageCombo().getText().equals(bo.getSourceCodePage())){
		                	// Changing the combos fires the combo listener, which runs
		                	// checkCodePages again.
		                	cpGroup.setOrAddItemToCombo(cpGroup.getHostCodePageCombo(), bo.getDestinationCodePage());
		                	cpGroup.setOrAddItemToCombo(cpGroup.getLocalCodePageCombo(), bo.getSourceCodePage());
	                	}
	                	// Once the combos match the table, the button is disabled.
	                	fResetCPButton.setEnabled(false);
	                }
	                return;
	            }
	        }
	    });        
    }
    
	/**
	 * Reloads the table at the current path and updates the viewer title, the code page label, the
	 * reset button and the Edit button to match it.
	 */
	void checkCodePages()
	{
	    if(cpGroup == null || !fBCTText.isEnabled() 
	    	|| fBCTText.getText() == null || fBCTText.getText().trim().length() == 0){
	        fResetCPButton.setEnabled(false);
	        fCPLabel.setText(""); //$NON-NLS-1$
	        // With an empty path, Edit stays enabled only in manual mode, when the path field is
	        // disabled.
	        if(!fBCTText.isEnabled())
	        	fEditButton.setEnabled(true);
	        else
	        	fEditButton.setEnabled(false);
	        viewerGroup.setText(CommonBidiTools.getFormattedString
	                        ("Bidi.Mapping.Options.CurrentSet", "")); //$NON-NLS-1$ //$NON-NLS-2$
	        return;
	    }
	    fEditButton.setEnabled(true);
	    // Edit is enabled as soon as a path is present, even before the table loads.
	    BidiOptions bo = BidiOptionsLoader.load(fBCTText.getText());
	    // An unloadable table clears the label and title the same way as an empty path does.
	    if(bo == null){
	        fResetCPButton.setEnabled(false);
	        fCPLabel.setText(""); //$NON-NLS-1$
	        viewerGroup.setText(CommonBidiTools.getFormattedString
                        ("Bidi.Mapping.Options.CurrentSet", "")); //$NON-NLS-1$ //$NON-NLS-2$
	        return;
	    }
	    // Only the file name goes into the title; for example, a path ending in tables/ar.bct
	    // gives the title suffix " (ar.bct)".
	    String fName = (new File(fBCTText.getText().trim())).getName();
	    String hostCP = bo.getDestinationCodePage();
	    String localCP = bo.getSourceCodePage();
	    viewerGroup.setText(CommonBidiTools.getFormattedString
	                        ("Bidi.Mapping.Options.CurrentSet", " (" + fName + ")")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        fCPLabel.setText(CommonBidiTools.getFormattedString
	                        ("Bidi.Mapping.Manual.CP.Label", //$NON-NLS-1$
	                         new String[]{hostCP, localCP}));
	    // Example: if the table says host H and local L while the combos show H and M, the reset
	    // button is enabled; pressing it puts L into the local combo.
	    if(cpGroup.getHostCodePageCombo().getText().equals(hostCP) &&
	       cpGroup.getLocalCodePageCombo().getText().equals(localCP)){
	        fResetCPButton.setEnabled(false);
	    }
	    else
	        fResetCPButton.setEnabled(true);
	}
}
