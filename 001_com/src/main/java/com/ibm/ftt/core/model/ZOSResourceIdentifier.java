package com.ibm.ftt.core.model;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBSystemMappingUtil;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.Dsv;
import com.ibm.ftt.ui.utils.resource.InvalidPathException;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.validation.PBTextFieldValidationUtil;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.pb.mcm.MappingElement;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Identifies a z/OS dataset or dataset member on a system, e.g. USER.JCL(IEFBR14) or USER.COBOL
 */
public class ZOSResourceIdentifier {
	/**
	 * Copyright statement
	 */
	private static final String COPY_RIGHT = 
	" " + //$NON-NLS-1$
	" Licensed Materials - Property of Acme, 5724-B67, " + //$NON-NLS-1$
	"(C) Copyright Acme Ltd. 2001, 2002 " + //$NON-NLS-1$
	"All rights reserved. " + //$NON-NLS-1$
	" US Government Users Restricted Rights " + //$NON-NLS-1$
	"- Use, duplication or disclosure restricted by " + //$NON-NLS-1$
	"GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$

	/**
	 * Access to the DSVIEW API 
	 */
	private static Dsv dsv= new Dsv();


	private String fDatasetName=null;
	private String fMemberName=null;
	private PBSystem fSystem=null;
	protected String fFFSExtension=null;


	/**
	 * The identifier is upper-cased before parsing, so "user.jcl(a)" and "USER.JCL(A)" parse to
	 * the same names; a null identifier throws NullPointerException.
	 */
	public ZOSResourceIdentifier(String identifier,PBSystem system) throws CoreException
	{
		parseIdentifier(identifier.toUpperCase());
		fSystem=system;
		// This runs after parsing, so it overwrites any extension that parseIdentifier stored in
		// its special-identifier case; the result is always "".
		fFFSExtension="";
		
	}
	

	
	/**
	 * Returns an fully qualifed ZOS name e.g. USER.JCL(IEFBR14) or USER.COBOL
	 * @return String identifying the dsn of either a folder or member
	 */
	public String getResourceIdentifier()
	{
		String retVal=null;
		if (getDatasetName()!=null) {
			if (getMemberName()!=null){
				// Member form, e.g. USER.JCL plus IEFBR14 gives USER.JCL(IEFBR14).
				retVal= new StringBuffer(getDatasetName()).append("(").append(getMemberName()).append(")").toString();
			} else {
				retVal=getDatasetName();
			}
		}
		return retVal ;
	}
	
