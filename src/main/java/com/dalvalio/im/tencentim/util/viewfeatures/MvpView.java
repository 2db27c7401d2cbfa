/*
 * Empty marker interface that the view contracts extend to share one type.
 */
package com.dalvalio.im.tencentim.util.viewfeatures;

public interface MvpView {
}
