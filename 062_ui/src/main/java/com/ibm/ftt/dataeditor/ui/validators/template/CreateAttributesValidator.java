/*
 * Checks the create attributes of a Symboltype template symbol: the filler, action, start
 * character, pattern and repeat flag each get their own public check, and validate runs all five
 * and merges their statuses. Each check starts from an OK status and replaces it with one error
 * status, so one check reports at most one problem. Patterns fall into three kinds, tested by the
 * private predicates: the supplied codes AL, AN, CO and AX, quoted user text, and X'..' hex
 * strings. validateStartCharacter and validatePattern split the work, so a pattern of no known
 * kind or with an odd hex digit count is reported only by validatePattern.
 */
package com.ibm.ftt.dataeditor.ui.validators.template;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.dataeditor.model.template.ActType;
import com.ibm.ftt.dataeditor.model.template.CreateCtype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.validators.AbstractStatusValidator;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class CreateAttributesValidator extends AbstractStatusValidator {
	
	/**
	 * Each of these regexes ends in "*", so it also matches an empty string; callers upper-case
	 * the text before matching, which lets lower-case input pass.
	 */
	private final static String HEX_REGEX = "[A-F0-9]*";
	private final static String AL_REGEX = "[A-Z]*";
	private final static String AN_REGEX = "[A-Z0-9]*";

	public CreateAttributesValidator() {
		super();
	}

	@Override
	public IStatus validate(Object o) {
		
		// Any object that is not a Symboltype is accepted without checks.
		if (o instanceof Symboltype) {
			
			List<IStatus> stati = new ArrayList<IStatus>();

			Symboltype symbol = (Symboltype)o;

			stati.add(validateFiller(symbol));
			stati.add(validateAction(symbol));
			stati.add(validateStartCharacter(symbol));
			stati.add(validatePattern(symbol));
			stati.add(validateRepeat(symbol));

			return merge(stati);
		}
		
		return Status.OK_STATUS;
	}

	public IStatus validateFiller(Symboltype symbol) {
		
		IStatus status = Status.OK_STATUS;
		
		CreateCtype createC = symbol==null ? null : symbol.getCreateC();
		if (createC != null) {
			String filler = createC.getFiller();
			if (filler != null) {
				// A filler of zero or one characters is taken as is; five characters must be a
				// quoted hex byte, and any other length is rejected.
				switch (filler.length()) {
				case 0:
				case 1:
					break;
				case 5:
					// Safe to take before the prefix test because the length is known to be 5; for
					// "X'4F'" this gives "4F", which passes, while "X'4G'" gives "4G" and reports
					// FillerBadHex.
					String hexPart = filler.substring(2, 4);
					if (filler.toUpperCase().startsWith("X'") && filler.endsWith("'")) {
						if (!hexPart.toUpperCase().matches(HEX_REGEX)) {
							status = new Status(
									IStatus.ERROR, 
									"com.ibm.ftt.dataeditor.ui",
									UiPlugin
											.getString(
													"CreateAttributesValidator.FillerBadHex", new Object[] { symbol.getName() }));
						}
					} else {
						status = new Status(
								IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",
								UiPlugin.getString("CreateAttributesValidator.FillerInvalid", new Object[] { symbol.getName() }));
					}
					break;
				default:
					status = new Status(
							IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",
							UiPlugin.getString("CreateAttributesValidator.FillerInvalid", new Object[] { symbol.getName() }));
					break;
				}
			}
		}
		
		return status;
	}

	public IStatus validateAction(Symboltype symbol) {

		IStatus status = Status.OK_STATUS;
	
		CreateCtype createC = symbol==null ? null : symbol.getCreateC();
		// An action only matters when it is both set and non-null; it then needs a non-empty
		// pattern.
		if (createC != null && createC.isSetAct()) {
			ActType at = createC.getAct();
			if (at != null) {
				if (createC.getPattern() == null || createC.getPattern().length() == 0) {
					status = new Status(
							IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",
							UiPlugin.getString("CreateAttributesValidator.ActionPatternReq", new Object[] { symbol.getName() }));
				}
			}
		}
		
		return status;
	}

	public IStatus validateStartCharacter(Symboltype symbol) {

		IStatus status = Status.OK_STATUS;
	
		CreateCtype createC = symbol==null ? null : symbol.getCreateC();
		if (createC != null) {
			String startChar = createC.getStart();
			// No start character means there is nothing to check; a non-empty start character
			// without a pattern gets StartCharPatternReq in the final else.
			if (startChar != null && startChar.length() > 0) {

				String pattern = createC.getPattern();
				if (pattern != null && pattern.length() != 0) {
					if (isUserPattern(pattern)) {
						// Strips the surrounding quotes, so for "'ABC'" the start character must
						// occur in "ABC".
						String patternNoQuotes = pattern.substring(1, pattern.length()-1);
						if (patternNoQuotes.indexOf(startChar) < 0) {
							status = new Status(
									IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",
									UiPlugin.getString("CreateAttributesValidator.StartCharNotInPattern", new Object[] { symbol.getName() }));
						}
					} else if (isHexPattern(pattern)) {
						String patternNoQuotes = pattern.substring(2, pattern.length()-1);
						// An odd digit count is left to validatePattern, which reports it as
						// uneven hex; this check is then skipped.
						if (patternNoQuotes.length() % 2 == 0) {
							try {
								boolean found = false;
								// Only the first byte of the start character in code page IBM-037
								// is compared; it is widened to 0..255 and turned into upper-case
								// hex text.
								byte[] bytes = startChar.getBytes("IBM-037");
								if (bytes.length > 0) {
									int val = bytes[0];
									if (val < 0)
										val += 256;
									String hex = Integer.toHexString(val).toUpperCase();
									// Walks the hex digits two at a time, so "X'C1C2'" is compared
									// as "C1" and then "C2".
									for (int i = 0; i<patternNoQuotes.length(); i+=2) {
										String s = patternNoQuotes.substring(i, i+2);
										if (s.toUpperCase().equals(hex)) {
											found = true;
											break;
										}
									}
									if (!found) {
										status = new Status(
												IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",
												UiPlugin.getString("CreateAttributesValidator.StartCharNotInPattern", new Object[] { symbol.getName() }));
									}
								}
							} catch (UnsupportedEncodingException e) {
								// If IBM-037 is not available the error is only logged and the
								// status stays OK.
								String errorMessage = Messages.getString("CRRZF2010e", new Object[]{"IBM-037", startChar}); //$NON-NLS-1$
								LogUtil.log(IStatus.ERROR, errorMessage,
										"com.ibm.ftt.dataeditor.ui", e);
							}
						}
					} else if (isIBMSuppliedPattern(pattern)) {
						if (pattern.equals("AL")) {
							if (!startChar.toUpperCase().matches(AL_REGEX)) {
								status = new Status(
										IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",
										UiPlugin.getString("CreateAttributesValidator.StartCharNotInPattern", new Object[] { symbol.getName() }));
							}
						} else if (pattern.equals("AN") || pattern.equals("AX")) {
							// AN and AX both allow upper-case letters and digits after
							// upper-casing the start character.
							if (!startChar.toUpperCase().matches(AN_REGEX)) {
								status = new Status(
										IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",
										UiPlugin.getString("CreateAttributesValidator.StartCharNotInPattern", new Object[] { symbol.getName() }));
							}
						} else if (pattern.equals("CO")) {
							try {
								byte[] bytes = startChar.getBytes("IBM-037");
								if (bytes.length > 0) {
									int val = bytes[0];
									if (val < 0)
										val += 256;
									// For CO the first IBM-037 byte, as 0..255, must lie between
									// 0x40 and 0xF9 inclusive.
									if (val < 0x40 || val > 0xf9) {
										status = new Status(
												IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",
												UiPlugin.getString("CreateAttributesValidator.StartCharNotInPattern", new Object[] { symbol.getName() }));
									}
								}
							} catch (UnsupportedEncodingException e) {
								String errorMessage = Messages.getString("CRRZF2010e", new Object[]{"IBM-037", startChar}); //$NON-NLS-1$
								LogUtil.log(IStatus.ERROR, errorMessage,
										"com.ibm.ftt.dataeditor.ui", e);
							}
						}
					}
				} else {
					status = new Status(
							IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",
							UiPlugin.getString("CreateAttributesValidator.StartCharPatternReq", new Object[] { symbol.getName() }));
				}
			}
		}
		
		return status;
	}

	public IStatus validatePattern(Symboltype symbol) {
		
		IStatus status = Status.OK_STATUS;
		
		CreateCtype createC = symbol==null ? null : symbol.getCreateC();
		if (createC != null) {
			String pattern = createC.getPattern();
			if (pattern != null && pattern.length() > 0) {
				if (isIBMSuppliedPattern(pattern)) {
					if (createC.isSetAct()) {
						ActType at = createC.getAct();
						if (at != null) {
							// Only action values 2 and 8 clash with a supplied pattern; every
							// other value is accepted.
							switch (at.getValue()) {
							case 2:
							case 8:
								status = new Status(
										IStatus.ERROR, 
										"com.ibm.ftt.dataeditor.ui",
										UiPlugin.getString("CreateAttributesValidator.IBMPatternActionMismatch", 
												new Object[] { symbol.getName(), pattern, at.getLiteral() }));
								break;
							default:
								break;
							}
						}
					}
				} else if (isUserPattern(pattern)) {
					// A quoted user pattern needs no further checks, so it returns OK at once.
					return status;
				} else if (isHexPattern(pattern)) {
					String patternNoQuotes = pattern.substring(2, pattern.length()-1);
					// For example "X'ABC'" leaves "ABC", three digits, and reports
					// PatternUnevenHex; "X''" leaves an empty part, which is even and passes.
					if (patternNoQuotes.length() % 2 != 0) {
						status = new Status(
								IStatus.ERROR, 
								"com.ibm.ftt.dataeditor.ui",
								UiPlugin
										.getString(
												"CreateAttributesValidator.PatternUnevenHex", new Object[] { symbol.getName() }));
					}
				} else {
					status = new Status(
							IStatus.ERROR, 
							"com.ibm.ftt.dataeditor.ui",
							UiPlugin
									.getString(
											"CreateAttributesValidator.PatternInvalid", new Object[] { symbol.getName() }));
				}
			}
		}
		
		return status;
	}

	public IStatus validateRepeat(Symboltype symbol) {
		
		IStatus status = Status.OK_STATUS;
	
		CreateCtype createC = symbol==null ? null : symbol.getCreateC();
		// Like the action check, the repeat flag needs a pattern only when it is set and true.
		if (createC != null && createC.isSetRepeat()) {
			if (createC.isRepeat()) {
				if (createC.getPattern() == null || createC.getPattern().length() == 0) {
					status = new Status(
							IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",
							UiPlugin.getString("CreateAttributesValidator.RepeatPatternReq", new Object[] { symbol.getName() }));
				}
			}
		}
		
		return status;
	}

	private boolean isIBMSuppliedPattern(String pattern) {
		if (pattern.equals("AL") || 
				pattern.equals("AN") ||
				pattern.equals("CO") || 
				pattern.equals("AX")) 
				return true;
		return false;
	}
	
	private boolean isUserPattern(String pattern) {
		// A single quote character on its own would match both the start and end tests, so
		// one-character patterns are ruled out first; callers only pass non-empty patterns, so
		// charAt(0) is always in range.
		if (pattern.length() == 1) 
			return false;
		if (pattern.charAt(0) == '\'' && pattern.charAt(pattern.length()-1) == '\'')
			return true;
		if (pattern.charAt(0) == '"' && pattern.charAt(pattern.length()-1) == '"')
			return true;
		return false;
	}
	
	private boolean isHexPattern(String pattern) {
		// The length test keeps the bare "X'" out; the prefix is case-insensitive and the part
		// between the quotes may hold only hex digits.
		if (pattern.length() > 2 && pattern.toUpperCase().startsWith("X'") && pattern.endsWith("'")) {
			String hexpart = pattern.substring(2, pattern.length() - 1);
			return hexpart.toUpperCase().matches(HEX_REGEX);
		}
		return false;
	}
}
