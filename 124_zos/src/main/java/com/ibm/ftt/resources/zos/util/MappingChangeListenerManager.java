/*
 * Tracks which workspace files are being listened to for mapping changes, keeping one listener
 * object per file in a map held by a single lazily created instance. A file is registered only
 * when its PBSystemIFileProperties yield an IMVSResource; files already in the map or not backed
 * by such a resource are left untouched. The default listener records the file and the resource's
 * extension, and removal hands back whatever listener was stored. The nested listener's adapter
 * methods report no supported type and no target, and ignore any target set on them.
 */
package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.resources.core.physical.util.IResourceNotifier;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;

public class MappingChangeListenerManager
{
  public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005" + //$NON-NLS-1$
		" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";  //$NON-NLS-1$

  /**
   * Created on the first getInstance call and returned by every later call.
   */
  private static MappingChangeListenerManager fInstance = null;
  /**
   * Keys are IFile objects and values the MappingChangeListener stored for each; a file has at
   * most one entry.
   */
  private Map fListenerMap = new HashMap();

  // --------------------------------------------------------------------------
  // MappingChangeListener
  // --------------------------------------------------------------------------
  private class MappingChangeListener
  {
    private IFile fFile;
    private String fExtension;

    public MappingChangeListener(IFile file,String extension)
    {
      fFile = file;
      // A null extension is stored as the empty string, so fExtension itself is never null.
      if (extension == null)
      {
        extension = "";  //$NON-NLS-1$
      }
      fExtension = extension;
    }

    public boolean isAdapterForType(Object type)
    {
      return false;
    }
    public IResourceNotifier getTarget()
    {
      return null;
    }
    public void setTarget(IResourceNotifier newTarget)
    {
      return;
    }
  }

  // --------------------------------------------------------------------------
  // Singleton
  // --------------------------------------------------------------------------
  private MappingChangeListenerManager()
  {
    super();
  }

  public static MappingChangeListenerManager getInstance()
  {
    if (fInstance == null)
    {
      fInstance = new MappingChangeListenerManager();
    }
    return fInstance;
  } //getInstance()
  
  // --------------------------------------------------------------------------
  // Add listener
  // --------------------------------------------------------------------------
  public void addListener(IFile file)
  {
	  // Passing null makes the two-argument overload build the default listener.
	  addListener(file,null);
  }
  public void addListener(IFile file,MappingChangeListener listener)
  {
    // Check if we are already listening to this file
    if (fListenerMap.get(file) != null)
    {
      return;
    }
    IMVSResource mvsRes = getMVSResource(file);
    // If the resource does not represent an MVS resource, ignore it
    if (mvsRes != null)
    {
      // A caller-supplied listener is stored as is; only when none is given is one built from the
      // resource's extension.
      if (listener == null)
      {
        listener = new MappingChangeListener(file,mvsRes.getExtension());
      }
      fListenerMap.put(file,listener);
    } 
  }

  // --------------------------------------------------------------------------
  // Remove listener
  // --------------------------------------------------------------------------
  public MappingChangeListener removeListener(IFile file)
  {
    // Returns null when the file was never registered, for instance because it had no
    // IMVSResource.
    MappingChangeListener listener = (MappingChangeListener)fListenerMap.remove(file);
    if (listener != null)
    {
      getMVSResource(file);
    }
    return listener;
  }
  
  // --------------------------------------------------------------------------
  // Used to retrieve the IMVSResource property from the IFile
  // --------------------------------------------------------------------------
  private IMVSResource getMVSResource(IFile file)
  {
    // Reads the MVS resource through the file's properties and yields null for anything that is
    // not an IMVSResource, including null.
    PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
    Object obj = properties.getMVSResource();
    return (obj instanceof IMVSResource) ? (IMVSResource)obj : null;
  } 
}
