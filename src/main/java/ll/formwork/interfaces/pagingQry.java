package ll.formwork.interfaces;

/**
 * 项目名称：formwork 
 * 类名称：pagingQry  
 * 类描述：重新加载更多
 */
public interface pagingQry extends Qry{

	/**
	 * Fetches the next page and adds it to the results already shown.
	 */
	public void queryMore();
	
}
