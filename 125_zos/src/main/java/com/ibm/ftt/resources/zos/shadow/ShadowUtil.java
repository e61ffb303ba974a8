/*
 * Helpers for shadow synchronization. They show error dialogs built from exceptions and format
 * messages whose resource arguments become readable names. They print debug dumps of resource
 * deltas and copy z/OS content into a shadow file with character filtering. They also report
 * failures to the team proxy for a repository id. ShadowListener.handleError calls
 * formatShadowSyncErrorMessage, showError and notifySynchronizationFailed in that order.
 */
package com.ibm.ftt.resources.zos.shadow;

import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.resources.core.exceptionhandlers.ExceptionHandler;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * シャドウリソースの利用に関わる便利メソッドを定義する。
 * 
 * 以下をはじめとして多用な処理を定義する。
 * ・エラーの表示
 * ・ロギング
 * ・コピー
 */
public class ShadowUtil {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	

	/**
	 * シャドウリソースの同期で発生したエラーを表示する
	 * 
	 * @param message エラーメッセージ本文
	 */
	public static void showError(String message) {
		// A null cause leads to a plain message dialog with no details.
		showError(message, null);
	}

	/**
	 * シャドウリソースの同期で発生したエラーを表示する
	 * 
	 * @param message エラーメッセージ本文
	 * @param cause エラーの原因となった例外
	 */
	public static void showError(String message, Exception cause) {
		final IStatus status;
		if (cause == null) {
			status = null;
		} else if (cause instanceof OperationFailedException) {
			// For OperationFailedException the severity, plugin and code come from its status,
			// while the message is the exception's own and the unwrapped cause supplies the
			// details.
			Throwable unwrappedException = ExceptionHandler.unwrapExceptionWrapper(cause);
			IStatus orgStatus = ((OperationFailedException)cause).getStatus();
			status = new Status(orgStatus.getSeverity(), orgStatus.getPlugin(),
					orgStatus.getCode(), cause.getMessage(), unwrappedException);
		} else {
			// Any other exception becomes an error status with a fixed code, and a null message
			// becomes an empty string.
			String statusMessage = cause.getMessage();
			status = new Status(IStatus.ERROR, "com.ibm.ftt.resources.zos", //$NON-NLS-1$
					268435490, statusMessage == null ? "" : statusMessage, cause); //$NON-NLS-1$
		}
		
		Display display = PlatformUI.getWorkbench().getDisplay();
        // syncExec lets callers on non-UI threads show the dialog, and it blocks until the user
        // closes it.
        display.syncExec(new Runnable() {
            public void run() {
            	if (status == null) {
            		MessageDialog.openError(Display.getCurrent().getActiveShell(),
            				ZOSResourcesResources.ShadowSyncErrorDialogTitle, message);
            	} else {
            		// ErrorDialog shows the status details; MessageDialog above shows only the
            		// text.
            		ErrorDialog.openError(Display.getCurrent().getActiveShell(),
            				ZOSResourcesResources.ShadowSyncErrorDialogTitle, message, status);
            	}
            }
        });
	}

	/**
	 * シャドウリソースの同期で発生したエラーの情報をフォーマットする
	 * 
	 * @param pattern エラーメッセージのメッセージパターン
	 * @param arguments メッセージパターンを構成する要素
	 * @return フォーマット済みのエラーメッセージ
	 */
	public static String formatShadowSyncErrorMessage(String pattern, Object ... arguments) {
		List<String> argumentList = new ArrayList<String>();
		// Each argument becomes a string. An IResource gives its full path, such as
		// "/Proj/src/a.cbl". A member of data set "USER.COBOL" named "PROG1" gives
		// "USER.COBOL(PROG1)". A ZOSDataSet gives its name, and anything else gives toString().
		for (Object argument : arguments) {
			String argStr;
			if (argument instanceof IResource) {
				argStr = ((IResource)argument).getFullPath().toString();
			} else if (argument instanceof ZOSDataSetMember) {
				ZOSDataSetMember member = (ZOSDataSetMember)argument;
				ZOSDataSet dataSet = member.getDataset();
				if (dataSet == null) {
					argStr = member.getNameWithoutExtension();
				} else {
					// String.valueOf turns a null data set name into the text "null" rather than
					// failing.
					argStr = new StringBuilder(String.valueOf(dataSet.getName()))
							.append("(").append(member.getNameWithoutExtension()).append(")").toString(); //$NON-NLS-1$ //$NON-NLS-2$
				}
			} else if (argument instanceof ZOSDataSet) {
				argStr = ((ZOSDataSet)argument).getName();
			} else {
				argStr = argument.toString();
			}
			argumentList.add(argStr);
		}
		// NLS.bind replaces {0}, {1} and so on with the converted arguments in order.
		return NLS.bind(pattern, argumentList.toArray());
	}
	
