package com.ibm.ftt.language.jcl.outline.actions;

import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.widgets.Event;

/**
 * Base for the outline actions: a plain field-backed IAction. Property listeners are ignored, so
 * changes made through setters are not announced to any UI bound to the action.
 */
public abstract class JCLOutlineAction implements IAction {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2014 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	
	/**
	 * Both viewer and page stay null until a subclass's init stores them; runWithEvent
	 * implementations depend on that.
	 */
	protected TreeViewer viewer;
	protected ILanguageContentOutlinePage page;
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
	protected String id;
	protected String text;
	protected String description;
	protected String toolTipText;
	protected boolean supportsCopyBooks;

	
	/**
	 * Listeners are not supported; this method does nothing.
	 *
	 * @param listener a property change listener
	 */
	public void addPropertyChangeListener(IPropertyChangeListener listener) {}
	
	/**
	 * Returns the accelerator bound to this action.
	 *
	 * @return always 0
	 */
	public int getAccelerator() {
		// The stored accelerator is ignored; this always reports 0.
		return 0;
	}

	/**
	 * Returns the action definition id of this action. The action
	 * definition id is used to bind an action to a key stroke.
	 *
	 * @return the action definition id
	 */
	public String getActionDefinitionId() {
		return actionDefinitionId;
	}

	/**
	 * Returns the description of this action.
	 * The description is typically used as status line help for a menu or
	 * toolbar item.
	 *
	 * @return the description of this action, or <code>null</code> if it has
	 *   none
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Returns the disabled image for this action.
	 * When specified, the disabled image is shown when the action is unavailable.
	 *
	 * @return the disabled image descriptor, or <code>null</code> if it has
	 *   none
	 */
	public ImageDescriptor getDisabledImageDescriptor() {
		return disabledImageDescriptor;
	}

	/**
	 * Returns the help listener for this action.
	 * The listener is typically used to show help for a menu item,
	 * toolbar item, or widget.
	 *
	 * @return the help listener for this action, or <code>null</code> if it has
	 *   none
	 */
	public HelpListener getHelpListener() {
		return helpListener;
	}

	/**
	 * Returns the hover image for this action.
	 * When specified, the hover image is shown when the mouse hovers over the
	 * toolbar item for this action.
	 *
	 * @return the hover image, or <code>null</code> if it has none
	 */
	public ImageDescriptor getHoverImageDescriptor() {
		return hoverImageDescriptor;
	}

	/**
	 * Returns the id of this action.
	 *
	 * @return the id of this action, or <code>null</code> if it has
	 *   none
	 */
	public String getId() {
		return id;
	}

	/**
	 * Returns the image for this action.
	 * When specified, the image is shown in a menu item for this action.
	 *
	 * @return the image descriptor, or <code>null</code> if it has
	 *   none
	 */
	public ImageDescriptor getImageDescriptor() {
		return imageDescriptor;
	}

	/**
	 * Returns the menu creator for this action.
	 * When specified, the menu creator is used to create a menu to be
	 * shown for this action.
	 *
	 * @return the menu creator, or <code>null</code> if it has none
	 */
	public IMenuCreator getMenuCreator() {
		return menuCreator;
	}

	/**
	 * Returns the style of this action.
	 *
	 * @return either <code>AS_CHECK_BOX</code>, <code>AS_DROP_DOWN_MENU</code>,
	 *   <code>AS_PUSH_BUTTON</code>, <code>AS_RADIO_BUTTON</code>, or <code>
	 *   AS_UNSPECIFIED</code>
	 */
	public int getStyle() {
		return style;
	}

	/**
	 * Returns the text of this action.
	 * The text, which may contain an mnemonic, is typically used as the menu
	 * item label for this action.
	 *
	 * @return the text of this action, or <code>null</code> if it has
	 *   none
	 */
	public String getText() {
		return text;
	}

	/**
	 * Returns the tool tip text of this action.
	 * The tool tip text is typically used when putting up a tooltip for a
	 * toolbar item.
	 *
	 * @return the text of this action, or <code>null</code> if it has none
	 */
	public String getToolTipText() {
		return toolTipText;
	}

	/**
	 * Returns whether this action is checked.
	 *
	 * @return <code>true</code> if the action is checked, and
	 *   <code>false</code> otherwise
	 */
	public boolean isChecked() {
		// Subclasses set checked directly in constructors without going through setChecked.
		return checked;
	}

	/**
	 * Returns whether this action is enabled.
	 *
	 * @return <code>true</code> if the action is enabled, and
	 *   <code>false</code> if the action is disabled
	 */
	public boolean isEnabled() {

		// Stays false until a contributor's init calls setEnabled(true).
		return enabled;
	}

