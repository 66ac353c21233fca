package com.miritro.javafile;

/**
 * Receives the tones that LoadRingtonThread publishes, in list order.
 */
public interface ResultLoadListner
{
	/**
	 * Values may be empty or hold several tones per call.
	 */
	void onResultLoad(RingtoneDetails... values);
}
