package androidx.databinding;

/**
 * The app's mapper: merges the module mappers (and, through collectDependencies, the ones they
 * name). Each module adds its line here.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solneto.xbqcore.DataBinderMapperImpl());
        addMapper(new com.solneto.phonerecording.DataBinderMapperImpl());
        addMapper(new com.pribevel.bsq.DataBinderMapperImpl());
        addMapper(new com.pribevel.textvoice.DataBinderMapperImpl());
    }
}
