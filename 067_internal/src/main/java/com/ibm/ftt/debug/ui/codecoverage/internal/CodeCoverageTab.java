/*
 * Presents the code coverage options as a launch configuration tab built around
 * CodeCoverageCompositeForDebugProfile. An optional override checkbox decides whether coverage
 * applies. When the provider supplies profiles and the tab has no checkbox, selecting a profile
 * disables the options. doInitializeFrom loads the enabled flag and composite state. performApply
 * writes the flag, a generated coverage key and the composite's attributes. Widget events reset
 * the module-list flag, revalidate, and copy the composite's error and warning into the tab.
 */
package com.ibm.ftt.debug.ui.codecoverage.internal;

import com.ibm.debug.pdt.codecoverage.internal.core.ICCCoreConstants;
import com.ibm.debug.pdt.codecoverage.ui.internal.launch.CodeCoverageCompositeListener;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.debug.launcher.ApplicationLaunchConstants;
import com.ibm.ftt.debug.ui.Activator;
import com.ibm.ftt.debug.ui.DebugMessages;
import com.ibm.ftt.debug.ui.Messages;
import com.ibm.ftt.debug.ui.composites.IProfileProvider;
import com.ibm.ftt.debug.ui.tabs.AbstractPropertyGroupMessageTab;
import com.ibm.ftt.debug.ui.tabs.DebugOptionsTab;
import com.ibm.ftt.debug.ui.tabs.IPropertyGroupProvider;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * The code coverage tab is used in the launch configuration dialog, where the
 * CodeCoverageComposite is the composite used for the Code Coverage tab.
 * 
 * <p>
 * This class is not intended to be subclassed by clients.
 * </p>
 * 
 * @noextend This class is not intended to be subclassed by clients.
 * @noinstantiate This class is not intended to be instantiated by clients.
 */
public class CodeCoverageTab extends AbstractPropertyGroupMessageTab implements ApplicationLaunchConstants, CodeCoverageCompositeListener {

	// The code coverage directly deals with the composite defined here
	protected CodeCoverageCompositeForDebugProfile fCodeCoverageComposite;
	/**
	 * Created only when fShowOverride is true and null otherwise, which is why each use is guarded
	 * by fShowOverride.
	 */
	Button fEnableCodeCoverage;
	
	private boolean fShowOverride;
	private IProfileProvider fProfileProvider = null;
	/**
	 * Last selection state of the profile provider's button; true disables the options when no
	 * override checkbox is shown.
	 */
	private boolean fProfileSelection = false;
	private boolean fSupportsProfiles = false;
	/**
	 * May be null, in which case performApply chooses SOURCE_ONLY.
	 */
	private DebugOptionsTab fDebugOptions;

	public CodeCoverageTab() {
		this(false, null, null);
	}

	
	public CodeCoverageTab(boolean showOverride, IPropertyGroupProvider provider, DebugOptionsTab debugOptions) {
		super(provider, DebugMessages.CRRDG8018);
		fShowOverride = showOverride;
		// Also false for a null provider, leaving profile support off.
		if (provider instanceof IProfileProvider) {
			fProfileProvider = (IProfileProvider)provider;
			fSupportsProfiles = true;
		}
		fDebugOptions = debugOptions;
	}
	
	@Override
	protected void doCreateControl(Composite parent) {
		setDirty(false);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(parent);
		if (fShowOverride) {
			fEnableCodeCoverage = new Button(parent, SWT.CHECK);
			fEnableCodeCoverage.addSelectionListener(this);
			fEnableCodeCoverage.setText(Messages.CodeCoverageTab_1);
		}
		fCodeCoverageComposite = new CodeCoverageCompositeForDebugProfile( parent, SWT.NONE, this, false );
		if (fProfileProvider != null) {
			// Keeps fProfileSelection current and re-runs enablement and validation on each
			// profile change.
			fProfileProvider.addProfileListener(new SelectionListener() {

				@Override
				public void widgetSelected(SelectionEvent event) {
					fProfileSelection = ((Button)event.widget).getSelection();
					updateFields();
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent event) {
					// do nothing
				}});
		}
		// Indents the composite 15 pixels when the checkbox is present, so it sits beneath it.
		GridDataFactory.fillDefaults().grab(true, false).indent(fShowOverride ? 15 : 0, -1).applyTo(fCodeCoverageComposite);
	}

	public String getName() {
		return Messages.CodeCoverageTab_0;
	}

