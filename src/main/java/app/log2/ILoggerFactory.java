/*
 * Factory interface that returns a Logger for a given name.
 */
package app.log2;

public interface ILoggerFactory {

    Logger getLogger(String name);

}
