/*
 * Supplies the remote and local data sources that ActivityInjectorImpl builds every presenter
 * from.
 */
package com.seltetix.yuehui.component;

import com.seltetix.yuehui.model.DataSourceLocal;
import com.seltetix.yuehui.model.DataSourceRemote;

/**
 * 数据源注入组件
 */
public interface DataSourceComponent {

    DataSourceRemote remoteDataSource();

    DataSourceLocal localDataSource();

}
