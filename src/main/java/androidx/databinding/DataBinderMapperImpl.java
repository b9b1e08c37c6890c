package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads: it hands on to the app's own mapper, which brings in
 * the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.bridanix.test.DataBinderMapperImpl());
  }
}
