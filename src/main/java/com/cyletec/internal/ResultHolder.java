package com.cyletec.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds a current feed group and a list of feed items.
 */
@Deprecated
public class ResultHolder {

  /**
   * Never replaced, only cleared and refilled, so views returned by getItems keep following it.
   */
  private final ArrayList<FeedItem2> items = new ArrayList<>();
  @Nullable private FeedGroup2 current;

  /**
   * Get the current group.
   *
   * @return current group
   */
  @Nullable
  public final FeedGroup2 getCurrent() {
    return current;
  }

  /**
   * Set the current group.
   *
   * @param current current group
   */
  public final void setCurrent(FeedGroup2 current) {
    this.current = current;
  }

  /**
   * Replace the held items.
   *
   * @param items new items
   */
  public final void setItems(@NonNull ArrayList<FeedItem2> items) {
    this.items.clear();
    // Copies the elements, so later changes to the caller's list do not reach this holder.
    this.items.addAll(items);
  }

  /**
   * Get the held items.
   *
   * @return unmodifiable list of the items
   */
  public final List<FeedItem2> getItems() {
    // A read-only view, not a copy: a later setItems shows through it.
    return Collections.unmodifiableList(items);
  }
}
