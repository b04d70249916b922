package in.ralnedex.game;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.MutableImage;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Test helper: MicroEmulator in-process, the game started as the host starts it, a finger and keys on it, and a
 * local web server for the studio's URLs.
 */
public final class Phone {

	/** The placeholders' flat colours, one for each screen. */
	static final int SPLASH = 0x2040C0, LOGO = 0xC02040, UPDATE = 0x208040, MENU = 0xC08020, HELP1 = 0x8020C0,
			HELP2 = 0x20C0C0, ABOUT = 0xC0C020, MORE_GAMES = 0x404040, PAUSE = 0xC020C0, SCORES = 0x602000,
			GAME = 0x80C0FF;

	/** The URLs the game handed to platformRequest. */
	static final List<String> requests = new ArrayList<String>();

	/**
	 * With the NoUi component, the emulator paints without opening a window.
	 */
	private static final NoUiDisplayComponent screen = new NoUiDisplayComponent();

	private static final EmulatorContext context = new EmulatorContext() {
		private InputMethod inputMethod = new J2SEInputMethod();
		private DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
		private FontManager fontManager = new J2SEFontManager();

		public DisplayComponent getDisplayComponent() { return screen; }
		public InputMethod getDeviceInputMethod() { return inputMethod; }
		public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
		public FontManager getDeviceFontManager() { return fontManager; }
		public InputStream getResourceAsStream(String name) {
			// Resources come through the current MIDlet's class, so they come from the game's own
			// class loader.
			return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
		}
		public boolean platformRequest(String url) {
			// false tells the game it need not exit for the request, so play goes on.
			requests.add(url);
			return false;
		}
	};

	private static Common emulator;

	/** What the local server received, path and query, in order. */
	public static final List<String> received = new Vector<String>();

	/**
	 * The host with no game started: record stores in memory and a current MIDlet, for the game's own classes as
	 * the test loads them.
	 */
	public static MainScreen host() {
		emulator = new Common(context);
		// With "--rms memory", record stores live only as long as the JVM.
		emulator.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory")), new DeviceEntry(
				"Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		MainScreen midlet = new MainScreen();
		MIDletBridge.setCurrentMIDlet(midlet);
		return midlet;
	}

