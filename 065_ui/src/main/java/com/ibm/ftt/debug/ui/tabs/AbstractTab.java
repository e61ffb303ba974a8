package com.ibm.ftt.debug.ui.tabs;

import com.ibm.debug.pdt.launch.internal.zpicl.preferences.LaunchzPICLPreferences;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.debug.Activator;
import com.ibm.ftt.debug.launcher.ApplicationLaunchConstants;
import com.ibm.ftt.debug.ui.CCLaunchUtils;
import com.ibm.ftt.debug.ui.Messages;
import com.ibm.ftt.debug.ui.composites.IConnectionSettingsCompositeListener;
import com.ibm.ftt.debug.ui.composites.IRemoteDTSPStatusProvider;
import com.ibm.ftt.debug.ui.composites.IRemoteProfileStatusProvider;
import com.ibm.ftt.debug.ui.composites.RemoteProfileComposite;
import com.ibm.ftt.debug.ui.composites.RseConnectionsComposite;
import com.ibm.ftt.debug.ui.composites.dlydbg.DelayDebugComposite;
import com.ibm.ftt.debug.ui.composites.dlydbg.IDelayDebugEventListener;
import com.ibm.ftt.debug.ui.util.DTSPUtils;
import com.ibm.ftt.debug.ui.util.RemoteUtil;
import com.ibm.ftt.measured.improvement.ui.preferences.WidgetUtil;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Base main tab: it holds the connection, delay debug and remote profile widgets, validates them
 * together and reports remote and local profile status.
 */
public abstract class AbstractTab extends AbstractLaunchConfigurationTab implements ApplicationLaunchConstants, IConnectionSettingsCompositeListener, IDelayDebugEventListener, IRemoteDTSPStatusProvider {

  
	  private final static String EMPTY = ""; //$NON-NLS-1$

	  /**
	   * Read once when the class loads, so Activator.getDefault() must already be available then.
	   */
	  private static final IPreferenceStore fPreferenceStore = Activator.getDefault().getPreferenceStore();

	  /**
	   * Set through setDebugTab; initializeFrom and widgetSelected cast it to DebugOptionsTab, so
	   * it must be that type and be set before those are called.
	   */
	  private ILaunchConfigurationTab debugOptionsTab;
	  private RseConnectionsComposite fConnectionComposite;
	  private RemoteProfileComposite  fProfileComposite;
	  private DelayDebugComposite     fDelayDebugComposite;
	  // Launch configuration cache for save operations
	  private ILaunchConfiguration    fCachedProfile;
	  // Profile cache to reduce dtsp hits per side
	  private String[]                fProfile;
	  
	  /**
	   * @see ILaunchConfigurationTab#createControl(Composite)
	   */
	  public void createControl(Composite parent) {
	    // Overall setup
	    Composite composite = WidgetUtil.createComposite(parent, 1, false);
	    
	    // Connection association
	    Composite connectionArea = new Composite(composite, SWT.NONE);
	    GridLayoutFactory.swtDefaults().numColumns(4).applyTo(connectionArea);
	    GridDataFactory.fillDefaults().grab(true, false).applyTo(connectionArea);
	    fConnectionComposite = new RseConnectionsComposite(this, connectionArea, SWT.NONE);
	      
	    // More in resource to debug
	    Group resourceGroup = WidgetUtil.createGroup(composite, 2, Messages.MainTab_1);
	    // The subclass fields come first in the group, and the delay debug composite is added
	    // after them in the same two-column group.
	    createMoreInResourceToDebug(resourceGroup);
	    
	    // Delay debug section
	    fDelayDebugComposite = new DelayDebugComposite(resourceGroup, SWT.NONE, this, fConnectionComposite);
	    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).applyTo(fDelayDebugComposite);
	    
	    // Filler label taking the extra vertical space
	    GridDataFactory.fillDefaults().span(1, 1).hint(0, 0).grab(false, true).applyTo(new Label(composite, SWT.NONE));
	    
	    // Remote host side profile
	    fProfileComposite = new RemoteProfileComposite(composite, SWT.NONE, true, this);
	    
