package androidx.databinding;

/** App-level mapper that DataBindingUtil instantiates; merges the app's generated mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fennolio.novel.DataBinderMapperImpl());
  }
}
