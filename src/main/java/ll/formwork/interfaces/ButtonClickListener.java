/*
 * Single-method callback contract: implementers supply a no-argument onclick action.
 */
package ll.formwork.interfaces;

/**
 * 项目名称：formwork  
 * 类名称：ButtonClickListener  
 * 类描述：监听BUTTON点击  
 */
public interface ButtonClickListener {

	abstract void onclick();
	
}
