package app.empty;

// Placeholder class with no implementation.
public abstract class PlaceholderOne {
    // No implementation in this class.
}
