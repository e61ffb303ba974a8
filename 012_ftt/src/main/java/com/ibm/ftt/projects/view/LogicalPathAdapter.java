/*
 * Resolves "logical:" paths of the form project/subproject/dsname(/member) to z/OS resources
 * through the logical project model. Both methods repeat the same lookup: find the z/OS project by
 * name, take the first subproject with exactly that name, then look the data set up in the
 * subproject and, for a member segment, either inside a partitioned data set or, when the data set
 * is absent, directly in the subproject. adapt then takes the physical resource, downloads it when
 * needed and returns the local IFile, while getRemoteEditObject returns the logical element itself
 * without any download.
 */
package com.ibm.ftt.projects.view;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.ui.projects.core.util.FTTUtils;
import com.ibm.systemz.common.jface.editor.includedfile.IPathAdapter;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;

/*
 * Logical implementation: map on to IFile
 */
class LogicalPathAdapter implements IPathAdapter {
    /**
     * Paths with another device or fewer than three segments are rejected at once; inside the
     * lookup, every miss leaves file at null.
     */
    public IFile adapt(IPath path) {
        // Logical path with device logical:projectname/logicalname/dsname(/mbrname)
        if ((path != null) &&
                path.toString().startsWith("logical:")    //$NON-NLS-1$
                && (path.segmentCount() >= 3))
        {
            IFile file = null;   // pre-fill for failure mode
            // input valid; get parts of "path"
            String project = path.segment(0);
            String subproject = path.segment(1);
            String dsn = path.segment(2);
            // A fourth segment is taken as the member; any deeper segments are ignored.
            String member = (path.segmentCount() > 3) ? path.segment(3) : null;
            ILZOSProject lzosProject = FTTUtils.getMVSProject(project);
            if (lzosProject != null) {
                LZOSSubProject lzosSubProject = null;
                    // Only LZOSSubProject members are considered, the name comparison is case
                    // sensitive, and the first match ends the scan.
                    for (IAdaptable o : lzosProject.members()) {
                            if ((!(o instanceof LZOSSubProject)) || (((LZOSSubProject)o).getName() == null) || 
                                    !(((LZOSSubProject)o).getName().equals(subproject))) {
                            continue;
                        }
                        lzosSubProject = (LZOSSubProject)o;
                        break;
                    }
                    if (lzosSubProject != null) {
                        // have logical subproject; get DSN from it
                        ZOSResourceImpl zosResource = null;
                        Object o = lzosSubProject.findMember(dsn);
                        // In this case the dsn segment plays no part in the result.
                        if ((o == null) && (member != null)) {
                            // data set not found; look the member up directly in the subproject
                            o = lzosSubProject.findMember(member);
                            if (o instanceof LZOSDataSetMember) {
                                IPhysicalResource pr =
                                    ((LZOSDataSetMember)o).getPhysicalResource(); 
                                // get IFile from PhysicalResource; fail if element null
                                if (pr instanceof ZOSResourceImpl) {
                                    zosResource = (ZOSResourceImpl)pr;
                                }
                            }
                        }
                        else if ((o instanceof LZOSPartitionedDataSet) && (member != null)) {
                            // A partitioned data set with no member segment falls through every
                            // branch and yields null, since only a member can become a file.
                            o = ((LZOSPartitionedDataSet)o).findMember(member);
                            if (o instanceof LZOSDataSetMember) {
                                IPhysicalResource pr =
                                    ((LZOSDataSetMember)o).getPhysicalResource(); 
                                // get IFile from PhysicalResource; fail if element null
                                if (pr instanceof ZOSResourceImpl) {
                                    zosResource = (ZOSResourceImpl)pr;
                                }
                            }
                        }
                        else if (o instanceof LZOSSequentialDataSet) {
                            // A sequential data set ignores any member segment: for
                            // logical:/P/S/A.B/X, the first branch is skipped because A.B was
                            // found and the second because it is not partitioned, so A.B itself is
                            // opened.
                            IPhysicalResource pr =
                                ((LZOSSequentialDataSet)o).getPhysicalResource(); 
                            // get IFile from PhysicalResource; fail if element null
                            if (pr instanceof ZOSResourceImpl) {
                                zosResource = (ZOSResourceImpl)pr;
                            }
                        }
                        // Physical resources of any type other than ZOSResourceImpl leave
                        // zosResource null, so the method returns null.
                        if (zosResource != null) {
                            // get IFile and update if needed
                            IMVSResource mvsr =
                                zosResource.getMvsResource(); 
                            if (mvsr != null) {
                                try {
                                    // A NullProgressMonitor means the download and fetch run
                                    // without progress feedback or cancellation.
                                    IProgressMonitor monitor = new NullProgressMonitor();
                                    // download if necessary
                                    if (((MVSResourceImpl)mvsr).isDownloadNeeded()) {
                                        // The copy runs before getFile so that the file it returns
                                        // is backed by the downloaded contents.
                                        PBResourceUtils.copyFileToLocal((IPhysicalFile)zosResource, monitor);
                                    }
                                    file = mvsr.getFile(monitor);
                                    // Refreshing at depth zero syncs only this file with the
                                    // workspace so that the downloaded contents become visible; if
                                    // this refresh throws, the file from getFile is still returned
                                    // after logging.
                                    file.refreshLocal(IResource.DEPTH_ZERO, monitor);
                                } catch (Exception e) {
                                    // Any exception is logged rather than thrown, so callers see
                                    // only a null or unrefreshed file.
                                    LogUtil.log(IStatus.ERROR,
                                            e.getMessage(),
                                            "com.ibm.ftt.ui.views.project.navigator",
                                            e);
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
     * Uses the same parsing and lookup as adapt, but performs no download and returns the logical
     * element rather than a file: a data set, a member or null.
     */
    public Object getRemoteEditObject(IPath path) {
        // Logical path with device logical:projectname/logicalname/dsname(/mbrname)
        if ((path != null) &&
                path.toString().startsWith("logical:")    //$NON-NLS-1$
                && (path.segmentCount() >= 3))
        {
            // input valid; get parts of "path"
            String project = path.segment(0);
            String subproject = path.segment(1);
            String dsn = path.segment(2);
            String member = (path.segmentCount() > 3) ? path.segment(3) : null;
            Object o = null;
            ILZOSProject lzosProject = FTTUtils.getMVSProject(project);
            if (lzosProject != null) {
                LZOSSubProject lzosSubProject = null;
                    for (IAdaptable mem : lzosProject.members()) {
                            if ((!(mem instanceof LZOSSubProject)) || (((LZOSSubProject)mem).getName() == null) || 
                                    !(((LZOSSubProject)mem).getName().equals(subproject))) {
                            continue;
                        }
                        lzosSubProject = (LZOSSubProject)mem;
                        break;
                    }
                    if (lzosSubProject != null) {
                        // With no member segment, a partitioned data set is returned as is here,
                        // whereas adapt returns null for the same path.
                        o = lzosSubProject.findMember(dsn);
                        if ((o == null) && (member != null)) {
                            // data set not found; look the member up directly in the subproject
                            o = lzosSubProject.findMember(member);
                        }
                        else if ((o instanceof LZOSPartitionedDataSet) && (member != null)) {
                            o = ((LZOSPartitionedDataSet)o).findMember(member);
                        }
                    }
            }
            // Null when the project or subproject is not found, or when findMember misses.
            return o;
        }
        // invalid input, so cannot get the remote object
        return null;
    }
}
