package app.holder;

import app.base.ApiService;
import app.base.BaseHolder;

/**
 * Holds one ApiService, fixed at construction because the field is final.
 */
public final class ApiHolder extends BaseHolder {
  public final ApiService api;

  public ApiHolder(ApiService api) {
    this.api = api;
  }
}
