package com.ibm.ftt.rse.mvs.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One generation of a member of a PDSE with member generations, as the host reports it to the
 * member generation query: its absolute generation number (0 is the current member).
 */
public class MemberGenerationUtility {

	/**
	 * Matches only brace pairs with no braces inside, so each flat object of the array is read on
	 * its own.
	 */
	private static final Pattern OBJECT = Pattern.compile("\\{([^{}]*)\\}"); //$NON-NLS-1$
	/**
	 * The number may be quoted or bare and may be negative, e.g. "absNumber": "-2" or
	 * "absNumber":3.
	 */
	private static final Pattern ABS_NUMBER = Pattern.compile("\"absNumber\"\\s*:\\s*\"?(-?\\d+)\"?"); //$NON-NLS-1$

	private int absNumber;

	public MemberGenerationUtility(int absNumber) {
		this.absNumber = absNumber;
	}

	/**
	 * Returns the absolute generation number; 0 is the current generation.
	 */
	public int getAbsNumber() {
		return absNumber;
	}

	/**
	 * Reads the query result, a JSON array of objects each holding "absNumber", into a list in the
	 * order given; an object without a number is skipped. A null result gives an empty list.
	 */
	public static List<MemberGenerationUtility> jsonToList(String json) {
		List<MemberGenerationUtility> generations = new ArrayList<MemberGenerationUtility>();
		if (json == null) {
			return generations;
		}
		Matcher object = OBJECT.matcher(json);
		while (object.find()) {
			Matcher number = ABS_NUMBER.matcher(object.group(1));
			if (number.find()) {
				// A number outside the int range makes parseInt throw NumberFormatException.
				generations.add(new MemberGenerationUtility(Integer.parseInt(number.group(1))));
			}
		}
		return generations;
	}
}
