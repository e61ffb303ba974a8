package com.ibm.ftt.ui.menumanager;

import com.ibm.etools.zos.system.zOSSystem;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;
import com.ibm.ftt.ui.menumanager.actions.AbstractCommandAction;
import com.ibm.tpf.connectionmgr.actions.TPFActionEnvInfo;
import com.ibm.tpf.connectionmgr.core.IBaseAction;
import com.ibm.tpf.connectionmgr.core.IMenuManagerResource;
import com.ibm.tpf.connectionmgr.core.ISubstitutionEngine;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Display;

/**
 * It substitutes the variables found in the command to be executed with the
 * actual values.
 * <p>
 * To customize the contents of the command, you can override the following
 * methods:
 * <ul>
 * <li><b>public HashMap getDescriptionMap();</b> <br>
 * Returns a map in which each Variable is associated with its description (which
 * will be displayed on the screen).</li>
 * <li><b>public HashMap getTypeMap()</b> <br>
 * Returns a map in which each Variable is associated with its type.</li>
 * </ul>
 * </p>
 *
 * @see ISubstitutionEngine
 * @see IMenuManagerResource
 */
public class SubstitutionEngine implements ISubstitutionEngine {
	/**
	 * Informational constant only; nothing in this class reads it.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005, 2016 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	protected HashMap<String,String> mvsVariableDescription = null;
	protected HashMap<String,Integer> mvsVariableType = null;
	protected final String VARIABLE_NAME = "name"; //$NON-NLS-1$
	protected final String VARIABLE_FULLNAME = "fullname"; //$NON-NLS-1$
	protected final String VARIABLE_DATASETNAME = "datasetname"; //$NON-NLS-1$
	protected final String VARIABLE_SYSTEMNAME = "systemname"; //$NON-NLS-1$
	protected final String VARIABLE_SYSTEMHOSTNAME = "systemhostname"; //$NON-NLS-1$
	protected final String VARIABLE_PROJECTNAME = "projectname"; //$NON-NLS-1$
	protected final String VARIABLE_USERID = "userid"; //$NON-NLS-1$
	protected final String VARIABLE_CLIENTIPADDRESS = "clientipaddress"; //$NON-NLS-1$
	protected final String VARIABLE_INPUT = "input"; //$NON-NLS-1$
	protected final String VARIABLE_LIST = "list"; //$NON-NLS-1$
	protected final String VARIABLE_LOCALPATH = "localpath"; //$NON-NLS-1$
	protected final String VARIABLE_CURRENTLINENUMBER = "currentlinenumber"; //$NON-NLS-1$
	protected final String VARIABLE_CURRENTCOLUMNNUMBER = "currentcolumnnumber"; //$NON-NLS-1$
	protected final String VARIABLE_CURRENTLINECONTENTS = "currentlinecontents"; //$NON-NLS-1$
	protected final String VARIABLE_CURRENTFULLLINECONTENTS = "currentfulllinecontents"; //$NON-NLS-1$
	protected final String VARIABLE_SAVEFILEBEFORE = "savefilebefore"; //$NON-NLS-1$
	protected final String VARIABLE_SAVEFILEAFTER = "savefileafter"; //$NON-NLS-1$
	protected final String VARIABLE_SAVEANDCLOSEFILEBEFORE = "saveandclosefilebefore"; //$NON-NLS-1$
	protected final String VARIABLE_OPENFILEAFTER = "openfileafter"; //$NON-NLS-1$
	protected final String VARIABLE_REFRESHSELECTIONAFTER = "refreshselectionafter"; //$NON-NLS-1$
	
	protected final String DEFAULT_VALUE = ""; //$NON-NLS-1$

	protected final String LEFT_PAREN = "&leftParen&"; //$NON-NLS-1$
	protected final String RIGHT_PAREN = "&rightParen&"; //$NON-NLS-1$

	protected String fParsedCmd;

	protected String INPUT_VARIABLE = "$input("; //$NON-NLS-1$

	/**
	 * Returns a fresh object with fixed settings on every call; the host name and user ID
	 * arguments are not consulted.
	 */
	public TPFActionEnvInfo getActionEnvInfo(String hostName, String userID) {
		TPFActionEnvInfo retVal = new TPFActionEnvInfo();

		retVal.displayOutputInConsole = true;
		retVal.rexecPort = 3512;
		retVal.singleSocket = true;
		retVal.tempDir = "c:\\temp"; //$NON-NLS-1$

		return retVal;
	}

	/**
	 * Always returns null. Command building goes through parse instead.
	 */
	public String getCommandString(String string, IMenuManagerResource resource,
			IBaseAction action) {
		return null;
	}

