// Stand-in for the Baidu location SDK's BDLocation: one location result. locType is
// TYPE_NET_LOCATION (161) when a position was found and TYPE_NONE (62) when not;
// addrStr and province/city/district are null when no address is known.
package com.baidu.location;

public class BDLocation {

	static final int TYPE_NET_LOCATION = 161;
	static final int TYPE_NONE = 62;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final String addrStr;
	private final String province;
	private final String city;
	private final String district;

	BDLocation(int locType, double latitude, double longitude, String addrStr, String province, String city,
			String district) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
