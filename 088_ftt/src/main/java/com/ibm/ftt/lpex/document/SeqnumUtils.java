package com.ibm.ftt.lpex.document;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;

import java.util.ArrayList;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IStatus;

/**
 * Sequence number utility class. All methods should be static and none should have any state.
 */
public class SeqnumUtils {

	
	static final public String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2007"
			+ " All rights reserved.  US Government Users Restricted Rights -"
			+ " Use, duplication or disclosure restricted by GSA ADP Schedule"
			+ " Contract with Example Corp.";

	public static final String NO_SEQNUM = "NO_SEQ"; //$NON-NLS-1$

	/**
	 * Put each line of the source text back together with its corresponding sequence number (if
	 * any) at the beginning of the line.
	 * @param sourceText - full text without sequence numbers
	 * @param seqnums - list of sequence numbers in the order that they should
	 * be prepended to their respective lines
	 * @param delim - delimiters that are used to break lines in sourceText. The first delimiter
	 * is the primary delimiter; the optional second one is treated as part of the same line break
	 * when it directly follows the first.
	 * @return the text with the sequence numbers restored, or sourceText unchanged if there is
	 * nothing to restore
	 */
	static public String restoreCobSeqNums(String sourceText,
			ArrayList<String> seqnums, char[] delim) {
		if (   sourceText == null 
			|| sourceText.length() == 0
			|| seqnums == null
			|| delim.length < 1) {
			return sourceText;
		}
		char end1 = delim[0];
		char end2 = (delim.length > 1) ? delim[1] : (char) 0x0;
		// Reserves about 6 extra chars per 80 chars of text for the prepended numbers, e.g. 800
		// chars gives 60, plus 12 of slack.
		int seqspace = sourceText.length() / 80 * 6;
		seqspace += 12;// lazy way to make sure we don't have to allocate again
		StringBuffer sb = new StringBuffer(sourceText.length() + seqspace);

		int lineCount = 0;
		// The first number goes before the first line, so seqnums must hold at least one entry
		// here or get() throws.
		String numStr = seqnums.get(lineCount);
		sb.append(numStr);

		for (int i = 0; i < sourceText.length(); i++) {
			sb.append(sourceText.charAt(i));
			if (sourceText.charAt(i) == end1) {
				// A zero end2 means a single-character delimiter; the pair is consumed as one line
				// break only when end2 directly follows end1.
				if (end2 != (char) 0x0) {
					if (i + 1 < sourceText.length()
							&& sourceText.charAt(i + 1) == end2) {
						sb.append(sourceText.charAt(++i));
					}
				}

				// Lines beyond the list get no number; the index still advances so the mismatch
				// check below sees the overrun.
				if (seqnums.size() > ++lineCount) {
					numStr = seqnums.get(lineCount);
					sb.append(numStr);
				}
			}
		}
		
		// For a full match the last line index equals size - 1; a mismatch is only logged and the
		// text is still returned.
		if (lineCount != seqnums.size() -1) {
			//problem: lines don't match
			String msg = "SeqnumUtils#restoreCobSeqNums: lineCount and size don't match.";
			LogUtil.log(IStatus.ERROR, msg, SystemzLpexPlugin.TRACE_ID ); //$NON-NLS-1$
			System.out.println(msg);
		}

		return sb.toString();
	}

	/**
	 * Attempt to fix up sequence numbers in seqnums that have been modified (marked "NO_SEQ").
	 * If a modified segment cannot be renumbered between its neighbours, this routine will call
	 * resequence() to preserve data integrity (see resequence comments -- this may result
	 * in the loss of original user-specified sequence numbers). 
	 * @param seqnums - list of seqnums to fix up
	 * @param width - width of the chars that we call sequence numbers (or columns)
	 */
	public static void repairSeqnums(ArrayList<String> seqnums, int width) {
		if (seqnums == null || seqnums.size() == 0) {
			return;
		}
		// Locks on the list itself so concurrent repairs of the same list do not interleave.
		synchronized (seqnums) {

			int lines = seqnums.size();
			int increment = computeResequenceIncrement(lines);
			int i;
			for (i = 0; i < lines; i++) {
				if (NO_SEQNUM.equals(seqnums.get(i))) {
					// Returns the index of the last fixed entry; the for loop's i++ then resumes
					// after it.
					int linesDoneIdx = renumberSegment(seqnums, i, increment, width);
					// A result below i means nothing was renumbered, so the whole list is
					// regenerated and the scan stops.
					if (linesDoneIdx < i) {
						//if no lines were fixed, then fall back to resequence
						resequence(seqnums, width);
						break;
					} else {
						//new lines are good up to linesDone, so skip there and look for more
						i = linesDoneIdx;
					}
				}
			}
		}
	}

