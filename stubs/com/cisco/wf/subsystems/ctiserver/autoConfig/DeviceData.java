package com.cisco.wf.subsystems.ctiserver.autoConfig;

/**
 * Plain stand-in for the CTI server's device record: the values a device configuration event
 * reads from it. Which of them matter depends on the device type.
 */
public class DeviceData
{
    private final int deviceType;
    private final int resourceID;
    private final String loginID;
    private final String extension;
    private final int callControlGroupID;
    private final int limit;
    private final int applicationID;
    private final String applicationName;
    private final String routePoint;
    private final String ctiPort;
    private final int callControlGroupPortCount;

    public DeviceData(int deviceType, int resourceID, String loginID, String extension,
                      int callControlGroupID, int limit, int applicationID,
                      String applicationName, String routePoint, String ctiPort,
                      int callControlGroupPortCount)
    {
        this.deviceType = deviceType;
        this.resourceID = resourceID;
        this.loginID = loginID;
        this.extension = extension;
        this.callControlGroupID = callControlGroupID;
        this.limit = limit;
        this.applicationID = applicationID;
        this.applicationName = applicationName;
        this.routePoint = routePoint;
        this.ctiPort = ctiPort;
        this.callControlGroupPortCount = callControlGroupPortCount;
    }

    public int getDeviceType() { return deviceType; }
    public int getResourceID() { return resourceID; }
    public String getLoginID() { return loginID; }
    public String getExtension() { return extension; }
    public int getCallControlGroupID() { return callControlGroupID; }
    public int getLimit() { return limit; }
    public int getApplicationID() { return applicationID; }
    public String getApplicationName() { return applicationName; }
    public String getRoutePoint() { return routePoint; }
    public String getCTIPort() { return ctiPort; }
    public int getCallControlGroupPortCount() { return callControlGroupPortCount; }
}
