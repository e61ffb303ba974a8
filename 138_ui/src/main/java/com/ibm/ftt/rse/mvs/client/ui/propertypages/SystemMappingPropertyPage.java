/*
 * Lets the user edit the system-wide default mapping of an MVS file subsystem: host and local code
 * pages, the PL/I logical NOT symbol and, when bidi support is enabled, a bidi conversion table
 * and bidi options spec. createContents builds the widgets and fills them from the mapping root,
 * which getMappingRoot fetches lazily and caches. The page registers itself as content validator
 * of its code-page and bidi groups, so edits anywhere funnel into validate, which sets the page's
 * valid flag and error message. performOk writes the widget values into the root, then stores and
 * reloads the system mapping. performDefaults briefly swaps default bidi options into the root to
 * derive default values, fills the widgets, then restores the root so nothing changes until OK.
 */
package com.ibm.ftt.rse.mvs.client.ui.propertypages;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.etools.wdz.bidi.BidiOptionsSpec;
import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingRootImpl;
import com.ibm.ftt.resources.zos.util.MappingManager;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.util.BidiSettingsGroup;
import com.ibm.ftt.rse.mvs.client.ui.util.MappingUIContentValidator;
import com.ibm.ftt.rse.mvs.client.ui.util.MappingUIUtil;
import com.ibm.ftt.rse.mvs.client.ui.util.SimpleCodePagesGroup;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.ui.SystemWidgetHelpers;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

public class SystemMappingPropertyPage extends PropertyPage implements MappingUIContentValidator, IMVSConstants {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users " +  //$NON-NLS-1$
	"Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";  //$NON-NLS-1$

	/**
	 * Holds the host and local code page combos; read by validate, performOk and performDefaults,
	 * and handed to the bidi group so its initialization can see the selected code pages.
	 */
	private SimpleCodePagesGroup fCodePagesGroup;

	// Bidi Mapping config
	protected Button fUseBidiConvTableButton;

	protected Text fBidiConvTableText;

	protected Button fBrowseBidiConvTableButton;

	boolean isBCTFileNameChanged = false;

	//  Logical NOT symbol for PL/I compiler
	private Label fNotSymbolLabel;

	/**
	 * Limited to one character; an empty field means no symbol was entered and is accepted as the
	 * default.
	 */
	private Text fNotSymbolText;

	// Initial values for page
	private MVSFileMappingRoot fMappingRoot;

	/**
	 * Code pages read from the mapping root at creation; performDefaults replaces them with the
	 * default values.
	 */
	private String fOriginalHostCp;

	private String fOriginalLocalCp;

	/**
	 * Outer composite returned as the page control; holds composite and, when bidi is enabled, the
	 * bidi group.
	 */
	private Composite genComposite;

	private Composite composite;

	// Bidi Settings group
	private BidiSettingsGroup fBidiGroup;


	public SystemMappingPropertyPage() {
		super();
	}

	protected Control createContents(Composite parent) {
		
		boolean isBidi = CommonBidiTools.isBidiEnabled();		
		genComposite = SystemWidgetHelpers.createComposite(parent, 2, 1, false, null, 0, 0);

		composite = SystemWidgetHelpers.createComposite(genComposite, 1, 2, false, null, 0, 0);
		
		// Create Bidi group
		if (isBidi) {
			// Only constructed here; its contents are built further down, after fCodePagesGroup
			// exists, because initializeValues is given that group.
			fBidiGroup = new BidiSettingsGroup(genComposite, true);			
		}		

		// Set help context id for the property page
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.etools.zoside.infopop.dcpp0001"); //$NON-NLS-1$

		Label label = SystemWidgetHelpers.createLabel(composite, MVSClientUIResources.SystemMappingPropertyPage_3);
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);

		// Create code pages group
		fCodePagesGroup = new SimpleCodePagesGroup(composite, true);
		gd = (GridData) fCodePagesGroup.getLayoutData();
		gd.horizontalSpan = 2;
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		fCodePagesGroup.setLayoutData(gd);
		// Makes changes in the code pages group call back into validate on this page.
		fCodePagesGroup.setContentValidator(this);

		// Get original values		
		fOriginalHostCp = getMappingRoot().getDefaultHostCodePage();
		fOriginalLocalCp = getMappingRoot().getDefaultLocalCodePage();
		IPath bctPath = getMappingRoot().getDefaultBCTFilePath();
		// A missing BCT path becomes a null name, which the bidi group receives unchanged.
		String bctName = bctPath == null ? null : bctPath.toString();
		String bidiSpec = getMappingRoot().getDefaultBidiOptionsSpec();

