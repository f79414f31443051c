/*
 * Describes one in-app item: an int id, name, price and SKU strings, an integer character count
 * and a combo string.
 */
package com.king.hindi.english.translator.classes;

public class InAppItemsClass {

	public InAppItemsClass() {
		super();
	}

    public int id = 0;
    public String item_name = "";
    public String item_price = "";
    public String item_sku = "";
    public int item_characters = 0;
    public String item_combo = "";
}
