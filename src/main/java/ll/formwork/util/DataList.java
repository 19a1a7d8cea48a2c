/*
 * Holds four process-wide static lists, each with the same four methods. init lazily creates and
 * returns the list, get returns it, clear empties it, and set appends every given item. Callers
 * must run init before clear or set, because those dereference the field directly. Since the lists
 * are shared statics, every holder of a returned list sees later appends and clears.
 */
package ll.formwork.util;

import java.util.ArrayList;
import java.util.List;

import ll.formwork.mvc.model.PeopleInfoBean;
import ll.formwork.mvc.model.PhotoWellBean;
import ll.formwork.mvc.model.WarrantyFaultTimeLocation;
import ll.formwork.mvc.model.WarrantyFaultTypeList;

public class DataList {

	/**
	 * Each list stays null until its init method runs, so the getters can return null.
	 */
	public static List<WarrantyFaultTypeList> warrantyFaultTypeList;
	public static List<PhotoWellBean> photoWellBean;
	public static List<WarrantyFaultTimeLocation> warrantyFaultTimeLocation;
	public static List<PeopleInfoBean> peopleInfoBean;
	// 故障类型
	public static List<WarrantyFaultTypeList> initWarrantyFaultTypeList() {
		// Creates the list only on the first call; later calls return the same instance with its
		// contents intact.
		if (warrantyFaultTypeList == null) {
			warrantyFaultTypeList = new ArrayList<WarrantyFaultTypeList>();
		}
		return warrantyFaultTypeList;
	}

	public static List<WarrantyFaultTypeList> getWarrantyFaultTypeList() {
		return warrantyFaultTypeList;
	}

	public static void clearWarrantyFaultTypeList() {
		// Throws NullPointerException if initWarrantyFaultTypeList has not run.
		warrantyFaultTypeList.clear();
	}

	public static void setWarrantyFaultTypeList(
			List<WarrantyFaultTypeList> warrantyFaultTypeList) {
		// Appends rather than replaces, so call clear first to swap the contents. A null argument
		// throws.
		DataList.warrantyFaultTypeList.addAll(warrantyFaultTypeList);
	 System.out.println();
	}

	//故障时间和位置
	public static List<WarrantyFaultTimeLocation> initWarrantyFaultTimeLocation() {
		if (warrantyFaultTimeLocation == null) {
			warrantyFaultTimeLocation = new ArrayList<WarrantyFaultTimeLocation>();
		}
		return warrantyFaultTimeLocation;
	}

	public static List<WarrantyFaultTimeLocation> getWarrantyFaultTimeLocation() {
		return warrantyFaultTimeLocation;
	}

	public static void clearWarrantyFaultTimeLocation() {
		warrantyFaultTimeLocation.clear();
	}

	public static void setWarrantyFaultTimeLocation(
			List<WarrantyFaultTimeLocation> warrantyFaultTimeLocation) {
		// Adds to any items already held; it does not replace them.
		DataList.warrantyFaultTimeLocation.addAll(warrantyFaultTimeLocation);
		System.out.println();
	}


	// 照片墙
    public static List<PhotoWellBean> initPhotoWellBean() {
        if (photoWellBean == null) {
            photoWellBean = new ArrayList<PhotoWellBean>();
        }
        return photoWellBean;
    }

    public static List<PhotoWellBean> getPhotoWellBean() {
        return photoWellBean;
    }

    public static void clearPhotoWellBean() {
        // Fails with NullPointerException unless initPhotoWellBean ran first.
        photoWellBean.clear();
    }

    public static void setPhotoWellBean(List<PhotoWellBean> photoWellBean) {
        DataList.photoWellBean.addAll(photoWellBean);
    }


	public static List<PeopleInfoBean> initPeopleInfoBean() {
		if (peopleInfoBean == null) {
			peopleInfoBean = new ArrayList<PeopleInfoBean>();
		}
		return peopleInfoBean;
	}
	
	public static List<PeopleInfoBean> getPeopleInfoBean() {
		return peopleInfoBean;
	}
	
	public static void clearPeopleInfoBean() {
		peopleInfoBean.clear();
	}
	
	public static void setPeopleInfoBean(List<PeopleInfoBean> peopleInfoBean) {
		// Appends to the existing list; initPeopleInfoBean must have run first.
		DataList.peopleInfoBean.addAll(peopleInfoBean);
		System.out.println();
	}

}
