/*
 * Empty interface with no methods, used only as a type.
 */
package com.calvalia.shopkeeper.mvp;

public interface IModel {

}
