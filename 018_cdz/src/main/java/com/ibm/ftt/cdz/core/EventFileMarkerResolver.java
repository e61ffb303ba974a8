/*
 * Opens the remote file behind an error-list marker for z/OS builds and finds its IFile, replacing
 * the default resolver's lookup. openFileForMarker takes the source file from the last entry of
 * "actionFileName" and uses its slash count to treat it as a physical "DS/MEM" path or a logical
 * "PROJ/SUB/DS/MEM" path. It rewrites the quoted DSN(MEMBER) text in "sourceFileName" into a slash
 * path, then resolve opens that error resource at the marker's line and columns.
 * getIFileFromMarkerAttributes looks the error file up by data set and member on the "hostName"
 * system. Both change the caller's attribute map in place.
 */
package com.ibm.ftt.cdz.core;

import com.ibm.cdz.common.TraceUtil;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.tpf.connectionmgr.errorlist.RemoteMarkerDefaultResovler;

import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.services.files.RemoteFileException;

public class EventFileMarkerResolver extends RemoteMarkerDefaultResovler {
	
	/**
	 * The converted name is written back into the map before resolve runs, because resolve reads
	 * "sourceFileName" from the map rather than taking it as a parameter. When "sourceFileName" is
	 * absent, nothing is opened at all.
	 */
	@Override
	public void openFileForMarker(Map markerAttributes) {

		String sourceFileName = getSourceFileName(markerAttributes);
		boolean isPhysical = isPhysicalResource(sourceFileName);
		
		String errorFileName = (String)markerAttributes.get("sourceFileName");
		if (errorFileName != null) {
			
			errorFileName = convertToPathRepresentation(sourceFileName, errorFileName, isPhysical);
			if (errorFileName != null)
			{
				markerAttributes.put("sourceFileName", errorFileName);
				resolve(sourceFileName, markerAttributes, isPhysical);
			}
			else
			{
			    //trim trailing spaces before falling back to the default handling
				errorFileName = (String)markerAttributes.get("sourceFileName");
				markerAttributes.put("sourceFileName", errorFileName.trim());
				super.openFileForMarker(markerAttributes);
			}
			
		}
	}
	
	/**
	 * Three or more slash-separated pieces mean a logical name: "PROJ/SUB/DS/MEM" splits into four
	 * and gives false, while "DS/MEM" splits into two and gives true. A null name, or the empty
	 * string from getSourceFileName, also counts as physical.
	 */
	private static boolean isPhysicalResource(String sourceFileName) {
		
		if (sourceFileName != null) {
			
			String[] split = sourceFileName.split("/");
			if (split != null && split.length > 2) {
				return false;
			}
			
		}
		return true;
	}
	
	/**
	 * Keeps only the text after the last comma, so "A,B,PROJ/SUB/DS/MEM" yields "PROJ/SUB/DS/MEM".
	 * A missing attribute yields the empty string, not null.
	 */
	private static String getSourceFileName(Map markerAttributes) {
		
		String sourceFileNameList = (String)markerAttributes.get("actionFileName");
		
		String result = "";
		
		if (sourceFileNameList != null) {
			
			String[] split = sourceFileNameList.split(",");
			result =  split[split.length - 1];
			
		}
		
		return result;
	}
	
