package app.empty;

// Placeholder class with no implementation.
public abstract class PlaceholderTwo {
    // No implementation in this class.
}
