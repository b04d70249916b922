package unnamed;

/**
 * This defines a listener for those who are interested in the list of other
 * games fetched from the server. An AppLoader delivers each application with
 * onAppLoaded and then calls onLoaded.
 * 
 */
public interface AppListener {

	/**
	 * Called when the information of any one application has been rtieved from
	 * the server
	 * 
	 * @param app
	 *            Info
	 */
	void onAppLoaded(AppInfo app);

	/**
	 * Called when all applications in the xml from the server are loaded
	 */
	void onLoaded();

}