	public void resolve(String sourceFileName, Map markerAttributes, boolean isPhysical) {
		
		// Requires Integer values for "lineNumber", "charStart" and "charEnd", which are unboxed
		// here before any lookup.
		int lineNumber = ((Integer) markerAttributes.get("lineNumber")).intValue();
		int charStart = ((Integer) markerAttributes.get("charStart")).intValue();
		int charEnd = ((Integer) markerAttributes.get("charEnd")).intValue();
		String systemName = (String) markerAttributes.get("hostName");

		//get the source resource
		int sourceIndx = sourceFileName.lastIndexOf("/");
		if (sourceIndx > -1)
		{
			// The last two slash segments become data set and member. "P/S/HLQ.SRC/MAIN" gives
			// "HLQ.SRC" and "MAIN"; for "HLQ.SRC/MAIN" the search finds no slash, so the data set
			// starts at index 0. A name with no slash opens nothing.
			int startIndx = sourceFileName.substring(0, sourceIndx).lastIndexOf("/");
			if (startIndx <= -1)
			{
				startIndx = -1;
			}
			String sourceDatasetName = sourceFileName.substring(startIndx+1, sourceIndx);
			String sourceMemberName = sourceFileName.substring(sourceIndx+1);

			String errorFileName = (String)markerAttributes.get("sourceFileName");
			
			//use id's to find the resource as the name may not correspond to the mvs resource name
			IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
			identifier.setDataSetName(sourceDatasetName);
			identifier.setMemberName(sourceMemberName);
			identifier.setSystem(systemName);
			IPhysicalResourceFinder finder =  ResourcesCorePlugin.getPhysicalResourceFinder("zos");
			IPhysicalResource sourceResource = finder.findPhysicalResource(identifier);
			if (sourceResource instanceof ZOSResourceImpl)
			{
				ZOSResourceImpl res = (ZOSResourceImpl) sourceResource;
				// Only data set members and sequential data sets continue; any other resource kind
				// opens nothing.
				if (res instanceof ZOSDataSetMemberImpl || res instanceof IZOSSequentialDataSet)
				{
					IMVSResource rsc = res.getMvsResource();
					IMVSResource owner = rsc.getLockOwner();
					if (owner != null && !owner.equals(rsc))
					{
						//someone else owns this (maybe the resource has been copied over it)
						//we don't really want to edit it since the line number won't match (in a useful way)so just select/focus 
						//the editor that has the resource
						PBResourceMvsUtils.focusEditor(owner.getLocalResource());
					}
					else
					{
				
						Object errorResource = null;
						// For a logical name, first try the project's logical resource with the
						// source member's extension. Then drop the first two segments, so
						// "PROJ/SUB/DS/MEM" becomes "DS/MEM" for the physical fallback below.
						if (isPhysical == false)
						{
							errorResource = getLogicalResource(errorFileName, rsc.getExtension());
							
							/* Remove the project name and subproject name from errorFileName
							 * to make it relative to the subproject. */
							int index = errorFileName.indexOf('/');
							if (index != -1)
								errorFileName = errorFileName.substring(index + 1);
							
							index = errorFileName.indexOf('/');
							if (index != -1)
								errorFileName = errorFileName.substring(index + 1);
						}
						// Splits at the first slash, so "HLQ.H/DEFS" looks up member DEFS of HLQ.H
						// on the same host as the source.
						if (errorResource == null)
						{
							//regular load
							int errorFileIndex = errorFileName.indexOf("/");
							if (errorFileIndex > -1)
							{
								String errorDataSetName = errorFileName.substring(0, errorFileIndex);
								String errorMemberName = errorFileName.substring(errorFileIndex+1);

								IZOSResourceIdentifier identifier1 = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
								identifier1.setDataSetName(errorDataSetName);
								identifier1.setMemberName(errorMemberName);
								identifier1.setSystem(systemName);
								errorResource = finder.findPhysicalResource(identifier1);
							}
						}

						// Used only to build the trace message when no resource is found.
						IPath path = new Path(errorFileName);
						
						//go to error line, col start and end
						try
						{
							// Any exception from opening the editor is caught and discarded, so a
							// failed jump shows no error.
							if (errorResource != null){
								EditorOpener.getInstance().gotoLine(errorResource, lineNumber, charStart, charEnd);
							} else {
									//only trace the missing resource
									TraceUtil.getInstance().write(EventFileMarkerResolver.class.getName(), 
											"ZOSRemoteMarkerResolver.openFileForMarker#: Unable to find the resource representing the error file name with path: " + path);
							}
						}
						catch (Exception e){}
					}
				}
			}
		}
	}

