/*
 * Maps each selected object to its own runtime class for tab lookup.
 */
package com.ibm.ftt.dataeditor.ui.views.template.properties;

import org.eclipse.ui.views.properties.tabbed.AbstractTypeMapper;

public class TemplateTypeMapper extends AbstractTypeMapper 
{
	public Class mapType(Object object) 
	{
		return object.getClass();
	} 
}
