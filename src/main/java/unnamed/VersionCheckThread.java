/*
 * Runs VersionChecker.fetchVersion on its own thread. A SecurityException escaping it also calls
 * the listener's onFailure, while other exceptions only print a stack trace.
 */
package unnamed;

final class VersionCheckThread extends Thread {

	private VersionChecker checker;

	VersionCheckThread(final VersionChecker versionChecker,
			final String versionUrl) {
		checker = versionChecker;
		url = versionUrl;
	}

	public final void run() {
		try {
			checker.fetchVersion(url);
		} catch (SecurityException se) {
			System.out.println(se);
			checker.listener.onFailure();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final String url;
}
