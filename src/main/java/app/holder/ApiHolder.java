package app.holder;

import GarlaRo.NovelApi;
import app.base.BaseMarker;

/**
 * Holds one NovelApi, fixed at construction because the field is final.
 */
public final class ApiHolder extends BaseMarker {
  public final NovelApi api;

  public ApiHolder(NovelApi api) {
    this.api = api;
  }
}
