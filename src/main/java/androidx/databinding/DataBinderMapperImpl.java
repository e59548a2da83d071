/*
 * Adds the generated mapper of the app's own package when constructed, so the app's layouts
 * resolve through this merged mapper.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name: the app's own mapper, merged with those of
 * the libraries it collects.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.quaveza.iconsole4th.DataBinderMapperImpl());
  }
}
