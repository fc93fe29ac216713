/*
 * Declares an abstract class with no members, so subclasses inherit nothing from it.
 */
package www.linwg.org.lib;

public abstract class AbstractBase {

}
