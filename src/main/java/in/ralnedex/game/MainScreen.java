/*
 * Starts the application in two rounds tracked by two static flags: the first startApp call passes
 * a start configuration to VservManager.showAtStart, and a later startApp call runs startMainApp
 * once. startMainApp records a visitor id, sends an analytics page view and puts the game canvas
 * on screen. destroyApp hands an end configuration to VservManager.showAtEnd, and urlEncode
 * percent-encodes text.
 */
package in.ralnedex.game;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AnalyticsTracker;
import unnamed.Scheduler;
import unnamed.StringRecordStore;

public class MainScreen extends MIDlet
{
   private static String gaAccountId = "UA-00000000-0";
   public int sessionCount;
   private Vector storedVisits;
   private static long lastVisitTime;
   
   public static String visitorId;
   static Hashtable configHashTable;
   static boolean isStartInstanceRunning;
   static boolean isMainAppRunning;
   // the game's own version, the manifest's MIDlet-Version
   public float version = 1.0f;
   



protected void startMainApp() 
{
	// On a first run the store is empty, so the launch time in milliseconds is written and the
	// store reread, which guarantees an element 0 for the visitor id below.
	storedVisits = StringRecordStore.readAll("GoogleAnalytics2");
	if (storedVisits.size() == 0) {
		
		lastVisitTime = System.currentTimeMillis();
		StringRecordStore.addEntry("GoogleAnalytics2", lastVisitTime
				+ "");
		storedVisits = StringRecordStore.readAll("GoogleAnalytics2");
	}


	visitorId = storedVisits.elementAt(0).toString();
	
    
    		Scheduler scheduler = Scheduler.getInstance(gaAccountId);
   scheduler.track(new AnalyticsTracker("/nokias40touchntype/ovi/free/appvisited"));
   scheduler.dispatch(false);
   
	final BirdNinjaCanvas canvas = new BirdNinjaCanvas(this);
	Display.getDisplay(this).setCurrent(canvas);
}

public void destroyApp(boolean unconditional)
{
	// A fresh table with the end keys appId_end and viewMandatory_end replaces the start table
	// built in startApp.
	configHashTable = new Hashtable();
	configHashTable.put("appId_end", "YOUR_VSERV_APP_ID");

	configHashTable.put("showAt", "both");
	configHashTable.put("fetchDataMessage", "Loading please wait... ");
	configHashTable.put("categoryId", "30");
	configHashTable.put("viewMandatory_end", "true");
	new VservManager(this, configHashTable).showAtEnd();
	
}



	/**
	 * Null input returns null and an empty string returns an empty string, since charAt(0) fails
	 * at once. Integer.toHexString gives lowercase digits: a space (32) becomes %20, and a newline
	 * (10) becomes %0a, the zero added because 10 is at most 15.
	 */
	public static String urlEncode(String data)
	{
		if (data != null)
		{
	
			StringBuffer encoded = new StringBuffer();
	
			int index = 0;
			
			// runs until charAt throws past the end of the string
			try {
				while (true) {
					
					char ch = data.charAt(index++);
					
					// letters and digits pass through, everything else is percent-encoded
					if ((ch >= '0' && ch <= '9')
							|| (ch >= 'A' && ch <= 'Z')
							|| (ch >= 'a' && ch <= 'z')) {
						encoded.append(ch);
					}
					else {
						
						encoded.append("%");
						if (ch <= 15)
							encoded.append("0");
						encoded.append(Integer.toHexString(ch)
								);
					}
				}
			}
			catch (Exception e)
			{
				return encoded.toString();
			}
		}
		return null;
	}

	protected void pauseApp() {
	
	
	}
	public void constructorMainApp(){
		
		sessionCount=1;
	}
	protected void startApp() {
		
		if(isStartInstanceRunning)
		{
			// a later call starts the game itself instead of the ad screen, once: a resume keeps the running game
			if(!isMainAppRunning)
			{
				isMainAppRunning=true;
				startMainApp();
			}
		}else
		{


			isStartInstanceRunning=true;
			configHashTable=new Hashtable();

			configHashTable.put("showAt","both");
			configHashTable.put("fetchDataMessage","Loading please wait... ");
			configHashTable.put("appId_start","YOUR_VSERV_APP_ID");
			configHashTable.put("categoryId","30");
			configHashTable.put("viewMandatory_start","true");
			new VservManager(this,configHashTable).showAtStart();
			
		}
	
	}

}
