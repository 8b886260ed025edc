/*
 * Empty marker interface that the load-status view contracts extend as their root.
 */
package com.sj4399.terrariapeaid.app.uiframework.mvp.view;

public interface TaBaseView {

}