	    setControl(composite);
	    setHelpContextIds(composite);
	    // Validation is run here because the composites exist now, so the error message is correct
	    // before any configuration is loaded.
	    doValidation();
	  }

	  /**
	   * @see ILaunchConfigurationTab#initializeFrom(ILaunchConfiguration)
	   */
	  public void initializeFrom(ILaunchConfiguration configuration) {
	    fCachedProfile = configuration;

	    try {
	      // More in resource to debug
	      if ( configuration.hasAttribute("com.ibm.ftt.debug.loadmoduleprogramname") ) { //$NON-NLS-1$
	        // To convert old launch configuration
	        fDelayDebugComposite.initOldStyle(configuration);
	      }
	      else {
	        fDelayDebugComposite.init(configuration);
	      }

	      // Connection
	      String systemName = configuration.getAttribute("com.ibm.ftt.debug.remotemvsconnectionname", EMPTY); //$NON-NLS-1$

	      // EQAUOPTS
	      // A value in the preference is read (and cleared) only when the configuration has no
	      // eqauoptsfile attribute of its own; otherwise the attribute wins. If neither exists, the default
	      // pattern is used.
	      String eqauoptsDSN = configuration.hasAttribute("com.ibm.ftt.debug.eqauoptsfile") ? null : getEqauoptsPreferenceDSN(configuration); //$NON-NLS-1$
	      if (eqauoptsDSN == null || eqauoptsDSN.isEmpty()) {
	        eqauoptsDSN = configuration.getAttribute("com.ibm.ftt.debug.eqauoptsfile", LaunchzPICLPreferences.getDefaultEQAUOPTSPattern()); //$NON-NLS-1$
	      }
	      
	      // Initialize
	      fProfileComposite.initialize(eqauoptsDSN);
	      // The delay debug composite is initialized first so the profile composite gets its
	      // current selection.
	      fProfileComposite.setDelayDebug(fDelayDebugComposite.isDelayDebugSelected());
	      fProfileComposite.setAction(configuration.getAttribute("com.ibm.ftt.saved_remote_action", RemoteProfileComposite.ACTION.NONE.toString())); //$NON-NLS-1$
	      fProfileComposite.setConfiguration(configuration);
	      fProfileComposite.validateProfile();

	      // The second argument is passed as true. The connection is set after the profile is set
	      // up, and then refreshed and validated.
	      fConnectionComposite.setConnection(systemName, true);
	      fConnectionComposite.refresh();
	      fConnectionComposite.validateConnection();

	      if(fConnectionComposite.getConnection() != null) {
	        // Connection
	        ((DebugOptionsTab)debugOptionsTab).setSystemFilter(fConnectionComposite.getConnection());
	      }
	    } catch (CoreException e) {
	      // On failure the remaining steps are skipped and the error is only logged, so the tab
	      // can be left partly initialized.
	      LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.debug.pdt.idz.launches.common", e); //$NON-NLS-1$
	    }
	  }

      /**
       * Returns the preference value at most once: a non-empty value is cleared from the store as
       * it is read, so later calls return null until it is set again.
       */
      private String getEqauoptsPreferenceDSN(ILaunchConfiguration configuration) {
          String eqauoptsDSN = fPreferenceStore.getString("com.ibm.ftt.debug.PROFILE_NAME_PATTERN"); //$NON-NLS-1$
          if (eqauoptsDSN != null && !eqauoptsDSN.equals("")) {
              // We're using a preference vs. the value in the file
              // Now, we're going to clear the value in case someone hits apply
              fPreferenceStore.setValue("com.ibm.ftt.debug.PROFILE_NAME_PATTERN", ""); //$NON-NLS-1$
              return eqauoptsDSN;
          }
          
          return null;
      }

      /**
	   * @see ILaunchConfigurationTab#performApply(ILaunchConfigurationWorkingCopy)
	   */
	  public void performApply(ILaunchConfigurationWorkingCopy configuration) {
	    // The old-style attribute is removed so that, after an apply, initializeFrom takes the
	    // new-style init path.
	    configuration.removeAttribute("com.ibm.ftt.debug.loadmoduleprogramname"); //$NON-NLS-1$
	    fDelayDebugComposite.performApply(configuration);
	    
	    // Connection
	    if(fConnectionComposite.getConnection() != null) {
	      // When no connection is selected, the stored connection name is left unchanged.
	      configuration.setAttribute("com.ibm.ftt.debug.remotemvsconnectionname", fConnectionComposite.getConnection().getName()); //$NON-NLS-1$
	    }

	    configuration.setAttribute("migrated95", true); //$NON-NLS-1$
	    configuration.setAttribute("com.ibm.ftt.debug.eqauoptsfile", fProfileComposite.getEQAUOPTSFile()); //$NON-NLS-1$
	    configuration.setAttribute("com.ibm.ftt.current_remote_action", fProfileComposite.getRemoteAction().toString()); //$NON-NLS-1$
	    
	    // Cached so that getLocalLines and getTestRuntimeOption read the last applied values.
	    fCachedProfile = configuration;
	    
	    doValidation();
	  }

	  /**
	   * @see AbstractLaunchConfigurationTab#isValid(ILaunchConfiguration)
	   */
	  @Override
	  public boolean isValid(ILaunchConfiguration launchConfig) {
	    // Uses the message from the last doValidation call; this method does not revalidate.
	    return (super.isValid(launchConfig) && getErrorMessage() == null);
	  }

	  /**
	   * Validates the contents of this tab.
	   */
	  protected void doValidation() {
	    {
	      // Clears both messages first so old messages do not stay. The order below sets priority:
	      // a disconnected connection comes first, then delay debug, then the profile.
	      setErrorMessage(null);
	      setWarningMessage(null);
	      
	      fConnectionComposite.validateConnection();
	      fProfileComposite.validateProfile();
	      
	      // Connected?
	      if ((fConnectionComposite.getConnection() != null) && (!fConnectionComposite.getConnection().isConnected()))
	        setErrorMessage(Messages.RSE_Not_Connected);
          else {
            // Delay Debug
            String message = fDelayDebugComposite.getErrorMessage();
            if (message != null) {
              // Delay debug messages with this prefix are shown as warnings and do not block
              // saving; all other messages are errors.
              if ( message.startsWith("CRRDG8006W")) //$NON-NLS-1$
                setWarningMessage(fDelayDebugComposite.getErrorMessage());
              else
                setErrorMessage(fDelayDebugComposite.getErrorMessage());
            } else { // Remote Profile            	
              if (fProfileComposite.getErrorMessage() != null) {
                setErrorMessage(fProfileComposite.getErrorMessage());            	
              }
            }
          }
	    }    
	  }

	  /**
	   * @see ILaunchConfigurationTab#setDefaults(ILaunchConfigurationWorkingCopy)
	   */
	  public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {
	    configuration.setAttribute(
	        "com.ibm.ftt.debug.workstationip", //$NON-NLS-1$
	        RemoteUtil.getWorkstationIPAddressUsingZOSConnection(false));
	    configuration.setAttribute("com.ibm.ftt.debug.remotemvsconnectionname", EMPTY); //$NON-NLS-1$
	    configuration.setAttribute("com.ibm.ftt.debug.delayDebug", false); //$NON-NLS-1$
	    configuration.setAttribute("com.ibm.ftt.current_remote_action", RemoteProfileComposite.ACTION.NONE.toString()); //$NON-NLS-1$
	    configuration.setAttribute("com.ibm.ftt.debug.eqauoptsfile", LaunchzPICLPreferences.getDefaultEQAUOPTSPattern()); //$NON-NLS-1$
	  }

	  /**
	   * Revalidate to see if ok to click on the Apply button.
	   * 
	   */
	  public boolean canSave() {
	    // Saving is allowed only when fresh validation finds no error; warnings do not block it.
	    doValidation();
	    if (getErrorMessage() == null)
	      return true;
	    else
	      return false;
	  }

	  /**
	   * @see ModifyListener#modifyText(ModifyEvent)
	   */
	  @Override
	  public void modifyText(ModifyEvent e) {
	    fProfileComposite.refreshStatus();
	    updateLaunchConfigurationDialog();
	    doValidation();
	  }

	  @Override
	  public void widgetDefaultSelected(SelectionEvent event) {
	    widgetSelected(event);
	  }

	  @Override
	  public void widgetSelected(SelectionEvent event) {
	    // Connection
	    ((DebugOptionsTab)debugOptionsTab).setSystemFilter(fConnectionComposite.getConnection());
	    fProfileComposite.setDelayDebug(fDelayDebugComposite.isDelayDebugSelected());
	    fProfileComposite.refreshStatus();

	    // Revalidate
	    doValidation();
	    updateLaunchConfigurationDialog();
	  }

	  /**
	   * Initialize the global debug tab being modify by
	   * the connection tab
	   * @param debugOptionsTab
	   */
	  public void setDebugTab(ILaunchConfigurationTab debugOptionsTab) {
	    this.debugOptionsTab = debugOptionsTab;
	  }

	  /**
	   * @param resourceGroup
	   */
	  protected abstract void createMoreInResourceToDebug(Composite resourceGroup);
	  
	  /**
	   * @param topControl
	   */
	  protected abstract void setHelpContextIds(Composite topControl);
  
	  
	  /* ======== DELAY DEBUG EVENT LISTENER METHODS ======== */
	  
	  /**
	   * @see com.ibm.ftt.debug.ui.composites.dlydbg.IDelayDebugEventListener#delayDebugValuesUpdated()
	   */
	  @Override
	  public void delayDebugValuesUpdated() {
	    doValidation();
	    updateLaunchConfigurationDialog();
	    fProfileComposite.refreshStatus();
	  }

	  /* ======== CONNECTIONS SETTINGS LISTENER METHODS ======== */
	  
	  @Override
	  public IZOSSystemImage getConnection() {
	    return fConnectionComposite.getConnection();
	  }


	  @Override
	  public void addConnectionsSettingCompositeListener(IConnectionSettingsCompositeListener listener) {
	    fConnectionComposite.addConnectionsSettingCompositeListener(listener);    
	  }
	  
	  /* ======== REMOTE DTSP STATUS PROVIDER METHODS ======== */

	  /**
	   * @see com.ibm.ftt.debug.ui.composites.IRemoteDTSPStatusProvider#getRemoteStatus()
	   */
	  @Override
	  public IRemoteProfileStatusProvider.STATUS getRemoteStatus() {
	    try {
	      // The fetched profile is kept so the next getLocalStatus call can reuse it instead of
	      // fetching it again.
	      fProfile = DTSPUtils.getRemoteProfile(this);
	      return DTSPUtils.getRemoteStatus(fProfile);
	    } catch (DTSPUtils.DTSPUtilStatusException e) {
	      // A failed fetch reports the status carried by the exception, and fProfile keeps its
	      // previous value.
	      return e.status;
	    }
	  }
	  
	  /**
	   * @see com.ibm.ftt.debug.ui.composites.IRemoteDTSPStatusProvider#getLocalStatus()
	   */
	  @Override
	  public IRemoteProfileStatusProvider.STATUS getLocalStatus() {
	    try {
	      if ( fProfile == null ) {
	        // get optional remote profile (data set or unix file)
	        try {
	          fProfile = DTSPUtils.getRemoteProfile(this);
	        } catch (DTSPUtils.DTSPUtilStatusException e) {
	          // Other fetch failures are not returned here; they go on to getLocalStatus with
	          // fProfile still null.
	          if(e.status == IRemoteProfileStatusProvider.STATUS.NOT_FOUND) {
	            // A missing remote profile is reported as not in sync
	            return IRemoteProfileStatusProvider.STATUS.NOT_SYNC;
	          }
	        }
	      }
	      
	      return DTSPUtils.getLocalStatus(fProfile, this, fProfileComposite.getRemoteAction());
	    }
	    finally {
	      // Always cleared, so a cached profile is used by at most one local status check.
	      fProfile = null;
	    }
	  }
	  
	  @Override
	  public void displayStatusError(String error) {
	    setErrorMessage(error);
	    updateLaunchConfigurationDialog();
	  }
	  
	  @Override
	  public String getEQAUOPTSFile() {
	    // Returns an empty string if called before createControl.
	    return ( fProfileComposite == null ) ? EMPTY : fProfileComposite.getEQAUOPTSFile();
	  }   
	  

	  /**
	   * Returns the local lines for the remote profile file.
	   * 
	   * @param actionOverride
	   * @return the local profile lines
	   */
	  @Override
	  public String[] getLocalLines(RemoteProfileComposite.ACTION actionOverride) {
		// getLaunchConfigurationDialog() must not be null here, so this works only while the tab
		// is in a dialog.
		boolean isCCMode = getLaunchConfigurationDialog().getMode().equals(CCLaunchUtils.getCCInfoProvider().getCoverageMode());
	    return DTSPUtils.getLocalLines(actionOverride, fCachedProfile, isCCMode);       
	  }
	  
	  @Override
	  public void refreshStatus() {
	    fProfileComposite.refreshStatus();
	  }

	  @Override
	  public boolean canRefresh() {
	    // Observe not set at creation time
	    if(getConnection() != null) {
	      return true;
	    }
	    return false;
	  }
	  
	  /**
	   * @return the active value for test run time options
	   */
	  @Override
	  public String getTestRuntimeOption() {
		try {
		  // No launch configuration cached yet, use the default
		  if (fCachedProfile == null) {
			  return "TEST"; //$NON-NLS-1$
		  }
          // The value is read from the last cached configuration, not from the widgets; TEST is
          // the default when the attribute is missing.
          return fCachedProfile.getAttribute("com.ibm.ftt.debug.testoption", "TEST"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		catch (CoreException e) {
	      LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.debug.pdt.idz.launches.common", e); //$NON-NLS-1$
		}
		
		// Reached only when reading the attribute failed
		return "TEST"; //$NON-NLS-1$
	  }
}
