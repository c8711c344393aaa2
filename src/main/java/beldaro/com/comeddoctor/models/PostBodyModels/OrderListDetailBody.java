/*
 * Holds one order id as a package-private int set in the constructor.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class OrderListDetailBody {

    int orderId;
    public OrderListDetailBody(int orderId) {
        this.orderId = orderId;
    }
}
