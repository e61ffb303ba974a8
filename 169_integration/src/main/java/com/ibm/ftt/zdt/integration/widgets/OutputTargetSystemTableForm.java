package com.ibm.ftt.zdt.integration.widgets;

import com.ibm.ftt.zdt.integration.Activator;
import com.ibm.ftt.zdt.integration.Messages;
import com.ibm.ftt.zdt.integration.model.TargetSystem;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.rse.ui.actions.SystemNewConnectionAction;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;

/**
 * Read-only table of deployed target systems: no new-connection action and no new button, only
 * name, port, user and password cells are editable.
 */
public class OutputTargetSystemTableForm extends AbstractTargetSystemTableForm {

	private ImageDescriptor _linuxImage;
	protected Shell _shell;
	private ICellModifier _cellModifier;

	private class TargetCellModifier implements ICellModifier {

		/**
		 * @see ICellModifier#getValue(Object, String)
		 */
		public Object getValue(Object element, String property) {
			TargetSystem sys = (TargetSystem) element;
			String value = sys.getPropertyValue(property);
			if (value == null) {
				value = "";
			}
			return value;
		}

		/**
		 * @see ICellModifier#canModify(Object, String)
		 */
		public boolean canModify(Object element, String property) {
			boolean modifiable = true;
			return modifiable;
		}

		/**
		 * @see ICellModifier#modify(Object, String, Object)
		 */
		public void modify(Object element, String property, Object value) {
			// Edits with a null value are dropped; when set, the element is expected to be a
			// TableItem whose data is a TargetSystem.
			if (element instanceof TableItem && value != null) {
				TargetSystem sys = (TargetSystem) ((TableItem) element).getData();
				if (property.equals("name")) {
					sys.setName((String) value);
				} else if (property.equals("port")) {
					try {
						// A port that does not parse, such as "80a" or "", leaves the old port in
						// place and the row is still refreshed.
						int port = Integer.parseInt((String) value);
						sys.setPort(port);
					} catch (NumberFormatException f) {
						// Do nothing
					}
				} else if (property.equals("user")) {
					sys.setUserId((String) value);
				} else if (property.equals("password")) {
					sys.setPassword((String) value);
				}
				
				// Refreshes the row for every accepted edit, including a rejected port, so the
				// cell shows the model value again.
				viewer.update(sys, null);
			}
		}
	}

	/**
	 * These six parallel arrays are read by column index and must stay the same length and order;
	 * index 3 is the port and index 5 the masked password.
	 */
	private static String[] column_properties = { "name", "os", "host", "port", "user", "password" };
	private static boolean[] column_digits = { false, false, false, true, false, false };
	private static String[] column_names = { Messages.COLUMN_LABEL_NAME, Messages.COLUMN_LABEL_OS, Messages.COLUMN_LABEL_HOST,
			Messages.COLUMN_LABEL_RSEPORT, Messages.COLUMN_LABEL_USER, Messages.COLUMN_LABEL_PASSWORD };
	private static int[] column_widths = { 280, 100, 280, 100, 120, 120 };
	private static boolean[] column_editables = { true, false, false, true, true, true };
	private static boolean[] column_hiddens = { false, false, false, false, false, true };

	/**
	 * Construct target table form
	 * 
	 * @param parent
	 *            parent composite control
	 * @param style
	 *            the Composite style
	 */
	public OutputTargetSystemTableForm(Composite parent, int style, SelectionListener selectionListener) {
		super(parent, style, Messages.GROUP_DEPLOYEDSYSTEMS, false, selectionListener);

		// The result is discarded and this override returns null, so no connection action is wired
		// up for this form.
		getNewConnectionAction(parent.getShell());		
	}

	
	protected SystemNewConnectionAction getNewConnectionAction(Shell shell) {
		return null;
	}

	/**
	 * Override so that no new-button is created for this form.
	 */
	
	protected void createNewButton(Composite parent) 
	{
	}
	
	
	
	/**
	 * Get column property names
	 * 
	 * @return array of named properties
	 */
	protected String[] getColumnProperties() {
		return column_properties;
	}

	/**
	 * Get column titles
	 * 
	 * @return array of labelsfor canonical column
	 */
	protected String[] getColumnNames() {
		return column_names;
	}

	/**
	 * Get column widths
	 * 
	 * @return array of widths for each column
	 */
	protected int[] getColumnWidths() {
		return column_widths;
	}

	/**
	 * Get column editables
	 * 
	 * @return array of editability for each column
	 */
	protected boolean[] getColumnEditables() {
		return column_editables;
	}

	/**
	 * Get column hidables
	 * 
	 * @return array of hidability for each column
	 */
	protected boolean[] getColumnPasswords() {
		return column_hiddens;
	}

	/**
	 * Get column numerics
	 * 
	 * @return array of numeric for each column
	 */
	protected boolean[] getColumnPorts() {
		return column_digits;
	}

	/**
	 * Get cell modifier
	 * 
	 * @return cell modifier for column editing
	 */
	protected ICellModifier getCellModifier() {
		// Created lazily and then reused, so the viewer always gets the same modifier instance.
		if (_cellModifier == null) {
			_cellModifier = new TargetCellModifier();
		}
		return _cellModifier;
	}

	/**
	 * Get image used for target systems.
	 */
	protected ImageDescriptor getTargetSystemImage() {
		if (_linuxImage == null) {
			_linuxImage = Activator.getImageDescriptor("icons/tzcon_obj.png"); //$NON-NLS-1$
		}
		return _linuxImage;
	}

}
