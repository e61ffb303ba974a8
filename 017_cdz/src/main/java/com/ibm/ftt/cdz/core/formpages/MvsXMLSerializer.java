/*
 * Serializes a DOM element into an in-memory buffer first, then copies it to a file line by line,
 * wrapping any line longer than the output format's line width.
 */
package com.ibm.ftt.cdz.core.formpages;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Element;

public class MvsXMLSerializer extends XMLSerializer {

	private FileOutputStream _stream;
	private OutputStream _bytes;

	public MvsXMLSerializer(FileOutputStream stream, OutputFormat format){
		// The public constructor hands the parent a fresh in-memory buffer, so the parent writes
		// there and serialize later copies the result to the file stream.
		this(getOutputStream(), stream, format);
	}
	
	protected MvsXMLSerializer(OutputStream outputStream, FileOutputStream stream, OutputFormat format) {
		super(outputStream, format);
		_stream = stream;
		_bytes = outputStream;
	}

	private static OutputStream getOutputStream(){
		return new ByteArrayOutputStream();
	}
	
	public void serialize(Element element) throws IOException {
		super.serialize(element);
		// The buffered text is decoded and re-encoded with the format's encoding on the way
		// to the file.
		String[] lines = ((ByteArrayOutputStream)_bytes).toString(_format.getEncoding()).split("\n");
		// Each line is written with a "\n" ending encoded in the platform default charset; a line
		// width of zero or less turns wrapping off, and a line exactly as long as the width stays
		// whole.
		for(int i=0; i<lines.length; i++){
			if(_format.getLineWidth() > 0 && lines[i].length() > _format.getLineWidth()){
				lines[i] = splitLine(lines[i]);
			}			
			_stream.write(lines[i].getBytes(_format.getEncoding()));
			_stream.write("\n".getBytes());
		}
	}
	
	/**
	 * Breaks at the last space when it is neither first nor last, keeping the space at the start
	 * of the second piece, otherwise cuts hard at the width; both pieces recurse. With width 10,
	 * "abc defghijklmn" becomes "abc", " defghijkl" and "mn".
	 */
	private String splitLine(String line) {
		if(line.length() > _format.getLineWidth()){
			// try to break on space first
			int idx = line.lastIndexOf(" ");
			if(idx > 0 && idx < line.length() - 1){
				line = splitLine(line.substring(0, idx)) + "\n" + splitLine(line.substring(idx));
			}
			else {
				line = line.substring(0, _format.getLineWidth()) + "\n" + 
					splitLine(line.substring(_format.getLineWidth()));
			}
		}
		return line;
	}

}