	/**
	 * Set up the ZOSResourceIdentifier to contain the dataset mvs name, memberName and extension
	 * @param identifier e.g. USER.LISTING, USER.COBOL or USER.COBOL(HELLO) 
	 * @throws CoreException If the identifier is not valid. 
	 */
	private void parseIdentifier(String identifier) throws CoreException
	{
		PBWorkspace pbWorkspace = PBWorkspaceFactory.getWorkspace();
		/* Validate the dsn for valid characters */
		PBTextFieldValidationUtil validationUtil = new PBTextFieldValidationUtil();

		
		int start=identifier.indexOf('(');
		int end=identifier.indexOf(')');
		
		// Test for Invalid paranthesis
		if (start>=end && start!=-1 || start <0 && end >=0 || start>=0 && end<0 || end!=-1 && end!=identifier.length()-1){
			// write message
			PBPlugin.writeMsg(7,new StringBuffer().append("*** com.ibm.ftt.ui.model.ZOSResourceIdentifier: illegal paranthesis in identifier ").append(identifier).toString());
			// throw exception - Invalid PDS
			throw new InvalidPathException(PBPlugin.getResource("%MVSResourceValidator.InvalidPDS2",new Object[]{identifier}));
		}
			
		/* Parse up the identifier into dataset name and member name */
		if (start!=-1){
			fDatasetName=identifier.substring(0,start);
		} else {
			fDatasetName=identifier;
		}
		
		
		// "(X)" would leave an empty dataset name, which is rejected before validation.
		if ("".equals(fDatasetName)) {
			PBPlugin.writeMsg(7,new StringBuffer().append("*** com.ibm.ftt.ui.model.ZOSResourceIdentifier: empty dataset in identifier ").append(identifier).toString());
			// throw exception - Invalid PDS
			throw new InvalidPathException(PBPlugin.getResource("%MVSResourceValidator.InvalidPDS2",new Object[]{identifier}));
		}
		
		/* Validate the dsn for valid characters */
		

		
		int rc=validationUtil.validateDataSetName(fDatasetName, true);
		// Return codes: 1 bad characters, 2 a qualifier over 8 characters, 3 a name over 44
		// characters, 4 special identifier; anything else is accepted.
		switch (rc){
			case 1:
				/* write message */
				PBPlugin.writeMsg(7,new StringBuffer().append("*** com.ibm.ftt.ui.model.ZOSResourceIdentifier: invalid characters in identifier ").append(identifier).toString());
				/* throw exception - Typed an invalid character */
				throw new InvalidPathException(PBPlugin.getResource("%ZOSResourceIdentifier.InvalidChars",new Object[]{identifier}));
			
			case 2:
				/* write message */
				PBPlugin.writeMsg(7,new StringBuffer().append("*** com.ibm.ftt.ui.model.ZOSResourceIdentifier: qualifier segment with more than 8 characters present in identifier ").append(identifier).toString());
				/* throw exception - Qualifier too long */
				throw new InvalidPathException(PBPlugin.getResource("%ZOSResourceIdentifier.QualifierTooLong",new Object[]{identifier}));
	
			case 3:
				/* write message */
				PBPlugin.writeMsg(7,new StringBuffer().append("*** com.ibm.ftt.ui.model.ZOSResourceIdentifier: total lengh of identifier ").append(identifier).append(" exceeds 44 characters.").toString());
				/* throw exception - total length > 44 characters */
				throw new InvalidPathException(PBPlugin.getResource("%ZOSResourceIdentifier.PDSNameTooLong",new Object[]{identifier}));
		  case 4:
				/* Special identifier: keep the text after the last '.' as the FFS extension */
				// write message
				PBPlugin.writeMsg(7,new StringBuffer().append("*** com.ibm.ftt.ui.model.ZOSResourceIdentifier: special identifier <.....> ").append(identifier).append(".").toString());
				// With no '.', lastIndexOf gives -1 and the whole identifier becomes the
				// extension.
				int laststop=identifier.lastIndexOf('.');
				fFFSExtension=identifier.substring(laststop+1);
			    break;
			default:
				/* Do nothing - i.e. it is ok. */
				break;
		}
			
		// Both indexes are known valid here because of the parenthesis check above.
		if (start>=0 && end>=0) {
			fMemberName=identifier.substring(start+1,end);
			/* Check for valid member name */
			if (!validationUtil.validateMvsChars(fMemberName,false)) {
				/* write message */
				PBPlugin.writeMsg(7,new StringBuffer().append("*** com.ibm.ftt.ui.model.ZOSResourceIdentifier: invalid characters in identifier ").append(identifier).toString());
				/* throw exception */
				throw new InvalidPathException(PBPlugin.getResource("%ZOSResourceIdentifier.InvalidChars",new Object[]{identifier}));
			} else {
				// Empty "()" or a member over 8 characters is rejected.
				int mlen=fMemberName.length();
				/* Check for maximum length */
				if (mlen>0 && mlen<=8) {
					/* Do nothing. */
				} else {
					/* write message */
					PBPlugin.writeMsg(7,new StringBuffer().append("*** com.ibm.ftt.ui.model.ZOSResourceIdentifier: member name exists but is invalid for identifier ").append(identifier).toString());
					/* throw exception - Member name is too long*/
					throw new InvalidPathException(PBPlugin.getResource("%ZOSResourceIdentifier.MemberNameTooLong",new Object[]{identifier}));
				}
			}
		}
	}


