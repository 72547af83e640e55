package control;

public class AutoProxyOnMac {
	
	private String proxyUsername = "";
	private String proxyUserPasswd = "";
	private String proxyIP = "";
	private String proxyPass = "";
	
	static{
		// Runs at class initialization, so the library is linked before any native method below
		// can be called; a missing library throws UnsatisfiedLinkError.
		System.loadLibrary("AutoProxy");
	}
	
	/**
	 * These methods are implemented in that native library; Java declares only their names and
	 * signatures.
	 */
	public native void GetAutoProxy( String wpaCommand );
	public native String GetUsername();
	public native String GetPassword();
	public native String GetProxyAddr();
	public native String GetProxyPort();	
	public native void EndAutoProxy();
}