	/**
	 * IResourceChangeEventからアプリケーション画面の操作を追えるようにする
	 * （デバッグ用）
	 * 
	 * @param event リソース変更イベント
	 */
	public static void printResourceEvent(IResourceChangeEvent event) {
		String s;
		
		// Debug output only: the event type is printed to standard output.
		switch (event.getType()) {
		case IResourceChangeEvent.POST_BUILD :
			s = "POST_BUILD"; //$NON-NLS-1$
			break;
		case IResourceChangeEvent.POST_CHANGE :
			s = "POST_CHANGE"; //$NON-NLS-1$
			break;
		case IResourceChangeEvent.PRE_BUILD :
			s = "PRE_BUILD"; //$NON-NLS-1$
			break;
		case IResourceChangeEvent.PRE_CLOSE :
			s = "PRE_CLOSE"; //$NON-NLS-1$
			break;
		case IResourceChangeEvent.PRE_DELETE :
			s = "PRE_DELETE"; //$NON-NLS-1$
			break;
		case IResourceChangeEvent.PRE_REFRESH :
			s = "PRE_REFRESH"; //$NON-NLS-1$
			break;
		default :
			s = "(unknown)"; //$NON-NLS-1$
		}
		System.out.println(new StringBuilder("[ShadowUtil#printResourceEvent]\ttype=").append(s).toString()); //$NON-NLS-1$
		IResourceDelta delta = event.getDelta();
		printResourceDelta(delta);
	}

