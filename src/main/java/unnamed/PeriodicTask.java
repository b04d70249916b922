/*
 * TimerTask that hands each run to its Scheduler's tick, sets running during the call and stamps
 * lastRunTime after it.
 */
package unnamed;

import java.util.TimerTask;

final class PeriodicTask extends TimerTask {

	public long lastRunTime;

	PeriodicTask(final Scheduler s) {
		owner = s;
		lastRunTime = System.currentTimeMillis();
	}

	public final void run() {
		running = true;
		owner.tick();
		running = false;
		lastRunTime = System.currentTimeMillis();

	}

	public boolean running;

	private Scheduler owner;

}
