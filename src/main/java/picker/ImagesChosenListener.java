/*
 * Callback receiving the chosen images as a raw, untyped List.
 */
package picker;

import java.util.List;

public interface ImagesChosenListener {

  void onImagesChosen(List images);
}
