// Stand-in for the LPEX editor's annotation ruler column: the platform's annotation ruler column;
// not the LPEX product code.
package com.ibm.lpex.alef;

import org.eclipse.jface.text.source.AnnotationRulerColumn;
import org.eclipse.jface.text.source.IAnnotationAccess;

public class LpexAnnotationRulerColumn extends AnnotationRulerColumn {

	public LpexAnnotationRulerColumn(int width, IAnnotationAccess annotationAccess) {
		super(width, annotationAccess);
	}
}
