package binding;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener the generated _ViewBinding classes set: ButterKnife's, which drops a second
 * click that comes before the first has been handled.
 */
public abstract class ClickListener extends DebouncingOnClickListener {
}
