/*
 * Groups four lookup lists that Gson fills from one JSON object, one list per key. Each setter
 * replaces the stored list reference and each getter returns it as is, so the lists are shared
 * with whoever holds them.
 */
package beldaro.com.comeddoctor.models.submodels.getOrderParemeters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderParametersData {

    /**
     * All four lists start null and stay null when their key is missing. For example,
     * {"SpeedTypes": []} gives an empty speed list while the other three remain null.
     */
    @SerializedName("SpeedTypes")
    @Expose
    private ArrayList<SpeedType> speedTypes = null;
    @SerializedName("RouteTypes")
    @Expose
    private ArrayList<RouteType> routeTypes = null;
    @SerializedName("PreprandialPostprandialStatusTypes")
    @Expose
    private ArrayList<PreprandialPostprandialStatusType> preprandialPostprandialStatusTypes = null;
    @SerializedName("UnitOfMeasurementDoses")
    @Expose
    private ArrayList<UnitOfMeasurementDose> unitOfMeasurementDoses = null;

    public ArrayList<SpeedType> getSpeedTypes() {
        return speedTypes;
    }

    public void setSpeedTypes(ArrayList<SpeedType> speedTypes) {
        this.speedTypes = speedTypes;
    }

    public ArrayList<RouteType> getRouteTypes() {
        return routeTypes;
    }

    public void setRouteTypes(ArrayList<RouteType> routeTypes) {
        this.routeTypes = routeTypes;
    }

    public ArrayList<PreprandialPostprandialStatusType> getPreprandialPostprandialStatusTypes() {
        return preprandialPostprandialStatusTypes;
    }

    public void setPreprandialPostprandialStatusTypes(ArrayList<PreprandialPostprandialStatusType> preprandialPostprandialStatusTypes) {
        this.preprandialPostprandialStatusTypes = preprandialPostprandialStatusTypes;
    }

    public ArrayList<UnitOfMeasurementDose> getUnitOfMeasurementDoses() {
        return unitOfMeasurementDoses;
    }

    public void setUnitOfMeasurementDoses(ArrayList<UnitOfMeasurementDose> unitOfMeasurementDoses) {
        this.unitOfMeasurementDoses = unitOfMeasurementDoses;
    }

}
