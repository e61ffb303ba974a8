/*
 * Customizes how the MVS file subsystem looks and behaves in the RSE remote-systems UI by
 * overriding hooks of the base configuration adapter. For connection setup it adds one
 * server-launcher wizard page and supplies the password validator, port validator and launcher
 * form. The new-filter, change-filter and property-page hooks all install
 * MVSSystemFilterStringEditPane. The one exception is dynamic filters, which get
 * MyDataSetsFilterStringEditPane on the change-filter property page. Menu hooks add paste, export,
 * import, generation-data-group and, when connected, search actions after the base ones. Before
 * the tree shows a filter's children, applyViewFilters links each placeholder and data-set
 * resource to that filter's ScrollableFilterReference held by the subsystem.
 */
package com.ibm.ftt.rse.mvs.client.ui.factory;

import com.ibm.etools.zos.subsystem.uss.USSServerLauncherWizardPage;
import com.ibm.etools.zos.system.preferences.ZOSSystemServerLauncherForm;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.model.PlaceHolder;
import com.ibm.ftt.resources.zos.model.ScrollableFilterReference;
import com.ibm.ftt.resources.zos.util.MVSFilter;
import com.ibm.ftt.resources.zos.util.ValidatorTSOPassword;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemExportPropertiesAction;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemImportPropertiesAction;
import com.ibm.ftt.rse.mvs.client.ui.views.MVSSystemFilterStringEditPane;
import com.ibm.ftt.rse.mvs.client.ui.views.MyDataSetsFilterStringEditPane;
import com.ibm.ftt.rse.mvs.client.ui.views.search.MvsSystemSearchAction;
import com.ibm.ftt.ui.wizards.WizardsResources;
import com.ibm.ftt.ui.wizards.define.DefineGenerationDataGroupAction;

import java.util.ArrayList;
import java.util.Vector;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.filters.ISystemFilterString;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.ISubSystemConfiguration;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemMenuManager;
import org.eclipse.rse.ui.actions.SystemPasteFromClipboardAction;
import org.eclipse.rse.ui.filters.actions.SystemChangeFilterAction;
import org.eclipse.rse.ui.filters.actions.SystemNewFilterAction;
import org.eclipse.rse.ui.filters.dialogs.SystemChangeFilterDialog;
import org.eclipse.rse.ui.messages.ISystemMessageLine;
import org.eclipse.rse.ui.model.ISystemRegistryUI;
import org.eclipse.rse.ui.propertypages.SystemChangeFilterPropertyPage;
import org.eclipse.rse.ui.propertypages.SystemFilterStringPropertyPage;
import org.eclipse.rse.ui.validators.ISystemValidator;
import org.eclipse.rse.ui.validators.ValidatorServerPortInput;
import org.eclipse.rse.ui.view.IContextObject;
import org.eclipse.rse.ui.view.SubSystemConfigurationAdapter;
import org.eclipse.rse.ui.widgets.IServerLauncherForm;
import org.eclipse.rse.ui.wizards.newconnection.ISystemNewConnectionWizardPage;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.widgets.Shell;

/**
 * The adapter for the mvs file systems subsystem configuration 
 *
 */
public class MVSFileSubSystemConfigurationAdapter extends SubSystemConfigurationAdapter {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Constructor for MVSFileSubSystemConfigurationAdapter.
	 */
	public MVSFileSubSystemConfigurationAdapter() {	
		super();
	}

	
	
	/**
	 * Returns the array of new connection wizard pages associated with this
	 * subsystem configuration. This is the array of additional pages to appear
	 * AFTER the connection page.
	 */
	public ISystemNewConnectionWizardPage[] getNewConnectionWizardPages(ISubSystemConfiguration tableConfig, IWizard wizard) {

		// Exactly one extra page. The launcher page is built on each call for the wizard and
		// configuration passed in, so each new-connection wizard gets its own instance.
		ISystemNewConnectionWizardPage[] pages = new ISystemNewConnectionWizardPage[1];
		  
 		pages[0] = new USSServerLauncherWizardPage(wizard, tableConfig);

 		return pages;

	} // end method	
		
	

