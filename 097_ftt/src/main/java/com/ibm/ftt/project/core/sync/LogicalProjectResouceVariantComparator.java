package com.ibm.ftt.project.core.sync;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.team.core.variants.IResourceVariant;
import org.eclipse.team.core.variants.IResourceVariantComparator;

/**
 * Three-way comparator using recorded timestamps and, for base against remote, line content.
 */
public class LogicalProjectResouceVariantComparator implements IResourceVariantComparator {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-L44, (C) Copyright Acme Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; 

  public boolean compare(IResource local, IResourceVariant remote) {

    if (remote instanceof LogicalProjectRemoteResourceVariant) {

      LogicalProjectRemoteResourceVariant remoteVariant = (LogicalProjectRemoteResourceVariant)remote;

      // Two containers with the same name count as in sync without comparing stamps.
      if(local instanceof IContainer && remoteVariant.isContainer()){
        //Entering a container
        if(remoteVariant.getName().equals(local.getName())){
          return true;
        }     
      }

    //compare time stamps
    //check that these were recorded before too
    if ((SyncUtils.getRemoteModificationStamp(local) == remoteVariant.getModificationStamp()) &&
      (SyncUtils.getLocalModificationStamp(local) == local.getModificationStamp()))
      return true;  
    else
      return false;
    } else if (remote instanceof LogicalProjectBaseResourceVariant) {
    //compare the local time stamps only
      LogicalProjectBaseResourceVariant baseVariant = (LogicalProjectBaseResourceVariant)remote;
      // A base variant only checks that the local resource is unchanged since the last recorded
      // stamp.
      if ((SyncUtils.getLocalModificationStamp(local) == local.getModificationStamp()))
        return true;  
      else
        return false;      
    } else {
      // Any other variant type is treated as out of sync.
      return false;
    }
  }
  public boolean compare(IResourceVariant baseVariant, IResourceVariant remoteVariant) {

    try {
      //We make the following assumption : 
      //Both baseVariant and remoteVariant are both directory or both file data set
      //if one object is container and the other is not, they have to have different names
      if (baseVariant.isContainer() && remoteVariant.isContainer()) {
        if(baseVariant.getName().equals(remoteVariant.getName())){
          return true;
        }     
      }

      //if the remote modification stamp that we stored is equal, that means that the remote resource has not "changed"
      LogicalProjectBaseResourceVariant lbaseVariant =  (LogicalProjectBaseResourceVariant) baseVariant;
      LogicalProjectRemoteResourceVariant rbaseVariant =  (LogicalProjectRemoteResourceVariant) remoteVariant;      
      long baseVariantStamp = lbaseVariant.getRemoteModificationStamp();
      // A stamp of -1 means nothing was recorded, which is treated as in sync.
      if (baseVariantStamp == -1) {
        return true;
      }
      long remoteStamp = rbaseVariant.getModificationStamp();
      if (baseVariantStamp != remoteStamp) 
        return false;

      InputStream inB = baseVariant.getStorage(null).getContents();
      InputStream inR = remoteVariant.getStorage(null).getContents();
      InputStreamReader inrB = new InputStreamReader(inB);
      InputStreamReader inrR = new InputStreamReader(inR);
      BufferedReader brB = new BufferedReader(inrB);
      BufferedReader brR = new BufferedReader(inrR);
      String lineB = ""; //$NON-NLS-1$
      String lineR = ""; //$NON-NLS-1$

      //compare line by line, ignoring case and surrounding blanks, until either side ends
      while (((lineB = brB.readLine()) != null) &
        ((lineR = brR.readLine()) != null)) {
        lineB = lineB.trim();
        lineR = lineR.trim();
        if (lineB.equalsIgnoreCase(lineR))
          ;
        else {
          // Streams are closed on this path only; an exception during reading skips all the
          // closes.
          brB.close();
          brR.close();
          inrB.close();
          inrR.close();
          inB.close();
          inR.close();
          return false;
        }
      }

      brB.close();
      brR.close();
      inrB.close();
      inrR.close();
      inB.close();
      inR.close();
      if (lineB != null || lineR != null)
        return false;

    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }
  public boolean isThreeWay() {
    return true;
  }
}
