// Stand-in for JFace data binding's WidgetProperties of older Eclipse releases (4.26 keeps them in the typed package):
// hands on to org.eclipse.jface.databinding.swt.typed.WidgetProperties.
package org.eclipse.jface.databinding.swt;

import org.eclipse.swt.widgets.Widget;

public class WidgetProperties {

	/** The text of a widget, updated on the given SWT events. */
	public static <S extends Widget> IWidgetValueProperty<S, String> text(int event) {
		return org.eclipse.jface.databinding.swt.typed.WidgetProperties.text(event);
	}
}