	/**
	 * Return a list of system action objects that show up when you right click on the subsystem
	 * or subsystems of this type.
	 * <p>
	 * We override this to insert subclass-specific actions:
	 * <ul>
	 *   <li>Paste from clipboard
	 *   <li>Search, when the subsystem is connected
	 * </ul>
	 */
	public IAction[] getSubSystemActions(SystemMenuManager menu,
			IStructuredSelection selection, Shell shell, String menuGroup,
			ISubSystemConfiguration configuration, ISubSystem selectedSubSystem) {
		// Base actions come first and keep their order. The loop copies them into a growable list
		// so the MVS actions can be appended after them.
		IAction[] actions= super.getSubSystemActions(menu, selection, shell, menuGroup, configuration, selectedSubSystem);
		
		ArrayList<IAction> list= new ArrayList<IAction>();
		// copy the base class's actions
		for (int idx=0; idx<actions.length; idx++){
			list.add(actions[idx]);
		}
		
		// Paste uses the registry's system clipboard, the same source getAdditionalFilterActions
		// uses for its filter-level paste action.
		Clipboard clipboard = 
			RSEUIPlugin.getTheSystemRegistryUI().getSystemClipboard();
		list.add(new SystemPasteFromClipboardAction(shell, clipboard));
		list.add(new SystemExportPropertiesAction(MVSClientUIResources.MVSFileSubsystem_exportPropertiesAction,
				MVSClientUIResources.MVSFileSubsystem_exportPropertiesActionTooltip, shell));
		list.add(new SystemImportPropertiesAction(MVSClientUIResources.MVSFileSubsystem_importPropertiesAction,
				MVSClientUIResources.MVSFileSubsystem_importPropertiesActionTooltip, shell));
		list.add(new DefineGenerationDataGroupAction(shell, WizardsResources.DefineGenerationDataGroup_menu,
				WizardsResources.DefineGenerationDataGroup_tooltip));
		
		// Added code displays link to Search dialog only when subsystem is connected.
		MvsSystemSearchAction searchAction;
		searchAction = new MvsSystemSearchAction(shell);
		if (selectedSubSystem.isConnected()) {
			list.add(searchAction);
		}
		// Entries keep the order they were added. With 3 base actions the result holds 8 entries
		// when connected and 7 when not.
		return list.toArray(new IAction[list.size()]);
	} // end method


	/**
	 * Return validator for password entry.
	 */
	public ISystemValidator getPasswordValidator(ISubSystemConfiguration factory) {
		// A new validator instance is returned on every call, whatever configuration is passed.
		return new ValidatorTSOPassword();
	}

	/**
	 * Overrides the base SubSystemConfigurationAdapter newFilterAction
	 * to use the MVSSystemFilterStringEditPane
	 */

	public void configureNewFilterAction(ISubSystemConfiguration factory, SystemNewFilterAction action, Object data) {
		// The MVS pane is set before the base configuration runs, so the action already carries it
		// while the base method sets up the rest.
		Shell shell= action.getShell();
		action.setFilterStringEditPane(new MVSSystemFilterStringEditPane(shell, factory));
		super.configureNewFilterAction(factory, action, data);
	}
	protected IAction getNewFilterPoolFilterAction(ISubSystemConfiguration factory, ISystemFilterPool pool, Shell shell) {
		// Relies on the base returning a SystemNewFilterAction; any other action type fails this
		// cast with ClassCastException.
		SystemNewFilterAction action = (SystemNewFilterAction) super.getNewFilterPoolFilterAction(factory, pool, shell);
		action.setFilterStringEditPane(new MVSSystemFilterStringEditPane(shell, factory));
		return action;
	}
	protected IAction getChangeFilterAction(ISubSystemConfiguration factory, ISystemFilter filter, Shell shell) {
		// The cast below assumes the base returns a SystemChangeFilterAction. Both property-page
		// methods call this method to get an action whose dialog they read settings from.
		IAction action = super.getChangeFilterAction(factory, filter, shell);
		((SystemChangeFilterAction)action).setFilterStringEditPane(new MVSSystemFilterStringEditPane(shell, factory));
		return action;
	}
	
