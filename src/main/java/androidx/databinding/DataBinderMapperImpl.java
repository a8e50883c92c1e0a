package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.aldenor.app.octopus.DataBinderMapperImpl());
    addMapper(new com.aldenor.app.DataBinderMapperImpl());
    // the app module's mapper, looked up by name when a layout is not found in the mappers above
    addMapper("com.aldenor.legacy.DataBinderMapperImpl");
  }
}