	/**
	 * Overrides Tab's doInitializeFrom from base class
	 */
	@Override
	protected void doInitializeFrom( ILaunchConfiguration configuration ) {
		try {
			boolean isCodeCoverage = configuration.getAttribute("com.ibm.ftt.debug.codecoverage", false);
			if (fShowOverride) {
				fEnableCodeCoverage.setSelection(isCodeCoverage);
			}
			fCodeCoverageComposite.initialize( configuration );
			updateFields();
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.debug.pdt.idz.launches.common", e);
		} 
	}

	private void updateFields() {
		// With the checkbox shown, enabled means ticked. Without it, the options are enabled
		// unless profiles are supported and one is selected. Example: no override, profiles
		// supported and selected gives false || (true && (false || false)), which is false, so the
		// options are disabled.
		fCodeCoverageComposite.enableCodeCoverage(fShowOverride && fEnableCodeCoverage.getSelection() || (!fShowOverride && (!fSupportsProfiles || !fProfileSelection)));
		doValidation();
	}
	
	/**
	 * Always marks the tab dirty and clears both messages. It copies the composite's messages only
	 * when coverage is active, so disabled coverage never blocks the tab.
	 */
	private void doValidation() {
		setDirty(true);
		setErrorMessage(null);
		setWarningMessage(null);
		
		if (!fShowOverride || fEnableCodeCoverage.getSelection()) {
			fCodeCoverageComposite.validateFields();
			setErrorMessage(fCodeCoverageComposite.getErrorMessage());
			setWarningMessage(fCodeCoverageComposite.getWarningMessage());
		}
	}

	/**
	 * Overrides Tab's performApply from base class
	 */
	@Override
	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
		if (fShowOverride) {
			configuration.setAttribute("com.ibm.ftt.debug.codecoverage", fEnableCodeCoverage.getSelection());
		}
		if( (!fShowOverride || fEnableCodeCoverage.getSelection()) ) 
		{
			// Make sure the launch key is always set.			
			ICCCoreConstants.DESIRED_COVERAGE_VIEW sourceOption = (fDebugOptions == null || fDebugOptions.isDTCompatMode()) ? ICCCoreConstants.DESIRED_COVERAGE_VIEW.SOURCE_ONLY : ICCCoreConstants.DESIRED_COVERAGE_VIEW.SOURCE_LISTING;
			// SOURCE_ONLY applies when there is no debug options tab or it is in compatibility
			// mode, otherwise SOURCE_LISTING. The key is written only while coverage is active, so
			// an unticked override leaves any earlier key in place.
			configuration.setAttribute("com.ibm.ftt.debug.codecoveragekey", fCodeCoverageComposite.generateCCKey(sourceOption));
		}
		// The composite's own attributes are written even when coverage is off.
		fCodeCoverageComposite.applyToConfiguration(configuration);
	}

	/**
	 * With the override ticked, the result depends on the composite's error message; otherwise it
	 * depends on the tab's error message.
	 */
	public boolean canSave() {

    	if (fShowOverride && fEnableCodeCoverage.getSelection()) {
			return fCodeCoverageComposite.canSave();
		}
		if (this.getErrorMessage() == null) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Unlike canSave, a warning alone also makes the tab invalid.
	 */
	public boolean isValid(ILaunchConfiguration launchConfig) {
		if (getWarningMessage() == null && getErrorMessage() == null)
			return true;
		else
			return false;
	}

	public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {	
	}

    @Override
    public void widgetDefaultSelected(SelectionEvent e)
    {
        //Default is when something select and then hit enter.  For Buttons, it is the same as select.
        widgetSelected(e);
    }
    
    /**
     * Only the override checkbox changes enablement. Any selection clears the module-list flag, so
     * the next generated key is built with it false.
     */
    public void widgetSelected(SelectionEvent e) {
    	if (fShowOverride && fEnableCodeCoverage == e.getSource()) {
        	updateFields();
    	}
    	fCodeCoverageComposite.setModuleList(false);
        doValidation();
        
        updateLaunchConfigurationDialog();
    }

    @Override
	public void modifyText(ModifyEvent e)
	{
		// Text edits clear the module-list flag just as selections do.
		fCodeCoverageComposite.setModuleList(false);

	    doValidation();

        updateLaunchConfigurationDialog();
	}

	@Override
	public Image getImage() {
			return Activator.getDefault().getImageRegistry().get("icons/coverage.png");
	}


}
