/*
 * Callback receiving the chosen videos as a raw, untyped List.
 */
package picker;

import java.util.List;

public interface VideosChosenListener {

  void onVideosChosen(List videos);
}
