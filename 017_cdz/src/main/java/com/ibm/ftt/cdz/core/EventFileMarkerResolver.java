/*
 * Opens the z/OS source file named in a compiler error marker at the reported line and column.
 * openFileForMarker reads the built source path and the error file name from the marker attributes
 * and classifies the source as a physical data set path or a logical project path by counting
 * slashes. It then rewrites the error name from DS(MEM) into slash form and passes everything to
 * resolve. resolve finds the source resource, gives way to an existing edit lock, locates the
 * error resource (logically first for logical sources) and positions the editor.
 * getIFileFromMarkerAttributes uses the same DS(MEM) parsing to find a local file and otherwise
 * defers to the inherited handling.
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
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.tpf.connectionmgr.errorlist.RemoteMarkerDefaultResovler;

import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.services.files.RemoteFileException;

public class EventFileMarkerResolver extends RemoteMarkerDefaultResovler {
	
	public EventFileMarkerResolver() {
		super();
	}
	
	/**
	 * Takes the built source path from actionFileName and the compiler's error file from
	 * sourceFileName, and passes the rewritten error path to resolve. When the error name has no
	 * member in parentheses, the trimmed name goes to the default resolver instead; a marker
	 * without sourceFileName is ignored.
	 */
	@Override
	public void openFileForMarker(Map markerAttributes){
		//check if the resource is physical or logical.
		String sourceFileName = getSourceFileName(markerAttributes);
		boolean isPhysicalResource = isPhysicalResource(sourceFileName);
		String errorFileName = (String) markerAttributes.get("sourceFileName");
		
		if (errorFileName != null) {
			
			//convert error path '<data_set>(<member>)' to '<data_set>/<member>'
			errorFileName = convertToPathRepresentation(sourceFileName, errorFileName, isPhysicalResource);
			
			if(errorFileName != null) {
				Map parts = markerAttributes;
			    // parts is the same map object, so the caller's marker attributes are rewritten as
			    // well.
			    parts.put("sourceFileName", errorFileName);
				resolve(sourceFileName, parts, isPhysicalResource);
			} else {
				errorFileName = (String) markerAttributes.get("sourceFileName");
				markerAttributes.put("sourceFileName", errorFileName.trim());
				super.openFileForMarker(markerAttributes);
			}
		}
	}

 	
    /**
     * A path with more than two slash-separated parts, such as PROJ/SUB/USER.SRC/MEM, is taken as
     * a logical project path; USER.SRC/MEM, an empty string or null count as physical.
     */
    private static boolean isPhysicalResource(String sourceFileName){
        if(sourceFileName != null){
        	String[] split = sourceFileName.split("/");
        	if((split != null) && (split.length > 2)){
        		return false;
        	}
        }
        return true;
    }
    
    /**
     * actionFileName may list several files separated by commas, and the last one is the source. A
     * missing attribute gives an empty string, which resolve ignores because it contains no slash.
     */
    private static String getSourceFileName(Map markerAttributes){
    	String sourceFileNameList = (String) markerAttributes.get("actionFileName");
    	String result = "";
    	
    	if (sourceFileNameList != null) {
    		String[] split = sourceFileNameList.split(",");
    		result = split[split.length -1];
    	}
    	return result;
    }

	/**
	 * Finds the MVS resource named by the marker's error file and opens it in the editor at the marker position.
	 * 
	 * @param sourceFileName the path of the built source file
	 * @param markerAttributes the marker attributes
	 * @param isPhysicalResource whether the source file is a physical resource
	 */
	public void resolve(String sourceFileName, Map markerAttributes, boolean isPhysicalResource) {

		// These attributes must be present as Integers; unboxing a missing one throws
		// NullPointerException.
		int lineNumber = (Integer) markerAttributes.get("lineNumber");
    	int charStart = (Integer) markerAttributes.get("charStart");
    	int charEnd = (Integer) markerAttributes.get("charEnd");

		String systemName = (String) markerAttributes.get("hostName");

		// The last two path segments name the source data set and member: PROJ/SUB/USER.SRC/MEM
		// gives USER.SRC and MEM, and USER.SRC/MEM gives the same because startIndx stays -1.
		int sourceIndx = sourceFileName.lastIndexOf("/");
		
		if (sourceIndx > -1) {
			int startIndx = sourceFileName.substring(0, sourceIndx).lastIndexOf("/");
			
			if( startIndx <= -1 ) 
				 startIndx = -1;
			
			String sourceDatasetName = sourceFileName.substring(startIndx + 1, sourceIndx);
			String sourceMemberName = sourceFileName.substring(sourceIndx +1 );
			String errorFileName = (String) markerAttributes.get("sourceFileName");
			IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
			identifier.setDataSetName(sourceDatasetName);
			identifier.setMemberName(sourceMemberName);
			identifier.setSystem(systemName);
			IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
			IPhysicalResource sourceResource = finder.findPhysicalResource(identifier);
			
			// Only data set members and sequential data sets go further; any other or missing
			// resource ends the method without action.
			if (sourceResource instanceof ZOSResource) {
				ZOSResource res = (ZOSResource) sourceResource;
				
				if ((Object) res instanceof ZOSDataSetMember || res instanceof IZOSSequentialDataSet) {
					IMVSResource rsc = res.getMvsResource();
					IMVSResource owner = rsc.getLockOwner();
					// When another MVS resource instance holds the lock, that editor is brought to
					// the front and no line positioning is done.
					if (owner!=null &&  !((Object) owner).equals(rsc)) {
						// the file is already opened in another edit session
						PBResourceMvsUtils.focusEditor(owner.getLocalResource());
						return;
					}
					
					Object errorResource = null;
					if(!isPhysicalResource){
						// In this branch the project and subproject prefix is stripped whether or
						// not the logical lookup succeeds, so the physical fallback can parse
						// DS/MEM; PROJ/SUB/USER.H/DEF becomes USER.H/DEF.
						errorResource = getLogicalResource(errorFileName,rsc.getExtension());
						//For logical resources the error path is <ProjectName>/<Subprojectname>/<PDSName>/<Membername>,
						//so strip the project and subproject names
						int index = errorFileName.indexOf('/');
						if(index != -1){
							errorFileName = errorFileName.substring(index+1);
						}
						index = errorFileName.indexOf('/');
						if(index != -1){
							errorFileName = errorFileName.substring(index+1);
						}
					}
					// The physical lookup splits at the first slash into data set and member on
					// the marker's host; a name with no slash leaves errorResource null.
					if(errorResource == null){
						int errorFileIndex = errorFileName.indexOf("/");
						if (errorFileIndex > -1) {
							String errorDataSetName = errorFileName.substring(0, errorFileIndex);
							String errorMemberName = errorFileName.substring(errorFileIndex+1);
							IZOSResourceIdentifier identifier1 = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
							identifier1.setDataSetName(errorDataSetName);
							identifier1.setMemberName(errorMemberName);
							identifier1.setSystem(systemName);
							errorResource = finder.findPhysicalResource(identifier1);
						}
					}
					
					IPath path = new Path(errorFileName);
					// Exceptions from opening or positioning the editor are ignored, and a
					// resource that cannot be found is only traced.
					try {
						if(errorResource != null){
							EditorOpener.getInstance().gotoLine(errorResource, lineNumber, charStart, charEnd);
						}else{
							TraceUtil.getInstance().write(EventFileMarkerResolver.class.getName(), "ZOSRemoteMarkerResolver.openFileForMarker#: Unable to find the resource representing the error file name with path: "+path);
						}
					} catch (Exception e) {
						//nothing to do
					}
				}
			}
		}
	}
	
	/**
	 * Expects exactly four parts: project, subproject, data set and member. It takes the first
	 * z/OS logical project with that name whose subproject exists and asks the subproject for the
	 * full error path with a dot and the source extension appended. Returns null otherwise.
	 */
	private ILogicalResource getLogicalResource(String errorFileName, String extension){
		String[] parts = errorFileName.split("/");
		if(parts != null && parts.length == 4){
			String projectName = parts[0];
			Object[] projects = LogicalProjectRegistryFactory.getSingleton().getProjects();
			for(int i=0; i< projects.length; i++){
				if(projects[i] instanceof ILZOSProject){
					ILZOSProject project = (ILZOSProject)projects[i];
					if(project.getName().equals(projectName)){
						ILZOSSubProject subproject = (ILZOSSubProject)project.findMember(parts[1]);
						if(subproject != null){
							ILogicalResource res = (ILogicalResource)subproject.findMember(new Path(errorFileName+"."+extension));
							return res;
						}
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Physical sources yield DS/MEM, and logical sources also get the project and subproject
	 * prefix of the source path. null means the error name had no member in parentheses.
	 */
	private String convertToPathRepresentation(String sourceFileName, String errorFileName, boolean isPhysicalResource) {
		if(isPhysicalResource) {
			MVSResourceInfo info = getMVSResourceInfo(errorFileName);
			
			if(info != null) {
				return info.getDatasetName() + "/" + info.getMemberName(); 
			} else {
				return null;
			}
			
		} else {
			return convertToLogicalPathRepresentation(sourceFileName, errorFileName);
		}
	}
	
	/**
	 * Accepts names such as 'USER.SRC(MEM)' with optional surrounding quotes and blanks and
	 * returns data set USER.SRC and member MEM. A name without '(' gives null, which callers use
	 * to fall back to the default handling.
	 */
	private MVSResourceInfo getMVSResourceInfo(String errorFileName) {
		errorFileName = errorFileName.trim();
		
		//remove 's that are in front of and after string
		final int trimStartIndx = errorFileName.startsWith("'") ? 1 : 0;
    	final int trimEndIndx = errorFileName.endsWith("'") ? 1 : 0;

    	errorFileName = errorFileName.substring(trimStartIndx, (errorFileName.length() - trimEndIndx));
		
		int startBracketIndex = errorFileName.indexOf('(');
		if(startBracketIndex!=-1) {
			String dsName = errorFileName.substring(0, startBracketIndex);
			String memName = errorFileName.substring(startBracketIndex+1, errorFileName.indexOf(')'));
			return new MVSResourceInfo(dsName, memName);
		}
		return null;
	}
	
	
	/**
	 * This method rebuilds the errorFileName DS(MEM) to the path representation Project/SubProject/DS/MEM,
	 * taking the project and subproject names from the source file name.
	 * @param sourceFileName
	 * @param errorFileName
	 * @return the path representation, or null if the error file name has no member
	 */
	private String convertToLogicalPathRepresentation(String sourceFileName,String errorFileName){
		
		
		String[] result  = getProjSubProjName(sourceFileName);
		
		MVSResourceInfo info = getMVSResourceInfo(errorFileName);
		
		if(info != null) {
			
			// result is never null here, but either entry may be, and a null entry drops that
			// prefix; source PROJ/SUB/USER.SRC/MEM with error USER.H(DEF) gives
			// PROJ/SUB/USER.H/DEF.
			if(result != null) {
				String projName =  (result[0] != null) ? (result[0] + "/") : "";
				String subProjName = (result[1] != null ) ? (result[1] + "/") : "";
				return projName + subProjName + info.getDatasetName() + "/" + info.getMemberName();
			}
			
			return info.getDatasetName() + "/" + info.getMemberName();
		} 
		
		return null;
	}
	
	/**
	 * Returns the text before the first slash and the text between the first and second slash. For
	 * a string without slashes both entries stay null, because substring(0) leaves the whole
	 * string with no slash to find.
	 */
	private String[] getProjSubProjName(String sourceFileName) {
		String[] result = new String[2];

		//get Project name
		int index = sourceFileName.indexOf('/');
		
		if(index != -1) {
			result[0] = sourceFileName.substring(0, index);
		}
		//get Sub Project name
		String compareString = sourceFileName.substring(index+1);
		
		if(compareString != null){
			index = compareString.indexOf('/');
			if(index != -1) {
				result[1] = compareString.substring(0,index);
			}
		}
		
		return result;
	}
	
	/**
	 * Maps a DS(MEM) error name directly to the local file of the matching data set member on the
	 * marker's host. Lookup failures and names without a member fall through to the default
	 * lookup, the latter after blanks are trimmed.
	 */
	@Override
	public IFile getIFileFromMarkerAttributes(Map markerAttributes) {

		String errorFileName = (String) markerAttributes.get("sourceFileName");
		if (errorFileName != null) {
			
			String systemName = (String) markerAttributes.get("hostName");
			
			MVSResourceInfo info = getMVSResourceInfo(errorFileName);
			if (info != null) {
				IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();	
				identifier.setDataSetName(info.getDatasetName());
				identifier.setMemberName(info.getMemberName());
				identifier.setSystem(systemName);
				IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
				IPhysicalResource sourceResource = finder.findPhysicalResource(identifier);
				
				if (sourceResource != null) {
					try {
						return ((ZOSDataSetMember)sourceResource).getMvsResource().getFile(null);
					} catch (RemoteFileException e) {
						// fall back to the default lookup
					} catch (InterruptedException e) {
						// fall back to the default lookup
					}
				}
			}
			else {
				errorFileName = errorFileName.trim();
				markerAttributes.put("sourceFileName", errorFileName);
			}
		}
		return super.getIFileFromMarkerAttributes(markerAttributes);
	}
	
	
	/**
	 * Holds the data set and member names parsed from an error file name.
	 */
	private static class MVSResourceInfo{
		private String dsName;
		private String memberName;
		
		public MVSResourceInfo(String dsName, String memberName) {
			this.dsName = dsName;
			this.memberName = memberName;
		}
		
		public String getDatasetName(){
			return dsName;
		}
		
		public String getMemberName(){
			return memberName;
		}
	}
}
