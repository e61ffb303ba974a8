/*
 * Describes one data item: name, level, size, repeat count, values and flags, linked to its parent
 * group. Sizes grow through addSize, which pushes each increase up the parent chain. Each increase
 * is multiplied by the parent's repeat count, and a redefining parent counts it only past its
 * current size. Pointers have a fixed size of 4 and ignore addSize until setGroup turns them into
 * a group.
 */
package com.ibm.ftt.rse.cobol.scan.model;

public class Variable implements IArgument {
	
	private String _name;
	private String _value;
	private java.util.List<String> _alternateValues;
	private int _size = 0;
	private int _times = 1;
	private int _level;	
	private boolean _isRedefine = false;
	private boolean _isGlobal = false;
	private boolean _isPointer = false;
	private boolean _isGroup = false;
	private int _line = 0;
	private int _startOffset = 0;
	private int _endOffset = 0;
	private Variable _parent = null;
	
	/**
	 * Package-private; COBOLProgramInfo.addVariable calls it.
	 */
	Variable(Variable parent, String name, int level, int size){
		_name = name;
		_size = size;
		_level = level;
		_parent = parent;
	}
	
	public Variable getParent() {return _parent;}
	
	public String getName(){return _name;}
	
	public int getSize(){return _size;}
	
	/**
	 * With any subscript, returns the size of one occurrence: a 40-byte table with times 4 gives
	 * 10.
	 */
	public int getSize(int numberOfSubscripts) {
		int result = 0;
	
		switch (numberOfSubscripts) {
		case 0:
			result = getSize();
			break;
		default:
			// this does not work if we have indexes
			result = getSize() / getTimes();
			break;
		}
		return result;
	}
	
	public int getLevel() {return _level;}
	
	public void setGlobal(boolean flag) {_isGlobal = flag;}
	
	public boolean isGlobal() {return _isGlobal;}
	
	/**
	 * Example: a child under a parent with times 3 gains 2 bytes, so the child grows by 2 and the
	 * parent by 6, and that 6 then climbs further. Under a redefining parent of size 8, a gain of
	 * 10 adds only 2 and a gain of 5 adds nothing. A redefining item grows itself but never passes
	 * size upward.
	 */
	public void addSize(int size){
		if (!_isPointer) {
			_size = size + _size;
			
			// add size to parent
			if (!_isRedefine && _parent != null) {
				int origSize = _parent.getSize();
				if (_parent.isRedefine()) {
					if (size > origSize) {
						size = size - origSize;
						_parent.addSize(size);
					}
				} else {
					if (_parent.getTimes() > 1) {
						size = size * _parent.getTimes();
						_parent.addSize(size);
					} else{
						_parent.addSize(size);
					}
				}
			}
			
		}
	}
	
	public void setTimes(int times) {_times = times;}
	
	public int getTimes() {return _times;}
	
	public void setLine(int line) {_line = line;}	
	
	public int getLine() {return _line;}
	
	public void setStartOffset(int start) {_startOffset = start;}	
	
	public int getStartOffset() {return _startOffset;}
	
	public void setEndOffset(int end) {_endOffset = end;}	
	
	public int getEndOffset() {return _endOffset;}
	
	public void setValue(String value) {_value = value;}
	
	/**
	 * Keeps distinct values in insertion order. The list is created on first use, so
	 * getAlternateValues returns null until then.
	 */
	public void setAlternateValue(String value) {
		if (_alternateValues == null) _alternateValues = new java.util.ArrayList<String>();
		if (! _alternateValues.contains(value)) _alternateValues.add(value);
	}
	
	public void setRedefine(boolean flag){_isRedefine = flag;}
	
	public boolean isRedefine(){return _isRedefine;}
	
	/**
	 * Setting false keeps the size of 4 already set.
	 */
	public void setPointer(boolean flag){
		_isPointer = flag; 
		if (flag) _size = 4;
	}
	
	public boolean isPointer(){return _isPointer;}	
	
	/**
	 * Clearing the flag leaves pointer state and size as they are.
	 */
	public void setGroup(boolean flag){
		 _isGroup = flag; 
		 if (flag && _isPointer) {
			 _size =0;
			 _isPointer = false;
		 }
	}
	
	public String getValue() {return _value;}

	public java.util.List<String> getAlternateValues() {return _alternateValues;}
	
	public String toString(){return _name;}


	
}
