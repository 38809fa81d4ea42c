/*
 * Mutable int holder whose toString gives the value in decimal.
 */
package structures;

public class Type {

	public int i;
	
	public Type(int i){
		this.i = i;
	}
	public String toString(){
		return ""+i;
	}
}