	/**
	 * @return Returns the mvsVariableDescription.
	 */
	public HashMap<String,String> getDescriptionMap() {
		// Built lazily on first call and cached in the field, so later calls return the same map.
		// Subclasses can override to add or remove entries. Localpath and the current-line
		// variables are resolved below but have no description entry here.
		if (mvsVariableDescription == null) {
			mvsVariableDescription = new HashMap<String,String>();
			mvsVariableDescription.put(VARIABLE_NAME,MenumanagerResources.Variable_nameDescription);
			mvsVariableDescription.put(VARIABLE_FULLNAME,MenumanagerResources.Variable_fullnameDescription);
			mvsVariableDescription.put(VARIABLE_DATASETNAME,MenumanagerResources.Variable_datasetnameDescription);
			mvsVariableDescription.put(VARIABLE_SYSTEMNAME,MenumanagerResources.Variable_systemnameDescription);
			mvsVariableDescription.put(VARIABLE_SYSTEMHOSTNAME,MenumanagerResources.Variable_systemhostnameDescription);
			mvsVariableDescription.put(VARIABLE_PROJECTNAME,MenumanagerResources.Variable_projectnameDescription);
			mvsVariableDescription.put(VARIABLE_USERID,MenumanagerResources.Variable_useridDescription);
			mvsVariableDescription.put(VARIABLE_CLIENTIPADDRESS,MenumanagerResources.Variable_clientipaddressDescription);
			mvsVariableDescription.put(VARIABLE_INPUT,MenumanagerResources.Variable_inputDescription);
			mvsVariableDescription.put(VARIABLE_LIST,MenumanagerResources.Variable_listDescription);
			mvsVariableDescription.put(VARIABLE_SAVEFILEBEFORE,MenumanagerResources.Variable_savefilebeforeDescription);
			mvsVariableDescription.put(VARIABLE_SAVEFILEAFTER,MenumanagerResources.Variable_savefileafterDescription);
			mvsVariableDescription.put(VARIABLE_SAVEANDCLOSEFILEBEFORE,MenumanagerResources.Variable_saveandclosefilebeforeDescription);
			mvsVariableDescription.put(VARIABLE_OPENFILEAFTER,MenumanagerResources.Variable_openfileafterDescription);
			mvsVariableDescription.put(VARIABLE_REFRESHSELECTIONAFTER,MenumanagerResources.Variable_refreshselectionafterDescription);
		}
		return mvsVariableDescription;
	}

	/**
	 * @return Returns the mvsVariableType.
	 */
	public HashMap<String,Integer> getTypeMap() {
		// Lazily built and cached like the description map, with the same key set. The numbers are
		// stored as given and are not interpreted anywhere in this class.
		if (mvsVariableType == null) {
			mvsVariableType = new HashMap<String,Integer>();
			mvsVariableType.put(VARIABLE_NAME, new Integer(6));
			mvsVariableType.put(VARIABLE_FULLNAME, new Integer(6));
			mvsVariableType.put(VARIABLE_DATASETNAME, new Integer(6));
			mvsVariableType.put(VARIABLE_SYSTEMNAME, new Integer(6));
			mvsVariableType.put(VARIABLE_SYSTEMHOSTNAME, new Integer(6));
			mvsVariableType.put(VARIABLE_PROJECTNAME, new Integer(6));
			mvsVariableType.put(VARIABLE_USERID, new Integer(6));
			mvsVariableType.put(VARIABLE_CLIENTIPADDRESS, new Integer(6));
			mvsVariableType.put(VARIABLE_INPUT, new Integer(6));
			mvsVariableType.put(VARIABLE_LIST, new Integer(6));
			mvsVariableType.put(VARIABLE_SAVEFILEBEFORE, new Integer(2));
			mvsVariableType.put(VARIABLE_SAVEFILEAFTER, new Integer(2));
			mvsVariableType.put(VARIABLE_SAVEANDCLOSEFILEBEFORE, new Integer(2));
			mvsVariableType.put(VARIABLE_OPENFILEAFTER, new Integer(2));
			mvsVariableType.put(VARIABLE_REFRESHSELECTIONAFTER, new Integer(2));
		}
		return mvsVariableType;
	}

	/**
	 * @return Returns the delimiter to be used for variables.
	 */
	public String getVarDelimiter() {
		// The parsing regex in parseResource hard-codes "$", and so do the values returned for
		// deferred variables, so changing this return value alone does not change which variables
		// are recognised.
		return "$"; //$NON-NLS-1$
	}

	@Override
	public String parse(final String string, StructuredSelection resource, IBaseAction action) {
		Trace.trace(this, "com.ibm.ftt.resources.core",
					3, " com.ibm.ftt.ui.menumanager.SubstitutionEngine#parse(string, resource, action): specified command = " + string); //$NON-NLS-1$
		
		final Iterator<?> iterator = resource.iterator();
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		
		boolean firstLine = true;
		
		while (iterator.hasNext()) {
			
			if (firstLine) {
				firstLine = false;
			} else {
				printWriter.println();
			}
			
			printWriter.print(parseResource(string, iterator.next(), action));
		}
		
		final String parseString = writer.toString();
		
		printWriter.close();
		
		Trace.trace(this, "com.ibm.ftt.resources.core",
					3, " com.ibm.ftt.ui.menumanager.SubstitutionEngine#parse(string, resource, action): parsed command = " + parseString); //$NON-NLS-1$
		
		// Prompting opens a dialog, so it must run on the UI thread. syncExec blocks until the
		// runnable finishes. The result comes back through fParsedCmd because the anonymous
		// Runnable cannot assign a local of this method.
		Display.getDefault().syncExec(new Runnable() {
			
			@Override
			public void run() {
				final String parsedCmd = parseForInteractiveInput(parseString);
				
				Trace.trace(this, "com.ibm.ftt.resources.core",
							3, " com.ibm.ftt.ui.menumanager.SubstitutionEngine#parse(string, resource, action): parsed command after interactive input processing = " + parsedCmd); //$NON-NLS-1$
				
				// The shared field is overwritten on every parse, so concurrent parses on one
				// instance would see each other's results.
				setParsedCmd(parsedCmd);
			}
			
		});
		
		return getParsedCmd();
	}

