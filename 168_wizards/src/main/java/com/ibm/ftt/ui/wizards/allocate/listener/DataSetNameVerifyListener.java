package com.ibm.ftt.ui.wizards.allocate.listener;

import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * Vetoes edits to a data set name field unless the whole resulting text still passes qualifier and
 * member checks; SWT cancels the edit when doit is left false.
 */
public class DataSetNameVerifyListener implements VerifyListener
{
	private static final String CODE_VARIANTS_REPLACE = "{CODEVARIANTS}";
	/**
	 * The placeholder is replaced at check time by the current code variant characters, so
	 * setSystem changes what is accepted without rebuilding these patterns.
	 */
	private static final String ValidEntryCharacterRegEx = "[A-Z0-9" + CODE_VARIANTS_REPLACE + "]*";
	private static final String ValidFirstCharacterRegEx = "^[A-Z" + CODE_VARIANTS_REPLACE + "].*";
	private static final String ValidEntryCharacterRegWCEx = "[A-Z0-9" + CODE_VARIANTS_REPLACE + "\\%\\*]*";
	private static final String ValidFirstCharacterRegWCEx = "^[A-Z" + CODE_VARIANTS_REPLACE + "\\%\\*].*";
	
	private String codeVariants;
	private String systemName;
	private String hostCp;
	private boolean allowPDSMembers;
	private boolean allowWildcards;
	
	public DataSetNameVerifyListener(boolean allowPDSMembers, boolean allowWildcards)
	{
		this.allowPDSMembers = allowPDSMembers;
		this.allowWildcards = allowWildcards;
		
		// Default code variants used until setSystem supplies those of the host code page.
		codeVariants = "@#$";		
	}

	/**
	 * Looks up the host code page for the system and takes its code variant characters, which then
	 * widen or narrow the valid character set.
	 */
	public void setSystem(String system)
	{
		systemName = system;
		hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(systemName);
		codeVariants = PBMVSNameValidator.getSingleton().getCodeVariants(hostCp);		
	}

	public void verifyText(VerifyEvent e)
	{		
		String dsn;
		
		// We want to convert the new characters to upper case before we deal with the
		// rest of the string
		e.text = e.text.toUpperCase();
		dsn = e.text;
		
		// When the source is a text control, validate the whole text as it
		// would look after the change
		if (e.getSource() instanceof Text)
		{
			String text = ((Text) e.getSource()).getText();
			// Splices the insertion into the current text, e.g. "AB.CD" with start=2, end=2 and
			// text "X" gives "ABX.CD".
			String before = text.substring(0, e.start);
			String after = new String();
				
			if (e.end < text.length()) 
				after = text.substring(e.end);			
			dsn = before + e.text + after;
		}

		// Only the first '(' is treated as the start of a member; everything before it is checked
		// as qualifiers below.
		int lParenIndex = dsn.indexOf('(');		
		if (lParenIndex >= 0)
		{
			// (PDS name)/(member name) format
			if (allowPDSMembers == false)
			{
				e.doit = false;
				return;
			}
			
			if (lParenIndex == 0)
			{
				e.doit = false;
				return;
			}
						
			
			// A member may not follow an empty qualifier, so "A.(" is refused.
			if (dsn.charAt(lParenIndex - 1) == '.')
			{
				e.doit = false;
				return;
			} 
			
			// The member part may still lack its ')' while typing, so "A(MEM" is accepted as
			// partial input.
			String memberPart = dsn.substring(lParenIndex + 1);

			// Now validate the right parenthesis
			dsn = dsn.substring(0, lParenIndex);
			int rParenIndex = memberPart.indexOf(')');
			if (rParenIndex >= 0)
			{
				// Can't directly follow the open parenthesis
				if (rParenIndex == 0)
				{
					e.doit = false;
					return;
				}
				
				// The right parenthesis is only permitted to be the last
				// character.
				if (rParenIndex != memberPart.length() -1)
				{
					e.doit = false;
					return;
				}				

				// Strip the right parenthesis off so we have a correct member name
				memberPart = memberPart.substring(0, rParenIndex);
			}
				
			// Member names are limited to 8 characters, with ')' already removed.
			if (memberPart.length() > 8)
			{
				e.doit = false;
				return;
			}
			
			if (allowWildcards)
			// Check each character of the entry
			{
				String entryRegex = ValidEntryCharacterRegWCEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
				String firstRegex = ValidFirstCharacterRegWCEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
				if (! memberPart.matches(entryRegex))
				{
					e.doit = false;
					return;
				}
				else if (memberPart.length() > 0)
					if (! memberPart.matches(firstRegex))
					{
						e.doit = false;
						return;
					}
			}
			else
			{
				String entryRegex = ValidEntryCharacterRegEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
				String firstRegex = ValidFirstCharacterRegEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
				if (! memberPart.matches(entryRegex))
				{
					e.doit = false;
					return;
				}
				else if (memberPart.length() > 0)
				{
					if (! memberPart.matches(firstRegex))
					{
						e.doit = false;
						return;
					}
				}
			}
		}
		
		// Check each qualifier
		int index = 0;	
		// An empty name skips the loop and is accepted, so clearing the field is never refused.
		while (index < dsn.length())
		{
			int nextDot = dsn.indexOf('.', index);
			String segment = null;

			// Get the next qualifier
			if (nextDot < 0)
			{
				segment = dsn.substring(index);
				index = dsn.length();
			} 
			else
			{
				segment = dsn.substring(index, nextDot);
				index  = nextDot + 1;
			}
			
			// When nextDot is -1 this compares against the last index and then reads charAt(0),
			// which is never '.' here because a leading dot would have given an empty first
			// qualifier.
			if (nextDot != dsn.length() - 1)
			{
				// Two dots in a row would make an empty qualifier, so "A..B" is refused; a single
				// trailing dot is allowed while typing.
				if (dsn.charAt(nextDot + 1) == '.')
				{
					e.doit = false;
					return;
				}
			} 
			// Each qualifier is at most 8 characters, e.g. "ABCDEFGHI" is refused.
			if (segment.length() > 8)
			{
				e.doit = false;
				return;
			}
			
			if (allowWildcards)
			// Check each character of the entry
			{
				String entryRegex = ValidEntryCharacterRegWCEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
				String firstRegex = ValidFirstCharacterRegWCEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
				if (! segment.matches(entryRegex))
					e.doit = false;
				else if (segment.length() > 0)
				// Check the first character of the entry
					if (! segment.matches(firstRegex))
						e.doit = false;
				// Stops at the first bad qualifier once doit is false; later ones need not be
				// checked.
				if (e.doit == false)
					break;
			}
			else
			// Check each character of the entry
			{
				String entryRegex = ValidEntryCharacterRegEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
				String firstRegex = ValidFirstCharacterRegEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
				if (! segment.matches(entryRegex))
					e.doit = false;
				else if (segment.length() > 0)
				// Check the first character of the entry
					if (! segment.matches(firstRegex))
						e.doit = false;
				if (e.doit == false)
					break;
			}
		}
	}
}
