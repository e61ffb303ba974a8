package com.ibm.ftt.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.events.SystemResourceUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemUIEventBroker;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

public class NominateEntryPointAction extends SelectionListenerAction implements ILanguageActionCorrellatorConstants {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, "  //$NON-NLS-1$
		+ "Copyright IBM Corp. 2001, 2005 All rights reserved.  "  //$NON-NLS-1$
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "  //$NON-NLS-1$
		+ "restricted by GSA ADP Schedule Contract with IBM Corp.";  //$NON-NLS-1$
		
	private IWorkbenchPart targetPart;

	protected IResource resource;
	protected String fileName;

	private IProject fProject;
	private IFile fFile;

	protected ImageDescriptor systemImage;
	protected String fileExtension;
	protected IStructuredSelection selection = null;
	protected ILanguage language = null;

	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();

	/**
	 * Constructor for NominateEntryPointAction.
	 * @param title
	 */
	public NominateEntryPointAction(String title, ILanguage language, IStructuredSelection selection) {
		super(title);

		this.selection = selection;
		this.language = language;
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this, "com.ibm.etools.zoside.infopop.prvm0018");
	}

	public void run() {
		boolean processing_physical_files = false;
		boolean processing_logical_files = false;

		Iterator i = selection.iterator();
		Object lastObject = null;
		MVSFileResource mvsTemp = null;
		LZOSResource lTemp = null;
		IResource pcTemp = null;
		ZOSResource zTemp = null;
		ZOSPartitionedDataSet zPDS = null;
		LZOSSubProject sTemp = null;
		IProject pTemp = null;
		// Only the last element of each kind survives the loop: zTemp, zPDS, lTemp, sTemp, pcTemp
		// and pTemp each hold the most recent match, so a multi-selection nominates just the final
		// member of each kind.
		while (i.hasNext()) {
			lastObject = i.next();
			// Unwrap first so the instanceof tests below see the underlying resource rather than a
			// viewer wrapper.
			lastObject = PBProjectUtils.exposeWrappedResource(lastObject);

			if (lastObject instanceof MVSFileResource) {
				mvsTemp = (MVSFileResource) lastObject;
				zTemp = mvsTemp.getZOSResource();
				processing_physical_files = true;
				if (zTemp instanceof ZOSDataSetMember) {
					zPDS = ((ZOSDataSetMember) zTemp).getDataset();
				}

			} else if (lastObject instanceof LZOSResource) {
				lTemp = (LZOSResource) lastObject;
				sTemp = lTemp.getSubProject();
				zTemp = (ZOSResource) lTemp.getPhysicalResource();
				processing_physical_files = true;
				processing_logical_files = true;

			} else if (lastObject instanceof IResource) {
				pcTemp = (IResource) lastObject;
				pTemp = pcTemp.getProject();
			}
		}

		// ***************************************
		// This section unsets all previously "nominated" entry-points
		// ***************************************
		//Physical File
		if (processing_physical_files) {
			//Logical File
			if (processing_logical_files) {
				// Clearing runs before the new values are written, so the member nominated now is
				// the only one left with MAINPROGRAM set to TRUE.
				checkIfEntryPointIsSet(sTemp);
			} else {
				// zPDS stays null when the physical selection is not a data set member, so the
				// clearing step is skipped then, and so is the nomination below.
				if (zPDS != null)
					checkIfEntryPointIsSet(zPDS);
			}
		} else {
			// Reached for local-only selections; pTemp is null if nothing in the selection was an
			// IResource.
			checkIfEntryPointIsSet(pTemp);
		}
		
		// ***************************************
		// If the selection contains any physical resources
		// ***************************************
		if (processing_physical_files && (zTemp != null)) {
			//		remove .cbl, if any, from the name
			if (zTemp instanceof ZOSDataSetMember)
				fileName = ((ZOSDataSetMember) zTemp).getNameWithoutExtension();

		} else {
			//Code for LOCAL PDS members and local files
			fileName = pcTemp.getName();
			//		remove .cbl, if any, from the name
			int dotLoc = fileName.indexOf(".");
			// The name is cut at the first dot, not the last; for example "PAYROLL.MAIN.cbl"
			// becomes "PAYROLL".
			if (dotLoc > -1)
				fileName = fileName.substring(0, dotLoc);
		}

		// ***************************************
		//This section is used when remote (physical or logical) members are selected
		// ***************************************
		if (processing_physical_files) {
			// Set the selected member(s) language entry-point property

			// IF NOT LOGICAL FILE
			if (!processing_logical_files && zPDS != null) {
				// Each language test is independent and case-insensitive; a language name matching
				// none of them writes no properties, yet the earlier clearing step has already
				// run.
				if (language.getName().equalsIgnoreCase("COBOL")) {
					setPhysicalPropertiesForCOBOL(zTemp, zPDS);
				}

				if (language.getName().equalsIgnoreCase("PLI")) {
					setPhysicalPropertiesForPLI(zTemp, zPDS);
				}

				if (language.getName().equalsIgnoreCase("HLASM") || language.getName().equalsIgnoreCase("ASM")) {
					setPhysicalPropertiesForASM(zTemp, zPDS);
				}

				if (language.getName().equalsIgnoreCase("CPP") || language.getName().equalsIgnoreCase("C")) {
					setPhysicalPropertiesForCPP(zTemp, zPDS);
				}
			}

			// IF LOGICAL FILE
			if (processing_logical_files) {
				if (language.getName().equalsIgnoreCase("COBOL")) {
					setLogicalPropertiesForCOBOL(lTemp, sTemp);
				}

				if (language.getName().equalsIgnoreCase("PLI")) {
					setLogicalPropertiesForPLI(lTemp, sTemp);
				}

				if (language.getName().equalsIgnoreCase("HLASM") || language.getName().equalsIgnoreCase("ASM")) {
					setLogicalPropertiesForASM(lTemp, sTemp);
				}

				if (language.getName().equalsIgnoreCase("CPP") || language.getName().equalsIgnoreCase("C")) {
					setLogicalPropertiesForCPP(lTemp, sTemp);
				}
			}

			// Fire event to update Resource's icon
			if (!processing_logical_files) { // IF PHYSICAL FILE
				// The event is built from the first selected element, which may differ from the
				// member whose properties were set, since that one came from the last element.
				SystemResourceChangeEvent evnt = new SystemResourceChangeEvent(selection.getFirstElement(), 81, null);
				SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(evnt));
			} else { // IF LOGICAL FILE
				// Logical members refresh their icon through the logical registry rather than the
				// system event broker.
				LogicalProjectRegistry logicalrgy = LogicalProjectRegistryFactory.getSingleton();
				((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry) logicalrgy).fireEvent(new LogicalEvent(LogicalEvent.ICON_CHANGE, lTemp));
			}
		} else { // NO RESOURCE IS PHYSICAL

			// ***************************************
			//This section is used when only local items are selected
			// ***************************************
			if (language.getName().equalsIgnoreCase("COBOL")) {
				// Set language entry-point property
				setProperty(pTemp, "com.ibm.ftt.ui.views.navigator.PBSETMAIN", fileName);
				// Set resource to reflect main-program is selected
				setProperty(pcTemp, "MAINPROGRAM", "TRUE");
				// Fire event to update the resources icon
				LogicalProjectRegistry logicalrgy = LogicalProjectRegistryFactory.getSingleton();
				((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry) logicalrgy).fireEvent(new LogicalEvent(LogicalEvent.ICON_CHANGE, pcTemp));
			}

		}

	}

	/**
	 * Writes the sub-project keys so COBOL is the only language marked TRUE, with the name taken
	 * from fileName as computed in run(), so run() must set fileName before this is called.
	 */
	void setLogicalPropertiesForCOBOL(LZOSResource res, LZOSSubProject proj) {
		// Current implementation supports only one main program...the most recently nominated 
		IResourceProperties prop = ResourcePropertiesManager.INSTANCE.getResourceProperties(proj);
		// Set logical sub-project level property for current selection
		prop.setProperty("MAINPROGRAMS.COBOL", "TRUE");
		// Set/clear the other language properties
		prop.setProperty("MAINPROGRAMS.PLI", "FALSE");
		// MAINPROGRAMS.CPP is cleared here as in the physical COBOL variant.
		prop.setProperty("MAINPROGRAMS.ASM", "FALSE");
		prop.setProperty("MAINPROGRAMS.CPP", "FALSE");
		// Set the name
		prop.setProperty("MAINPROGRAMS.COBOL.NAME", fileName);
		// Clear the other language names
		prop.setProperty("MAINPROGRAMS.PLI.NAME", "CEESTART");
		// Languages that are not nominated get the name "CEESTART" here; the other variants write
		// an empty string for COBOL.NAME instead.
		prop.setProperty("MAINPROGRAMS.ASM.NAME", "CEESTART");
		prop.setProperty("MAINPROGRAMS.CPP.NAME", "CEESTART");

		// Set Member property
		prop = ResourcePropertiesManager.INSTANCE.getResourceProperties(res);
		// The member flag is what the clearing pass in checkIfEntryPointIsSet looks for next time.
		prop.setProperty("MAINPROGRAM", "TRUE");
	}

	/**
	 * Same key layout as the logical COBOL variant, but stored on the partitioned data set and its
	 * member.
	 */
	void setPhysicalPropertiesForCOBOL(ZOSResource zTemp, ZOSPartitionedDataSet zPDS) {
		// Current implementation supports one main program...the most recently nominated 
		IResourceProperties prop = ResourcePropertiesManager.INSTANCE.getResourceProperties(zPDS);
		// Set physical dataset level property for current selection
		prop.setProperty("MAINPROGRAMS.COBOL", "TRUE");
		// Set/clear the other language properties
		prop.setProperty("MAINPROGRAMS.PLI", "FALSE");
		prop.setProperty("MAINPROGRAMS.ASM", "FALSE");
		prop.setProperty("MAINPROGRAMS.CPP", "FALSE");
		// Set the name
		prop.setProperty("MAINPROGRAMS.COBOL.NAME", fileName);
		// Clear the other language names
		prop.setProperty("MAINPROGRAMS.PLI.NAME", "CEESTART");
		prop.setProperty("MAINPROGRAMS.ASM.NAME", "CEESTART");
		prop.setProperty("MAINPROGRAMS.CPP.NAME", "CEESTART");

		// Set Member property
		prop = ResourcePropertiesManager.INSTANCE.getResourceProperties(zTemp);
		prop.setProperty("MAINPROGRAM", "TRUE");
	}

	/**
	 * The PLI, ASM and CPP variants follow one pattern: the chosen language gets TRUE and
	 * fileName, COBOL.NAME gets an empty string, and the rest get FALSE and "CEESTART".
	 */
	void setLogicalPropertiesForPLI(LZOSResource res, LZOSSubProject proj) {
		// Current implementation supports only one main program...the most recently nominated 
		IResourceProperties prop = ResourcePropertiesManager.INSTANCE.getResourceProperties(proj);
		// Set logical sub-project level properties for current selection
		prop.setProperty("MAINPROGRAMS.COBOL", "FALSE");
		prop.setProperty("MAINPROGRAMS.PLI", "TRUE");
		prop.setProperty("MAINPROGRAMS.ASM", "FALSE");
		prop.setProperty("MAINPROGRAMS.CPP", "FALSE");
		// Set the name
		prop.setProperty("MAINPROGRAMS.COBOL.NAME", "");
		prop.setProperty("MAINPROGRAMS.PLI.NAME", fileName);
		prop.setProperty("MAINPROGRAMS.ASM.NAME", "CEESTART");
		prop.setProperty("MAINPROGRAMS.CPP.NAME", "CEESTART");

		// Set Member property
		prop = ResourcePropertiesManager.INSTANCE.getResourceProperties(res);
		prop.setProperty("MAINPROGRAM", "TRUE");
	}

	void setPhysicalPropertiesForPLI(ZOSResource zTemp, ZOSPartitionedDataSet zPDS) {
		// Current implementation supports only one main program...the most recently nominated
		IResourceProperties prop = ResourcePropertiesManager.INSTANCE.getResourceProperties(zPDS);
		// Set physical-dataset properties for current selection
		prop.setProperty("MAINPROGRAMS.COBOL", "FALSE");
		prop.setProperty("MAINPROGRAMS.PLI", "TRUE");
		prop.setProperty("MAINPROGRAMS.ASM", "FALSE");
		prop.setProperty("MAINPROGRAMS.CPP", "FALSE");
		// Set the name
		prop.setProperty("MAINPROGRAMS.COBOL.NAME", "");
		prop.setProperty("MAINPROGRAMS.PLI.NAME", fileName);
		prop.setProperty("MAINPROGRAMS.ASM.NAME", "CEESTART");
		prop.setProperty("MAINPROGRAMS.CPP.NAME", "CEESTART");

		// Set Member property
		prop = ResourcePropertiesManager.INSTANCE.getResourceProperties(zTemp);
		prop.setProperty("MAINPROGRAM", "TRUE");
	}

	void setLogicalPropertiesForASM(LZOSResource res, LZOSSubProject proj) {
		// Current implementation supports only one main program...the most recently nominated 
		IResourceProperties prop = ResourcePropertiesManager.INSTANCE.getResourceProperties(proj);
		// Set logical sub-project level properties for current selection
		prop.setProperty("MAINPROGRAMS.COBOL", "FALSE");
		prop.setProperty("MAINPROGRAMS.PLI", "FALSE");
		prop.setProperty("MAINPROGRAMS.ASM", "TRUE");
		prop.setProperty("MAINPROGRAMS.CPP", "FALSE");
		// Set the name
		prop.setProperty("MAINPROGRAMS.ASM.NAME", fileName);
		// Clear the other language names
		prop.setProperty("MAINPROGRAMS.COBOL.NAME", "");
		prop.setProperty("MAINPROGRAMS.PLI.NAME", "CEESTART");
		prop.setProperty("MAINPROGRAMS.CPP.NAME", "CEESTART");

		// Set Member property
		prop = ResourcePropertiesManager.INSTANCE.getResourceProperties(res);
		prop.setProperty("MAINPROGRAM", "TRUE");
	}

	void setPhysicalPropertiesForASM(ZOSResource zTemp, ZOSPartitionedDataSet zPDS) {
		// Current implementation supports only one main program...the most recently nominated
		IResourceProperties prop = ResourcePropertiesManager.INSTANCE.getResourceProperties(zPDS);
		// Set physical-dataset properties for current selection
		prop.setProperty("MAINPROGRAMS.COBOL", "FALSE");
		prop.setProperty("MAINPROGRAMS.PLI", "FALSE");
		prop.setProperty("MAINPROGRAMS.ASM", "TRUE");
		prop.setProperty("MAINPROGRAMS.CPP", "FALSE");
		// Set the name
		prop.setProperty("MAINPROGRAMS.ASM.NAME", fileName);
		// Clear the other language names
		prop.setProperty("MAINPROGRAMS.COBOL.NAME", "");
		prop.setProperty("MAINPROGRAMS.PLI.NAME", "CEESTART");
		prop.setProperty("MAINPROGRAMS.CPP.NAME", "CEESTART");

		// Set Member property
		prop = ResourcePropertiesManager.INSTANCE.getResourceProperties(zTemp);
		prop.setProperty("MAINPROGRAM", "TRUE");
	}

	/**
	 * In the CPP variants ASM.NAME gets an empty string rather than "CEESTART".
	 */
	void setLogicalPropertiesForCPP(LZOSResource res, LZOSSubProject proj) {
		// Current implementation supports only one main program...the most recently nominated 
		IResourceProperties prop = ResourcePropertiesManager.INSTANCE.getResourceProperties(proj);
		// Set logical sub-project level properties for current selection
		prop.setProperty("MAINPROGRAMS.COBOL", "FALSE");
		prop.setProperty("MAINPROGRAMS.PLI", "FALSE");
		prop.setProperty("MAINPROGRAMS.ASM", "FALSE");
		prop.setProperty("MAINPROGRAMS.CPP", "TRUE");
		// Set the name
		prop.setProperty("MAINPROGRAMS.ASM.NAME", "");
		prop.setProperty("MAINPROGRAMS.COBOL.NAME", "");
		prop.setProperty("MAINPROGRAMS.PLI.NAME", "CEESTART");
		prop.setProperty("MAINPROGRAMS.CPP.NAME", fileName);

		// Set Member property
		prop = ResourcePropertiesManager.INSTANCE.getResourceProperties(res);
		prop.setProperty("MAINPROGRAM", "TRUE");
	}

	void setPhysicalPropertiesForCPP(ZOSResource zTemp, ZOSPartitionedDataSet zPDS) {
		// Current implementation supports only one main program...the most recently nominated
		IResourceProperties prop = ResourcePropertiesManager.INSTANCE.getResourceProperties(zPDS);
		// Set physical-dataset properties for current selection
		prop.setProperty("MAINPROGRAMS.COBOL", "FALSE");
		prop.setProperty("MAINPROGRAMS.PLI", "FALSE");
		prop.setProperty("MAINPROGRAMS.ASM", "FALSE");
		prop.setProperty("MAINPROGRAMS.CPP", "TRUE");
		// Set the name
		prop.setProperty("MAINPROGRAMS.ASM.NAME", "");
		prop.setProperty("MAINPROGRAMS.COBOL.NAME", "");
		prop.setProperty("MAINPROGRAMS.PLI.NAME", "CEESTART");
		prop.setProperty("MAINPROGRAMS.CPP.NAME", fileName);

		// Set Member property
		prop = ResourcePropertiesManager.INSTANCE.getResourceProperties(zTemp);
		prop.setProperty("MAINPROGRAM", "TRUE");
	}

	/**
	 * Selection changes are ignored; the selection is fixed at construction.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	}

	/**
	 * targetPart is only stored here.
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		this.targetPart = targetPart;
	}

	/**
	 * ensure that there is no entry property ever set for the project.
	 */
	private void checkIfEntryPointIsSet(IProject project) {
		// Only files directly under the project and direct children of its top-level folders are
		// visited; deeper folders are not searched.
		IFolder folder = null;
		IResource[] members;
		try {
			members = project.members();
			for (int k = 0; k < members.length; k++) {
				// Unset the MAINPROGRAM property for projects with local files or PDS members
				IResource curResource = members[k];
				// Files directly under the project fire an icon event even when unSetProperty
				// changed nothing, and unSetProperty fires one more when it does change the file.
				if (curResource instanceof IFile) {
					unSetProperty(curResource);
					LogicalProjectRegistry logicalrgy = LogicalProjectRegistryFactory.getSingleton();
					((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry) logicalrgy).fireEvent(new LogicalEvent(LogicalEvent.ICON_CHANGE, curResource));
				}
				if (curResource instanceof IFolder) {
					folder = (IFolder) curResource;
					IResource[] subFolderMembers;
					subFolderMembers = folder.members();
					for (int r = 0; r < subFolderMembers.length; r++) {
						IResource subResource = subFolderMembers[r];
						// unSetProperty ignores anything that is not an IFile, so nested folders
						// inside these folders are skipped.
						unSetProperty(subResource);
					}
				}
			}
		} catch (CoreException e) {
			// A failure to list members is logged and the nomination continues, so older entry
			// points may remain marked.
			LogUtil.log(IStatus.ERROR, "Core Exception while getting the members for " + project.getName() + " in #PBSetMainAction.checkIfEntryPointIsSet(IProject project) " + e, "com.ibm.ftt.ui.actions");
		}
	}

	/**
	 * ensure that there is no entry property set for any member in the logical project.
	 */
	private void checkIfEntryPointIsSet(LZOSSubProject project) {
		List children = project.getChildren();
		LZOSResource logicalRes;
		for (int i = 0; i < children.size(); i++) {
			// Every child must be an LZOSResource, or the cast throws ClassCastException.
			logicalRes = (LZOSResource) children.get(i);
			if (logicalRes instanceof LZOSPartitionedDataSet) {
				List memList = ((LZOSPartitionedDataSet) logicalRes).getMembers();
				// Loop through the logical members and unset the MAINPROGRAM property for any member that has it
				List updateIconList = new ArrayList();
				LZOSResource lResource;
				synchronized (memList) {
					for (int k = 0; k < memList.size(); k++) {
						lResource = ((LZOSResource) memList.get(k));
						IResourceProperties metaProp = ResourcePropertiesManager.INSTANCE.getResourceProperties(lResource);
						String isPrevSet = metaProp.getProperty("MAINPROGRAM");
						// Only a stored "TRUE", in any case, is reset; a missing value stays null
						// and is left untouched.
						if (isPrevSet != null && isPrevSet.equalsIgnoreCase("TRUE")) {
							metaProp.setProperty("MAINPROGRAM", "FALSE");
							updateIconList.add(lResource);
						}
					}
				}
				// update icon...
				LogicalProjectRegistry logicalrgy = LogicalProjectRegistryFactory.getSingleton();
				for (Iterator iter = updateIconList.iterator(); iter.hasNext();) {
					((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry) logicalrgy).fireEvent(new LogicalEvent(LogicalEvent.ICON_CHANGE, (LZOSResource) iter.next()));
				}
			} else if (logicalRes instanceof LZOSDataSetMember) {
				IResourceProperties propMem = ResourcePropertiesManager.INSTANCE.getResourceProperties(logicalRes);
				String isPrevSet = propMem.getProperty("MAINPROGRAM");
				if (isPrevSet != null && isPrevSet.equalsIgnoreCase("TRUE")) {
					propMem.setProperty("MAINPROGRAM", "FALSE");
					LogicalProjectRegistry logicalrgy = LogicalProjectRegistryFactory.getSingleton();
					((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry) logicalrgy).fireEvent(new LogicalEvent(LogicalEvent.ICON_CHANGE, logicalRes));
				}
			}
		}
	}

	/**
	 * ensure that there is no entry property set for any member in the physical dataset.
	 */
	private void checkIfEntryPointIsSet(ZOSPartitionedDataSet dataset) {
		IAdaptable[] members = dataset.members();
		// Locking the array returned by members() only excludes code that locks the same array
		// instance.
		synchronized (members) {
			boolean isUpdated = false;
			for (int k = 0; k < members.length; k++) {
				// The cast assumes every member of a partitioned data set is a ZOSDataSetMember.
				ZOSDataSetMember member = (ZOSDataSetMember) members[k];
				IResourceProperties metaProp = ResourcePropertiesManager.INSTANCE.getResourceProperties(member);
				String isPrevSet = metaProp.getProperty("MAINPROGRAM");
				if (isPrevSet != null && isPrevSet.equalsIgnoreCase("TRUE")) {
					metaProp.setProperty("MAINPROGRAM", "FALSE");
					isUpdated = true;
				}
			}
			// A single refresh event is published for the whole data set, and only when at least
			// one member changed.
			if (isUpdated)
				dataset.getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REFRESH, dataset, null, null));
		}
	}

	public void setImageDescriptor(ImageDescriptor desc) {
		systemImage = desc;
	}

	public void setProperty(IResource rc, String name, String value) {
		// Every property written here uses the navigator qualifier, so it is the one unSetProperty
		// reads through PBPlugin.PB_ID only if that constant has the same value.
		QualifiedName prop = new QualifiedName("com.ibm.ftt.ui.views.navigator", name);
		try {
			// Persistent properties are stored by the workspace and survive restarts.
			rc.setPersistentProperty(prop, value);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "*** CoreException setting Property:" + name, "com.ibm.ftt.ui.actions", ce);
		}
	}

	private void unSetProperty(IResource resource) {
		String prop = "";
		// cphysicalFileName is always non-null here, so the check below always passes.
		QualifiedName cphysicalFileName = new QualifiedName(PBPlugin.PB_ID, "MAINPROGRAM");
		if (resource instanceof IFile) {
			if (cphysicalFileName != null) {
				try {
					prop = resource.getPersistentProperty(cphysicalFileName);
				} catch (CoreException e) {
					// If reading fails, prop stays "" and the file is left unchanged.
					LogUtil.log(IStatus.ERROR, "Core Exception while getting the property for " + resource.getName() + " in #PBSetMainAction.unSetProperty(IResrouce resource) " + e, "com.ibm.ftt.ui.actions", e);
				}
			}
			// The test ignores case because this class writes "TRUE" in upper case.
			if (prop != null && prop.equalsIgnoreCase("true")) {
				setProperty(resource, "MAINPROGRAM", "FALSE");
				LogicalProjectRegistry logicalrgy = LogicalProjectRegistryFactory.getSingleton();
				((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry) logicalrgy).fireEvent(new LogicalEvent(LogicalEvent.ICON_CHANGE, resource));
			}
		}
	}
}
