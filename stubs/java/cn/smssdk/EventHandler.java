/*
 * Stand-in for EventHandler of Mob's SMS verification service (SMSSDK), which can't be had here.
 * Written from the app's callers only: SMSSDK calls afterEvent with each result.
 */
package cn.smssdk;

public class EventHandler {
	public void afterEvent(int event, int result, Object data) {
	}
}
