package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class ProjectExportzOSProjectAction extends SystemBaseAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007" + //$NON-NLS-1$
		" All rights reserved.  US Government Users Restricted Rights - Use, duplication or" + //$NON-NLS-1$
		" disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The property file extension
	 */
	protected String PROPERTY_EXT = "zip"; //$NON-NLS-1$
	
	/**
	 * The last setting retrieval key compound.
	 */
	protected static final String SAVE_SETTING = "WorkbenchPreferenceDialog.save"; //$NON-NLS-1$
	
	/**
	 * The properties file extension
	 */
	protected String[] DIALOG_PROPERTY_EXTENSION = {"*." + PROPERTY_EXT}; //$NON-NLS-1$


	public ProjectExportzOSProjectAction(String text, String tooltip, Shell shell) {
		super(text, tooltip, shell);
	}
		
	
	public void run() {
		Object o = this.getFirstSelection();
		if (o==null) return;
		
		// A null path means the user cancelled the file dialog or declined to overwrite, so
		// nothing is written.
		IPath path = getFilePathToExport();
		if (path == null) return;
		
		zipTheFiles(path,o);
	}
	
	
	/**
	 * Only an LZOSProject is exported; any other object silently produces no zip and no message.
	 */
	public void zipTheFiles(IPath path, Object whatToExport)
	{
	
		Vector<String> filesToAdd = new Vector<String>();
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		String workspaceLocation = null;
		String projectFolder = null;
		String subprojectFolder = null;
		IOSImage system = null;
		// These accumulate semicolon-terminated lists, for example "a;b;", written into
		// ProjInfo.properties for import.
		String longNames = "";
		String shortNames = "";
		String subProjectNames= "";
		List subprojects = null;
		LZOSSubProject subproject = null;

		
		if (whatToExport instanceof LZOSProject)
		{
			LZOSProject project = (LZOSProject) whatToExport;
			
			// make sure the project element values are serialized to xml.
			// Do this here to make sure we store the latest values.
			project.storeIntoXML();
			String proj = project.getName();
			workspaceLocation = workspace.getRoot().getLocation().toOSString();
			
			//Start with adding the project hidden folder to the list
		    //The hidden project folder is named; wdz_proj_projectName
			projectFolder = "/wdz_proj_" + proj; //$NON-NLS-1$
			filesToAdd.add(projectFolder + "/.project");		
			filesToAdd.add(projectFolder + "/" + proj + ".xml");		
						
			subprojects = project.getChildren();
			

			// Children that are not LZOSSubProject are skipped and contribute no files or names.
			for (int p=0; p<subprojects.size();p++){

				if (subprojects.get(p) instanceof LZOSSubProject) {			
					subproject = (LZOSSubProject) subprojects.get(p);

					// make sure the project element values are serialized to xml.
					// Do this here to make sure we store the latest values.
					subproject.storeIntoXML();

					subProjectNames+= subproject.getName() + ";"; //$NON-NLS-1$
					IOSImage[] systems = subproject.getSystems();
					
					if(systems != null) {
						// Only the first system of each subproject is recorded.
						system  = systems[0];
					}
					else {
						LogUtil.log(IStatus.ERROR,"ProjectExportzOSProjectAction#zipTheFiles() -- system is null.", "com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$
						system = null;
					}
					
					// The subproject's own files are added only when it has a system, so a
					// subproject without one is named in SUBPROJECT_NAMES but has no files in the
					// zip.
					if (system != null){
						String sys = system.getIpAddress();
						// Deduplicates by matching whole entries on the address list.
						if ((";" + longNames).indexOf(";" + sys + ";") == -1){ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							longNames += sys + ";"; //$NON-NLS-1$
							shortNames += system.getName() + ";"; //$NON-NLS-1$
						};

					//hidden subproject folder is named: wdz_proj_projectName_subprojectName
					subprojectFolder = projectFolder + "_" + subproject.getName(); //$NON-NLS-1$
					filesToAdd.add(subprojectFolder + "/.project");		
					filesToAdd.add(subprojectFolder + "/" + subproject.getName() + ".xml");		

					// The .properties file is always listed; if it is missing, addFileToZipFile
					// logs the IOException and the zip is still written without it.
					filesToAdd.add(subprojectFolder + "/" + subproject.getName() + ".properties");		
				
					// The _ps.xml and _ri.xml files are optional and are added only when present
					// on disk.
					if (fileExists(workspaceLocation, subprojectFolder + "/" + subproject.getName() + "_ps.xml")) //$NON-NLS-1$ //$NON-NLS-2$
						filesToAdd.add(subprojectFolder + "/" + subproject.getName() + "_ps.xml");		
					if (fileExists(workspaceLocation, subprojectFolder + "/" + subproject.getName() + "_ri.xml")) //$NON-NLS-1$ //$NON-NLS-2$
						filesToAdd.add(subprojectFolder + "/" + subproject.getName() + "_ri.xml");		
					}	
				}
			}
			
			//create a properties file to hold the project name, subproject name(s) and system information
			Properties props = new Properties();
			props.setProperty("PROJECT_NAME", proj);			 //$NON-NLS-1$
			props.setProperty("SYSTEM_LONGNAMES", longNames); //$NON-NLS-1$
			props.setProperty("SYSTEM_SHORTNAMES", shortNames); //$NON-NLS-1$
			props.setProperty("SUBPROJECT_NAMES", subProjectNames); //$NON-NLS-1$	

			// The info file is written in the workspace root so its entry name is
			// "/ProjInfo.properties", the same relative form as the other entries.
			String newFile = workspaceLocation + "/ProjInfo.properties"; //$NON-NLS-1$
			File outFile = new File(newFile);
		
			try {			
			
				if(!outFile.exists()) {
					outFile.createNewFile();
					// Removed when the JVM exits, since it exists only to be copied into the zip.
					outFile.deleteOnExit();
				}
			
				OutputStream output = new FileOutputStream( newFile );
				props.store (output, null);
				// Stripping the workspace prefix turns the absolute path into the relative entry
				// name that addFileToZipFile joins back onto the root.
				filesToAdd.add(newFile.substring(workspaceLocation.length()));
			
			} catch (IOException e) {
				LogUtil.log(IStatus.ERROR, "IOException creating file " + newFile + " to add to zip file.", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
				e.printStackTrace();
			}
			
			try {
				//create the zip file
				ZipOutputStream out = new ZipOutputStream(new FileOutputStream(path.toOSString()));
	
				//add files to the zip file
				for (int i = 0; i < filesToAdd.size(); i++) {
					// Each file fails on its own: a failed entry is logged and the rest are still
					// added.
					addFileToZipFile(workspaceLocation, filesToAdd.elementAt(i), out);					
				};
				
				//close the Zip file
				out.close();
				
	 	        MessageDialog.openInformation(this.getShell(),
	 	                    ProjectViewResources.ProjectExportzOSProjectAction_infodialog_title,
	 	                    ProjectViewResources.ProjectExportzOSProjectAction_infodialog_msg);			
	
	 	        
			} catch (IOException e) {
				 LogUtil.log(IStatus.ERROR, "IOException creating zip file " + path.toOSString() + ".", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
				e.printStackTrace();				
			}
		
		}
	}
	
	private boolean fileExists(String workspaceLocation, String fileLocation) {
        // fileLocation starts with "/", so plain concatenation yields a full path.
        String filepath = workspaceLocation + fileLocation;
        File file = new File(filepath);
        return file.exists();
    }
	
	private void addFileToZipFile(String workspaceLocation, String fileToAdd, ZipOutputStream out) {
		try {
					
			FileInputStream in = new FileInputStream(workspaceLocation + fileToAdd);
			// The entry name keeps the leading "/" of the workspace-relative path.
			out.putNextEntry(new ZipEntry(fileToAdd));

			//transfer bytes from the file to the zip file
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of file, which ends the copy.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		
			//complete the entry
			out.closeEntry();
			in.close();		
		} catch (IOException e) {
			 LogUtil.log(IStatus.ERROR, "IOException adding file " + fileToAdd + " to the zip file.", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
			e.printStackTrace();
		}

	}

	
	/**
	 * Prompt for the file name when exporting.
	 */
	protected IPath getFilePathToExport() {
		
	    //	reload the last setting.
	    String lastFilename = ProjectViewPlugin.getDefault().getDialogSettings().get(SAVE_SETTING);
		FileDialog d = new FileDialog(this.getShell(), SWT.SAVE);
		d.setFileName(lastFilename);
		d.setFilterExtensions(DIALOG_PROPERTY_EXTENSION);
		String filename = d.open();
		if (filename == null) return null;
		IPath path = new Path(filename);
		
		//automatically add the extension if none is provided by the user
		if (path.getFileExtension() == null) {
			// For example "backup" becomes "backup.zip"; a name that already has any extension is
			// kept as typed.
			path = path.addFileExtension(PROPERTY_EXT);
			filename = path.toOSString();
		}
		
		// save the setting.
		ProjectViewPlugin.getDefault().getDialogSettings().put(SAVE_SETTING, filename);
		File file = path.toFile();
		if (file.exists()) {
			if (!MessageDialog.openConfirm(getShell(), NavigatorResources.PBSystemPropertyDialog_saveTitle, NLS.bind(NavigatorResources.PBSystemPropertyDialog_existsErrorMessage, new Object[] {filename}))){
				return null;		
			}
		}		
		return path;		
	}
	

}
