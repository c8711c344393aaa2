/*
 * Wraps a list of order sync models in one Orders field and keeps the caller's list by reference.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

import java.util.ArrayList;

import beldaro.com.comeddoctor.models.OrderSyncModel;

public class SaveOrderBody {
    private ArrayList<OrderSyncModel> Orders;

    public SaveOrderBody(ArrayList<OrderSyncModel> arrayList) {
        this.Orders = arrayList;
    }
}