	/**
	 * Returns whether this action is handled.
	 *
	 * @return <code>true</code> if the action is handled, and
	 *   <code>false</code> if the action is not handled
	 */
	public boolean isHandled() {
		return handled;
	}

	/**
	 * Listeners are not supported; this method does nothing.
	 *
	 * @param listener a property change listener
	 */
	public void removePropertyChangeListener(
			IPropertyChangeListener listener) {}

	/**
	 * Performs this action in response to the given event.
	 *
	 * @param event the <code>SWT</code> event
	 */
	public abstract void runWithEvent(Event event);

	/**
	 * Does nothing; the work is done in <code>runWithEvent</code>.
	 */
	public void run() {}

	/**
	 * Sets the accelerator associated with this action.
	 *
	 * @param keycode the SWT key code to associate with an action.
	 */
	public void setAccelerator(int keycode) {
		// Stored but never returned, because getAccelerator ignores this field.
		accelerator = keycode;
	}

	/**
	 * Sets the action definition id of this action. The action
	 * definition id is used to bind an action to a key stroke.
	 *
	 * @param id the action definition id
	 */
	public void setActionDefinitionId(String id) {
		this.actionDefinitionId = id;
	}

	/**
	 * Sets whether this action is checked. Only actions whose style is
	 * <code>AS_CHECK_BOX</code> or <code>AS_RADIO_BUTTON</code> can be checked.
	 *
	 * @param checked <code>true</code> to check the action,
	 *   and <code>false</code> to uncheck it
	 */
	public void setChecked(boolean checked) {
		// Subclasses may override this to persist the state, as JCLAscendingSort does.
		this.checked = checked;
	}

	/**
	 * Sets the description of this action.
	 * The description is typically used as status line help for a menu or
	 * toolbar item.
	 *
	 * @param text the description
	 */
	public void setDescription(String text) {
		description = text;
	}

	/**
	 * Sets the disabled image for this action.
	 * When specified, the disabled image is shown when the action is disabled.
	 *
	 * @param newImg the disabled image descriptor, or <code>null</code>
	 */
	public void setDisabledImageDescriptor(ImageDescriptor newImg) {
		disabledImageDescriptor = newImg;
	}

	/**
	 * Sets whether this action is enabled.
	 *
	 * @param enabled <code>true</code> to enable the action,
	 *   and <code>false</code> to disable it
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Sets the help listener for this action.
	 * The listener is typically used to show help for a menu item,
	 * toolbar item, or widget.
	 * 
	 * @param listener the help listener for this action, or
	 *   <code>null</code> to avoid the use of a listener
	 */
	public void setHelpListener(HelpListener listener) {
		helpListener = listener;
	}

	/**
	 * Sets the hover image for this action.
	 * When specified, the hover image is shown when the mouse hovers over the
	 * toolbar item for this action.
	 *
	 * @param newImg the hover image descriptor, or <code>null</code>
	 */
	public void setHoverImageDescriptor(ImageDescriptor newImg) {
		hoverImageDescriptor = newImg;
	}

	/**
	 * Sets the id of this action.
	 *
	 * @param id the id of this action, or <code>null</code> to avoid
	 *   identifying this action
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Sets the image for this action.
	 * When specified, the image is shown in a menu item for this action.
	 *
	 * @param newImage the image descriptor, or <code>null</code>
	 */
	public void setImageDescriptor(ImageDescriptor newImage) {
		imageDescriptor = newImage;
	}

	/**
	 * Sets the menu creator for this action.
	 * When specified, the menu creator is used to create a menu to be
	 * shown for this action.
	 *
	 * @param creator the menu creator, or <code>null</code> to avoid
	 *   the use of a creator
	 */
	public void setMenuCreator(IMenuCreator creator) {
		menuCreator = creator;
	}

	/**
	 * Sets the text of this action.
	 * The text, which may contain an mnemonic, is typically used as the menu item
	 * label for this action.
	 *
	 * @param text the text, or <code>null</code> to avoid
	 *   associating any text with this action
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Sets the tool tip text of this action.
	 * The tool tip text is typically used when putting up a tooltip for a
	 * toolbar item.
	 *
	 * @param text the tool tip text, or <code>null</code> to avoid
	 *   associating any tool tip text with this action
	 */
	public void setToolTipText(String text) {
		toolTipText = text;
	}
	
	/**
	 * Sets up the outline action 
	 * 
	 * 
	 */
	public abstract void init(TreeViewer viewer,ILanguageContentOutlinePage page);

}
