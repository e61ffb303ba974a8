/*
 * Implements the JFace IAction interface with plain fields for the COBOL outline actions.
 * Subclasses set the protected fields in their constructors or in init, and the getters hand them
 * to the menu and toolbar managers. Each subclass must implement init, which receives the tree
 * viewer and outline page, and runWithEvent, which does the work. init has to run first, because
 * the runWithEvent implementations use viewer and page.
 */
package com.ibm.ftt.common.language.cobol.outline.actions;

import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.widgets.Event;

/**
 * This is the base class for all actions in the COBOL outline view.
 */
public abstract class COBOLOutlineAction implements IAction
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * Both stay null until init is called; the contributors call init on each action before the
	 * outline is used.
	 */
	protected TreeViewer viewer;
	protected ILanguageContentOutlinePage page;	// The parent page
	
	// Fields duplicated from IAction
	protected String actionDefinitionId;
	protected int style;
	protected int accelerator;
	/**
	 * Starts false, so an action stays disabled until a contributor calls setEnabled(true) during
	 * its init loop.
	 */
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
	 * Read by the contributors: on a copybook page, only actions with this flag set are enabled.
	 */
	protected boolean supportsCopyBooks;
	
	public abstract void init(TreeViewer viewer, ILanguageContentOutlinePage page);
	
	/**
	 * Listeners are not kept, so changes made through the setters are not announced to any
	 * listener.
	 */
	public void addPropertyChangeListener(IPropertyChangeListener listener)
	{
	}

	public int getAccelerator()
	{
		return 0;
	}

	public String getActionDefinitionId()
	{
		return actionDefinitionId;
	}

	public String getDescription()
	{
		return description;
	}

	public ImageDescriptor getDisabledImageDescriptor()
	{
		return disabledImageDescriptor;		
	}

	public HelpListener getHelpListener()
	{
		return helpListener;
	}

	public ImageDescriptor getHoverImageDescriptor()
	{
		return hoverImageDescriptor;
	}

	public String getId()
	{
		return id;
	}

	public ImageDescriptor getImageDescriptor() 
	{
		return imageDescriptor;
	}

	public IMenuCreator getMenuCreator()
	{
		return menuCreator;
	}

	public int getStyle() 
	{
		return style;
	}

	public String getText()
	{
		return text;
	}

	public String getToolTipText()
	{
		return toolTipText;	
	}

	public boolean isChecked()
	{
		return checked;
	}

	public boolean isEnabled() 
	{
		return enabled;
	}

	public boolean isHandled()
	{
		return handled;
	}

	public void removePropertyChangeListener(IPropertyChangeListener listener) 
	{
	}

	/**
	 * Does nothing; the work of every action here is done in runWithEvent.
	 */
	public void run()
	{
	}

	/**
	 * Called with the SWT event that triggered the action; the sort and filter subclasses read
	 * checked here rather than toggling it.
	 */
	public abstract void runWithEvent(Event event);
	
	public void setActionDefinitionId(String id)
	{
		this.actionDefinitionId = id;
	}

	/**
	 * Only records the flag; AscendingSort extends this to also store the state in the plugin.
	 */
	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	public void setDescription(String text)
	{
		description = text;	
	}

	public void setDisabledImageDescriptor(ImageDescriptor newImage)
	{
		disabledImageDescriptor = newImage;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void setHelpListener(HelpListener listener)
	{
		helpListener = listener;
	}

	public void setHoverImageDescriptor(ImageDescriptor newImage)
	{
		hoverImageDescriptor = newImage;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setImageDescriptor(ImageDescriptor newImage)
	{
		imageDescriptor = newImage;
	}

	public void setMenuCreator(IMenuCreator creator)
	{
		menuCreator = creator;
	}

	public void setText(String text) 
	{
		this.text = text;
	}

	public void setToolTipText(String text)
	{
		toolTipText = text;
	}

	public void setAccelerator(int keycode)
	{
		this.accelerator = keycode;
	}

    /**
     * Implement this method to support selective reset.
     */
    public static boolean matchesDefaults(String value) 
    {
        // Returns true for any value, including null.
        return true;
    }

}
