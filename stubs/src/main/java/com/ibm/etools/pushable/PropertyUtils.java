// Stand-in for the pushable-projects feature's property utilities, outside code: only what its callers use. The
// properties of a pushable project are kept in the project's file pushable.properties (XML properties form); a
// property group gives one property a value, CATEGORY.PROPERTY=value.
package com.ibm.etools.pushable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;

public class PropertyUtils {

	public static final String FILE_NAME = "pushable.properties"; //$NON-NLS-1$

	public static Properties createPropertiesObjectFromPropertyGroup(IPropertyGroup group) {
		Properties properties = new Properties();
		for (ICategoryInstance instance : group.getCategoryInstances())
			for (IProperty property : instance.getProperties())
				if (property.getValue() != null)
					properties.put(instance.getCategory().getName() + "." + property.getName(), property.getValue()); //$NON-NLS-1$
		return properties;
	}

	public static Properties readProperties(IProject project)
			throws InvalidPropertiesFormatException, FileNotFoundException, IOException {
		Properties properties = new Properties();
		IFile file = project.getFile(FILE_NAME);
		if (!file.exists())
			return properties;
		try (InputStream in = file.getContents(true)) {
			properties.loadFromXML(in);
		} catch (CoreException e) {
			throw new IOException(e.getMessage(), e);
		}
		return properties;
	}

	public static void writeProperties(IProject project, Properties properties) throws CoreException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			properties.storeToXML(out, null);
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, "com.ibm.etools.pushable", e.getMessage(), e)); //$NON-NLS-1$
		}
		IFile file = project.getFile(FILE_NAME);
		if (file.exists())
			file.setContents(new ByteArrayInputStream(out.toByteArray()), true, false, null);
		else
			file.create(new ByteArrayInputStream(out.toByteArray()), true, null);
	}
}
