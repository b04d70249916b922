package unnamed;

/**
 * This class have the data members to hold an information on a given
 * application on the server
 * 
 */
public final class AppInfo {

	/**
	 * The fields start as "", so each getter returns "" until its setter runs.
	 */
	private String name = "";

	private String id = "";

	private String description = "";

	/**
	 * 
	 * @return Name of the application represented by this object
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Setter for Name of the application
	 * 
	 * @param name
	 */
	public final void setName(final String name) {
		// Every setter echoes its value to the console.
		this.name = name;
		System.out.println("------>>> " + name);
	}

	/**
	 * 
	 * @return id of the application represented by this object
	 */
	public final String getId() {
		return id;
	}

	/**
	 * Setter for ID of the application
	 * 
	 * @param id
	 */
	public final void setId(final String id) {
		this.id = id;
		System.out.println("------>>> " + id);
	}

	/**
	 * Description of the app
	 * 
	 * @param description
	 */
	public final void setDescription(final String description) {
		this.description = description;
		System.out.println("------>>> " + description);

	}

	/**
	 * @return A text describing the app
	 */
	public final String getDescription() {
		return description;
	}

}
