/*
 * Handles macOS application-menu events for an SWT window. About shows a fixed-size version dialog
 * built from the image and version string given to the constructor, and Preferences asks the
 * viewer session singleton to open the network settings page. Both handlers defer their work to
 * the default display with asyncExec, so the dialog and page change run on the SWT UI thread.
 */
package control;

import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;
import com.apple.eawt.ApplicationListener;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import Agent.service.ViewerSession;

public class AppleMenuListener extends ApplicationAdapter implements ApplicationListener {

	Shell m_shell = null;
	Image m_versionImg;
	String m_version;
	
	// 화면 종류 
	final int PAGE_HOME 		= 1;	
	final int PAGE_NETWORK 		= 2;		// 네트워크 설정
	final int PAGE_CONTROL 		= 3;		// 원격제어 실행 화면
	final int PAGE_FAVORITE 	= 4;		// 즐겨찾기
	final int PAGE_HISTORY 		= 5;		// 세션 이력
	final int PAGE_RESERVATION 	= 6;		// 원격지원 예약
	final int PAGE_SELHOME 		= 7;
	
	public AppleMenuListener(Shell shell, Image versionImg, String version)
	{
		m_shell = shell;
		m_versionImg = versionImg;
		m_version = version;
	}
	
	@Override
	public void handleAbout(ApplicationEvent event) {
		System.out.println("version menu 0");
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				System.out.println("version menu");
				String version = "\nRemoteCall 5.0\n\n\n" +
			             			"\nVersion " + m_version + " \n\nCopyright © 2004~2017 Sample Corporation. ALL RIGHTS RESERVED.";
				new MessageDialog(m_shell, "Version", m_versionImg,
					version, MessageDialog.NONE, new String[] { IDialogConstants.OK_LABEL }, 0)
				{
					// Fixed 510x230 size instead of one computed from the message text.
					protected Point getInitialSize() {
						return new Point(510, 230);
					}
	
					public Image getImage() {
						return m_versionImg;
					}
				}.open();
			}
		});
		// Marks the About event as consumed, so the platform's default about box is not shown.
		event.setHandled(true);
	}
	
	@Override
	public void handlePreferences(ApplicationEvent event) {
		System.out.println("version menu 0 handlePreferences");
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				System.out.println("preferences menu");
				ViewerSession.getInstance().notifyController(PAGE_NETWORK);
			}
		});
	}
}
