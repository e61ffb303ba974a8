/*
 * Supplies the rows, images and cell text for a JFace table of target systems. getElements turns a
 * TargetSystemContainer input into an array of its systems. getColumnText uses the column index to
 * pick a property name from the property array and a masking flag from the hidable array, so both
 * arrays must line up with the table's columns. The image is created once in the constructor and
 * shown only in column 0.
 */
package com.ibm.ftt.zdt.integration.widgets;

import com.ibm.ftt.zdt.integration.model.TargetSystem;
import com.ibm.ftt.zdt.integration.model.TargetSystemContainer;

import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Content and label provider for target system tables
 */
public class TargetSystemProvider implements IStructuredContentProvider, ITableLabelProvider, ILabelProvider {
	private Image _linuxImage = null;
	private String[] _column_properties;
	private boolean[] _column_hidables;

	/**
	 * Construct target systems provider
	 */
	public TargetSystemProvider(ImageDescriptor targetImage, String[] columnProperties, boolean[] column_passwords) {
		_column_properties = columnProperties;
		_column_hidables = column_passwords;
		// The image is created here from the descriptor, so targetImage must not be null.
		_linuxImage = targetImage.createImage();
	}

	/**
	 * @see ILabelProvider#addListener(ILabelProviderListener)
	 */
	public void addListener(ILabelProviderListener listener) {
	}

	/**
	 * @see ILabelProvider#isLabelProperty(Object, String)
	 */
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	/**
	 * @see ILabelProvider#removeListener(ILabelProviderListener)
	 */
	public void removeListener(ILabelProviderListener listener) {
	}

	public Image getImage(Object element) {
		return null;
	}

	/**
	 * Get one-dimensional label
	 * 
	 */
	public String getText(Object element) {
		if (element instanceof TargetSystem) {
			return ((TargetSystem) element).getHostName();
		} else {
			return null;
		}
	}

	/**
	 * Get column image
	 */
	public Image getColumnImage(Object element, int col) {
		if (col == 0 && element instanceof TargetSystem) {
			return _linuxImage;
		} else {
			return null;
		}
	}

	/**
	 * Get a column of this element
	 * 
	 */
	public String getColumnText(Object element, int col) {
		if (element instanceof TargetSystem) {
			// The column index must be lower than the length of both arrays; with properties
			// {"name","os","host","port","user","password"} and only the last flag true, column 5
			// shows "*****" for any non-empty password and "" for null or empty.
			String property = _column_properties[col];
			boolean hidable = _column_hidables[col];
			TargetSystem system = (TargetSystem) element;
			String value = system.getPropertyValue(property);
			// Mask hidden values such as passwords
			if (hidable) {
				String password = value;
				if (password != null && password.length() > 0) {
					return "*****";
				} else {
					return "";
				}
			} else {
				return value;
			}
		} else {
			return null;
		}
	}

	public void dispose() {
	}

	/**
	 * @see IStructuredContentProvider#getElements(Object)
	 */
	public Object[] getElements(Object element) {
		if (element instanceof TargetSystemContainer) {
			List<TargetSystem> systems = ((TargetSystemContainer) element).getTargetSystems();
			// The viewer receives an array built from the container's list of target systems.
			return systems.toArray();
		} else {
			// Any input that is not a TargetSystemContainer gives null rather than an empty array.
			return null;
		}
	}
}
