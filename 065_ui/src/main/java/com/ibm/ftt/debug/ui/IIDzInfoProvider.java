/*
 * Contract for the optional provider that DebugLaunchUtils.getIDzInfoProvider loads from the
 * IDzInfoProvider extension point after a licence check passes. Its methods map programs,
 * projects, resources and launch configurations to z/OS systems, property groups, remote files and
 * names. They also give the COBOL and PL/I language IDs, check debug compatibility, read code
 * coverage options, and generate and submit the JCL for a launch. The loader can return null, so
 * callers need a null check before any call.
 */
package com.ibm.ftt.debug.ui;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

@SuppressWarnings("nls")
public interface IIDzInfoProvider
{
  public boolean handles(Object object);
  public Object getAdapter(Object object, Class<?> adaptable);

  public IZOSSystemImage getSystem(IAbstractResource file);

  public String getExtension(Object programResourceOrProject);

  public String getCOBOLanguageID();
  public String getPLILanguageID();

  public String generateAndSubmitJCL(ILaunchConfiguration configuration, ILaunch launch, String programName, int[] lineNumbers, IZOSSystemImage system, IProgressMonitor monitor) throws CoreException;
  public IPropertyGroup getPropertyGroup(Object object);
  public String getFullName(IAbstractResource file);

  public String getJobName(ILaunchConfiguration configuration, IZOSSystemImage system) throws CoreException;

  public String getProjectName(Object object);

  public String getSubProjectName(Object object);

  public IAbstractResource getResource(ILaunchConfiguration configuration, String location);

  public IRemoteFile getRemoteFile(Object object);

  public void displayPropertyGroupError(IAbstractResource program);

  public boolean isDTCompat(IAbstractResource program, ILaunchConfiguration profile) throws CoreException;

  public String getCCOptions(IAbstractResource program, ILaunchConfiguration profile) throws CoreException;
}
