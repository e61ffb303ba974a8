// Stand-in for the bidi tools' BCT file template (com.ibm.etools.wdz.common.bidi.utils.BCTTemplate): writes a bidi
// conversion table file, headed by the template's name, with the table's properties.
package com.ibm.etools.wdz.common.bidi.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class BCTTemplate {

	private final String templateName;

	public BCTTemplate(String templateName) {
		this.templateName = templateName;
	}

	/** @return false when the file cannot be written */
	public boolean save(Properties properties, File file) {
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, templateName);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
