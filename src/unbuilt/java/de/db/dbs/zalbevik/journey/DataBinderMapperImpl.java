/*
 * Data binding mapper for the journey module. collectDependencies returns the base adapters mapper
 * first and then the common module's mapper, so the journey module's lookups can reach both.
 */
package de.db.dbs.zalbevik.journey;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  static {
    new SparseIntArray(0);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.db.dbs.zalbevik.common.DataBinderMapperImpl());
    return result;
  }
}
