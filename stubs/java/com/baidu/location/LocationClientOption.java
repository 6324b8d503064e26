// Stand-in for Baidu location: the options of a location request.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        /**
         * The Baidu SDK also has Battery_Saving and Device_Sensors.
         */
        Hight_Accuracy
    }

    LocationMode locationMode;
    String coorType;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
