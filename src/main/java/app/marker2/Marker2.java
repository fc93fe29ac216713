package app.marker2;

// Empty marker interface.
public interface Marker2 {}
