/*
 * Mutable holder of two strings, defaulting to empty, and a flag.
 */
package app.broadcast;

public class ValuePair {
	
	public String firstValue = "";
	public String secondValue = "";
	public boolean flag = false;
}
