// Stand-in for the data tools' SQL type chooser (outside code): the type, and its length (with unit), precision and
// scale where the type takes them.
package com.ibm.datatools.routines.core.ui.util;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

import com.ibm.datatools.routines.core.model.ParameterType;
import com.ibm.datatools.routines.core.model.ParameterUtil;

public class SqlTypeGUI extends Composite {

	private static final String[] UNITS = { "", "K", "M", "G" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	private final List<ParameterType> types;
	private final ISqlTypeGUIOwner owner;
	private final Combo typeCombo, unitCombo;
	private final Text lengthText, precisionText, scaleText;
	private final String[] infoPops = new String[5];

	/** A chooser of the given types (all DB2 parameter types when null). */
	public SqlTypeGUI(Composite parent, int style, Object params, List<ParameterType> validTypes, ISqlTypeGUIOwner owner) {
		super(parent, style);
		this.types = validTypes != null ? validTypes : ParameterUtil.getValidParameters(null);
		this.owner = owner;
		setLayout(new GridLayout(2, false));
		typeCombo = new Combo(this, SWT.READ_ONLY);
		for (ParameterType type : types)
			typeCombo.add(type.getName());
		typeCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		new Label(this, SWT.NONE);
		lengthText = field("Length:"); //$NON-NLS-1$
		unitCombo = new Combo(this, SWT.READ_ONLY);
		unitCombo.setItems(UNITS);
		precisionText = field("Precision:"); //$NON-NLS-1$
		new Label(this, SWT.NONE);
		scaleText = field("Scale:"); //$NON-NLS-1$
		new Label(this, SWT.NONE);
		typeCombo.addListener(SWT.Selection, e -> typeChanged());
	}

	private Text field(String label) {
		new Label(this, SWT.NONE).setText(label);
		Text text = new Text(this, SWT.BORDER);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		text.addListener(SWT.Modify, e -> owner.validateSqlType());
		return text;
	}

	private void typeChanged() {
		ParameterType type = getType();
		if (type == null)
			return;
		lengthText.setEnabled(type.hasAttribute(ParameterType.LENGTH));
		unitCombo.setEnabled(type.isMagnitudeRequired());
		precisionText.setEnabled(type.hasAttribute(ParameterType.PRECISION));
		scaleText.setEnabled(type.hasAttribute(ParameterType.SCALE));
		owner.changeSelection(type);
		owner.validateSqlType();
	}

	/** Chooses the first type. */
	public void initialize() {
		typeCombo.select(0);
		typeChanged();
	}

	/** The type chosen; null if none. */
	public ParameterType getType() {
		int index = typeCombo.getSelectionIndex();
		return index < 0 ? null : types.get(index);
	}

	/** Chooses the type of the same name. */
	public void setType(ParameterType type) {
		typeCombo.select(type == null ? -1 : typeCombo.indexOf(type.getName()));
		typeChanged();
	}

	private static int value(Text text) {
		if (!text.getEnabled())
			return -1;
		try {
			return Integer.parseInt(text.getText().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The length; -1 when the type takes none. */
	public int getLength() {
		return value(lengthText);
	}

	public int getPrecision() {
		return value(precisionText);
	}

	public int getScale() {
		return value(scaleText);
	}

	public void setLength(int length) {
		lengthText.setText(String.valueOf(length));
	}

	public void setPrecision(int precision) {
		precisionText.setText(String.valueOf(precision));
	}

	public void setScale(int scale) {
		scaleText.setText(String.valueOf(scale));
	}

	/** The unit of the length (K, M or G); null when the type takes none. */
	public String getUnit() {
		return unitCombo.getEnabled() && unitCombo.getSelectionIndex() > 0 ? unitCombo.getText() : null;
	}

	/** 0 none, 1 K, 2 M, 3 G. */
	public void setUnit(int unitIndex) {
		unitCombo.select(unitIndex);
	}

	/** The help id of a field: 0 type, 1 length, 2 unit, 3 precision, 4 scale. */
	public void setInfoPop(int field, String helpId) {
		infoPops[field] = helpId;
	}

	/** Sets the help ids on the fields. */
	public void setInfoPops() {
		Control[] fields = { typeCombo, lengthText, unitCombo, precisionText, scaleText };
		for (int i = 0; i < fields.length; i++)
			if (infoPops[i] != null && PlatformUI.isWorkbenchRunning())
				PlatformUI.getWorkbench().getHelpSystem().setHelp(fields[i], infoPops[i]);
	}
}
