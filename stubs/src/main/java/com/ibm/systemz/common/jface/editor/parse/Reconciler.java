// Stand-in for the System z editors' reconciler (outside code): JFace's reconciler with the editors' strategy.
package com.ibm.systemz.common.jface.editor.parse;

public class Reconciler extends org.eclipse.jface.text.reconciler.Reconciler {
}