		// Initialize code pages and bidi settings controls
		fCodePagesGroup.initializeValues(fOriginalHostCp, fOriginalLocalCp);
		
		// Create field prompt for Logical Not Symbol character
		String labelText = MappingUIUtil.getNotSymbolLabelText(fCodePagesGroup.getHostCodePage());
		fNotSymbolLabel = SystemWidgetHelpers.createLabel(composite, labelText);
		fNotSymbolText = SystemWidgetHelpers.createTextField(composite, null);
		fNotSymbolText.setTextLimit(1);
		
		// Initialize Logical Not Symbol from current setting
		String value = getMappingRoot().getDefaultPLILogicalNotSymbol();
		if (value != null) {
			fNotSymbolText.setText(value);
		}
		
		fNotSymbolText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validate();
			}
		});

		// Add listener for host code page combo to update prompt
		Combo hostCodePageCombo = fCodePagesGroup.getHostCodePageCombo();
		hostCodePageCombo.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			// Relabels for the new host code page and lays out the parent again so a label of a
			// different length is sized correctly.
			public void widgetSelected(SelectionEvent e) {
				String labelText = MappingUIUtil.getNotSymbolLabelText(fCodePagesGroup.getHostCodePage());
				fNotSymbolLabel.setText(labelText);
				fNotSymbolLabel.getParent().layout();
			}
		});		

		if (isBidi) {
			fBidiGroup.createContent();
			fBidiGroup.setContentValidator(this);
			// Initialize bidi option widget
			fBidiGroup.initializeValues(bctName, bidiSpec, null, fCodePagesGroup);
		}
				
		GridLayout layout = (GridLayout) composite.getLayout();
		layout.verticalSpacing = 5;
		layout.horizontalSpacing = 5;
		composite.setLayout(layout);

		// Sets the initial valid state and error message from the freshly loaded values.
		validate();
		return genComposite;
	}

	public boolean performOk() 
	{
		MVSFileSystem fileSystem = getMVSFileSystem();
		MVSFileMappingRoot root = getMappingRoot();		
		if (CommonBidiTools.isBidiEnabled()) {		
			String bctName = fBidiGroup.getBidiOptionsGroup().getBCTName();
			// A null or empty name clears the BCT path.
			IPath bctPath = bctName == null || bctName.length() == 0 ? null : new Path(bctName);
			// set BCT file path			
			try {
				// Written first: if it fails, the error is shown and false keeps the page open
				// before any code page or symbol is written to the root.
				root.setDefaultBCTFilePath(bctPath);
			} catch (OperationFailedException e) {
				setErrorMessage(e.getMessage());
				return false;
			}
	        // set bidi options
			String bidiSpec = fBidiGroup.getBidiOptionsGroup().getBidiSpec();
			root.setDefaultBidiOptionsSpec(bidiSpec);		
		}
        // set codepages used for system
		root.setDefaultHostCodePage(fCodePagesGroup.getHostCodePage());
		root.setDefaultLocalCodePage(fCodePagesGroup.getLocalCodePage());
		
		// set PL/I Logical Not Symbol
		String value = fNotSymbolText.getText().trim();
		if (value != null) {
			root.setDefaultPLILogicalNotSymbol(value);
		}
		// store the configuration and reload it
		fileSystem.storeSystemMapping();
		fileSystem.loadSystemMapping();
		return super.performOk();
	}

	protected void performDefaults() {
		MVSFileMappingRoot mr = getMappingRoot();
		String currentHostCp = mr.getDefaultHostCodePage(); 
		String currentLocalCp = mr.getDefaultLocalCodePage();
		// Snapshot of the root's current state, restored at the end so Defaults only changes the
		// widgets.
		BidiOptions currentBO = ((MVSFileMappingRootImpl) mr).getBidiOptions();
		// Retrieve defaults
		boolean isBidi = CommonBidiTools.isBidiEnabled();		
		BidiOptions bo = MappingManager.getDefaultBidiOptions();
		((MVSFileMappingRootImpl)mr).setBidiOptions(bo);
		// With no default bidi options both code pages are cleared; otherwise the destination code
		// page becomes the host one and the source code page the local one.
		if (bo == null) {
			mr.setDefaultHostCodePage(null);
			mr.setDefaultLocalCodePage(null);
		} else {
			mr.setDefaultHostCodePage(bo.getDestinationCodePage());
			mr.setDefaultLocalCodePage(bo.getSourceCodePage());
		}
		fOriginalHostCp = mr.getDefaultHostCodePage();
		fOriginalLocalCp = mr.getDefaultLocalCodePage();
		String bctName = bo == null ? null : bo.getBidiConversionTableFile();
		// A conversion table takes precedence over a spec: default options naming a table file
		// give bctName set and bidiSpec null, while options without one give a spec built from the
		// options.
		String bidiSpec = bo == null || bctName != null ? null : 
			BidiOptionsSpec.createSpecFromOptions(bo);
		// Initialize pages with defaults
		fCodePagesGroup.initializeValues(fOriginalHostCp, fOriginalLocalCp);
		if (isBidi) {						
			fBidiGroup.initializeValues(bctName, bidiSpec, null, fCodePagesGroup);
		}
		
		// Reset Logical Not Symbol
		fNotSymbolText.setText("");
		
		// Puts the root back as it was; the default values reach the root only if the user then
		// presses OK.
		mr.setDefaultHostCodePage(currentHostCp);
		mr.setDefaultLocalCodePage(currentLocalCp);
		((MVSFileMappingRootImpl)mr).setBidiOptions(currentBO);
		super.performDefaults();
	}

	private MVSFileSystem getMVSFileSystem() {
		// Assumes the page's element is an MVSFileSubSystem; any other element makes the cast
		// throw.
		MVSFileSubSystem fileSubSystem = (MVSFileSubSystem) getElement();
		return fileSubSystem.getFileSystem();
	}

	private MVSFileMappingRoot getMappingRoot() {
		// Caches the first non-null root; while it stays null, each call tries again, reloading
		// the system mapping once before giving up and logging an error.
		if (fMappingRoot == null) {
			MVSFileSystem fileSystem = getMVSFileSystem();
			if (fileSystem != null) {
				fMappingRoot = fileSystem.getMappingRoot();
				if (fMappingRoot == null) {
					// Since no mapping root, (re)load system mapping
					fileSystem.loadSystemMapping();
					fMappingRoot = fileSystem.getMappingRoot();
					if (fMappingRoot == null) {
						LogUtil.log(IStatus.ERROR,
									"SystemMappingPropertyPage.getMappingRoot(): Failed to get MappingRoot", //$NON-NLS-1$
									"com.ibm.ftt.rse.mvs.client.ui"); //$NON-NLS-1$
					}
				}
			} else {
				LogUtil.log(IStatus.ERROR,
						"SystemMappingPropertyPage.getMappingRoot(): Failed to get MVSFileSystem", //$NON-NLS-1$
						"com.ibm.ftt.rse.mvs.client.ui"); //$NON-NLS-1$
			}
		}
		return fMappingRoot;
	}

	/**
	 * @see com.ibm.ftt.rse.mvs.client.ui.util.MappingUIContentValidator#validate()
	 */
	public void validate() {
		boolean isBidi = CommonBidiTools.isBidiEnabled();
		// validatePLINotSymbol sets its own error message when it fails.
		boolean b = fCodePagesGroup.isValid() && validatePLINotSymbol();
		// A bidi error message overwrites any message set above; a null message leaves the earlier
		// one in place.
		if (isBidi && !fBidiGroup.isValid()) {
			String s = fBidiGroup.getErrorMessage();
			if (s != null)
				setErrorMessage(s);
			b = false;
		}
		// The message is cleared only when every check passes, so a failing check's message stays
		// visible.
		if (b) {
			setErrorMessage(null);
		}
		setValid(b);
	}
	
	/**
	 * Validate PL/I Logical NOT symbol character is valid for selected code pages.
	 * @return true = valid, false = not valid
	 */
	private boolean validatePLINotSymbol() {
		// Allows validate to run before the symbol field has been created.
		if (fNotSymbolText == null)
			return true;
		if (!fNotSymbolText.isEnabled())
			return true;
		String symbol = fNotSymbolText.getText().trim();
		if (symbol.length() == 0)
			return true; // assume default symbol is valid for code page
		// Symbols rejected by MVSFileMappingImpl.isPLILogicalNotSymbol get the generic
		// invalid-field message.
		if (MVSFileMappingImpl.isPLILogicalNotSymbol(symbol))
			return true; // symbol character is in code page
		setErrorMessage(PropertyPagesResources.WizardPage_invalidField);
		return false;
	}


}
