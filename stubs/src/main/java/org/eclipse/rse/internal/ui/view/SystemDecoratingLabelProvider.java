// Stand-in for RSE's SystemDecoratingLabelProvider (a table provider's labels with the workbench's decorations),
// outside code: only what this build's callers use.
package org.eclipse.rse.internal.ui.view;

import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

public class SystemDecoratingLabelProvider extends DecoratingLabelProvider implements ITableLabelProvider {

	public SystemDecoratingLabelProvider(ILabelProvider provider, ILabelDecorator decorator) {
		super(provider, decorator);
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return getLabelProvider() instanceof ITableLabelProvider
				? ((ITableLabelProvider) getLabelProvider()).getColumnImage(element, columnIndex)
				: columnIndex == 0 ? getImage(element) : null;
	}

	public String getColumnText(Object element, int columnIndex) {
		if (columnIndex == 0)
			return getText(element);
		return getLabelProvider() instanceof ITableLabelProvider
				? ((ITableLabelProvider) getLabelProvider()).getColumnText(element, columnIndex)
				: ""; //$NON-NLS-1$
	}
}
