/*
 * Builds the main-program context menu entries for a single selected resource. The fill scans the
 * selection for a remote MVS file, a logical z/OS resource or a local workspace resource, and
 * reads that resource's MAINPROGRAM property. It then resolves the resource's language through the
 * language manager singleton. Based on the property value and the resource kind, it may add the
 * clear or the nominate action, followed by a separator. The two action fields are replaced on
 * each fill, so they hold the actions from the latest menu.
 */
package com.ibm.ftt.language.manager.impl.actionfactory;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.ui.actions.ClearEntryPointAction;
import com.ibm.ftt.ui.actions.NominateEntryPointAction;
import com.ibm.ftt.ui.actions.UIActionsResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Iterator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * <pre><code>
 *  Menu -----------------------------------------------------------------------------------------------------
 * 
 *   nem     Set as Main Program
 *   cem     Clear Main Program
 *   
 * 
 *  -----------------------------------------------------------------------------------------------------
 * 
 *  Active Objects:
 *   - nem  = NominateEntryPointAction
 *   - cem  = ClearEntryPointAction
 * 
 * </code></pre>
 * 
 */
public class NominateEntryPointActionFactory extends LanguageActionFactory {

    /** Copyright notice */
    public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, "
            + "Copyright IBM Corp. 2005 " + "All rights reserved.  "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule " + "Contract with IBM Corp."; 
  
    
    
    /**
     * Assigned only after a language has been resolved for the selection, so they keep their
     * previous values when the fill returns early.
     */
    protected NominateEntryPointAction fSetMainAction;
    protected ClearEntryPointAction    fUnSetMainAction;
  
    


    
    /**
     * Constructor
     */
    public NominateEntryPointActionFactory() {
        super();
    }

    
    
    
    
    /**
     * Generate the editor menu actions
     * @param menu
     * @param selection
     */
    public void generateActions(IMenuManager menu,
            IStructuredSelection selection) {
        // A multi-element selection gets no entries at all, not even the separator.
        if (selection.size() > 1){
        	return;
        }
        fillEntryPointMenu(menu, selection);
    }

    
    
    
    
    private void fillEntryPointMenu(IMenuManager menu, IStructuredSelection selection) {
    
        String property = null;
        Iterator<?> it = selection.iterator();
		MVSFileResource mvsResource = null;
		LZOSResource logicalResource = null;
		IResource localResource = null;
		boolean isRemote = false;
        // For each kind, the last matching element wins; because larger selections were rejected
        // earlier, at most one element is actually seen here.
        while(it.hasNext()){
            Object obj = it.next();
            if (obj instanceof MVSFileResource){
            	mvsResource = (MVSFileResource)obj;
            }
            else if (obj instanceof LZOSResource){
                logicalResource = (LZOSResource)obj;
                // A logical resource that is not online ends the fill with nothing added to the
                // menu.
                if (!((IRemoteResource)logicalResource).getState().isOnline()){
                	return;  // don't show menu option if not logged on.
                }
            }
            else if (obj instanceof IResource){
            	localResource = (IResource)obj;
            }
        }
        
        Object physicalResource = null;
        IResourceProperties prop = null;
        // The kinds are checked in priority order: MVS file, then logical resource, then local
        // resource. Both remote kinds set isRemote, which lets the nominate action appear for any
        // language. For a logical resource, properties come from the logical resource but the
        // language comes from its physical resource.
        if (mvsResource != null){
            physicalResource = mvsResource.getZOSResource();
            prop = ResourcePropertiesManager.INSTANCE
                    .getResourceProperties(physicalResource);
            property = prop.getProperty("MAINPROGRAM");
            isRemote = true;
        }
        else if (logicalResource != null){
        	physicalResource = logicalResource.getPhysicalResource();
        	prop = ResourcePropertiesManager.INSTANCE.getResourceProperties(logicalResource);
            property = prop.getProperty("MAINPROGRAM");
            isRemote = true;
        }        
        else if (localResource != null){
        	// Local resources keep the flag as a persistent property under the PB plugin id; if
        	// the read fails, property stays null.
        	QualifiedName qname = new QualifiedName(PBPlugin.PB_ID, "MAINPROGRAM");
        	try {
				property = localResource.getPersistentProperty(qname);
			} catch (CoreException e) {
				e.printStackTrace();
			}
        }
        ILanguageManager manager = LanguageManagerFactory.getSingleton();
        ILanguage lang = null;
        // The language comes from the physical resource when one was found, otherwise from the
        // local resource. When no language is found, nothing is added, including the separator.
        if (physicalResource != null)
        	lang = manager.getLanguage((IPhysicalResource)physicalResource);
        else if (localResource != null)
        	lang = manager.getLanguage(localResource);
        if (lang == null)
        	return;
        
        fSetMainAction = new NominateEntryPointAction(
                UIActionsResources.NewSystemMainProgram_nominateMenuItem, 
                lang, selection);
        fUnSetMainAction = new ClearEntryPointAction(
                UIActionsResources.NewSystemMainProgram_clearMenuItem,
                lang, selection);

        // For example, "TRUE" adds only the clear action. "false" on a local COBOL file adds the
        // nominate action. "false" on a local file of any other language adds nothing.
        if (property != null) {
            if (property.equalsIgnoreCase("TRUE")) {
                menu.add(fUnSetMainAction);
            } else if (isRemote) {
                menu.add(fSetMainAction);
            } else if (lang.getName().equalsIgnoreCase("COBOL")) {
            	menu.add(fSetMainAction);
            }
        }
        // A missing or empty property means the resource is not marked as the main program, and
        // the same remote-or-COBOL rule decides whether the nominate action appears.
        if (property == null || property.equals("")) {
            if (isRemote) {
                menu.add(fSetMainAction);
            } else if (lang.getName().equalsIgnoreCase("COBOL")) {
            	menu.add(fSetMainAction);
            }
        }
        
        menu.add(new Separator());
    }  
}