	protected String getParsedCmd() {
		return fParsedCmd;
	}

	protected void setParsedCmd(String cmd) {
		fParsedCmd = cmd;
	}

	/**
	 * Matches either $name or ${name} with an alphanumeric name, so group 2 holds the bare form
	 * and group 4 the braced form. If nothing matches, the string is returned unchanged and angle
	 * brackets are not stripped. Braces are dropped from any variable that is kept literally:
	 * "${name}" inside "<...>" comes back as "$name".
	 */
	protected String parseResource(String string, Object resource, IBaseAction action) {
		Pattern pattern = Pattern.compile("\\$(([a-zA-Z0-9]+)|(\\{([a-zA-Z0-9]+)\\}))"); //$NON-NLS-1$

		Matcher substitutionMatcher = pattern.matcher(string);

		if (substitutionMatcher.find()) {
			StringBuffer buffer = new StringBuffer();
			
			int lastLocation = 0;
			
			do {
				String variable = substitutionMatcher.group(2);
				variable = (variable == null) ? substitutionMatcher.group(4) : variable;
				
				buffer.append(string.substring(lastLocation, substitutionMatcher.start()));
				
				// exclude variable if it appears between < and > characters
				String previousString = string.substring(0, substitutionMatcher.start());
				if(previousString.lastIndexOf('<') <= previousString.lastIndexOf('>')) {
					String value = getValue(variable, resource, action);	
					
					buffer.append(value);
				} else {
					// the variable follows a < character, so keep it in the string as it is
					buffer.append("$" + variable); //$NON-NLS-1$
				}
				
				lastLocation = substitutionMatcher.end();
				
			} while (substitutionMatcher.find(lastLocation));
			
			buffer.append(string.substring(lastLocation));
			
			// remove any <> characters from the string
			String commandString = buffer.toString();
			// Every '<' and '>' is removed after substitution, including brackets that came from
			// substituted values.
			commandString = replaceAngleBrackets(commandString);
			
			return commandString;
		}

		return string;
	}

	/**
	 * The order of these checks matters. MVSFileResource is unwrapped to its z/OS resource before
	 * the generic IPhysicalResource test. A selection element of any other type yields
	 * DEFAULT_VALUE for every variable.
	 */
	protected String getValue(String variable, Object resource, IBaseAction action) {
		
		if (resource instanceof IResource) {
			return getIResourceValue(variable, (IResource) resource, action);
		} else if(resource instanceof ILogicalResource) {
			return getILogicalResourceValue(variable, (ILogicalResource)resource, action);
		} else if (resource instanceof MVSFileResource) {
			IPhysicalResource physicalResource = ((MVSFileResource)resource).getZOSResource();
			return getIPhysicalResourceValue(variable, physicalResource, action);
		} else if (resource instanceof IPhysicalResource) {
			return getIPhysicalResourceValue(variable, (IPhysicalResource) resource, action);
		} else if (resource instanceof LogicalValidResource) {
			return getILogicalResourceValue(variable, ((LogicalValidResource)resource).getLogicalResource(), action);
		} else if (resource instanceof PhysicalValidResource) {
			return getIPhysicalResourceValue(variable, ((PhysicalValidResource)resource).getPhysicalResource(), action);
		}
		
		return DEFAULT_VALUE;
	}

