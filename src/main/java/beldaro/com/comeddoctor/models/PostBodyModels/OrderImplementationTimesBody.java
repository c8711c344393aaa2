/*
 * Holds five values copied as given: Perday, PlannedStartDate and Dose stay unparsed strings,
 * while the preprandial/postprandial status and the route are int ids.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class OrderImplementationTimesBody {

    String Perday;
    int PreprandialPostprandialStatusId;
    int RouteId;
    String PlannedStartDate;
    String Dose;

    /**
     * Arguments arrive in field order, and the three strings may be null because nothing checks
     * them.
     */
    public OrderImplementationTimesBody(String perday, int preprandialPostprandialStatusId, int routeId, String plannedStartDate, String dose) {
        Perday = perday;
        PreprandialPostprandialStatusId = preprandialPostprandialStatusId;
        RouteId = routeId;
        PlannedStartDate = plannedStartDate;
        Dose = dose;
    }
}
