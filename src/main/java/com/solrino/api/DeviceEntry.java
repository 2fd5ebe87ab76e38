package com.solrino.api;

/**
 * An entry of the device list: the device's name and address, and whether
 * the device is bonded.
 */
public class DeviceEntry {
        /**
         * label holds the full "name\naddress" text, not just the MAC. bonded is false for
         * discovered devices.
         */
        final DeviceScanDialog owner;
        public String label;
        boolean bonded;

        public DeviceEntry(DeviceScanDialog owner, String label, boolean bond) {
            this.owner = owner;
            this.label = label;
            this.bonded = bond;
        }

}
