/*
 * Callback pair: Succes receives the loaded object, and Error signals failure.
 */
package ll.formwork.adapter;

public interface IServicObject<T> {
	public void Succes(T object) ;//返回数据成功
	public void Error() ;//返回失败
}
