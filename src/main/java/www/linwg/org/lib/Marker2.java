/*
 * Declares an empty public class with no fields or methods.
 */
package www.linwg.org.lib;

public class Marker2 {
}
