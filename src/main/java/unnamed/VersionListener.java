package unnamed;

/**
 * This defines a listener to New Version checker , the instance of the version
 * checker relays the status of the version checking to the interested listener
 * which implements this interface
 * 
 */
public interface VersionListener {

	/**
	 * Called when fetching or parsing the version information fails
	 */
	void onFailure();

	/**
	 * Called when the version check has finished, whether or not it succeeded
	 */
	void onComplete();

	/**
	 * Communicates the version information retrieved through the server
	 * 
	 * @param releaseNotes
	 *            -a String describing the info of the release
	 * @param currentVersion
	 *            -on latest release
	 * @param isMandate
	 *            -an int flag to determine whether update is mandatory or not
	 * @param storeUrl
	 *            -URL to the storefront of the application
	 */
	void onVersionInfo(String releaseNotes, float currentVersion,
			int isMandate, String storeUrl);

}
