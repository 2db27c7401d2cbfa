package com.dalvalio.event;

/**
 * desc : 生成订单成功   刷新购物车页面
 */


public class CreateOrderSuccessEvent {
    /**
     * Empty event; BuycartFragment reloads the cart when it receives one.
     */
    public CreateOrderSuccessEvent() {}
}