	/**
	 * Converts an IResource to a ZOSResourceIdentifier.
	 * Note: This will return null if there is no match e.g. if the resource is a non-zos element
	 * 
	 * @param resource The IResource
	 * @return ZOSResourceIdentifier
	 * @throws CoreException if there is a problem.
	 */ 
	public static ZOSResourceIdentifier getResourceIdentifier(IResource resource) throws CoreException
	{
		StringBuffer retVal = null;

		PBResourceUtils resourceUtils=PBResourceUtils.getResourceUtils();	


		IPath path=resource.getFullPath();

		// Non-MVS resources and other shapes leave retVal null, so the method returns null.
		if (resourceUtils.isMVS(resource))
		{
			/* Is a folder directly under the project e.g. MYUSER.USER.LISTING */
			if (resource instanceof IFolder && path.segmentCount()==2)
			{
				retVal=new StringBuffer();
	
				// Segment 0 is the project and segment 1 is the dataset name.
				String datasetName=path.segment(1);
				retVal.append(datasetName);
			}
		
			/* Is a file directly under the project: the dataset itself */ 
			else if (resource instanceof IFile && path.segmentCount()==2)
			{
				retVal=new StringBuffer();
	
				String datasetName=path.segment(1);
				retVal.append(datasetName);
			}

			/* Is a member file inside a dataset folder, e.g. MYUSER.USER.JCL/IEFBR14.JCL
			 * The file extension is removed from the member name.
			 */ 
			else if (resource instanceof IFile && path.segmentCount()==3)
			{
				retVal=new StringBuffer();
	
				String datasetName=path.segment(1);		
				String memberName=path.lastSegment();
				// store extension
				String extension=path.getFileExtension();
				
				// remove extension
				if (extension!=null) memberName=memberName.substring(0,memberName.lastIndexOf(extension)-1);
			
				retVal.append(datasetName);
				retVal.append("(");
				retVal.append(memberName);
				retVal.append(")");
			}
			
		}
		// Building the identifier re-parses and validates the text, so a bad folder name throws
		// CoreException instead of returning null.
		return  retVal==null?null:new ZOSResourceIdentifier(retVal.toString(),resourceUtils.findSystem(resource)); 

	}
	
	/**
	 * Converts an IPath to a ZOSResourceIdentifier.
	 * Note: This will return null if there is no match e.g. if the path is a non-zos element
	 * 
	 * @param path The IPath
	 * @return ZOSResourceIdentifier
	 * @throws CoreException if there is a problem.
	 */ 
	public static ZOSResourceIdentifier getResourceIdentifier(IPath path) throws CoreException
	{
		StringBuffer retVal = null;

		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();

		PBResourceUtils resourceUtils=PBResourceUtils.getResourceUtils();	

		// The first segment is treated as the project name whether or not that project exists.
		IResource project = root.getProject(path.segment(0));

		if (resourceUtils.isMVS(project))
		{
			/* Is a project with a segment, e.g. USER.LISTING */
			if (path.segmentCount()==2)
			{
				retVal=new StringBuffer();
	
				String mllq=path.segment(1);
				retVal.append(mllq);
			}
		
			/* Is a member with the extension name, e.g. USER.JCL/IEFBR14.JCL */ 
			else if (path.segmentCount()==3)
			{
				retVal=new StringBuffer();
	
				String mllq=path.segment(1);		
				String memberName=path.lastSegment();
				// store extension
				String extension=path.getFileExtension();
				
				// remove extension
				if (extension!=null) memberName=memberName.substring(0,memberName.lastIndexOf(extension)-1);
			
				retVal.append(mllq);
				retVal.append("(");
				retVal.append(memberName);
				retVal.append(")");
			}
			
		}
		return  retVal==null?null:new ZOSResourceIdentifier(retVal.toString(),resourceUtils.findSystem(project)); 

	}

	/**
	 * This method returns a default suffix to be used for a new resource, given the current identifier 
	 * and host mapping information.
	 * @return String which contains the default extension text; may be null if DSVIEW
	 * returns no extensions.
	 */
	public String getExtension() 
	{
		/* Try to get the extension for the reference name */

		String refExtension="";		
		if (getDatasetName()!=null && getMemberName()!=null) {
			// The return value is dropped; the call is kept only for what it does to the mapping
			// utility.
			PBSystemMappingUtil.getPBSystemMappingUtil(getSystem());
			MappingElement mapping = PBSystemMappingUtil.getMappingElement(this);
			if (mapping == null)
			{
				// text file extension does not exist  
				refExtension="";
			}
			else
			{
				// mapping already exists         
				refExtension= mapping.getLocalmap();
			}
		}

		/* try to get the DSVIEW extensions within the workstation first */
		
		/* If we have an member name use it, otherwise use the dataset name and  */
		/* replace it with a dummy member name */

		String retVal="";
		if (getDatasetName()!=null)
		{			
			String tMemberName= getMemberName();
			if (tMemberName==null)
			{
				// A placeholder member for dataset-only identifiers; it is not used further below.
				tMemberName="dummy";
			}
			
			/*try to get the WSA current host name */
			String systemName=getSystem().getHostName();
			
			// DSVIEW is queried with "host:DSN", e.g. "HOST1:USER.JCL(IEFBR14)".
			retVal=dsv.getDsExtensions(new StringBuffer().append(systemName).append(":").append(getResourceIdentifier()).toString());
			boolean match=false;

			/* tokenize the DSVIEW extensions based on spaces 
			 * and compare the suffix part of the local mapping until
			 * a match is found.
			 */
			
			if (retVal!=null && !"".equals(retVal)) {
				StringTokenizer tokens=new StringTokenizer(retVal);
				while (tokens.hasMoreTokens())
				{
					retVal=tokens.nextToken();
					if (retVal.length()>=1) {
						// Drops each token's first character, so ".cbl" is compared as "cbl".
						retVal=retVal.substring(1);
					}
					if (refExtension.equals(retVal)) {
						match=true;
						break;
					}
				}
			}
			// When no token matches, retVal keeps the last token examined, or the original empty
			// or null reply.
			if (!match)	{
				PBPlugin.writeMsg(4,new StringBuffer().append("*** com.ibm.ftt.core.model.ZOSResourceIdentifier.getExtension: More than one possible mapping is possible for ").append(getSystem().getHostName()).append(":").append(getResourceIdentifier()).toString());							
			}
		}
		return retVal;
	}
	

