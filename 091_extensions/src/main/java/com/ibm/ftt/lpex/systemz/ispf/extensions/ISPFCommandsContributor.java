/*
 * Plugs into the System z LPEX editor as a contributor whose only active hook is profile updating:
 * when a view's profile is updated, updateProfile passes that view to
 * UserProfileISPFExtra.userProfile. Every other callback does nothing or returns null, so the
 * contributor adds no menu items, preference pages, adapters or file resources, and it keeps no
 * state between calls.
 */
package com.ibm.ftt.lpex.systemz.ispf.extensions;

import com.ibm.etools.team.sclm.bwb.lpex.ispfe.UserProfileISPFExtra;
import com.ibm.ftt.lpex.systemz.ISystemzLpexContributor;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.core.LpexView;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;

public class ISPFCommandsContributor implements ISystemzLpexContributor {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";


		
	public void doPreSetInput(IEditorInput input) throws CoreException {} 
	public void doPostSetInput(IEditorInput input) throws CoreException {} 
	public void performPreSaveProcessing(){}
	/**
	 * Answers null for every adapter class asked for.
	 */
	public Object getAdapter(Class adapter){ return null; }
	public void editorContextMenuAboutToShow(IMenuManager menu){}
	public void initializeEditor(SystemzLpex editor){} 
	public void dispose(){} 
	/**
	 * The one hook with behaviour: the view is handed unchanged to
	 * UserProfileISPFExtra.userProfile.
	 */
	public void updateProfile(LpexView view){ UserProfileISPFExtra.userProfile(view); }
	public void createViewPreferenceNodes(LpexSourceViewer viewer){}
	/**
	 * Returns null whatever the view or index, so no preference page is offered.
	 */
	public IPreferencePage createViewPreferencePage(LpexView viewFor, int index) { return null; }
	public IAdaptable getFileResource(IFile fileName){return null;}
	public void initializeLpexView(LpexView view) {} 
	public void createPartControl(Composite parent){}
	public void widgetContentsSet(LpexView where){} 
}
