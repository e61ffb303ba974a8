/*
 * Creates a property group for a project and makes it the project's current group, with a COBOL
 * settings instance, a PL/I settings instance, or both. generateAndAssociatePropertyGroup drives
 * the work. It collects the folders of the workspace's projects that have the integration nature,
 * builds each category instance with createInstance, and then saves through the local property
 * group manager. createInstance starts the instance from defaults, copied from a matching template
 * instance where one is given. It then writes the local SYSLIB list and, when a remote system and
 * remote paths are given, a remote include library registry string. openErrorDialog shows an error
 * status from either the UI thread or any other thread.
 */
package com.ibm.ftt.dbbz.integration.util;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.properties.local.IllegalResourceException;
import com.ibm.ftt.properties.local.LocalPropertyGroupContainer;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.properties.local.include.IncludeLibrariesRegistry;
import com.ibm.ftt.properties.local.include.IncludeLibrary;
import com.ibm.ftt.properties.local.include.IncludeLibraryUtils;
import com.ibm.ftt.properties.local.include.SystemIncludeLibraries;
import com.ibm.ftt.properties.zos.ZOSDefaultPropertyValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;

public class DBBzPropertyGroupUtil {
   public static final String COPY_RIGHT = 
      "  Licensed Materials - Property of ExampleCo, 5724-T07, Copyright ExampleCo 2018 All rights reserved.  US Government Users Restricted Rights" //$NON-NLS-1$
         + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo" //$NON-NLS-1$
         + "."; //$NON-NLS-1$
   
	public static void generateAndAssociatePropertyGroup(IProject project, boolean COBOL, boolean PLI,
			String remoteSystem, IPropertyGroup templatePGroup, IProgressMonitor monitor) {

		// The remote lists are never filled in this method, so createInstance finds them empty and
		// sets no remote include libraries for either language.
		List<String> COBOLPathsToAdd = new ArrayList<String>();
		List<String> COBOLRemotePathsToAdd = new ArrayList<String>();
		if (COBOL) { // Add COBOL local include library paths if selected
			// The folder list does not depend on the language, so COBOL and PL/I receive the same
			// paths when both are selected.
			COBOLPathsToAdd = getAbsolutePathsForLanguage(monitor);
		}

		List<String> PLIPathsToAdd = new ArrayList<String>();
		List<String> PLIRemotePathsToAdd = new ArrayList<String>();
		if (PLI) { // Add PL/I local include library paths if selected
			PLIPathsToAdd = getAbsolutePathsForLanguage(monitor);
		}

		// When neither language is selected, nothing is created, associated or saved.
		if (COBOL || PLI) {
			monitor.subTask(Messages.PropertyGroupUtil_CreatingProperyGroups);

			LocalPropertyGroupManager propManager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
			// This uses the first container the manager returns. It throws if there are none, and
			// because that happens before the try, the exception is not logged here.
			LocalPropertyGroupContainer container = (LocalPropertyGroupContainer) propManager.getPropertyGroupContainers().get(0);

			try {

				/* Name the property group after the project; if the name is taken, append a number
				from 2 up to 999.*/
				String name = project.getName();
				// Example: for project "Foo", when "Foo" is taken the loop tries "Foo (2)", then
				// "Foo (3)", and stops at the first free name. If every name through "Foo (999)"
				// is taken, the loop ends with that name still a duplicate.
				int i = 2;

				while (i <= 999 && container.duplicateName(name)) {
					name = (project.getName() + " (" + i + ")"); //$NON-NLS-1$ //$NON-NLS-2$
					i++;
				}

				IPropertyGroup propertyGroup = container.createPropertyGroup(name,
						Messages.PropertyGroupUtilPropertyGroupDefinition);
				if (COBOL) { // Add and associate COBOL property group if selected
					// A null templatePGroup, or a template without this category, gives null, and
					// createInstance then falls back to plain defaults.
					ICategoryInstance templateInstance = getInstanceFromTemplate("COBOL_SETTINGS", templatePGroup); //$NON-NLS-1$
					ICategoryInstance catInstace = createInstance("COBOL_SETTINGS", propManager, //$NON-NLS-1$
							COBOLPathsToAdd, remoteSystem, COBOLRemotePathsToAdd,
							"COBOL", project, templateInstance); //$NON-NLS-1$
					propertyGroup.addCategoryInstance(catInstace);
				}
				if (PLI) { // Add and associate PL/I property group if selected
					ICategoryInstance templateInstance = getInstanceFromTemplate("PLI_SETTINGS", templatePGroup); //$NON-NLS-1$
					propertyGroup
							.addCategoryInstance(createInstance("PLI_SETTINGS", propManager, //$NON-NLS-1$
									PLIPathsToAdd, remoteSystem, PLIRemotePathsToAdd,
									"PLI", project, templateInstance)); //$NON-NLS-1$
				}
				// The group is associated and saved only after both instances are added. Any
				// exception before this point skips the association and the save; it is logged and
				// not rethrown.
				propManager.setCurrentPropertyGroup(project, propertyGroup);
				propManager.save();
			} catch (Exception ex) {
				DBBzIntegrationPlugin.log(ex);
			}
		}
	}

