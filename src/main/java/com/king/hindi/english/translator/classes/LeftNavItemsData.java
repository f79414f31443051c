/*
 * Holds the display name of one left-navigation item.
 */
package com.king.hindi.english.translator.classes;

public class LeftNavItemsData {

	public LeftNavItemsData() {
		super();
	}

	public String item_name = "";
}
