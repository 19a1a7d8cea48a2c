/*
 * Holds one property fee record: ids, an organisation code, several fee amounts, a due time, the
 * paid total, a payment state and a list of PropertyQueryList rows. All scalars are Strings, so no
 * total is computed here and nothing checks that totalfee matches the separate fees. Callers fill
 * the record with setters and read it with getters, and each field starts as null.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: PropertyQuery
 * @Description: 物业查询
 */
public class PropertyQuery implements Serializable {

    private String wyId;// 唯一标识
    private String hid;// 房产Id
    private String orginCode;// 组织机构
    /**
     * Fee amounts are text, so summing needs a parse. For example, new
     * BigDecimal("120.00").add(new BigDecimal("30.00")) gives 150.00, while a null field makes the
     * constructor throw.
     */
    private String ewyf;// 物业费
    private String edtf;//代缴停车费
    private String edf;//代缴燃气费
    private String datetime;//到期时间
    private String totalfee;// 缴费金额
    /**
     * State as text; test it with equals on the expected string, which also returns false rather
     * than throwing while the field is null.
     */
    private String state;// 缴费状态
    /**
     * Detail rows. setList keeps the caller's reference, so later edits to that list show here.
     */
    private List<PropertyQueryList> list;

    public List<PropertyQueryList> getList() {
        return list;
    }

    public void setList(List<PropertyQueryList> list) {
        this.list = list;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */

    @Override
    public String toString() {
        // Debug string listing every field, then every getter's value, then getClass(), the
        // identity hashCode and Object's toString. The text therefore differs between two objects
        // whose fields are equal.
        return "PropertyQuery [wyId=" + wyId + ", hid=" + hid + ", orginCode="
                + orginCode + ", ewyf=" + ewyf + ", edtf=" + edtf + ", edf="
                + edf + ", datetime=" + datetime + ", totalfee=" + totalfee
                + ", state=" + state + ", list=" + list + ", getList()="
                + getList() + ", getWyId()=" + getWyId() + ", getHid()="
                + getHid() + ", getOrginCode()=" + getOrginCode()
                + ", getEwyf()=" + getEwyf() + ", getEdtf()=" + getEdtf()
                + ", getEdf()=" + getEdf() + ", getDatetime()=" + getDatetime()
                + ", getTotalfee()=" + getTotalfee() + ", getState()="
                + getState() + ", getClass()=" + getClass() + ", hashCode()="
                + hashCode() + ", toString()=" + super.toString() + "]";
    }

    public String getWyId() {
        return wyId;
    }

    public void setWyId(String wyId) {
        this.wyId = wyId;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getOrginCode() {
        return orginCode;
    }

    public void setOrginCode(String orginCode) {
        this.orginCode = orginCode;
    }

    public String getEwyf() {
        return ewyf;
    }

    public void setEwyf(String ewyf) {
        this.ewyf = ewyf;
    }

    public String getEdtf() {
        return edtf;
    }

    public void setEdtf(String edtf) {
        this.edtf = edtf;
    }

    public String getEdf() {
        return edf;
    }

    public void setEdf(String edf) {
        this.edf = edf;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(String totalfee) {
        this.totalfee = totalfee;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
