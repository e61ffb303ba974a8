/*
 * Renders a byte array as text rows, one dumpRow call per 16 bytes, under a segment-type header.
 * Both methods share one ByteBuffer whose position advances as each row reads its chunks, so rows
 * come out in address order.
 */
package com.ibm.ftt.dataeditor.model.util;

import com.ibm.ftt.dataeditor.model.ByteUtilities;
import com.ibm.ftt.dataeditor.model.datatypeconverters.ConverterUtils;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class SegmentHexDumper {

	/** Dumps a segment as hex, 16 bytes per row, each row prefixed with its address.
	 *  
	 * @param segmentType
	 * @param segmentBytes
	 * @return
	 */
	public static String dumpSegment(int segmentType, byte[] segmentBytes)
	{
		int address = 0;
		ByteBuffer segmentBuf = ByteBuffer.wrap(segmentBytes);
		StringBuffer sb = new StringBuffer();
		sb.append("Segment Type: " + segmentType + "\n");
		byte[] chunkBytes = new byte[4];
		boolean endOfSegment = false;
		// The end test runs after each row, so an empty segment still gives one row holding just
		// its address.
		while (!endOfSegment)
		{
			sb.append(dumpRow(address,segmentBuf));
			address = address+16;
			endOfSegment = (address >= segmentBytes.length);
		}
		return sb.toString();
	}
	
	private static StringBuffer dumpRow(int address,ByteBuffer buf)
	{
		StringBuffer result = new StringBuffer();
		byte[] addressBytes = ByteUtilities.intToByteArray(address);
		String addressString = ConverterUtils.bytesToString(addressBytes);
		result.append(addressString + " : ");
		byte[] tmpBytes = new byte[4];
		for (int i = 0; i < 4; i++)
		{
			int remaining = buf.remaining();
			// Handle the case where the segment wasn't evenly divisible by 4
			if ((remaining < 4) && (remaining > 0))
			{
				// For a 10-byte segment the row reads chunks of 4 and 4, then this 2-byte chunk,
				// then stops at zero remaining.
				tmpBytes = new byte[remaining];  //shorter than 4						
			} else
			{
				if (remaining == 0) // done
				{
					break;
				}
			}
			try
			{
				// Reads exactly tmpBytes.length bytes, advancing the shared position.
				buf.get(tmpBytes);
			} catch (BufferUnderflowException bufferUnderflow)
			{
				break;
			}
			String chunkString = ConverterUtils.bytesToString(tmpBytes) + " ";
			result.append(chunkString);
		}
		result.append("\n");
		return result;
	}
}
