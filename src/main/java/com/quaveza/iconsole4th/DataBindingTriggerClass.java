/*
 * Empty class with no members.
 */
package com.quaveza.iconsole4th;

public class DataBindingTriggerClass {

}
