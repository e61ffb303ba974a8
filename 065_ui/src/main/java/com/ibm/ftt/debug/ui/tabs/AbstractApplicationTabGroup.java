/*
 * Builds the ordered tab list for an application launch dialog and, on apply, updates the host
 * profile attributes and refreshes every tab that reports remote profile status. createTabs
 * records the dialog mode that performApply later compares with the code coverage mode, so it must
 * run first.
 */
package com.ibm.ftt.debug.ui.tabs;

import com.ibm.debug.pdt.internal.ui.launchconfig.CommandConsoleTab;
import com.ibm.debug.pdt.internal.ui.launchconfig.EnginePreferenceTab;
import com.ibm.ftt.debug.launcher.ApplicationLaunchConstants;
import com.ibm.ftt.debug.ui.ApplicationUILaunchConfigurationDelegate;
import com.ibm.ftt.debug.ui.CCLaunchUtils;
import com.ibm.ftt.debug.ui.composites.IRemoteProfileStatusProvider;

import java.util.ArrayList;

import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.debug.ui.sourcelookup.SourceLookupTab;

public abstract class AbstractApplicationTabGroup extends AbstractLaunchConfigurationTabGroup implements ApplicationLaunchConstants {
    
	    /**
	     * Mode passed to createTabs; it stays null until then, and performApply then treats the
	     * launch as not in coverage mode.
	     */
	    protected String fMode;

	    /**
	     * @see ILaunchConfigurationTabGroup#createTabs(ILaunchConfigurationDialog, String)
	     */
	    public void createTabs(ILaunchConfigurationDialog dialog, String mode) {
	      DebugOptionsTab debugOptionsTab = new DebugOptionsTab();
	      ArrayList<ILaunchConfigurationTab> tabsList = new ArrayList<ILaunchConfigurationTab>();
	      
	      // 1. Main Tab = Runtime-specific tab
	      ILaunchConfigurationTab runtimeSpecificTab = getRuntimeSpecificTab();
	      tabsList.add(runtimeSpecificTab);

	      
	      // 2. create the debug tab - Debug Options
	      tabsList.add(debugOptionsTab);

	      
	      // 3. CC tab if mode is correct, placed first
	      if (mode.equals(CCLaunchUtils.getCCInfoProvider().getCoverageMode())) {
	        ILaunchConfigurationTab cctab = CCLaunchUtils.getCCInfoProvider().getCodeCoverageLaunchTab();
	        if (cctab != null) {
	          // Index 0 puts the coverage tab ahead of the runtime tab, so in coverage mode the
	          // order is coverage, runtime, debug options, engine preferences, console, common,
	          // source lookup.
	          tabsList.add(0,cctab);
	        }
	      }
	      
	      // 4. Preferences Tab = Engine Preferences
	      tabsList.add(new EnginePreferenceTab());
	      
	      // 5. Debugger Console
	      tabsList.add(new CommandConsoleTab());
	      
	      // 6. Common Tab
	      tabsList.add(new CommonTab());
	      
	      // 7. Always show source lookup tab
	      tabsList.add(new SourceLookupTab());
	      
	      ILaunchConfigurationTab[] tabs = new ILaunchConfigurationTab[tabsList.size()];
	      // The presized array is filled in list order, keeping the tab order built above.
	      tabs = tabsList.toArray(tabs);
	      setTabs(tabs);

	      // global debug tab pointer        
	      if (runtimeSpecificTab instanceof AbstractTab)
	          ((AbstractTab)runtimeSpecificTab).setDebugTab(debugOptionsTab);
	      
	      fMode = mode;
	    }

	    /**
	     * @see ILaunchConfigurationTabGroup#performApply(ILaunchConfigurationWorkingCopy)
	     */
	    @Override
	    public void performApply(ILaunchConfigurationWorkingCopy configuration) {
	      // Each tab writes its own attributes first, so the host profile update below sees the
	      // values just applied.
	      super.performApply(configuration);
	      // The null check covers performApply running before createTabs.
	      boolean isCCMode = fMode != null && fMode.equals(CCLaunchUtils.getCCInfoProvider().getCoverageMode());
	      // Update the profile name attributes
	      ApplicationUILaunchConfigurationDelegate.updateHostProfile(configuration, null, this, isCCMode);
	        
	      ILaunchConfigurationTab[] tabs = getTabs();
	      // Status is refreshed after the attributes are written, so each provider reports against
	      // the applied configuration.
	      for (ILaunchConfigurationTab tab : tabs) {
	        if (tab instanceof IRemoteProfileStatusProvider) {
	          ((IRemoteProfileStatusProvider)tab).refreshStatus();
	        }
	      }
	    }

	    /**
	     * @return the runtime-specific tab to show (set as first tab)
	     */
	    protected abstract ILaunchConfigurationTab getRuntimeSpecificTab();

	    /**
	     * @return true if the JCL is shown, false otherwise
	     */
	    protected abstract boolean isShowJCL();
	}
