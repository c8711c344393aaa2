/*
 * Holds a push id and a device type, with two constructors for callers that do or don't supply a
 * push id.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class Headers {
    String pushId;
    String  DeviceType;

    public Headers(String pushId, String deviceType) {
        this.pushId = pushId;
        this.DeviceType = deviceType;
    }

    /**
     * Leaves pushId null; CheckVersionBody builds its Headers through this form.
     */
    public Headers(String deviceType) {
        this.DeviceType = deviceType;
    }
}
