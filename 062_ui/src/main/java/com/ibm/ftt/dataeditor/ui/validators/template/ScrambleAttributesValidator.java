/*
 * Checks the scramble settings of a template symbol and reports each missing or inconsistent
 * setting as an error status. validate runs ten separate checks in a fixed order and hands their
 * statuses to the inherited merge. Each check reads the symbol's scramble and then one of its
 * value, range, translate or exit-program parts, returning OK when the scramble or that part is
 * null, so only the parts present are checked. The checks share no state and can be called one by
 * one.
 */
package com.ibm.ftt.dataeditor.ui.validators.template;

import com.ibm.ftt.dataeditor.model.template.Exitprogtype;
import com.ibm.ftt.dataeditor.model.template.Rangetype;
import com.ibm.ftt.dataeditor.model.template.Scrambletype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.Translatetype;
import com.ibm.ftt.dataeditor.model.template.Valuetype;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.validators.AbstractStatusValidator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class ScrambleAttributesValidator extends AbstractStatusValidator{

	/**
	 * Every check runs even after an earlier one fails, so all problems are reported together; a
	 * null or non-Symboltype element skips the checks and yields OK.
	 */
	public IStatus validate(Object element) {
		IStatus status = Status.OK_STATUS;

		if (element instanceof Symboltype) {
			Symboltype symbol = (Symboltype)element;
			List<IStatus> stati = new ArrayList<IStatus>();
			
			// validate the scramble attributes for symbol
			stati.add(validateValuesColumnOut(symbol));
			stati.add(validateValuesDSN(symbol));
			stati.add(validateValuesList(symbol));
			stati.add(validateRangeMin(symbol));
			stati.add(validateRangeMax(symbol));
			stati.add(validateTransColumnIn(symbol));
			stati.add(validateTransColumnOut(symbol));
			stati.add(validateTransDSN(symbol));
			stati.add(validateExitProgramName(symbol));
			stati.add(validateExitParameters(symbol));
			
			status = merge(stati);
		}
		return status;
	}
	
	/**
	 * Each check dereferences symbol without a null test, so callers other than validate must pass
	 * a non-null symbol. This one raises an error when the value part has no output column set and
	 * its sval list is empty.
	 */
	public IStatus validateValuesColumnOut(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;
		
		Scrambletype scramble = symbol.getScramble();
		if(scramble != null) {
			Valuetype value = scramble.getValue();
			if(value != null){
				if(!value.isSetOutcol() && (value.getSval().isEmpty())){
					status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("ScrambleAttributesValidator.ColumnOutReqd")); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}		
		return status;
	}
	
	/**
	 * Errors when the value part has neither a data set name nor any sval entries; an output
	 * column alone does not satisfy this check.
	 */
	public IStatus validateValuesDSN(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;
		
		Scrambletype scramble = symbol.getScramble();
		if(scramble != null){
			Valuetype value = scramble.getValue();
			if(value != null){
				String dsn = value.getDsn();
				if(dsn == null && value.getSval().isEmpty()){
					status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("ScrambleAttributesValidator.DataSet")); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		return status;
	}
	
	public IStatus validateValuesList(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;
		
		Scrambletype scramble = symbol.getScramble();
		if(scramble != null){
			Valuetype value = scramble.getValue();
			if(value != null){
				// Fires only when sval, dsn and outcol are all absent, so for a value part with
				// nothing set this error appears alongside the errors from the two checks above.
				if(value.getSval().isEmpty() && 
					value.getDsn() == null &&
					!value.isSetOutcol()){
					status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("ScrambleAttributesValidator.ListEmpty")); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}		
		return status;
	}
	
	public IStatus validateRangeMin(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;
		
		Scrambletype scramble = symbol.getScramble();
		if(scramble != null){
			Rangetype range = scramble.getRange();
			if(range != null){
				// A missing min is reported as out of range; the order comparison runs only when
				// both bounds are set, e.g. min 10 and max 5 gives MinGTMax while min 5 and max 10
				// passes.
				if(!range.isSetMin()){
					status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("ScrambleAttributesValidator.OutOfRange")); //$NON-NLS-1$ //$NON-NLS-2$
				}else if(range.isSetMax()){
					if(range.getMin() > range.getMax()){
						status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("ScrambleAttributesValidator.MinGTMax")); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
		}
		return status;
	}
	
	public IStatus validateRangeMax(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;
		
		Scrambletype scramble = symbol.getScramble();
		if(scramble != null){
			Rangetype range = scramble.getRange();
			if(range != null){
				// Only the presence of max is checked here, since ordering is left to
				// validateRangeMin, so a range with neither bound yields two OutOfRange errors.
				if(!range.isSetMax()){
					status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("ScrambleAttributesValidator.OutOfRange")); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		return status;
	}
	
	public IStatus validateTransColumnIn(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;
		
		Scrambletype scramble = symbol.getScramble();
		if(scramble != null){
			Translatetype translate = scramble.getTranslate();
			if(translate != null){
				// the input column is required
				if(!translate.isSetIncol()){
					status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("ScrambleAttributesValidator.ColumnInReqd")); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		return status;
	}
	
	public IStatus validateTransColumnOut(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;
		
		Scrambletype scramble = symbol.getScramble();
		if(scramble != null){
			Translatetype translate = scramble.getTranslate();
			if(translate != null){
				// the output column is required
				if(!translate.isSetOutcol()){
					status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("ScrambleAttributesValidator.ColumnOutReqd")); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}			
		}
		return status;
	}
	
	/**
	 * Unlike the value part's data set check, no other field can stand in for a missing translate
	 * data set name.
	 */
	public IStatus validateTransDSN(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;
		
		Scrambletype scramble = symbol.getScramble();
		if(scramble != null){
			Translatetype translate = scramble.getTranslate();
			if(translate != null){
				String dsn = translate.getDsn();
				if(dsn == null){
					status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("ScrambleAttributesValidator.DataSet")); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		return status;
	}
	
	public IStatus validateExitProgramName(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;
		
		Scrambletype scramble = symbol.getScramble();
		if(scramble != null){
			Exitprogtype exit = scramble.getExitprog();
			if(exit != null){
				String progName = exit.getName();
				// Only null counts as missing, so an empty name passes.
				if(progName == null){
					status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("ScrambleAttributesValidator.ProgramName")); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		return status;
	}
	
	public IStatus validateExitParameters(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;
		
		// parameter value may be empty or null -- no checking required
		symbol.getScramble();
		// The scramble is read but not inspected, so this check returns OK for any non-null
		// symbol.
		return status;
	}
}
