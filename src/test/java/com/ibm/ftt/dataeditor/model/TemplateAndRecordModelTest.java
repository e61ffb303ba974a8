package com.ibm.ftt.dataeditor.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.ftt.common.tracing.TestTrace;
import com.ibm.ftt.dataeditor.model.datatypeconverters.AlphabeticDataTypeConverter;
import com.ibm.ftt.dataeditor.model.datatypeconverters.InternalFloatingPointDataTypeConverter;
import com.ibm.ftt.dataeditor.model.datatypeconverters.PackedDecimalDataTypeConverter;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITFactory;
import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.model.formatted.util.EditorDataSerializeUtils;
import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.TemplateFactory;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.model.template.TypeType;
import com.ibm.ftt.dataeditor.model.template.util.TemplateResourceFactoryImpl;
import com.ibm.ftt.dataeditor.model.template.util.TemplateSerializeUtils;

import java.io.InputStream;

import org.eclipse.emf.ecore.resource.Resource;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The data editor's template model saved and loaded as XML in a host code page, and a record's PIC S9(5)V99 COMP-3
 * field read from and written to its bytes through the template's symbol.
 */
class TemplateAndRecordModelTest {

	@BeforeAll
	static void trace() {
		TestTrace.open();
	}

	private static TemplateType template() {
		TemplateType template = TemplateFactory.eINSTANCE.createTemplateType();
		Layouttype layout = TemplateFactory.eINSTANCE.createLayouttype();
		layout.setId(1);
		Symboltype amount = TemplateFactory.eINSTANCE.createSymboltype();
		amount.setRef(2);
		amount.setName("AMOUNT");
		amount.setType(TypeType.PD);
		amount.setStart(3);
		amount.setLength(4);
		amount.setPicture("S9(5)V99");
		layout.getSymbol().add(amount);
		template.getLayout().add(layout);
		return template;
	}

	@Test
	void templateXmlRoundTripsInTheHostCodePage() throws Exception {
		// as the model plug-in's descriptor registers it
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("tmpl", new TemplateResourceFactoryImpl());
		InputStream saved = TemplateSerializeUtils.save(template(), "IBM-037");
		byte[] bytes = saved.readAllBytes();
		assertEquals((byte) 0x4C, bytes[0]); // '<' in EBCDIC
		TemplateType loaded = TemplateSerializeUtils.load(new java.io.ByteArrayInputStream(bytes), "IBM-037");
		Symboltype amount = loaded.getLayout().get(0).getSymbol().get(0);
		assertEquals(1, loaded.getLayout().get(0).getId());
		assertEquals("AMOUNT", amount.getName());
		assertEquals(TypeType.PD, amount.getType());
		assertEquals(3, amount.getStart());
		assertEquals(4, amount.getLength());
		assertEquals("S9(5)V99", amount.getPicture());
	}

	@Test
	void packedFieldIsReadAndWrittenInTheRecordBytes() {
		EditType edit = FMNXEDITFactory.eINSTANCE.createEditType();
		edit.setTemplate(template());
		RecType rec = FMNXEDITFactory.eINSTANCE.createRecType();
		rec.setId(1);
		rec.setHex("C1C11234567CC2");
		edit.getRec().add(rec);
		FieldType field = FMNXEDITFactory.eINSTANCE.createFieldType();
		field.setSym(2);
		rec.getField().add(field);

		assertEquals("1234567", field.getValue());
		field.setValue("-42", true);
		assertEquals("C1C10000042DC2", rec.getHex());
		field.setValue(null);
		assertEquals("-42", field.getValue());

		assertFalse(field.isFieldValid("12X").isOK());
		rec.setHex("C1C112345A7CC2"); // a digit half-byte of A is no packed value
		assertEquals("*****", field.getValue());
	}

	@Test
	void aRepeatCountAfterAZeroSuppressedCountIsReadInThePicture() {
		TemplateType template = template();
		Symboltype amount = template.getLayout().get(0).getSymbol().get(0);
		amount.setType(TypeType.ZD);
		amount.setStart(1);
		amount.setLength(5);
		amount.setPicture("Z(3)9(2)");
		EditType edit = FMNXEDITFactory.eINSTANCE.createEditType();
		edit.setTemplate(template);
		RecType rec = FMNXEDITFactory.eINSTANCE.createRecType();
		rec.setId(1);
		rec.setHex("F0F0F0F4F2");
		edit.getRec().add(rec);
		FieldType field = FMNXEDITFactory.eINSTANCE.createFieldType();
		field.setSym(2);
		rec.getField().add(field);

		assertNull(field.isFieldValid("42"));
	}

	@Test
	void editDataIsSavedWithoutBytesPastItsEnd() throws Exception {
		EditType edit = FMNXEDITFactory.eINSTANCE.createEditType();
		RecType rec = FMNXEDITFactory.eINSTANCE.createRecType();
		rec.setId(1);
		rec.setHex("C1C2");
		edit.getRec().add(rec);
		byte[] saved = EditorDataSerializeUtils.save(edit, "IBM-939").readAllBytes();
		assertEquals((byte) 0x6E, saved[saved.length - 1]); // '>' in EBCDIC
	}

	@Test
	void packedConverterKeepsTheScaleAndRefusesBadValues() throws Exception {
		PackedDecimalDataTypeConverter pd = PackedDecimalDataTypeConverter.getInstance();
		Object[] scale2 = { 2 };
		byte[] bytes = pd.ASCIIstrToEBCDIC("-12345.67", null, 4, scale2);
		assertEquals("1234567D", com.ibm.ftt.dataeditor.model.datatypeconverters.ConverterUtils.bytesToString(bytes));
		assertEquals("-12345.67", pd.EBCDICtoASCIIstr(bytes, 10, scale2));
		assertThrows(ConversionException.class, () -> pd.EBCDICtoASCIIstr(new byte[] { 0x12, 0x34, 0x56, 0x78 }, 10, scale2));
		assertThrows(ConversionException.class, () -> pd.ASCIIstrToEBCDIC("123456.7", null, 4, scale2));
		assertThrows(ConversionException.class, () -> pd.ASCIIstrToEBCDIC("1.234", null, 4, scale2));
	}

	@Test
	void alphabeticConverterTurnsANullStringIntoBlanks() throws Exception {
		assertEquals("404040", com.ibm.ftt.dataeditor.model.datatypeconverters.ConverterUtils
				.bytesToString(AlphabeticDataTypeConverter.getInstance().ASCIIstrToEBCDIC(null, null, 3, null)));
	}

	@Test
	void internalFloatKeepsALargeWholePartAndRoundsTheLastHexDigit() throws Exception {
		InternalFloatingPointDataTypeConverter fp = InternalFloatingPointDataTypeConverter.getInstance();
		// 2^64 + 1 = X'10000000000000001': 17 hex digits, so exponent X'51'
		assertEquals("5110000000000000", com.ibm.ftt.dataeditor.model.datatypeconverters.ConverterUtils
				.bytesToString(fp.ASCIIstrToEBCDIC("18446744073709551617", null, 8, null)));
		// 74565 = X'12345'; the last digit is 0.79 * 16 = 12.64, rounded to X'D'
		assertEquals("4512345D", com.ibm.ftt.dataeditor.model.datatypeconverters.ConverterUtils
				.bytesToString(fp.ASCIIstrToEBCDIC("74565.79", null, 4, null)));
	}
}
