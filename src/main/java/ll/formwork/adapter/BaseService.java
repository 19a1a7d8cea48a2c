/*
 * Sends form POSTs or GETs through a FinalHttp client and turns each response body into an
 * instance of the entity class with fastjson. The entity class comes either from the generic type
 * a subclass fixes or from an explicit Class argument, and both request paths parse with it.
 * Results reach the caller through the IServicObject callback: Succes with the parsed object, or
 * Error when the request fails or the body cannot be parsed.
 */
package ll.formwork.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class BaseService<T> {
    /**
     * One client per service instance, reused by every request this object sends.
     */
    private FinalHttp fh = new FinalHttp();

    private Class<T> entityClass;

    public BaseService(Context context) {
        // 从子类声明的泛型参数中取得实体类型
        Type genType = getClass().getGenericSuperclass();
        // Works only when this is a subclass that fixes T, such as new BaseService<Foo>(ctx) {};
        // for a plain BaseService the generic superclass is Object, a Class rather than a
        // ParameterizedType, so this cast throws ClassCastException.
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        entityClass = (Class<T>) params[0];
    }

    /**
     * The callbacks read entityClass when a response arrives, so a request already in flight also
     * parses with the class set here.
     */
    public void setClass(Class<T> clazz) {
        this.entityClass = clazz;
    }

    public BaseService(Context context, Class<T> clazz) {

        this.entityClass = clazz;

    }

    public void post(String url, HashMap<String, String> hashMap, final IServicObject<T> object) {

        AjaxParams params = new AjaxParams();

        // Each map entry is copied into the form parameters under the same key.
        Set<Map.Entry<String, String>> set = hashMap.entrySet();
        Iterator<Map.Entry<String, String>> iter = (Iterator<Map.Entry<String, String>>) set
                .iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String val = entry.getValue();
            params.put(key, val);
        }
        submit(url, object, params);
    }


    /**
     * Same parse-and-report flow as post, but the callback is typed to Object, so the parsed
     * entity arrives without a cast to T.
     */
    public void get(String url, final IServicObject<Object> iServicObject) {
        AjaxCallBack<Object> back = new AjaxCallBack<Object>() {

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                t.toString();
                Object object = null;
                try {
                    // A parse failure reports Error and returns, so Succes is never called for
                    // that response.
                    object = JSON.parseObject(t.toString(), entityClass);
                } catch (Exception e) {
                    iServicObject.Error();
                    e.printStackTrace();
                    return;
                }
                iServicObject.Succes(object);
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

                // Network or HTTP failures only report Error; the error number and message are not
                // passed to the callback.
                iServicObject.Error();
            }
        };
        fh.get(url, back);
    }


    private void submit(String url, final IServicObject<T> object, AjaxParams params) {
        fh.post(url, params, new AjaxCallBack<Object>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                object.Error();
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Object result = null;
                try {
                    // The response text is parsed into entityClass; if that throws, Error is
                    // reported and Succes is skipped.
                    result = JSON.parseObject(t.toString(), entityClass);
                } catch (Exception e) {

                    object.Error();
                    e.printStackTrace();
                    return;
                }
                object.Succes((T) result);
            }
        });
    }
}
