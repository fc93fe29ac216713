package skinning;

/**
 * A view that re-reads its skinned resources when the skin changes.
 */
public interface SkinSupportable {
    void applySkin();
}
