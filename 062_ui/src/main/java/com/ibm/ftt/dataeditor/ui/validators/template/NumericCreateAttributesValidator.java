/*
 * Validates the numeric create attributes of a Symboltype and converts the start, end and
 * increment values between text and float. validate and validateEndValueInputString both report an
 * end value set without an increment. The three input-string checks turn text into a float through
 * getValue and map a NumberFormatException to an error status naming the symbol, its type literal
 * and its length. getStringFromValue formats a float back to text for the same type and length
 * rules.
 */
package com.ibm.ftt.dataeditor.ui.validators.template;

import com.ibm.ftt.dataeditor.model.template.CreateNtype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.TypeType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.validators.AbstractStatusValidator;

import java.math.BigDecimal;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class NumericCreateAttributesValidator extends AbstractStatusValidator {

	public NumericCreateAttributesValidator() {
	}

	@Override
	public IStatus validate(Object object) {
		IStatus status = Status.OK_STATUS;
		
		if (object instanceof Symboltype) {
			Symboltype symbol = (Symboltype)object;
			// This check only applies when the symbol has numeric create attributes.
			if (symbol.getCreateN() != null) {
				CreateNtype create = symbol.getCreateN();
				if (create.isSetEnd() && !create.isSetInc()) {
					status = new Status(
							IStatus.ERROR, 
							"com.ibm.ftt.dataeditor.ui",
							UiPlugin
									.getString(
											"NumericCreateAttributesValidator.EndRequiresInc"));
				}
			}
		}

		return status;
	}
	
	public IStatus validateStartValueInputString(Symboltype symbol, String value) {
		IStatus status = Status.OK_STATUS;
		try {
			// The parsed result is discarded; only whether parsing throws matters. A null or empty
			// value is not parsed, so it validates as OK.
			getValue(symbol, value);
		} catch (NumberFormatException e) {
			status = new Status(
					IStatus.ERROR, 
					"com.ibm.ftt.dataeditor.ui",
					UiPlugin
							.getString(
									"NumericCreateAttributesValidator.StartValueInvalid", 
									new Object[] { symbol.getName(), 
											symbol.getType().getLiteral(), 
											String.valueOf(symbol.getLength()) }));
		}
		return status;
	}
	
	public IStatus validateEndValueInputString(Symboltype symbol, String value) {
		IStatus status = Status.OK_STATUS;
		try {
			getValue(symbol, value);
		} catch (NumberFormatException e) {
			status = new Status(
					IStatus.ERROR, 
					"com.ibm.ftt.dataeditor.ui",
					UiPlugin
							.getString(
									"NumericCreateAttributesValidator.EndValueInvalid", 
									new Object[] { symbol.getName(),
											symbol.getType().getLiteral(),
											String.valueOf(symbol.getLength()) }));
		}
		// The end-requires-increment check only runs once the text has parsed, so a parse error is
		// reported in its place.
		if (!status.matches(IStatus.ERROR) && 
				symbol.getCreateN() != null && symbol.getCreateN().isSetEnd() && !symbol.getCreateN().isSetInc()) {
			status = new Status(
					IStatus.ERROR, 
					"com.ibm.ftt.dataeditor.ui",
					UiPlugin
							.getString(
									"NumericCreateAttributesValidator.EndRequiresInc"));
		}
		return status;
	}
	
	public IStatus validateIncrementInputString(Symboltype symbol, String value) {
		IStatus status = Status.OK_STATUS;
		try {
			getValue(symbol, value);
		} catch (NumberFormatException e) {
			status = new Status(
					IStatus.ERROR, 
					"com.ibm.ftt.dataeditor.ui",
					UiPlugin
							.getString(
									"NumericCreateAttributesValidator.IncrementInvalid", 
									new Object[] { symbol.getName(),
											symbol.getType().getLiteral(),
											String.valueOf(symbol.getLength()) }));
		}
		return status;
	}
	
	public float getValue(Symboltype symbol, String value) throws NumberFormatException {
		float result = 0f;
		
		// Null symbol, null type, null value or empty text all yield 0 without an exception.
		if (symbol != null && symbol.getType() != null && value != null && value.length() > 0) {
			switch (symbol.getType().getValue()) {
			
			// binary types are parsed by their byte length
			case TypeType.BI_VALUE:
				// Binary values are parsed with the integer type matching their byte length, so
				// "40000" throws NumberFormatException for length 2 and is accepted for length 4;
				// any other length leaves the result at 0.
				switch (symbol.getLength()) {
		        case 2:
		        	result = Short.parseShort(value);
		            break;
		        case 4:
		        	result =  Integer.parseInt(value);
		            break;
		        case 8:
		        	result =  Long.parseLong(value);
		            break;
		        }
				break;
				
			case TypeType.PD_VALUE:
			case TypeType.ZD_VALUE:
			case TypeType.FE_VALUE:
			case TypeType.FP_VALUE:
			case TypeType.ZE_VALUE:
				// BigDecimal throws NumberFormatException for malformed text, which the callers
				// turn into an error status; types not listed here return 0.
				result = new BigDecimal(value).floatValue();
				break;
			}
		}
		return result;
	}
	
	public String getStringFromValue(Symboltype symbol, float value) {
		
		String text = Float.toString(value);
		// Only binary types of length 2, 4 or 8 are formatted as whole numbers, with the fraction
		// cut off by the cast, so 12.7f gives "12"; every other case keeps Float.toString output
		// such as "12.0".
		if (symbol != null && symbol.getType() != null) {
			switch (symbol.getType().getValue()) {
			
			case TypeType.BI_VALUE:
				switch (symbol.getLength()) {
		        case 2:
		        	text = Short.toString((short)value);
		            break;
		        case 4:
		        	text = Integer.toString((int)value);
		            break;
		        case 8:
		        	text = Long.toString((long)value);
		            break;
		        }
				break;
				
			}
		}
		
		return text;
	}
}
