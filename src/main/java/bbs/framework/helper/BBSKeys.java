package bbs.framework.helper;

/**
 * Keys of the game canvas: the directions are true while held, fire and lfire (a touch) for the
 * one cycle after the press.
 */
public class BBSKeys {
	/**
	 * A direction pressed and released within one cycle still reads true for that cycle.
	 */
	public boolean up, down, left, right;
	public boolean fire, lfire;
}
