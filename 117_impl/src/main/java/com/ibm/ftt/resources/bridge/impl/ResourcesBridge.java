/*
 * Connects this resources layer to the RSE framework. loadCatalog adds the high-level qualifier
 * taken from a filter string to the file system of a z/OS image. The two fireEvent overloads pass
 * resource-layer change events on to the RSE system registry. Each call stands alone, with no
 * state shared between calls.
 */
package com.ibm.ftt.resources.bridge.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.bridge.IResourcesBridge;
import com.ibm.ftt.resources.core.impl.events.PBSystemModelChangeEvent;
import com.ibm.ftt.resources.core.events.PBSystemRemoteChangeEvent;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemModelChangeEvent;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.events.SystemModelChangeEvent;
import org.eclipse.rse.services.files.RemoteFileException;

public class ResourcesBridge implements IResourcesBridge {
  public static final String COPY_RIGHT = 
    "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

  /**
   * Call appropriate API depending on resource type
   * 
   */
  public void loadCatalog(IOSImage system, String filterString, IProgressMonitor monitor) {
    // Only z/OS images load anything; USS systems and other image types return without doing work.
    if (system instanceof IZOSSystemImage) {
      String hlqName = "";  //$NON-NLS-1$
      // The qualifier is the text before the first dot, so "ABC.DEF.*" gives "ABC"; with no dot
      // the empty default is passed on, and a null filter string throws NullPointerException.
      int pos = filterString.indexOf(".");  //$NON-NLS-1$
      if ( pos > -1) {
        hlqName = filterString.substring(0,pos);
      }
      // The cast requires the z/OS image's implementation object to be an MVSFileSubSystem, or a
      // ClassCastException is thrown.
      MVSFileSubSystem subSystem = (MVSFileSubSystem)system.getSystemImplementation();
      MVSFileSystem fileSystem = subSystem.getFileSystem();
      try {
        fileSystem.addHLQ(monitor, hlqName);
      } catch (InterruptedException ie) {
        LogUtil.log(IStatus.ERROR, 
          "ResourcesBridge::loadCatalog - Caught InterruptedException adding HLQ: " + ie.toString(),
          "com.ibm.ftt.resources.bridge.impl",
          ie);
      } catch (RemoteFileException rfe) {
        LogUtil.log(IStatus.ERROR, 
          "ResourcesBridge::loadCatalog - Caught RemoteFileException adding HLQ: " + rfe.toString(),
          "com.ibm.ftt.resources.bridge.impl",
          rfe);
      }
    } else if (system instanceof IUSSSystem) {
    	// Nothing to load for USS systems
    }
  }

  /**
   * @see com.ibm.ftt.resources.bridge.IResourcesBridge#fireEvent(com.ibm.ftt.resources.core.impl.events.PBSystemRemoteChangeEvent)
   */
  public void fireEvent(PBSystemRemoteChangeEvent event) {
    // The registry is looked up on every call rather than cached.
    ISystemRegistry systemRegistry = RSECorePlugin.getDefault().getSystemRegistry();
    // The event's single old name is wrapped in a one-element array; the fourth and sixth
    // arguments are passed as null.
    systemRegistry.fireRemoteResourceChangeEvent(event.getEventType(),
                                                 event.getResource(),
                                                 event.getResourceParent(),
                                                 null,
                                                 new String[] {event.getOldName()},
                                                 null);
  }

  /**
   * @see com.ibm.ftt.resources.bridge.IResourcesBridge#fireEvent(com.ibm.ftt.resources.core.impl.events.PBSystemModelChangeEvent)
   */
  public void fireEvent(PBSystemModelChangeEvent event) {
    // The resource-layer event is rebuilt as an RSE event with its event type, resource type and
    // resource, then fired through the registry.
    ISystemModelChangeEvent rseEvent = new SystemModelChangeEvent(event.getEventType(),event.getResourceType(),event.getResource());
    ISystemRegistry systemRegistry = RSECorePlugin.getDefault().getSystemRegistry();
    systemRegistry.fireEvent(rseEvent);
  }

}