	/**
	 * For workspace resources, the save, open and refresh variables are left in the text as "$var"
	 * and do not set flags on the action. The logical and physical handlers do set those flags.
	 * Unknown names become "".
	 */
	protected String getIResourceValue(String variable, IResource resource, IBaseAction action) {
		if (VARIABLE_NAME.equals(variable)) {
			return resource.getName();
		} else if (VARIABLE_FULLNAME.equals(variable)) {
			return resource.getFullPath().toString();
		} else if (VARIABLE_DATASETNAME.equals(variable)) {
			if (resource.getParent() != null) {
				return resource.getParent().getName();
			} else {
				return resource.getName();
			}
		} else if (VARIABLE_SYSTEMNAME.equals(variable)) {
			return DEFAULT_VALUE;
		} else if (VARIABLE_SYSTEMHOSTNAME.equals(variable)) {
			return DEFAULT_VALUE;
		} else if (VARIABLE_PROJECTNAME.equals(variable)) {
			return resource.getProject().getName();
		} else if (VARIABLE_USERID.equals(variable)) {
			return DEFAULT_VALUE;
		} else if (VARIABLE_LOCALPATH.equals(variable)) {
			return resource.getLocation().toOSString();
		} else if (VARIABLE_CLIENTIPADDRESS.equals(variable)) {
			// get IP address from one of the connected systems
			String localMachineIPAddress = null;
			// Every registered system is scanned, and when several are connected the address from
			// the last connected one wins.
			Object[] osImages = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
			for (int i = 0; i < osImages.length; i++) {
				if (osImages[i] instanceof IZOSSystemImage) {
					IZOSSystemImage systemImage = (IZOSSystemImage) osImages[i];
					if (systemImage.isConnected()) {
						localMachineIPAddress = PBResourceUtils.getClientIPAddress(systemImage);
					}
				}
			}
			
			// Null and empty results both fall through to the trace message and an empty value.
			if (localMachineIPAddress != null && !"".equals(localMachineIPAddress)) { //$NON-NLS-1$
				return localMachineIPAddress;
			} else {
				Trace.trace(this, "com.ibm.ftt.resources.core", 
						1, 
						"*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getIResourceValue(String, IResource, Action): Could not retrieve IP address. Make sure at least one system is defined and connected."); //$NON-NLS-1$
			}
			
			return DEFAULT_VALUE;
		} else if (VARIABLE_INPUT.equals(variable) | (VARIABLE_LIST.equals(variable))) {
			// don't resolve at this time
			return "$" + variable; //$NON-NLS-1$
		} else if ((VARIABLE_CURRENTLINENUMBER.equals(variable)) | (VARIABLE_CURRENTCOLUMNNUMBER.equals(variable)) | (VARIABLE_CURRENTLINECONTENTS.equals(variable)) | (VARIABLE_CURRENTFULLLINECONTENTS.equals(variable))
				| (VARIABLE_SAVEFILEBEFORE.equals(variable)) | (VARIABLE_SAVEFILEAFTER.equals(variable)) | (VARIABLE_SAVEANDCLOSEFILEBEFORE.equals(variable)) | (VARIABLE_OPENFILEAFTER.equals(variable))
				| (VARIABLE_REFRESHSELECTIONAFTER.equals(variable))) {
			// keep the variable in place so that it can be resolved later
			return "$" + variable; //$NON-NLS-1$
		}

		return ""; //$NON-NLS-1$
	}

