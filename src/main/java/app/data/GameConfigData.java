/*
 * Lombok-generated bean carrying network type, app type, device ID and package name.
 */
package app.data;

import lombok.Data;

@Data
public class GameConfigData {
    private String netType;
    private String appType;
    private String deviceId;
    private String packageName;

}
