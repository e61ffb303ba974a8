package com.ibm.ftt.ui.views.generator;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.ftt.ui.views.navigator.PBResourceNavigator;
import java.util.Iterator;
import java.util.Vector;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.actions.SelectionListenerAction;

/*
 * Generates JCL for the selected resource: runs the generation sequence,
 * collects the matching source members, and adds the generated JCL file
 * to its project.
 */
public class PBJCLGenAction extends SelectionListenerAction {
	
	protected int fAction;
	
	Vector xTempResourceVector;
	
	Vector xResourceVector;
	
	Vector xStepNumVector;
	
	Vector xDSNMemberNameVector;   // DSN(MEMNAME)
	
	// used to maintain a reference to the folder selected in order to refresh the PBProject
	IResource tresource1;
	
	protected IFile genFile = null;
	protected String jclFile = null;
	protected boolean inMVSProj = false;
	
	protected PBWorkspace fPBWorkspace;
	protected PBResourceNavigator fNavigator;
	protected String jclDatasetProp = null;
	
	public void run() {
		boolean myrcOkay = true;
		
		try {
			IWorkspace wb = PBPlugin.getDefault().getS390Workspace();
			wb.getRoot();
			PBPlugin.getDefault();
			Vector selectionVector = new Vector();
			Iterator resourceIterator = this.getStructuredSelection().iterator();
			
			Iterator selection_resources = this.getStructuredSelection()
					.iterator();
			
			IResource temp_resource = (IResource) selection_resources.next();
			
			// A selection of more than one resource is rejected before any state is reset, so
			// generation always works on exactly one resource; an empty selection makes next()
			// throw, which the catch below only logs.
			if (selection_resources.hasNext() == true) {
				MessageDialog
						.openError(
								fNavigator.getShell(),
								PBPlugin
										.getResource("%PBJCLGenAction.JCLGenTitle"), //$NON-NLS-1$
								PBPlugin
										.getResource("%PBJCLGenAction.JCLGenProblemsMsg")); //$NON-NLS-1$
				return;
			} // end if
			
			xTempResourceVector = new Vector();
			xResourceVector = new Vector();
			xStepNumVector = new Vector();
			xDSNMemberNameVector = new Vector();
			IResource actualResource = (IResource) resourceIterator.next();
			
			// Every step below runs only while all earlier steps returned true, so the first
			// failure skips the rest of the sequence, including JCLClose.
			myrcOkay = false;
			myrcOkay = getMembers(actualResource);
			
			if (myrcOkay) {
				// Put the appropriate resources in the xResourceVector
				for (int vi = 0; vi < xTempResourceVector.size(); vi++) {
					IResource TempResource = (IResource) xTempResourceVector
							.elementAt(vi);
					// A selected member with no extension makes getFileExtension return null, and
					// the NoSuchElement-free path ends here in the outer catch with no dialog.
					String TempExt = TempResource.getFileExtension().toString();
					
					// Only members whose extension matches one of the six configured extensions,
					// ignoring case, are kept for generation; all others collected by getMembers
					// are dropped.
					if ((TempExt
							.equalsIgnoreCase(PBPlugin
									.getResource("%PBJCLGenAction.FileExt1"))) //$NON-NLS-1$
							|| (TempExt
									.equalsIgnoreCase(PBPlugin
											.getResource("%PBJCLGenAction.FileExt2"))) //$NON-NLS-1$
							|| (TempExt
									.equalsIgnoreCase(PBPlugin
											.getResource("%PBJCLGenAction.FileExt3"))) //$NON-NLS-1$
							|| (TempExt
									.equalsIgnoreCase(PBPlugin
											.getResource("%PBJCLGenAction.FileExt4"))) //$NON-NLS-1$
							|| (TempExt
									.equalsIgnoreCase(PBPlugin
											.getResource("%PBJCLGenAction.FileExt5"))) //$NON-NLS-1$
							|| (TempExt
									.equalsIgnoreCase(PBPlugin
											.getResource("%PBJCLGenAction.FileExt6"))) //$NON-NLS-1$
					) {
						xResourceVector.addElement(TempResource);
					} // end if
				} // end for
			} // end if
			
			if (myrcOkay) {
				myrcOkay = JCLOpen(actualResource);
			} // end if
			
			if (myrcOkay) {
				myrcOkay = JCLWriteJobCard(actualResource);
			} // end if
			
			if (myrcOkay) {
				myrcOkay = JCLWriteDeleteList(actualResource);
			} // end if
			
			if (myrcOkay) {
				myrcOkay = compileStepGeneration(actualResource);
			} // end if
			
			if (myrcOkay) {
				myrcOkay = JCLWritePLIXMLCombineStep(actualResource);
			}
			
			// The UOPT, link, bind and CICS operator steps are written only when fAction is 2 or
			// more; the go step below needs fAction of 3 or more.
			if (myrcOkay && fAction > 1) {
				// Write the UOPT Commands...
				myrcOkay = JCLWriteUOPTStep(actualResource);
			}
			
			if (myrcOkay && fAction > 1) {
				// Write the Link Commands...
				myrcOkay = JCLWriteLinkStep(actualResource);
			}
			
			if (myrcOkay && fAction > 1) {
				// Write the Bind Commands...
				myrcOkay = JCLWriteBindStep(actualResource);
			} // end if
			
			if (myrcOkay && fAction > 1) {
				// Write the CICSOperatorCommand Command...
				myrcOkay = JCLWriteCICSOperatorCmdStep(actualResource);
			} // end if
			
			if (myrcOkay && fAction > 2) {
				// Write the Go Commands...
				myrcOkay = JCLWriteGoStep(actualResource);
			} // end if
			
			if (myrcOkay) {
				myrcOkay = JCLClose();
			} // end if
			
			// The refresh and the project update run even when a step failed, as long as a folder
			// was recorded, so a partially written file can still be added.
			if (tresource1 != null) {
				tresource1.refreshLocal(IResource.DEPTH_INFINITE, null);
				addGenJCLToProject(actualResource.getProject().getName());
			}
			// The success dialog appears only when every step, including the close, succeeded.
			if (myrcOkay) {
				MessageDialog
						.openInformation(
								fPBWorkspace.getShell(),
								PBPlugin
										.getResource("%JCLGENMessage.JCLGeneratedTitle"), //$NON-NLS-1$
								PBPlugin
										.getResource("%JCLGENMessage.JCLIsInGeneratedFolderSubmitFromThatFolder")
										+ "  " + jclDatasetProp);
			}
			
		} // end try
		catch (Exception e) {
			
			PBPlugin.writeMsg(4, "problem occured in run() method", e);
			
			e.printStackTrace();
		} // end catch
		
	} // end run()
	