	/**
	 * Configures the change-filter property page from a change-filter dialog. The dialog is
	 * created for the selected filter, and its duplicate-string message, validator, labels, tips
	 * and title are copied onto the page, so the page shows the same text as that dialog.
	 */
	public void customizeChangeFilterPropertyPage(ISubSystemConfiguration factory, SystemChangeFilterPropertyPage page, ISystemFilter filter, Shell shell) {
		
		// set up the action with the selected filter
	    IAction action = getChangeFilterAction(factory, filter, shell);
	    if (action instanceof SystemChangeFilterAction) {
		    SystemChangeFilterAction changeAction = (SystemChangeFilterAction)action;
		    changeAction.setSelection(new StructuredSelection(filter));
		    
		    Dialog dlg = changeAction.createDialog(shell);
		    if (dlg instanceof SystemChangeFilterDialog) {
			    SystemChangeFilterDialog dialog = (SystemChangeFilterDialog)dlg;
		    	page.setDuplicateFilterStringErrorMessage(dialog.getDuplicateFilterStringErrorMessage());				
		    	
		    	// MVSFilter decides which filters count as dynamic; those get the my-data-sets
		    	// pane, and every other filter gets the general MVS pane.
		    	if (MVSFilter.isDynamicFilter(filter)) {
			    	MyDataSetsFilterStringEditPane pane = new MyDataSetsFilterStringEditPane(shell);			    
				    page.setFilterStringEditPane(pane);
			    } else {
			    	MVSSystemFilterStringEditPane pane = new MVSSystemFilterStringEditPane(shell, factory);			    
				    page.setFilterStringEditPane(pane);
			    }
		    	page.setFilterStringValidator(dialog.getFilterStringValidator());
		    	page.setListLabel(dialog.getListLabel(), dialog.getListTip());
		    	page.setParentPoolPromptLabel(dialog.getParentPoolPromptLabel(), dialog.getParentPoolPromptTip());
		    	page.setNamePromptLabel(dialog.getNamePromptLabel(), dialog.getNamePromptTip());
		    	page.setNewListItemText(dialog.getNewListItemText());
		    	page.setDescription(dialog.getTitle());
		    }
	    }

	    // This runs even when the dialog branch above is skipped, so non-changeable filters are
	    // always shown read-only.
	    if (filter.isNonChangable()) page.setEditable(false);
	
	    // Single-string mode applies when the filter demands it, or when it is non-changeable and
	    // holds exactly one string. For example, a non-changeable filter with 2 strings is
	    // read-only but still lists multiple strings.
	    boolean singleOnly = (filter.isSingleFilterStringOnly() || 
	    		(filter.isNonChangable() && (filter.getFilterStringCount() == 1)));
	   	if (singleOnly) page.setSupportsMultipleStrings(false);
	}
	
	
	/**
	 * For promptable filters the base vector is returned unchanged, possibly null. Otherwise the
	 * vector is created if the base returned null, and one paste-from-clipboard action is
	 * appended.
	 */
	protected java.util.Vector<SystemPasteFromClipboardAction> getAdditionalFilterActions(ISubSystemConfiguration factory, ISystemFilter filter, Shell shell) {
		java.util.Vector<SystemPasteFromClipboardAction> v = super.getAdditionalFilterActions(factory, filter, shell);
		if (filter.isPromptable()) return v;
		if (v == null) v = new Vector<SystemPasteFromClipboardAction>();
		ISystemRegistryUI sr = RSEUIPlugin.getTheSystemRegistryUI();
		Clipboard clipboard = sr.getSystemClipboard();
		SystemPasteFromClipboardAction pasteAction = new SystemPasteFromClipboardAction(shell, clipboard);
		v.add(pasteAction);
		 
		return v;
	}	
	
    /**
     * Override of base adapter class. Returns a port validator.
     * @see org.eclipse.rse.ui.view.SubSystemConfigurationAdapter#getPortValidator(org.eclipse.rse.core.subsystems.ISubSystemConfiguration)
     */
	public ISystemValidator getPortValidator(ISubSystemConfiguration factory)
	{
		// Supplies the stock RSE server-port validator, a new instance on each call.
		return new ValidatorServerPortInput();
	}
	
