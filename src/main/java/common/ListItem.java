/*
 * Holds a row's icon resource number, subject text and a button integer; ListAdapter draws each
 * row from the icon and the subject.
 */
package common;

public class ListItem {

	private int icon;
	private String subject;
	private int btn;
	
	public ListItem(int pIcon, String pSubject, int pBtn){
		
		icon=pIcon; //아이콘 넘버 		  		
		subject= pSubject;
		btn = pBtn;		
	}
	
	public int getIcon(){
		return this.icon;
	}
	
	public String getSubject(){
		return this.subject;
	}          
	public int getBtn(){
		return this.btn;
	}
}
