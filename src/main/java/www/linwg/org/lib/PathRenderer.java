/*
 * Contract for drawing a Path onto a Canvas with a Paint, with level, mode and teardown hooks.
 */
package www.linwg.org.lib;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public interface PathRenderer {

	 public void setLevel(int level);
	 
	 public void setMode(int mode);
	 
	 public void onDestroy();
	 
    void drawPath(Canvas canvas, Path path, Paint paint);
	
}
