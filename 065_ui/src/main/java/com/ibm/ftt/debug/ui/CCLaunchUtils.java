/*
 * Finds the one code coverage provider contributed to the ccInfoProvider extension point of
 * PLUGIN_ID and caches it for the life of the class. The first call scans the registry under a
 * lock. The first contribution whose class loads and is an ICCInfoProvider wins, later ones are
 * logged and skipped, and load failures are logged. When none succeeds, a built-in provider is
 * cached instead, so getCCInfoProvider never returns null.
 */
package com.ibm.ftt.debug.ui;

import com.ibm.debug.pdt.core.IPDTDebugTarget;
import com.ibm.debug.pdt.profile.internal.model.DebugProfile;
import com.ibm.ftt.debug.ui.tabs.DebugOptionsTab;
import com.ibm.ftt.debug.ui.tabs.IPropertyGroupProvider;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.ui.ILaunchConfigurationTab;

@SuppressWarnings({ "nls" })
public class CCLaunchUtils 
{
  // Returned by the fallback for coverage level and mode in place of a real value.
  private static final String UNKNOWN = "UNKNOWN";

  // Guards both the null check and the one-time assignment, so concurrent first calls do a single
  // registry scan.
  private static final Object fCCInfoProviderLock = new Object();
  private static ICCInfoProvider fCCInfoProvider;
  
  // Fallback used when no contribution loads: each lookup returns null (UNKNOWN for level and
  // mode) and updateCCOptions does nothing, so callers must handle null tabs, targets, pages and
  // options.
  private static final ICCInfoProvider fDefaultProvider = new ICCInfoProvider()
  {
    public Object getCCProperties(ILaunchConfiguration configuration)
    {
      return null;
    }

    public IPDTDebugTarget getTarget(ILaunch launch, Object ccProperties, int timeout)
    {
      return null;
    }

    public ILaunchConfigurationTab getCodeCoverageLaunchTab()
    {
      return null;
    }

    public Object getCodeCoveragePage()
    {
      return null;
    }

    public ILaunchConfigurationTab getCodeCoverageLaunchTab(boolean showOverride, IPropertyGroupProvider propertyGroupProvider, DebugOptionsTab debugOptionTab)
    {
      return null;
    }

    public String getCoverageLevel()
    {
      return UNKNOWN;
    }

    public String getCoverageMode()
    {
      return UNKNOWN;
    }

    public DebugProfile.CodeCoverageOptions getCodeCoverageOptions(ILaunchConfiguration profile) throws CoreException
    {
      return null;
    }

    public void updateCCOptions(IPDTDebugTarget debugSession, ILaunchConfiguration configuration, boolean supportsDebugTool)
    {
    }

    public Object getCCProperties(String ccProperties, ILaunchConfiguration config) throws CoreException
    {
      return null;
    }
  };
  
  public static ICCInfoProvider getCCInfoProvider()
  {
    synchronized (fCCInfoProviderLock)
    {
	    // Once set, even to the fallback, the registry is not read again, so contributions that
	    // appear later are not seen.
	    if (fCCInfoProvider == null)
	    {
    	  IExtensionPoint ep = Platform.getExtensionRegistry().getExtensionPoint(Activator.PLUGIN_ID + ".ccInfoProvider");
      	
          if (ep != null)
            {
            IConfigurationElement[] elements = ep.getConfigurationElements();
      	
            for (IConfigurationElement config : elements)
            {
              try
              {
                String id = config.getAttribute("id");
                if (fCCInfoProvider != null)
                {
                  // The first provider stays in place; the duplicate's id is recorded as an error.
                  Activator.log(new Exception("Multiple registrations for CC Info Provider. Ignoring: " + id));
                }
                else
                {
                  Object object = config.createExecutableExtension("class");
    	
                  // A class that is not an ICCInfoProvider throws ClassCastException here; it is
                  // logged and the next contribution is tried.
                  fCCInfoProvider = (ICCInfoProvider)object;
                }
              }
              catch (CoreException e)
              {
                Activator.log(e);
              } 
              catch (ClassCastException e)
              {
                Activator.log(e);
              } 
            }
          }
	    	
	    	if (fCCInfoProvider == null)
	      {
	    	  fCCInfoProvider = fDefaultProvider;
	      }
      }
      return fCCInfoProvider;
    } 
  }
}
