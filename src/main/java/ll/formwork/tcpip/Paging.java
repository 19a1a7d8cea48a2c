package ll.formwork.tcpip;

//分页类
public class Paging {
	public long rowCount; // 总记录数
	public int pageSize = 10; // 每页多少条
	public long current = 0; // 当前第几页
	/**
	 * pageCount starts at Long.MAX_VALUE so that current stays below it until a real page count is
	 * stored.
	 */
	public long pageCount = Long.MAX_VALUE;// 总页数,默认是最大值
	public boolean isEnd=false;
}