	/**
	 * Only four-segment names are handled. The first segment must equal a registered z/OS
	 * project's name and the second names its subproject. The whole name plus the extension is
	 * then looked up, so "PROJ/SUB/DS/MEM" with "cpp" searches "PROJ/SUB/DS/MEM.cpp". The result
	 * is null when nothing matches.
	 */
	private ILogicalResource getLogicalResource(String errorFileName, String extension) {

		String[]  parts = errorFileName.split("/");
		
		if(parts != null && parts.length == 4){
			String projectName = parts[0];
			Object[] projects = LogicalProjectRegistryFactory.getSingleton().getProjects();
			for(int i=0;i<projects.length;i++){
				if(projects[i] instanceof ILZOSProject){
					ILZOSProject project = (ILZOSProject) projects[i];
					if(project.getName().equals(projectName)){
						ILZOSSubProject subproject = (ILZOSSubProject)project.findMember(parts[1]);
						if(subproject != null){
							return (ILogicalResource) subproject.findMember(new Path(errorFileName +"." + extension));
						}
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * A physical name becomes "DS/MEM". A null result, which happens when there is no
	 * parenthesised member, sends openFileForMarker to the superclass.
	 */
	private String convertToPathRepresentation(String sourceFileName, String errorFileName, boolean isPhysical) {
		
		if (isPhysical) {
			MVSResourceInfo info = getMVSResourceInfo(errorFileName);
			if (info != null)
			{
				return info.getDatasetName() + "/" + info.getMemberName();
			}
			return null;
		}
		
		return convertToLogicalPathRepresentation(sourceFileName, errorFileName);		
	}
	
	/**
	 * Trims the name and removes one leading and one trailing quote, then splits at the first
	 * parenthesis: "'HLQ.SRC(MAIN)'  " gives data set "HLQ.SRC" and member "MAIN". A name without
	 * "(", such as a sequential data set, returns null.
	 */
	private MVSResourceInfo getMVSResourceInfo(String errorFileName) {
		
		errorFileName = errorFileName.trim(); //the error file name may have trailing spaces
		int trimStartIndx = (errorFileName.startsWith("'") ? 1 : 0);
		int trimEndIndx = (errorFileName.endsWith("'") ? 1 : 0);
		errorFileName = errorFileName.substring(trimStartIndx, errorFileName.length() - trimEndIndx);
		
		int startBracketIndex = errorFileName.indexOf('(');
		if (startBracketIndex != -1) {
			
			String dsName = errorFileName.substring(0, startBracketIndex);
			String memName = errorFileName.substring(startBracketIndex + 1, errorFileName.indexOf(')'));
			
			return new MVSResourceInfo(dsName, memName);
		}
		
		return null;
	}
	
	/**
	 * Prefixes the project and subproject taken from the source name. Source "PROJ/SUB/DS/MEM"
	 * with error "'HLQ.H(DEFS)'" gives "PROJ/SUB/HLQ.H/DEFS", and a missing part adds no prefix.
	 */
	private String convertToLogicalPathRepresentation(String sourceFileName, String errorFileName) {
		
		/* Use the provided sourceFileName to get the project and subproject names. */
		String[] result = getProjSubProjName(sourceFileName);
		MVSResourceInfo info = getMVSResourceInfo(errorFileName);
		
		if (info != null) {
			if (result != null) {
				String projName = (result[0] != null ? result[0] + '/' : "");
				String subProjName = (result[1] != null ? result[1] + '/' : "");
				
				return projName + subProjName + info.getDatasetName() + '/' + info.getMemberName();
			}
			else
				return info.getDatasetName() + '/' + info.getMemberName();
		}
		
		return null;
	}
	
	/*
	 * Parse the project and subproject names from the given string, assuming either both are
	 * present or neither is.
	 */	
	private String[] getProjSubProjName(String sourceFileName) {
		
		// "A/B/C" gives {"A","B"}, and "A/B" sets only the project. With no slash, index stays -1,
		// so substring(0) keeps the whole name and only the subproject search runs.
		String[] result = new String[2];
		
		int index = sourceFileName.indexOf('/');
		if (index != -1) {
			result[0] = sourceFileName.substring(0, index);
		}
		String compareString = sourceFileName.substring(index + 1);
		if (compareString != null)
		{
			index = compareString.indexOf('/');
			if (index != -1) {
				result[1] = compareString.substring(0, index);
			}
		}
		return result;
	}
	
	/**
	 * The lookup uses the error file's data set and member, not the job's source file. A found
	 * resource is cast to a member to get its local IFile. Remote-file and interrupt exceptions
	 * are discarded and control falls to the superclass.
	 */
	@Override
	public IFile getIFileFromMarkerAttributes(Map markerAttributes) {
		
		String errorFileName = (String) markerAttributes.get("sourceFileName");
		if (errorFileName != null)
		{
			/*
			Search the resource based on the given error file name, not on the source file for which the job was run.
			*/
			
			String systemName = (String)markerAttributes.get("hostName");
			MVSResourceInfo info = getMVSResourceInfo(errorFileName);
			if (info != null)
			{
							
				IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
				identifier.setDataSetName(info.getDatasetName());
				identifier.setMemberName(info.getMemberName());				
				identifier.setSystem(systemName);
				IPhysicalResourceFinder finder =  ResourcesCorePlugin.getPhysicalResourceFinder("zos");
				IPhysicalResource sourceResource = finder.findPhysicalResource(identifier);
				if (sourceResource != null)
				{
					try
					{
						return ((ZOSDataSetMemberImpl)sourceResource).getMvsResource().getFile(null);
					} catch (RemoteFileException e){
					} catch (InterruptedException e) {}
				}
			}
			else {
				
				/* Trim spaces before using the logical resource. */
				errorFileName = errorFileName.trim();
				// Without a parenthesised member, the trimmed name is stored so the superclass
				// lookup sees no trailing spaces.
				markerAttributes.put("sourceFileName", errorFileName);
			}
		}
		return super.getIFileFromMarkerAttributes(markerAttributes);
	}
	
	/**
	 * Holds the data set and member name that getMVSResourceInfo parses. It has no setters.
	 */
	private static class MVSResourceInfo {
		
		private String dsName;
		private String memberName;
		
		public MVSResourceInfo(String dsName, String memberName) {
			
			this.dsName = dsName;
			this.memberName = memberName;
		}
		
		public String getDatasetName() {
			
			return dsName;
		}
		
		public String getMemberName() {
			
			return memberName;
		}
	}
}
