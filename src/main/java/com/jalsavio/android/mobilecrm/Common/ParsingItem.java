/*
 * Carries ten string values fixed at construction and exposes each through its own getter; nothing
 * can change them afterwards, and nulls are stored and returned as given.
 */
package com.jalsavio.android.mobilecrm.Common;

public class ParsingItem{
	private String item1;
	private String item2;
	private String item3;
	private String item4;
	private String item5;
	private String item6;
	private String item7;
	private String item8;
	private String item9;
	private String item10;
	
	/**
	 * Arguments map by position to item1 through item10, so callers must pass them in the order
	 * that later getter calls expect.
	 */
	public ParsingItem(String _item1, String _item2 , String _item3 , String _item4, String _item5, String _item6, String _item7, String _item8, String _item9, String _item10){
		item1=_item1;
		item2=_item2;
		item3=_item3;
		item4=_item4;
		item5=_item5;
		item6=_item6;
		item7=_item7;
		item8=_item8;
		item9=_item9;
		item10=_item10;
	}
	
	public String getItem1(){
		return this.item1;
	}
	public String getItem2(){
		return this.item2;
	}
	public String getItem3(){
		return this.item3;
	}
	public String getItem4(){
		return this.item4;
	}
	public String getItem5(){
		return this.item5;
	}
	public String getItem6(){
		return this.item6;
	}
	public String getItem7(){
		return this.item7;
	}
	public String getItem8(){
		return this.item8;
	}
	public String getItem9(){
		return this.item9;
	}
	public String getItem10(){
		return this.item10;
	}
}