	/**
	 * Converts a ZOSResourceIdentifier to an IResource
	 * Note: ALL this does is give the resources refrenced by this identifier. This method may return null.
	 *
	 * @return IResource
	 */
	public IResource[] toIResources()
	{
			/*
			 * handle the dataset name, extension, and system to hostname mapping 
			 * extensions for the resource information.
			 */
	
			IResource[] retVal = null;
	
			/* Acquire the workspace reference */
			PBWorkspace pbWorkspace = PBWorkspaceFactory.getWorkspace();
			
			// HANDLE MEMBER PATHS - eg MYUSER.USER.jcl.iefbr14
			if (getMemberName()!=null)
			{
				retVal=new IResource[1];
				// For a member, at most one resource is returned, and that entry may be null.
				retVal[0]=pbWorkspace.findResourceInIdProjects(getSystem(),null,new Path(getResourceIdentifier()));
			}
			// HANDLE SIMPLE FULL DSNS
			else 
			{
				retVal = toIFolders();
			}
			return retVal;
		}
		
	/* TODO: WORK OUT WAY TO DEAL WITH SYMBOLIC PROJECTS MAPPING TO MULTIPLE PHYSICAL REMOTE PROJECTS */
	
		
	/**
	 * Get a resource reference for this identifier. This may return NULL. It does not force the population to occur, or
	 * ensure that any other resources exist.
	 * <p>
	 * Converts a ZOSResourceIdentifier to an Handle or null. 
	 * 
	 * @return a handle to the file or folder, or null if no project matches the high level qualifier.
	 */
	public IResource toHandle()
	{
		IResource retVal = null;

		PBWorkspace pbWorkspace = PBWorkspaceFactory.getWorkspace();
		
		// if member name does not exist return a handle to the dataset folder
		IPath path=new Path(getDatasetName());

		if (getMemberName()!=null)
		{
			// getExtension is asked again here, so the suffix depends on DSVIEW and the host
			// mapping at call time.
			String ext=getExtension();
			path=path.append(ext==null || "".equals(ext)?getMemberName():new StringBuffer().append(getMemberName()).append('.').append(ext).toString());
		}
		
		IProject project=getSystem().findProjectMatchingDirectory(getHlq());
		if (project!=null) {
			// Members map to files and datasets to folders under the project matching the HLQ.
			retVal= getMemberName()!=null?((IContainer)project).getFile(path):((IContainer)project).getFolder(path);
		}
		
	
		return retVal;

	}
		
