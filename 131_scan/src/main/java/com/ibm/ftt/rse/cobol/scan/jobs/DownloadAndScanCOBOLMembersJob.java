/*
 * Downloads members into local IFiles by dispatching on each member's runtime type. Wrapper types
 * are unwrapped until an IMVSResource is reached, and that resource does the actual transfer.
 * Every member costs one progress tick. A null is still added to _files for any member of an
 * unrecognised type or whose download fails, so _files stays index-aligned with _members.
 * downloadMissing appends to both lists, which keeps them aligned for the analyzer's second scan.
 */
package com.ibm.ftt.rse.cobol.scan.jobs;

import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.cobol.scan.CobolScanResources;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.services.files.RemoteFileException;

public class DownloadAndScanCOBOLMembersJob extends AbstractDownloadAndScanJob {

	public DownloadAndScanCOBOLMembersJob(IHost host, List members) {
		super(host, members);
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.rse.cobol.scan.jobs.AbstractDownloadAndScanJob#doDownload(org.eclipse.core.runtime.IProgressMonitor)
	 */
	protected boolean doDownload(IProgressMonitor monitor) {
		for(int i = 0;i<_members.size();i++)
		{
			Object memberObj = _members.get(i);
			// If memberObj matches none of the four types, file stays null and that null is still
			// added below.
			IFile file = null;
			if(memberObj instanceof ZOSResourceImpl){
				file = internalDownload((ZOSResourceImpl) memberObj, monitor);
			} else if(memberObj instanceof IMVSResource){
				file = internalDownload((IMVSResource) memberObj, monitor);
			} else if(memberObj instanceof MVSFileResource){
				file = internalDownload((MVSFileResource) memberObj, monitor);
			} else if(memberObj instanceof LZOSDataSetMember){
				file = internalDownload((LZOSDataSetMember) memberObj, monitor);
			}			
			_files.add(file);
		}
		// This returns true for any non-empty member list, because null entries count. An empty
		// list gives false, and the scan is skipped.
		return (!_files.isEmpty());
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.rse.cobol.scan.jobs.AbstractDownloadAndScanJob#downloadMissing(java.util.List, org.eclipse.core.runtime.IProgressMonitor)
	 */
	protected List<IFile> downloadMissing(List missing, IProgressMonitor monitor) {
		List<IFile> missingFiles = new ArrayList<IFile>(missing.size());
		for(int i = 0;i<missing.size();i++)
		{
			Object memberObj = missing.get(i);
			// Appending the member here and its file below gives both the same index in _members
			// and _files.
			_members.add(memberObj);
			IFile file = null;
			if(memberObj instanceof ZOSResourceImpl){
				file = internalDownload((ZOSResourceImpl) memberObj, monitor);
			} else if(memberObj instanceof IMVSResource){
				file = internalDownload((IMVSResource) memberObj, monitor);
			} else if(memberObj instanceof MVSFileResource){
				file = internalDownload((MVSFileResource) memberObj, monitor);
			} else if(memberObj instanceof LZOSDataSetMember){
				file = internalDownload((LZOSDataSetMember) memberObj, monitor);
			}			
			missingFiles.add(file);
			_files.add(file);
		}	
		
		return missingFiles;
	}
	
	protected IFile internalDownload(LZOSDataSetMember resource, IProgressMonitor monitor) 
	{
		IFile file = null;
		IPhysicalFile physicalResource = (IPhysicalFile)resource.getPhysicalResource();
		// Only a physical resource that is a ZOSResourceImpl is downloaded; any other kind yields
		// null.
		if(physicalResource instanceof ZOSResourceImpl){
			file = internalDownload((ZOSResourceImpl)physicalResource, monitor);
		}
		return file;
	}

	protected IFile internalDownload(IMVSResource resource, IProgressMonitor monitor) {
		int ticks = determineMemberTicks(resource);
		// Each download consumes determineMemberTicks ticks of the parent monitor, which is 1 per
		// member here.
		IProgressMonitor downMonitor = new SubProgressMonitor(monitor, ticks); // one member resource at a time
		downMonitor.setTaskName(NLS.bind(CobolScanResources.Downloading, resource.getName()));
		IFile file = null;
		IMVSFileMapping mapping = resource.getMVSFileMapping();
		boolean binaryBrowse = false;
		// For undefined-record data sets, a clone of the mapping is switched to TEXT and
		// binaryBrowse is set, so the resource's own mapping object is left unchanged.
		if(resource.isUndefinedRecord()) {
			mapping = (MVSFileMappingImpl) ((MVSFileMappingImpl) mapping).clone();
			mapping.setTransferMode(IMVSFileMapping.TransferMode.TEXT);
			binaryBrowse = true;
		}
		IMVSResource owner = resource.getLockOwner();
		// When a different resource holds the lock, its existing local copy is returned instead of
		// downloading again.
		if (owner != null && !owner.equals(resource))
		{
			file = owner.getLocalResource();
		}
		else
		{
			try {
				file = resource.getFile(null, null, true, false, binaryBrowse, mapping);
			} catch (RemoteFileException e) {
				// Download failures are only printed; file stays null and the caller still records
				// it.
				e.printStackTrace();
			} catch (InterruptedException e) {e.printStackTrace();}
		}
		downMonitor.done();

		return(file);
	}

	protected IFile internalDownload(MVSFileResource resource, IProgressMonitor monitor) {
		IFile file = null;
		com.ibm.ftt.resources.zos.zosphysical.ZOSResource zosResource = resource.getZOSResource();
		if ((Object) zosResource instanceof ZOSResourceImpl){
			file = internalDownload((ZOSResourceImpl)(Object)zosResource, monitor);
		}		
		return file;
	}

	protected IFile internalDownload(ZOSResourceImpl memberObj, IProgressMonitor monitor) {
		IMVSResource resource = memberObj.getMvsResource();
		IFile result = internalDownload(resource, monitor); 

		// Records memberObj as the remote edit object of the downloaded file, linking the local
		// copy back to its remote source.
		if(result != null) {
			// Make sure the downloaded resource has remote source attached to it
			PBSystemIFileProperties properties = new PBSystemIFileProperties(result);
			properties.setRemoteEditObject(memberObj);
		}

		return result;
	}
	
	protected int determineMemberTicks(Object memberObj)
	{
		// A flat cost of one tick per member makes the download total equal the member count.
		return 1;
	}
}
