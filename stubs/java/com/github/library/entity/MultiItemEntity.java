/*
 * Stand-in for com.github.library (a BaseRecyclerViewAdapterHelper variant that no registry
 * serves): an item that says which of a multi-type adapter's layouts it takes.
 */
package com.github.library.entity;

public interface MultiItemEntity {
    int getItemType();
}
