/*
 * Validates the scramble settings of a template symbol, one public method per rule. A value list
 * needs an output column, a data set or literal values. A range needs both bounds, with min not
 * above max. A translation needs input and output columns and a data set, and an exit program
 * needs a name. validate runs every rule and passes all the statuses to merge, so one call reports
 * each failing rule. Each rule returns OK when its part of the scramble is absent, and each rule
 * method dereferences symbol directly, so the symbol must not be null.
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

public class ScrambleAttributesValidator extends AbstractStatusValidator {

	@Override
	public IStatus validate(Object object) {
		// Any other object is not checked and yields OK.
		if( object instanceof Symboltype ) {
			Symboltype symbol = (Symboltype)object;
			
			List<IStatus> stati = new ArrayList<IStatus>();
			// All checks run even when earlier ones fail, and the value checks overlap: a value
			// with no output column, no data set and no literal values yields three errors.
			stati.add( validateValuesColumnOut(symbol) );
			stati.add( validateValuesDSN(symbol) );
			stati.add( validateValuesList(symbol) );
			
			stati.add( validateRangeMin(symbol) );
			stati.add( validateRangeMax(symbol) );
			
			stati.add( validateTransColumnIn(symbol) );
			stati.add( validateTransColumnOut(symbol) );
			stati.add( validateTransDSN(symbol) );
			
			stati.add( validateExitProgramName(symbol) );
			stati.add( validateExitParameters(symbol) );

			return merge(stati);
		}
		return Status.OK_STATUS;
	}

	public IStatus validateValuesColumnOut(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;               
		
		Scrambletype scramble = symbol.getScramble();
		
		if( scramble!=null ) {
			Valuetype value = scramble.getValue();
			
			// if col out specified, we don't need dsn or sval entries, so Ok
			if(  value!=null ) {
				// Without an output column at least one literal value is required; a data set
				// alone does not satisfy this rule.
				if( !value.isSetOutcol() ) {
					if( value.getSval().isEmpty() ) {
						status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",                                    // $NON-NLS-1$
								UiPlugin.getString("ScrambleAttributesValidator.ColumnOutReqd"));  				// $NON-NLS-1$
					}
				}
			}
		}

		return status;
	}

	public IStatus validateValuesDSN(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;               
		
		Scrambletype scramble = symbol.getScramble();
		
		if( scramble!=null ) {
			Valuetype value = scramble.getValue();
			
			// if data set is missing, validate that there is a list of values
			if(  value!=null ) {
				String dsn = value.getDsn();
				// Without a data set at least one literal value is required, whether or not an
				// output column is set.
				if( dsn==null ) {
					if( value.getSval().isEmpty() ) {
						status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",                                   // $NON-NLS-1$
								UiPlugin.getString("ScrambleAttributesValidator.DataSet"));  				// $NON-NLS-1$
					}
				}
			}
		}

		return status;
	}
	
	
	public IStatus validateValuesList(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;               
		
		Scrambletype scramble = symbol.getScramble();
		
		if( scramble!=null ) {
			Valuetype value = scramble.getValue();
			
			// if col out, dsn, and list are missing, error
			if( value!=null ) {
				// Fails only when all three sources are missing at once.
				if( value.getSval().isEmpty() && value.getDsn()==null && !value.isSetOutcol() ) {
					status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",                                   // $NON-NLS-1$
							UiPlugin.getString("ScrambleAttributesValidator.ListEmpty"));  				// $NON-NLS-1$
				}
			}
		}

		return status;
	}
	
	
	public IStatus validateRangeMin(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;
		
		Scrambletype scramble = symbol.getScramble();
		
		if( scramble!=null ) {
			Rangetype range = scramble.getRange();
			
			if( range!=null ) {
				// A missing min gets the same out-of-range message that validateRangeMax uses for
				// a missing max.
				if( !range.isSetMin() ) {
					status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",                                    // $NON-NLS-1$
							UiPlugin.getString("ScrambleAttributesValidator.OutOfRange"));  				// $NON-NLS-1$
				} else {
					if( range.isSetMax() ) {
						// The bounds are compared only when both are set; e.g. min 10 with max 5
						// fails, while min 5 with max 5 passes.
						if( range.getMin() > range.getMax() ) {
							status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",                           // $NON-NLS-1$
									UiPlugin.getString("ScrambleAttributesValidator.MinGTMax"));
						}
					}
				}
			}
		}
		
		return status;
	}

	public IStatus validateRangeMax(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;
		
		Scrambletype scramble = symbol.getScramble();
		
		if( scramble!=null ) {
			Rangetype range = scramble.getRange();
			
			if( range!=null ) {
				// Only the presence of max is checked here; the ordering of the bounds is checked
				// in validateRangeMin.
				if( !range.isSetMax() ) {
					status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",                                    // $NON-NLS-1$
							UiPlugin.getString("ScrambleAttributesValidator.OutOfRange"));  				// $NON-NLS-1$
				}
			}
		}
		
		return status;
	}	
	
	public IStatus validateTransColumnIn(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;
		
		Scrambletype scramble = symbol.getScramble();
		
		if( scramble!=null ) {
			Translatetype translate = scramble.getTranslate();
			
			if( translate!=null ) {
				// A translation needs an input column, an output column and a data set; each is
				// checked by its own method, so each missing one is reported separately.
				if( !translate.isSetIncol() ) {
					status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",                                    // $NON-NLS-1$
							UiPlugin.getString("ScrambleAttributesValidator.ColumnInReqd"));  				// $NON-NLS-1$
				} 
			}
		}
		
		return status;
	}	
	
	public IStatus validateTransColumnOut(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;
		
		Scrambletype scramble = symbol.getScramble();
		
		if( scramble!=null ) {
			Translatetype translate = scramble.getTranslate();
			
			if( translate!=null ) {
				if( !translate.isSetOutcol() ) {
					// Uses the same output-column message as validateValuesColumnOut.
					status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",                                    // $NON-NLS-1$
							UiPlugin.getString("ScrambleAttributesValidator.ColumnOutReqd"));  				// $NON-NLS-1$
				} 
			}
		}
		
		return status;
	}		
	
	public IStatus validateTransDSN(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;
		
		Scrambletype scramble = symbol.getScramble();
		
		if( scramble!=null ) {
			Translatetype translate = scramble.getTranslate();
			
			if( translate!=null ) {
				// Only null counts as missing, so an empty data set name passes.
				if( translate.getDsn()==null ) {
					status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",                                   // $NON-NLS-1$
							UiPlugin.getString("ScrambleAttributesValidator.DataSet"));  				 // $NON-NLS-1$
				} 
			}
		}
		
		return status;
	}	
	
	public IStatus validateExitProgramName(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;
		
		Scrambletype scramble = symbol.getScramble();
		
		if( scramble!=null ) {
			Exitprogtype exit = scramble.getExitprog();
			
			if( exit!=null) {
				// Only a null name fails; an empty name passes.
				if( exit.getName()==null ) {
					status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",                                    // $NON-NLS-1$
							UiPlugin.getString("ScrambleAttributesValidator.ProgramName"));  				 // $NON-NLS-1$
				}
			}
		}
			
		
		return status;
	}	

	
	public IStatus validateExitParameters(Symboltype symbol) {
		IStatus status = Status.OK_STATUS;
		
		symbol.getScramble();
		
		return status;
	}		

}
