package com.ibm.ftt.cdz.core;

import com.ibm.cdz.common.extnpt.api.IVariableSupportProvider;
import com.ibm.cdz.common.extnpt.api.Variable;

import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Lazily created single shared instance; getInstance has no synchronization, so concurrent first
 * calls can each create one.
 */
public class VariableSupportProvider implements IVariableSupportProvider {

	private static VariableSupportProvider provider;
	
	private VariableSupportProvider() {
	}
	
	public static VariableSupportProvider getInstance()
	{
		if (provider== null)
			provider = new VariableSupportProvider();
		return provider;
	}

	/**
	 * Each variable name is paired with its description message; the order here is the order
	 * returned.
	 */
	public Variable[] getRecognizedVariables() {
	//	----------------------------------------------------
	// Supported file properties:
	// name              e.g: foo.c  (of the selected file)
	// fullname          e.g: C:\mywork\foo.c
	// datasetname       e.g: MYHLQ.WORK.BIN(foo)
	// systemname        e.g: sysa
	// systemhostname    e.g: 203.0.113.4 or sysa.example
	// projectname       e.g: myproj
	// userid            e.g: USERID
	// input             e.g: C:/mywork/foo.c   (IString version of full name)
	// list

		Variable[] vars = {
				new Variable("name",Messages.VariableSupportProvider_1),
				new Variable("fullname",Messages.VariableSupportProvider_3),
				new Variable("datasetname",Messages.VariableSupportProvider_5),
				new Variable("systemname",Messages.VariableSupportProvider_7),
				new Variable("systemhostname",Messages.VariableSupportProvider_9),
				new Variable("projectname",Messages.VariableSupportProvider_11),
				new Variable("userid",Messages.VariableSupportProvider_13),
				new Variable("input",Messages.VariableSupportProvider_15),
				new Variable("list",Messages.VariableSupportProvider_17)
		};
		return vars;
	}

	/**
	 * The selection is built but not used, and the method always returns null.
	 */
	public String resolve(String string, Object[] objs) {
		StructuredSelection sel = new StructuredSelection(objs);
		
		
		return null;
	}

}
