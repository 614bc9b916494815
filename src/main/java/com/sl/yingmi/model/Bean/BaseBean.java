/*
 * Declares an empty class with no fields and no methods, so a subclass inherits nothing from it
 * but the type.
 */
package com.sl.yingmi.model.Bean;

public class BaseBean {
}
