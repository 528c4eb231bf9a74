package com.seltetix.yuehui.component;

/**
 * 应用组件: the app-wide data sources that AppComponentImpl builds and that every screen's
 * presenter receives (parent of FragmentComponentImpl, source of ActivityInjectorImpl).
 */
public interface AppComponent extends DataSourceComponent {
}
