/*
 * Marker interface with no methods. Implementing types become Serializable.
 */
package com.fennolio.novel.base.bean;

import java.io.Serializable;

public interface ViewBean extends Serializable {

}
