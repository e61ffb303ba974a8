// Stand-in for the data tools' project helper (outside code): a project's data properties, kept as persistent
// properties of the project under this package's name.
package com.ibm.datatools.common.util;

import java.util.Map;
import java.util.Properties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

public class CoreProjectHelper {

	public static final String QUALIFIER = "com.ibm.datatools.common.util"; //$NON-NLS-1$
	private static final CoreProjectHelper INSTANCE = new CoreProjectHelper();

	public static CoreProjectHelper getInstance() {
		return INSTANCE;
	}

	/** Sets the property; a null value removes it. */
	public void setProjProperty(IProject project, String key, String value) {
		try {
			project.setPersistentProperty(new QualifiedName(QUALIFIER, key), value);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	/** The project's data properties (empty for a closed or missing project). */
	public Properties getProjProperty(IProject project) {
		Properties props = new Properties();
		try {
			for (Map.Entry<QualifiedName, String> entry : project.getPersistentProperties().entrySet())
				if (QUALIFIER.equals(entry.getKey().getQualifier()))
					props.setProperty(entry.getKey().getLocalName(), entry.getValue());
		} catch (CoreException e) {
			// not open
		}
		return props;
	}
}
