/*
 * Callback receiving either a typed model on success or an ErrorModel on error.
 */
package com.evveno.vipiao.viewbinder;

import com.evveno.vipiao.model.ErrorModel;

public interface NetWorkCallBack<T> {
    void success(T model);
    void error(ErrorModel error);
    void flushTokenSucess();
}
