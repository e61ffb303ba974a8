/*
 * A base implementation of the JFace action interface for outline actions, keeping each property
 * in a protected field. Subclasses fill those fields in their constructor or init and supply
 * runWithEvent. The getters and setters only read and write those fields. The listener methods do
 * nothing, so a setter never notifies a menu or toolbar of a change.
 */
package com.ibm.ftt.language.pli.outline.actions;

import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.widgets.Event;

public abstract class PLIOutlineAction implements IAction 
{
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
		"5724-T07" +", Copyright IBM Corp. 2011 All rights reserved. " + //$NON-NLS-1$ //$NON-NLS-2$
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by "+  //$NON-NLS-1$
		"GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Both are assigned by a subclass's init and are used by runWithEvent, so init must come
	 * first.
	 */
	protected TreeViewer viewer;
	protected ILanguageContentOutlinePage page;
	
	// Action parameters
	
	protected String actionDefinitionId;
	protected int style;
	protected int accelerator;
	protected boolean enabled;
	protected boolean checked;
	protected boolean handled;
	protected ImageDescriptor imageDescriptor;
	protected ImageDescriptor hoverImageDescriptor;
	protected ImageDescriptor disabledImageDescriptor;
	protected HelpListener helpListener;
	protected IMenuCreator menuCreator;
	protected String text;
	protected String id;
	protected String toolTipText;
	protected String description;
	
	/**
	 * Set to true by subclasses whose action also applies to copybooks.
	 */
	protected boolean supportsCopyBooks;
	
	// Initialization
	//
	public abstract void init(TreeViewer newViewer, ILanguageContentOutlinePage newPage);
	
	// IAction methods
	
	public void	addPropertyChangeListener(IPropertyChangeListener listener) {}
	/**
	 * Always returns 0, whatever value setAccelerator has stored.
	 */
	public int getAccelerator() { return 0; }
	public String getActionDefinitionId() {	return actionDefinitionId; }
	public String getDescription() { return description; }
	public ImageDescriptor getDisabledImageDescriptor() { return disabledImageDescriptor; }
	public HelpListener getHelpListener() { return helpListener; }
	public ImageDescriptor getHoverImageDescriptor() { return hoverImageDescriptor; }
	public String getId() { return id; }
	public ImageDescriptor getImageDescriptor() { return imageDescriptor; }
	public IMenuCreator getMenuCreator() { return menuCreator; }
	public int getStyle() { return style; }
	public String getText() { return text; }
	public String getToolTipText() { return toolTipText; }
	/**
	 * Returns only the stored flag; subclasses load its first value from the plugin's saved state.
	 */
	public boolean isChecked() { return checked; }
	/**
	 * The enabled flag defaults to false until setEnabled is called.
	 */
	public boolean isEnabled() { return enabled; }
	public boolean isHandled() { return handled; }
	public void	removePropertyChangeListener(IPropertyChangeListener	listener) {}
	/**
	 * run does nothing, so the work happens only when the caller uses runWithEvent.
	 */
	public void run() {}
	public abstract void runWithEvent(Event  event);
	public void setActionDefinitionId(String id) { this.actionDefinitionId = id; }
	/**
	 * Subclasses override this to also save the new state in the plugin, and they call this
	 * version first.
	 */
	public void setChecked(boolean  newValue) { checked = newValue; }
	public void setDescription(String text) { description = text; }
	public void setDisabledImageDescriptor(ImageDescriptor newImage) {disabledImageDescriptor = newImage; }
	public void setEnabled(boolean  newValue) { enabled = newValue; }
	public void setHelpListener(HelpListener listener) { helpListener = listener; }
	public void setHoverImageDescriptor(ImageDescriptor newImage) { hoverImageDescriptor = newImage; }
	public void setId(String newValue) {id = newValue; }
	public void setImageDescriptor(ImageDescriptor newImage) { imageDescriptor = newImage; }
	public void setMenuCreator(IMenuCreator creator) { menuCreator = creator;}
	public void setText(String newValue) {text = newValue; }
	public void setToolTipText(String newValue) { toolTipText = newValue; }
	
	// Set the accelerator key
	//  
    public void setAccelerator(int keycode) { accelerator = keycode; }
	
    // Match defaults for the preference theme; always treated as matching.
    public static boolean matchesDefaults(String defaultMode)
    {
		// Returns true for any mode, including null.
		return true;
    }
}
