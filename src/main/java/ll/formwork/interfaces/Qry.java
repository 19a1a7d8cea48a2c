/*
 * Contract for query screens: start a request, then receive results, failure notices and messages.
 */
package ll.formwork.interfaces;

/**
 * 项目名称：formwork
 * 类描述：数据查询应当继承的接口.
 */
public interface Qry {
	
	public void doQuery();
	
	public void showResult(int type,Object object);
	
	public void isSucceed(boolean isSucceed);
	
	public void showSuggestMsg();
	
	
}
