/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.fennolio.novel.base.recharge_fennolio;

public abstract class PurchaseUpdateListener {
}
