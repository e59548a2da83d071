/*
 * Plain holder for firmware release fields plus a nested error code and message, with no logic or
 * validation.
 */
package com.quaveza.iconsole4th.dfu;

public class FirmwareInfo {
    public String        latest_version;
    public boolean          beta;
    public String        changelog;
    public String        file_type;
    public String        chipset;
    public Error            error;


    public class Error {
        public int      code;
        public String   message;
    }
}