	/**
	 * Replace the contents of seqnums with a set of new sequence numbers, one per existing entry.
	 * Sequence numbers that were originally as given by the user are lost.
	 * @param seqnums - list to fill with generated sequence numbers
	 * @param width - number of columns to left pad (see toSeqnumString comments)
	 * @return true if operation is successful, else false
	 */
	public static boolean resequence(ArrayList<String> seqnums, int width) {
		int increment;
		int lines = seqnums.size();
		increment = computeResequenceIncrement(lines);
		// Numbering starts at the increment, e.g. 500 lines give 100, 200, ... 50000.
		int current = increment;
		seqnums.clear();
		for (int i = 0; i < lines; i++) {
			seqnums.add(toSeqnumString(current, width));
			current += increment;
			// Values past 999999 wrap to 1, so lists longer than that repeat numbers and false is
			// returned.
			if (current > 999999) {
				current = 1;
			}
		}
		if (lines > 999999) {
			return false;
		} else {
			return true;
		}
	}

	public static String toSeqnumString(int num, int width) {
		Assert.isTrue(width <= 8, "SeqnumUtils#toSeqnumString width is invalid. Please contact Example support to report this problem."); //$NON-NLS-1$
		String numStr = Integer.toString(num);
		Assert.isTrue(numStr.length() <= 8, "SeqnumUtils#toSeqnumString number is invalid. Please contact Example support to report this problem."); //$NON-NLS-1$
		// Left pads with zeros to width, e.g. num 42, width 6 gives "000042"; a number longer than
		// width makes the substring bound negative.
		return "00000000".substring(0, width - numStr.length()) + numStr; //$NON-NLS-1$
	}

	public static int computeResequenceIncrement(int lines) {
		// Keeps the last number within six digits: 9999 lines at 100 reach 999900, 99999 at 10
		// reach 999990.
		if (lines < 10000) {
			return 100;
		} else if (lines < 100000) {
			return 10;
		} else {
			return 1;
		}
	}

	/**
	 * Assign new sequence numbers to a subset of sequence numbers between two valid sequence numbers.
	 * This processing is an effective "band-aid" for fixing sequence numbers when the document has been modified
	 * in the document text. This method uses heuristics to fill in sequence numbers on a new segment of text that will 
	 * preserve the order of the given sequence numbers in the already-assigned section.
	 * @param nums - list of sequence numbers
	 * @param startIdx - index to start at (i.e. sequence number that we think is invalid)
	 * @param increment - desired separation between the new sequence numbers
	 * @param width - number of colums to left pad (from editor settings)
	 * @return index of last sequence number that was fixed by this processing 
	 * (will equal startIdx - 1 if no work can be done)
	 */
	public static int renumberSegment(ArrayList<String> nums, int startIdx,
			int increment, int width) {
		int lastLineNumbered = startIdx - 1;
		int size = nums.size();

		/* initialize prevNum to good number */
		int prevNum = (startIdx <= 0) 
								? 0 
								: Integer.parseInt(nums.get(startIdx - 1));
		
		/* initialize nextNum to good number */
		int nextNum = 999999;
		int nextNumIdx;
		for (nextNumIdx = startIdx; nextNumIdx < size; nextNumIdx++) {
			if (!nums.get(nextNumIdx).equals(NO_SEQNUM)) {
				nextNum = Integer.parseInt(nums.get(nextNumIdx));
				break;
			}
		}
		// Number of NO_SEQ entries between prevNum and nextNum; equals the rest of the list when
		// no valid entry follows.
		int segmentSize = nextNumIdx - startIdx;

		//now that we know segmentSize, see if original increment will work
		for (int inc = increment; inc > 0; inc = inc / 10) {
			// first multiple of inc that is greater than prevNum
			int newSeqnum = prevNum + inc - (prevNum + inc) % inc;
			// The segment's last number must stay strictly below nextNum, e.g. 300 and 400 fit
			// below 450 for two lines.
			if ((newSeqnum + inc * (segmentSize - 1)) < nextNum) {
				int i;
				for (i = 0; i < segmentSize; i++) {
					nums.set(startIdx + i, toSeqnumString(newSeqnum, width));
					newSeqnum += inc;
				}
				lastLineNumbered = startIdx + i - 1;
				break;
			}
		}
		
		//if we're still lost, go to 'typical resequence' (1 inc)
		if (lastLineNumbered < startIdx) {
			// Fallback: number by 1 from prevNum and push later entries up until they exceed the
			// new numbers again.
			int numberOfSeqnums = size - startIdx;

			// Skipped when every remaining entry could not fit below 999999; lastLineNumbered then
			// stays startIdx - 1 and the caller resequences.
			if (numberOfSeqnums > (999999 - prevNum)) {
				//if this is true, then we can't use the tail of the list
				//as a last resort
			} else {
				int inc = 1;
				int i = 0;
				int newSeqnum = prevNum + inc;
				for (i = 0; i < segmentSize; i++) {
					nums.set(startIdx + i, toSeqnumString(newSeqnum, width));
					newSeqnum += inc;
				}
			
				// Later entries are renumbered only while they would otherwise not be above the
				// preceding number, keeping the list ascending.
				for (; startIdx + i < size && (NO_SEQNUM.equals(nums.get(startIdx + i))
						|| Integer.parseInt(nums.get(startIdx + i)) < newSeqnum); i++) {
					nums.set(startIdx + i, toSeqnumString(newSeqnum, width));
					newSeqnum += inc;
				}
				lastLineNumbered = startIdx + i - 1;
			}
		}

		return lastLineNumbered;
	}

}
