/*
 * Adds local syntax check and show-dependencies entries to a context menu. generateActions hands
 * the menu and selection to fillSyntaxCheckMenu. That method acts only when exactly one element is
 * selected and the element is an Eclipse resource. It looks up the resource's language through the
 * language manager taken in the constructor, then adds both actions, each built on the same
 * selection, unless the language is in the PL/I group and the JVM reports a Linux OS.
 */
package com.ibm.ftt.language.manager.impl.actionfactory;

import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.ui.actions.PBLocalShowDependenciesAction;
import com.ibm.ftt.ui.actions.PBLocalSyntaxAction;
import com.ibm.ftt.ui.actions.PBRemoteLocalSyntaxAction;
import com.ibm.ftt.ui.actions.PBRemoteSyntaxAction;
import com.ibm.ftt.ui.actions.UIActionsResources;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * LanguageActionFactory that adds the local syntax check and show dependencies
 * actions to the context menu
 */
public class SyntaxCheckActionFactory extends LanguageActionFactory {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	protected PBRemoteSyntaxAction    fRemoteSyntaxCheckAction;
	protected PBLocalSyntaxAction     fLocalSyntaxCheckAction;
	protected PBLocalShowDependenciesAction     fLocalShowDependenciesAction;
	protected PBRemoteLocalSyntaxAction fRemoteLocalSyntaxCheckAction;
	
	private ILanguageManager fLanguageManager;
	
	public SyntaxCheckActionFactory() {
		super();
		
		// The manager is fetched once per factory and reused for every menu fill.
		fLanguageManager = LanguageManagerFactory.getSingleton();
		
	}
	
	public  void generateActions(IMenuManager menu, IStructuredSelection selection) {
		fillSyntaxCheckMenu(menu, selection);
		
	}
	
	private void fillSyntaxCheckMenu(IMenuManager menu, IStructuredSelection selection){
		boolean isLocal = false;
		Object resource = null;
		
		// Empty and multi-element selections add nothing, since both actions work on one resource.
		if(selection.size() == 1){
			resource = selection.getFirstElement();
			
			if(resource instanceof IResource) {
				isLocal = true;
			};
			
			// Past this return isLocal is always true, so the later test depends only on language
			// and OS: a PL/I-group resource on Linux adds nothing, while any other resource adds
			// both entries.
			if(!(resource instanceof IResource)) return;
			
			IResource res = (IResource)resource;
			String fLanguage = fLanguageManager.getLanguage(res).getName();		
	        String os = System.getProperty("os.name");
	        // A prefix test on os.name, so any value starting with Linux counts.
	        boolean isLinux = os.startsWith("Linux");
	        // PL/I files on Linux get no local syntax check actions
	        if(isLocal && (!(fLanguageManager.matches(fLanguage, ILanguageActionCorrellatorConstants.PliLanguageGroup ) &&  isLinux))){
					// New action objects replace the fields on each fill, so the fields hold the
					// actions of the latest menu.
					fLocalSyntaxCheckAction = new 
						PBLocalSyntaxAction(UIActionsResources.LocaSyntaxCheck_menuItem ,selection );
					menu.add(fLocalSyntaxCheckAction);
					
					fLocalShowDependenciesAction = new 
					PBLocalShowDependenciesAction(UIActionsResources.RemoteShowDependencies_menuItem ,selection );
					menu.add(fLocalShowDependenciesAction);
				
			}
		}
	}
}
