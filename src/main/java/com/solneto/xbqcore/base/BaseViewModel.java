package com.solneto.xbqcore.base;

import androidx.lifecycle.ViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseViewModel extends ViewModel {
    public BaseViewModel() {
        super();
    }

    /** The view model class given as the second type argument of base (BaseActivity or BaseFragment) in cls's ancestry. */
    @SuppressWarnings("unchecked")
    static <VM> Class<VM> typeArgument(Class<?> cls, Class<?> base) {
        while (cls.getSuperclass() != base) {
            cls = cls.getSuperclass();
        }
        Type arg = ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[1];
        return (Class<VM>) (arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg);
    }
}
