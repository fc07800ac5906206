package com.jalsavio.android.mobilecrm.Common;

public class ParsingItem{
	private String itme1;
	private String itme2;
	private String itme3;
	private String itme4;
	private String itme5;
	private String itme6;
	private String itme7;
	private String itme8;
	private String itme9;
	private String itme10;
	
	public ParsingItem(String _item1, String _item2 , String _item3 , String _item4, String _item5, String _item6, String _item7, String _item8, String _item9, String _item10){
		itme1=_item1;
		itme2=_item2;
		itme3=_item3;
		itme4=_item4;
		itme5=_item5;
		itme6=_item6;
		itme7=_item7;
		itme8=_item8;
		itme9=_item9;
		itme10=_item10;
	}
	
	public String getItem1(){
		return this.itme1;
	}
	public String getItem2(){
		return this.itme2;
	}
	public String getItem3(){
		return this.itme3;
	}
	public String getItem4(){
		return this.itme4;
	}
	public String getItem5(){
		return this.itme5;
	}
	public String getItem6(){
		return this.itme6;
	}
	public String getItem7(){
		return this.itme7;
	}
	public String getItem8(){
		return this.itme8;
	}
	public String getItem9(){
		return this.itme9;
	}
	public String getItem10(){
		return this.itme10;
	}
}
