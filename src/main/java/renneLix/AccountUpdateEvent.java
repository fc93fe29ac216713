/*
 * Empty class whose instances carry no data beyond their type.
 */
package renneLix;

public class AccountUpdateEvent {}
