package com.ibm.ftt.dataeditor.model.template.util;

import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.TemplateFactory;
import com.ibm.ftt.dataeditor.model.template.TypeType;

import java.util.EnumSet;
import java.util.List;

/**
 * Questions the template editor asks of the template model: a layout's name, whether a field is numeric, and a
 * field's reference and start position within its layout; the fields of a dynamic template's layout (its level 01
 * group first, then its level 02 fields, numbered on from the group's reference, the group as long as they reach).
 */
public class TemplateModelUtils {
	/** The types a formatted field converts with a numeric converter (FieldTypeImpl.getConverter). */
	private static final EnumSet<TypeType> NUMERIC_TYPES = EnumSet.of(TypeType.BI, TypeType.PD, TypeType.ZD, TypeType.ZE,
			TypeType.FE, TypeType.FP);

	private TemplateModelUtils() {
	}

	/** The name of the layout's record (its first field), or its id when it has no fields. */
	public static String getLayoutName(Layouttype layout) {
		// The layout must not be null; an empty field list falls through to the id.
		List<Symboltype> symbols = layout.getSymbol();
		if (!symbols.isEmpty() && symbols.get(0).getName() != null)
			return symbols.get(0).getName();
		return String.valueOf(layout.getId());
	}

	public static boolean isSymbolNumeric(Symboltype symbol) {
		// A null field counts as not numeric.
		return symbol != null && NUMERIC_TYPES.contains(symbol.getType());
	}

	/** The field's number within its layout, from 1; its own reference when it is in no layout. */
	public static int getRelativeReferenceOfSymbol(Symboltype symbol) {
		// Position-based: moving or removing an earlier field changes this number.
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
		// An index of 0 is the first field; -1 is a field missing from the list. Either way the
		// offset is taken as the start itself.
		if (index <= 0)
			return symbol.getStart();
		Symboltype previous = symbols.get(index - 1);
		// Example: the field before starts at 1 with length 10 and this offset is 3, so 3 + 1 + 10
		// - 1 = 13. The recursion runs back through every consecutive offset field.
		return symbol.getStart() + getStartPositionOfSymbol(previous) + previous.getLength() - 1;
	}

	/** A new level 02 field for the dynamic layout, numbered after its fields; not yet in the layout. */
	public static Symboltype createNewDynamicField(Layouttype layout) {
		Symboltype symbol = TemplateFactory.eINSTANCE.createSymboltype();
		// With references 1, 2 and 5 the new field gets 6. An empty layout still gives 2, since
		// ref starts at 1.
		int ref = 1;
		for (Symboltype s : layout.getSymbol())
			ref = Math.max(ref, s.getRef());
		symbol.setRef(ref + 1);
		symbol.setLvl(2);
		symbol.setName(""); //$NON-NLS-1$
		symbol.setType(TypeType.AN);
		symbol.setSeglen(false);
		return symbol;
	}

	public static void addDynamicFieldToLayout(Layouttype layout, Symboltype symbol) {
		layout.getSymbol().add(symbol);
		// Adding must be followed by the update, so the new field is renumbered and the group
		// grows over it.
		updateChangedDynamicField(layout, symbol);
	}

	/** Renumbers the layout's fields in their order and makes its 01 group reach the last byte of its fields. */
	public static void updateChangedDynamicField(Layouttype layout, Symboltype symbol) {
		List<Symboltype> symbols = layout.getSymbol();
		if (symbols.isEmpty())
			return;
		Symboltype group = symbols.get(0);
		int length = 1;
		// Starts at 1 so the group keeps its own reference. Field i is given the group's reference
		// plus i, e.g. 3, 4, 5 after a group numbered 2.
		for (int i = 1; i < symbols.size(); i++) {
			Symboltype s = symbols.get(i);
			if (s.getRef() != group.getRef() + i)
				s.setRef(group.getRef() + i);
			// Example: fields at 1 (length 4) and 5 (length 6) give 10. With only the group, the
			// length stays at 1.
			length = Math.max(length, getStartPositionOfSymbol(s) + s.getLength() - 1);
		}
		// Only a level 01 group is resized; if the first field is some other level, the length is
		// left alone.
		if (group.getLvl() == 1 && group.getLength() != length)
			group.setLength(length);
	}

	public static void removeDynamicFieldFromLayout(Layouttype layout, Symboltype symbol) {
		layout.getSymbol().remove(symbol);
		updateChangedDynamicField(layout, symbol);
	}

	/** Moves the field before the one above it; the 01 group stays first. */
	public static void moveDynamicFieldUp(Layouttype layout, Symboltype symbol) {
		int index = layout.getSymbol().indexOf(symbol);
		// The index must be above 1 so the group at 0 never moves and a field never passes it; -1
		// for a missing field fails too.
		if (index > 1) {
			// EList.move takes the new position first: the field goes from index to index - 1.
			layout.getSymbol().move(index - 1, index);
			updateChangedDynamicField(layout, symbol);
		}
	}

	public static void moveDynamicFieldDown(Layouttype layout, Symboltype symbol) {
		int index = layout.getSymbol().indexOf(symbol);
		// The group at 0, a missing field (-1) and the last field all stay where they are.
		if (index > 0 && index < layout.getSymbol().size() - 1) {
			layout.getSymbol().move(index + 1, index);
			updateChangedDynamicField(layout, symbol);
		}
	}
}
