/*
 * Turns text typed into a browse field into a storable connection path, handling input that begins
 * with two backslashes itself and passing all other input to the superclass.
 */
package com.ibm.ftt.cdz.core.browse;

import com.ibm.tpf.connectionmgr.browse.BrowseValidator;
import com.ibm.tpf.connectionmgr.browse.StringSelectionAnalyzer;
import com.ibm.tpf.connectionmgr.core.ConnectionPath;
import com.ibm.tpf.connectionmgr.core.EnvVarSubstitutor;
import com.ibm.tpf.connectionmgr.core.InvalidConnectionInformationException;
import com.ibm.tpf.connectionmgr.core.StorableConnectionPath;
import com.ibm.tpf.util.SubstitutionInformation;

public class MVSStringSelectionAnalyzer extends StringSelectionAnalyzer {

	public MVSStringSelectionAnalyzer(BrowseValidator validator) {
		super(validator);
	}

	/**
	 * Create a shareable instance of a connection path, based on the
	 * text input into this wizard page
	 */
	@Override
    protected StorableConnectionPath getStorableConnectionPath(String next_input, int directory_flag) throws InvalidConnectionInformationException {
		StorableConnectionPath result;

		if (next_input.startsWith("\\\\")) //$NON-NLS-1$
		{
			// The host name ends at the next pair of backslashes; if there is none, the input
			// falls through to the superclass.
			int index = next_input.indexOf("\\\\", 2); //$NON-NLS-1$
			
			if (index>-1)
			{
				String path = "\\\\"; //$NON-NLS-1$
				// For example, two backslashes, "sys1", two backslashes, "a.b" gives host "sys1",
				// file name "A.B" and a path of two backslashes.
				String file_name = next_input.substring(index + 2).toUpperCase();
				String host_name = next_input.substring(2, index);
				
				// Substitution details are parsed from the whole input, not just the file part.
				SubstitutionInformation substitution_details = EnvVarSubstitutor.getInstance().parseWithDetails(next_input);
				ConnectionPath resulting_path = new ConnectionPath(path, file_name, host_name, null, false);

				return new StorableConnectionPath(resulting_path, substitution_details);
			}
		}
		
		result = super.getStorableConnectionPath(next_input, directory_flag);
		
		return result;
	}
}