	/**
	 * Serves each path its document (a path ending in __utm.gif an empty 200) on 127.0.0.1, and points the JVM's
	 * HTTP proxy at it, so that the game's own URLs reach it.
	 */
	public static void serve(final String... pathsAndBodies) throws IOException {
		// Port 0 takes any free port, which is read back below for the proxy.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				URI uri = exchange.getRequestURI();
				received.add(uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
				// A __utm.gif path gets an empty 200 unless it is listed. When a path is listed
				// twice, the later pair wins.
				byte[] body = uri.getPath().endsWith("__utm.gif") ? new byte[0] : null;
				for (int i = 0; i < pathsAndBodies.length; i += 2) {
					if (pathsAndBodies[i].equals(uri.getPath())) {
						body = pathsAndBodies[i + 1].getBytes("UTF-8");
					}
				}
				// -1 sends no body. For an empty body, 0 tells HttpServer to use chunked encoding,
				// which close() then ends.
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				if (body != null) {
					exchange.getResponseBody().write(body);
				}
				exchange.close();
			}
		});
		server.start();
		received.clear();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** A field of the game's own, whatever class loader the game came from. */
	static Object get(Object target, String name) throws Exception {
		// getDeclaredField sees only the class's own fields, so this walks up through the
		// superclasses, and a subclass field shadows one above it.
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** Whether any pixel of the rectangle has that colour. */
	static boolean shows(int rgb, int x0, int y0, int x1, int y1) {
		// x1 and y1 are excluded.
		for (int y = y0; y < y1; y++) {
			for (int x = x0; x < x1; x++) {
				if (near(pixel(x, y), rgb)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Starts the game, through the ad stand-in, and waits for its splash; the version check is proxied as the test
	 * set it. A later start in the same JVM starts it anew, from fresh classes, on the same record stores.
	 */
	public static void start() {
		// The Common is built once. "--resizableDevice 240 320" sets the screen that every
		// coordinate in the tests assumes.
		if (emulator == null) {
			emulator = new Common(context);
			emulator.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory", "--resizableDevice", "240",
					"320", "in.ralnedex.game.MainScreen")), new DeviceEntry("Default device", null,
					"org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		}
		emulator.initMIDlet(true);
		// Clearing the last frame keeps waitFor from matching the previous run's screen.
		shown = null;
		waitFor(SPLASH, 5000);
	}

	/** Starts the game and waits for the main menu, with no version server at all. */
	static void startToMenu() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		start();
		waitFor(MENU, 15000);
	}

	static MIDlet midlet() {
		return MIDletBridge.getCurrentMIDlet();
	}

	static Displayable current() {
		return display().getCurrent();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** The screen as its last whole paint left it. */
	private static volatile BufferedImage shown;

	static {
		screen.addDisplayRepaintListener(new DisplayRepaintListener() {
			public void repaintInvoked(MutableImage image) {
				BufferedImage painted = (BufferedImage) ((J2SEMutableImage) image).getImage();
				// The frame is copied as each paint ends, so drawing that comes later can't show
				// through a frame half done.
				BufferedImage copy = new BufferedImage(painted.getWidth(), painted.getHeight(), painted.getType());
				copy.setData(painted.getData());
				shown = copy;
			}
		});
	}

	/** The colour at a point of the screen as last painted, RGB. */
	static int pixel(int x, int y) {
		// Before any paint this is -1, whose low three bytes near() reads as white.
		return shown == null ? -1 : shown.getRGB(x, y) & 0xFFFFFF;
	}

	/** The colour of the screen's background, where no sprite or icon stands. */
	static int background() {
		return pixel(237, 100);
	}

	static boolean near(int rgb, int expected) {
		// Every channel must lie within 6. For example, 0xC08020 against 0xC38624 differs by 3, 6
		// and 4, so it counts as near.
		for (int shift = 0; shift <= 16; shift += 8) {
			if (Math.abs((rgb >> shift & 0xFF) - (expected >> shift & 0xFF)) > 6) {
				return false;
			}
		}
		return true;
	}

	/** Waits until the background shows that colour; fails after the timeout. */
	static void waitFor(int rgb, long timeout) {
		long end = System.currentTimeMillis() + timeout;
		while (!near(background(), rgb)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("screen " + Integer.toHexString(background()) + " instead of "
						+ Integer.toHexString(rgb));
			}
			sleep(20);
		}
	}

	static void tap(int x, int y) {
		display().pointerPressed(x, y);
		// The pauses give the game's event thread time to handle each event before the next one.
		sleep(50);
		display().pointerReleased(x, y);
		sleep(150);
	}

	/** Presses and releases the key of a game action (Canvas.LEFT, RIGHT, DOWN, FIRE). */
	static void key(int gameAction) {
		// The current screen must be a Canvas, or the cast throws.
		int code = ((Canvas) current()).getKeyCode(gameAction);
		display().keyPressed(code);
		sleep(50);
		display().keyReleased(code);
		sleep(150);
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The records of a record store, as strings. */
	static Vector<String> records(String store) throws Exception {
		// Passing true creates a missing store, so reading one gives an empty list and leaves an
		// empty store behind. Ids are read from 1 to n, and bytes decode in the default charset.
		RecordStore rs = RecordStore.openRecordStore(store, true);
		Vector<String> v = new Vector<String>();
		for (int id = 1; id <= rs.getNumRecords(); id++) {
			v.add(new String(rs.getRecord(id)));
		}
		rs.closeRecordStore();
		return v;
	}

	private Phone() {
	}
}
