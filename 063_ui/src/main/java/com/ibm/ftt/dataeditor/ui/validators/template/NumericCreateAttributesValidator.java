package com.ibm.ftt.dataeditor.ui.validators.template;

import com.ibm.ftt.dataeditor.model.template.CreateNtype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.validators.AbstractStatusValidator;

import java.math.BigDecimal;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * The Validator for validating User Input fields used by the Create method when actually generating data.
 * 
 */
public class NumericCreateAttributesValidator extends AbstractStatusValidator {

    @Override
    public IStatus validate(Object object) {
        IStatus status = Status.OK_STATUS;
             
        if (object instanceof Symboltype) {
            Symboltype symbol = (Symboltype)object;
            if (symbol.getCreateN() != null) {
                CreateNtype create = (CreateNtype)symbol.getCreateN();
                // An end value without an increment is an error; an increment alone is accepted.
                if (create.isSetEnd() && !create.isSetInc()) {
                    status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", 
                            UiPlugin.getString("NumericCreateAttributesValidator.EndRequiresInc"));   // $NON-NLS-1$
                }
            }
        }
        return status;
    }     

    /**
     * After an attempt to convert the input String to a valid Java value (i.e. long, BigDecimal), return 
     * an appropriate status if it fails.
     * 
     * An attempt will be made to convert the String into a valid Java value.  If the conversion does not
     * succeed then an error status will be returned.  If the conversion does succeed then 
     * an OK status will be returned.
     * 
     * @param symbol The Symboltype used to determine the data type for which to apply the validation.
     * @param value The String to test for validity.
     * @return An error status if the conversion fails, otherwise an OK status.
     */
    public IStatus validateStartValueInputString(Symboltype symbol, String value) {
        IStatus status = Status.OK_STATUS;
        
        try {
            getValue(symbol, value);
        } catch (NumberFormatException e) {
            status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", 
                    UiPlugin.getString("NumericCreateAttributesValidator.StartValueInvalid", // $NON-NLS-1$
                            new Object[] { symbol.getName(), symbol.getType().getLiteral(), String.valueOf(symbol.getLength())}));
        }
        
        return status;
    }
        
    /**
     * After an attempt to convert the input String to a valid Java value (i.e. long, BigDecimal), return 
     * an appropriate status if it fails.
     * 
     * An attempt will be made to convert the String into a valid Java value.  If the conversion does not
     * succeed then an error status will be returned.  If an end value is set without an increment, an
     * error status is returned as well.  Otherwise an OK status will be returned.
     * 
     * @param symbol The Symboltype used to determine the data type for which to apply the validation.
     * @param value The String to test for validity.
     * @return An error status if validation fails, otherwise an OK status.
     */
    public IStatus validateEndValueInputString(Symboltype symbol, String value) {
        IStatus status = Status.OK_STATUS;
        
        try {
            getValue(symbol, value);
        } catch (NumberFormatException e) {
            status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", 
                    UiPlugin.getString("NumericCreateAttributesValidator.EndValueInvalid", // $NON-NLS-1$
                            new Object[] { symbol.getName(), symbol.getType().getLiteral(), String.valueOf(symbol.getLength())}));
        }
        
        // The missing-increment error is only raised when the value itself parsed, so the parse
        // error is the one reported.
        if (!status.matches(IStatus.ERROR) && symbol.getCreateN() != null && symbol.getCreateN().isSetEnd() && !symbol.getCreateN().isSetInc()) {
            status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", 
                    UiPlugin.getString("NumericCreateAttributesValidator.EndRequiresInc"));   // $NON-NLS-1$
        } 
                    
        return status;
    }    
    
    /**
     * After an attempt to convert the input String to a valid numeric value (i.e. long, BigDecimal), return 
     * an appropriate status if it fails.
     * 
     * An attempt will be made to convert the String into a valid numeric value.  If the conversion does not
     * succeed then an error status will be returned.  If the conversion does succeed then 
     * an OK status will be returned.
     * 
     * @param symbol The Symboltype used to determine the data type for which to apply the validation.
     * @param value The String to test for validity.
     * @return An error status if the conversion fails, otherwise an OK status.
     */
    public IStatus validateIncrementInputString(Symboltype symbol, String value) {
        IStatus status = Status.OK_STATUS;
        try {
            getValue(symbol, value);
        } catch (NumberFormatException e) {
            status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", 
                    UiPlugin.getString("NumericCreateAttributesValidator.IncrementInvalid", // $NON-NLS-1$
                            new Object[] { symbol.getName(), symbol.getType().getLiteral(), String.valueOf(symbol.getLength())}));
        }
        return status;
    }
    
    
    /**
     * Returns 0 for a null symbol, a null type or an empty value, so empty input always passes.
     */
    public float getValue(Symboltype symbol, String value) throws NumberFormatException {
        float result = 0f;
        
        if (symbol == null || symbol.getType() == null || value == null || value.length() == 0) {
            return result;
        }
        
        switch(symbol.getType().getValue()) {
            case 6:
                // Type 6 is parsed by its length, 2, 4 or 8 bytes, as short, int or long, so
                // out-of-range input throws NumberFormatException. Any other length is left
                // unparsed.
                switch(symbol.getLength()) {
                    case 2:
                        result = (float)Short.parseShort(value);
                        break;
                    case 4:
                        result = (float)Integer.parseInt(value);
                        break;
                    case 8:
                        // Converting to float loses precision; 123456789 comes back as 123456792.
                        result = (float)Long.parseLong(value);
                        break;                    
                    default:
                        break;
                }
                break;
            case 8:
            case 9:    
            case 10:  
            case 11:
            case 21:
                // new BigDecimal throws NumberFormatException on bad text, and that is what the
                // callers catch.
                result =  new BigDecimal(value).floatValue();
                break;
            default:
                break;
        }
        

        return result;
    }        
    
    /**
     * Formats a value the way getValue parsed it, so integer types show no decimal point.
     */
    public String getStringFromValue(Symboltype symbol, float value) {
        String result = Float.toString(value);
        
        if (symbol == null || symbol.getType() == null) {
            return result;
        }
        
        switch(symbol.getType().getValue()) {
            case 6:
                switch(symbol.getLength()) {
                    case 2:
                        result = Short.toString((short)value);
                        break;
                    case 4:
                        result = Integer.toString((int)value);
                        break;
                    case 8:
                        // The float cast truncates toward zero and cannot restore digits lost when
                        // the value was parsed.
                        result = Long.toString((long)value);
                        break;                    
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        
        return result;
    }
}
