/*
 * Wraps one flag in an object so holders share and change it by reference.
 */
package app.flag;

/**
 * 包含一个可变的boolean状态
 */
public class BooleanHolder {
    public boolean enabled;

    public BooleanHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
