package checker;

/**
 * A yes/no check that may fail with an exception.
 */
public interface Checker {

    boolean check() throws Exception;
}
