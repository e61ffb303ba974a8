/*
 * Offers either a nominate or a clear entry-point action in a context menu for a single selected
 * resource, chosen by that resource's MAINPROGRAM property. generateActions skips selections of
 * more than one element. fillEntryPointMenu sorts the element into an MVS file, a workspace
 * IResource, or an object adaptable to an IZOSResource. It reads MAINPROGRAM from
 * ResourcePropertiesManager for the remote kinds, or from a persistent property for local ones,
 * and gets the language from the LanguageManagerFactory singleton. Without a language nothing is
 * added, not even the separator.
 */
package com.ibm.ftt.language.manager.impl.actionfactory;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.ui.actions.ClearEntryPointAction;
import com.ibm.ftt.ui.actions.NominateEntryPointAction;
import com.ibm.ftt.ui.actions.UIActionsResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Iterator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * NominateEntryPointActionFactory
 *
 * <p>Action factory for all language actions and ResourceOperations that are associated
 * with Nominating an Entry Point action</p>
 * 
 * @see LanguageActionFactory
 */
public class NominateEntryPointActionFactory extends LanguageActionFactory {
	public static final String COPY_RIGHT =   
		"  Licensed Materials - Property of Example, 5724-T07, " +
		"Copyright Example Corp. 2005 " +
		"All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Both actions are rebuilt on each call with the resolved language and the current selection.
	 */
	protected NominateEntryPointAction fSetMainAction;
	protected ClearEntryPointAction fUnSetMainAction;
	
	public void generateActions(IMenuManager menu, IStructuredSelection selection) {
		// Only empty or single-element selections go on; an empty one finds no resource or
		// language and adds nothing.
		if (selection.size() > 1) return;
		fillEntryPointMenu(menu, selection);
		
	}
	
	private void fillEntryPointMenu(IMenuManager menu, IStructuredSelection selection) {
		String property = null;
		Iterator<?> it = selection.iterator();
		MVSFileResource mvsResource = null;
		Object logicalResource = null;
		IResource localResource  = null;
		Object physicalResource = null;
		boolean isRemote = false;
		Object obj = null;
		// The loop keeps the last match of each kind, which with at most one element is just that
		// element's classification.
		while (it.hasNext()) {
			obj = it.next();
			if (obj instanceof MVSFileResource){
				mvsResource = (MVSFileResource)obj;
			}else
			if (obj instanceof IResource){
				localResource = (IResource)obj;
			}
			else {
				// Adaptation is tried only for objects that are neither MVSFileResource nor
				// IResource, and only an IZOSResource result is kept; the selected object itself
				// is used for the property lookup.
				Object zObj = Platform.getAdapterManager().getAdapter(obj,IPhysicalResource.class);
				if (zObj != null) {
					if (zObj instanceof IZOSResource) {
						physicalResource =(IPhysicalResource) zObj;
						logicalResource = obj;
					}
				}
			}
		}
		// Priority is MVS file, then adapted logical resource, then local IResource; both remote
		// branches set isRemote, which later allows nomination for any language.
		if (mvsResource != null){
			physicalResource = mvsResource.getZOSResource();
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(physicalResource);
			property = properties.getProperty("MAINPROGRAM");
			isRemote = true;
		} else
		if (logicalResource != null){
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(logicalResource);
			property = properties.getProperty("MAINPROGRAM");
			isRemote = true;
		}
		else{
			if (localResource != null){
				// Local MAINPROGRAM is a persistent property under the PBPlugin.PB_ID qualifier;
				// if reading fails the stack trace is printed and property stays null, which is
				// handled as unset.
				QualifiedName qname = new QualifiedName(PBPlugin.PB_ID,"MAINPROGRAM");
				try {
					property = localResource.getPersistentProperty(qname);
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
		}
		
		ILanguageManager manager = LanguageManagerFactory.getSingleton();
		ILanguage lang = null;
		// The physical resource wins over the local one when both are known.
		if (physicalResource != null) lang = manager.getLanguage((IPhysicalResource)physicalResource);
		else 
			if (localResource != null) lang = manager.getLanguage(localResource);
			
		if (lang == null) return;
		
		fSetMainAction = new NominateEntryPointAction(UIActionsResources.NewSystemMainProgram_nominateMenuItem, lang, selection);
		fUnSetMainAction = new ClearEntryPointAction(UIActionsResources.NewSystemMainProgram_clearMenuItem, lang, selection);
		
		// Worked cases: "true" in any letter case offers only Clear; "false", empty or null offers
		// Nominate for remote resources, and for local ones only when the language is named COBOL,
		// ignoring case.
		if (property != null){
			if (property.equalsIgnoreCase("TRUE")){
				menu.add(fUnSetMainAction);
			}
			else{
				if (isRemote){
					menu.add(fSetMainAction);
				}
				else{
					if (lang.getName().equalsIgnoreCase("COBOL")){
						menu.add(fSetMainAction);
					}
				}
			}
		}
		else if (property == null || property.equals("")){
			if (isRemote){
				menu.add(fSetMainAction);
			}
			else{
				if (lang.getName().equalsIgnoreCase("COBOL")){
					menu.add(fSetMainAction);
				}
			}
		}
		// The separator is added even when neither action was, as long as a language was found.
		menu.add(new Separator());
	}

}
