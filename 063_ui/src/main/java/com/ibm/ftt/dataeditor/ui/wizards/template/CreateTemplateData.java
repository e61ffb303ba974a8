/*
 * Shared model for the create-template wizard pages: the chosen style, the target PDS and member,
 * and the source inputs for each style. Every setter stores its value and then notifies each
 * registered ICreateTemplateDataChangedListener with this object, so listeners read the new value.
 * The pages shown take an instance in their constructor and write to it from their change
 * callbacks.
 */
package com.ibm.ftt.dataeditor.ui.wizards.template;

import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import org.eclipse.core.runtime.ListenerList;

public class CreateTemplateData {
	
	/**
	 * Style codes held in style; each page compares getStyle against its own code to decide
	 * whether its errors block completion.
	 */
	public static final int SIMPLE = 0;
	public static final int ADVANCED = 1;
	public static final int DYNAMIC = 2;
	
	/** The currently selected style. **/
	private int style = SIMPLE;
	
	/** The currently selected template PDS. **/
	private IZOSResource templatePDS;
	/** The currently selected template member name or null. **/
	private String templateMember;
	
	/** The currently selected simple style source copybook (if there is one). **/
	private IZOSResource simpleCopybook;
	
	/** The currently selected advanced style source copybooks and their associated attributes. */
	private AdvancedCopybookEntry[] advancedCopybookEntries;
	
	
	/** The currently selected dynamic style template. **/
	private IZOSResource modelTemplate;
	
	/** The currently selected dynamic style layout item. **/
	private Layouttype modelLayout;
	
	/** The registered listeners. **/
	private ListenerList listeners = new ListenerList();
	
	public CreateTemplateData() {
		super();
	}	

	public int getStyle() {
		return style;
	}
	
	/**
	 * Notifies listeners even when the value is unchanged; the same holds for every setter here.
	 */
	public void setStyle(int style) {
		this.style = style;
		fireCreateTemplateDataChanged();
	}
	
	public IZOSResource getTemplatePDS() {
		return templatePDS;
	}
	
	public void setTemplatePDS(IZOSResource templatePDS) {
		this.templatePDS = templatePDS;
		fireCreateTemplateDataChanged();
	}
	
	public String getTemplateMember() {
		return templateMember;
	}
	
	public void setTemplateMember(String templateMember) {
		this.templateMember = templateMember;
		fireCreateTemplateDataChanged();
	}

	public IZOSResource getSimpleCopybook() {
		return simpleCopybook;
	}
	
	public void setSimpleCopybook(IZOSResource simpleCopybook) {
		this.simpleCopybook = simpleCopybook;
		fireCreateTemplateDataChanged();
	}
	
	public AdvancedCopybookEntry[] getAdvancedCopybookEntries() {
		return advancedCopybookEntries;
	}
	
	/**
	 * Keeps the array reference as given, so later changes to its elements show through the getter
	 * without any notification.
	 */
	public void setAdvancedCopybookEntries(AdvancedCopybookEntry[] advancedCopybookEntries) {
		this.advancedCopybookEntries = advancedCopybookEntries;
		fireCreateTemplateDataChanged();
	}
	
	public IZOSResource getModelTemplate() {
		return modelTemplate;
	}
	
	public void setModelTemplate(IZOSResource modelTemplate) {
		this.modelTemplate = modelTemplate;
		fireCreateTemplateDataChanged();
	}

	public Layouttype getModelLayout() {
		return modelLayout;
	}
	
	public void setModelLayout(Layouttype modelLayout) {
		this.modelLayout = modelLayout;
		fireCreateTemplateDataChanged();
	}
	
	/**
	 * In ListenerList's default mode, adding a listener that is already registered has no effect.
	 */
	public void addTemplateDataChangedListener(ICreateTemplateDataChangedListener listener) {
		listeners.add(listener);
	}
	
	public void removeTemplateDataChangedListener(ICreateTemplateDataChangedListener listener) {
		listeners.remove(listener);
	}
	
	/**
	 * Iterates the array returned by getListeners and calls only objects that implement
	 * ICreateTemplateDataChangedListener, in registration order.
	 */
	private void fireCreateTemplateDataChanged() {
		for(Object o : listeners.getListeners()) {
			if (o instanceof ICreateTemplateDataChangedListener) {
				((ICreateTemplateDataChangedListener)o).createTemplateDataChanged(this);
			}
		}
	}

}
