package com.ibm.ftt.debug.ui;

import com.ibm.debug.pdt.core.IPDTDebugTarget;
import com.ibm.debug.pdt.profile.internal.model.DebugProfile;
import com.ibm.ftt.debug.ui.tabs.DebugOptionsTab;
import com.ibm.ftt.debug.ui.tabs.IPropertyGroupProvider;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.ui.ILaunchConfigurationTab;

/**
 * Provides a way for the common debug objects that deal with code coverage to interact with code coverage support
 * contributed through the ccInfoProvider extension point.
 */
@SuppressWarnings("nls")
public interface ICCInfoProvider
{
  /**
   * Implementations come from the ccInfoProvider extension. Without one, the built-in default
   * returns null here and for the other object results, and UNKNOWN for level and mode.
   */
  public Object getCCProperties(ILaunchConfiguration config);
  /**
   * timeout is passed through unchanged; its unit is left to the implementation.
   */
  public IPDTDebugTarget getTarget(ILaunch launch, Object ccProperties, int timeout);
  public ILaunchConfigurationTab getCodeCoverageLaunchTab();
  public Object getCodeCoveragePage();
  /**
   * Variant used when the tab is embedded alongside debug options and property groups.
   */
  ILaunchConfigurationTab getCodeCoverageLaunchTab(boolean showOverride, IPropertyGroupProvider propertyGroupProvider, DebugOptionsTab debugOptionTab);
  public Object getCCProperties(String ccProperties, ILaunchConfiguration config) throws CoreException;
  public String getCoverageLevel();
  public String getCoverageMode();
  /**
   * @param profile
   *          The launch configuration.
   * @return A CodeCoverageOptions instance.
   */
  public DebugProfile.CodeCoverageOptions getCodeCoverageOptions(ILaunchConfiguration profile) throws CoreException;
  /**
   * Updates the code coverage settings of the debug session based on launch configuration properties. 
   * @param debugSession
   * 					The debug session.
   * @param configuration
   *          The launch configuration.
   * @param supportsDebugTool
   * 					<code>true</code> if DebugTool is supported.
   */
  public void updateCCOptions(IPDTDebugTarget debugSession,	ILaunchConfiguration configuration, boolean supportsDebugTool);
}
