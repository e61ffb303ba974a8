package com.ibm.ftt.dataeditor.model.template.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.TemplateFactory;

import org.junit.jupiter.api.Test;

/**
 * The template editor's edits of a dynamic layout: fields keep their references in their order after the 01
 * group's, and the group reaches the last byte of its fields, also when a field starts at an offset from the one
 * before it; the group never moves.
 */
class DynamicFieldsTest {

	/**
	 * Start, length and offset are set before the add, so the add can stretch the group to the
	 * field's last byte.
	 */
	private static Symboltype field(Layouttype layout, String name, int start, int length, boolean offset) {
		Symboltype symbol = TemplateModelUtils.createNewDynamicField(layout);
		symbol.setName(name);
		symbol.setStart(start);
		symbol.setLength(length);
		symbol.setOffset(offset);
		TemplateModelUtils.addDynamicFieldToLayout(layout, symbol);
		return symbol;
	}

	@Test
	void fieldsAreNumberedInOrderAndTheGroupCoversThem() {
		// The 01 group has ref 2 and length 1; the fields take refs 3 on.
		Layouttype layout = TemplateFactory.eINSTANCE.createLayouttype();
		Symboltype group = TemplateFactory.eINSTANCE.createSymboltype();
		group.setLvl(1);
		group.setRef(2);
		group.setLength(1);
		layout.getSymbol().add(group);
		Symboltype a = field(layout, "A", 1, 4, false);
		Symboltype b = field(layout, "B", 5, 6, false);
		Symboltype c = field(layout, "C", 2, 3, true); // starts 2 bytes after B's last byte (10): 12-14
		assertEquals(3, a.getRef());
		assertEquals(5, c.getRef());
		// The group reaches C's last byte, 14, more than the lengths' sum of 13.
		assertEquals(14, group.getLength());

		TemplateModelUtils.moveDynamicFieldUp(layout, c); // now after A's last byte (4): 6-8
		assertEquals(4, c.getRef());
		assertEquals(5, b.getRef());
		// After the move B ends at 10 again and C at 8, so the group shrinks to 10.
		assertEquals(10, group.getLength());
		TemplateModelUtils.moveDynamicFieldUp(layout, a); // already first after the group
		assertEquals(a, layout.getSymbol().get(1));

		TemplateModelUtils.removeDynamicFieldFromLayout(layout, b);
		// Without B, C follows A and ends at 8.
		assertEquals(8, group.getLength());
		TemplateModelUtils.moveDynamicFieldDown(layout, a);
		assertEquals(4, a.getRef());
		assertEquals(group, layout.getSymbol().get(0));
		// With A and C left, a new field takes the next ref, 5.
		assertEquals(5, TemplateModelUtils.createNewDynamicField(layout).getRef());
	}
}
