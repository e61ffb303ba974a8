/*
 * Resolves "physical:" paths of the form encodedsystem/dsname(/member), as built by
 * IncludedFileEditUtils.getPath, directly against a z/OS system's data sets with no logical
 * project involved. Both methods decode the system name, find the system by it, then look the data
 * set up under the system root and, for a partitioned data set, the member inside it. adapt turns
 * a sequential data set or member into a local IFile, downloading it first when needed, while
 * getRemoteEditObject returns the found resource without downloading.
 */
package com.ibm.ftt.projects.view;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;
import com.ibm.systemz.common.jface.editor.includedfile.IPathAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;

/*
 * Physical implementation: map on to IFile
 */
class PhysicalPathAdapter implements IPathAdapter {
	/**
	 * At least two segments are required, the system and the data set; a third is the member, and
	 * any further segments are ignored.
	 */
	public IFile adapt(IPath path) {
        // Physical path with device physical:/encodedsystemname/dsname(/membername)
        if ((path != null) &&
                path.toString().startsWith("physical:")    //$NON-NLS-1$
                && (path.segmentCount() >= 2))
        {
            IFile file = null;   // pre-fill for failure mode
            String host = null;
            try {
                // Reverses the URL encoding applied when the path was built, so for example the
                // segment SYS+A becomes the system name "SYS A".
                host = URLDecoder.decode(path.segment(0), "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            String dsn = path.segment(1);
            String member = (path.segmentCount() > 2) ? path.segment(2) : null;
            IZOSSystemImage system = null;
            if (host != null) {
                // An unknown system name leaves file at null.
                system = PBResourceMvsUtils.findSystem(host);
	            if (system != null) {
	                ZOSResourceImpl zosResource = null;
	        		// Unlike the logical adapter, there is no fallback member lookup when the data
	        		// set is missing; the result is then null.
	        		Object o = system.getRoot().findMember(dsn);
	                // A sequential data set is used as is, and any member segment is ignored.
	                if (o instanceof ZOSSequentialDataSetImpl) {
	                    zosResource = (ZOSResourceImpl)o;
	                }
	                else if ((o instanceof ZOSPartitionedDataSetImpl) && (member != null)) {
	                    // A partitioned data set without a member segment matches neither branch,
	                    // so no file is produced.
	                    o = ((ZOSPartitionedDataSetImpl)o).findMember(member);
	                    if (o instanceof ZOSDataSetMemberImpl) {
			                zosResource = (ZOSResourceImpl)o;
	                    }
	                }
		                if (zosResource != null) {
		                    IMVSResource mvsr = zosResource.getMvsResource();
		                    if (mvsr != null) {
	                            // get IFile and update if needed
	                            try  {
	                                // As in the logical adapter, the download precedes getFile and
	                                // the depth-zero refresh makes the new local contents visible
	                                // to the workspace; an exception is logged, and whatever file
	                                // was already obtained is returned.
	                                IProgressMonitor monitor = new NullProgressMonitor();
	                                // download if necessary
	                                if (((MVSResourceImpl)mvsr).isDownloadNeeded()) {
	                                    PBResourceUtils.copyFileToLocal((IPhysicalFile)zosResource, monitor);
	                                }
	                                file = mvsr.getFile(monitor);
	                                file.refreshLocal(IResource.DEPTH_ZERO, monitor);
	                            } catch (Exception e) {
		                            LogUtil.log(
		                            		IStatus.ERROR,
		        	                        e.getMessage(),
		        	                    	"com.ibm.ftt.ui.views.project.navigator", e);
                                }
		                	}
			            }
					}
            }
            return file;
        }
        // invalid input, so cannot get the IFile
        return null;
    }
	/**
	 * Performs the same lookup as adapt but without downloading, and returns the data set, the
	 * member or null.
	 */
	public Object getRemoteEditObject(IPath path) {
        // Physical path with device physical:/encodedsystemname/dsname(/membername)
        if ((path != null) &&
                path.toString().startsWith("physical:")    //$NON-NLS-1$
                && (path.segmentCount() >= 2))
        {
            Object o = null;
            String host = null;
            try {
                host = URLDecoder.decode(path.segment(0), "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            String dsn = path.segment(1);
            String member = (path.segmentCount() > 2) ? path.segment(2) : null;
            IZOSSystemImage system = null;
            if (host != null) {
                system = PBResourceMvsUtils.findSystem(host);
            	if (system!=null) {
	                o = system.getRoot().findMember(dsn);
                    // With no member segment, a partitioned data set is returned as is rather than
                    // null, unlike adapt.
                    if ((o instanceof ZOSPartitionedDataSetImpl) && (member != null)) {
                        o = ((ZOSPartitionedDataSetImpl)o).findMember(member);
                    }
                	return o;
				}
            }
            // Reached when the system name could not be decoded or no system has that name.
            return null;
        }
        // invalid input, so cannot get the remote object
        return null;
    }
}
