/*
 * Records one call from a caller name to a target program at a source line. It holds the arguments
 * in the order added, offsets set after construction, and an error state. The alternate-call flag
 * is independent of that state.
 */
package com.ibm.ftt.rse.cobol.scan.model;

public class COBOLProgramCall implements ILocatableConstruct {
	
	private String _caller;
	private String _program;
	private String _errorMessage;
	private int _line;	
	private int _startOffset;
	private int _endOffset;

	/**
	 * Starts true and is only ever cleared, by setError.
	 */
	private boolean _isCompatible = true;
	private java.util.List<IArgument> _variables;

	private boolean _isAlternateCall = false;

	public COBOLProgramCall(String caller, String program, int line) {
		_caller      = caller;
		_program = program;
		_line = line;
		_variables = new java.util.ArrayList<IArgument>();
	}
	
	/**
	 * An error marks the call incompatible for good, since nothing shown sets the flag back to
	 * true.
	 */
	public void setError(String errorMsg) {
		_errorMessage = errorMsg;
		_isCompatible = false;
	}
	
	public void setStartOffSet(int start) {
		_startOffset = start;
	}

	public int getStartOffset() {
		return _startOffset;
	}

	public void setEndOffSet(int end) {
		_endOffset = end;
	}

	public int getEndOffset() {
		return _endOffset;
	}
	
	public boolean isCompatible() {return _isCompatible;}
	
	public String getError(){return _errorMessage;}
	
	public String getCaller() {return _caller;}
	
	public String getProgram() {return _program;}
		
	public void addArgument(IArgument var){_variables.add(var);}
	
	public java.util.List<IArgument> getArguments(){return _variables;}
	
	public int getLine() {return _line;}
	
	/**
	 * Two calls match when caller, target and line all agree; arguments, offsets, flags and error
	 * state are ignored. The caller name on this object must be non-null.
	 */
	public boolean equals(COBOLProgramCall compare) {
		if (_caller.equals(compare.getCaller()) &&
			_program.equals(compare.getProgram()) &&
			_line == compare.getLine()) 
			return true;
		else return false;
	}
	
	public void setAlternateCall(boolean flag) {_isAlternateCall = flag;}
	
	public boolean isAlternateCall() {return _isAlternateCall;}
	
	public String toString() {return _program;}

}
