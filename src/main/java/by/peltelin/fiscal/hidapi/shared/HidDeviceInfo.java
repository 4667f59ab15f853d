/*
 * Read-only holder for one device's identifiers and descriptor strings, as returned by
 * enumeration. The fields are protected and have no setters, so only subclasses or same-package
 * code can fill them; getManufacturerString returns the field named manufactureString.
 */
package by.peltelin.fiscal.hidapi.shared;

public class HidDeviceInfo {
	protected String deviceId;
	protected String path;
	protected String serialNumberString;
	protected String manufactureString;
	protected String productString;
	protected short  vendorId;
	protected short  productId;
	protected short  usagePage;
	protected short  releaseNumber;
	
	public String getDeviceId(){
		return deviceId;
	}
	
	public String getManufacturerString(){
		return manufactureString;
	}
	
	public String getPath(){
		return path;
	}
	
	public short getProductId(){
		return productId;
	}
	
	public String getProductString(){
		return productString;
	}
	
	public short getReleaseNumber(){
		return releaseNumber;
	}
	
	public String getSerialNumberString(){
		return serialNumberString;
	}
	
	public short getUsagePage(){
		return usagePage;
	}
	
	public short getVendorId(){
		return vendorId;
	}
}
