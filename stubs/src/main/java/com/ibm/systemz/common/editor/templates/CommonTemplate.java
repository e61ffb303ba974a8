// Stand-in for the System z editors' template (outside code): a copy of a template, made while text is or is not selected.
package com.ibm.systemz.common.editor.templates;

import org.eclipse.jface.text.templates.Template;

public class CommonTemplate extends Template {

	public CommonTemplate(Template template, boolean selectionPresent) {
		super(template);
	}
}