	/**
	 * Uses the same dialog-copy approach as customizeChangeFilterPropertyPage, but for one filter
	 * string. The parent filter drives the action, and only the duplicate message, validator and
	 * title are copied. The general MVS pane is always used, with no dynamic-filter case.
	 */
	public void customizeFilterStringPropertyPage(ISubSystemConfiguration factory, SystemFilterStringPropertyPage page, ISystemFilterString filterString, Shell shell) {
		
		ISystemFilter parentFilter = filterString.getParentSystemFilter(); 
    	
		// set up the action with the parent filter
	    IAction action = getChangeFilterAction(factory, parentFilter, shell);
	    if (action instanceof SystemChangeFilterAction) {
		    SystemChangeFilterAction changeAction = (SystemChangeFilterAction)action;
		    changeAction.setSelection(new StructuredSelection(parentFilter));
		    
		    Dialog dlg = changeAction.createDialog(shell);
		    if (dlg instanceof SystemChangeFilterDialog) {
			    SystemChangeFilterDialog thisdialog = (SystemChangeFilterDialog)dlg;
		    	page.setDuplicateFilterStringErrorMessage(thisdialog.getDuplicateFilterStringErrorMessage());				
		    	
			    MVSSystemFilterStringEditPane pane = new MVSSystemFilterStringEditPane(shell, factory);			    
			    page.setFilterStringEditPane(pane);

		    	page.setFilterStringValidator(thisdialog.getFilterStringValidator());
		    	page.setDescription(thisdialog.getTitle());
		    }
	    }

	    // Editability follows the parent filter. No single-string restriction is applied on this
	    // page.
	    if (parentFilter.isNonChangable()) page.setEditable(false);
	
	}
	
	public IServerLauncherForm getServerLauncherForm(ISubSystemConfiguration factory,
			Shell shell, ISystemMessageLine msgLine) {
		// A new launcher form is built on each call, bound to the given shell and message line.
		return new ZOSSystemServerLauncherForm(shell,msgLine);
	}
	
	public ImageDescriptor getSystemFilterImage(ISystemFilter filter) 
	{
		// The type match ignores case, so MVS.QUICK.FILTER also gets the pinned icon; every other
		// type falls back to the base image.
		if(filter.getType().equalsIgnoreCase("mvs.quick.filter")) { //$NON-NLS-1$
			return ZosPlugin.getDefault().getImageDescriptor("com.ibm.ftt.zospinned_filterIcon"); //$NON-NLS-1$
		}
		return super.getSystemFilterImage(filter);
	}
	
	/*
	 * Override applyViewFilters so place holders can be accounted for.  This is called 
	 * from the framework as filters are processed for elements of the tree.
	 * @see org.eclipse.rse.core.subsystems.ISubSystemConfigurationAdapter#applyViewFilters(org.eclipse.rse.ui.view.IContextObject, java.lang.Object[])
	 */
	@Override
	public Object[] applyViewFilters(IContextObject context, Object[] elements) {		
		
		// Assumes the context's subsystem is an MVSFileSubSystem, since the cast fails otherwise.
		MVSFileSubSystem subsystem = (MVSFileSubSystem) context.getSubSystem();
		ISystemFilterReference ref = context.getFilterReference();
		ScrollableFilterReference scrollable = subsystem.getScrollable(ref);
		// Both placeholder slots are cleared first, so placeholders from an earlier pass do not
		// survive when the new element list has none.
		scrollable.setPlaceHolder(0, null);
		scrollable.setPlaceHolder(1, null);
		
		for (int i = 0; i < elements.length; i++) {
			if (elements[i] instanceof PlaceHolder) {
				PlaceHolder placeHolder = (PlaceHolder) elements[i];
				// Slot 0 takes a placeholder only in the first position. One anywhere else goes to
				// slot 1, and a later one overwrites an earlier one there. For example, [P1, r1,
				// r2, P2] gives slot 0 = P1 and slot 1 = P2, while [r1, P2] leaves slot 0 empty.
				if (i == 0) scrollable.setPlaceHolder(0, placeHolder);
				else scrollable.setPlaceHolder(1, placeHolder);
				// Each placeholder and resource is pointed at the same ScrollableFilterReference,
				// linking the element back to the filter reference it was listed under.
				placeHolder.setScrollable(scrollable);
			} else if (elements[i] instanceof MVSFileResource) {
				MVSFileResource res = (MVSFileResource) elements[i];
				res.setScrollable(scrollable);
			}
		}
		// The loop does not alter the array, so the base receives the same elements in the same
		// order, and its result is returned.
		return super.applyViewFilters(context, elements);
	}
}
