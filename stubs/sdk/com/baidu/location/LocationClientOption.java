// Stand-in for the Baidu location SDK's (v3-era) LocationClientOption: how a
// LocationClient locates. The stand-in client always reads the last known GPS,
// then network, position once per start()/requestLocation(), so of these settings
// only the address type counts: "all" asks for province, city and district.
package com.baidu.location;

public class LocationClientOption {

	private String addrType = "";

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpanMillis) {
	}

	public void setServiceName(String serviceName) {
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void disableCache(boolean disable) {
	}

	boolean wantsAddress() {
		return "all".equals(addrType);
	}
}
