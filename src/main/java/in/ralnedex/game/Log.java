package in.ralnedex.game;

/**
 * The game's debug log: prints each line to the console.
 * 
 */
public final class Log {

	public static void log(String line) {
		System.out.println(line);
	}

}
