package app.flag;

/**
 * 一个无任何实际逻辑的标记类型A
 */
public class OpaqueMarkerA {}
