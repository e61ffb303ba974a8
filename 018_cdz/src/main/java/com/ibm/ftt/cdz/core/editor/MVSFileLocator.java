/*
 * Resolves a file name to a local File, using a host name set beforehand through setHostName. A
 * path starting with "/" on a known host becomes a network-share path. Other names that are not
 * local are treated as MVS resources, and their local copy is used, downloaded first if missing.
 * The superclass locator handles the remaining cases.
 */
package com.ibm.ftt.cdz.core.editor;

import com.ibm.ftt.cdz.core.MVSResourceResolver;
import com.ibm.tpf.lpex.common.RemoteFileLocator;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;

public class MVSFileLocator extends RemoteFileLocator
{
  MVSResourceResolver resolver = new MVSResourceResolver();
  private String _hostName;
  public File locateFile(String fileId)
  {
    File file = new File(fileId);
    // A name containing "%", a file that exists locally, or any name when no host is set skips the
    // MVS lookup.
    if(fileId.startsWith("/") || fileId.indexOf("%") != -1 || file.exists() || _hostName == null)
    {
       if(fileId.startsWith("/") && _hostName != null)
       {
         // This defaults to the stored name, but if that name matches a registered host's alias,
         // the host's real host name is used instead.
         String hostName = _hostName;
         IHost[] hosts = RSECorePlugin.getTheSystemRegistry().getHosts();
         for (int i0=0; i0<hosts.length; i0++)
         {
           if(hosts[i0].getAliasName().equals(_hostName))
           {
             hostName = hosts[i0].getHostName();
             break;
           }
         }
         if(!file.exists())
         fileId = "\\\\" + hostName + fileId.replace('/', '\\');
       }
       return super.locateFile(fileId);
    }
    // Use a local copy of the MVS resource, downloading it if needed
    ISystemEditableRemoteObject editable = resolver.getRemoteEditable(_hostName, fileId, false);
    if (editable != null) {
          IFile localFile = editable.getLocalResource();
          // An existing local copy is returned without downloading; if a download fails, the
          // superclass locator decides instead.
          if (localFile.exists()) return new File(localFile.getLocationURI().getPath());
              try {
                 editable.download(new NullProgressMonitor());
              }
              catch (Exception e) { e.printStackTrace(); return super.locateFile(fileId); }
          return new File(localFile.getLocationURI().getPath());
    }
    return super.locateFile(fileId);
  }
  public void setHostName(String hostName)
  {
     _hostName = hostName;
  }
}
