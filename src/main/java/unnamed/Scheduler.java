package unnamed;

import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Queues the analytics hits of one account and sends them off the caller's
 * thread, each as an HTTP GET of the URL that the hit builds. A hit that was
 * sent leaves the queue; one that failed stays for the next run.
 * 
 */
public final class Scheduler {

	private static final long DISPATCH_PERIOD = 30000;

	private static Hashtable schedulers = new Hashtable();

	private Vector queue = new Vector();

	private Timer timer;

	/**
	 * @param accountId
	 * @return The one scheduler of that account
	 */
	public static synchronized Scheduler getInstance(final String accountId) {
		Scheduler scheduler = (Scheduler) schedulers.get(accountId);
		if (scheduler == null) {
			scheduler = new Scheduler();
			schedulers.put(accountId, scheduler);
		}
		return scheduler;
	}

	/**
	 * Queues a hit to be sent
	 * 
	 * @param hit
	 */
	public final void track(final AnalyticsTracker hit) {
		queue.addElement(hit);
	}

	/**
	 * Sets the sending going on a timer: once, or every DISPATCH_PERIOD
	 * 
	 * @param repeat
	 */
	public final synchronized void dispatch(final boolean repeat) {
		if (timer == null) {
			timer = new Timer();
		}
		PeriodicTask task = new PeriodicTask(this);
		if (repeat) {
			timer.schedule(task, 0, DISPATCH_PERIOD);
		} else {
			timer.schedule(task, 0);
		}
	}

	/**
	 * Sends each queued hit and drops the ones that were sent
	 */
	final void tick() {
		Object[] hits;
		synchronized (queue) {
			hits = new Object[queue.size()];
			queue.copyInto(hits);
		}
		for (int i = 0; i < hits.length; i++) {
			if (send(hits[i].toString())) {
				queue.removeElement(hits[i]);
			}
		}
	}

	private static boolean send(final String url) {
		HttpConnection con = null;
		try {
			con = (HttpConnection) Connector.open(url);
			con.setRequestMethod(HttpConnection.GET);
			return con.getResponseCode() == HttpConnection.HTTP_OK;
		} catch (Exception e) {
			System.out.println("analytics hit not sent: " + e);
			return false;
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * @param s
	 * @return true for null or ""
	 */
	public static boolean isEmpty(final String s) {
		return s == null || s.length() == 0;
	}

}
