package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: it merges the app's module mapper, which chains
 * the library and boxremote mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new dev.renlalin.androidtvremote.DataBinderMapperImpl());
    }
}