	public String getHlq()
	{
		String hlq = getDatasetName(); // USER.LISTING
		
		// USER.LISTING gives USER; a name with no dot is returned whole.
		int i = hlq.indexOf('.');  // FIND FIRST OCCURENCE OF '.' WHICH SHOULD DIVIDE QUALIFIERS
		
		if (i > -1)
		   hlq = hlq.substring(0, i);
		
		return hlq;

	}
	
	
	/*
	 * Resolve the mvs name into 0 or more IFolders. Returns null if none is found.
	 */
	private IFolder[] toIFolders() {
		
		IFolder[] retVal=null;
	
		/* Assume that it is a dataset name and attempt to resolve the project sub-folder path. */
		if (getMemberName()==null)
		{

			IPath absPath = null;

			String dataSetName = getResourceIdentifier();
			PBWorkspace pbWorkspace = PBWorkspaceFactory.getWorkspace();

			String systemName = getSystem().getName();
			
			String xSuffix=pbWorkspace.getLLQ(dataSetName);

			
			String mlq = pbWorkspace.getMLQInSystem(dataSetName, getSystem());
			String dataSetNameSansHLQ;
			
			// With no MLQ, only the LLQ is used as the relative path.
			if (mlq.equals(""))
			{
				dataSetNameSansHLQ = xSuffix;
			}
			else
			{
				dataSetNameSansHLQ = new StringBuffer().append(mlq).append(".").append(xSuffix).toString();
			}
						
			String dirName = pbWorkspace.getDirNameMatchingDSN(dataSetName, getSystem());
		
			Vector resources = new Vector();
		
			if (!dirName.equals(""))
			{
				String MappedBaseDSN = dirName;

				// The project path is "systemName.dirname" with the directory name lower-cased.
				absPath = new Path(systemName + "." + MappedBaseDSN.toLowerCase());
				
				IFile dataFile = ((IContainer)PBPlugin.getDefault().getS390Workspace().getRoot()).getFile(absPath.append(dataSetNameSansHLQ));

				IProject project = pbWorkspace.findSystemAndProject(absPath.toString());
				PBSystem sys = pbWorkspace.findSystem(systemName);
	
				resources.addAll(pbWorkspace.findResourcesInMvsProjects(sys, null, dataFile));
			}
				
			// fall back to the id project when the file does not exist in the workspace
			String MappedBaseDSN = dirName;
			absPath = new Path(systemName + "." + MappedBaseDSN.toLowerCase());
			
			IFile dataFile = ((IContainer)PBPlugin.getDefault().getS390Workspace().getRoot()).getFile(absPath.append(dataSetNameSansHLQ));
			
			if (!dataFile.exists())
			{
				IProject project = pbWorkspace.findSystemAndProject(absPath.toString());
				if (project != null)
				{
					PBSystem system = pbWorkspace.findSystemContainingIdProject(project);

					// The cast assumes the id-project lookup returns a folder or null; a null is
					// still added to the list.
					resources.add((IFolder)pbWorkspace.findResourceInIdProjects(system, null, dataFile));
				}
			}
			
			if (resources.size() > 0)
			{
				retVal = new IFolder[resources.size()];
				int i = 0;
				
				Iterator iter = resources.iterator();

				while (iter.hasNext())
				{
					// Entries may be null if a lookup added null above.
					retVal[i++] = (IFolder)iter.next();
				}
				
			}
		}


		return retVal;
	}
	
	/**
	 * This method returns the memberName component of this reference
	 * 
	 * @return The member name. <code>null</code> if this identifier does not represent a member name reference.
	 */
	public String getMemberName() {
		return fMemberName;
	}

	/**
	 * This method sets the memberName component of this reference
	 * 
	 * @param memberName - The member name.
	 */
	public void setMemberName(String memberName) {
		fMemberName = memberName;
	}

	/**
	 * This method returns the dataset name component of this reference
	 * @return the dataset name. never null.
	 */
	public String getDatasetName() {
		return fDatasetName;
	}


	

	/**
	 * This method returns the system of this reference
	 * 
	 * @return the system of this reference.
	 */
	public PBSystem getSystem() {
		return fSystem;
	}

	/**
	 * This method checks whether two IDs pointing to the same mvs dsn
	 * 
	 * e.g. Does not matter which project they are in.
	 * 
	 * @return returns true if dataset name, member name and system host name are identical.
	 */
	public boolean equals(Object obj)
	{
		
		boolean retVal=false;
		if (obj instanceof ZOSResourceIdentifier)
		{
			ZOSResourceIdentifier target= (ZOSResourceIdentifier)obj;
			
			String thisDatasetName=this.getDatasetName();
			String thisMemberName=this.getMemberName();
	
			String targetDatasetName=target.getDatasetName();
			String targetMemberName=target.getMemberName();
	
			// Null-safe comparison; two null names count as equal.
			boolean sameDatasetName=(thisDatasetName==targetDatasetName) || (thisDatasetName!=null && thisDatasetName.equals(targetDatasetName));	
			boolean sameMemberName= (thisMemberName==targetMemberName) || (thisMemberName!=null && (thisMemberName.equals(targetMemberName)));
			
			// Systems match by host name, so different system objects on the same host are equal.
			boolean sameSystem=(this.getSystem()==target.getSystem()) || (this.getSystem()!=null && target.getSystem()!=null && (this.getSystem().getHostName().equals(target.getSystem().getHostName())));
			
			retVal= sameDatasetName && sameMemberName && sameSystem;
			
		}
		return retVal;		
	}