    /**
     *  Get an instance that corresponds to category of the given
     *  type from the given property group.  
     *    
     *  @param type Category type.             
     *  @param template a property group. 
     *    
     *  @return A category instance of the given type, or null if 
     *          the category type matches none.
     */
    private static ICategoryInstance getInstanceFromTemplate (
      String                type,
      IPropertyGroup       template
   )
    {
       if (template == null) {
          return null;
       }
       // The first instance whose category name equals the type wins, so later instances of the
       // same category in the template are ignored.
       List<ICategoryInstance> cats = template.getCategoryInstances();
       Iterator<ICategoryInstance> iterator = cats.iterator();
       while (iterator.hasNext()) { 
          ICategoryInstance categoryInstance = iterator.next();
          if (categoryInstance.getCategory().getName().equals(type)) {
             return categoryInstance;
          }
       }
       return null;
	}

   private static List<String> getAbsolutePathsForLanguage(IProgressMonitor monitor) {
      List<String> absPathsToAdd = new ArrayList<String>();

      // The result is every top-level folder of every project with the integration nature. Plain
      // files at the project root are skipped.
      IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();

      for (IProject project : projects) {
         try {
            if (project.hasNature("com.ibm.ftt.dbbz.integration.dbbzprojectnature")) { //$NON-NLS-1$
               for (IResource resource : project.members()) {
                  if (resource instanceof IContainer) {
                     absPathsToAdd.add(resource.getLocation().toOSString());
                  }
               }
            }
         } catch (CoreException cEx) {
            LogUtil.log(IStatus.ERROR,
                  "DBBzPropertyGroupUtil.getAbsolutePathsForLanguage(): Unable to obtain the nature for project " //$NON-NLS-1$
                        + project.getName(),
                  "com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$
         }
      }
      return absPathsToAdd;
   }
   
	private static String getRemoteLibraryRegistryValue(IResource resource,
			String remoteSystemName, String path, String language) 
					throws IllegalResourceException, UnregisteredPropertyException {
		// The new library is always of type SYSLIB and holds the whole space-joined path string
		// that createInstance builds.
		IncludeLibrary newLib = new IncludeLibrary("SYSLIB", path); //$NON-NLS-1$
		IncludeLibrariesRegistry includeLibrariesRegistry = 
				IncludeLibraryUtils.getIncludeLibraryRegistry(resource,
						language, 2, true);
		SystemIncludeLibraries sysLibs = 
				includeLibrariesRegistry.getSystemIncludeLibraries(remoteSystemName);
		// When the registry has no entry for this system, one is created from the new library's
		// string form; otherwise the library is appended to the existing entry. Either way the
		// whole registry is returned as a string for the property value.
		if (sysLibs == null) {
	    	  sysLibs = new SystemIncludeLibraries(true,
	    			  IncludeLibraryUtils.findSystem(remoteSystemName),
	    			  newLib.toString());
	    	  includeLibrariesRegistry
	    			  .addSystemIncludeLibraries(sysLibs);
		} else {
			sysLibs.addIncludeLibrary(newLib);
		}		
		return includeLibrariesRegistry.toString();
	}
	
   private static ICategoryInstance createInstance(String categoryType, LocalPropertyGroupManager propManager,
		   List<String> absPathsToAdd, String remoteSystemName,
		   List<String> remotePathsToAdd, String language, IResource resource,
		   ICategoryInstance templateInstance)
				   throws UnregisteredPropertyException, IllegalResourceException {
      ICategory category = propManager.getCategory(categoryType);
      ICategoryInstance instance = category.makeInstance();

      // The defaults come from the template only when the template's category name matches this
      // instance's category; otherwise plain z/OS defaults apply.
      if (instance != null) {
         ZOSDefaultPropertyValues defaultValues = null;
         if (templateInstance != null &&
        		 templateInstance.getCategory().getName().equals(instance.getCategory().getName())) {
        	 defaultValues = new ZOSDefaultPropertyValues(
        			 templateInstance);
         } else {
        	 defaultValues = new ZOSDefaultPropertyValues();
         }
         defaultValues.setDefaultValues(instance, null);
      }
      
	  // The local paths are joined with the platform's path separator. For example, "/a" and "/b"
	  // give "/a:/b" on Unix and "/a;/b" on Windows. An empty or null list leaves LOCAL_SYSLIB at
	  // its default.
	  if (absPathsToAdd != null && !absPathsToAdd.isEmpty()) {
         StringBuffer sBuf = 
        		 new StringBuffer(absPathsToAdd.get(0));
         for (int i = 1; i < absPathsToAdd.size(); i++) {
            sBuf.append(System.getProperty("path.separator") + absPathsToAdd.get(i)); //$NON-NLS-1$
         }
         instance.setValue("LOCAL_SYSLIB", sBuf.toString()); //$NON-NLS-1$
      }
	  
		// Remote libraries need both a non-empty system name and at least one path. The paths are
		// joined with single spaces, for example "A.B C.D", before they go into the registry.
		if (remoteSystemName != null && remoteSystemName.length() > 0) {
			if (remotePathsToAdd != null && !remotePathsToAdd.isEmpty()) {
				instance.setValue("REMOTE_INCLUDE_LIBRARIES_SYSTEM", remoteSystemName); //$NON-NLS-1$
				StringBuffer sBuf = new StringBuffer(remotePathsToAdd.get(0));
				for (int i = 1; i < remotePathsToAdd.size(); i++) {
					sBuf.append(" " + remotePathsToAdd.get(i)); //$NON-NLS-1$
				}

				instance.setValue(IncludeLibraryUtils.convertLibraryTypeToPropertyGroupConstant(2),
						getRemoteLibraryRegistryValue(resource, remoteSystemName,
								sBuf.toString(), language));
			}
		}
      
      return instance;
   }
	
	public static void openErrorDialog(final IStatus errorStatus) {
		final Throwable t = errorStatus.getException();
		// The dialog's message is the exception's localized message, or null when the status
		// carries no exception.
		final ErrorDialog dialog = new ErrorDialog(null,
				Messages.PropertyGroupWizardGeneralError, t == null ? null : t.getLocalizedMessage(), errorStatus, IStatus.ERROR);
		dialog.setBlockOnOpen(true);

		// Off the UI thread, Display.getCurrent() is null, so the dialog is posted asynchronously
		// to the default display and this method returns without waiting. On the UI thread it
		// opens directly and blocks until it is closed.
		if (Display.getCurrent() == null) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					dialog.open();
				}
			});
		} else {
			dialog.open();
		}
	}
}
