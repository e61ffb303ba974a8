package com.ibm.ftt.dataeditor.model.template.util;

import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.TypeType;

import java.util.EnumSet;
import java.util.List;

/**
 * Questions the template editor asks of the template model: a layout's name, whether a field is numeric, and a
 * field's reference and start position within its layout.
 */
public class TemplateModelUtils {
	/** The types a formatted field converts with a numeric converter (FieldTypeImpl.getConverter). */
	private static final EnumSet<TypeType> NUMERIC_TYPES = EnumSet.of(TypeType.BI, TypeType.PD, TypeType.ZD, TypeType.ZE,
			TypeType.FE, TypeType.FP);

	private TemplateModelUtils() {
	}

	/** The name of the layout's record (its first field), or its id when it has no fields. */
	public static String getLayoutName(Layouttype layout) {
		List<Symboltype> symbols = layout.getSymbol();
		if (!symbols.isEmpty() && symbols.get(0).getName() != null)
			return symbols.get(0).getName();
		return String.valueOf(layout.getId());
	}

	public static boolean isSymbolNumeric(Symboltype symbol) {
		return symbol != null && NUMERIC_TYPES.contains(symbol.getType());
	}

	/** The field's number within its layout, from 1; its own reference when it is in no layout. */
	public static int getRelativeReferenceOfSymbol(Symboltype symbol) {
		if (symbol.eContainer() instanceof Layouttype)
			return ((Layouttype) symbol.eContainer()).getSymbol().indexOf(symbol) + 1;
		return symbol.getRef();
	}

	/**
	 * The field's start column. A field whose start is an offset starts that far from the last byte of the field
	 * before it, as the formatted records place it.
	 */
	public static int getStartPositionOfSymbol(Symboltype symbol) {
		if (!symbol.isOffset() || !(symbol.eContainer() instanceof Layouttype))
			return symbol.getStart();
		List<Symboltype> symbols = ((Layouttype) symbol.eContainer()).getSymbol();
		int index = symbols.indexOf(symbol);
		if (index <= 0)
			return symbol.getStart();
		Symboltype previous = symbols.get(index - 1);
		return symbol.getStart() + getStartPositionOfSymbol(previous) + previous.getLength() - 1;
	}
}
