/*
 * Wraps a z/OS physical resource in an MVSFileResource bound to the file subsystem of the
 * resource's system. It marks the wrapper as a file or a directory, and records the resource's
 * container as the search parent. createConnector builds a new wrapper on every call, and no state
 * is kept between calls.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search;

import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.rse.mvs.client.ui.search.ILogicalToPhysicalConnectorFactory;

import org.eclipse.rse.core.subsystems.ISubSystem;

public class MvsToPhysicalConnectorFactory implements ILogicalToPhysicalConnectorFactory {

	public static final String COPY_RIGHT = "  "+"Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public Object createConnector(ZOSResource zRes) {
		
		// When the resource sits in a generation data group, the group's own parent becomes the
		// search parent instead. Only one such level is skipped.
		IContainer container = zRes.getParent();
		if (container instanceof ZOSGenerationDataGroup) {

		    container = ((ZOSGenerationDataGroup)container).getParent();
		}
		
		
		MVSFileResource remoteFile;
		IOSImage system = PBResourceMvsUtils.getSystem(zRes);
        ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem(system);
        remoteFile = new MVSFileResource(subSystem);
        remoteFile.setZOSResource(zRes, true);
        remoteFile.setName(zRes.getName());
        
        // Members and sequential data sets are marked as files, and partitioned data sets as
        // directories. Any other kind gets neither flag set here.
        if (zRes instanceof ZOSDataSetMember || zRes instanceof ZOSSequentialDataSet){
            remoteFile.setFile(true);
        }
        else if (zRes instanceof ZOSPartitionedDataSet){
            remoteFile.setDirectory(true);
        }
        remoteFile.setSearchParent(container);
        return remoteFile;
	    
	}

}
