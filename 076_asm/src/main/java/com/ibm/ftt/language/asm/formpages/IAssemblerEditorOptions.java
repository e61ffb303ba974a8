package com.ibm.ftt.language.asm.formpages;

import com.ibm.ftt.properties.ICategoryInstance;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;

/**
 * Editor options that an assembler editor adds to the Assembler page of the property group editor, contributed at
 * com.ibm.ftt.language.asm.assemblerEditorOptions (element with attribute class).
 */
public interface IAssemblerEditorOptions {

	/** The names of the sections the options add to the page's tree. */
	List<String> getEditorSections();

	/** Creates the controls of the named section for the group's category instance. */
	void createSection(String name, Composite parent, IManagedForm managedForm, ICategoryInstance instance);

	/** The properties of the named section that a resource may override. */
	String[] getOverrides(String section);
}