	/**
	 * See Object.hashCode
	 * @see Object.hashCode
	 */
	public int hashCode()
	{
		// Matches equals by combining the same three fields; it assumes the dataset name is not
		// null.
		return this.getDatasetName().hashCode()+ (this.getMemberName()!=null?this.getMemberName().hashCode():0)
			+ (this.getSystem()!=null?this.getSystem().getHostName().hashCode():0);
		
	}

	/**
	 * COnvert this ID to an IResource. The result may be null (or it may exist later)
	 * 
	 * @return IResource. The result may be null (or it may exist later)
	 */
	public IResource toIResource() {
		return toIResource(false);
	}
	
	/**
	 * Convert this ID to an IResource. The result may be null (or it may exist later)
	 * 
	 * @param ensureCompleteness - if <true> , then expand the containing folder first
	 * @return IResource. The result may be null (or it may exist later)
	 */
	public IResource toIResource(boolean ensureCompleteness) {
		IResource retVal = null;

		PBWorkspace pbWorkspace = PBWorkspaceFactory.getWorkspace();
		
		// if member name does not exist return the dataset folder
		IPath path=new Path(getDatasetName());
		
		String member="";
		
		if (getMemberName()!=null)
		{
			if (ensureCompleteness) {
				IFolder folder=this.toIFolder();
				try {
					if (folder!=null) {
						pbWorkspace.expandFolder((IFolder)folder,true);
					}
				} catch (CoreException ce) {
					PBPlugin.writeMsg(4,new StringBuffer().append("*** com.ibm.ftt.ui.model.ZOSResourceIdentifier: problems doing expand folder ").append(ce).toString());
				}
			}
			
			String extensionString = this.getExtension();
			// no extension: use the bare member name
			if(extensionString == null || extensionString.equals("")){
				// null, "" and " " all mean that no suffix is appended.
				extensionString = " ";
			}
			if (extensionString.equals(" ")){
				 member=getMemberName();
			}
			else{				
				 // Calls getExtension a second time, so DSVIEW is queried twice.
				 member=new StringBuffer().append(getMemberName()).append('.').append(getExtension()).toString();
			}
			
			path=path.append(member);

			retVal=pbWorkspace.findResourceInIdProjects(getSystem(),null,path);						
		}
		else
		{
			retVal= this.toIFolder();
		}
		
	
		return retVal;
	}
	
	private IFolder toIFolder()
	{
		IFolder retVal = null;
		
		IPath absPath = null;

		String dataSetName = getDatasetName();
		PBWorkspace pbWorkspace = PBWorkspaceFactory.getWorkspace();

		String systemName = getSystem().getName();

		String dirName = pbWorkspace.getDirNameMatchingDSN(dataSetName, getSystem());
		
		Vector resources = new Vector();
	
		String MappedBaseDSN = dirName;
		absPath = new Path(systemName + "." + MappedBaseDSN.toLowerCase());
		
		// The dataset name is used as given here, unlike toIFolders, which strips the HLQ.
		IFile dataFile = (IFile)((IContainer)PBPlugin.getDefault().getS390Workspace().getRoot()).getFile(absPath.append(dataSetName));

		// Resolution happens only when the workspace file is missing; if it exists, the method
		// returns null.
		if (!dataFile.exists())
		{
			IProject project = pbWorkspace.findSystemAndProject(absPath.toString());
			if (project != null)
			{
				PBSystem system = pbWorkspace.findSystemContainingIdProject(project);

				retVal = (IFolder)pbWorkspace.findResourceInIdProjects(system, null, dataFile);				
			}
		}
		
		return retVal;
	}

	/**
	 * Retrieve the FFS extension of this identifier
	 * @return the FFS extension. May be zero-length.
	 */
	public String getFFFSExtension() {
		return fFFSExtension;
	}
}
