package com.ibm.ftt.zdt.integration.widgets;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.ui.actions.SystemNewConnectionAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;

import com.ibm.ftt.zdt.integration.Activator;
import com.ibm.ftt.zdt.integration.Messages;
import com.ibm.ftt.zdt.integration.model.TargetSystem;
import com.ibm.ftt.zdt.integration.model.TargetSystemContainer;

/**
 * The target systems to provision on: each row is checked to take part, its user, password and SSH port edited
 * in place. "New..." adds a Linux system by its host name; the callback defines it on the REST server.
 */
public class InputTargetSystemTableForm extends AbstractTargetSystemTableForm {

	/**
	 * Same order as the names, widths and flags. These strings are what the cell modifier and
	 * getPropertyValue receive.
	 */
	private static final String[] COLUMN_PROPERTIES = { "name", "os", "host", "port", "user", "password" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$

	/**
	 * Assigned after the super constructor has already made the New button; the button's listener
	 * reads it only when clicked.
	 */
	private IHostCreationCallback _callback;
	private TargetSystemContainer _input;

	public InputTargetSystemTableForm(Composite parent, int style, SelectionListener selectionListener, IHostCreationCallback callback) {
		super(parent, style, Messages.GROUP_TARGET_SYSTEMS, true, selectionListener);
		_callback = callback;
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		viewer.addSelectionChangedListener(listener);
	}

	public void setInput(TargetSystemContainer systems) {
		// Kept for the New button, which adds to it and sets it again.
		_input = systems;
		viewer.setInput(systems);
		for (TableItem item : viewer.getTable().getItems()) {
			// The check marks are read from each system's enabled flag. getCheckedTargetSystems
			// reads the marks, not the flags.
			item.setChecked(((TargetSystem) item.getData()).getEnabled());
		}
	}

	public List<TargetSystem> getCheckedTargetSystems() {
		List<TargetSystem> checked = new ArrayList<TargetSystem>();
		for (TableItem item : viewer.getTable().getItems()) {
			if (item.getChecked()) {
				checked.add((TargetSystem) item.getData());
			}
		}
		return checked;
	}

	@Override
	protected SystemNewConnectionAction getNewConnectionAction(Shell shell) {
		// Systems are added through this form's own New button instead.
		return null;
	}

	@Override
	protected void createNewButton(Composite parent) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText("&New..."); //$NON-NLS-1$
		button.addListener(SWT.Selection, e -> {
			InputDialog dialog = new InputDialog(getShell(), Messages.COLUMN_LABEL_HOST, Messages.COLUMN_LABEL_HOST, "", null); //$NON-NLS-1$
			// Cancel, a blank host, or no input set yet leaves the table unchanged.
			if (dialog.open() == Window.OK && !dialog.getValue().trim().isEmpty() && _input != null) {
				// The host serves as both name and host, e.g. " Box1 " becomes "box1". It gets SSH
				// port 22, user root and an empty password.
				String host = dialog.getValue().trim().toLowerCase();
				TargetSystem ts = new TargetSystem(host, host, 22, "root", ""); //$NON-NLS-1$ //$NON-NLS-2$
				ts.setOS(Messages.TARGET_OS_LINUX);
				if (_callback != null) {
					// The callback runs before the system is in the input.
					_callback.hostTargetCreated(ts);
				}
				_input.add(ts);
				// Setting the input again re-reads the check marks of every row from the systems'
				// enabled flags.
				setInput(_input);
			}
		});
	}

	@Override
	protected String[] getColumnProperties() {
		return COLUMN_PROPERTIES;
	}

	@Override
	protected String[] getColumnNames() {
		return new String[] { Messages.COLUMN_LABEL_NAME, Messages.COLUMN_LABEL_OS, Messages.COLUMN_LABEL_HOST,
				Messages.COLUMN_LABEL_RSEPORT, Messages.COLUMN_LABEL_USER, Messages.COLUMN_LABEL_PASSWORD };
	}

	@Override
	protected int[] getColumnWidths() {
		return new int[] { 200, 80, 200, 60, 100, 100 };
	}

	@Override
	protected boolean[] getColumnEditables() {
		return new boolean[] { false, false, false, true, true, true };
	}

	@Override
	protected boolean[] getColumnPasswords() {
		return new boolean[] { false, false, false, false, false, true };
	}

	@Override
	protected boolean[] getColumnPorts() {
		return new boolean[] { false, false, false, true, false, false };
	}

	@Override
	protected ICellModifier getCellModifier() {
		return new ICellModifier() {
			public boolean canModify(Object element, String property) {
				// Matches the editable columns: port, user and password.
				return "port".equals(property) || "user".equals(property) || "password".equals(property); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}

			public Object getValue(Object element, String property) {
				String value = ((TargetSystem) element).getPropertyValue(property);
				// The text cell editor is given "" for a null value.
				return value == null ? "" : value; //$NON-NLS-1$
			}

			public void modify(Object element, String property, Object value) {
				// Unlike canModify and getValue, modify receives the TableItem, so the system is
				// taken from its data.
				TargetSystem ts = (TargetSystem) ((TableItem) element).getData();
				if ("port".equals(property)) { //$NON-NLS-1$
					try {
						// Non-numeric text such as "abc" leaves the port as it was and skips the
						// refresh. Any int, including 0 or a negative one, is taken.
						ts.setPort(Integer.parseInt((String) value));
					} catch (NumberFormatException e) {
						return;
					}
				} else if ("user".equals(property)) { //$NON-NLS-1$
					ts.setUserId((String) value);
				} else if ("password".equals(property)) { //$NON-NLS-1$
					ts.setPassword((String) value);
				}
				// Redraws the row; the password column stays masked by the provider.
				viewer.update(ts, null);
			}
		};
	}

	@Override
	protected ImageDescriptor getTargetSystemImage() {
		return Activator.getImageDescriptor("icons/tzcon_obj.png"); //$NON-NLS-1$
	}
}
