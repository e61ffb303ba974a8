/*
 * Holds a construct's size and its position as a line plus start and end offsets; the constructor
 * sets all four fields, and nothing changes them afterwards.
 */
package com.ibm.ftt.rse.cobol.scan.model;

public class Argument implements IArgument {
	private int _size;
	private int _line;
	private int _startOffset;
	private int _endOffset;

	public Argument(int size, int line, int start, int end){
        _size = size;
        _line = line;
        _startOffset = start;
        _endOffset = end;
	}
	
	public int getSize() {
		return _size;
	}

	public int getLine() {
		return _line;
	}

	public int getStartOffset() {
		return _startOffset;
	}
	
	public int getEndOffset() {
		return _endOffset;
	}

}
