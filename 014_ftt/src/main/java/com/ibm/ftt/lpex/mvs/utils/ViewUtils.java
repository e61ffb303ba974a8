package com.ibm.ftt.lpex.mvs.utils;

import com.ibm.ftt.jclsubmit.actions.PBJobSubmit;
import com.ibm.ftt.lpex.mvs.commands.NumberModeSettings;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.lpex.core.LpexNls;
import com.ibm.lpex.core.LpexView;

import java.nio.charset.Charset;

import org.eclipse.core.resources.IResource;

/**
 * What the MVS editor support reads off an LPEX view: whether its text carries sequence numbers,
 * the columns removed in front of it, and whether it has unsaved changes.
 */
public class ViewUtils {

	/**
	 * 1 when every line with text carries digits in the standard sequence number field (columns
	 * seqStart for the settings' total length, counted in bytes of the source encoding), else 0.
	 */
	public static int seqNumsPresent(LpexView view, String sourceEncoding, NumberModeSettings settings) {
		// An encoding LPEX does not know falls back to the platform default.
		Charset charset = LpexNls.isValidEncoding(sourceEncoding) ? Charset.forName(sourceEncoding) : Charset.defaultCharset();
		// seqStart is 1-based and byte offsets are 0-based. For example, seqStart 73 with length 8
		// needs bytes 72 to 79, so at least 80 bytes.
		int start = settings.getSeqStart() - 1;
		int length = settings.getTotalLength();
		boolean any = false;
		for (int i = 1; i <= view.elements(); i++) {
			String text = view.elementFullText(i);
			// Show lines and empty lines are skipped; they neither pass nor fail the test.
			if (view.show(i) || text == null || text.length() == 0)
				continue;
			byte[] bytes = text.getBytes(charset);
			// Columns are counted in bytes of the source encoding, so multi-byte characters
			// earlier on the line shift the field.
			if (bytes.length < start + length || !digits(new String(bytes, start, length, charset)))
				return 0;
			any = true;
		}
		// A document with no text lines gives 0.
		return any ? 1 : 0;
	}

	/** 2 when every line with text starts with six digits (COBOL sequence numbers), else 0. */
	public static int cobSeqNumsPresent(LpexView view) {
		boolean any = false;
		for (int i = 1; i <= view.elements(); i++) {
			String text = view.elementFullText(i);
			if (view.show(i) || text == null || text.length() == 0)
				continue;
			if (text.length() < 6 || !digits(text.substring(0, 6)))
				return 0;
			any = true;
		}
		// 2 tells COBOL numbers apart from the standard field, which seqNumsPresent reports as 1.
		return any ? 2 : 0;
	}

	/** The number of columns taken off the front of each line when the document was loaded. */
	public static int getColumnOffset(LpexView view) {
		return view.queryInt("userParameter.document.IbmSystemzLpexColumnsRemoved"); //$NON-NLS-1$
	}

	public static boolean isViewDirty(LpexView view) {
		return view != null && view.queryOn("dirty"); //$NON-NLS-1$
	}

	/**
	 * Submits the view's text as a job to the named system, or, when it is to go to the current system, to the
	 * system of the view's remote MVS resource; the result (code, job id, message) is in the returned submit.
	 */
	public static PBJobSubmit submitView(LpexView view, IResource resource, String systemName, boolean isSubmitToCurrentSystem) {
		if (isSubmitToCurrentSystem && resource != null && PBResourceUtils.isRemoteMVS(resource)) {
			IOSImage system = PBResourceUtils.findSystem(PBResourceUtils.getRemotePhysicalResource(resource));
			if (system != null)
				systemName = system.getName();
		}
		PBJobSubmit submit = new PBJobSubmit();
		// With no system, the result reads "not connected" and nothing is submitted.
		if (systemName == null)
			submit.resultCode = PBJobSubmit.RESULT_JMNOTCONNECTED;
		else
			submit.submitLocal(view.text(), systemName);
		return submit;
	}

	private static boolean digits(String text) {
		for (int i = 0; i < text.length(); i++)
			if (!Character.isDigit(text.charAt(i)))
				return false;
		// An empty string does not count as digits. Character.isDigit accepts any Unicode digit,
		// not only 0 to 9.
		return text.length() > 0;
	}
}
