/*
 * Mutable message with one string field, null until the setter runs; it has no other state.
 */
package com.dalvalio.event;

public class RefreshOrderDetail {
    String refresOrderDetail;

    public String getRefresOrderDetail() {
        return refresOrderDetail;
    }

    public void setRefresOrderDetail(String s) {
        refresOrderDetail = s;
    }
}
