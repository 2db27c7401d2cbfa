package com.dalvalio.bean;

import java.io.Serializable;

/**
 * One item of an order to submit: the course detail screens put a list of these in the
 * "products" extra of SubmitOrderActivity, which lists them and sums their prices.
 */
public class Product implements Serializable {
    public String name;
    public double price;

    public Product(String name, double price) {
        this.name = name;
        this.price = price;
    }
}
