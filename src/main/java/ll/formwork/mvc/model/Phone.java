/*
 * Holds one hotline entry with id, title, content, state and an image path, plus its list of
 * PhoneItem rows. Every value passes unchanged through setters and getters, and all fields start
 * as null because no constructor sets them.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: Phone
 * @Description:（热线电话）
 */
public class Phone implements Serializable {

    //电话主表
    private String phId;
    private String phTitle;
    private String phContent;
    /**
     * State kept as text; compare it with equals on the expected string rather than parsing it.
     */
    private String phState;
    private String phphotoPath;//远程通话图片地址
    /**
     * Child rows of this entry; null until setPhoneItems runs.
     */
    private List<PhoneItem> phoneItems;

    public String getPhphotoPath() {
        return phphotoPath;
    }

    public void setPhphotoPath(String phphotoPath) {
        this.phphotoPath = phphotoPath;
    }


    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */

    @Override
    public String toString() {
        // Debug string listing all six fields, then five of them again through their getters, with
        // the phoneItems list printed through its own toString. It ends with getClass(), the
        // identity hashCode and Object's toString (class name, "@" and hex hash), so this tail
        // differs per instance even when the fields match.
        return "Phone [phId=" + phId + ", phTitle=" + phTitle + ", phContent="
                + phContent + ", phState=" + phState + ", phphotoPath="
                + phphotoPath + ", phoneItems=" + phoneItems + ", getPhId()="
                + getPhId() + ", getPhTitle()=" + getPhTitle()
                + ", getPhContent()=" + getPhContent() + ", getPhState()="
                + getPhState() + ", getPhoneItems()=" + getPhoneItems()
                + ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
                + ", toString()=" + super.toString() + "]";
    }

    public String getPhId() {
        return phId;
    }

    public void setPhId(String phId) {
        this.phId = phId;
    }

    public String getPhTitle() {
        return phTitle;
    }

    public void setPhTitle(String phTitle) {
        this.phTitle = phTitle;
    }

    public String getPhContent() {
        return phContent;
    }

    public void setPhContent(String phContent) {
        this.phContent = phContent;
    }

    public String getPhState() {
        return phState;
    }

    public void setPhState(String phState) {
        this.phState = phState;
    }

    public List<PhoneItem> getPhoneItems() {
        return phoneItems;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are visible through
     * getPhoneItems.
     */
    public void setPhoneItems(List<PhoneItem> phoneItems) {
        this.phoneItems = phoneItems;
    }
}