	/**
	 * IResourceDeltaを表示する（デバッグ用）
	 * @param delta IResourceChangeEvent内のリソース
	 */
	public static void printResourceDelta(IResourceDelta delta) {
	
		IResourceDeltaVisitor visitor = new IResourceDeltaVisitor() {
			public boolean visit(IResourceDelta delta) {
				System.out.print(" "+delta.getResource()); //$NON-NLS-1$
				printKind(delta);
				printFlags(delta);			
				System.out.println();
				// Returning true makes the visit cover the whole delta tree.
				return true;
			}
			
			private void printKind(IResourceDelta delta) {
				String s;
				
				switch (delta.getKind()) {
				case IResourceDelta.CHANGED :
					s = "CHANGED"; //$NON-NLS-1$
					break;
				case IResourceDelta.ADDED :
					s = "ADDED"; //$NON-NLS-1$
					break;
				case IResourceDelta.ADDED_PHANTOM :
					s = "ADDED_PHANTOM"; //$NON-NLS-1$
					break;
				case IResourceDelta.REMOVED :
					s = "REMOVED"; //$NON-NLS-1$
					break;
				case IResourceDelta.REMOVED_PHANTOM :
					s = "REMOVED_PHANTOM"; //$NON-NLS-1$
					break;
				default :
					s = "(unknown)"; //$NON-NLS-1$
				}
				System.out.print(new StringBuilder("\tkind=").append(s).toString()); //$NON-NLS-1$
			}
			private void printFlags(IResourceDelta delta) {
				String s = ""; //$NON-NLS-1$
				int flags = delta.getFlags();
				if ((flags & IResourceDelta.CONTENT) != 0) {
					s += "CONTENT "; //$NON-NLS-1$
				}
				if ((flags & IResourceDelta.DESCRIPTION) != 0) {
					s += "DESCRIPTION "; //$NON-NLS-1$
				}
				if ((flags & IResourceDelta.ENCODING) != 0) {
					s += "ENCODING "; //$NON-NLS-1$
				}
				if ((flags & IResourceDelta.OPEN) != 0) {
					s += "OPEN "; //$NON-NLS-1$
				}
				if ((flags & IResourceDelta.MOVED_TO) != 0) {
					s += "MOVED_TO "; //$NON-NLS-1$
				}
				if ((flags & IResourceDelta.MOVED_FROM) != 0) {
					s += "MOVED_FROM "; //$NON-NLS-1$
				}
				if ((flags & IResourceDelta.TYPE) != 0) {
					s += "TYPE "; //$NON-NLS-1$
				}
				if ((flags & IResourceDelta.SYNC) != 0) {
					s += "SYNC "; //$NON-NLS-1$
				}
				if ((flags & IResourceDelta.MARKERS) != 0) {
					s += "MARKERS "; //$NON-NLS-1$
				}
				if ((flags & IResourceDelta.REPLACED) != 0) {
					s += "REPLACED "; //$NON-NLS-1$
				}
				// trim drops the trailing space: CONTENT plus MARKERS prints " flags=[CONTENT
				// MARKERS]".
				System.out.print(new StringBuilder(" flags=[").append(s.trim()).append("]").toString()); //$NON-NLS-1$ //$NON-NLS-2$
			}
		};
	
		try {
			System.out.println("[ShadowUtil#printResourceDelta]"); //$NON-NLS-1$
			delta.accept(visitor);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * These characters are dropped from the copied text when CodepageUtil treats the host charset
	 * as a SOSI encoding.
	 */
	private static final char PSEUDO_SO = 0x1e;
	private static final char PSEUDO_SI = 0x1f;
	/**
	 * The buffer size is a count of chars, not bytes.
	 */
	private static final int COPY_BUF_SIZE = 0xA000;
	/**
	 * ZOS側リソースの内容をシャドウリソース側へコピーする
	 * 
	 * @param source ZOS側リソースのストリーム
	 * @param sourceCharset ZOS側リソースの文字コード
	 * @param targetFile シャドウリソース(コピー先)
	 * @param targetCharset シャドウリソースの文字コード
	 * @param hostCharset ホスト側の文字コード
	 * @param pliNotSymbol PL/Iの文字定数内の否定文字（nullの場合は変換しない）
	 * @param monitor the monitor reporting progress,
	 * 	or ProgressMonitor.NullProgressMonitor if the operation is not to be monitored
	 * @throws OperationFailedException コピーに失敗した
	 */
	public static void copyRDzToShadow(InputStream source, String sourceCharset,
			IFile targetFile, String targetCharset, String hostCharset, String pliNotSymbol,
			IProgressMonitor monitor) throws OperationFailedException {

		boolean isSOSIEncoding = CodepageUtil.isSOSIEncoding(hostCharset);
		char hostNotChar = MVSFileMappingImpl.getPLILogicalNotSymbolAtHost(hostCharset);
		// Conversion needs a non-empty pliNotSymbol and a non-zero host character. Only the first
		// character of pliNotSymbol is matched.
		boolean convertPLINotSymbol = pliNotSymbol != null && pliNotSymbol.length() > 0 && hostNotChar != 0;
		char pliNotChar = convertPLINotSymbol ? pliNotSymbol.charAt(0) : 0;
		
		try {
			// The old charset is read before the file is overwritten so it can be compared
			// afterwards.
			String oldCharset = targetFile.getCharset();
			Reader reader = new BufferedReader(
					new InputStreamReader(source, sourceCharset));
			Writer writer = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(targetFile.getLocation().toFile()), targetCharset));
			char[] buffer = new char[COPY_BUF_SIZE];
			// read returns -1 at end of stream, which ends the loop; the buffer is never empty, so
			// a 0 result does not occur.
			for (int n; ((n = reader.read(buffer)) > 0);) {
				// Characters are checked one at a time only when filtering or conversion is on;
				// otherwise each chunk is written in bulk.
				if (isSOSIEncoding || convertPLINotSymbol) {
					// SO/SIを削除する
					// または
					// PL/Iの文字定数内の否定文字を変換する
					for (int i = 0; i < n; i++) {
						// Removal is checked before conversion: "A", PSEUDO_SO, "B", PSEUDO_SI is
						// written as "AB".
						if (isSOSIEncoding && (buffer[i] == PSEUDO_SO || buffer[i] == PSEUDO_SI)) {
							// do nothing
						} else if (convertPLINotSymbol && buffer[i] == pliNotChar) {
							writer.write(hostNotChar);
						} else {
							writer.write(buffer[i]);
						}
					}
				} else {
					writer.write(buffer, 0, n);
				}
			}
			// Closing the writer flushes its buffer, so the file is complete before the workspace
			// is refreshed.
			reader.close();
			writer.close();
			
			// ファイルシステム上の変更をワークスペースに反映する
			targetFile.refreshLocal(IResource.DEPTH_ZERO, monitor);
			
			// 文字コードが変わった場合は設定し直す
			if (!(targetCharset.equals(oldCharset))) {
				// The charset is set only when it has changed, which avoids an extra resource
				// change.
				targetFile.setCharset(targetCharset, monitor);
			}
		} catch (UnsupportedEncodingException e) {
			// Charset, I/O and workspace failures are all wrapped with the same plugin id and
			// code.
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435490, e); //$NON-NLS-1$
		} catch (IOException e) {
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435490, e); //$NON-NLS-1$
		} catch (CoreException e) {
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435490, e); //$NON-NLS-1$
		}
	}

	/**
	 * SCMツールへシャドウリソースの同期失敗を通知する。
	 * 
	 * @param shadowResource シャドウリソース
	 * @param zosResource シンクロに失敗したZOSResource
	 * @param repositoryId リポジトリID
	 * @param message エラーの詳細メッセージ
	 * @param cause エラーの発生原因
	 */
	public static void notifySynchronizationFailed(IResource shadowResource, IZOSResource zosResource,
			String repositoryId, String message, Throwable cause) {
		// The repository id chooses the team proxy. The managed prefix comes from
		// ManagedPrefixRegistry, which falls back to the user id, and the host IP comes from the
		// resource's system.
		ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
		ITeamResourceInfo teamInfo = teamProxy.getResourceInfo(shadowResource);
		String managedPrefix = ManagedPrefixRegistry.getSingleton().getManagedPrefix(zosResource.getSystem());
		String hostIP = zosResource.getSystem().getIpAddress();
		// The cause is unwrapped before being passed to the team proxy.
		teamProxy.synchronizationFailed(teamInfo, managedPrefix, hostIP, message, ExceptionHandler.unwrapExceptionWrapper(cause));
		
	}

	
}