	/**
	 * The save, open and refresh branches cast action to AbstractCommandAction, so callers that
	 * use those variables must pass that type. Each of those variables sets its flag and is
	 * removed from the command text.
	 */
	protected String getILogicalResourceValue(String variable, ILogicalResource resource, IBaseAction action) {
		if (VARIABLE_NAME.equals(variable)) {
			if(resource instanceof ILZOSDataSetMember) {
				ZOSResource physicalResource = (ZOSResource)resource.getPhysicalResource();
				return physicalResource.getResourceIdentifier().getMemberName();
			} else if(resource instanceof ILZOSDataSet) {
				ZOSResource physicalResource = (ZOSResource)resource.getPhysicalResource();
				return physicalResource.getResourceIdentifier().getDataSetName();
			} else {
				return resource.getName();
			}
		} else if (VARIABLE_FULLNAME.equals(variable)) {
			IPhysicalResource physicalResource = resource.getPhysicalResource();
			if(physicalResource instanceof ZOSResource) {
				// Parentheses in a member name such as A.B(MEM) are masked so that
				// parseForInteractiveInput, which finds the end of $input( by the first ')', is
				// not confused. They are restored at the end of that method.
				String fullname = ((ZOSResource)resource.getPhysicalResource()).getResourceIdentifier().getFullNameString();
				
				// replace paren characters with special replacement strings
				// to avoid these characters from getting interpreted as parm delimiters later
				fullname = replaceInputParens(fullname);
				return fullname;
			}
			return DEFAULT_VALUE;
		} else if (VARIABLE_DATASETNAME.equals(variable)) {
			if(resource instanceof ILZOSDataSetMember || resource instanceof ILZOSDataSet) {
				ZOSResource physicalResource = (ZOSResource)resource.getPhysicalResource();
				return physicalResource.getResourceIdentifier().getDataSetName();
			}
			return DEFAULT_VALUE;
		} else if (VARIABLE_SYSTEMNAME.equals(variable)) {
			return resource.getPhysicalResource().getSystem().getName();
		} else if (VARIABLE_SYSTEMHOSTNAME.equals(variable)) {
			return resource.getPhysicalResource().getSystem().getIpAddress();
		} else if (VARIABLE_PROJECTNAME.equals(variable)) {
			ILogicalContainer container = resource.getLogicalParent();
			
			ILogicalProject project = null;
			
			// Walks up the logical parents until it reaches a project. A resource with no project
			// ancestor yields an empty value.
			while(container != null && !(container instanceof ILogicalProject)) {
				container = container.getLogicalParent();
			}
			
			if(container instanceof ILogicalProject) {
				project = (ILogicalProject) container;
			}
			
			return (project == null) ? DEFAULT_VALUE : project.getName();
		} else if (VARIABLE_LOCALPATH.equals(variable)) {
			IPhysicalResource physicalResource = resource.getPhysicalResource();
			
			if(physicalResource instanceof ZOSResource) {
				// On either caught exception, or when the physical resource is not a ZOSResource,
				// control falls through to the trace message and an empty value.
				try {
					return ((ZOSResource) physicalResource).getMvsResource().getFile(null).getLocation().toOSString();
				} catch (RemoteFileException e) {
					LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.menumanager.SubstitutionEngine" + //$NON-NLS-1$
							"#getILogicalResourceValue(String, ILogicalResource, Action): " + //$NON-NLS-1$
							"Could not perform getFile on " + resource.getFullPath(), "com.ibm.ftt.ui.menumanager", e); //$NON-NLS-1$ //$NON-NLS-2$
				} catch (InterruptedException e) {
					LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.menumanager.SubstitutionEngine" + //$NON-NLS-1$
							"#getILogicalResourceValue(String, ILogicalResource, Action): " + //$NON-NLS-1$
							"interrupted in getFile on " + resource.getFullPath(), "com.ibm.ftt.ui.menumanager", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			
			Trace.trace(this, "com.ibm.ftt.resources.core",
					1, 
					"*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getILogicalResourceValue(String, ILogicalResource, Action): could not retrieve local path for " + resource.getFullPath());  //$NON-NLS-1$
			
			return DEFAULT_VALUE;
		} else if (VARIABLE_USERID.equals(variable)) {
			IOSImage systemImage = resource.getPhysicalResource().getSystem();
			
			if (systemImage instanceof ZOSSystemImage) {
				ZOSSystemImage zSystemImage = (ZOSSystemImage) systemImage;
				zOSSystem zSystem = (zOSSystem) (Object) zSystemImage.getMVSFileSystemImpl()
						.getSubSystem().getHost();
	
				return zSystem.getUserInformation().getUserId();
			} else {
				Trace.trace(this, "com.ibm.ftt.resources.core", 
						1, 
						"*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getILogicalResourceValue(String, ILogicalResource, Action): system is not of type ZOSSystemImage, but of type " + ((systemImage == null) ? null : systemImage.getClass().getName())); //$NON-NLS-1$
			}
			return DEFAULT_VALUE;
		} else if (VARIABLE_CLIENTIPADDRESS.equals(variable)) {
			// The IPhysicalResource overload returns null when the system is disconnected or not a
			// z/OS system, which is mapped to empty here.
			String ipaddress = getClientIPAddress(resource);
			return ipaddress == null ? DEFAULT_VALUE : ipaddress;
		} else if (VARIABLE_INPUT.equals(variable) | (VARIABLE_LIST.equals(variable))) {
			// don't resolve at this time
			return "$" + variable; //$NON-NLS-1$
		} else if (VARIABLE_SAVEFILEBEFORE.equals(variable)) {
			((AbstractCommandAction)action).setSaveFileBefore(true);
			// don't resolve it, just note that the setting is turned on
			return DEFAULT_VALUE;
		} else if (VARIABLE_SAVEFILEAFTER.equals(variable)) {
			((AbstractCommandAction)action).setSaveFileAfter(true);
			return DEFAULT_VALUE;
		} else if (VARIABLE_SAVEANDCLOSEFILEBEFORE.equals(variable)) {
			((AbstractCommandAction)action).setSaveAndCloseFileBefore(true);
			return DEFAULT_VALUE;
		} else if (VARIABLE_OPENFILEAFTER.equals(variable)) {
			((AbstractCommandAction)action).setOpenFileAfter(true);		
			return DEFAULT_VALUE;
		} else if (VARIABLE_REFRESHSELECTIONAFTER.equals(variable)) {
			((AbstractCommandAction)action).setRefreshSelectionAfter(true);
			return DEFAULT_VALUE;
		} else if ((VARIABLE_CURRENTLINENUMBER.equals(variable)) | (VARIABLE_CURRENTCOLUMNNUMBER.equals(variable)) | (VARIABLE_CURRENTLINECONTENTS.equals(variable)) | (VARIABLE_CURRENTFULLLINECONTENTS.equals(variable))) {
			// keep the variable in place so that it can be resolved later
			return "$" + variable; //$NON-NLS-1$
		} else {
			Trace.trace(this, "com.ibm.ftt.resources.core", 
					1, 
					"*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getILogicalResourceValue(String, ILogicalResource, Action): Unknown variable " + variable); //$NON-NLS-1$
		}
		
		return DEFAULT_VALUE;
	}

	/**
	 * Mirrors getILogicalResourceValue but works directly on the physical resource. Projectname
	 * always yields an empty value because a physical resource carries no project.
	 */
	protected String getIPhysicalResourceValue(String variable, IPhysicalResource resource, IBaseAction action) {
		if (VARIABLE_NAME.equals(variable)) {
			if (resource instanceof IZOSDataSetMember) {
				IZOSResource physicalResource = (IZOSResource) resource;
				return physicalResource.getResourceIdentifier().getMemberName();
			} else if(resource instanceof IZOSDataSet) {
				IZOSResource physicalResource = (IZOSResource) resource;
				return physicalResource.getResourceIdentifier().getDataSetName();
			} else {
				return resource.getName();
			}
		} else if (VARIABLE_FULLNAME.equals(variable)) {
			if(resource instanceof IZOSResource) {
				String fullname = ((IZOSResource)resource).getResourceIdentifier().getFullNameString();

				// replace paren characters with special replacement strings
				// to avoid these characters from getting interpreted as parm delimiters later
				fullname = replaceInputParens(fullname);
				return fullname;
			}
			return DEFAULT_VALUE;
		} else if (VARIABLE_DATASETNAME.equals(variable)) {
			if(resource instanceof IZOSDataSetMember || resource instanceof IZOSDataSet) {
				IZOSResource physicalResource = (IZOSResource) resource;
				return physicalResource.getResourceIdentifier().getDataSetName();
			}
			return DEFAULT_VALUE;
		} else if (VARIABLE_SYSTEMNAME.equals(variable)) {
			return resource.getSystem().getName();
		} else if (VARIABLE_SYSTEMHOSTNAME.equals(variable)) {
			return resource.getSystem().getIpAddress();
		} else if (VARIABLE_PROJECTNAME.equals(variable)) {
			Trace.trace(this, "com.ibm.ftt.resources.core", 
					1, 
					"*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getIPhysicalResourceValue(String, IPhysicalResource, Action): Project name var " + variable); //$NON-NLS-1$

			return DEFAULT_VALUE;
		} else if (VARIABLE_LOCALPATH.equals(variable)) {
			if(resource instanceof IZOSResource) {
				try {
					// The guard tests IZOSResource but the cast is to the ZOSResource
					// implementation class.
					return ((ZOSResource) resource).getMvsResource().getFile(null).getLocation().toOSString();
				} catch (RemoteFileException e) {
					LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.menumanager.SubstitutionEngine" + //$NON-NLS-1$
							"#getIPhysicalResourceValue(String, IPhysicalResource, Action): " + //$NON-NLS-1$
							"Could not perform getFile on " + resource.getFullPath(), "com.ibm.ftt.ui.menumanager", e); //$NON-NLS-1$ //$NON-NLS-2$
				} catch (InterruptedException e) {
					LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.menumanager.SubstitutionEngine" + //$NON-NLS-1$
							"#getIPhysicalResourceValue(String, IPhysicalResource, Action): " + //$NON-NLS-1$
							"interrupted in getFile on " + resource.getFullPath(), "com.ibm.ftt.ui.menumanager", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			
			Trace.trace(this, "com.ibm.ftt.resources.core",
					1, 
					"*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getIPhysicalResourceValue(String, IPhysicalResource, Action): could not retrieve local path for " + resource.getFullPath());  //$NON-NLS-1$
			
			return DEFAULT_VALUE;
		} else if (VARIABLE_USERID.equals(variable)) {
			IOSImage systemImage = resource.getSystem();
			if (systemImage instanceof ZOSSystemImage) {
				ZOSSystemImage zSystemImage = (ZOSSystemImage) resource.getSystem();
				zOSSystem zSystem = (zOSSystem) (Object) zSystemImage.getMVSFileSystemImpl()
						.getSubSystem().getHost();
				return zSystem.getUserInformation().getUserId();
			} else {
				Trace.trace(this, "com.ibm.ftt.resources.core", 
						1, 
						"*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getILogicalResourceValue(String, ILogicalResource, Action): system is not of type ZOSSystemImage, but of type " + ((systemImage == null) ? null : systemImage.getClass().getName())); //$NON-NLS-1$
			}
			return DEFAULT_VALUE;
		} else if (VARIABLE_CLIENTIPADDRESS.equals(variable)) {
			String ipaddress = getClientIPAddress(resource);
			return ipaddress == null ? DEFAULT_VALUE : ipaddress;
		} else if (VARIABLE_INPUT.equals(variable) | (VARIABLE_LIST.equals(variable))) {
			// don't resolve at this time
			return "$" + variable; //$NON-NLS-1$
		} else if (VARIABLE_SAVEFILEBEFORE.equals(variable)) {
			((AbstractCommandAction)action).setSaveFileBefore(true);
			// don't resolve it, just note that the setting is turned on
			return DEFAULT_VALUE;
		} else if (VARIABLE_SAVEFILEAFTER.equals(variable)) {
			((AbstractCommandAction)action).setSaveFileAfter(true);
			return DEFAULT_VALUE;
		} else if (VARIABLE_SAVEANDCLOSEFILEBEFORE.equals(variable)) {
			((AbstractCommandAction)action).setSaveAndCloseFileBefore(true);
			return DEFAULT_VALUE;
		} else if (VARIABLE_OPENFILEAFTER.equals(variable)) {
			((AbstractCommandAction)action).setOpenFileAfter(true);		
			return DEFAULT_VALUE;
		} else if (VARIABLE_REFRESHSELECTIONAFTER.equals(variable)) {
			((AbstractCommandAction)action).setRefreshSelectionAfter(true);
			return DEFAULT_VALUE;		
		} else if ((VARIABLE_CURRENTLINENUMBER.equals(variable)) | (VARIABLE_CURRENTCOLUMNNUMBER.equals(variable)) | (VARIABLE_CURRENTLINECONTENTS.equals(variable)) | (VARIABLE_CURRENTFULLLINECONTENTS.equals(variable))) {
			// keep the variable in place so that it can be resolved later
			return "$" + variable; //$NON-NLS-1$
		}
		else {
			Trace.trace(this, "com.ibm.ftt.resources.core", 
					1, 
					"*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getIPhysicalResourceValue(String, IPhysicalResource, Action): Unknown variable " + variable); //$NON-NLS-1$
		}
		
		return DEFAULT_VALUE;
	}

	/**
	 * Get the client-side IP addres.
	 * 
	 * @param resource
	 * @return the client-side IP address
	 */
	protected String getClientIPAddress(Object resource) {
		// Adapts an arbitrary object to IPhysicalResource first. If no adapter exists, "unknown"
		// is returned rather than null. If the adaptation succeeds, the null result of the other
		// overload is passed through.
		Object zObj = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
		String ipAddress = "unknown"; //$NON-NLS-1$
		if(zObj instanceof IPhysicalResource) {
			ipAddress = getClientIPAddress((IPhysicalResource)zObj);
		}
		return ipAddress;
	}
	
	/**
	 * Get the client-side IP addres.
	 * 
	 * @param resource
	 * @return the client-side IP address
	 */
	protected String getClientIPAddress(IPhysicalResource resource) {
		// Returns null unless the resource's system is a connected z/OS system image. Both failure
		// cases are only traced.
		IOSImage systemImage = resource.getSystem();
		
		if(systemImage instanceof IZOSSystemImage) {
			IZOSSystemImage zsystemImage = (IZOSSystemImage) systemImage;
			if(systemImage.isConnected()) {
				return PBResourceUtils.getClientIPAddress(zsystemImage);
			} else {
				Trace.trace(this, "com.ibm.ftt.resources.core", 
						1, 
						"*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getClientIPAddress(IPhysicalResource): system  " + 
							((systemImage == null) ? null : systemImage.getName()) + " is not connected"); //$NON-NLS-1$
			}
		} else {
			Trace.trace(this, "com.ibm.ftt.resources.core", 
					1, 
					"*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getClientIPAddress(IPhysicalResource): system " + 
					((systemImage == null) ? null : systemImage.getName()) + " is not an MVS system."); //$NON-NLS-1$
		}
		
		return null;
	}
	
	/**
	 * Parse the command to determine if there are any strings in it that need to be prompted from the user.
	 * 
	 * @param cmd the command with variable substitution already in effect.
	 * @return the command with all interactive input in place
	 * <p>
	 * Note that this method returns <code>null</code> if the user cancels an input parameter's prompt.
	 */
	protected String parseForInteractiveInput(String cmd) {
		// Splits the command into literal pieces around each $input(...) call, so elements always
		// holds one more entry than parmListList. The prompted values are then interleaved back
		// between the pieces. Example: "a $input(P,D) b" gives elements ["a ", " b"] and one
		// prompt, and the result is "a " followed by the entered value, then " b".
		ArrayList<String> elements = new ArrayList<String>();
		ArrayList<InteractiveParmList> parmListList = new ArrayList<InteractiveParmList>();
		
		int indx1 = cmd.indexOf(INPUT_VARIABLE);
		int start = 0;
		
		while (indx1 > -1) {
			// add the current substring to the command's elements,
			// then find the corresponding closing paren index
			// and set it to position to that index

			// need to make a parseBuffer to contain the variable's parm
			// so that we don't change the value of 'cmd'
			StringBuffer parseBuffer = new StringBuffer();

			elements.add(cmd.substring(start, indx1));
			String truncatedCmd = cmd.substring(indx1);
			// The first ')' after "$input(" is taken as the end of the call, which is why literal
			// parentheses in substituted names are masked beforehand.
			int closeParenIndx = truncatedCmd.indexOf(")"); //$NON-NLS-1$
			if (closeParenIndx < 0) {
				// unterminated call: keep the remaining text as it is
				elements.remove(elements.size() - 1);
				break;
			}
			parseBuffer.append(cmd.substring(indx1, indx1 + closeParenIndx + 1));

			// build an interactive parm list & add it to the command's interactive parm arrayList
			InteractiveParmList parmList = generateInteractiveParmList(parseBuffer.toString());
			if (parmList == null) {
				// a call without a default is kept as plain text
				elements.remove(elements.size() - 1);
				indx1 = cmd.indexOf(INPUT_VARIABLE, indx1 + closeParenIndx + 1);
				continue;
			}
			parmListList.add(parmList);

			// cmd is narrowed to the text after the processed call, so the next indexOf searches
			// only what remains.
			cmd = cmd.substring(indx1 + closeParenIndx + 1);
			indx1 = cmd.indexOf(INPUT_VARIABLE);
		}
		elements.add(cmd);
		
		Vector<String> v = new Vector<String>();
		// With no $input calls, no dialog is shown and v stays empty, so the loop below just
		// concatenates the single element.
		if (parmListList.size() > 0) {
			// prompt user for required input
			InteractiveParmList[] prompts = parmListList.toArray(new InteractiveParmList[parmListList.size()]);
			QueryInputDialog queryDialog = new QueryInputDialog(SystemBasePlugin.getActiveWorkbenchShell(), prompts);
			queryDialog.open();
			// Any non-zero return code, for example from a cancel, makes the whole command null.
			if (queryDialog.getReturnCode() != 0) {
				return null;
			}

			// get the prompted values
			v = queryDialog.getResults();
			if (v == null) {
				return null;
			}
		}
		
		// now build the return string
		StringBuffer buffer = new StringBuffer();
		Iterator<String> vit = v.iterator();
		Iterator<String> it = elements.iterator();
		while (it.hasNext()) {
			buffer.append(it.next()); // should never be null
			if (vit.hasNext()) {
				buffer.append(vit.next());
			}
		}
		
		String result = buffer.toString();
		// replace the special paren characters with non-special versions
		result = replaceOutputParens(result);
		return result;
	}
	
	/**
	 * Generates an interactive parameter list based on the parameterText supplied
	 * 
	 * @param parameterText
	 * @return
	 */
	protected InteractiveParmList generateInteractiveParmList(String parameterText) {
		// The expected forms are $input(prompt,default) and $input(prompt,default,{a,b,...}).
		// Example: "$input(Name,X,{A,B})" gives prompt "Name", default "X" and list [A, B]. When
		// there is no list, the list is empty. Returns null if the text has no '(' or no comma.
		InteractiveParmList result = null;

		String[] list = new String[0];
		int startParenIndx = parameterText.indexOf("("); //$NON-NLS-1$

		if (startParenIndx > -1) {
			// grab everything in between the parens
			String temp = parameterText.substring(startParenIndx + 1);
			int firstCommaIndx = temp.indexOf(","); //$NON-NLS-1$
			if (firstCommaIndx < 0) {
				// no default given: the call is not a prompt
				return null;
			}
			String promptStr = temp.substring(0, firstCommaIndx);
			temp = temp.substring(firstCommaIndx + 1);
			int nextCommaIndx = temp.indexOf(","); //$NON-NLS-1$
			
			String defaultStr;
			if (nextCommaIndx > -1) {
				defaultStr = temp.substring(0, nextCommaIndx);
				temp = temp.substring(nextCommaIndx + 1);
				int indx2 = temp.indexOf("{"); //$NON-NLS-1$
				int indx3 = temp.indexOf("}"); //$NON-NLS-1$
				// The list is taken between the first '{' and the first '}' after the second
				// comma, and then split on commas.
				String listString = temp.substring(indx2 + 1, indx3);
				/*
				 * listString may contain the special replacement strings (e.g. LEFT_PAREN & RIGHT_PAREN).
				 * Replace them with the literal paren characters (i.e. '(' and ')')
				 */
				listString = replaceOutputParens(listString);
				// parse for a possible list of strings delimited with commas
				list = listString.split(","); //$NON-NLS-1$
			} else {
				// nextCommaIndx is -1 here, so the substring starts at 0 and the default runs up
				// to the closing paren.
				int lastParenIndx = temp.indexOf(")"); //$NON-NLS-1$
				defaultStr = temp.substring(nextCommaIndx + 1, lastParenIndx);
			}

			/*
			 * The promptStr and/or the defaultStr may contain the special replacement strings
			 * (e.g. LEFT_PAREN & RIGHT_PAREN). Replace them with the literal paren characters (i.e. '(' and ')')
			 */
			promptStr = replaceOutputParens(promptStr);
			defaultStr = replaceOutputParens(defaultStr);
			result = new InteractiveParmList(promptStr, defaultStr, list);
		}

		return result;
	}
	
	/**
	 * @see com.ibm.tpf.connectionmgr.core.ISubstitutionEngine#parseForLocalWithoutInsertEscapeChar(java.lang.String, org.eclipse.jface.viewers.StructuredSelection, com.ibm.tpf.connectionmgr.core.IBaseAction)
	 */
	public String parseForLocalWithoutInsertEscapeChar(String string, StructuredSelection resource, IBaseAction action) {
		// No escape handling is done by this engine, so this is identical to parse.
		return parse(string, resource, action);
	}

	/**
	 * Used to temporarily replace the parens that are specified explicitly by
	 * the user.
	 *
	 * @param text
	 * @return
	 */
	protected String replaceInputParens(String text) {
		// Both calls go through regex replaceAll. The placeholders contain no regex
		// metacharacters, which is what keeps the reverse replacement in replaceOutputParens
		// literal.
		String tempStr = text.replaceAll("\\(", LEFT_PAREN); //$NON-NLS-1$
		String result = tempStr.replaceAll("\\)", RIGHT_PAREN); //$NON-NLS-1$
		return result;
	}

	/**
	 * Used to convert the parens temporarily stored as constants to explicit paren
	 * characters stored in the string.
	 *
	 * @param text
	 * @return
	 */
	protected String replaceOutputParens(String text) {
		// Must run after the $input calls have been delimited. Running it earlier would let
		// restored parentheses end an $input call too soon.
		String tempStr = text.replaceAll(LEFT_PAREN, "("); //$NON-NLS-1$
		String result = tempStr.replaceAll(RIGHT_PAREN, ")"); //$NON-NLS-1$
		return result;
	}
	
	/**
	 * Replaces any angle brackets contained in the string with empty strings.
	 *
	 * @param text
	 * @return
	 */
	protected String replaceAngleBrackets(String text) {
		// Removes every '<' and '>', not only brackets used to shield variables.
		String tempStr = text.replaceAll("<", ""); //$NON-NLS-1$ //$NON-NLS-2$
		String result = tempStr.replaceAll(">", ""); //$NON-NLS-1$ //$NON-NLS-2$
		return result;
	}
}
