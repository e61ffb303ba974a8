package com.ibm.ftt.ui.views.navigator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.WorkbenchContentProvider;

	/**
	 * Content provider that filters workspace projects and the children of mvs projects
	 */
	class PBSwitchWizardPageClosure8 extends WorkbenchContentProvider {
		
		private final PBSwitchWizardPage wizardPage;
		
		PBSwitchWizardPageClosure8(PBSwitchWizardPage wizardPage) {
			this.wizardPage = wizardPage;
		}

		public Object[] getChildren(Object element) {
			// Files never have children in this tree.
			if (element instanceof IFile) {
				return new Object[0];
			}
			if (element instanceof IProject) {
				// check if the project is open
				try {
					// An open project returns its members here; a closed one throws and falls
					// through to the checks below.
					return ((IProject) element).members();
				} catch (CoreException ce) {
					// fall through and try to find the elements
				}
			}
			// Counting and filling use the same three conditions, so the array is sized exactly;
			// changing one loop without the other leaves null slots or overflows.
			if ((element instanceof IWorkspaceRoot) || (element instanceof IWorkspace)) {
				IProject[] projects = element instanceof IWorkspaceRoot ? ((IWorkspaceRoot) element).getProjects() : ((IWorkspace) element).getRoot().getProjects();
		
				int count =0;
				//calculate the number we need
				for (int i=0;i<projects.length;i++)
				{
					if (projects[i].isAccessible()) {
						
						// Projects not marked 'm' are local and always listed; marked or closed
						// projects are listed only when no system is found for them.
						if (!wizardPage.fPBWorkspace.testMark(projects[i],'m'))
							//normal (local) project
							count = count+1;
						else if (wizardPage.fPBWorkspace.findSystemAndProject(projects[i].getName()) == null)
						{
							//remote project without a system
							count = count+1;
						}
					}
					else if (wizardPage.fPBWorkspace.findSystemAndProject(projects[i].getName()) == null)
					{
						//a closed project without a system
						count = count+1;
					}
				}
		
				// The result is also stored on the page, so each call replaces the page's previous
				// objects.
				wizardPage.objects = new Object[count];
				int realcount = 0;
				for (int i  = 0; i < projects.length; i ++) {
					//For a project
					
					if (projects[i].isAccessible())	{
						if (!wizardPage.fPBWorkspace.testMark(projects[i],'m'))
						{
							//local project
							//we always list these on the wizard
							wizardPage.objects[realcount]=projects[i];
							realcount = realcount+1;
						}
						else if (wizardPage.fPBWorkspace.findSystemAndProject(projects[i].getName()) == null)
						{
							//remote project
							//listed only if no system is found for it
							wizardPage.objects[realcount] = projects[i];
							realcount = realcount+1;
						}
					}
					else if (wizardPage.fPBWorkspace.findSystemAndProject(projects[i].getName()) == null)
					{
						//an INACCESIBLE project
						//listed only if no system is found for it
						wizardPage.objects[realcount] = projects[i];
						realcount = realcount+1;
					}
					
				}
				return wizardPage.objects;
			}
			// The adapter may be null; the project branch below uses it without a check.
			IWorkbenchAdapter adapter = getAdapter(element);
			if (element instanceof IProject) {
				IProject p = (IProject)element;
				// Projects marked 'm' show no children.
				if (wizardPage.fPBWorkspace.testMark(p,'m'))
				{
					//special mvs project
					//its children are not shown
					return new Object[0];
				}
				wizardPage.objects = adapter.getChildren(element);
				if (wizardPage.objects.length == 0) return new Object[0];
				else
				return wizardPage.objects;					
			}
			String mvsProjectName = null;
			if (adapter != null) {
				wizardPage.objects = adapter.getChildren(element);
		
				if (wizardPage.objects.length == 0) return new Object[0];
				
				// The cast needs the adapter to return an IResource array.
				IResource[] resources = (IResource[]) wizardPage.objects;
		
				//we will find out if this element is in an MVS project
				mvsProjectName = (String)wizardPage.fPBWorkspace.getProperty((IResource)element,"project");
			
				//if it is not we have to return all the objects we have
				//no more to do
				if (mvsProjectName == null)
					return resources;
				else if (mvsProjectName.equals(""))
					return resources;
				else
				{
					//we have an mvs project
					//we have to do a filtering here	
					int r = 0;
					// A child is kept when it or its parent carries the same "project" property;
					// the second pass repeats this test to fill an array sized by the first.
					for (int i=0;i<resources.length;i++)
					{
						//first check to see if this is a child of a real project
						String sc = (String)wizardPage.fPBWorkspace.getProperty((IResource)resources[i],"project");
						if (mvsProjectName.equals(sc))
							r = r+1;
						else
						{
							//second we check if the parent is a child of an mvs project
							String sp = (String)wizardPage.fPBWorkspace.getProperty((IResource)resources[i].getParent(),"project");
							if (mvsProjectName.equals(sp))
								r = r+1;						
						}
					}
					wizardPage.objects = new Object[r];
					r= 0;
					for (int i=0;i<resources.length;i++)
					{
						//first check to see if this is a child of a real project
						String s = (String)wizardPage.fPBWorkspace.getProperty((IResource)resources[i],"project");
						if (mvsProjectName.equals(s))
						{
							wizardPage.objects[r] = resources[i];
							r=r+1;
						}
						else
						{
							//second we check if the parent is a child of an mvs project
							String sp = (String)wizardPage.fPBWorkspace.getProperty((IResource)resources[i].getParent(),"project");
							if (mvsProjectName.equals(sp))
							{
								wizardPage.objects[r] = resources[i];
								r=r+1;						
							}
						}
					}
				}
				return wizardPage.objects;
			}
			return new Object[0];
		}
	}
