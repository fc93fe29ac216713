/*
 * Empty abstract base with no members or behaviour.
 */
package app.mvp;

public abstract class MvpBase {
}