	// Temporary method to print the collected resources
	public void tempVectorMethod() {
		for (int vi = 0; vi < xResourceVector.size(); vi++) {
			try {
				IResource zresource1 = (IResource) xResourceVector.elementAt(vi);
				System.out.println("Resource (" + vi + ") = " + zresource1.toString());
			} // end try
			catch (Exception e) {
				System.out.println("Threw exception stepping through resource vector");
				e.printStackTrace();
			} // end catch
		} // end for
	}
	
	/**
	 * Turns every forward slash into a backslash, for example "a/b/c" becomes "a\b\c"; other
	 * characters are left as they are.
	 */
	public String unCorrectSegmentSeparators(String path) {
		// the path is coming in with / between segments, but for some reason
		//	   it has to be \ for the following operation to work.
		StringBuffer sb = new StringBuffer();
		sb.append(path);
		for (int j = 0; j < sb.length(); j++) {
			if (sb.charAt(j) == '/')
				sb.setCharAt(j, '\\');
		}
		path = new String(sb);
		return path;
	}
	
	/**
	 * Adds the generated JCL file to the given project and reveals it
	 */
	public void addGenJCLToProject(String projName) {
		// tresource1 must be a folder here, or the cast throws; if the generated file is not
		// found, nothing is added.
		genFile = (IFile) ((IFolder) tresource1).findMember(jclFile);
		if (null != genFile) {
			// The file is added to the project only outside an MVS project; a CoreException from
			// adding or revealing is ignored, so the file may stay unlisted without any message.
			if (!inMVSProj) {
				Vector xy = new Vector();
				xy.add(genFile);
				IResource[] resource = new IResource[xy.size()];
				xy.copyInto(resource);
				try {
					fPBWorkspace.addResourceToProject(resource, projName);
					fPBWorkspace.selectAndReveal(genFile);
				} // end try
				catch (org.eclipse.core.runtime.CoreException ce) {
				} // end catch
			} // end if
		}
	} // end addGenJCLToProject
	
} // end class definition PBJCLGenAction
